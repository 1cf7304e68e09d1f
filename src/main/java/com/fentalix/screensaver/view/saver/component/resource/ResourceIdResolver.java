/*
 * Keeps one shared resolver whose context is replaced on every getInstance call, so each lookup
 * uses the context of the latest caller.
 */
package com.fentalix.screensaver.view.saver.component.resource;

import android.content.Context;

import com.fentalix.tool.ResourceHelper;

/**
 * Finds a drawable of the app by name, for theme files that name one.
 */
public class ResourceIdResolver {

	private static ResourceIdResolver instance;

	private Context context;

	/** Each call takes the given context. */
	public static ResourceIdResolver getInstance(Context context) {
		if (instance == null) {
			instance = new ResourceIdResolver();
		}
		instance.context = context;
		return instance;
	}

	/** 0 when there is no such drawable. */
	public int getDrawableId(String name) {
		// The lookup goes through ResourceHelper, in the package of the stored context.
		return ResourceHelper.getDrawableId(context, name);
	}
}
