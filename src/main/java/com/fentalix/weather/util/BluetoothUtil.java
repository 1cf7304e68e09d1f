/*
 * Looks up the Bluetooth adapter through BluetoothManager on every call, caching nothing, to
 * switch it on or off or to read whether it is on.
 */
package com.fentalix.weather.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

/**
 * Switches Bluetooth through the device's adapter.
 */
public class BluetoothUtil {

	private static BluetoothAdapter getAdapter(Context context) {
		return ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
	}

	public static void enable(Context context) {
		// The result of enable is discarded.
		getAdapter(context).enable();
	}

	public static void disable(Context context) {
		getAdapter(context).disable();
	}

	public static boolean isEnabled(Context context) {
		return getAdapter(context).isEnabled();
	}
}
