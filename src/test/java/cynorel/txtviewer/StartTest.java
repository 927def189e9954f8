/*
 * Robolectric check that, with a folder chosen but no file opened, the launcher shows the file
 * list. The list must sit at the screen's left edge with the panel position left. A local file's
 * row must hide the downloaded icon, and the first storage root must use dark text.
 */
package cynorel.txtviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cynorel.txtviewer.Folder.MyFileListView;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void withNoFileChosenTheLauncherShowsAReadableFileList() {
		Books.write("shelf/alpha.txt", "a\n");
		AppUtils.setSelectedFoler(org.robolectric.RuntimeEnvironment.getApplication(), Books.storage() + "/shelf");
		MainActivity main = Books.launch();
		Books.pause(1000);

		MyFileListView list = main.findViewById(R.id.lvFile);
		int[] at = new int[2];
		list.getLocationOnScreen(at);
		assertEquals(0, at[0]);
		assertEquals(PanelPosition.PANEL_POS_LEFT, main.panelPosition);
		View row = list.getAdapter().getView(list.indexOfPath("alpha.txt"), null, list);
		assertEquals(View.GONE, row.findViewById(R.id.ivDownloaded).getVisibility());
		ListView roots = main.findViewById(R.id.lvStorage);
		TextView root = (TextView) roots.getAdapter().getView(0, null, roots);
		// A luminance below 0.3 means dark text. Black at 0.0 passes and white at 1.0 fails.
		assertTrue(Color.luminance(root.getCurrentTextColor()) < 0.3f);
	}
}
