/*
 * Turns the reader to the page after the captured index. It then speaks and highlights that page's
 * text range, or stops speaking if the range is empty.
 */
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
        parent.activity.curlView.setPageIndex(index + 1);
        PageInfo bm = parent.activity.getPageInfo(index + 1);
        // An empty page range, with start equal to end, stops speech instead of speaking.
        if(bm.start == bm.end)
            parent.activity.stopSpeaking();
        else
        {
            String curString = MainActivity.text.substring(bm.start, bm.end);
            parent.activity.speak(curString);
            parent.activity.highlightText(parent.activity.getApplicationContext(), parent.activity.curlView.getPageIndex(), bm.start, bm.end, true);
        }

        super.handleMessage(msg);
    }
}
