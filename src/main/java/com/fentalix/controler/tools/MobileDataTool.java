/*
 * Maps isEnabled, enable and disable straight onto the data-enabled getter and setter of the
 * context's TelephonyManager, keeping no state of its own.
 */
package com.fentalix.controler.tools;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Switches mobile data through TelephonyManager.
 */
public class MobileDataTool {
	private final TelephonyManager telephonyManager;

	public MobileDataTool(Context context) {
		this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public boolean isEnabled() {
		return telephonyManager.isDataEnabled();
	}

	public void enable() {
		telephonyManager.setDataEnabled(true);
	}

	public void disable() {
		telephonyManager.setDataEnabled(false);
	}
}
