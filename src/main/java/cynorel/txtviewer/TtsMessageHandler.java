/*
 * Handles speech messages that carry an utterance under the "text" key, counting only those
 * matching MainActivity.ttsText. A too-early stop ends playback with an error toast. Otherwise,
 * while ttsPlaying holds and text remains after currentPosition, the next page is scheduled
 * through a TtsSpeakHandler. In every other case the play button returns to its idle image.
 */
package cynorel.txtviewer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

final class TtsMessageHandler extends Handler {
    final MainActivity activity;

    TtsMessageHandler(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void handleMessage(Message msg)
    {
        Bundle b = msg.getData();
        String errorMsg = b.getString("text");

        // Messages for any other text are ignored.
        if(errorMsg.equals(MainActivity.ttsText))
        {
            // A stop reported less than 200 ms after speaking started is treated as an engine error.
            if(errorMsg.length() > 0 && (System.currentTimeMillis() - MainActivity.lastTtsTime) < 200) {
                ImageView ivTTSPlay = (ImageView) activity.findViewById(R.id.ivTTSPlay);
                ivTTSPlay.setBackgroundResource(R.drawable.forwardnormal);
                activity.stopSpeaking();
                MainActivity.ttsPlaying = false;
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.tts_error), Toast.LENGTH_LONG).show();
            } else {
                // Reset play button image
                ImageView ivTTSPlay = (ImageView) activity.findViewById(R.id.ivTTSPlay);

                if(MainActivity.ttsPlaying)
                {
                    // Playback continues while currentPosition is before the last character of
                    // MainActivity.text. With a 500-character text, position 498 continues and 499
                    // stops.
                    if(activity.currentPosition < MainActivity.text.length() - 1)
                    {   // More text remains: continue with the next page
                        ivTTSPlay.setBackgroundResource(R.drawable.stopnormal);
                        activity.invalidateTextSelectedMarking();
                        int index = activity.curlView.getPageIndex();

                        // Stored in the static MainActivity.ttsSpeakHandler, it turns to the page
                        // after the current one 1 s later.
                        MainActivity.ttsSpeakHandler = new TtsSpeakHandler(this, index);
                        MainActivity.ttsSpeakHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                    else
                    {
                        ivTTSPlay.setBackgroundResource(R.drawable.forwardnormal);
                        activity.stopSpeaking();
                        MainActivity.ttsPlaying = false;
                    }
                }
                else
                {
                    ivTTSPlay.setBackgroundResource(R.drawable.forwardnormal);
                }
            }
        }
    }
}
