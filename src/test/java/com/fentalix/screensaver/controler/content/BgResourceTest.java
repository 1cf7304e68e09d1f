/*
 * Checks that a BgResource written to a Parcel and read back through its CREATOR is equal to the
 * original and keeps its status flag, picture names, download status and both picture paths. The
 * test fills every setter, writes the object, rewinds the parcel and then reads it.
 */
package com.fentalix.screensaver.controler.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BgResourceTest {

	@Test
	public void parcelRoundTripKeepsEveryField() {
		BgResource resource = new BgResource();
		resource.setBgResourceStatus(true);
		resource.setSmallPicture("s.png");
		resource.setBigPicture("b.png");
		resource.setDownloadStatus("downloaded");
		resource.setName("星空");
		resource.setSmallPicturePath("/a/s.png");
		resource.setBigPicturePath("/a/b.png");
		Parcel parcel = Parcel.obtain();
		resource.writeToParcel(parcel, 0);
		// Writing leaves the read position at the end of the data, so the parcel is rewound to
		// zero first; otherwise createFromParcel would read from the end.
		parcel.setDataPosition(0);
		BgResource back = (BgResource) BgResource.CREATOR.createFromParcel(parcel);
		// The equality check alone could pass on a partial equals, so each getter is also compared
		// with the value that was set.
		assertEquals(resource, back);
		assertTrue(back.getBgResourceStatus());
		assertEquals("s.png", back.getSmallPicture());
		assertEquals("b.png", back.getBigPicture());
		assertEquals("downloaded", back.getDownloadStatus());
		assertEquals("/a/s.png", back.getSmallPicturePath());
		assertEquals("/a/b.png", back.getBigPicturePath());
	}
}
