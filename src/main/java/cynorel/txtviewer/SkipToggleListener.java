/*
 * Flips service.skipEnabled on each click and sets the given button's background to match: skip
 * when enabled, skip_s when disabled. It acts like SkipToggleAltListener on the same flag.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.ImageButton;

final class SkipToggleListener implements View.OnClickListener
{
	final PanelService service;
	private final ImageButton button;
	
	SkipToggleListener(PanelService service, ImageButton button)
	{
		this.service = service;
		this.button = button;
	}
	
	public final void onClick(View v)
	{
		if (service.skipEnabled) {
			service.skipEnabled = false;
			button.setBackgroundResource(R.drawable.skip_s);
		} else {
			service.skipEnabled = true;
			button.setBackgroundResource(R.drawable.skip);
		}
	}
}
