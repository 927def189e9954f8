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

        if(errorMsg.equals(MainActivity.ttsErrorMarker))
        {
            // A stop reported less than 200 ms after speaking started is treated as an engine error.
            if(errorMsg.length() > 0 && (System.currentTimeMillis() - MainActivity.lastSpeakTime) < 200) {
                ImageView ivTTSPlay = (ImageView) activity.findViewById(R.id.ivTTSPlay);
                ivTTSPlay.setBackgroundResource(R.drawable.forwardnormal);
                MainActivity.stopSpeaking(activity);
                MainActivity.isSpeaking = false;
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.tts_error), Toast.LENGTH_LONG).show();
            } else {
                // Reset play button image
                ImageView ivTTSPlay = (ImageView) activity.findViewById(R.id.ivTTSPlay);

                if(MainActivity.isSpeaking)
                {
                    if(activity.textPosition < MainActivity.fullText.length() - 1)
                    {   // More text remains: continue with the next page
                        ivTTSPlay.setBackgroundResource(R.drawable.stopnormal);
                        activity.ttsEngine.setPlaying(false);
                        int index = activity.ttsEngine.getPosition();

                        MainActivity.ttsSpeakHandler = new TtsSpeakHandler(this, index);
                        MainActivity.ttsSpeakHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                    else
                    {
                        ivTTSPlay.setBackgroundResource(R.drawable.forwardnormal);
                        MainActivity.stopSpeaking(activity);
                        MainActivity.isSpeaking = false;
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
