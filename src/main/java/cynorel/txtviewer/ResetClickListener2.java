/*
 * On click, restores the panel position and then refreshes the background, in that order, without
 * checking lockedPosition.
 */
package cynorel.txtviewer;

import android.view.View;

final class ResetClickListener2
	implements View.OnClickListener
{
	final PanelService service;

	ResetClickListener2(PanelService service) {
		this.service = service;
	}

	@Override
	public final void onClick(View view) {
		this.service.restorePanelPosition();
		this.service.refreshBackground();
	}
}
