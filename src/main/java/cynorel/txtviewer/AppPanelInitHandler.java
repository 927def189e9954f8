/*
 * Rebuilds the icon panel on the thread that handles this Handler's messages. It wires the web
 * shortcut list's click listener, clears lyAppPanel and sets it up as a 4 by 4 grid sized from the
 * service's panel width and height. It then appends a hidden, non-launchable Add entry to the
 * service's shared appInfos, adds every entry to the panel in list order, and relays the panel out
 * when asked to.
 */
package cynorel.txtviewer;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import cynorel.txtviewer.panel.AppInfo;
import cynorel.txtviewer.panel.IconPanelLayout;

final class AppPanelInitHandler extends Handler 
{
	final PanelService service;
	private final View view;
	private final boolean needsRelayout;
	
	AppPanelInitHandler(PanelService pourservice, View pourview, boolean pourbool) 
	{
		super();
		service = pourservice;
		view = pourview;
		needsRelayout = pourbool;
	}

	@Override
	public final void handleMessage(Message msg) 
	{
		ListView lstv = (ListView) PanelService.panelLayout.findViewById(R.id.lvWebShortcut);
		lstv.setOnItemClickListener(new ShortcutItemClickListener(this));
		
		IconPanelLayout lyAppPanel = (IconPanelLayout) view.findViewById(R.id.lyAppPanel);
		lyAppPanel.clearItems();
		
		lyAppPanel.setupPanels(service.getApplicationContext(), service.appPanelWidth, service.appPanelHeight, 4, 4);
		
		//追加ボタンを貼り付ける
		AppInfo addappInfo = new AppInfo();
		
		addappInfo.setLabel("Add");
		addappInfo.setPackageName("Add");
		addappInfo.setClassName("");
		addappInfo.setIconPath("1");
		addappInfo.setIconUri("add app button");
		addappInfo.setTag("");
		addappInfo.setCategory("");
		addappInfo.setInstaller("");
		addappInfo.setDataDir("");
		addappInfo.setSortKey(1);
		
		addappInfo.setIcon(BitmapFactory.decodeResource(service.getResources(), R.drawable.add_bg));	
		
		addappInfo.setSummary("");
		addappInfo.setDescription("");
		
		addappInfo.clearTimestamp(-1);
		
		addappInfo.setOwner("");
		addappInfo.setHidden(true);
		addappInfo.setLaunchable(false);
		
		// Added at the end of the shared list, so the loop below places the Add button after every
		// existing entry.
		service.appInfos.add(addappInfo);
		
		for (int i=0; i < service.appInfos.size(); i++)
		{
			AppInfo ai = service.appInfos.get(i);
			lyAppPanel.addApp(service.getApplicationContext(),ai);
		}
		
		// needsRelayout is fixed at construction; when it is false the panel keeps its current
		// layout after the icons are added.
		if(needsRelayout)
		{
			service.relayoutPanel();
		}
	}
}
