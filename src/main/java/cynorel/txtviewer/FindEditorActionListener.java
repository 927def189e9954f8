/*
 * Turns the keyboard's search action in the find box into a click on the find button, so both run
 * the same search.
 */
package cynorel.txtviewer;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

final class FindEditorActionListener implements TextView.OnEditorActionListener {

	final MainActivity activity;
	
	FindEditorActionListener(final MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onEditorAction(TextView textview, int keyCode, KeyEvent keyEvent) {
        boolean res = false;
        if ((keyCode == EditorInfo.IME_ACTION_SEARCH )) {
        	final Button btFind = (Button)activity.findViewById(R.id.btFind);
        	// Posting queues the click on the UI thread to run after this editor callback returns.
        	btFind.post(new ButtonClickRunnable(this, btFind));
        	res = true;
        }
        return res; 
	}
}
