/*
 * Sends a click on its view to PanelService.runAction for this panel, with action code 2.
 */
package cynorel.txtviewer;

import android.view.View;

final class ActionTwoClickListener implements View.OnClickListener {
	final PanelService panel;

	ActionTwoClickListener(PanelService panel) {
	  this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
	  PanelService.runAction(this.panel, 2);
	}
}
