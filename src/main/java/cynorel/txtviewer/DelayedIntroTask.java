/*
 * Runs an empty background step, then on the main thread posts a message that IntroLayoutHandler
 * handles one second later to swap out the intro layout.
 */
package cynorel.txtviewer;

import android.os.AsyncTask;

final class DelayedIntroTask extends AsyncTask {
    final TextViewerPanelActivity activity;

    DelayedIntroTask(TextViewerPanelActivity textviewerpanelactivity) {
        activity = textviewerpanelactivity;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Void void1 = (Void)obj;
        (new IntroLayoutHandler(this)).sendEmptyMessageDelayed(0, 1000L);
        super.onPostExecute(void1);
    }
}
