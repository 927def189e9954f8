/*
 * Item-click listener for the app chooser: closes the chooser dialog, starts the intent of the
 * picked entry, and empties the entry list.
 */
package cynorel.txtviewer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class IntentListItemClickListener implements AdapterView.OnItemClickListener 
{
	final MainActivity activity;
	IntentListItemClickListener(MainActivity activity) { this.activity = activity; }
	 @Override public final void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	 {
		 if(activity.appChooserDialog != null) activity.appChooserDialog.dismiss();
    	 // The row id, not the position, indexes appChooserItems; ids outside 0 to size minus one
    	 // start nothing.
    	 if(id >= 0 && id < activity.appChooserItems.size())
    	 {
    		 Intent intent = activity.appChooserItems.get((int)id).intent;
    		 activity.startActivity(intent);
    	 }
    	 // The list is cleared whether or not an intent was started.
    	 if(activity.appChooserItems != null) activity.appChooserItems.clear();
	 }
}
