/*
 * Matcher for a flashlight toggle entry, where status 0 means off. goTo turns the light on and
 * sets status 1 only if isOn confirms it; otherwise it turns the light off and sets 0 once isOn
 * reports off. match forces the status back to 0.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;

import com.fentalix.controler.tools.FlashlightTool;

public class EntryMatcherFlashlight extends DefaultEntryMatcher {
	public EntryMatcherFlashlight(Context context) {
		super(context);
	}

	@Override
	public void goTo(Context context, Entry entry) {
		FlashlightTool flashlight = new FlashlightTool();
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
	public synchronized void match(Entry entry, boolean matched) {
		super.match(entry, matched);
		entry.setStatus(0);
	}
}
