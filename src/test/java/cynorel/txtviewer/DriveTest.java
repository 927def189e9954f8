/*
 * Tests the Drive browser against a DriveServer that serves a temporary folder holding two text
 * files and a subfolder. Each test points the app's DriveRootUrl preference at that server,
 * launches, presses connect and waits for the Drive list. Rows are read by building each row view
 * from the adapter. The tests cover listing and folder navigation, and a download whose bytes
 * match the source and which then opens as text. They also cover the list left when the server is
 * stopped.
 */
package cynorel.txtviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import drivereplacement.DriveServer;

@RunWith(RobolectricTestRunner.class)
public class DriveTest {
	private File served;
	private DriveServer server;

	@Before
	public void serveAFolder() throws Exception {
		served = Files.createTempDirectory("drive").toFile();
		new File(served, "sub").mkdir();
		Files.write(new File(served, "sub/inner.txt").toPath(), "Inside the subfolder.\n".getBytes("UTF-8"));
		Files.write(new File(served, "alpha.txt").toPath(), "Alpha text from the Drive.\n".getBytes("UTF-8"));
		Files.write(new File(served, "beta.txt").toPath(), "Beta text.\n".getBytes("UTF-8"));
		server = DriveServer.start(served, 0);
		// The client is kept for the process's life; each test's server has its own address.
		MainActivity.driveService = null;
		// commit writes the preference at once, so DriveRootUrl holds this test's server before
		// the activity launches.
		RuntimeEnvironment.getApplication().getSharedPreferences("saveoptiondata", 0).edit().putString("DriveRootUrl", server.rootUrl()).commit();
	}

	@After
	public void stopServing() {
		// Each test starts its own server in serveAFolder, so that server is stopped here.
		server.stop();
	}

	@Test
	public void connectingListsTheDriveAndASubfolderOpensAndGoesBack() {
		MainActivity main = connect();
		// Rows start with "." and ".."; sorted orders only the names after them, so the test does
		// not depend on the order in which the server lists files.
		assertEquals(listOf(".", "..", "alpha.txt", "beta.txt", "sub"), sorted(rows(main)));
		tap(main, "sub");
		assertEquals(listOf(".", "..", "inner.txt"), rows(main));
		((ListView) main.findViewById(R.id.lvDrive)).performItemClick(null, 1, 1);
		assertEquals(5, rows(main).size());
	}

	@Test
	public void aDownloadedFileHasTheSameBytesIsMarkedAndOpensAsText() throws Exception {
		MainActivity main = connect();
		tap(main, "alpha.txt");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		File local = new File(main.getDownloadPath(), "alpha.txt");
		long size = new File(served, "alpha.txt").length();
		// The download runs in the background, and the wait ends once the local copy reaches the
		// served file's length. Real time and the main thread then run on for 300 ms before the
		// checks.
		Books.waitUntil(() -> local.length() == size);
		Books.pause(300);
		assertArrayEquals(Files.readAllBytes(new File(served, "alpha.txt").toPath()), Files.readAllBytes(local.toPath()));
		ListView drive = main.findViewById(R.id.lvDrive);
		int row = rows(main).indexOf("alpha.txt");
		// The row of the downloaded file shows its ivDownloaded mark.
		assertEquals(View.VISIBLE, drive.getAdapter().getView(row, null, drive).findViewById(R.id.ivDownloaded).getVisibility());

		tap(main, "alpha.txt");
		Books.tapRow(main, "alpha.txt");
		Books.waitUntil(() -> AppUtils.isFileOpenSuccess(main) && "alpha.txt".equals(AppUtils.getSelectedFile(main)));
		// The opened text is the served file's content, trimmed of its final newline.
		assertEquals("Alpha text from the Drive.", MainActivity.text.toString().trim());
	}

	@Test
	public void connectingWithoutTheServerLeavesAnEmptyList() {
		// With the server stopped before connecting, only "." and ".." remain in the list.
		server.stop();
		MainActivity main = connect();
		assertEquals(listOf(".", ".."), rows(main));
	}

	private static MainActivity connect() {
		MainActivity main = Books.launch();
		main.findViewById(R.id.btDriveConnect).performClick();
		// The wait ends once the Drive list is shown, while the main thread keeps running between
		// checks.
		Books.waitUntil(() -> main.findViewById(R.id.lvDrive).getVisibility() == View.VISIBLE);
		return main;
	}

	private static List<String> rows(MainActivity main) {
		ListView drive = main.findViewById(R.id.lvDrive);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < drive.getAdapter().getCount(); i++) {
			// Each row view is built from the adapter and its tvFileName text is read, so a row's
			// name is the text the row shows.
			rows.add(((TextView) drive.getAdapter().getView(i, null, drive).findViewById(R.id.tvFileName)).getText().toString());
		}
		return rows;
	}

	private static void tap(MainActivity main, String name) {
		int row = rows(main).indexOf(name);
		((ListView) main.findViewById(R.id.lvDrive)).performItemClick(null, row, row);
		Books.settle();
	}

	private static List<String> sorted(List<String> rows) {
		// Keeps the first two rows out of the sort and puts "." and ".." back in front. For
		// example, ".", "..", "sub", "beta.txt", "alpha.txt" becomes ".", "..", "alpha.txt",
		// "beta.txt", "sub".
		List<String> sorted = new ArrayList<String>(rows.subList(2, rows.size()));
		java.util.Collections.sort(sorted);
		sorted.add(0, "..");
		sorted.add(0, ".");
		return sorted;
	}

	private static List<String> listOf(String... names) {
		return java.util.Arrays.asList(names);
	}
}
