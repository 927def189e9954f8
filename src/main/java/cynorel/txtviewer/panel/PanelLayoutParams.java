/*
 * Layout params holding an absolute x/y pixel position, read by PanelLayout.onLayout.
 */
package cynorel.txtviewer.panel;

import android.widget.LinearLayout;

public final class PanelLayoutParams extends LinearLayout.LayoutParams {
	public int x;
	public int y;

    public PanelLayoutParams(int w, int h, int x, int y) {
        super(w, h);
        this.x = x;
        this.y = y;
    }
}
