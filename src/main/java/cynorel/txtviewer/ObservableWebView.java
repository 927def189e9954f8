/*
 * WebView that, after its own scroll handling, reports each new vertical scroll offset to one
 * optional listener. Setting a listener replaces the previous one, and null stops the reports.
 */
package cynorel.txtviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ObservableWebView extends WebView{
    private OnValueChangedListener scrollListener;
    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setScrollListener(OnValueChangedListener scrollListener){
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only t, the new top offset, is passed on; horizontal scrolling is not reported
        // separately.
        if(scrollListener != null)
            scrollListener.onValueChanged(t);
    }
}
