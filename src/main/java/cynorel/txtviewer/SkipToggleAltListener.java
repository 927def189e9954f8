/*
 * Flips the shared service.skipEnabled flag on each click and shows skip on the given button when
 * it becomes true, skip_s when false. Any button wired to either toggle listener changes the same
 * flag.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.ImageButton;

final class SkipToggleAltListener implements View.OnClickListener
{
	final PanelService service;
	private final ImageButton button;
	
	SkipToggleAltListener(PanelService service, ImageButton button)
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
