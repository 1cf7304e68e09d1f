/*
 * Holds one apk entry parsed from the update XML.
 */
package com.fentalix.controler.tools.update;

final class UpdateInfo {
	String url;
	String info;
	String name;
	int version;

	UpdateInfo(UpdateManager manager) {
		super();
	}
}
