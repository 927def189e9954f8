/*
 * Closes the background-colour setting layout once, when the delayed message posted by
 * ColorMenuItemClickListener arrives.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

final class ColorDelayHandler extends Handler {
	final ColorMenuItemClickListener outer;

	ColorDelayHandler(ColorMenuItemClickListener owner) { outer = owner; }

	@Override
	public final void handleMessage(Message msg) {
		outer.activity.destroySettingLayout(ToolType.TOOLS_BACKGROUND_COLOR);
		super.handleMessage(msg);
	}
};
