/*
 * Timer tick on the Timer thread that only posts empty message 0 to the panel's uiHandler.
 */
package cynorel.txtviewer.panel;

import java.util.TimerTask;

final class ScrollForwardTask extends TimerTask {
		final ScrollForwardHandler owner;
		
		ScrollForwardTask(ScrollForwardHandler owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			owner.panel.uiHandler.sendEmptyMessage(0);
		}
	}
