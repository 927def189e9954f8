/*
 * Does nothing for the No button of the reset-all-settings dialog; AlertDialog dismisses itself,
 * and no data is touched.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

/**
 * 설정 초기화 취소 리스너
 */
final class DeleteAllDataCancelListener implements DialogInterface.OnClickListener{

    // DeleteAllDataClickListener 참조
    final DeleteAllDataClickListener owner;

    DeleteAllDataCancelListener(DeleteAllDataClickListener owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
