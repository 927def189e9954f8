/*
 * Mutable record tying an AppInfo to its view; MoveHandler derives the view's target pixel slot
 * from row, column and span.
 */
package cynorel.txtviewer.panel;

import android.view.View;

public final class IconItem {
		public int row = 0;
		public int column = 0;
		public int span = 0;
		public AppInfo app = null;
		public View view = null;
		public boolean selected = false;
		public boolean visible = false;
		public boolean removable = false;
	}
