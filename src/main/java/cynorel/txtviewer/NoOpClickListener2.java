/*
 * Handles clicks by doing nothing. The stored activity reference is never read.
 */
package cynorel.txtviewer;

import android.view.View;

final class NoOpClickListener2 implements View.OnClickListener {
		final MainActivity activity;
		NoOpClickListener2(MainActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void onClick(View v) {
		}
	}
