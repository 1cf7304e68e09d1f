package com.fentalix.controler.tools;

/**
 * Told of changes that a tool observes: AudioTool reports volumes, WifiTool reports wifi levels
 * and the on/off state.
 */
public interface VolumeListener {
	/**
	 * @param volume the new volume, or for WifiTool the new wifi level
	 */
	void onVolumeChanged(int volume);

	/**
	 * @param state true when switched on, false when switched off
	 */
	void onStateChanged(boolean state);
}
