/*
 * Handles No on the quality-change dialog by moving the seek bar and its label back to the stored
 * quality value.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;
import android.widget.SeekBar;
import android.widget.TextView;

final class QualityChangeCancelListener implements DialogInterface.OnClickListener {
    final QualitySeekListener owner;

    QualityChangeCancelListener(QualitySeekListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SeekBar sbQuility = (SeekBar) owner.activity.findViewById(R.id.sbQuility);
        // Progress reverses the mapping 0.5 + progress * 0.05. A stored 1.00 gives (1.00 - 0.5) /
        // 0.05 = 10, cast to int, and the label then reads 1.00x.
        sbQuility.setProgress((int) ((AppUtils.getQuility(owner.activity.getApplicationContext()) - 0.5f) / 0.05f));
        ((TextView) owner.activity.findViewById(R.id.tvQuility)).setText(new StringBuilder(String.valueOf(owner.activity.getString(R.string.set_quility))).append(String.format(" %.2fx", new Object[]{Float.valueOf(AppUtils.getQuility(owner.activity.getApplicationContext()))})).toString());
    }
}
