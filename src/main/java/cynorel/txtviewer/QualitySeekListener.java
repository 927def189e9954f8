/*
 * Maps a seek bar to a quality factor of 0.5 + progress * 0.05 and shows the value live in
 * tvQuility. When the user lets go on a different value, it asks for confirmation.
 */
package cynorel.txtviewer;

import android.app.AlertDialog;
import android.widget.SeekBar;
import android.widget.TextView;

final class QualitySeekListener implements SeekBar.OnSeekBarChangeListener {
    final MainActivity activity;

    QualitySeekListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 10 gives 1.00 and progress 3 gives 0.65; the label shows two decimals, as in
        // 1.00x.
        float q = 0.5f + (((float) seekBar.getProgress()) * 0.05f);
        ((TextView) activity.findViewById(R.id.tvQuility)).setText(new StringBuilder(String.valueOf(activity.getString(R.string.set_quility))).append(String.format(" %.2fx", new Object[]{Float.valueOf(q)})).toString());
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        float q = 0.5f + (((float) seekBar.getProgress()) * 0.05f);
        // The exact float comparison opens the dialog only when the value differs from the stored
        // one. Yes goes to QualityChangeConfirmListener with the new value; No goes to
        // QualityChangeCancelListener, which restores the bar.
        if (q != AppUtils.getQuility(activity.getApplicationContext())) {
            new AlertDialog.Builder(activity).setIcon(R.drawable.alert_dialog_icon).setTitle(R.string.alart).setMessage(R.string.change_quility_msg).setPositiveButton(R.string.yes, new QualityChangeConfirmListener(this, q)).setNegativeButton(R.string.no, new QualityChangeCancelListener(this)).create().show();
        }
    }
}
