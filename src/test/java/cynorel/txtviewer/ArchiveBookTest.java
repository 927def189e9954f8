/*
 * Robolectric tests that open archive-style books through MainActivity's file list: zips of text
 * entries, a two-page PDF and a two-chapter EPUB. Each test points the selected folder at the
 * generated files, taps a row, and waits until the open has succeeded and the expected text or
 * page is showing.
 */
package cynorel.txtviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.ListView;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArchiveBookTest {

	@Test
	public void thePickedEntryOfAZipOfTextsShowsItsTextAndAZipWithoutOneOpensEmpty() {
		File zip = Books.zip("arch/texts.zip", "first.txt", "The first story.\n", "cover.jpg", Books.image("jpg", 4, 4, 0x3366CC),
				"second.txt", "The second story.\n");
		AppUtils.setSelectedFoler(RuntimeEnvironment.getApplication(), zip.getParent());
		MainActivity main = Books.launch();
		Books.tapRow(main, "texts.zip");
		Dialog picker = ShadowDialog.getLatestDialog();
		ListView entries = picker.findViewById(R.id.lvFileList);
		// Of the zip's three entries only the two text files are listed; the picture is not.
		assertEquals(2, entries.getAdapter().getCount());
		// Row 1 is second.txt, and afterwards the selected file is that entry's name, not the
		// zip's.
		entries.performItemClick(null, 1, 1);
		picker.findViewById(R.id.btOK).performClick();
		Books.waitUntil(() -> AppUtils.isFileOpenSuccess(main) && MainActivity.text != null && MainActivity.text.toString().startsWith("The second"));
		assertEquals("second.txt", AppUtils.getSelectedFile(main));

		Books.zip("arch/folders.zip", "empty/", new byte[0]);
		Books.zip("arch/data.zip", "data.bin", new byte[] { 0, 1, 2, (byte) 0xFF });
		// Refresh makes the newly written zips appear in the list.
		main.findViewById(R.id.btRefresh).performClick();
		Books.tapRow(main, "folders.zip");
		Books.waitUntil(() -> AppUtils.isFileOpenSuccess(main) && "folders.zip".equals(AppUtils.getSelectedFile(main)));
		// A zip holding only a folder entry opens with empty text.
		assertEquals(0, MainActivity.text.length());
		Books.tapRow(main, "data.zip");
		Books.waitUntil(() -> AppUtils.isFileOpenSuccess(main) && "data.zip".equals(AppUtils.getSelectedFile(main)));
		// Neither the folder-only nor the binary-only zip raised another entry picker: the only
		// one shown is the first zip's.
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.lvFileList) != null).count());
		assertEquals(0, MainActivity.text.length());

		// An entry named ../up.txt climbs one folder up; picking it must leave no up.txt beside
		// the arch folder and end with the can-not-open toast.
		Books.zip("arch/up.zip", "../up.txt", "Above the folder.\n");
		main.findViewById(R.id.btRefresh).performClick();
		Books.tapRow(main, "up.zip");
		Dialog upPicker = ShadowDialog.getLatestDialog();
		((ListView) upPicker.findViewById(R.id.lvFileList)).performItemClick(null, 0, 0);
		upPicker.findViewById(R.id.btOK).performClick();
		assertFalse(new File(zip.getParentFile().getParentFile(), "up.txt").exists());
		assertEquals(main.getString(R.string.can_not_open_file), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTwoPagePdfShowsPageOneThenPageTwo() {
		File pdf = Books.write("arch/two.pdf", twoPagePdf());
		Books.write("arch/one.png", Books.image("png", 4, 4, 0x3366CC));
		Books.write("arch/two.png", Books.image("png", 4, 4, 0x3366CC));
		AppUtils.setSelectedFoler(RuntimeEnvironment.getApplication(), pdf.getParent());
		MainActivity main = Books.launch();
		// A picture is opened first, so the PDF below opens while a different kind of file is
		// showing.
		Books.tapRow(main, "two.png");
		Books.waitUntil(() -> AppUtils.isFileOpenSuccess(main) && main.currentPage == 1);
		Books.tapRow(main, "two.pdf");
		Books.waitUntil(() -> AppUtils.isFileOpenSuccess(main) && MainActivity.fileKind == FileKind.FILE_KIND_PDF);
		// A fresh page provider counts the PDF's pages, which must match its two page objects.
		assertEquals(2, new CurlPageProvider(main, (byte) 0).getPageCount());
		assertEquals(0, main.curlView.getPageIndex());
		assertEquals("1/2", ((android.widget.TextView) main.findViewById(R.id.tvPageInfo)).getText().toString());
		AppUtils.setUseSoundKeyForCurling(main, true);
		Books.key(main, KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(1, main.curlView.getPageIndex());
		// The second page is rendered at the view's full width.
		assertEquals(main.viewWidth, main.renderPage(1).getWidth());
	}

	/**
	 * Runs under a Korean locale.
	 */
	@Test
	@Config(qualifiers = "ko")
	public void anEpubShowsItsFirstChapterThenTheSecondAndListsBoth() {
		MainActivity main = Books.open(Books.epub("arch/story.epub", "Dawn", "The sun came up over the hill.", "Dusk", "The moon rose late."));
		assertTrue(MainActivity.text.toString().contains("The sun came up"));
		assertEquals(java.util.Arrays.asList("Dawn", "Dusk"), main.chapterTitles);
		AppUtils.setUseSoundKeyForCurling(main, true);
		// Volume-down is pressed until the last page of the first chapter; one press more asks
		// whether to go on, and the positive answer loads the next chapter.
		while (main.curlView.getPageIndex() < new CurlPageProvider(main, (byte) 0).getPageCount() - 1) {
			Books.key(main, KeyEvent.KEYCODE_VOLUME_DOWN);
		}
		Books.key(main, KeyEvent.KEYCODE_VOLUME_DOWN);
		AlertDialog next = ShadowAlertDialog.getLatestAlertDialog();
		next.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Books.settle();
		assertTrue(MainActivity.text.toString().contains("The moon rose late."));
	}

	/** A plain two-page PDF. */
	private static byte[] twoPagePdf() {
		// A minimal PDF: a catalog, a page tree counting two 200 by 300 point pages, and a trailer
		// naming the catalog; ISO-8859-1 keeps every character one byte.
		String pdf = "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
				+ "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >> endobj\n"
				+ "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 200 300] >> endobj\n"
				+ "4 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 200 300] >> endobj\n"
				+ "trailer << /Root 1 0 R >>\n%%EOF\n";
		return pdf.getBytes(StandardCharsets.ISO_8859_1);
	}
}
