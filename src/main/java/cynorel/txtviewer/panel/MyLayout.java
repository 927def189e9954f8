/*
 * LinearLayout that skips linear arrangement and places every child at the absolute x/y held in
 * its MovableLayoutParams; moveViewTo repositions one child. While PanelService.panelReady is
 * false, a touch down posts message 0 to PanelService.messageHandler once for each child at y 0.
 * The event itself is not intercepted.
 */
package cynorel.txtviewer.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cynorel.txtviewer.PanelService;

public class MyLayout extends LinearLayout {
	
	private float lastX = 0;
	private float lastY = 0;
	private boolean moved = false;
	
	public MyLayout(Context context) {
		super(context);
	}

	public MyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = this.getChildCount();
		for(int i = 0; i < count; i++) {
			View child = this.getChildAt(i);
			// Every child must carry MovableLayoutParams or this cast throws; width and height are
			// used directly as pixel sizes.
			MovableLayoutParams lp = (MovableLayoutParams)child.getLayoutParams();
			child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if(!PanelService.panelReady) {
			switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				int count = this.getChildCount();
				for(int i = 0; i < count; i++) {
					View child = this.getChildAt(i);
					MovableLayoutParams lp = (MovableLayoutParams)child.getLayoutParams();
					if(lp.y == 0) PanelService.messageHandler.sendEmptyMessage(0);
				}
				break;
			}
		}
		return super.onInterceptTouchEvent(event);
	}
	
	public final void moveViewTo(View view, int x, int y) {
		int count = this.getChildCount();
		int oldX = 0;
		int oldY = 0;
		for(int i = 0; i < count; i++) {
			View child = this.getChildAt(i);
			if(child == view) {
				MovableLayoutParams lp = (MovableLayoutParams)child.getLayoutParams();
				oldX = lp.x;
				oldY = lp.y;
				lp.x = x;
				lp.y = y;
				// Params are reassigned, which requests a new layout, only when the position
				// really changes. The first changed match ends the search; an unchanged match
				// keeps scanning.
				if(oldX != lp.x || oldY != lp.y) {
					child.setLayoutParams(lp);
					Log.d("jsptest", "MoveViewTo = " + x + ", " + y);
					return;
				}
			}
		}
	}
	
}
