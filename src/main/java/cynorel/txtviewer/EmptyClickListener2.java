/*
 * Second click listener with an empty onClick body; a view that uses it ignores taps.
 */
package cynorel.txtviewer;

import android.view.View;

final class EmptyClickListener2 implements View.OnClickListener {
    final MainActivity activity;

    EmptyClickListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    }
}
