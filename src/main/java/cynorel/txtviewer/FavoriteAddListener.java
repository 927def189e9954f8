/*
 * Handles the Add button of the favorite dialog, going by whichever list row is checked. Row 0
 * saves a favorite for the page now shown and reports in a toast whether it was new. Any other row
 * calls addFavoriteByName with empty strings.
 */
package cynorel.txtviewer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

final class FavoriteAddListener implements DialogInterface.OnClickListener {
    final FavoriteClick owner;

    FavoriteAddListener(FavoriteClick owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The checked row comes from the single-choice list built by FavoriteClick, where row 0
        // starts checked.
        if (((AlertDialog) dialog).getListView().getCheckedItemPosition() == 0) {
            // The fallback range is the static currentPosition plus the activity's positionOffset.
            // It is used only when the curl view's page has no PageInfo; otherwise the page's
            // start and end replace it.
            int position = MainActivity.currentPosition;
            int posLoc = owner.activity.positionOffset;
            PageInfo pi = owner.activity.getPageInfo(owner.activity.curlView.getPageIndex());
            if (pi != null) {
                position = pi.start;
                posLoc = pi.end;
            }
            // When addFavorite returns false the list is not refreshed, and the already_added
            // toast appears instead.
            if (MainActivity.addFavorite(owner.activity, owner.activity.getApplicationContext(), 0, position, posLoc)) {
                owner.activity.refreshBookmarks();
                Toast.makeText(owner.activity.getApplicationContext(), owner.activity.getString(R.string.added), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(owner.activity.getApplicationContext(), owner.activity.getString(R.string.already_added), Toast.LENGTH_SHORT).show();
            }
        } else {
            MainActivity.addFavoriteByName(owner.activity, "", "");
        }
    }
}
