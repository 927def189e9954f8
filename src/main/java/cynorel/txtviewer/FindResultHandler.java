/*
 * Runs after FindRunnable sends its empty message, on the UI thread where FindClickListener
 * created it. It enables the result buttons only when findCount is positive, shows the result
 * label, hides the find progress and closes the soft keyboard.
 */
package cynorel.txtviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/** 검색 결과 */
final class FindResultHandler extends Handler {

	final FindClickListener listener;
	
	FindResultHandler(final FindClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		Button btFirst;
		Button btNext;
		Button btPre;
		
	    btFirst = (Button)listener.activity.findViewById(R.id.btToFirst);
	    btNext = (Button)listener.activity.findViewById(R.id.btNext);
	    btPre = (Button)listener.activity.findViewById(R.id.btPre);
	    
	    // FindRunnable always stores the start position as entry 0, so findCount is at least 1;
	    // with no match it is exactly 1 and the label reads (start/0).
	    if (listener.activity.findCount > 0) {
		    btFirst.setEnabled(true);
		    btNext.setEnabled(true);
		    btPre.setEnabled(true);
	    }
	    else {
		    btFirst.setEnabled(false);
		    btNext.setEnabled(false);
		    btPre.setEnabled(false);
	    }
	    ((TextView)listener.activity.findViewById(R.id.tvFindResult)).setText("(" + listener.activity.getString(R.string.start_position) + "/" + (listener.activity.findCount - 1) + ")");
	    
		listener.activity.hideFindProgress();
		
		/** Hides keypad
		 * */
	    EditText etFind = (EditText)listener.activity.findViewById(R.id.etFind);
		// The keyboard is closed using the find box's window token, so the box must still be
		// attached to the window.
		InputMethodManager mgr = (InputMethodManager)listener.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
       	mgr.hideSoftInputFromWindow(etFind.getWindowToken(), 0);
	}
}
