/*
 * Handles a tap in the file list. The adapter decides whether the tapped item is a file, and only
 * then does the activity return the chosen path to its caller and close.
 */
package cynorel.txtviewer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * file select : item click listener
 * 
 */
final class FileSelectItemClickListener implements AdapterView.OnItemClickListener
{
	final FileSelectActivity activity;

	FileSelectItemClickListener(FileSelectActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) 
	{
		// onItemClicked returning false leaves the activity open with no result set.
		final boolean bFile = activity.adapter.onItemClicked(id);
		if (bFile) 
		{
			final Intent intent = new Intent();
			// The incoming position extra, or 0 if absent, is echoed back so the caller can match
			// the result to its request.
			intent.putExtra("position", activity.getIntent().getIntExtra("position", 0));
			intent.putExtra("path", activity.adapter.getSelectedPath());
			activity.setResult(activity.RESULT_OK, intent);
			activity.finish();				
		}
	}
}
