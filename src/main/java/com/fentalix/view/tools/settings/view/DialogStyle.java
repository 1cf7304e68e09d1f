/*
 * Process-wide style values that the Settings views read once, in their constructors, so changing
 * one here affects only views built afterwards.
 */
package com.fentalix.view.tools.settings.view;

import android.content.res.ColorStateList;

/**
 * The look of the settings dialogs. The fields are static and shared by every dialog in the
 * process; a screen sets them before it shows a dialog. Colour pairs are {enabled, disabled}.
 */
public class DialogStyle {

	public static int titleTextSize = 18;
	public static int[] titleTextColors = { 0xFF000000, 0xFF888888 };
	public static int[] secondaryTitleColors = { 0xFF000000, 0xFF888888 };
	public static int itemTextSize = 18;
	public static int[] itemTextColors = { 0xFF000000, 0xFF888888 };
	public static int[] summaryTextColors = { 0xFF000000, 0xFF888888 };
	public static int messageBackground;
	public static int titleBackground;
	public static int checkboxDrawable;
	public static int radioButtonDrawable;
	public static int listItemTextSize = 16;
	public static int listItemBackground;
	public static int listItemTextColor = 0xFF000000;
	public static int arrowDrawable;

	/**
	 * The not-enabled state is listed first because the empty state set matches every view. A
	 * disabled view therefore gets pair[1] and any other view gets pair[0].
	 */
	static ColorStateList colors(int[] pair) {
		return new ColorStateList(new int[][] { { -android.R.attr.state_enabled }, {} },
				new int[] { pair[1], pair[0] });
	}
}
