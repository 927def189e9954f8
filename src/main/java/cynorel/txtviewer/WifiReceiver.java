package cynorel.txtviewer;

import cynorel.txtviewer.panel.SnowWiFiMonitor;

/**
 * The panel's Wi-Fi receiver: SnowWiFiMonitor reporting to the service's network state listener,
 * which shows or hides the Wi-Fi icon.
 */
final class WifiReceiver extends SnowWiFiMonitor {
	WifiReceiver(PanelService service) {
		super(service.networkStateListener);
	}
}
