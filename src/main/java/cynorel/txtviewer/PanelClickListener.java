/*
 * Toggles the side panel on a click. From the center it animates toward the right and, if the
 * toolbar is showing, hides it and moves the second layout child back to y 0. From the right panel
 * it animates back to center. Other positions are ignored.
 */
package cynorel.txtviewer;

import android.view.View;

final class PanelClickListener implements View.OnClickListener {
    final MainActivity activity;

    PanelClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v)
    {
        if(activity.panelPosition == PanelPosition.PANEL_POS_CENTER)
        {   // Center panel
            activity.startAnimation(AnimationType.ANI_MOVE_TO_RIGHT);

            if(activity.toolbarVisible)
            {
                activity.layoutContainer.setSecondChildY(0);
                activity.layoutContainer.postInvalidate();
                activity.setToolbarVisible(activity, false);
                activity.resetPanel();
            }
        }
        else if(activity.panelPosition == PanelPosition.PANEL_POS_RIGHT)
        {   // Right panel
            activity.startAnimation(AnimationType.ANI_MOVE_RIGHT_TO_CENTER);
        }
    }
}
