/*
 * Opens a full-screen help dialog with no title that shows the activity's help bitmap. A tap on
 * the image goes to HelpDismissListener, which closes the dialog.
 */
package cynorel.txtviewer;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

final class HelpDialogListener implements View.OnClickListener {
    final MainActivity activity;

    HelpDialogListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        final Dialog helpdlg = new Dialog(this.activity);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView.
        helpdlg.requestWindowFeature(1);
        helpdlg.setContentView(R.layout.help);
        // The bitmap is loaded into activity.helpImage here, so it must come before it is wrapped
        // in a BitmapDrawable below.
        this.activity.loadHelpImage();
        ImageView imview = (ImageView) helpdlg.findViewById(R.id.ivHelp);
        imview.setBackgroundDrawable(new BitmapDrawable(this.activity.helpImage));
        WindowManager.LayoutParams lpr = new WindowManager.LayoutParams();
        lpr.copyFrom(helpdlg.getWindow().getAttributes());
        lpr.width = WindowManager.LayoutParams.FILL_PARENT;
        lpr.height = WindowManager.LayoutParams.FILL_PARENT;
        // The copied attributes, with FILL_PARENT width and height, are applied after show, so
        // they reach the window that is now on screen.
        helpdlg.show();
        helpdlg.getWindow().setAttributes(lpr);
        imview.setOnClickListener(new HelpDismissListener(this, helpdlg));
    }
}
