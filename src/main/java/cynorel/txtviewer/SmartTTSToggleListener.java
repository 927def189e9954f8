/*
 * Flips the smart TTS setting stored through AppUtils on each click and updates the checkbox image
 * to match.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.ImageView;

final class SmartTTSToggleListener implements View.OnClickListener {
    final MainActivity activity;

    SmartTTSToggleListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View arg0) {
        AppUtils appUtils = new AppUtils();
        appUtils.setSmartTTS(activity.getApplicationContext(), !appUtils.isSmartTTS(activity.getApplicationContext()));

        ImageView ivSmarTTS = (ImageView) activity.findViewById(R.id.ivSmartTTS);
        // The setting is read back after writing, so the icon reflects the stored value rather
        // than the intended toggle.
        if(appUtils.isSmartTTS(activity.getApplicationContext()))
            ivSmarTTS.setBackgroundResource(R.drawable.list_checkbox_s);
        else
            ivSmarTTS.setBackgroundResource(R.drawable.list_checkbox_n);
    }
}
