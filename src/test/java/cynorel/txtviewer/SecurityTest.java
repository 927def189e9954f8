/*
 * Robolectric tests of the password screens and the settings buttons. Setting a password goes
 * through PasswordSetActivity, the lock at launch through PasswordCheckActivity, and a change
 * through PasswordChangeActivity. Each screen is built by hand from the intent MainActivity
 * started. type and erase imitate a digit keypad over boxes et1 to et12. Because they always act
 * on the focused box, they rely on each screen moving the focus between boxes by itself.
 */
package cynorel.txtviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cynorel.txtviewer.db.HistoryDb;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

	@Test
	public void aPasswordSetTwiceLocksTheNextStartUntilItIsGiven() {
		MainActivity main = Books.launch();
		((CheckBox) main.findViewById(R.id.chPassword)).setChecked(true);
		// Checking the password box starts the set screen. Its intent is taken from the shadow and
		// used to build that screen.
		Intent set = shadowOf(main).getNextStartedActivity();
		Activity setter = Robolectric.buildActivity(PasswordSetActivity.class, set).setup().visible().get();
		// "12341234" fills the new-password and repeat boxes with the same four digits. The setter
		// then finishes and stores the int 1234.
		type(setter, "12341234");
		assertTrue(setter.isFinishing());
		assertEquals(1234, AppUtils.getPassword(main));

		MainActivity locked = Books.launch();
		// A locked start hides lyContainer and starts the check screen.
		assertEquals(View.INVISIBLE, locked.findViewById(R.id.lyContainer).getVisibility());
		Intent check = shadowOf(locked).getNextStartedActivity();
		assertEquals(PasswordCheckActivity.class.getName(), check.getComponent().getClassName());
		Activity checker = Robolectric.buildActivity(PasswordCheckActivity.class, check).setup().visible().get();
		// Typing one digit into the last box alone must not unlock.
		checker.findViewById(R.id.et4).requestFocus();
		type(checker, "7");
		assertFalse(checker.isFinishing());
		((EditText) checker.findViewById(R.id.et4)).setText("");
		checker.findViewById(R.id.et1).requestFocus();
		// A wrong code of four digits keeps the check screen open.
		type(checker, "1111");
		assertFalse(checker.isFinishing());
		erase(checker, 4);
		type(checker, "1234");
		assertTrue(checker.isFinishing());
		// The checker's result code is handed back to the locked activity, which must then show
		// its container.
		shadowOf(locked).receiveResult(check, shadowOf(checker).getResultCode(), null);
		Books.settle();
		assertEquals(View.VISIBLE, locked.findViewById(R.id.lyContainer).getVisibility());
	}

	@Test
	public void theChangeNeedsTheOldPasswordAndMatchingNewOnes() {
		AppUtils.setPassword(RuntimeEnvironment.getApplication(), 1234);
		MainActivity main = Books.launch();
		main.findViewById(R.id.btPassword).performClick();
		Intent change = shadowOf(main).getNextStartedActivity();
		Activity changer = Robolectric.buildActivity(PasswordChangeActivity.class, change).setup().visible().get();
		// With a stored 1234, a wrong old password of 1111 must not move the focus on to the fifth
		// box, where new digits would start.
		type(changer, "1111");
		assertFalse(changer.findViewById(R.id.et5).isFocused());
		erase(changer, 4);
		// "123456785679" is the old 1234, a new 5678 and a repeat of 5679. Since the two new codes
		// differ, the stored password stays 1234.
		type(changer, "123456785679");
		assertEquals(1234, AppUtils.getPassword(main));
		erase(changer, 4);
		// Retyping the repeat as 5678 makes the two new codes match, so 5678 is saved.
		type(changer, "5678");
		assertEquals(5678, AppUtils.getPassword(main));
	}

	@Test
	public void helpNotesBugReportAndDeleteAllDoWhatTheyShow() {
		MainActivity main = Books.open(Books.write("safe/book.txt", Books.lines(30)));
		main.findViewById(R.id.btHelp).performClick();
		Dialog help = ShadowDialog.getLatestDialog();
		assertNotNull(help.findViewById(R.id.ivHelp));
		main.findViewById(R.id.btNotice).performClick();
		Books.settle();
		Dialog notes = ShadowDialog.getLatestDialog();
		// The notice button must open a second, showing dialog, not leave the help dialog on top.
		assertTrue(notes != help && notes.isShowing());

		main.findViewById(R.id.btBugReport).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Books.settle();
		Intent mail = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// Accepting the bug report must send an ACTION_SEND intent whose subject is the bug_report
		// string.
		assertEquals(main.getString(R.string.bug_report), mail.getStringExtra(Intent.EXTRA_SUBJECT));

		AppUtils.setUseSoundKeyForCurling(main, true);
		// A page turn writes the book into the history, so delete-all has something to remove.
		Books.key(main, android.view.KeyEvent.KEYCODE_VOLUME_DOWN);
		assertTrue(new HistoryDb(main).getAll().size() > 0);
		main.findViewById(R.id.btDeleteAll).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Books.settle();
		assertEquals(0, new HistoryDb(main).getAll().size());
		assertEquals("", AppUtils.getSelectedFile(main));
		// Delete-all must empty the history, clear the selected file, and restart with
		// FLAG_ACTIVITY_CLEAR_TOP set among the intent flags.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, shadowOf(main).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	/** Deletes the digits before the focus with the delete key, as a keypad does. */
	private static void erase(Activity screen, int count) {
		EditText field = (EditText) focused(screen);
		// setText clears the focused box, so the loop sends only count - 1 delete keys. A count of
		// 4 gives one clear and three DEL presses.
		field.setText("");
		for (int i = 1; i < count; i++) {
			// The focused box is looked up again before each DEL because the screen may move the
			// focus back one box after each delete.
			focused(screen).dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DEL));
		}
		Books.settle();
	}

	private static View focused(Activity screen) {
		// Boxes a screen does not have come back null and are skipped, so screens with fewer than
		// twelve boxes work too.
		int[] boxes = { R.id.et1, R.id.et2, R.id.et3, R.id.et4, R.id.et5, R.id.et6, R.id.et7, R.id.et8, R.id.et9, R.id.et10, R.id.et11, R.id.et12 };
		for (int box : boxes) {
			View field = screen.findViewById(box);
			if (field != null && field.isFocused()) return field;
		}
		throw new AssertionError("no box has the focus");
	}

	/** Types the digits one by one into whichever box has the focus, as a keypad does. */
	private static void type(Activity screen, String digits) {
		for (int i = 0; i < digits.length(); i++) {
			((EditText) focused(screen)).setText(digits.substring(i, i + 1));
			Books.settle();
		}
	}
}
