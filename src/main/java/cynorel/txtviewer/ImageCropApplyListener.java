/*
 * Turns the center seek bar into a zoom factor and updates the crop preview view when crop
 * rectangles exist. It then copies the saved crop margins and the zoom into the activity and opens
 * the crop tool.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;

final class ImageCropApplyListener implements View.OnClickListener {

    ImageCropApplyListener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    public final void onClick(View v) {
        CropImageSetView drawing;
        SeekBar seekbar = (SeekBar) activity.findViewById(R.id.sbImageCenter);
        // Zoom is (800 + progress) / 2000, so progress 0 gives 0.4 and progress 200 gives 0.5.
        float zoom = (float) (800 + seekbar.getProgress()) / (float) 2000;
        // With no crop rectangles the preview is not touched, but the margins and zoom are still
        // stored.
        if ((activity.cropRects != null) && (activity.cropRects.size() > 0)) {
            if (MainActivity.appUtils.getImageSplit(activity.getApplicationContext()) == 1)
                activity.cropRects.get(activity.cropIndex / 2);
            else
                activity.cropRects.get(activity.cropIndex);

            drawing = (CropImageSetView) activity.findViewById(R.id.lyCropSetDraw);
            drawing.setPage(activity.cropPage);

            RadioButton opOnePage = (RadioButton) activity.findViewById(R.id.cbOnePage);
            drawing.setCenter(zoom);
            drawing.setOnePage(opOnePage.isChecked());
            drawing.invalidate();
        }

        // The margins are read again from the stored settings and replace whatever values the
        // activity held.
        activity.cropMarginLeft = AppUtils.getCropMarginLeft(activity.getApplicationContext());
        activity.cropMarginTop = AppUtils.getCropMarginTop(activity.getApplicationContext());
        activity.cropMarginRight = AppUtils.getCropMarginRight(activity.getApplicationContext());
        activity.cropMarginBottom = AppUtils.getCropMarginBottom(activity.getApplicationContext());
        activity.cropZoom = zoom;
        activity.showTool(ToolType.TOOLS_IMAGE_CROP);
    }

}
