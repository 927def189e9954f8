/*
 * On the Go editor action in the etUrl field, loads the typed text into the webView and hides the
 * soft keyboard; the text is not saved anywhere.
 */
package cynorel.txtviewer;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

final class UrlEditorActionListener implements TextView.OnEditorActionListener {
    final PanelService panel;

    UrlEditorActionListener(PanelService panel) {
      this.panel = panel;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      boolean handled = false;
      // An actionId of 2 is EditorInfo.IME_ACTION_GO.
      if(actionId == 2) {
        EditText urlText = (EditText)PanelService.panelLayout.findViewById(R.id.etUrl);
        String url = urlText.getText().toString();
        if(url.length() > 0) {
          if(url.indexOf("http://") != 0 && url.indexOf("https://") != 0) {
            url = "http://" + url;
          }

          this.panel.webView.loadUrl(url);
          InputMethodManager mgr = (InputMethodManager)this.panel.getSystemService(Context.INPUT_METHOD_SERVICE);
          mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Go is consumed even when the field is empty; any other action returns false.
        handled = true;
      }

      return handled;
    }
  }
