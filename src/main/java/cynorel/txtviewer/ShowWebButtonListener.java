/*
 * Shows the web bottom button bar and sets the static webButtonShown flag, the reverse of
 * HideWebButtonListener.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.LinearLayout;

final class ShowWebButtonListener implements View.OnClickListener
{
	final PanelService service;
	
	ShowWebButtonListener(PanelService service)
	{
		this.service = service;
	}
	
	public final void onClick(View v)
	{
		PanelService.webButtonShown = true;
		((LinearLayout) PanelService.panelLayout.findViewById(R.id.lyWebBottomButton)).setVisibility(View.VISIBLE);
	}
}
