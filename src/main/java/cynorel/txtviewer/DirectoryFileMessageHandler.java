/*
 * Reads the directory and file name from a message's data bundle and hands both to
 * setEntryDirectoryAlt in one call.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

// Handler that passes a directory and file name to the activity.
final class DirectoryFileMessageHandler extends Handler 
{
	final MainActivity activity;
	DirectoryFileMessageHandler(MainActivity activity) { this.activity = activity; }
    @Override
    public final void handleMessage(Message msg) 
    {
        // Absent keys yield empty strings, so neither argument passed on is null.
        String szDir = msg.getData().getString("szDir", "");
        String szFileName = msg.getData().getString("szFileName", "");
        activity.setEntryDirectoryAlt(szDir, szFileName);
        super.handleMessage(msg);
    }
}
