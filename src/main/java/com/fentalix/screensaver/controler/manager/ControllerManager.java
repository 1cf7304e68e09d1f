/*
 * Process-wide holder of the current content type, which starts at the screen saver's type, with a
 * helper that builds paths inside a folder.
 */
package com.fentalix.screensaver.controler.manager;

import java.io.File;

import com.fentalix.screensaver.controler.content.ContentTypes;

/**
 * Holds the content type the screen shows and finds the files of the resource folder.
 */
public class ControllerManager {

	private static ControllerManager instance;

	private int contentType = ContentTypes.screenSaverType;

	/**
	 * Created on the first call; unlike AppPrefs, there is no lock here.
	 */
	public static ControllerManager getInstance() {
		if (instance == null) {
			instance = new ControllerManager();
		}
		return instance;
	}

	/** The theme drawn is the one of this type. */
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public int getContentType() {
		return contentType;
	}

	/**
	 * The file of this name in the folder dir; the caller checks that it exists.
	 */
	public File getFile(String name, String dir) {
		// Only builds the path; nothing is read. For example, ("a.png", "/x") gives /x/a.png.
		return new File(dir, name);
	}
}
