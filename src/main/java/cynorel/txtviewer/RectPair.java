package cynorel.txtviewer;

import android.graphics.Rect;

// Rectangle 1쌍 정보 저장 Class
@SuppressWarnings("unused")
public final class RectPair 
{ 
	/**
	 * Both rectangles start out non-null and empty.
	 */
	public RectPair() { clipRect = new Rect(); dirtyRect = new Rect(); } 
	public Rect clipRect; 
	public Rect dirtyRect;	 
};
