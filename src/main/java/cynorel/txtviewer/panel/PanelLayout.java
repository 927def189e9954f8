/*
 * Absolute-position container: onLayout skips linear arrangement and places each child at the x/y
 * of its PanelLayoutParams. setChildPosition moves a child by editing those params. MoveHandler
 * calls it for each animation frame.
 */
package cynorel.txtviewer.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class PanelLayout extends LinearLayout {
	
	private int gridWidth = 480;
    private int gridHeight = 762;
    private int spacingX = 4;
    private int spacingY = 4;
    
    private Context context = null;
	
	public PanelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = this.getChildCount();
		for(int i = 0; i < count; i++) {
			View child = this.getChildAt(i);
			// Each child needs PanelLayoutParams, or this cast throws; lp.width and lp.height are
			// taken as pixel sizes, not MATCH_PARENT or WRAP_CONTENT.
			PanelLayoutParams lp = (PanelLayoutParams)child.getLayoutParams();
			child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
		}
	}
	
	public final void setGridMetrics(int gridWidth, int gridHeight, int spacingX, int spacingY) {
		this.gridWidth = gridWidth;
		this.gridHeight = gridHeight;
		this.spacingX = spacingX;
		this.spacingY = spacingY;
	}
	
	public static void setChildPosition(View view, int x, int y){
		PanelLayoutParams lp = (PanelLayoutParams)view.getLayoutParams();
		lp.x = x;
		lp.y = y;
		// Reassigning the params requests a layout, so onLayout runs again with the new position.
		view.setLayoutParams(lp);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
			return super.onInterceptTouchEvent(event);
	}

}
