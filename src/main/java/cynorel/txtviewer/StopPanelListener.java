/*
 * Stops PanelService on click and returns the screen to its stopped state. lyHelp1 is shown and
 * the other help layouts are hidden; bt2x2 is enabled, bt3x3 disabled and the settings button
 * removed; then a toast is shown. This undoes the changes StartDoneHandler makes.
 */
package cynorel.txtviewer;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

final class StopPanelListener implements View.OnClickListener {
    final TextViewerPanelActivity activity;

    StopPanelListener(TextViewerPanelActivity textviewerpanelactivity) {
        activity = textviewerpanelactivity;
    }

    @Override
    public final void onClick(View view) {
        // The views are updated whether or not the service was running.
        activity.stopService(new Intent(activity, PanelService.class));
        LinearLayout linearlayout = (LinearLayout) activity.findViewById(R.id.lyHelp1);
        LinearLayout linearlayout1 = (LinearLayout) activity.findViewById(R.id.lyHelp2);
        LinearLayout linearlayout2 = (LinearLayout) activity.findViewById(R.id.lyHelp3);
        LinearLayout linearlayout3 = (LinearLayout) activity.findViewById(R.id.lyHelp4);
        LinearLayout linearlayout4 = (LinearLayout) activity.findViewById(R.id.lyHelp5);
        LinearLayout linearlayout5 = (LinearLayout) activity.findViewById(R.id.lyHelp6);
        // Hidden layouts are INVISIBLE and keep their space, so the screen does not reflow.
        linearlayout.setVisibility(View.VISIBLE);
        linearlayout1.setVisibility(View.INVISIBLE);
        linearlayout2.setVisibility(View.INVISIBLE);
        linearlayout3.setVisibility(View.INVISIBLE);
        linearlayout4.setVisibility(View.INVISIBLE);
        linearlayout5.setVisibility(View.INVISIBLE);
        Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.fade_out);
        Animation animation1 = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.fade_in);
        // Only lyHelp2 and lyHelp3 get the fade-out. The other hidden layouts vanish at once,
        // including whichever of lyHelp4 to lyHelp6 StartDoneHandler may have shown.
        linearlayout.setAnimation(animation1);
        linearlayout1.setAnimation(animation);
        linearlayout2.setAnimation(animation);
       
        Button button1 = (Button) activity.findViewById(R.id.bt2x2);
        Button button2 = (Button) activity.findViewById(R.id.bt3x3);
        ImageButton imagebutton = (ImageButton) activity.findViewById(R.id.ibtSettings);
        
        button1.setEnabled(true);
        // GONE removes the settings button along with its space, unlike the help layouts above.
        imagebutton.setVisibility(View.GONE);
        button2.setEnabled(false);
        Toast.makeText(activity.getApplicationContext(), R.string.stop_done, Toast.LENGTH_SHORT).show();
    }
}
