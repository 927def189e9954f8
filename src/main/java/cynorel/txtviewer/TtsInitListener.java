/*
 * Once the text-to-speech engine reports initialization, speaks MainActivity.ttsText through the
 * service's engine, using the raw text as the utterance id and the service as the completion
 * listener. It picks US English when more than half the characters are ASCII letters and the
 * default locale otherwise. It then applies the configured speech rate, optionally cleans the
 * text, replaces anything queued and records lastTtsTime.
 */
package cynorel.txtviewer;

import android.speech.tts.TextToSpeech;

import java.util.HashMap;
import java.util.Locale;

final class TtsInitListener implements TextToSpeech.OnInitListener {
	final MainActivity.TTSPlayService service;

	TtsInitListener(MainActivity.TTSPlayService service) {
		this.service = service;
	}

	/* (non-Javadoc)
	 * @see android.speech.tts.TextToSpeech.OnInitListener#onInit(int)
	 */
	@Override
	public final void onInit(int status) {
		HashMap<String, String> myHashAlarm = new HashMap<String, String>();
		myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, MainActivity.ttsText);
		
		service.tts.setOnUtteranceCompletedListener(service);
		int nEngText = 0;
		
		for(int i=0 ; i<MainActivity.ttsText.length() ; i++) {
			char c = MainActivity.ttsText.substring(i, i + 1).charAt(0);
			if((c >= 97 && c <= 122) || (c >= 65 && c <= 90)) { //a-z, A-Z
				nEngText++;
			}
		}
		
		// The comparison uses integer division: "Hello 세계" has 8 characters and 5 letters, and 5 >
		// 4 selects US English.
		if(nEngText > MainActivity.ttsText.length() / 2) {
			service.tts.setLanguage(Locale.US);
		} else {
			service.tts.setLanguage(Locale.getDefault());
		}
		
		float fTTSSpeed = MainActivity.appUtils.getTTSSpeed(service.getApplicationContext());
		service.tts.setSpeechRate(fTTSSpeed);
		
		String strText = MainActivity.ttsText;
		
		if(MainActivity.appUtils.isSmartTTS(service.getApplicationContext())) {
			int before, after;
			before = strText.length();
			// ".." is collapsed repeatedly until the length stops changing, so "...." ends as ".".
			// After that, listed symbols and Korean jamo become spaces and " . " becomes two
			// spaces.
			do {
				strText = strText.replace("..", ".");
				after = strText.length();
				if(before == after) {
					break;
				} else {
					before = strText.length();
				}
			} while(true);
			strText = strText.replace("&", " ");
			strText = strText.replace("*", " ");
			strText = strText.replace("%", " ");
			strText = strText.replace("#", " ");
			strText = strText.replace(" . ", "  ");
			strText = strText.replace("~", " ");
			strText = strText.replace("-", " ");
			strText = strText.replace("ㅠ", " ");
			strText = strText.replace("ㅜ", " ");
			strText = strText.replace("ㅡ", " ");
			strText = strText.replace("ㅎ", " ");
			strText = strText.replace("ㅍ", " ");
		}
		service.tts.speak(strText,
				TextToSpeech.QUEUE_FLUSH, myHashAlarm);
		
		MainActivity.lastTtsTime = System.currentTimeMillis();
	}
}
