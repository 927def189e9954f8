/*
 * Layout params carrying an absolute x/y offset, which MyLayout.onLayout reads to place each
 * child.
 */
package cynorel.txtviewer.panel;

import android.widget.LinearLayout;

public final class MovableLayoutParams extends LinearLayout.LayoutParams {
	
	public int x = 0;
	public int y = 0;

    public MovableLayoutParams(int w, int h, int x, int y) {
        super(w, h);
        this.x = x;
        this.y = y;
    }
}
