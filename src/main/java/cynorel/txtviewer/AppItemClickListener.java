/*
 * Forwards a tap on an app-list row to the service, passing only the row position; the view and id
 * are ignored.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.AdapterView;

final class AppItemClickListener implements AdapterView.OnItemClickListener
{
	final PanelService service;
	
	AppItemClickListener(PanelService service)
	{
		this.service = service;
	}
	
	public final void onItemClick(AdapterView<?> adapterview, View view, int index, long id)
	{
		service.onAppItemClick(index);
	}
}
