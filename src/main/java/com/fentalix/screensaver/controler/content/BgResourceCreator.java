/*
 * Parcelable.Creator that rebuilds a BgResource one field at a time. Its reads must follow the
 * order of BgResource's writeToParcel, or each field would pick up its neighbour's value.
 */
package com.fentalix.screensaver.controler.content;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a BgResource back in the order writeToParcel wrote it.
 */
public class BgResourceCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		BgResource resource = new BgResource();
		// The status went out as the text "true" or "false".
		resource.setBgResourceStatus(Boolean.parseBoolean(source.readString()));
		// The remaining six values are strings, read in this order: small picture, big picture,
		// download status, name, small path, big path.
		resource.setSmallPicture(source.readString());
		resource.setBigPicture(source.readString());
		resource.setDownloadStatus(source.readString());
		resource.setName(source.readString());
		resource.setSmallPicturePath(source.readString());
		resource.setBigPicturePath(source.readString());
		return resource;
	}

	@Override
	public Object[] newArray(int size) {
		// Typed as BgResource so the array can hold the items read from the parcel.
		return new BgResource[size];
	}
}
