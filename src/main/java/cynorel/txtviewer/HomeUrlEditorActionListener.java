package cynorel.txtviewer;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

final class HomeUrlEditorActionListener implements TextView.OnEditorActionListener {
	final PanelService panel;

	HomeUrlEditorActionListener(PanelService panel) {
	  this.panel = panel;
	}

	@Override
	public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
	  boolean handled = false;
	  // An actionId of 2 is EditorInfo.IME_ACTION_GO; no other action is handled here.
	  if(actionId == 2) {
	     EditText homeUrlText = (EditText)PanelService.panelLayout.findViewById(R.id.etHomeUrl);
	     AppUtils.setHomeUrl(this.panel.getApplicationContext(), homeUrlText.getText().toString());
	     // The URL is read back from AppUtils instead of being taken from the field, so the page
	     // that loads is whatever AppUtils stored.
	     String homeUrl = AppUtils.getHomeUrl(this.panel.getApplicationContext());
	     if(homeUrl.length() > 0) {
	        if(homeUrl.indexOf("http://") != 0 && homeUrl.indexOf("https://") != 0) {
	           homeUrl = "http://" + homeUrl;
	        }

	        this.panel.webView.loadUrl(homeUrl);
	        // The keyboard is hidden only when a URL was loaded; an empty value leaves the
	        // keyboard open.
	        InputMethodManager mgr = (InputMethodManager)this.panel.getSystemService(Context.INPUT_METHOD_SERVICE);
	        mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
	     }

	     // Go is consumed even when nothing loaded; any other action returns false, so default
	     // editor handling still runs.
	     handled = true;
	  }

	  return handled;
	}
	}
