/*
 * Filters the app list by the text in the etAppName field. rightItems and centerItems are rebuilt
 * from the full leftItems list, and the adapter is invalidated. The panel then shows either the
 * filtered list or the icon grid.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import cynorel.txtviewer.panel.IconPanelLayout;

final class AppFilterListener implements View.OnClickListener
{
	final PanelService service;
	
	AppFilterListener(PanelService service)
	{
		this.service = service;
	}
	
	public final void onClick(View v)
	{
		// Both filtered lists are emptied first, so each tap rebuilds them from leftItems rather
		// than narrowing the previous result.
		service.rightItems.clear();
		service.centerItems.clear();
		
		String keyword = ((EditText)PanelService.panelLayout.findViewById(R.id.etAppName)).getText().toString();
		
		if (keyword == null)
			keyword = "";
		
		int count = 0;
		for (int i = 0; i < service.leftItems.size(); i++) {
			// Matching is a case-sensitive substring test on each item's toString. An empty
			// keyword matches every item, so every item is copied.
			if (service.leftItems.get(i).toString().indexOf(keyword) >= 0) {
				service.rightItems.add(count, service.leftItems.get(i));
				service.centerItems.add(count, service.leftItems.get(i));
				count++;
			}
		}
		
		service.appListAdapter.notifyDataSetInvalidated();
		
		GridView grid = (GridView)PanelService.panelLayout.findViewById(R.id.gvAppPanel);
		IconPanelLayout iconPanel = (IconPanelLayout)PanelService.panelLayout.findViewById(R.id.lyDeviceAppPanel);
		ListView list = (ListView)PanelService.panelLayout.findViewById(R.id.lvAppList);
		
		// The list wins whenever a keyword is typed or the filter dropped items. For example,
		// keyword "" with 5 items keeps all 5, so the grid returns.
		if ((service.rightItems.size() > 0 && service.leftItems.size() > service.rightItems.size())
				|| keyword.length() > 0) {
			list.setVisibility(View.VISIBLE);
			grid.setVisibility(View.GONE);
			iconPanel.setVisibility(View.GONE);
		} else {
			list.setVisibility(View.GONE);
			grid.setVisibility(View.VISIBLE);
		}
	}
}
