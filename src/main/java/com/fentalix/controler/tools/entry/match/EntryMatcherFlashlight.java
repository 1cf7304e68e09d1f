package com.fentalix.controler.tools.entry.match;

import android.content.Context;

import com.fentalix.controler.tools.Flashlight;

public class EntryMatcherFlashlight extends DefaultEntryMatcher {
	public EntryMatcherFlashlight(Context context) {
		super(context);
	}

	@Override
	public void goTo(Context context, Entry entry) {
		Flashlight flashlight = new Flashlight();
		if (entry.getStatus() == 0) {
			flashlight.turnOn();
			if (flashlight.isOn()) {
				entry.setStatus(1);
			}
		} else {
			flashlight.turnOff();
			if (!flashlight.isOn()) {
				entry.setStatus(0);
			}
		}

	}

	@Override
	public synchronized void match(Entry entry, boolean z) {
		super.match(entry, z);
		entry.setStatus(0);
	}
}
