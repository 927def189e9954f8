/*
 * Makes the same lockedPosition choice as PanelShowClickListener2: it slides the panel left with
 * the shared layout params, or else calls restorePanelPosition.
 */
package cynorel.txtviewer;

import android.view.View;

final class PanelToggleClickListener
	implements View.OnClickListener
{
	final PanelService service;

	PanelToggleClickListener(PanelService service) {
		this.service = service;
	}

	@Override
	public final void onClick(View view) {
		if (PanelService.lockedPosition)
			PanelService.slideLeft(this.service, this.service.panelLayoutParams);
		else
			this.service.restorePanelPosition();
	}
}
