/*
 * Opens the favorite dialog for the selected file, with the first row preselected and the add
 * button handled by FavoriteDialogListener.
 */
package cynorel.txtviewer;

import android.app.AlertDialog;
import android.view.View;

final class FavoriteClickListener implements View.OnClickListener {

    FavoriteClickListener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;
    public final void onClick(View arg0) {
        // Nothing happens unless the selected name is found in the file list, since indexOfPath
        // returns -1 otherwise.
        if (activity.fileListView.indexOfPath(activity.fileListView.getSelectedName()) != -1) {
            new AlertDialog.Builder(activity)
                    .setIcon(R.drawable.clip2) //아이콘 설정
                    .setTitle(R.string.menu_favorite)
                    .setSingleChoiceItems(R.array.favorite, 0, new FavoriteChoiceListener2()) //목록 설정
                    .setPositiveButton(R.string.add, new FavoriteDialogListener(this))
                    .setNegativeButton(R.string.cancel, new FavoriteCancelListener2())
                    .create().show();
        }
    }

}
