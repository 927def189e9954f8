/*
 * Flips the stored portrait setting and then re-lays out the main activity.
 */
package cynorel.txtviewer;

import android.view.View;

final class NextPageClick implements View.OnClickListener {
    final MainActivity activity;

    NextPageClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!AppUtils.isPortrait(activity.getApplicationContext())) {
            AppUtils.setIsPortrait(activity.getApplicationContext(), true);
        } else {
            // When leaving portrait with an image file open, an even page index moves to the next
            // odd one, is clamped to the last page, and that page is loaded.
            AppUtils.setIsPortrait(activity.getApplicationContext(), false);
            if (MainActivity.fileKind == FileKind.FILE_KIND_IMAGE) {
                activity.currentPage = activity.curlView.getPageIndex();
                if (activity.currentPage % 2 == 0) {
                    activity.currentPage = activity.currentPage + 1;
                    // With image split set to 1, each image counts as two pages. With 3 images and
                    // no split, index 2 becomes 3 and is clamped back to 2; with split the limit
                    // is 6, so it stays 3.
                    int total = activity.imageFiles.size();
                    if (AppUtils.getImageSplit(activity.getApplicationContext()) == 1) {
                        total = total * 2;
                    }
                    if (activity.currentPage >= total) {
                        activity.currentPage = total - 1;
                    }
                    activity.curlView.setPageIndex(activity.currentPage);
                    activity.loadPage(activity.getApplicationContext(), 0, 0, 0, true);
                }
            }
        }
        // updateLayout runs in every case, after the setting has changed.
        activity.updateLayout();
    }
}
