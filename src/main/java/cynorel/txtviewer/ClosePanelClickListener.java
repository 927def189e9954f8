/*
 * On click, calls the panel's restorePanelPosition; the clicked view is not used.
 */
package cynorel.txtviewer;

import android.view.View;

final class ClosePanelClickListener implements View.OnClickListener {
	final PanelService panel;

	ClosePanelClickListener(PanelService panel) {
	  this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
	  this.panel.restorePanelPosition();
	}
}
