/*
 * Hides the option rows and resets the scroll tracking that OptionPanelScrollListener shares
 * through the panel: if lyOption3 is showing, both rows go GONE with a fade_out, then history and
 * lastPosition return to zero.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

final class OptionPanelHandler extends Handler {
    final PanelService panel;

    OptionPanelHandler(PanelService panel) {
      this.panel = panel;
    }

    @Override
    public final void handleMessage(Message message) {
      LinearLayout option3 = (LinearLayout)PanelService.panelLayout.findViewById(R.id.lyOption3);
      LinearLayout option2 = (LinearLayout)PanelService.panelLayout.findViewById(R.id.lyOption2);
      // Only lyOption3's visibility is checked; lyOption2 is hidden together with it.
      if(option3.getVisibility() == View.VISIBLE) {
        option3.setVisibility(View.GONE);
        option2.setVisibility(View.GONE);
        Animation fadeOut = AnimationUtils.loadAnimation(panel.getApplicationContext(), R.anim.fade_out);
        option3.setAnimation(fadeOut);
        option2.setAnimation(fadeOut);
      }

      // Zero is not the increase code 2, so the scroll listener will show the rows again until
      // tabCount increases in a row refill the history.
      for(int i = 0; i < panel.tabCount; i++) {
        panel.history[i] = 0;
      }

      // lastPosition 0 makes the next positive scroll value count as an increase.
      panel.lastPosition = 0;
      super.handleMessage(message);
    }
  }
