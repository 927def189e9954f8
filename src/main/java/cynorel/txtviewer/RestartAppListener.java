/*
 * Dialog button handler that records a pending restart in the settings. It then starts the app's
 * own launch intent with extra flags, which relaunches the app.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;
import android.content.Intent;

final class RestartAppListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    RestartAppListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.setIsRestart(activity.getApplicationContext(), true);
        Intent intent = activity.getApplicationContext().getPackageManager().getLaunchIntentForPackage(activity.getApplicationContext().getPackageName());
        intent.addFlags(335544320);
        activity.startActivity(intent);
    }
}
