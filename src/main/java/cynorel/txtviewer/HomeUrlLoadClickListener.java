package cynorel.txtviewer;

import android.view.View;

final class HomeUrlLoadClickListener implements View.OnClickListener {
    final PanelService panel;

    HomeUrlLoadClickListener(PanelService panel) {
      this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
      String homeUrl = AppUtils.getHomeUrl(this.panel.getApplicationContext());
      // Loads the saved home URL without changing it; an empty value does nothing.
      if(homeUrl.length() > 0) {
        if(homeUrl.indexOf("http://") != 0 && homeUrl.indexOf("https://") != 0) {
          homeUrl = "http://" + homeUrl;
        }

        this.panel.webView.loadUrl(homeUrl);
      }

    }
  }
