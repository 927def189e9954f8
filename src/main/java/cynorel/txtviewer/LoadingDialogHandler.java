/*
 * Handler that, on any message, builds and shows a loading-text dialog and stores it in the
 * activity's loadingDialog field, replacing any earlier reference.
 */
package cynorel.txtviewer;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class LoadingDialogHandler extends Handler 
{
	final MainActivity activity;
	LoadingDialogHandler(MainActivity activity) { this.activity = activity; }
    @Override
    public final void handleMessage(Message msg) 
    {
        String szMessage = activity.getString(R.string.loading_text);
        AlertDialog.Builder dlg = new AlertDialog.Builder(activity).setMessage(szMessage);
        activity.loadingDialog = dlg.create();
        activity.loadingDialog.show();
        // Made non-cancelable after show, so neither the back key nor an outside tap can close it.
        activity.loadingDialog.setCancelable(false);
        super.handleMessage(msg);
    }
};
