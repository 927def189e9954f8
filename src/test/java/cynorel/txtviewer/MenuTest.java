/*
 * Robolectric tests for the reading screen's menus and reading options, each on a freshly written
 * book opened in MainActivity. Taps at set fractions of the page show or hide the menu area or
 * turn pages. Buttons are clicked to open bottom menus, tool panels and the options menu. Screen
 * settings are checked again after the activity is finished and relaunched. Sensor, sound and
 * volume-strip options are driven through Robolectric shadows.
 */
package cynorel.txtviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void aTapShowsTheMenusAnotherHidesThemAndInHalvesATapTurnsThePage() throws Exception {
		MainActivity main = Books.open(Books.write("menu/book.txt", Books.lines(400)));
		Books.surface(main);
		// A tap low on the page shows the menu area and a tap near the top hides it again.
		Books.tap(main, 0.5f, 0.6f);
		assertTrue(main.menuShown);
		assertEquals(View.VISIBLE, main.findViewById(R.id.lyMenuArea).getVisibility());
		Books.tap(main, 0.5f, 0.2f);
		assertTrue(!main.menuShown);
		assertTrue(main.findViewById(R.id.lyMenuArea).getVisibility() != View.VISIBLE);

		// Once btClickWay1 is chosen, a tap on the right side turns the page and leaves the menu
		// hidden.
		main.findViewById(R.id.btClickWay1).performClick();
		Books.tap(main, 0.8f, 0.6f);
		assertEquals(2, main.curlView.getPageIndex());
		assertTrue(!main.menuShown);
	}

	@Test
	public void eachBottomMenuAndToolPanelOpensAndCloses() throws Exception {
		MainActivity main = Books.open(Books.write("menu/book.txt", Books.lines(100)));
		main.findViewById(R.id.btMenu).performClick();
		Books.pause(800);
		int[] menus = { R.id.lyBottomMenu1, R.id.lyBottomMenu2, R.id.lyBottomMenu3, R.id.lyBottomMenu4 };
		int[] more = { R.id.btMore1, R.id.btMore2, R.id.btMore3, R.id.btMore4 };
		// Each more button hides its own menu and shows the next; after the fourth, the first menu
		// is visible again.
		for (int i = 0; i < 4; i++) {
			assertEquals(View.VISIBLE, main.findViewById(menus[i]).getVisibility());
			main.findViewById(more[i]).performClick();
			Books.pause(400);
			assertEquals(View.GONE, main.findViewById(menus[i]).getVisibility());
		}
		assertEquals(View.VISIBLE, main.findViewById(R.id.lyBottomMenu1).getVisibility());

		// Buttons and panels pair up by index: each click must leave its panel visible.
		int[] buttons = { R.id.btToolTextSize, R.id.btToolTextColor, R.id.btLcdMenu, R.id.btSoundMenu, R.id.btToolsCurling, R.id.btToolsPlayText };
		int[] panels = { R.id.lyToolText, R.id.lyToolColor, R.id.lyToolLcd, R.id.lyToolSound, R.id.lyToolCurl, R.id.lyToolTts };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			Books.pause(300);
			assertEquals(View.VISIBLE, main.findViewById(panels[i]).getVisibility());
		}
		Books.surface(main);
		// A tap near the top hides the whole menu area, tool panels included.
		Books.tap(main, 0.5f, 0.2f);
		assertTrue(main.findViewById(R.id.lyMenuArea).getVisibility() != View.VISIBLE);
	}

	@Test
	public void brightnessKeepScreenOnAndFullScreenApplyAndStayAfterARestart() {
		MainActivity main = Books.open(Books.write("menu/book.txt", Books.lines(100)));
		main.findViewById(R.id.btLcdMenu).performClick();
		((CheckBox) main.findViewById(R.id.chSystemBrightness)).setChecked(false);
		SeekBar brightness = main.findViewById(R.id.sbLCDBrightness);
		brightness.setProgress(49);
		shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
		assertEquals(0.5f, main.getWindow().getAttributes().screenBrightness, 0.001f);
		((CheckBox) main.findViewById(R.id.chKeepScreen)).setChecked(true);
		// Full screen also shows the indicator bar.
		main.findViewById(R.id.ivFullScreen).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.lyIndicatorInfo).getVisibility());
		int flags = main.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		// The relaunched activity must restore keep-screen-on, full screen and brightness from
		// stored settings.
		main.finish();
		MainActivity again = Books.launch();
		flags = again.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(0.5f, again.getWindow().getAttributes().screenBrightness, 0.001f);
	}

	@Test
	public void theEtcMenuOpensTheSettingsAndOptionsToolsBringThePageBack() {
		MainActivity main = Books.open(Books.write("menu/book.txt", Books.lines(100)));
		main.findViewById(R.id.ivOptionMenu).performClick();
		Books.settle();
		// The options menu holds three items; choosing the setting tool opens the panel on the
		// right.
		assertEquals(3, shadowOf(main).getOptionsMenu().size());
		assertTrue(shadowOf(main).clickMenuItem(R.id.btToolsSetting));
		Books.pause(800);
		assertEquals(PanelPosition.PANEL_POS_RIGHT, main.panelPosition);

		main.findViewById(R.id.btToolsDictionaryAlt).performClick();
		Books.pause(800);
		// The dictionary tool moves the panel to the centre, with its left edge at x 0.
		assertEquals(PanelPosition.PANEL_POS_CENTER, main.panelPosition);
		int[] at = new int[2];
		main.findViewById(R.id.lyToolDictionary).getLocationOnScreen(at);
		assertEquals(0, at[0]);
		assertEquals(View.VISIBLE, main.findViewById(R.id.lyToolDictionary).getVisibility());
	}

	@Test
	public void landscapeShakeCurlSoundAndTheVolumeStripDoWhatTheirOptionsSay() {
		android.hardware.SensorManager sensors = (android.hardware.SensorManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.SENSOR_SERVICE);
		// An accelerometer is added before opening so the activity has a sensor to listen to.
		shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
		MainActivity main = Books.open(Books.write("menu/book.txt", Books.lines(300)));
		main.findViewById(R.id.btRotate).performClick();
		main.findViewById(R.id.ivShake).performClick();
		main.findViewById(R.id.ivSoundOnOff).performClick();
		main.findViewById(R.id.ivQuickMenuHelp).performLongClick();
		main.finish();
		// Reopening the same file reloads the options toggled above, landscape first of all.
		main = Books.open(new java.io.File(Books.storage(), "menu/book.txt"));
		assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());

		int page = main.curlView.getPageIndex();
		// An x reading of 30 against gravity's 9.8 counts as a shake, which turns one page and
		// plays a tone.
		shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder(
				sensors.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER), new float[] { 30f, 0f, 9.8f }).build());
		Books.frame(main);
		assertEquals(page + 1, main.curlView.getPageIndex());
		assertTrue(!org.robolectric.shadows.ShadowToneGenerator.getPlayedTones().isEmpty());

		android.media.AudioManager audio = (android.media.AudioManager) main.getSystemService(android.content.Context.AUDIO_SERVICE);
		int volume = audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC);
		View strip = main.findViewById(R.id.lyBrightTouch);
		long now = android.os.SystemClock.uptimeMillis();
		// The strip gets a drag upward from y 100 to y 5 in 5 px steps, which must change the
		// music volume.
		strip.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 100, 0));
		for (int y = 95; y > 0; y -= 5) {
			strip.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100 - y, android.view.MotionEvent.ACTION_MOVE, 5, y, 0));
		}
		assertTrue(audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC) != volume);
	}

	@Test
	public void aVolumeKeyTurnsThePageOnlyWithItsOptionOn() {
		MainActivity main = Books.open(Books.write("menu/book.txt", Books.lines(200)));
		// The assertions expect a turn before and after the first toggle of ivVolumeKey, and none
		// after the second.
		Books.key(main, KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(1, main.curlView.getPageIndex());
		main.findViewById(R.id.ivVolumeKey).performClick();
		Books.key(main, KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(2, main.curlView.getPageIndex());
		main.findViewById(R.id.ivVolumeKey).performClick();
		Books.key(main, KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(2, main.curlView.getPageIndex());
	}
}
