/*
 * Puts the normal background back on the speech button. Any exception or error while finding or
 * updating the view is swallowed, so the message is still passed on to the base handler.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

// normal icon 으로 바꾸기
final class TtsIconResetHandler extends Handler{
	final MainActivity activity;

	TtsIconResetHandler(MainActivity activity){
		this.activity = activity;
	}

	public final void handleMessage(Message msg){
		try{
			ImageView ivTTSPlay = (ImageView)activity.findViewById(R.id.ivTTSPlay);
			ivTTSPlay.setBackgroundResource(R.drawable.forwardnormal);
		}catch(Exception e){
		}catch(Error e){
		}
		super.handleMessage(msg);
	}
}
