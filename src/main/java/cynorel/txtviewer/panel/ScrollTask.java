/*
 * Timer tick on the Timer thread that only posts empty message 0 to the panel's uiHandler.
 */
package cynorel.txtviewer.panel;

import java.util.TimerTask;

final class ScrollTask extends TimerTask {
        final IconPanelLayout panel;
        
        ScrollTask(IconPanelLayout panel) {
			this.panel = panel;
		}

		@Override
		public void run() {
			panel.uiHandler.sendEmptyMessage(0);
		}
	}
