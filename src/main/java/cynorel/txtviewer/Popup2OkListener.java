/*
 * OK button of lyPopup2: it hides the popup with a fade_out animation, then calls
 * PanelService.openNextFile on the owning PanelTouchListener3's service.
 */
package cynorel.txtviewer;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

final class Popup2OkListener implements View.OnClickListener {
    final PanelTouchListener3 owner;

    Popup2OkListener(PanelTouchListener3 owner) {
      this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
      LinearLayout popup = (LinearLayout)PanelService.panelLayout.findViewById(R.id.lyPopup2);
      popup.setVisibility(View.GONE);
      Animation fadeOut = AnimationUtils.loadAnimation(owner.service.getApplicationContext(), R.anim.fade_out);
      popup.startAnimation(fadeOut);
      // Called only after the popup is set GONE, so the next file opens with the popup already
      // dismissed.
      PanelService.openNextFile(this.owner.service);
    }
  }
