/*
 * Invalidates earlier search results as soon as the find box text changes. The first, next and
 * previous buttons are disabled and the result label is cleared. They come back only when a new
 * search finishes in FindResultHandler.
 */
package cynorel.txtviewer;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;

final class FindTextWatcher implements TextWatcher {

	final MainActivity activity;
	
	FindTextWatcher(final MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable arg0) {
	}

	@Override
	public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public final void onTextChanged(CharSequence txtFine, int arg1, int arg2, int arg3) {
	    Button btFirst;
	    Button btNext;
	    Button btPre;
	    btFirst = (Button)activity.findViewById(R.id.btToFirst);
	    btNext = (Button)activity.findViewById(R.id.btNext);
	    btPre = (Button)activity.findViewById(R.id.btPre);
	    btFirst.setEnabled(false);
	    btNext.setEnabled(false);
	    btPre.setEnabled(false);
	    
	    TextView tp;
	    tp = (TextView)activity.findViewById(R.id.tvFindResult);
	    tp.setText("");
	}
}
