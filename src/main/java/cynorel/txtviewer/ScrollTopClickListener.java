/*
 * On click, scrolls the panel's webView to its top-left corner at 0,0.
 */
package cynorel.txtviewer;

import android.view.View;

final class ScrollTopClickListener implements View.OnClickListener {
	final PanelService panel;

	ScrollTopClickListener(PanelService panel) {
	  this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
	  this.panel.webView.scrollTo(0, 0);
	}
}
