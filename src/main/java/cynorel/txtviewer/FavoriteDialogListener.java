/*
 * Handles the favorite dialog's add button. Row 0 adds the selected file to favorites and
 * refreshes the shelf. Any other row offers a list of bookcases to put the file in, or opens the
 * make-bookcase dialog when none exist.
 */
package cynorel.txtviewer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import cynorel.txtviewer.db.Bookcase;

final class FavoriteDialogListener implements DialogInterface.OnClickListener {

    FavoriteDialogListener(FavoriteClickListener owner) {
        this.activity = owner.activity;
    }

    final MainActivity activity;

    public final void onClick(DialogInterface dialog, int which) {
        AlertDialog alert = (AlertDialog) dialog;
        ListView list = alert.getListView();
        // Any position but 0 takes the default branch, including -1 when no row is checked.
        switch (list.getCheckedItemPosition()) {
            case 0: //즐겨찾기
                // addFavorite reports whether the entry was new, and that result picks between the
                // added and already-added toasts.
                boolean added = MainActivity.addFavorite(activity, activity.getApplicationContext(),
                        activity.fileListView.indexOfPath(activity.fileListView.getSelectedName()));
                if (added) {
                    activity.refreshShelf();
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.added),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.already_added),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default: //책장에 담기
                if (activity.bookcaseDao.count() > 0) {
                    // AddToShelfListener indexes activity.bookcases with the checked row, so the
                    // order of this list must match that one.
                    ArrayList<Bookcase> bookcases = activity.bookcaseDao.listAll();
                    CharSequence[] items = new CharSequence[bookcases.size()];
                    for (int i = 0; i < bookcases.size(); i++) {
                        items[i] = ((Bookcase) bookcases.get(i)).name;
                    }
                    // The add, cancel and make buttons go to AddToShelfListener,
                    // ShelfCancelListener and ShelfMakeListener, and the first bookcase starts
                    // checked.
                    new AlertDialog.Builder(activity)
                            .setIcon(R.drawable.shelfname) //아이콘 설정
                            .setTitle(R.string.bookcase_name_select)
                            .setSingleChoiceItems(items, 0, new BookcaseChoiceListener()) //목록 설정
                            .setPositiveButton(R.string.add, new AddToShelfListener(this))
                            .setNegativeButton(R.string.cancel, new ShelfCancelListener())
                            .setNeutralButton(R.string.make, new ShelfMakeListener(this))
                            .create().show();
                } else
                    activity.showMakeBookcaseDialog(true, "", "");
                break;
        }
    }

}
