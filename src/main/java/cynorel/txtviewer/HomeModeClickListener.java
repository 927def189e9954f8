/*
 * Switches the panel to menu mode 1 and refreshes the tabs; when no update is pending, it also
 * loads the stored home URL and then sets the pending flag.
 */
package cynorel.txtviewer;

import android.view.View;

final class HomeModeClickListener implements View.OnClickListener {
	final PanelService panel;

	HomeModeClickListener(PanelService panel) {
	  this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
	  this.panel.menuMode = 1;
	  this.panel.updateMenuTabs();
	  if(!this.panel.updatePending) {
	     String homeUrl = AppUtils.getHomeUrl(this.panel.getApplicationContext());
	     if(homeUrl.length() > 0) {
	        if(homeUrl.indexOf("http://") != 0 && homeUrl.indexOf("https://") != 0) {
	           homeUrl = "http://" + homeUrl;
	        }

	        this.panel.webView.loadUrl(homeUrl);
	     }

	     // Set even when the home URL is empty, so later clicks only switch the mode while
	     // updatePending stays true.
	     PanelService.setUpdatePending(this.panel, true);
	  }

	}
	}
