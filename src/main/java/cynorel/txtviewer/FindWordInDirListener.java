/*
 * Click listener that starts a background FileSearchTask for the typed word, or shows a long toast
 * when the field is empty.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class FindWordInDirListener implements View.OnClickListener {
	final MainActivity activity;
	FindWordInDirListener(MainActivity activity) { this.activity = activity; }
    @Override public final void onClick(View v) 
    {
        EditText etFindWord = (EditText)activity.findViewById(R.id.etFindWord);
        if(etFindWord.getText().toString().length() > 0)
        {
        	FileSearchTask task = new FileSearchTask(activity);
        	// Unlike the global search, this one starts at the directory the file list is
        	// currently showing rather than the storage root.
        	task.startSearch(activity.fileListView.getCurrentPath(), etFindWord.getText().toString());
        	task.execute("");            
        }
        else
        {
        	// An empty field starts no task and only tells the user a search word is needed.
        	Toast toast = Toast.makeText(activity.getApplicationContext(), 
        	activity.getString(R.string.no_search_word), Toast.LENGTH_LONG);
        	toast.show();
        }
    }
}
