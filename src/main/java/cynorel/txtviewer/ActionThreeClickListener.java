/*
 * Sends a click on its view to PanelService.runAction for this panel, with action code 3.
 */
package cynorel.txtviewer;

import android.view.View;

final class ActionThreeClickListener implements View.OnClickListener {
	final PanelService panel;

	ActionThreeClickListener(PanelService panel) {
	  this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
	  PanelService.runAction(this.panel, 3);
	}
}
