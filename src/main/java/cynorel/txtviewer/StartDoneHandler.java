/*
 * Sets up the panel screen once starting has finished. It dismisses and clears the activity's
 * progress dialog, then replaces lyHelp1 with lyHelp2 plus one layout chosen by the stored panel
 * button position, with fades. It then disables bt2x2, enables bt3x3, shows the settings button
 * and shows a toast. The layout choice matches IntroLayoutHandler's running-service case, but the
 * hidden layouts here stay INVISIBLE instead of GONE.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

final class StartDoneHandler extends Handler {
    final TextViewerPanelActivity activity;

    StartDoneHandler(TextViewerPanelActivity textviewerpanelactivity) {
        activity = textviewerpanelactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Clearing the field after dismissing means a second message skips this step.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        LinearLayout linearlayout = (LinearLayout) activity.findViewById(R.id.lyHelp1);
        LinearLayout linearlayout1 = (LinearLayout) activity.findViewById(R.id.lyHelp2);
        LinearLayout linearlayout2 = (LinearLayout) activity.findViewById(R.id.lyHelp3);
        LinearLayout linearlayout3 = (LinearLayout) activity.findViewById(R.id.lyHelp4);
        LinearLayout linearlayout4 = (LinearLayout) activity.findViewById(R.id.lyHelp5);
        LinearLayout linearlayout5 = (LinearLayout) activity.findViewById(R.id.lyHelp6);
        // INVISIBLE keeps each help layout's space, so showing one of them does not shift the
        // others.
        linearlayout.setVisibility(View.INVISIBLE);
        linearlayout1.setVisibility(View.VISIBLE);
        linearlayout2.setVisibility(View.INVISIBLE);
        linearlayout3.setVisibility(View.INVISIBLE);
        linearlayout4.setVisibility(View.INVISIBLE);
        linearlayout5.setVisibility(View.INVISIBLE);
       
        // This is the same reversed mapping as IntroLayoutHandler: 0 shows lyHelp6 and 3 shows
        // lyHelp3, and any other value shows none of the four.
        int i = AppUtils.getPanelButtonPosition(activity.getApplicationContext());
        if (i == 0)
            linearlayout5.setVisibility(View.VISIBLE);
        else
        if (i == 1)
            linearlayout4.setVisibility(View.VISIBLE);
        else
        if (i == 2)
            linearlayout3.setVisibility(View.VISIBLE);
        else
        if (i == 3)
            linearlayout2.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.fade_out);
        Animation animation1 = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.fade_in);
        // lyHelp1 fades out while lyHelp2 and the chosen layout share one fade-in.
        linearlayout.setAnimation(animation);
        linearlayout1.setAnimation(animation1);
       
        if (i == 0)
            linearlayout5.setAnimation(animation1);
        else
        if (i == 1)
            linearlayout4.setAnimation(animation1);
        else
        if (i == 2)
            linearlayout3.setAnimation(animation1);
        else
        if (i == 3)
            linearlayout2.setAnimation(animation1);
        Button button1 = (Button) activity.findViewById(R.id.bt2x2);
        Button button2 = (Button) activity.findViewById(R.id.bt3x3);
        ImageButton imagebutton = (ImageButton) activity.findViewById(R.id.ibtSettings);
        // bt2x2 off and bt3x3 on is the reverse of what StopPanelListener sets.
        button1.setEnabled(false);
        imagebutton.setVisibility(View.VISIBLE);        
        button2.setEnabled(true);
        Toast.makeText(activity.getApplicationContext(), R.string.start_done, Toast.LENGTH_SHORT).show();
        super.handleMessage(message);
    }
}
