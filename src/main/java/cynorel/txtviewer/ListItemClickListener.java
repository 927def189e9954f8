/*
 * Records the tapped zip-dialog row in activity.selectedIndex, the index OkClickListener uses into
 * zipEntries.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
	final FileItemClickListener parent;

	ListItemClickListener(FileItemClickListener parent) { this.parent = parent; }
	@Override
	public final void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
		// The parameter named parent hides the field, hence this.parent.
		this.parent.activity.selectedIndex = position;
	}
}
