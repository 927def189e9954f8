/*
 * Turns Wi-Fi broadcasts into integer codes for a NetworkStateListener. For the radio action it
 * queries the current WifiManager state, and for the network action the current Wi-Fi NetworkInfo,
 * instead of reading intent extras. Radio: disabled 0, disabling 1, enabled 2, enabling 3, unknown
 * 4. Network: connected 5, connecting 6, disconnected 7, disconnecting 8, suspended 9, unknown 10.
 */
package cynorel.txtviewer.panel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class SnowWiFiMonitor extends BroadcastReceiver {
	private NetworkStateListener listener;
	private WifiManager wifiManager;
	private ConnectivityManager connectivityManager;

	public SnowWiFiMonitor(NetworkStateListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// With no listener the broadcast is dropped before any service lookup.
		if(listener == null) return;
		// Both managers are fetched on the first broadcast and reused after that; WifiManager
		// comes from the application context.
		if(wifiManager == null) {
			wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		String action = intent.getAction();
		// the listener receives numeric state codes: 0-4 for the Wi-Fi radio, 5-10 for the connection
		if(action.equals("android.net.wifi.WIFI_STATE_CHANGED")){
			switch(wifiManager.getWifiState()){
			case WifiManager.WIFI_STATE_ENABLED:
				listener.onStateChanged(2);
				break;
			case WifiManager.WIFI_STATE_DISABLED:
				listener.onStateChanged(0);
				break;
			case WifiManager.WIFI_STATE_ENABLING:
				listener.onStateChanged(3);
				break;
			case WifiManager.WIFI_STATE_DISABLING:
				listener.onStateChanged(1);
				break;
			case WifiManager.WIFI_STATE_UNKNOWN:
				listener.onStateChanged(4);
				break;
			}
		} else if(action.equals("android.net.wifi.STATE_CHANGE")) {
			NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// No code is sent when the Wi-Fi NetworkInfo is missing or not available. Any other
			// action is ignored.
			if((info != null) && info.isAvailable()){
				if(info.getState() == NetworkInfo.State.CONNECTED){
					listener.onStateChanged(5);
				} else if (info.getState() == NetworkInfo.State.CONNECTING) {
					listener.onStateChanged(6);
				} else if (info.getState() == NetworkInfo.State.DISCONNECTED) {
					listener.onStateChanged(7);
				} else if (info.getState() == NetworkInfo.State.DISCONNECTING) {
					listener.onStateChanged(8);
				} else if (info.getState() == NetworkInfo.State.SUSPENDED) {
					listener.onStateChanged(9);
				} else if (info.getState() == NetworkInfo.State.UNKNOWN) {
					listener.onStateChanged(10);
				}
			}
		}
		
	}

}
