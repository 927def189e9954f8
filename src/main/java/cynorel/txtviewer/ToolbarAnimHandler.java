/*
 * On any message, rebuilds the toolbar for the current toolType. It then polls every 50 ms on a
 * Timer until the tool container has a height, at which point ToolbarLayoutHandler shifts the
 * layout.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

final class ToolbarAnimHandler extends Handler {
    final MainActivity activity;

    ToolbarAnimHandler(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void handleMessage(Message msg)
    {
        activity.updateToolbar(activity, activity.toolType);

        Handler toolbarHandler = new ToolbarLayoutHandler(this);
        Timer toolbarPoll = new Timer();
        toolbarPoll.scheduleAtFixedRate(new PollToolbarTask(this, toolbarHandler), 50, 50);
    }
}
