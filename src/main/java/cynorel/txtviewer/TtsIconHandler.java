/*
 * When playback is flagged as running, hides the play icon, puts back the normal button
 * background, clears the static playing flag and resets the speech state. When nothing is playing,
 * the message changes nothing.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

// tts icon 끄기 (reset)
final class TtsIconHandler extends Handler{
	final MainActivity activity;

	TtsIconHandler(MainActivity activity){
		this.activity = activity;
	}

	public final void handleMessage(Message msg){
		ImageView ivTTSPlay = (ImageView)activity.findViewById(R.id.ivTTSPlay);
		if(MainActivity.ttsPlaying == true){
			activity.hideTtsPlayIcon();
			ivTTSPlay.setBackgroundResource(R.drawable.forwardnormal);
			MainActivity.ttsPlaying = false;
			activity.resetTtsState();
		}

		super.handleMessage(msg);
	}
}
