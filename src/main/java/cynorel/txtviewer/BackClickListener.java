/*
 * On click, moves the panel's webView one step back in its history.
 */
package cynorel.txtviewer;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final PanelService panel;

	BackClickListener(PanelService panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		this.panel.webView.goBack();
	}
}
