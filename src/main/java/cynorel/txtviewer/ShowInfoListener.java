/*
 * Checkbox listener that writes its checked state to the curl-animation setting through
 * AppUtils.setShowCurlAni on every change.
 */
package cynorel.txtviewer;

import android.widget.CompoundButton;

final class ShowInfoListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;

    ShowInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppUtils.setShowCurlAni(activity.getApplicationContext(), isChecked);
    }
}
