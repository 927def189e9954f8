/*
 * Deletes the shelf checked in a single-choice dialog together with all of its books, shows a
 * confirmation toast and reloads the shelves. The checked index must line up with the activity's
 * shelf list.
 */
package cynorel.txtviewer;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cynorel.txtviewer.db.Bookcase;

final class RemoveBookcaseListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity; 
	
	RemoveBookcaseListener(MainActivity pActivity) {
		this.activity = pActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    	
    	int nSelectIndex = ((AlertDialog)dialog).getListView().getCheckedItemPosition();
    	
        Bookcase bookcase = activity.bookcases.get(nSelectIndex);
        // Books go first, so none is left pointing at a deleted shelf id.
        activity.bookDao.deleteByBookcase(bookcase.id);
        activity.bookcaseDao.deleteById(bookcase.id);
        activity.toast.setText(R.string.bookcase_name_remove2);
        activity.toast.show();
        // Reloads the shelves with their books and counts.
        activity.refreshShelf();
    }
}
