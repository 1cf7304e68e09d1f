/*
 * Holds public references to three title views and three thumbnail views; both constructors leave
 * every field null, and ignore the adapter argument.
 */
package com.fentalix.screensaver.view.content.gallery;

import android.view.View;
import android.widget.TextView;

public class ItemHolder
{
	public TextView title1;
	public TextView title2;
	public TextView title3;
	
	public View thumbnail1;
	public View thumbnail2;
	public View thumbnail3;

	public ItemHolder() {}

	public ItemHolder(GalleryAdapter adapter) {}
}
