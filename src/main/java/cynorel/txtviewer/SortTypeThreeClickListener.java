/*
 * Stores sort position 3, checks only the fourth box, rbSort4, and reloads the file list's current
 * directory so the new order takes effect.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.CheckBox;

import java.io.File;

/**
 * sort option : sort type #3 click listener 
 * 
 */
final class SortTypeThreeClickListener implements View.OnClickListener
{    	
	final MainActivity activity;

	SortTypeThreeClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v)
    {		
		MainActivity.appUtils.setFileSortPos(activity.getApplicationContext(), 3);
    	final CheckBox cb1 = (CheckBox)activity.findViewById(R.id.rbSort1);
	    final CheckBox cb2 = (CheckBox)activity.findViewById(R.id.rbSort2);
	    final CheckBox cb3 = (CheckBox)activity.findViewById(R.id.rbSort3);
	    final CheckBox cb4 = (CheckBox)activity.findViewById(R.id.rbSort4);
	    // All four boxes are set explicitly so that only one appears checked.
	    cb1.setChecked(false);
		cb2.setChecked(false);
		cb3.setChecked(false);
		cb4.setChecked(true);				
		// The directory is reloaded after the setting is stored, so the listing is sorted under
		// the new position.
		activity.fileListView.loadDirectory(new File(activity.fileListView.getCurrentPath()));
    }
}
