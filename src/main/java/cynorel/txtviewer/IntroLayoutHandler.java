/*
 * Replaces the intro layout with the button layout and some help layouts when its message arrives.
 * Which help layouts appear depends on whether the panel service is running. When it runs, lyHelp2
 * is shown plus one of lyHelp3 to lyHelp6, chosen by the stored panel button position; otherwise
 * lyHelp1 is shown. Each swap fades the intro out and the new layouts in. The activity is reached
 * through the DelayedIntroTask that created this handler.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

final class IntroLayoutHandler extends Handler {
    final DelayedIntroTask task;

    IntroLayoutHandler(DelayedIntroTask delayedintrotask) {
        task = delayedintrotask;
    }

    @Override
    public final void handleMessage(Message message) {
        // The service state is read when the message is handled, one second after the task
        // finishes, not when the task started.
        if (task.activity.isPanelServiceRunning()) {
        	LinearLayout layout = (LinearLayout) task.activity.findViewById(R.id.lyIntro);
        	// GONE, so the intro takes no space once it is replaced.
        	layout.setVisibility(View.GONE);
            LinearLayout linearlayout1 = (LinearLayout) task.activity.findViewById(R.id.lyButton);
            linearlayout1.setVisibility(View.VISIBLE);
            LinearLayout linearlayout2 = (LinearLayout) task.activity.findViewById(R.id.lyHelp2);
            linearlayout2.setVisibility(View.VISIBLE);
            LinearLayout linearlayout3 = (LinearLayout) task.activity.findViewById(R.id.lyHelp3);
            LinearLayout linearlayout4 = (LinearLayout) task.activity.findViewById(R.id.lyHelp4);
            LinearLayout linearlayout5 = (LinearLayout) task.activity.findViewById(R.id.lyHelp5);
            LinearLayout linearlayout6 = (LinearLayout) task.activity.findViewById(R.id.lyHelp6);
            // All four position layouts are hidden first, so only the one chosen below is visible,
            // whatever state they had before.
            linearlayout3.setVisibility(View.GONE);
            linearlayout4.setVisibility(View.GONE);
            linearlayout5.setVisibility(View.GONE);
            linearlayout6.setVisibility(View.GONE);
           
            // Positions map in reverse order: 0 shows lyHelp6, 1 shows lyHelp5, 2 shows lyHelp4
            // and 3 shows lyHelp3. Any other value leaves all four hidden.
            int i = AppUtils.getPanelButtonPosition(task.activity.getApplicationContext());
            if (i == 0)
                linearlayout6.setVisibility(View.VISIBLE);
            else
            if (i == 1)
                linearlayout5.setVisibility(View.VISIBLE);
            else
            if (i == 2)
                linearlayout4.setVisibility(View.VISIBLE);
            else
            if (i == 3)
                linearlayout3.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(task.activity.getApplicationContext(), R.anim.fade_out);
            // One fade-in Animation object is attached to every layout that appears, so they all
            // share its timing.
            Animation animation1 = AnimationUtils.loadAnimation(task.activity.getApplicationContext(), R.anim.fade_in);
            layout.setAnimation(animation);
            linearlayout1.setAnimation(animation1);
           
            linearlayout2.setAnimation(animation1);
           
            // This uses the same mapping as above, so the fade-in lands on the layout just made
            // visible.
            if (i == 0)
                linearlayout6.setAnimation(animation1);
            else
            if (i == 1)
                linearlayout5.setAnimation(animation1);
            else
            if (i == 2)
                linearlayout4.setAnimation(animation1);
            else
            if (i == 3)
                linearlayout3.setAnimation(animation1);
        } else {
            // Without the service, only the buttons and the first help layout replace the intro.
            LinearLayout linearlayout = (LinearLayout) task.activity.findViewById(R.id.lyIntro);
            linearlayout.setVisibility(View.GONE);
            LinearLayout linearlayout7 = (LinearLayout) task.activity.findViewById(R.id.lyButton);
            linearlayout7.setVisibility(View.VISIBLE);
            LinearLayout linearlayout8 = (LinearLayout) task.activity.findViewById(R.id.lyHelp1);
            linearlayout8.setVisibility(View.VISIBLE);
            Animation animation2 = AnimationUtils.loadAnimation(task.activity.getApplicationContext(), R.anim.fade_out);
            Animation animation3 = AnimationUtils.loadAnimation(task.activity.getApplicationContext(), R.anim.fade_in);
            linearlayout.setAnimation(animation2);
            linearlayout7.setAnimation(animation3);
            linearlayout8.setAnimation(animation3);
        }
        super.handleMessage(message);
    }
}
