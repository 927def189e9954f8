/*
 * Steps the panel back one page, clears the scroll offset and restarts scrollTimer at animPeriod,
 * each tick posting to the panel's uiHandler.
 */
package cynorel.txtviewer.panel;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

final class ScrollBackwardHandler extends Handler {
		final IconPanelLayout panel;
		
		ScrollBackwardHandler(IconPanelLayout panel) {
			this.panel = panel;
		}

		@Override
		public void handleMessage(Message oMessage) {
			panel.currentPage--;
			panel.scrollOffset = 0f;
			// Cancelling the old timer first keeps a single animation ticking.
			if(panel.scrollTimer != null) panel.scrollTimer.cancel();
			panel.animStep = 0;
			panel.scrollTimer = new Timer();
			panel.scrollTimer.scheduleAtFixedRate(new ScrollBackwardTask(this), panel.animPeriod, panel.animPeriod);
			super.handleMessage(oMessage);
		}
	}
