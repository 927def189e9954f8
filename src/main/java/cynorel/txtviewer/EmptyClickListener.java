/*
 * Click listener tied to the main activity whose onClick body is empty, so taps on its view run no
 * code here.
 */
package cynorel.txtviewer;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    final MainActivity activity;

    EmptyClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    }
}
