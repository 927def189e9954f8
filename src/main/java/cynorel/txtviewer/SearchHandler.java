/*
 * Handles messages in one of two modes fixed by the constructor. A service-backed handler runs the
 * app filter; an activity-backed one shows the searching dialog.
 */
package cynorel.txtviewer;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class SearchHandler extends Handler {
    final MainActivity activity;
    final PanelService service;

    SearchHandler(MainActivity activity) {
        this.activity = activity;
        this.service = null;
    }

    /** The panel's handler: filters the app list by the text of etAppName. */
    SearchHandler(PanelService service) {
        this.activity = null;
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Exactly one of activity and service is non-null, and the service is checked first.
        if (service != null) {
            new AppFilterListener(service).onClick(null);
            return;
        }
        // The dialog is stored on the activity, and cancelling it sets searchStopped through
        // SearchCancelListener.
        activity.searchDialog = new AlertDialog.Builder(activity).setMessage(activity.getString(R.string.searching_word)).create();
        activity.searchDialog.show();
        activity.searchDialog.setOnCancelListener(new SearchCancelListener(this));
        super.handleMessage(msg);
    }
}
