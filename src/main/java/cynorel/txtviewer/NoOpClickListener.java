/*
 * Click listener with an empty body. Setting it on a view makes a click on that view do nothing.
 */
package cynorel.txtviewer;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final MainActivity activity;

    NoOpClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
    }
}
