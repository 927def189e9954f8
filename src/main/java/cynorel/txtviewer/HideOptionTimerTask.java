/*
 * A TimerTask, so it runs on the Timer's own thread; it only posts message 0 to the owner panel's
 * optionHandler.
 */
package cynorel.txtviewer;

import java.util.TimerTask;

final class HideOptionTimerTask extends TimerTask {
    final OptionPanelScrollListener owner;

    HideOptionTimerTask(OptionPanelScrollListener owner) {
      this.owner = owner;
    }

    @Override
    public final void run() {
      this.owner.panel.optionHandler.sendEmptyMessage(0);
    }
  }
