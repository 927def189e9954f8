/*
 * Keeps the three app lists in step with package installs and removals described in the message
 * bundle. An added package is looked up among launcher activities and appended to leftItems,
 * rightItems and centerItems. A removed package is taken out of each list. Update messages change
 * nothing.
 */
package cynorel.txtviewer;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;

final class PackageChangeHandler extends Handler
{
	final PanelService service;
	
	PackageChangeHandler(PanelService service)
	{
		this.service = service;
	}
	
	public final void handleMessage(Message msg)
	{
		Bundle bundle = msg.getData();
		boolean added = bundle.getBoolean("added", false);
		boolean removed = bundle.getBoolean("removed", false);
		boolean updated = bundle.getBoolean("update", false);
		
		// When "update" is true, the package, added and removed keys are not read, and
		// clearPanelShowPending is not called.
		if (!updated) {
			String packageName = bundle.getString("package");
			
			if (packageName != null) {
				if (added) {
					Intent intent = new Intent("android.intent.action.MAIN");
					intent.addCategory("android.intent.category.LAUNCHER");
					// Only MAIN/LAUNCHER activities are queried, so a package without a launcher
					// activity adds nothing.
					List<ResolveInfo> infos = service.packageManager.queryIntentActivities(intent, 0);
					
					for (int i = 0; i < infos.size(); i++) {
						ResolveInfo info = infos.get(i);
						if (packageName.equals(info.activityInfo.packageName)) {
							service.leftItems.add(new AppItem(service, info));
							service.rightItems.add(new AppItem(service, info));
							// Each list gets its own AppItem object, and the break means at most
							// one activity per package is added even if the package has several.
							service.centerItems.add(new AppItem(service, info));
							break;
						}
					}
				} else if (removed) {
					// Each list is searched separately and loses only its first entry for the
					// package, so the entry need not sit at the same index in all three.
					for (int i = 0; i < service.leftItems.size(); i++) {
						if (packageName.equals(service.leftItems.get(i).resolveInfo.activityInfo.packageName)) {
							service.leftItems.remove(i);
							break;
						}
					}
					for (int i = 0; i < service.rightItems.size(); i++) {
						if (packageName.equals(service.rightItems.get(i).resolveInfo.activityInfo.packageName)) {
							service.rightItems.remove(i);
							break;
						}
					}
					for (int i = 0; i < service.centerItems.size(); i++) {
						if (packageName.equals(service.centerItems.get(i).resolveInfo.activityInfo.packageName)) {
							service.centerItems.remove(i);
							break;
						}
					}
				}
			}
			
			// This also runs when the package name is null.
			PanelService.clearPanelShowPending(service, false);
		}
		
		super.handleMessage(msg);
	}
}
