/*
 * Checks PayParams: the pay unit read from an asset once the instance is created, and the grouping
 * of a resource list into rows of at most three.
 */
package com.fentalix.screensaver.view.content.pay;

import static org.junit.Assert.assertEquals;

import com.fentalix.screensaver.controler.content.CommonResource;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayParamsTest {

	@Test
	public void payUnitComesFromTheAsset() {
		// The instance is created first because the static getPayUnit only returns the value that
		// loading the asset stored.
		PayParams.getInstance(RuntimeEnvironment.getApplication());
		assertEquals("积分", PayParams.getPayUnit());
	}

	@Test
	public void groupResourcesBreaksRowsAfterThree() {
		List resources = new ArrayList();
		for (int i = 0; i < 7; i++) {
			resources.add(new CommonResource());
		}
		List rows = PayParams.groupResources(resources);
		// Seven resources split 3, 3, 1, giving three rows; an empty list gives no rows at all.
		assertEquals(3, rows.size());
		assertEquals(3, ((List) rows.get(1)).size());
		assertEquals(1, ((List) rows.get(2)).size());
		assertEquals(0, PayParams.groupResources(new ArrayList()).size());
	}
}
