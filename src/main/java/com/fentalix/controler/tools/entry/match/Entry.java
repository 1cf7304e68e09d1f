/*
 * Pairs a fixed intent with a mutable status. EntryManager sets the status from the list, and
 * DefaultEntryMatcher.match overwrites it.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Intent;

/**
 * One entry of an entry list: a status (0 = off, 1 = on) and the intent it starts.
 */
public class Entry {
	private int status;
	private final Intent intent;

	public Entry(int status, Intent intent) {
		this.status = status;
		this.intent = intent;
	}

	public int getStatus() {
		return this.status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Intent getIntent() {
		return this.intent;
	}
}
