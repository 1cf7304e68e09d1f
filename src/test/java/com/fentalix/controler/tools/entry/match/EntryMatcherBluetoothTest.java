/*
 * Checks that goTo flips the Bluetooth adapter and mirrors the new state in the entry's status: on
 * gives 1, off gives 0.
 */
package com.fentalix.controler.tools.entry.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntryMatcherBluetoothTest {

	@Test
	public void goToTogglesTheAdapterAndTheStatus() {
		Context app = RuntimeEnvironment.getApplication();
		BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		// Switched off first, so the first goTo has a known state to flip.
		adapter.disable();
		Entry entry = new Entry(0, new Intent());
		EntryMatcherBluetooth matcher = new EntryMatcherBluetooth(app);

		matcher.goTo(app, entry);
		assertTrue(adapter.isEnabled());
		assertEquals(1, entry.getStatus());

		// A second call on the same entry flips it back.
		matcher.goTo(app, entry);
		assertFalse(adapter.isEnabled());
		assertEquals(0, entry.getStatus());
	}
}
