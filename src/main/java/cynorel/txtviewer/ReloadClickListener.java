/*
 * On click, reloads the page currently shown in the panel's webView.
 */
package cynorel.txtviewer;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	final PanelService panel;

	ReloadClickListener(PanelService panel) {
	  this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
	  this.panel.webView.reload();
	}
}
