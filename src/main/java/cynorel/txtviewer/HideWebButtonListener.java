/*
 * Hides the web bottom button bar and clears the static webButtonShown flag, the reverse of
 * ShowWebButtonListener.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.LinearLayout;

final class HideWebButtonListener implements View.OnClickListener
{
	final PanelService service;
	
	HideWebButtonListener(PanelService synService)
	{
		this.service = synService;
	}
	
	public final void onClick(View v)
	{
		((LinearLayout) PanelService.panelLayout.findViewById(R.id.lyWebBottomButton)).setVisibility(View.GONE);
		PanelService.webButtonShown = false;
	}
}
