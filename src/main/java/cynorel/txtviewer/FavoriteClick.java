/*
 * Opens the favorite dialog: a single-choice list from R.array.favorite with row 0 preselected,
 * plus Add and Cancel buttons handled by FavoriteAddListener and FavoriteCancelListener.
 */
package cynorel.txtviewer;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

final class FavoriteClick implements View.OnClickListener {
    final MainActivity activity;

    FavoriteClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // With no text loaded, a long toast is shown instead. With text loaded but currentPosition
        // at -1, the click does nothing.
        if (MainActivity.text == null || MainActivity.text.length() <= 0) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.no_file_opened), Toast.LENGTH_LONG).show();
        } else if (MainActivity.currentPosition != -1) {
            new AlertDialog.Builder(activity).setIcon(R.drawable.clip2).setTitle(R.string.menu_favorite).setSingleChoiceItems(R.array.favorite, 0, new FavoriteChoiceListener(this)).setPositiveButton(R.string.add, new FavoriteAddListener(this)).setNegativeButton(R.string.cancel, new FavoriteCancelListener(this)).create().show();
        }
    }
}
