/*
 * Click listener whose onClick does nothing. Setting it on a view makes that view clickable
 * without any action.
 */
package cynorel.txtviewer;

import android.view.View;

final class MainActivityNoOpClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainActivityNoOpClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
    }
}
