/*
 * Once the TextToSpeech engine calls back, speaks the given text, tagged with
 * MainActivity.utteranceId and replacing anything queued. Text for which containsLetter is true is
 * read with the US locale, and other text with the device default, both at normal rate.
 */
package cynorel.txtviewer;

import android.speech.tts.TextToSpeech;

import java.util.HashMap;
import java.util.Locale;

final class SpeakOnInitListener implements TextToSpeech.OnInitListener{
	final MainActivity activity;
	private final String text;

	SpeakOnInitListener(MainActivity activity, String text){
		this.activity = activity;
		this.text = text;
	}

	public final void onInit(int status){
		// utterance ID 를 지정함
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, MainActivity.utteranceId);

		if(MainActivity.appUtils.containsLetter(text)){
			activity.tts.setLanguage(Locale.US);
		}else{
			activity.tts.setLanguage(Locale.getDefault());
		}
		activity.tts.setSpeechRate(1.0f);

		activity.tts.speak(text, TextToSpeech.QUEUE_FLUSH, params);
	}
}
