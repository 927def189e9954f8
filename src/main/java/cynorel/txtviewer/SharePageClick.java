/*
 * Renders the current curl page to a bitmap and saves it as a JPEG under TextViewer_Share on
 * external storage, named by the current time in milliseconds. It then opens that file with
 * openFilePath, passing true.
 */
package cynorel.txtviewer;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import java.io.File;

final class SharePageClick implements View.OnClickListener {
    final MainActivity activity;

    SharePageClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Bitmap pb = activity.renderPage(activity.curlView.getPageIndex());
        if (pb != null) {
            String sPath = Environment.getExternalStorageDirectory() + "/TextViewer_Share/" + System.currentTimeMillis() + ".jpg";
            // The folder is created before saving; mkdir on a folder that already exists returns
            // false and changes nothing.
            new File(Environment.getExternalStorageDirectory() + "/TextViewer_Share").mkdir();
            AppUtils.saveBitmapAsJpeg(pb, sPath);
            MainActivity.openFilePath(activity, sPath, true);
        }
    }
}
