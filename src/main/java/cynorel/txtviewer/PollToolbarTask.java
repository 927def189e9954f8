/*
 * Timer task that checks on each run whether the tool container has a nonzero height. Once it
 * does, the task sends one message to the given handler and stops.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.widget.LinearLayout;

import java.util.TimerTask;

final class PollToolbarTask extends TimerTask {
    final ToolbarAnimHandler parent;
    private final Handler handler;
    int ticks = 0;

    PollToolbarTask(ToolbarAnimHandler parent, Handler h) {
        this.parent = parent;
        handler = h;
    }
    @Override
    public final void run() {
        LinearLayout toolContainer = (LinearLayout) parent.activity.findViewById(R.id.lyToolContainer);

        if(toolContainer.getHeight() > 0)
        {
            handler.sendEmptyMessage(0);
            this.cancel();
        }

        // Checked before ticks is incremented, so polling gives up on the 32nd run, about 1.6 s at
        // a 50 ms period.
        if(ticks > 30)
        {
            this.cancel();
        }
        ticks++;
    }
}
