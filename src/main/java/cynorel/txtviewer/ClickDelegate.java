/*
 * Click handler that passes every click to the static MainActivity.handleDelegateClick, along with
 * the activity it was built with.
 */
package cynorel.txtviewer;

import android.view.View;

final class ClickDelegate implements View.OnClickListener {
    final MainActivity activity;

    ClickDelegate(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainActivity.handleDelegateClick(activity);
    }
}
