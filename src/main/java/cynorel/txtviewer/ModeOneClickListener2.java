/*
 * Switches the right menu to tab 1 and has the activity redraw its tabs to match.
 */
package cynorel.txtviewer;

import android.view.View;

final class ModeOneClickListener2 implements View.OnClickListener {

		final MainActivity activity;
		ModeOneClickListener2(MainActivity activity) {
            this.activity = activity;
		}
		
		@Override
		public final void onClick(View v) {
			activity.rightMenuTab = 1;
			activity.updateRightMenuTabs();
		}
	}
