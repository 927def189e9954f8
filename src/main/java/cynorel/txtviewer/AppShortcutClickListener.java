/*
 * Launches the app behind a tapped row of the app list and then resets the panel. It reads the
 * ResolveInfo for its stored position from the service's adapter. It starts the package's launch
 * intent or, when there is none, an explicit intent for the resolved activity, each with
 * FLAG_ACTIVITY_NEW_TASK because it is started from a service context. Afterwards it clears the
 * search box, hides the soft keyboard and either slides the panel left or restores its position.
 */
package cynorel.txtviewer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class AppShortcutClickListener implements View.OnClickListener
{
	final AppListAdapter owner;
	private final int position;
	
	AppShortcutClickListener(AppListAdapter pourowner, int pourpos)
	{
		super();
		owner = pourowner;
		position = pourpos;
	}

	@Override
	public final void onClick(View v) 
	{
        // The position was captured when the row was bound, so it indexes the adapter's list as
        // filtered at that time.
        ResolveInfo ri = ((AppItem) owner.service.appListAdapter.getItem(position)).getResolveInfo();
        Intent shortcutIntent = new Intent();
        shortcutIntent.setComponent(new ComponentName(ri.activityInfo.applicationInfo.packageName, ri.activityInfo.name));
        Intent shortIntent = new Intent();               
        shortIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);               
        shortIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, ri.loadLabel(owner.service.packageManager));
        Drawable icon = ri.loadIcon(owner.service.packageManager);
        if (icon instanceof BitmapDrawable) 
        {
        	shortIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, ((BitmapDrawable) icon).getBitmap());
        }
        
        //skip installing
        String packagename = ri.activityInfo.applicationInfo.packageName;
        String activityname = ri.activityInfo.name;
        
        Intent shortcutIntentw = owner.service.getPackageManager().getLaunchIntentForPackage(packagename);
        // getLaunchIntentForPackage returns null when the package has no launcher activity, so the
        // fallback targets the exact activity named in the ResolveInfo.
        if (shortcutIntentw != null) 
        {
        	shortcutIntentw.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.service.startActivity(shortcutIntentw);
        }
        else	//launchintent is missing
        {
        	Intent shortcutIntenti = new Intent();
        	            
        	shortcutIntenti.setComponent(new ComponentName(packagename,activityname));
        	shortcutIntenti.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	owner.service.startActivity(shortcutIntenti);
        }
        
        
        EditText etAppName = ((EditText) PanelService.panelLayout.findViewById(R.id.etAppName));
        etAppName.setText("");
        
        InputMethodManager imm = (InputMethodManager) owner.service.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token comes from the tapped view, which sits in the same panel window as the
		// search field.
		imm.hideSoftInputFromWindow(v.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
       	
       	// lockedPosition decides how the panel moves after a launch: it slides left using the
       	// service's layout params, or it goes back through restorePanelPosition.
       	if(PanelService.lockedPosition)
       	{
			PanelService.slideLeft(owner.service, owner.service.panelLayoutParams);
       	}
       	else
       	{
			owner.service.restorePanelPosition();
       	}
	}
}
