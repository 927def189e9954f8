/*
 * Handles Yes on the quality-change dialog. It saves the chosen quality, marks a restart in the
 * settings, and relaunches the app through its own launch intent.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;
import android.content.Intent;

final class QualityChangeConfirmListener implements DialogInterface.OnClickListener {
    final QualitySeekListener owner;
    private final float scale;

    QualityChangeConfirmListener(QualitySeekListener owner, float scale) {
        this.owner = owner;
        this.scale = scale;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.setQuility(owner.activity.getApplicationContext(), scale);
        AppUtils.setIsRestart(owner.activity.getApplicationContext(), true);
        Intent startActivity = owner.activity.getApplicationContext().getPackageManager().getLaunchIntentForPackage(owner.activity.getApplicationContext().getPackageName());
        // The extra flags are added to the launch intent before it is started. Both settings are
        // written before the relaunch.
        startActivity.addFlags(335544320);
        owner.activity.startActivity(startActivity);
    }
}
