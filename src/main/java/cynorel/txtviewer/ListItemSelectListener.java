/*
 * Mirrors ListItemClickListener for keyboard or trackball selection by storing the selected
 * zip-dialog row in activity.selectedIndex. Clearing the selection leaves the stored index as it
 * was.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.AdapterView;

final class ListItemSelectListener implements AdapterView.OnItemSelectedListener {
		final FileItemClickListener parent;

	ListItemSelectListener(FileItemClickListener parent) { this.parent = parent; }
	@Override
	public final void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
		this.parent.activity.selectedIndex = position;
	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {

	}
}
