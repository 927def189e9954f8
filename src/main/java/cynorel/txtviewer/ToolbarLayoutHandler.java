/*
 * Moves the layout container's second child up by the measured tool container height plus a fixed
 * margin, then redraws.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

final class ToolbarLayoutHandler extends Handler {
    final ToolbarAnimHandler parent;

    ToolbarLayoutHandler(ToolbarAnimHandler parent) {
        this.parent = parent;
    }
    @Override
    public final void handleMessage(Message msg)
    {
        int toolbarHeight = 0;
        LinearLayout toolContainer = (LinearLayout) parent.activity.findViewById(R.id.lyToolContainer);

        // Text color, background and background color tools add 57 dp, others 33 dp. For example,
        // a 120 px container at density 2 gives 120 + 114 = 234, so the child is placed at y -234.
        if(parent.activity.toolType == ToolType.TOOLS_TEXT_COLOR || parent.activity.toolType == ToolType.TOOLS_BACKGROUND || parent.activity.toolType == ToolType.TOOLS_BACKGROUND_COLOR)
        {
            toolbarHeight = toolContainer.getHeight() + AppUtils.dpToPxInt(parent.activity.getApplicationContext(), 57);
            parent.activity.layoutContainer.setSecondChildY(0 - toolbarHeight);
        }
        else
        {
            toolbarHeight = toolContainer.getHeight() + AppUtils.dpToPxInt(parent.activity.getApplicationContext(), 33);
            parent.activity.layoutContainer.setSecondChildY(0 - toolbarHeight);
        }
        parent.activity.layoutContainer.postInvalidate();

        super.handleMessage(msg);
    }
}
