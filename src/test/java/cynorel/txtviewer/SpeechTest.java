/*
 * Robolectric tests of reading aloud, through MainActivity.TTSPlayService and PlayTextActivity.
 * The test builds the service itself. deliver hands it every service intent the app started, then
 * fires the speech engine's init callback if nothing has been spoken yet. spoken reads the last
 * utterance from the engine's shadow. Static fields shared with MainActivity (ttsText, ttsPlaying,
 * currentPosition, text) carry the state between the two classes.
 */
package cynorel.txtviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class SpeechTest {

	@Test
	public void readAloudSpeaksThePageGoesOnAfterEachUtteranceAndStops() {
		MainActivity main = Books.open(Books.write("speech/book.txt", Books.lines(300)));
		String first = Books.pageText(main);
		main.findViewById(R.id.ivTTSPlay).performClick();
		MainActivity.TTSPlayService service = Robolectric.buildService(MainActivity.TTSPlayService.class).create().get();
		deliver(service);
		// The first utterance must be exactly the first page's text.
		assertEquals(first, spoken(service));

		// The first engine is kept so the test can check later that moving to the next page shut
		// it down.
		TextToSpeech firstEngine = service.tts;
		Books.sleep(250);
		// Completing the utterance whose id is ttsText must turn the page and speak the new page
		// with a fresh engine.
		service.onUtteranceCompleted(MainActivity.ttsText);
		Books.settle();
		deliver(service);
		assertEquals(2, main.curlView.getPageIndex());
		assertEquals(Books.pageText(main), spoken(service));
		assertTrue(shadowOf(firstEngine).isShutdown());

		main.findViewById(R.id.ivTTSPlay).performClick();
		deliver(service);
		// A second tap stops playback: the service drops its engine and ttsPlaying becomes false.
		assertNull(service.tts);
		assertFalse(MainActivity.ttsPlaying);
	}

	@Test
	public void playTextOpensOnTheTextPlaysStopsAndItsSeekBarMovesTheReadingPosition() {
		MainActivity main = Books.open(Books.write("speech/play.txt", Books.lines(300)));
		main.findViewById(R.id.btPlayText).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		ActivityController<PlayTextActivity> controller = Robolectric.buildActivity(PlayTextActivity.class, intent).setup();
		PlayTextActivity play = controller.get();
		play.findViewById(R.id.ivPlay).performClick();
		// The play button toggles PlayTextActivity.isPlaying on the first tap and off on the
		// second.
		assertTrue(PlayTextActivity.isPlaying);
		play.findViewById(R.id.ivPlay).performClick();
		assertFalse(PlayTextActivity.isPlaying);
		boolean full = play.glView.isFullScreen();
		play.openOptionsMenu();
		assertTrue(shadowOf(play).getOptionsMenu().findItem(1) != null);
		// Menu item 1 must flip glView between full screen and not, whichever state it started in.
		shadowOf(play).clickMenuItem(1);
		assertTrue(full != play.glView.isFullScreen());

		SeekBar seek = play.findViewById(R.id.sbPage);
		int middle = MainActivity.text.indexOf("Line 150 ");
		SeekBar.OnSeekBarChangeListener listener = shadowOf(seek).getOnSeekBarChangeListener();
		seek.setProgress(middle);
		listener.onProgressChanged(seek, middle, true);
		listener.onStopTrackingTouch(seek);
		assertEquals(middle, MainActivity.currentPosition);
		controller.pause().stop().destroy();
		// After the play screen is destroyed, returning RESULT_OK must bring the main reader to
		// the page holding that offset.
		shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
		Books.settle();
		assertTrue(Books.pageText(main).contains("Line 150 "));
	}

	/** Hands the service the intents the app started for it, as the system would. */
	private static void deliver(MainActivity.TTSPlayService service) {
		Intent intent;
		// Started services are drained in order until none remain. Each one goes to onStart with
		// start id 1.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			service.onStart(intent, 1);
		}
		Books.settle();
		if (service.tts != null) {
			ShadowTextToSpeech engine = shadowOf(service.tts);
			// Init success is fired only for an engine that has spoken nothing, so a later deliver
			// does not re-run init on an engine already speaking.
			if (engine.getLastSpokenText() == null) {
				engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
			}
		}
	}

	private static String spoken(MainActivity.TTSPlayService service) {
		return shadowOf(service.tts).getLastSpokenText();
	}
}
