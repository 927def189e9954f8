/*
 * Asks for confirmation before a bookmark is removed: a tap builds an alert dialog whose yes
 * button hands the row position to RemoveConfirmListener and whose no button goes to
 * RemoveCancelListener.
 */
package cynorel.txtviewer;

import android.app.AlertDialog;
import android.view.View;

final class BookmarkRemoveListener implements View.OnClickListener {
    final BookmarkAdapter adapter;
    private final int position;

    BookmarkRemoveListener(BookmarkAdapter adapter2, int i) {
        this.adapter = adapter2;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        new AlertDialog.Builder(this.adapter.activity)
        .setIcon(R.drawable.alert_dialog_icon)
        .setTitle(R.string.alart)
        .setMessage(R.string.alart_msg4)
        .setPositiveButton(R.string.yes, new RemoveConfirmListener(this, this.position))
        .setNegativeButton(R.string.no, new RemoveCancelListener(this)).create().show();
    }
}
