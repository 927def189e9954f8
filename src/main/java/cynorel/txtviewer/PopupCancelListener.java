/*
 * Cancel button of lyPopup: it hides the popup and plays the fade_out animation on it, taking the
 * context from the owning PanelTouchListener3's service. Nothing else follows.
 */
package cynorel.txtviewer;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

final class PopupCancelListener implements View.OnClickListener {
	final PanelTouchListener3 owner;

	PopupCancelListener(PanelTouchListener3 owner) {
	  this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
	  LinearLayout popup = (LinearLayout)PanelService.panelLayout.findViewById(R.id.lyPopup);
	  popup.setVisibility(View.GONE);
	  Animation fadeOut = AnimationUtils.loadAnimation(owner.service.getApplicationContext(), R.anim.fade_out);
	  popup.startAnimation(fadeOut);
	}
	}
