/*
 * WebView callbacks for the panel. When a page finishes loading, its URL is written into the etUrl
 * field and updateWebNavButtons refreshes the navigation buttons before the superclass runs.
 * onPageStarted only delegates. The byte constructor argument is ignored.
 */
package cynorel.txtviewer;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

final class PanelWebViewClient extends WebViewClient {
    final PanelService service;

    private PanelWebViewClient(PanelService paramPanelService) {
        this.service = paramPanelService;
    }

    PanelWebViewClient(PanelService paramPanelService, byte paramByte) {
        this(paramPanelService);
    }

    public final void onPageFinished(WebView paramWebView, String paramString) {
        ((EditText) this.service.panelLayout.findViewById(R.id.etUrl)).setText(paramString);
        this.service.updateWebNavButtons();
        super.onPageFinished(paramWebView, paramString);
    }

    public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap) {
        super.onPageStarted(paramWebView, paramString, paramBitmap);
    }
}
