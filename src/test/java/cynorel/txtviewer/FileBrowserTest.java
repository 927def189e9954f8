/*
 * Robolectric tests for MainActivity's file browser, run on a fixed folder built before each test.
 * The setup writes two text files, an image, a zip and a subfolder holding one text file. It gives
 * the two text files set modification times and stores the folder as the selected one before
 * launching, so every test starts with that folder listed. The tests read the list through
 * Books.rows and files(), and cover navigation, sorting, filtering, favourites, confirmed deletion
 * and name search.
 */
package cynorel.txtviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cynorel.txtviewer.Folder.MyFileListView;

@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest {
	private File shelf;
	private MainActivity main;

	@Before
	public void startOnAFolder() {
		File small = Books.write("shelf/b10.txt", "tiny needle\n");
		File big = Books.write("shelf/b9.txt", Books.lines(50));
		Books.write("shelf/a.png", Books.image("png", 4, 4, 0x3366CC));
		Books.zip("shelf/pack.zip", "x.txt", "x");
		Books.write("shelf/sub/inner.txt", "the needle inside\n");
		// b10.txt is the small, newer file (2e12 ms) and b9.txt the large, older one (1e12 ms).
		// Text order, size order and time order therefore each put the pair in a definite order
		// for the sort buttons to be checked against.
		small.setLastModified(2000000000000L);
		big.setLastModified(1000000000000L);
		shelf = small.getParentFile();
		// The folder is stored before launch because the activity opens on the selected folder;
		// storing it afterwards would leave the list elsewhere.
		AppUtils.setSelectedFoler(RuntimeEnvironment.getApplication(), shelf.getPath());
		main = Books.launch();
	}

	@Test
	public void theListShowsTheFolderOpensASubfolderAndGoesBackUp() {
		// Rows start with "." and "..", then folders marked by a leading "/", then files in
		// character order, where "b10.txt" comes before "b9.txt" because '1' sorts below '9'.
		assertEquals(Arrays.asList(".", "..", "/sub", "a.png", "b10.txt", "b9.txt", "pack.zip"), Books.rows(main));
		Books.tapRow(main, "/sub");
		assertEquals(Arrays.asList(".", "..", "inner.txt"), Books.rows(main));
		Books.tapRow(main, "..");
		// Going up returns the plain folder path, with no ".." left on it.
		assertEquals(shelf.getPath(), ((MyFileListView) main.findViewById(R.id.lvFile)).getCurrentPath());

		ListView roots = main.findViewById(R.id.lvStorage);
		// Tapping the first storage root moves the file list to storageRoots.get(0).
		roots.performItemClick(null, 0, 0);
		assertEquals(main.storageRoots.get(0), ((MyFileListView) main.findViewById(R.id.lvFile)).getCurrentPath());
	}

	@Test
	public void eachSortAndFilterGivesItsList() {
		// The text filter leaves only b10.txt and b9.txt, so each sort button after it must flip
		// or keep that pair; rbSort1 brings back the opening order.
		main.findViewById(R.id.rbFilterTxt).performClick();
		assertEquals(Arrays.asList("b10.txt", "b9.txt"), files());
		main.findViewById(R.id.rbSort2).performClick();
		assertEquals(Arrays.asList("b9.txt", "b10.txt"), files());
		main.findViewById(R.id.rbSort3).performClick();
		assertEquals(Arrays.asList("b10.txt", "b9.txt"), files());
		main.findViewById(R.id.rbSort4).performClick();
		assertEquals(Arrays.asList("b9.txt", "b10.txt"), files());
		main.findViewById(R.id.rbSort1).performClick();
		assertEquals(Arrays.asList("b10.txt", "b9.txt"), files());

		main.findViewById(R.id.rbFilterImage).performClick();
		assertEquals(Arrays.asList("a.png"), files());
		main.findViewById(R.id.rbFilterZip).performClick();
		assertEquals(Arrays.asList("pack.zip"), files());
		main.findViewById(R.id.rbFilterAll).performClick();
		// The all filter shows four files; the subfolder is also listed but files() drops it.
		assertEquals(4, files().size());
	}

	@Test
	public void aFolderMarkedFavouriteIsListedAndOpens() {
		MyFileListView list = main.findViewById(R.id.lvFile);
		int row = list.indexOfPath("/sub");
		// The row is built straight from the adapter so that its favourite control can be clicked.
		View item = list.getAdapter().getView(row, null, list);
		item.findViewById(R.id.lyFavoriteFolder).performClick();
		// The favourites list is reloaded by hand before it is read.
		main.reloadFavoriteFolders();
		ListView favourites = main.findViewById(R.id.lvFavoriteFolder);
		assertEquals(1, favourites.getAdapter().getCount());
		View favourite = favourites.getAdapter().getView(0, null, favourites);
		favourite.findViewById(R.id.lyMain).performClick();
		// Settling lets posted work run before the current path is checked.
		Books.settle();
		assertTrue(list.getCurrentPath().endsWith("/sub"));
		// The same favourite row view is reused for removal, and the adapter must then be empty.
		favourite.findViewById(R.id.lyRemove).performClick();
		Books.settle();
		assertEquals(0, favourites.getAdapter().getCount());
	}

	@Test
	public void aDeleteAsksFirstThenRemovesTheFile() {
		MyFileListView list = main.findViewById(R.id.lvFile);
		View item = list.getAdapter().getView(list.indexOfPath("b9.txt"), null, list);
		item.findViewById(R.id.lyRemove).performClick();
		// Only the positive button of the confirmation dialog deletes; without it the file would
		// still exist.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Books.settle();
		assertFalse(new File(shelf, "b9.txt").exists());
		assertEquals(Arrays.asList("a.png", "b10.txt", "pack.zip"), files());
	}

	@Test
	public void aWordSearchListsTheFilesThatNameIt() {
		((EditText) main.findViewById(R.id.etFindWord)).setText("b1");
		main.findViewById(R.id.btFindInDir).performClick();
		// The search finishes in the background, so the test waits on the searchStopped flag
		// instead of checking at once.
		Books.waitUntil(() -> main.searchStopped);
		assertEquals(Arrays.asList(new File(shelf, "b10.txt").getPath()), main.foundFiles);

		((EditText) main.findViewById(R.id.etFindWord)).setText("inner");
		main.findViewById(R.id.btFindGlobal).performClick();
		// searchStopped may still be true from the previous search, so the wait also needs a found
		// file before it ends. The global search reaches inner.txt in the subfolder.
		Books.waitUntil(() -> main.searchStopped && !main.foundFiles.isEmpty());
		assertEquals(Arrays.asList(new File(shelf, "sub/inner.txt").getPath()), main.foundFiles);

		((EditText) main.findViewById(R.id.etFindWord)).setText("");
		main.findViewById(R.id.btFindInDir).performClick();
		// An empty word only shows the no_search_word toast.
		assertEquals(main.getString(R.string.no_search_word), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Drops the "." and ".." rows and any "/" folder row. The opening list, for example, gives
	 * [a.png, b10.txt, b9.txt, pack.zip].
	 */
	private List<String> files() {
		List<String> rows = Books.rows(main);
		return rows.subList(2, rows.size()).stream().filter(r -> !r.startsWith("/")).collect(java.util.stream.Collectors.toList());
	}
}
