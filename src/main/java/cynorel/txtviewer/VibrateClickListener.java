/*
 * While busy is false, vibrates for 50 ms, then slides the panel left if lockedPosition is set and
 * otherwise restores its position.
 */
package cynorel.txtviewer;

import android.os.Vibrator;
import android.view.View;

final class VibrateClickListener implements View.OnClickListener
{
	final PanelService service;
	
	VibrateClickListener(PanelService service)
	{
		this.service = service;
	}
	
	public final void onClick(View v)
	{
		if (!PanelService.busy) {
			((Vibrator) service.getSystemService("vibrator")).vibrate(50);
			if (PanelService.lockedPosition)
				PanelService.slideLeft(service, service.panelLayoutParams);
			else
				service.restorePanelPosition();
		}
	}
}
