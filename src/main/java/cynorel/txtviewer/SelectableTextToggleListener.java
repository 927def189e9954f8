/*
 * Shows or hides the lyEdit panel, which holds a selectable copy of part of the text. Nothing
 * happens when MainActivity.text is null or empty. Below API 11 a toast is shown instead. Opening
 * sets the size, line gap and typeface, loads up to 2000 characters from currentPosition,
 * schedules a scroll back to the top and calls toggleMenu. Closing only hides the panel. The
 * shared selectTextVisible flag records which state the panel is in.
 */
package cynorel.txtviewer;

import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

final class SelectableTextToggleListener implements View.OnClickListener {
    final MainActivity activity;

    SelectableTextToggleListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(View arg0) {
        if (MainActivity.text != null && MainActivity.text.length() != 0) {
            int currentapiVersion = Build.VERSION.SDK_INT;
            // API 11 and later take the toggle path; earlier versions fall through to the toast.
            if (currentapiVersion >= 11) {
                int nMinHeight;
                LinearLayout ly_edit = (LinearLayout) this.activity.findViewById(R.id.lyEdit);
                TextView tvSelectText = (TextView) this.activity.findViewById(R.id.tvSelectText);
                TextView tviewer = (TextView) this.activity.findViewById(R.id.tvTempText);
                if (this.activity.selectTextVisible) {
                    this.activity.selectTextVisible = false;
                    ly_edit.setVisibility(View.GONE);
                } else {
                    this.activity.selectTextVisible = true;
                    ly_edit.setVisibility(View.VISIBLE);
                    float size = AppUtils.getTextSize(this.activity.getApplicationContext());
                    // The activity scale is capped at 1.6. For example, size 16 with scale 2.0
                    // gives 25.6, and with scale 1.2 gives 19.2.
                    tvSelectText.setTextSize((this.activity.scale >= 1.6f ? 1.6f : this.activity.scale) * size);
                    // The stored line gap plus 3 is used as extra spacing, with a multiplier of
                    // 1.0.
                    tvSelectText.setLineSpacing((float) (AppUtils.getLineGap(this.activity.getApplicationContext()) + 3), 1.0f);
                    int nPosNow = MainActivity.currentPosition;
                    // A negative currentPosition is raised to 0 so substring gets a valid start.
                    if (nPosNow < 0) {
                        nPosNow = 0;
                    }
                    // show at most 2000 characters from the current position
                    nMinHeight = nPosNow + 2000;
                    // nMinHeight is the end offset. For example, with a length of 1500 and
                    // position 100, 2100 passes the end, so the remaining 1400 characters are
                    // shown.
                    if (nMinHeight >= MainActivity.text.length()) {
                        tvSelectText.setText(MainActivity.text.substring(nPosNow));
                    } else {
                        tvSelectText.setText(MainActivity.text.substring(nPosNow, nMinHeight));
                    }
                    tvSelectText.setTypeface(tviewer.getTypeface());
                    // The message runs 100 ms later, after setText has finished, and resets the
                    // view's scroll to the top.
                    new SelectableTextHandler(this).sendEmptyMessageDelayed(0, 100);
                    // The menu is toggled only when the panel opens, not when it closes.
                    this.activity.toggleMenu();
                }
                return;
            }
            Toast.makeText(this.activity.getApplicationContext(),this.activity.getString(R.string.can_not_use_selectable), Toast.LENGTH_SHORT).show();
        }
    }
}
