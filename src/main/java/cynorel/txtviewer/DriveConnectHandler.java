/*
 * Reacts to drive connection messages. Message code 1 shows the drive file list, hides the connect
 * panel and invalidates the adapter. Any other code goes only to the base Handler.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import cynorel.txtviewer.Folder.MyFileListView;

final class DriveConnectHandler extends Handler {
        final MainActivity activity;

        DriveConnectHandler(MainActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public final void handleMessage(Message msg) {
            // Only code 1 changes the UI, but the base handleMessage below still runs for every
            // code, including 1.
            if ( msg.what == 1 ) {
                MyFileListView fileList = (MyFileListView) activity.findViewById(R.id.lvDrive);
                fileList.setVisibility(View.VISIBLE);

                LinearLayout lyDriveConnect = (LinearLayout) activity.findViewById(R.id.lyDriveConnect);
                lyDriveConnect.setVisibility(View.GONE);

                // Invalidated rather than merely changed, so the list treats its old data as no
                // longer valid.
                activity.driveFileAdapter.notifyDataSetInvalidated();
            }

            super.handleMessage(msg);
        }
    }
