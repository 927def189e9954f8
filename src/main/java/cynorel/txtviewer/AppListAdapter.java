/*
 * Binds each AppItem to a listitem row that shows the activity's label and icon, both loaded
 * through the service's PackageManager, and gives the row a click listener tied to its position.
 * Rows are recycled: on first inflation the row's lyMain layout is stored as the view's tag, so
 * later binds fetch it from the tag instead of looking it up again.
 */
package cynorel.txtviewer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

final class AppListAdapter extends ArrayAdapter<AppItem> 
{
	final PanelService service;
	
	public AppListAdapter(PanelService pourservice, Context context, ArrayList<AppItem> texts)
	{
		super(context,0, texts);
		service = pourservice;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) 
	{		
		final AppItem appinfo = getItem(position);
			
		if (convertView == null) 
		{
			convertView = service.layoutInflater.inflate(R.layout.listitem, parent, false);		
			convertView.setTag(convertView.findViewById(R.id.lyMain));
		}
	
		LinearLayout temp = (LinearLayout)convertView.getTag();
			
	    TextView tvAppName = (TextView) temp.findViewById(R.id.tvAppName);
	    
	    tvAppName.setText(appinfo.getResolveInfo().loadLabel(service.packageManager));
	    
	    ImageView ivAppIcon = (ImageView) temp.findViewById(R.id.ivAppIcon);
	    ivAppIcon.setBackgroundDrawable ( appinfo.getResolveInfo().activityInfo.loadIcon(service.packageManager));	
	    
	    // A fresh listener is attached on every bind, so a recycled row launches the item now at
	    // this position, not the one it first showed.
	    temp.setOnClickListener(new AppShortcutClickListener(this, position));
	    
	   return convertView;
	}
}
