/*
 * Logs each state code from the network monitor by name, and changes the Wi-Fi icon only on
 * connected (5, shown) and disconnected (7, hidden). Every call first runs resetWifiAction with 0.
 * Codes outside 0 to 10 reach only that reset.
 */
package cynorel.txtviewer;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cynorel.txtviewer.panel.NetworkStateListener;

final class WifiStateLogger implements NetworkStateListener {
	final PanelService service;

	WifiStateLogger(PanelService svrc) {
		service = svrc;
	}

	public final void onStateChanged(int state) {
		PanelService.resetWifiAction(service, 0);
		
		switch (state) {
		case 0:
			Log.i("", "[WifiMonitor] WIFI_STATE_DISABLED");
			break;
		case 1:
			Log.i("", "[WifiMonitor] WIFI_STATE_DISABLING");
			break;
		case 2:
			Log.i("", "[WifiMonitor] WIFI_STATE_ENABLED");
			break;
		case 3:
			Log.i("", "[WifiMonitor] WIFI_STATE_ENABLING");
			break;
		case 4:
			Log.i("", "[WifiMonitor] WIFI_STATE_UNKNOWN");
			break;
		case 5:
			// Only this case and the disconnected case touch the icon; connecting, suspended and
			// the other states leave it as it was.
			Log.i("", "[WifiMonitor] NETWORK_STATE_CONNECTED");
			((ImageView) ((PanelService.panelLayout)
					.findViewById(R.id.ivWifi)))
					.setVisibility(View.VISIBLE);
			break;
		case 6:
			Log.i("", "[WifiMonitor] NETWORK_STATE_CONNECTING");
			break;
		case 7:
			Log.i("", "[WifiMonitor] NETWORK_STATE_DISCONNECTED");
			((ImageView) ((PanelService.panelLayout)
					.findViewById(R.id.ivWifi)))
					.setVisibility(View.GONE);
			break;
		case 8:
			Log.i("", "[WifiMonitor] NETWORK_STATE_DISCONNECTING");
			break;
		case 9:
			Log.i("", "[WifiMonitor] NETWORK_STATE_SUSPENDED");
			break;
		case 10:
			Log.i("", "[WifiMonitor] WIFI_STATE_DISABLED");
			break;
		}
	}
}
