/*
 * Plain data holder for one ad entry. AdXmlParser.parseAds fills it one attribute at a time, and
 * AdListCallback also builds placeholder items with only title and info set. Every field except
 * images starts null.
 */
package com.fentalix.controler.tools.entry.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdItem {
	private String id;
	private String name;
	private String apk;
	private String icon;
	/**
	 * Image URLs from the img1 and img2 attributes, in attribute order, with blank ones skipped.
	 * The getter returns this same list and the parser appends to it directly, which is why there
	 * is no setter.
	 */
	private List images = new ArrayList();

	public final String getId() {
		return this.id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getApk() {
		return this.apk;
	}

	public final void setApk(String apk) {
		this.apk = apk;
	}

	public final String getIcon() {
		return this.icon;
	}

	public final void setIcon(String icon) {
		this.icon = icon;
	}

	public final List getImages() {
		return this.images;
	}

	/**
	 * Title and info are the only fields set on the placeholder items that AdListCallback builds
	 * for failed list downloads.
	 */
	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setInfo(String info) {
		this.info = info;
	}

	public final String getInfo() {
		return this.info;
	}

	private String title;
	private String info;
	private String poster;

	public final void setPoster(String poster) {
		this.poster = poster;
	}

	public final String getPoster() {
		return this.poster;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final String getPackageName() {
		return this.packageName;
	}

	public final void setVersions(String versions) {
		this.versions = versions;
	}

	public final String getVersions() {
		return this.versions;
	}

	public final void setSpace(String space) {
		this.space = space;
	}

	public final String getSpace() {
		return this.space;
	}

	private String packageName;
	private String versions;
	private String space;
}
