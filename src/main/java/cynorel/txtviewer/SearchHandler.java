package cynorel.txtviewer;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class SearchHandler extends Handler {
    final MainActivity activity;

    SearchHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.searchDialog = new AlertDialog.Builder(activity).setMessage(activity.getString(R.string.searching_word)).create();
        activity.searchDialog.show();
        activity.searchDialog.setOnCancelListener(new SearchCancelListener(this));
        super.handleMessage(msg);
    }
}
