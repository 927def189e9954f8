/*
 * Holds one non-cancelable progress dialog, built lazily by show and discarded by dismiss. Both
 * methods synchronize on the instance, so calls from different threads do not interleave.
 */
package cynorel.txtviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

public final class LoadingDialog {
    private Handler handler;
    private Dialog dialog;

    public LoadingDialog() {
        handler = null;
    }

    public final synchronized void dismiss() {
        try
        {
            if (handler != null)
                handler.removeMessages(1001);
            if (dialog != null)
            {
                if (dialog.isShowing())
                    dialog.dismiss();
                // Clearing the field makes the next show build a fresh dialog with the context it
                // is given.
                dialog = null;
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final synchronized void show(Context context) {
        if (dialog == null)
        {
            dialog = new Dialog(context);
            // Feature 1 is Window.FEATURE_NO_TITLE; together with the transparent background, only
            // the inflated progress view is drawn.
            dialog.requestWindowFeature(1);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading_progress, null);
            dialog.setContentView(view);
        }
        // Calling show while the dialog is visible does nothing. A dialog kept from an earlier
        // call keeps its first context.
        if (!dialog.isShowing())
        {
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
