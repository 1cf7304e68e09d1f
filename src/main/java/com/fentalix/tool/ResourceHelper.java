/*
 * Turns resource names into ids with Resources.getIdentifier, one method per resource type;
 * getLayout and getId simply forward to getLayoutId and getViewId. A name that is not found gives
 * 0.
 */
package com.fentalix.tool;

import android.content.Context;

/**
 * Looks up the app's resource ids by name.
 */
public class ResourceHelper {

	private static int getIdentifier(Context context, String name, String type) {
		// The package name comes from the context, so ids are looked up in the app that owns that
		// context.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getLayout(Context context, String name) {
		return getLayoutId(context, name);
	}

	public static int getViewId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getId(Context context, String name) {
		return getViewId(context, name);
	}

	public static int getStringId(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	public static int getColorId(Context context, String name) {
		return getIdentifier(context, name, "color");
	}

	public static int getDrawableId(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	public static int getXmlId(Context context, String name) {
		return getIdentifier(context, name, "xml");
	}
}
