/*
 * On click, puts the panel back in menu mode 0 and calls updateMenuTabs.
 */
package cynorel.txtviewer;

import android.view.View;

final class ResetModeClickListener implements View.OnClickListener {
	final PanelService panel;

	ResetModeClickListener(PanelService panel) {
	  this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
	  this.panel.menuMode = 0;
	  this.panel.updateMenuTabs();
	}
	}
