/*
 * Holder that BeanFileParser fills with the content path and image source. The parser never
 * touches the bitmap; it is set only through setBitmap.
 */
package com.fentalix.controler.tools.bean.model;

import android.graphics.Bitmap;

/**
 * A theme as BeanFile.xml describes it: the folder where its modules.xml lies and its background.
 */
public class ContentBean {

	private String assetsPath;

	/**
	 * BeanFileParser sets it to "@" unless the file gives content_path.
	 */
	private String contentPath;

	/** A drawable name, an http:// address or a file of the asset folder; null for no image. */
	private String imageSource;

	private Bitmap bitmap;

	public void setAssetsPath(String assetsPath) {
		this.assetsPath = assetsPath;
	}

	public String getContentPath() {
		return contentPath;
	}

	public void setContentPath(String contentPath) {
		this.contentPath = contentPath;
	}

	public String getImageSource() {
		return imageSource;
	}

	public void setImageSource(String imageSource) {
		this.imageSource = imageSource;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
