/*
 * Opens SettingActivity for a result with request code 1, so the activity's onActivityResult
 * receives that code when the settings screen returns.
 */
package cynorel.txtviewer;

import android.content.Intent;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
    final TextViewerPanelActivity activity;

    SettingsClickListener(TextViewerPanelActivity textviewerpanelactivity) {
        activity = textviewerpanelactivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
