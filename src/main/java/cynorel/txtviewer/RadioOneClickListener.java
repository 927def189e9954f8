/*
 * Handles a click on the second sort option. It checks only rb2 and, if the stored smart-sort mode
 * is not already 1, saves 1 and reopens the current file. Clicking the option already chosen
 * changes nothing more.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.RadioButton;

final class RadioOneClickListener implements View.OnClickListener {

		final MainActivity activity;
        private final RadioButton rb;
        private final RadioButton rb2;
        private final RadioButton rb3;

        RadioOneClickListener(MainActivity activity, RadioButton rb, RadioButton rb2, RadioButton rb3) {
			this.activity = activity;
            this.rb = rb;
            this.rb2 = rb2;
            this.rb3 = rb3;
		}
		
		@Override
		public final void onClick(View v) {
			//	Radio Group
			rb.setChecked(false);
			rb2.setChecked(true);
			rb3.setChecked(false);
			
			if ( AppUtils.getUseSmartSort(activity.getApplicationContext()) != 1 ) {
				AppUtils.setUseSmartSort(activity.getApplicationContext(), 1);
				activity.openCurrentFile();
			}
		}
	}
