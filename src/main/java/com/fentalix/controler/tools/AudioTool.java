/*
 * Works on the music stream only. The get, set and step methods read or change that stream's
 * volume through AudioManager. setVolumeListener registers a receiver for the volume-changed
 * broadcast that re-reads the music volume and hands it to the listener, and release unregisters
 * that receiver.
 */
package com.fentalix.controler.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Reads and sets the music volume, and reports volume changes made elsewhere to a
 * VolumeListener.
 */
public class AudioTool {
	/** The system's broadcast for a changed stream volume (AudioManager.VOLUME_CHANGED_ACTION). */
	private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
	/**
	 * Extra of the volume broadcast that names which stream changed.
	 */
	private static final String EXTRA_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

	private final Context context;
	private final AudioManager audioManager;
	private BroadcastReceiver receiver;

	public AudioTool(Context context) {
		this.context = context;
		this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * Listens to music volume changes until release.
	 */
	public void setVolumeListener(final VolumeListener listener) {
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				// The broadcast comes for every stream. The default -1 never equals STREAM_MUSIC,
				// so a broadcast without the extra is ignored. The volume is read again from
				// AudioManager, not taken from the intent.
				if (intent.getIntExtra(EXTRA_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC) {
					listener.onVolumeChanged(getVolume());
				}
			}
		};
		context.registerReceiver(receiver, new IntentFilter(VOLUME_CHANGED_ACTION));
	}

	public int getVolume() {
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public int getMaxVolume() {
		return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	public void setVolume(int volume) {
		// Flags 0: the volume changes without showing the system volume panel and without playing
		// a sound, and the same holds for both step methods below.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}

	public void lowerVolume() {
		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
	}

	public void raiseVolume() {
		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
	}

	/**
	 * Stops listening.
	 */
	public void release() {
		// The null check makes release a no-op before any listener is set. Clearing the field
		// keeps a second call from unregistering again, which would throw
		// IllegalArgumentException.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
