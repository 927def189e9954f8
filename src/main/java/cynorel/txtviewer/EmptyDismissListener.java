/*
 * Dialog dismiss listener with an empty body, so a dismiss runs nothing here.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

final class EmptyDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public final void onDismiss(DialogInterface dialog) {
        }
}
