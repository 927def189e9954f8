/*
 * Callback receiving the numeric Wi-Fi state codes that SnowWiFiMonitor sends.
 */
package cynorel.txtviewer.panel;

public interface NetworkStateListener {
	public void onStateChanged(int state);
}
