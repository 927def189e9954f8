/*
 * On click, loads a fixed portal home page over plain http into the panel's webView.
 */
package cynorel.txtviewer;

import android.view.View;

final class YahooClickListener implements View.OnClickListener {
	final PanelService panel;

	YahooClickListener(PanelService panel) {
	  this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
	  this.panel.webView.loadUrl("http://www.yahoo.com");
	}
}
