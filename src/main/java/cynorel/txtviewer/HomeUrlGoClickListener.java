/*
 * Button counterpart of the home URL editor action: it saves the etHomeUrl text as the home URL,
 * reads the stored value back and loads it into the webView.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.EditText;

final class HomeUrlGoClickListener implements View.OnClickListener {
	final PanelService panel;

	HomeUrlGoClickListener(PanelService panel) {
	  this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
	  EditText homeUrlText = (EditText)PanelService.panelLayout.findViewById(R.id.etHomeUrl);
	  AppUtils.setHomeUrl(this.panel.getApplicationContext(), homeUrlText.getText().toString());
	  String homeUrl = AppUtils.getHomeUrl(this.panel.getApplicationContext());
	  // An empty stored value loads nothing; unlike the Go key path, this leaves the soft keyboard
	  // as it is.
	  if(homeUrl.length() > 0) {
	     if(homeUrl.indexOf("http://") != 0 && homeUrl.indexOf("https://") != 0) {
	        homeUrl = "http://" + homeUrl;
	     }

	     this.panel.webView.loadUrl(homeUrl);
	  }

	}
	}
