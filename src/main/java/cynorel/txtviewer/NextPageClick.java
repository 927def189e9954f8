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
            AppUtils.setIsPortrait(activity.getApplicationContext(), false);
            if (MainActivity.currentFileKind == FileKind.FILE_KIND_IMAGE) {
                activity.pageIndex = activity.pageView.getCurrentPage();
                if (activity.pageIndex % 2 == 0) {
                    activity.pageIndex = activity.pageIndex + 1;
                    int total = activity.imageFiles.size();
                    if (AppUtils.getImageSplit(activity.getApplicationContext()) == 1) {
                        total = total * 2;
                    }
                    if (activity.pageIndex >= total) {
                        activity.pageIndex = total - 1;
                    }
                    activity.pageView.setCurrentPage(activity.pageIndex);
                    activity.reloadPages(activity.getApplicationContext(), 0, 0, 0, true);
                }
            }
        }
        activity.updateLayout();
    }
}
