/*
 * Asks for confirmation before a full reset of settings and data; a tap only builds and shows a
 * Yes/No dialog.
 */
package cynorel.txtviewer;

import android.app.AlertDialog;
import android.view.View;

/**
 * 설정 초기화 리스너
 */
final class DeleteAllDataClickListener implements View.OnClickListener{

    // MainActivity 참조
    final MainActivity activity;

    DeleteAllDataClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {

        // Yes runs DeleteAllDataConfirmListener and No the empty DeleteAllDataCancelListener; both
        // receive this instance and reach the activity through owner.activity.
        new AlertDialog.Builder(activity)
                .setIcon(R.drawable.alert_dialog_icon)
                .setTitle(R.string.alart)
                .setMessage(R.string.delete_all_data)
                .setPositiveButton(R.string.yes, new DeleteAllDataConfirmListener(this))
                .setNegativeButton(R.string.no, new DeleteAllDataCancelListener(this))
                .create()
                .show();
    }
}
