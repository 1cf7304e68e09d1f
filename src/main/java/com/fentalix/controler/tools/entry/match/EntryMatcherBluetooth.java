/*
 * Matcher for a Bluetooth toggle entry, where status 0 means off. goTo enables or disables the
 * adapter according to the status and stores the new status only if isEnabled confirms the change.
 * match resets the status to 0 after the default matching.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;

import com.fentalix.weather.util.BluetoothUtil;

public class EntryMatcherBluetooth extends DefaultEntryMatcher {
	public EntryMatcherBluetooth(Context context) {
		super(context);
	}

	@Override
	public void goTo(Context context, Entry entry) {
		if (entry.getStatus() == 0) {
			BluetoothUtil.enable(this.mContext);
			if (BluetoothUtil.isEnabled(this.mContext)) {
				entry.setStatus(1);
			}
		} else {
			BluetoothUtil.disable(this.mContext);
			if (!BluetoothUtil.isEnabled(this.mContext)) {
				entry.setStatus(0);
			}
		}

	}

	@Override
	public synchronized void match(Entry entry, boolean matched) {
		super.match(entry, matched);
		entry.setStatus(0);
	}
}
