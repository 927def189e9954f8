/*
 * On click, moves the panel's webView one step forward in its history.
 */
package cynorel.txtviewer;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
	final PanelService panel;

	ForwardClickListener(PanelService panel) {
	  this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
	  this.panel.webView.goForward();
	}
}
