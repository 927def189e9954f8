/*
 * Finds every activity that answers a MAIN intent in the LAUNCHER category and sorts them by
 * display label. It then fills the service's leftItems, rightItems and centerItems lists, one
 * AppItem per activity in each list. runInBackground returns an AppListAdapter over rightItems.
 * onResult casts its argument to that adapter type, stores it on the service and attaches it to
 * the lvAppList view with a one-pixel divider.
 */
package cynorel.txtviewer;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cynorel.txtviewer.panel.BackgroundTask;

final class AppListTask extends BackgroundTask {

    final PanelService service;

    private AppListTask(PanelService paramPanelService) {
        this.service = paramPanelService;
    }

    /**
     * The byte argument is not used; this constructor only forwards to the private one.
     */
    AppListTask(PanelService paramPanelService, byte paramByte) {
        this(paramPanelService);
    }

    @Override
    public final Object runInBackground(Object... paramArrayOfObject) {
        Intent localIntent = new Intent("android.intent.action.MAIN");
        localIntent.addCategory("android.intent.category.LAUNCHER");
        List localList = this.service.packageManager.queryIntentActivities(localIntent, 0);
        // Sorting before the loop gives all three lists the same label order.
        Collections.sort(localList, new ResolveInfo.DisplayNameComparator(this.service.packageManager));
        // The three lists are replaced rather than cleared, so each run starts them empty.
        this.service.leftItems = new ArrayList();
        this.service.rightItems = new ArrayList();
        this.service.centerItems = new ArrayList();

        // With no matching activities, the first check at once returns an adapter over an empty
        // list.
        for (int i = 0; ; i++) {
            if (i >= localList.size())
                return new AppListAdapter(this.service, this.service.getApplicationContext(), this.service.rightItems);
            ResolveInfo localResolveInfo = (ResolveInfo) localList.get(i);
            // Each list gets its own AppItem object, though all three share the same ResolveInfo.
            this.service.leftItems.add(new AppItem(this.service, localResolveInfo));
            this.service.rightItems.add(new AppItem(this.service, localResolveInfo));
            this.service.centerItems.add(new AppItem(this.service, localResolveInfo));
        }
    }

    @Override
    public final void onResult(Object paramObject) {
        AppListAdapter localAppListAdapter = (AppListAdapter) paramObject;
        this.service.appListAdapter = localAppListAdapter;
        ListView localListView = (ListView) this.service.panelLayout.findViewById(R.id.lvAppList);
        // The divider color is a fixed ARGB int.
        localListView.setDivider(new ColorDrawable(-1724697805));
        localListView.setDividerHeight(1);
        localListView.setAdapter(this.service.appListAdapter);
    }
}
