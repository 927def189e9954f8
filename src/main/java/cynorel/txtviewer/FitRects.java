package cynorel.txtviewer;

import android.graphics.Rect;

/**
 * The part of an image to draw (dirtyRect) and the part of the page it fills (clipRect). Both
 * start empty, so an image with no fit option set is not drawn.
 */
final class FitRects {
	Rect dirtyRect = new Rect();
	Rect clipRect = new Rect();
}
