/*
 * Toggles the second option row on each message: it fades the row out when it is visible and fades
 * it in otherwise. The third option row is always hidden first. Both rows are looked up in
 * PanelService's static panelLayout, which must already exist when a message arrives.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

final class OptionToggleHandler extends Handler
{
	final PanelService service;

	OptionToggleHandler(PanelService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message message) {
		LinearLayout option3Layout = (LinearLayout)PanelService.panelLayout.findViewById(R.id.lyOption3);
		option3Layout.setVisibility(View.GONE);

		LinearLayout option2Layout = (LinearLayout)PanelService.panelLayout.findViewById(R.id.lyOption2);
		// 0 is View.VISIBLE, so a row that is INVISIBLE or GONE counts as hidden and gets shown.
		if (option2Layout.getVisibility() == 0) {
			option2Layout.setVisibility(View.GONE);
			option2Layout.setAnimation(AnimationUtils.loadAnimation(this.service.getApplicationContext(), R.anim.fade_out));
		} else {
			option2Layout.setVisibility(View.VISIBLE);
			option2Layout.setAnimation(AnimationUtils.loadAnimation(this.service.getApplicationContext(), R.anim.fade_in));
		}

		super.handleMessage(message);
	}
}
