/*
 * Timer tick on the Timer thread that only posts empty message 0 to the panel's uiHandler.
 */
package cynorel.txtviewer.panel;

import java.util.TimerTask;

final class ScrollBackwardTask extends TimerTask {
		final ScrollBackwardHandler owner;
		
		ScrollBackwardTask(ScrollBackwardHandler owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			owner.panel.uiHandler.sendEmptyMessage(0);
		}
	}
