package cynorel.txtviewer;

import android.content.DialogInterface;

/**
 * Dialog button handler with nothing in its click body; pressing this button runs no code of its
 * own.
 */
final class RemoveDismissListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity; 
	
    RemoveDismissListener(MainActivity pActivity) {
		this.activity = pActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    	
    }
}
