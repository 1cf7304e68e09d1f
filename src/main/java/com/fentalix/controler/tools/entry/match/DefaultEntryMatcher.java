/*
 * goTo starts the entry's intent from the context it is given, not from mContext. match stores 1
 * or 0 in the entry's status while synchronized on the matcher.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;

/**
 * Opens an entry by starting its intent; subclasses switch a feature instead.
 */
public class DefaultEntryMatcher {
	protected Context mContext;

	public DefaultEntryMatcher(Context context) {
		this.mContext = context;
	}

	public void goTo(Context context, Entry entry) {
		context.startActivity(entry.getIntent());
	}

	/**
	 * Marks the entry on when it matches, off otherwise.
	 */
	public synchronized void match(Entry entry, boolean matched) {
		entry.setStatus(matched ? 1 : 0);
	}
}
