/*
 * Closes the topmost visible layer on each message, in a fixed order: first the popup, then
 * popup2, then option2. After those come the app remove, move and add modes, and finally the
 * option rows, which are hidden before the panel is closed. A single message acts on only one of
 * these levels, so repeated messages peel the layers off one at a time.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

final class PopupHandler extends Handler
{
	final PanelService service;

	PopupHandler(PanelService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message message) {
		LinearLayout popupLayout = (LinearLayout)PanelService.panelLayout.findViewById(R.id.lyPopup);
		// 0 is View.VISIBLE. The popups fade out through startAnimation, while option2 uses
		// setAnimation.
		if (popupLayout.getVisibility() == 0) {
			popupLayout.setVisibility(View.GONE);
			popupLayout.startAnimation(AnimationUtils.loadAnimation(this.service.getApplicationContext(), R.anim.fade_out));
		} else {
			LinearLayout popup2Layout = (LinearLayout)PanelService.panelLayout.findViewById(R.id.lyPopup2);
			if (popup2Layout.getVisibility() == 0) {
				popup2Layout.setVisibility(View.GONE);
				popup2Layout.startAnimation(AnimationUtils.loadAnimation(this.service.getApplicationContext(), R.anim.fade_out));
			} else {
				LinearLayout option2Layout = (LinearLayout)PanelService.panelLayout.findViewById(R.id.lyOption2);
				if (option2Layout.getVisibility() == 0) {
					option2Layout.setVisibility(View.GONE);
					option2Layout.setAnimation(AnimationUtils.loadAnimation(this.service.getApplicationContext(), R.anim.fade_out));
				} else if (this.service.menuSelect == MenuSelect.MENU_SELECT_APP_REMOVE)
					PanelService.finishAppRemoveMode(this.service, true);
				else if (this.service.menuSelect == MenuSelect.MENU_SELECT_APP_MOVE)
					PanelService.closeDeviceAppPanel(this.service);
				else if (this.service.menuSelect == MenuSelect.MENU_SELECT_APP_ADD)
					this.service.showAppPanel();
				else {
					// This is the last level: the option rows are hidden, and the panel then
					// either slides left or restores its position, depending on lockedPosition.
					LinearLayout optionLayout = (LinearLayout)PanelService.panelLayout.findViewById(R.id.lyOption);
					if (optionLayout.getVisibility() == 0) {
						optionLayout.setVisibility(View.GONE);
					}

					LinearLayout secondOption2Layout = (LinearLayout)PanelService.panelLayout.findViewById(R.id.lyOption2);
					if (secondOption2Layout.getVisibility() == 0) {
						secondOption2Layout.setVisibility(View.GONE);
					}

					if (PanelService.lockedPosition) {
						PanelService.slideLeft(this.service, this.service.panelLayoutParams);
					} else {
						this.service.restorePanelPosition();
					}
				}

				super.handleMessage(message);
			}
		}
	}
}
