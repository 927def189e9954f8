/*
 * On each message, shows the Wi-Fi icon only while the Wi-Fi network info reports connected. A
 * null info, as on a device without Wi-Fi, counts as not connected and hides it.
 */
package cynorel.txtviewer;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

final class WifiIconHandler extends Handler
{
	final PanelService service;
	
	WifiIconHandler(PanelService service)
	{
		this.service = service;
	}
	
	public final void handleMessage(Message msg)
	{
		NetworkInfo info = service.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		ImageView icon = (ImageView)PanelService.panelLayout.findViewById(R.id.ivWifi);
		
		if (info == null || !info.isConnected())
			icon.setVisibility(View.GONE);
		else
			icon.setVisibility(View.VISIBLE);
		
		super.handleMessage(msg);
	}
}
