/*
 * Advances the icon slide animation by one frame per message. Each item view moves toward its grid
 * slot, except the pending view and, in EDIT_REMOVE_APP, removable items. Once animStep reaches
 * swipeThreshold, the scroll timer is cancelled and the panel is redrawn.
 */
package cynorel.txtviewer.panel;

import android.os.Handler;
import android.os.Message;

final class MoveHandler extends Handler {
        final IconPanelLayout panel;

		MoveHandler(IconPanelLayout panel){
			this.panel = panel;
		}

		@Override
		public void handleMessage(Message oMessage) {
			if(panel.animStep < panel.swipeThreshold) {
				for(IconItem item : panel.items) {
					if(item.view != panel.pendingView) {
						if((panel.editMode == EditMode.EDIT_REMOVE_APP) && item.removable) continue;
						else {
							// Pages are laid side by side one panel width apart, so rows other
							// than currentPage land off-screen.
							int left = (item.row - panel.currentPage) * panel.getWidth() + item.column * item.view.getWidth();
							int top = item.span * item.view.getHeight();
							left += panel.iconMargin;
							top += 50;
						
							PanelLayoutParams lp = (PanelLayoutParams)item.view.getLayoutParams();
							// Remaining distance is divided by the remaining steps, so the last
							// step divides by 1 and lands exactly; e.g. 100 px over 10 steps moves
							// 10 px per frame.
							int xOffset = (left != lp.x) ? (left - lp.x) / (panel.swipeThreshold - panel.animStep) : 0;
							int yOffset = (top != lp.y) ? (top - lp.y) / (panel.swipeThreshold - panel.animStep) : 0;
							if((panel.editMode != EditMode.EDIT_NONE) && panel.animating && (!panel.animating || (panel.editMode != EditMode.EDIT_EDIT) || !item.app.isHidden())) continue;
							PanelLayout.setChildPosition(item.view, lp.x + xOffset, lp.y + yOffset);
						}
					}
				}
				panel.animStep++;
			} else {
				if(panel.scrollTimer != null) panel.scrollTimer.cancel();
				panel.invalidate();
			}
		}
	}
