/*
 * turnOn and turnOff both go through setTorch. setTorch gets the camera service from the current
 * application, walks the camera ids and sets torch mode on the first id with a flash. isOn reports
 * only the last mode set here, not torch changes made elsewhere.
 */
package com.fentalix.controler.tools;

import android.app.ActivityThread;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Log;

/**
 * Switches the torch of the first camera with a flash (CameraManager torch mode). The state is
 * shared by every instance, because callers make a new one whenever they need it.
 */
public class FlashlightTool {
	private static boolean on;

	public boolean isOn() {
		return on;
	}

	public void turnOn() {
		setTorch(true);
	}

	public void turnOff() {
		setTorch(false);
	}

	/**
	 * The state changes only when a camera with a flash took the new torch mode.
	 */
	private static void setTorch(boolean enabled) {
		// Callers give no context, so the application's own is used.
		CameraManager manager = (CameraManager) ActivityThread.currentApplication().getSystemService(Context.CAMERA_SERVICE);
		try {
			for (String id : manager.getCameraIdList()) {
				// FLASH_INFO_AVAILABLE may be null, and Boolean.TRUE.equals treats a missing value
				// as no flash.
				if (Boolean.TRUE.equals(manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
					manager.setTorchMode(id, enabled);
					on = enabled;
					return;
				}
			}
		} catch (CameraAccessException e) {
			Log.w("FlashlightTool", "torch unavailable", e);
		}
	}
}
