/*
 * Click listener for the image filter: saves filter position 2, checks only the image box of the
 * four filter boxes, and reloads the current directory.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.CheckBox;

import java.io.File;

final class FilterImageListener implements View.OnClickListener {
	final MainActivity activity;
	FilterImageListener(MainActivity activity) { this.activity = activity; }
    @Override public final void onClick(View v) 
    {
    	AppUtils.setFileFilterPos(activity.getApplicationContext(), 2);
    	
    	CheckBox rbFilterTxt    = (CheckBox)activity.findViewById(R.id.rbFilterTxt);
    	CheckBox rbFilterImage  = (CheckBox)activity.findViewById(R.id.rbFilterImage);
    	CheckBox rbFilterZip    = (CheckBox)activity.findViewById(R.id.rbFilterZip);
    	CheckBox rbFilterAll    = (CheckBox)activity.findViewById(R.id.rbFilterAll);
    	
    	// Plain CheckBoxes do not exclude each other, so all four are set by hand.
    	rbFilterTxt.setChecked(false);
    	rbFilterImage.setChecked(true);
    	rbFilterZip.setChecked(false);
    	rbFilterAll.setChecked(false);
        // Reloading the same path rebuilds the list under the newly saved filter.
        activity.fileListView.loadDirectory(new File(activity.fileListView.getCurrentPath())); 
    }
}
