/*
 * Click listener that flips the saved sound-key-for-curling setting and, only when the ringer mode
 * is normal, mutes the ring stream on enable or unmutes it on disable, then redraws the option
 * views.
 */
package cynorel.txtviewer;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

final class MuteToggleListener implements View.OnClickListener {
	final MainActivity activity;
	
	MuteToggleListener(MainActivity activity) { this.activity = activity; }
    @Override public final void onClick(View v) 
    {
        // When the setting was on it is being turned off, so the ring stream is unmuted.
        if(AppUtils.isUseSoundKeyForCurling(activity.getApplicationContext())) 
        {
        	AppUtils.setUseSoundKeyForCurling(activity.getApplicationContext(), false);
        	// In other ringer modes the ring stream's mute state is left untouched.
        	if(AppUtils.isRingerNormal(activity.getApplicationContext()))
        	{
	    		AudioManager mAudioManager = ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE));
	    		mAudioManager.setStreamMute(AudioManager.STREAM_RING, false); // 묵음해제.  			
        	}
        }
        else 
        {
        	AppUtils.setUseSoundKeyForCurling(activity.getApplicationContext(), true);
        	// Turning the setting on mutes the ring stream, again only under the normal ringer
        	// mode.
        	if(AppUtils.isRingerNormal(activity.getApplicationContext()))
        	{
	    		AudioManager mAudioManager = ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE));
	    		mAudioManager.setStreamMute(AudioManager.STREAM_RING, true); // 묵음설정.  			
        	}
        }
                    	      	    
    	activity.refreshOptionViews();
    }
}
