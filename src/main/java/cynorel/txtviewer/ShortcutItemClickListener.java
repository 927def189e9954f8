package cynorel.txtviewer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import cynorel.txtviewer.panel.PanelLink;

/**
 * Opens the clicked web shortcut in a browser and moves the panel back first; in the web tab's
 * remove mode it takes the shortcut off the list instead.
 */
final class ShortcutItemClickListener implements AdapterView.OnItemClickListener 
{
	final AppPanelInitHandler owner;
	
	ShortcutItemClickListener(AppPanelInitHandler pourowner) 
	{
		super();
		owner = pourowner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// Clicks are ignored entirely while the service is busy.
		if(!PanelService.busy)
		{
			// While the Remove bar shows, a tap takes the shortcut off instead of opening it.
			if(PanelService.webButtonShown)
			{
				((ArrayAdapter<PanelLink>) parent.getAdapter()).remove(owner.service.panelLinks.get(position));
				return;
			}
           	if(PanelService.lockedPosition)
           	{
				PanelService.slideLeft(owner.service, owner.service.panelLayoutParams);
           	}
           	else
           	{
				owner.service.restorePanelPosition();
           	}
           	        	
        	// The row position indexes panelLinks directly, so list order must match panelLinks
        	// order.
        	String url = owner.service.panelLinks.get(position).url;
        	
        	//スキームが無い場合はhttp://を付ける
        	if(url.indexOf("http://")!=0 && url.indexOf("https://")!=0)
        		url = "http://" + url; 
        	
            Intent shortcut = new Intent(Intent.ACTION_VIEW);
            shortcut.setData(Uri.parse(url));
            // Required because the activity is started from a service context.
            shortcut.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.service.startActivity(shortcut);
		}
	}
}
