/*
 * Click listener for the first sort option: saves sort position 0, checks only rbSort1 of the four
 * sort boxes, and reloads the current directory.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.CheckBox;

import java.io.File;

final class SortByOneListener implements View.OnClickListener {
	final MainActivity activity;
	SortByOneListener(MainActivity activity) { this.activity = activity; }
    @Override public final void onClick(View v) 
    {
    	// The index is zero-based while the view ids start at 1: rbSort1 is position 0, rbSort2 is
    	// 1.
    	AppUtils.setFileSortPos(activity.getApplicationContext(), 0);
    	
    	CheckBox rbSortBy1    = (CheckBox)activity.findViewById(R.id.rbSort1);
    	CheckBox rbSortBy2    = (CheckBox)activity.findViewById(R.id.rbSort2);
    	CheckBox rbSortBy3    = (CheckBox)activity.findViewById(R.id.rbSort3);
    	CheckBox rbSortBy4    = (CheckBox)activity.findViewById(R.id.rbSort4);
    	
    	// Plain CheckBoxes do not exclude each other, so all four are set by hand.
    	rbSortBy1.setChecked(true);
    	rbSortBy2.setChecked(false);
    	rbSortBy3.setChecked(false);
    	rbSortBy4.setChecked(false);
        activity.fileListView.loadDirectory(new File(activity.fileListView.getCurrentPath()));        
    }
}
