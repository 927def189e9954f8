/*
 * Decides on each scroll value whether to show the lyOption3 and lyOption2 rows. panel.history is
 * a sliding record of move directions (2 for an increase, 1 otherwise), and panel.positions holds
 * recent values, newest first. The rows show unless every recorded move was an increase, or unless
 * they are hidden and some neighbouring pair among the last five values lies within 30 dp. Showing
 * restarts a 3 s Timer whose HideOptionTimerTask later posts to optionHandler.
 */
package cynorel.txtviewer;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import java.util.Timer;

final class OptionPanelScrollListener implements OnValueChangedListener {
    final PanelService panel;

    OptionPanelScrollListener(PanelService panel) {
      this.panel = panel;
    }

    @Override
    public final void onValueChanged(int value) {
      try {
        boolean show = true;

        int i;
        // Shifts history left by one and drops the oldest entry; the newest direction goes into
        // the last slot.
        for(i = 0; i < panel.tabCount - 1; i++) {
          panel.history[i] = panel.history[i + 1];
        }

        // Equal values count as 1, so a repeated value breaks an all-increase run.
        if(panel.lastPosition < value) {
          panel.history[panel.tabCount - 1] = 2;
        } else {
          panel.history[panel.tabCount - 1] = 1;
        }

        panel.lastPosition = value;

        // stays hidden only while every recorded move was an increase
        show = false;

        // For example, with tabCount 3 the history {2,2,2} keeps show false and {2,1,2} sets it
        // true.
        for(i = 0; i < panel.tabCount; i++) {
          if(panel.history[i] != 2) {
            show = true;
            break;
          }
        }

        // positions shifts the other way, so index 0 holds the newest value; indexes 0 to 4 are
        // read below.
        for(i = panel.tabCount - 2; i >= 0; i--) {
          panel.positions[i + 1] = panel.positions[i];
        }

        panel.positions[0] = value;
        LinearLayout option2 = (LinearLayout)PanelService.panelLayout.findViewById(R.id.lyOption2);
        if(option2.getVisibility() == View.GONE && show) {
          Context context = panel.getApplicationContext();
          int minGap = AppUtils.dpToPxInt(context, 30);
          // Checked only while lyOption2 is hidden: for example, two values 20 dp apart against
          // the 30 dp gap keep the rows hidden.
          if(PanelService.absDiff(panel, panel.positions[0], panel.positions[1]) <= minGap || PanelService.absDiff(panel, panel.positions[1], panel.positions[2]) <= minGap || PanelService.absDiff(panel, panel.positions[2], panel.positions[3]) <= minGap || PanelService.absDiff(panel, panel.positions[3], panel.positions[4]) <= minGap) {
            show = false;
          }
        }

        LinearLayout option3 = (LinearLayout)PanelService.panelLayout.findViewById(R.id.lyOption3);
        boolean wasVisible;
        if(show) {
          if(option3.getVisibility() == View.VISIBLE) {
            wasVisible = true;
          } else {
            wasVisible = false;
          }

          option3.setVisibility(View.VISIBLE);
          option2.setVisibility(View.VISIBLE);
          // The fade-in plays only on a change from hidden to visible, so repeated scrolls while
          // the rows are shown do not restart it.
          if(!wasVisible) {
            Animation fadeIn = AnimationUtils.loadAnimation(panel.getApplicationContext(), R.anim.fade_in);
            option3.setAnimation(fadeIn);
            option2.setAnimation(fadeIn);
          }

          // Cancels any pending hide timer so that only the newest 3 s countdown fires.
          if(panel.hideTimer != null) {
            panel.hideTimer.cancel();
            panel.hideTimer = null;
          }

          panel.hideTimer = new Timer();
          panel.hideTimer.schedule(new HideOptionTimerTask(this), 3000L);
          return;
        }

        // The rows are hidden at once, with no animation.
        option3.setVisibility(View.GONE);
        option2.setVisibility(View.GONE);
        return;
      } catch (Exception e) {
        PanelService.messageHandler.sendEmptyMessage(0);
        return;
      } catch (Error e) {
        PanelService.messageHandler.sendEmptyMessage(0);
      }
    }
  }
