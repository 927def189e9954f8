/*
 * Any message delivered to this handler, whatever its what or data, makes the activity refresh
 * itself.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

final class ActivityRefreshHandler extends Handler 
{
	final MainActivity activity;
	ActivityRefreshHandler(MainActivity activity) { this.activity = activity; }
    @Override
    public final void handleMessage(Message msg) 
    {
    	activity.refreshActivity();
    }
};
