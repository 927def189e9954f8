/*
 * Switches the right menu to tab 0 and has the activity redraw its tabs accordingly.
 */
package cynorel.txtviewer;

import android.view.View;

final class ModeZeroClickListener2 implements View.OnClickListener {

		final MainActivity activity;
		ModeZeroClickListener2(MainActivity activity) {
            this.activity = activity;
		}
		
		@Override
		public final void onClick(View v) {
			activity.rightMenuTab = 0;
			activity.updateRightMenuTabs();
		}
	}
