/*
 * On click, calls the service's refreshBackground and does nothing else; RefreshHandler2 does the
 * same from a message.
 */
package cynorel.txtviewer;

import android.view.View;

final class RefreshClickListener3
	implements View.OnClickListener
{
	final PanelService service;

	RefreshClickListener3(PanelService service) {
		this.service = service;
	}

	@Override
	public final void onClick(View view) {
		this.service.refreshBackground();
	}
}
