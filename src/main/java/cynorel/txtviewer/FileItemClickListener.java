/*
 * Handles taps in the local file list. When fileListView.onItemClicked reports a selection, a zip
 * archive that holds only files opens a dialog for choosing one entry to extract. Any other
 * selection is stored through AppUtils as the current file, folder and next file before
 * updateFileState runs. The dialog's list, OK and Cancel listeners share state through
 * activity.selectedIndex and activity.zipEntries. Both folder-path labels are refreshed after
 * every tap.
 */
package cynorel.txtviewer;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

final class FileItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	FileItemClickListener(MainActivity a) { activity = a; }

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		boolean fileZip = false;

		// When onItemClicked returns false, only the path labels at the end are updated.
		if(activity.fileListView.onItemClicked(arg3))
		{
			boolean isZipFile = new AppUtils().isZipFile(activity.getApplicationContext(), activity.fileListView.getSelectedName());

			if(isZipFile) {
				try {
					// Failures here are only logged, and the entry and folder lists checked next
					// are read whether or not opening succeeded.
					activity.openFile(new File(activity.fileListView.getCurrentPath() + "/" + activity.fileListView.getSelectedName()), false);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// An archive with any folder entry, or with no entries, falls through to the
				// ordinary file-selection branch.
				if (activity.zipEntries.size() > 0 && activity.zipFolders.size() == 0)
					fileZip = true;
			}

			if(fileZip)
			{
                final Dialog zipDialog = new Dialog(activity);
                zipDialog.setContentView(R.layout.filelistinzip);
                zipDialog.setTitle(activity.fileListView.getSelectedName());
                // Reset so that OK reports nothing chosen until a row is tapped or selected.
                activity.selectedIndex = -1;
                ListView lvFileInZip = (ListView) zipDialog.findViewById(R.id.lvFileList);
				lvFileInZip.setOnItemClickListener(new ListItemClickListener(this));
				lvFileInZip.setOnItemSelectedListener(new ListItemSelectListener(this));
				lvFileInZip.setAdapter(new ArrayAdapter<String>(activity.getApplicationContext(), android.R.layout.simple_list_item_single_choice, activity.zipEntries));
				lvFileInZip.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                final Button btOK = (Button) zipDialog.findViewById(R.id.btOK);
                Button btCancel = (Button) zipDialog.findViewById(R.id.btCancel);
                btOK.setOnClickListener(new OkClickListener(this, zipDialog));
                btCancel.setOnClickListener(new CancelClickListener(this, zipDialog));
                zipDialog.show();
			}
			else
			{
					AppUtils.setSelectedFile(activity.getApplicationContext(), activity.fileListView.getSelectedName());
					AppUtils.setSelectedFoler(activity.getApplicationContext(), activity.fileListView.getCurrentPath());
					// The selected file is written first because the next-file lookup reads it
					// back from AppUtils.
					AppUtils.setSelectedNextFile(activity.getApplicationContext(), activity.fileListView.getNextFileName(AppUtils.getSelectedFile(activity.getApplicationContext())));
					activity.updateFileState();
			}
		}

		TextView tvPath = (TextView) activity.findViewById(R.id.tvFolderPath);
		tvPath.setText(activity.fileListView.getCurrentPath() + "/");

		TextView tvPathInFind = (TextView) activity.findViewById(R.id.tvFolderPathInFind);
		tvPathInFind.setText(activity.fileListView.getCurrentPath() + "/");
	}
}
