package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

/**
 * Each message hides option 3 and flips option 2 between VISIBLE (0) and GONE (8) with a matching
 * fade. The message content is ignored.
 */
final class OptionToggleHandler extends Handler
{
	final PanelService service;

	OptionToggleHandler(PanelService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message message) {
		LinearLayout option3Layout = (LinearLayout)PanelService.panelLayout.findViewById(R.id.lyOption3);
		option3Layout.setVisibility(8);

		LinearLayout option2Layout = (LinearLayout)PanelService.panelLayout.findViewById(R.id.lyOption2);
		if (option2Layout.getVisibility() == 0) {
			option2Layout.setVisibility(8);
			option2Layout.setAnimation(AnimationUtils.loadAnimation(this.service.getApplicationContext(), R.anim.fade_out));
		} else {
			option2Layout.setVisibility(0);
			option2Layout.setAnimation(AnimationUtils.loadAnimation(this.service.getApplicationContext(), R.anim.fade_in));
		}

		super.handleMessage(message);
	}
}
