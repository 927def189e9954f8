/*
 * Switches the right menu to tab 2, then asks the activity to redraw its tabs.
 */
package cynorel.txtviewer;

import android.view.View;

final class ModeTwoClickListener implements View.OnClickListener {

		final MainActivity activity;
		ModeTwoClickListener(MainActivity activity) {
            this.activity = activity;
		}
		
		@Override
		public final void onClick(View v) {
			activity.rightMenuTab = 2;
			activity.updateRightMenuTabs();
		}	
	}
