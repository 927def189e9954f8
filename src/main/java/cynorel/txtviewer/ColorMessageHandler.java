/*
 * Takes a colour from a message bundle and passes it to MainActivity.applyPickedColor, only when
 * the "bcolor" flag is true; a missing "ncolor" falls back to opaque black.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

final class ColorMessageHandler extends Handler {
	final MainActivity activity;

	ColorMessageHandler(MainActivity owner) {
		activity = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if(msg.getData().getBoolean("bcolor", false) == true){
			int ncolor = msg.getData().getInt("ncolor", 0xff000000);
			activity.applyPickedColor(ncolor);
		}
	}

}
