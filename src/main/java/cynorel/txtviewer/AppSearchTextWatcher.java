/*
 * Filters the service's app list as the user types. On each text change it rebuilds rightItems and
 * centerItems from leftItems. It keeps items whose pinyin or initials contain the query's first
 * character and whose label has a space-separated word that PanelService.isTextHit accepts. It
 * then invalidates the adapter and switches between the app list and the app grid.
 */
package cynorel.txtviewer;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import cynorel.txtviewer.panel.IconPanelLayout;

final class AppSearchTextWatcher implements TextWatcher
{
	final PanelService service;
	
	AppSearchTextWatcher(PanelService pourservice)
	{
		super();
		service = pourservice;
	}

	@Override
	public final void afterTextChanged(Editable s) 
	{}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) 
	{}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		service.rightItems.clear();
		service.centerItems.clear();
		
		String tb = s.toString();
		// The query is lower-cased because its first character is matched below with
		// case-sensitive indexOf against pinyin and initials.
		if (tb == null) tb = ""; else tb = tb.toLowerCase();
		int p = 0;
		for (int i = 0; i < service.leftItems.size(); i++)
		{
			// With an empty query no item passes, so both result lists stay empty.
			if(tb.length()>0)
			{
				String ts = tb.substring(0, 1);
				if (service.leftItems.get(i).getPinyin().indexOf(ts) >= 0 || service.leftItems.get(i).getInitials().indexOf(ts) >= 0)//통과	
				{
					String[] strAry=service.leftItems.get(i).toString().split(" ");
					for(int j=0;j<strAry.length;j++)
					{
						 if(PanelService.isTextHit(service, strAry[j],s,count))
						 {
							 // p counts matches so far, so inserting at p keeps leftItems order.
							 // The break stops an item being added twice when several of its words
							 // hit.
							 service.rightItems.add(p, service.leftItems.get(i));
							 service.centerItems.add(p, service.leftItems.get(i));
							 p++;
							 break;
						 }
					}
				}
	            	
			}
		}
			
		service.appListAdapter.notifyDataSetInvalidated();
			
	   	View lyParentView = PanelService.panelLayout.findViewById(R.id.lyAppPanel);
		GridView gv = (GridView) PanelService.panelLayout.findViewById(R.id.gvAppPanel);
		IconPanelLayout lyDeviceAppPanel = ((IconPanelLayout) PanelService.panelLayout.findViewById(R.id.lyDeviceAppPanel));
		ListView lv = (ListView) PanelService.panelLayout.findViewById(R.id.lvAppList);
		
			
			
		//表示をgridとリストとで切り替え
		if ((service.rightItems.size()>0 && service.leftItems.size()>service.rightItems.size()) || tb.length()>0)
		{
			lv.setVisibility(ListView.VISIBLE);
			gv.setVisibility(ListView.GONE);	
			lyDeviceAppPanel.setVisibility(View.GONE);
		}
		else
		{
			lv.setVisibility(ListView.GONE);
			gv.setVisibility(ListView.VISIBLE);
		}
	}
}
