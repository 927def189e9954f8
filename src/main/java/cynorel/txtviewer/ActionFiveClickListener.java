/*
 * Sends a click on its view to PanelService.runAction for this panel, with action code 5.
 */
package cynorel.txtviewer;

import android.view.View;

final class ActionFiveClickListener implements View.OnClickListener {
	final PanelService panel;

	ActionFiveClickListener(PanelService panel) {
	  this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
	  PanelService.runAction(this.panel, 5);
	}
}
