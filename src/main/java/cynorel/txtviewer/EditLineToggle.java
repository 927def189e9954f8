/*
 * Shows or hides the edit-line bar (lyEdit) and sets its button icon to match, keeping the state
 * in the activity's selectTextVisible flag. Hiding needs no checks. Showing is refused with a
 * toast when a text file has no selected name or no text, or when an image file has no images.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class EditLineToggle implements View.OnClickListener {
    final MainActivity activity;

    EditLineToggle(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ImageView mIvEditLineBtn = (ImageView) activity.findViewById(R.id.ivEditLineBtn);
        LinearLayout mLayEdit = (LinearLayout) activity.findViewById(R.id.lyEdit);
        // If the bar is open, close it and stop here; the content checks below apply only to
        // opening it.
        if (activity.selectTextVisible) {
            activity.selectTextVisible = false;
            mIvEditLineBtn.setBackgroundResource(R.drawable.editline_dis);
            mLayEdit.setVisibility(View.GONE);
            return;
        }
        // fLoading ends as 0 when the bar may be shown and 1 when it must not; it starts at 1.
        int fLoading = 1;
        // A text file needs both a selected file name and non-empty text. An image file needs at
        // least one entry in imageFiles. Any other kind passes.
        if (MainActivity.fileKind == FileKind.FILE_KIND_TEXT) {
            if (AppUtils.getSelectedFile(activity.getApplicationContext()).length() == 0) {
                fLoading = 1;
            } else if (MainActivity.text == null || MainActivity.text.length() <= 0) {
                fLoading = 1;
            } else if (MainActivity.fileKind != FileKind.FILE_KIND_IMAGE || activity.imageFiles.size() != 0) {
                fLoading = 0;
            }
        } else if (MainActivity.fileKind == FileKind.FILE_KIND_IMAGE && activity.imageFiles.size() == 0) {
            fLoading = 1;
        } else {
            fLoading = 0;
        }
        if (fLoading == 0) {
            activity.selectTextVisible = true;
            mIvEditLineBtn.setBackgroundResource(R.drawable.editline);
            mLayEdit.setVisibility(View.VISIBLE);
            // Opening the bar also hides the main menu through hideMenu.
            activity.hideMenu();
            return;
        }
        // The activity's shared toast is given the can_not_hide_menu message and shown.
        activity.toast.setText(R.string.can_not_hide_menu);
        activity.toast.show();
    }
}
