/*
 * Loads the file list on click once storage access is available, first asking for read and write
 * storage permissions when needed.
 */
package cynorel.txtviewer;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

final class StoragePermissionClickListener implements View.OnClickListener {
    final MainActivity activity;

    StoragePermissionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        // Below API 23, permissions are granted at install, so the list loads directly.
        if(Build.VERSION.SDK_INT >= 23)
        {
            if(android.support.v4.content.ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
                    && android.support.v4.content.ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED)
            {
                activity.loadFileList(activity);
            }
            else
            {
                // Request code 1234 identifies this request when the result returns to the
                // activity's permission callback. The list is not loaded here.
                activity.requestPermissions(
                        new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1234);
            }
        }
        else
        {
            activity.loadFileList(activity);
        }
    }
}
