/*
 * OK-button handler for the notice shown when sharing cannot run. Its body is empty, so the button
 * only closes the notice.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

final class KakaoNotInstalledOkListener implements DialogInterface.OnClickListener {
    final KakaoShareClick owner;

    KakaoNotInstalledOkListener(KakaoShareClick owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
