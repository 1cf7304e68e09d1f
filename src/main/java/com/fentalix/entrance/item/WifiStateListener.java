/*
 * Relays WifiTool callbacks to a WifiItem. Level changes go through updateIcon, and a change to
 * disabled shows image_wifi_5, while a change to enabled leaves the icon as it is.
 */
package com.fentalix.entrance.item;

import com.fentalix.controler.tools.VolumeListener;
import com.fentalix.tool.ResourceHelper;

final class WifiStateListener implements VolumeListener {
	private WifiItem wifiItem;
	
	WifiStateListener(WifiItem wifiItem) {
		this.wifiItem = wifiItem;
	}

	@Override
	public final void onVolumeChanged(int level) {
		wifiItem.updateIcon(wifiItem.icon, level);
	}

	@Override
	public final void onStateChanged(boolean enabled) {
		if (!enabled) { // wifi关闭
			wifiItem.icon.setBackgroundResource(ResourceHelper.getDrawableId(wifiItem.context, "image_wifi_5"));
		}
	}
}
