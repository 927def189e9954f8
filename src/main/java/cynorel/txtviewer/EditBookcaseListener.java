/*
 * Renames an existing shelf from a dialog's text field. A non-empty name is written into the given
 * shelf object, stored, confirmed with a toast, and the shelves are reloaded; an empty name
 * changes nothing.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;
import android.widget.EditText;

import cynorel.txtviewer.db.Bookcase;

final class EditBookcaseListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity; 
	
    private final EditText nameInput;
    private final Bookcase entry;

    EditBookcaseListener(MainActivity pActivity, EditText bookcaseName, Bookcase entry) {
		this.activity = pActivity;
        this.nameInput = bookcaseName;
        this.entry = entry;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    	
        String strBookcaseName = this.nameInput.getText().toString();
        if (strBookcaseName.length() != 0) {
            // The passed-in shelf object is changed in place, so any other holder of it sees the
            // new name too.
            this.entry.name = strBookcaseName;
            activity.bookcaseDao.update(this.entry);
            activity.toast.setText(R.string.edit_done);
            activity.toast.show();
            // Reloads the shelves with their books and counts.
            activity.refreshShelf();
        }
    }
}
