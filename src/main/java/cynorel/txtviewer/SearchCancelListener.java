/*
 * Sets the activity's searchStopped flag when the searching dialog is cancelled, reaching the
 * activity through the SearchHandler that created this listener.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

final class SearchCancelListener implements DialogInterface.OnCancelListener {
    final SearchHandler handler;

    SearchCancelListener(SearchHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        handler.activity.searchStopped = true;
    }
}
