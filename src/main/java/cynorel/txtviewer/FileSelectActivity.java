package cynorel.txtviewer;

import android.app.Activity;
import android.os.Bundle;

import cynorel.txtviewer.Folder.MyFileListView;

import java.io.File;

/**
 * Picks a file (an outside font) from a browsable list; the result carries its "path" and the
 * "position" it was started with.
 */
public class FileSelectActivity extends Activity {
	MyFileListView adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new MyFileListView(this, null);
		adapter.loadDirectory(new File(AppUtils.getStoragePath()));
		adapter.setOnItemClickListener(new FileSelectItemClickListener(this));
		setContentView(adapter);
	}
}
