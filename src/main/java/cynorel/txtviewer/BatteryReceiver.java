/*
 * Receives battery broadcasts and writes the charge level as a percentage into the main activity's
 * tvBatt label, with a Korean or an English prefix.
 */
package cynorel.txtviewer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

final class BatteryReceiver extends BroadcastReceiver {
    final MainActivity activity;

    BatteryReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Other actions are ignored; the level extra falls back to -1 when absent, which would be
        // shown as -1%.
        if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
            int i = intent.getIntExtra("level", -1);
            TextView tvBatt = (TextView) activity.findViewById(R.id.tvBatt);
            // findViewById gives null when the current layout has no tvBatt, and the update is
            // then skipped.
            if (tvBatt != null) {
                // The lng string resource picks the language: with kor, level 80 gets the Korean
                // prefix followed by 80%; any other value gives Batt : 80%.
                if (activity.getString(R.string.lng).equals("kor")) {
                    tvBatt.setText(new StringBuilder("배터리 : ").append(i).append("%").toString());
                } else {
                    tvBatt.setText(new StringBuilder("Batt : ").append(i).append("%").toString());
                }
            }
        }
    }
}
