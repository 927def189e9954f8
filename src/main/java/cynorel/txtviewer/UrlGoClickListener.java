package cynorel.txtviewer;

import android.view.View;
import android.widget.EditText;

final class UrlGoClickListener implements View.OnClickListener {
	final PanelService panel;

	UrlGoClickListener(PanelService panel) {
	  this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
	  EditText urlText = (EditText)PanelService.panelLayout.findViewById(R.id.etUrl);
	  String url = urlText.getText().toString();
	  if(url.length() > 0) {
	     if(url.indexOf("http://") != 0 && url.indexOf("https://") != 0) {
	        url = "http://" + url;
	     }

	     this.panel.webView.loadUrl(url);
	  }

	}
	}
