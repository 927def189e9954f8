/*
 * Opens the activity's bookcase edit dialog for the stored shelf name on a long press, and returns
 * false so the press is reported as not consumed.
 */
package cynorel.txtviewer;

import android.view.View;

final class ShelfNameLongClickListener implements View.OnLongClickListener {
	final ShelfAdapter adapter;
	private final String shelfName;

	ShelfNameLongClickListener(ShelfAdapter adapter, String str) {
		this.adapter = adapter;
		this.shelfName = str;
	}

	@Override
	public final boolean onLongClick(View view) {
		this.adapter.activity.showEditBookcaseDialog(this.shelfName);
		return false;
	}
}
