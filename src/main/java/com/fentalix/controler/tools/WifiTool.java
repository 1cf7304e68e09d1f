/*
 * Wraps the context's WifiManager: enable and disable switch wifi, and getLevel folds state and
 * signal into one number. setListener registers a receiver for state and RSSI broadcasts that
 * reports through the VolumeListener's two callbacks, and release unregisters it.
 */
package com.fentalix.controler.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

/**
 * Switches wifi through WifiManager and reports its state and signal level to a VolumeListener.
 */
public class WifiTool {
	private final Context context;
	private final WifiManager wifiManager;
	private BroadcastReceiver receiver;

	public WifiTool(Context context) {
		this.context = context;
		this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * Listens to the wifi broadcasts until release: a switched off wifi is reported as
	 * onStateChanged(false), a switched on one as onStateChanged(true) and its level, and every
	 * signal change as onVolumeChanged(level).
	 */
	public void setListener(final VolumeListener listener) {
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
					int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
					if (state == WifiManager.WIFI_STATE_DISABLED) {
						listener.onStateChanged(false);
						return;
					}
					// Enabling, disabling and unknown states end here with no callback; a
					// broadcast missing the extra reads as unknown and is dropped too.
					if (state != WifiManager.WIFI_STATE_ENABLED) return;
					listener.onStateChanged(true);
				}
				// Reached after an enabled state and for every RSSI_CHANGED broadcast, which skips
				// the state branch. getLevel reads the state again, so a signal change while wifi
				// is off reports 0.
				listener.onVolumeChanged(getLevel());
			}
		};
		IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		context.registerReceiver(receiver, filter);
	}

	/**
	 * @return 0 when wifi is off or switching off, -1 while it switches on, otherwise the signal
	 *         level 1..4
	 */
	public int getLevel() {
		switch (wifiManager.getWifiState()) {
			case WifiManager.WIFI_STATE_ENABLING:
				return -1;
			case WifiManager.WIFI_STATE_ENABLED:
				// calculateSignalLevel with 4 levels gives 0..3. Adding 1 keeps the weakest
				// connected signal, 1, apart from the 0 that means wifi off.
				return WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 4) + 1;
			default:
				return 0;
		}
	}

	public void enable() {
		wifiManager.setWifiEnabled(true);
	}

	public void disable() {
		wifiManager.setWifiEnabled(false);
	}

	/**
	 * Stops listening.
	 */
	public void release() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
