package cynorel.txtviewer;

import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cynorel.txtviewer.panel.AppInfo;
import cynorel.txtviewer.panel.IconPanelLayout;

/**
 * Opens the device-app panel over the app grid with every launcher app, for the add button; a tap
 * on one of them pins it (AppPanelHandler), and the bottom button closes the panel.
 */
final class DeviceAppHandler extends Handler {
	final PanelService service;

	DeviceAppHandler(PanelService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message message) {
		IconPanelLayout devicePanel = (IconPanelLayout) PanelService.panelLayout.findViewById(R.id.lyDeviceAppPanel);
		devicePanel.clearItems();
		devicePanel.setupPanels(service.getApplicationContext(), service.appPanelWidth, service.appPanelHeight, 4, 4);
		for (AppItem item : service.leftItems) {
			ResolveInfo resolveInfo = item.getResolveInfo();
			AppInfo app = new AppInfo();
			app.setLabel(item.toString());
			app.setPackageName(resolveInfo.activityInfo.packageName);
			app.setClassName(resolveInfo.activityInfo.name);
			// The panel recycles the icons it clears, so each gets its own bitmap.
			Drawable icon = resolveInfo.loadIcon(service.packageManager);
			Bitmap bitmap = Bitmap.createBitmap(72, 72, Bitmap.Config.ARGB_8888);
			icon.setBounds(0, 0, 72, 72);
			icon.draw(new Canvas(bitmap));
			app.setIcon(bitmap);
			devicePanel.addApp(service.getApplicationContext(), app);
		}
		devicePanel.setVisibility(View.VISIBLE);
		PanelService.panelLayout.findViewById(R.id.lySearch).setVisibility(View.GONE);
		PanelService.panelLayout.findViewById(R.id.lyAppBottomButton).setVisibility(View.VISIBLE);
		service.menuSelect = MenuSelect.MENU_SELECT_APP_ADD;
		super.handleMessage(message);
	}
}
