/*
 * Opens the shelf checked in a single-choice dialog list. The checked row index picks the entry in
 * the activity's shelf list, so that list must match the dialog rows' order, and the entry's name
 * goes to openBookcase.
 */
package cynorel.txtviewer;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cynorel.txtviewer.db.Bookcase;

final class OpenBookcaseListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity; 
	
	OpenBookcaseListener(MainActivity pActivity) {
		this.activity = pActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    	
    	int nSelectIndex = ((AlertDialog)dialog).getListView().getCheckedItemPosition();
    	
        Bookcase bookcase = activity.bookcases.get(nSelectIndex);
        activity.openBookcase(bookcase.name);
    }
}
