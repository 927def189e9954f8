package cynorel.txtviewer.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class LockableScrollView extends ScrollView {
	// true if we can scroll (not locked)
	// false if we cannot scroll (locked)
	private boolean mScrollable = true;
	
	public LockableScrollView(Context context) {
        super(context);
    }

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
	
	public final void setScrollLocked(boolean locked) {
		mScrollable = !locked;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;

		switch (ev.getAction()) {
		// While locked the down event is not intercepted, so children receive the gesture.
		case MotionEvent.ACTION_DOWN:
			// if we can scroll pass the event to the superclass
			if (mScrollable)
				result = super.onInterceptTouchEvent(ev);
			break;

		default:
			result = super.onInterceptTouchEvent(ev);
			break;
		}

		return result;
	}
		
	/**
	 * Ignores a touch down while the scrolling is locked.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = false;

		switch (ev.getAction()) {
		// While locked a down event returns false, so the rest of that gesture is not delivered to
		// this view and no scroll starts.
		case MotionEvent.ACTION_DOWN:
			// if we can scroll pass the event to the superclass
			if (mScrollable)
				result = super.onTouchEvent(ev);
			break;

		default:
			result = super.onTouchEvent(ev);
			break;
		}

		return result;
	}
	
}
