/*
 * Robolectric tests for the reading screen's find bar, text selection with scraps, and sharing.
 * Each test writes its own book and opens it in MainActivity. The find() helper resets findCount
 * to -1, starts a search and waits for the new count with the progress bar hidden. The Kakao tests
 * check both paths: an alert when no Kakao activity is registered, and a kakaolink intent whose
 * execute address resolves back to MainActivity when one is.
 */
package cynorel.txtviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Selection;
import android.text.Spannable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class FindShareTest {

	@Test
	public void aWordFoundThreeTimesIsCountedAndEachPageVisitedAndAnAbsentOneIsNot() {
		StringBuilder book = new StringBuilder(Books.lines(300));
		for (int line : new int[] { 280, 150, 10 }) {
			int at = book.indexOf("Line " + line + " ");
			book.insert(at, "needle ");
		}
		MainActivity main = Books.open(Books.write("find/book.txt", book.toString()));
		// With the sound-key option on, each volume-down press turns a page. The search therefore
		// begins two pages in, and began records that page.
		AppUtils.setUseSoundKeyForCurling(main, true);
		Books.key(main, android.view.KeyEvent.KEYCODE_VOLUME_DOWN);
		Books.key(main, android.view.KeyEvent.KEYCODE_VOLUME_DOWN);
		String began = Books.pageText(main);
		main.findViewById(R.id.btFindBar).performClick();
		find(main, "needle");
		// Three matches give findCount 4, and the absent word below gives 1, so the count holds
		// the start position plus one per match. This agrees with the "(start/3)" label.
		assertEquals(4, main.findCount);
		TextView result = main.findViewById(R.id.tvFindResult);
		assertEquals("(" + main.getString(R.string.start_position) + "/3)", result.getText().toString());
		TextView counter = main.findViewById(R.id.tvPageInfo);
		// Next visits the matches in file order, 10, 150 and 280.
		for (int line : new int[] { 10, 150, 280 }) {
			main.findViewById(R.id.btNext).performClick();
			assertTrue(Books.pageText(main).contains("needle Line " + line + " "));
			// The counter text starts with the current page index, and the static currentPosition
			// equals that page's start offset.
			assertTrue(counter.getText().toString().startsWith(main.curlView.getPageIndex() + "/"));
			assertEquals(main.getPageInfo(main.curlView.getPageIndex()).start, MainActivity.currentPosition);
		}
		main.findViewById(R.id.btPre).performClick();
		assertTrue(Books.pageText(main).contains("needle Line 150 "));
		// To-first returns to the start position, the page where the search began.
		main.findViewById(R.id.btToFirst).performClick();
		assertEquals(began, Books.pageText(main));

		main.findViewById(R.id.btNext).performClick();
		android.graphics.Bitmap marked = main.renderPage(main.curlView.getPageIndex());
		main.findViewById(R.id.btHideFind).performClick();
		Books.settle();
		// The check compares references, so it proves that a new bitmap is drawn after hiding, not
		// that its pixels differ.
		assertTrue("the page is drawn again without the mark", marked != main.renderPage(main.curlView.getPageIndex()));
		// The find bar is opened again because hiding it closed it.
		main.findViewById(R.id.btFindBar).performClick();

		find(main, "zebra");
		// With no match the count is 1, the start position alone, and the label reads "/0".
		assertEquals(1, main.findCount);
		assertEquals("(" + main.getString(R.string.start_position) + "/0)", result.getText().toString());
	}

	@Test
	public void aSelectedPassageIsCopiedAndKeptAsAScrapThatOpensItsPageAndCanBeDeleted() {
		MainActivity main = Books.open(Books.write("find/scrap.txt", Books.lines(120)));
		AppUtils.setUseSoundKeyForCurling(main, true);
		Books.key(main, android.view.KeyEvent.KEYCODE_VOLUME_DOWN);
		Books.key(main, android.view.KeyEvent.KEYCODE_VOLUME_DOWN);
		String scrapped = Books.pageText(main);
		main.findViewById(R.id.btSelectable).performClick();
		TextView selectable = main.findViewById(R.id.tvSelectText);
		// The clipboard is expected to hold the first 11 characters of the page text, so the
		// selectable view begins with that page's text.
		Selection.setSelection((Spannable) selectable.getText(), 0, 11);
		main.findViewById(R.id.btScrapSelect).performClick();
		ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(scrapped.substring(0, 11), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// Confirming the dialog stores the scrap; the list then holds one entry.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Books.settle();
		ListView scraps = main.findViewById(R.id.lvScrap);
		assertEquals(1, scraps.getAdapter().getCount());
		// Two pages back, so that opening the scrap has to move forward to the stored page.
		Books.key(main, android.view.KeyEvent.KEYCODE_VOLUME_UP);
		Books.key(main, android.view.KeyEvent.KEYCODE_VOLUME_UP);
		scraps.performItemClick(null, 0, 0);
		Books.settle();
		assertEquals(scrapped, Books.pageText(main));
		scraps.getAdapter().getView(0, null, scraps).findViewById(R.id.ivRemove).performClick();
		// Removal may or may not ask first; the check confirms only when a dialog is showing.
		if (ShadowAlertDialog.getLatestAlertDialog().isShowing()) {
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		Books.settle();
		assertEquals(0, scraps.getAdapter().getCount());
	}

	@Test
	public void thePageIsSharedAsAnImageAndKakaoWithoutItsAppSaysSo() {
		MainActivity main = Books.open(Books.write("find/share.txt", Books.lines(40)));
		main.findViewById(R.id.btShare).performClick();
		// Sharing wraps an ACTION_SEND intent carrying the page image as its stream inside a
		// chooser, and the image file must not be empty.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(new File(image.getPath()).length() > 0);

		main.findViewById(R.id.btToolsShare).performClick();
		// With no Kakao activity registered, the tool shows the kakao_not_installed alert.
		assertEquals(main.getString(R.string.kakao_not_installed), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aKakaoInviteCarriesTheAddressThatOpensTheApp() throws Exception {
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		ComponentName talk = new ComponentName("com.kakao.talk", "com.kakao.talk.Link");
		// A fake Kakao activity with a kakaolink SEND filter lets the package manager find the
		// app.
		packages.addActivityIfNotPresent(talk);
		IntentFilter link = new IntentFilter(Intent.ACTION_SEND);
		link.addCategory(Intent.CATEGORY_DEFAULT);
		link.addDataScheme("kakaolink");
		packages.addIntentFilterForActivity(talk, link);
		MainActivity main = Books.open(Books.write("find/invite.txt", Books.lines(40)));
		main.findViewById(R.id.btToolsShare).performClick();
		Uri sent = shadowOf(main).getNextStartedActivity().getData();
		assertEquals("kakaolink", sent.getScheme());
		// The execute address is nested in the metainfo query parameter: an object whose
		// "metainfo" array holds it under "executeurl" in its first element.
		String execute = new JSONObject(sent.getQueryParameter("metainfo")).getJSONArray("metainfo").getJSONObject(0).getString("executeurl");

		Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(execute)).addCategory(Intent.CATEGORY_BROWSABLE);
		// A browsable VIEW intent for that address must resolve to MainActivity, and starting it
		// shows the file list.
		ResolveInfo found = main.getPackageManager().resolveActivity(open, PackageManager.MATCH_DEFAULT_ONLY);
		assertEquals(MainActivity.class.getName(), found.activityInfo.name);
		MainActivity started = Robolectric.buildActivity(MainActivity.class, open).setup().visible().get();
		assertTrue(started.findViewById(R.id.lvFile).isShown());
	}

	private static void find(MainActivity main, String word) {
		((EditText) main.findViewById(R.id.etFind)).setText(word);
		// Resetting to -1 keeps the wait from passing on the count left by the previous search.
		main.findCount = -1;
		main.findViewById(R.id.btFind).performClick();
		Books.waitUntil(() -> main.findCount >= 0 && main.findViewById(R.id.pbFind).getVisibility() != android.view.View.VISIBLE);
	}
}
