/*
 * Deletes the bookmark at a fixed position once the user confirms, first from the history database
 * and then from the in-memory list, and then refreshes the bookmark list.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

final class RemoveConfirmListener implements DialogInterface.OnClickListener {
    final BookmarkRemoveListener owner;
    private final int position;

    RemoveConfirmListener(BookmarkRemoveListener bookmarkRemoveListener, int i) {
        this.owner = bookmarkRemoveListener;
        this.position = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // The id is read before the list entry is removed; removing first would shift the next
        // bookmark into this position.
        this.owner.adapter.activity.historyDb.deleteById(MainActivity.bookmarks.get(this.position).id);
        MainActivity.bookmarks.remove(this.position);
        this.owner.adapter.activity.bookmarkAdapter.notifyDataSetChanged();
    }
}
