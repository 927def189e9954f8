package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

final class TtsSpeakHandler extends Handler {
    final TtsMessageHandler parent;
    private final int index;

    TtsSpeakHandler(TtsMessageHandler parent, int index) {
        this.parent = parent;
        this.index = index;
    }
    @Override
    public final void handleMessage(Message msg)
    {
        parent.activity.ttsEngine.setPosition(index + 1);
        Bookmark bm = parent.activity.getPage(index + 1);
        if(bm.start == bm.end)
            MainActivity.stopSpeaking(parent.activity);
        else
        {
            String curString = MainActivity.fullText.substring(bm.start, bm.end);
            MainActivity.speakSentence(parent.activity, curString);
            parent.activity.highlightText(parent.activity.getApplicationContext(), parent.activity.ttsEngine.getPosition(), bm.start, bm.end, true);
        }

        super.handleMessage(msg);
    }
}
