/*
 * Lets the user drag an open side panel back by a strip along the screen edge. A press starts a
 * drag only when it is below the top band and lands in the outer seventh of the screen opposite
 * the panel. The current page is then rendered into a temporary image shown during the drag. Moves
 * scroll the layout children by the change in x. Release snaps them into place for the current
 * panel and hides the image.
 */
package cynorel.txtviewer;

import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class PanelTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    PanelTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;
        int action = event.getAction();
        int X = (int) event.getX();
        int Y = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if(activity.panelPosition != PanelPosition.PANEL_POS_CENTER)
                {
                    // 70 is scaled by activity.density, so at density 2 the touch must be below
                    // 140 px.
                    if (Y > 70 * activity.density) {

                        // With a 1080 px wide screen, width/7 is 154. A left panel then needs X
                        // above 926, and a right panel needs X below 154.
                        if (activity.panelPosition == PanelPosition.PANEL_POS_LEFT && (activity.screenRect.width() - activity.screenRect.width() / 7 < X)) {
                            activity.lastTouchX = X;
                            ImageView ivScrollingTemp = (ImageView) activity.findViewById(R.id.ivScrollingTemp);
                            ivScrollingTemp.setBackgroundDrawable(new BitmapDrawable(activity.renderPage(activity.curlView.getPageIndex())));
                            ivScrollingTemp.setVisibility(View.VISIBLE);
                            consumed = true;
                        } else if (activity.panelPosition == PanelPosition.PANEL_POS_RIGHT && activity.screenRect.width() / 7 > X) {
                            activity.lastTouchX = X;
                            ImageView ivScrollingTemp = (ImageView) activity.findViewById(R.id.ivScrollingTemp);
                            ivScrollingTemp.setBackgroundDrawable(new BitmapDrawable(activity.renderPage(activity.curlView.getPageIndex())));
                            ivScrollingTemp.setVisibility(View.VISIBLE);
                            consumed = true;
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Each move scrolls by the change since the last event; going from 900 to 880
                // scrolls by -20.
                activity.layoutContainer.scrollChildren(X - activity.lastTouchX);
                activity.lastTouchX = X;
                consumed = true;
                break;

            case MotionEvent.ACTION_UP:
                if(activity.panelPosition == PanelPosition.PANEL_POS_LEFT)
                    activity.layoutContainer.alignChildren();
                else if(activity.panelPosition == PanelPosition.PANEL_POS_RIGHT)
                    activity.layoutContainer.arrangeFromRight();

                ImageView ivScrollingTemp = (ImageView) activity.findViewById(R.id.ivScrollingTemp);
                ivScrollingTemp.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // Release is never reported as consumed, and a press is reported only when it starts a
        // drag.
        return consumed;
    }
}
