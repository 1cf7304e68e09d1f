/*
 * A vertical LinearLayout that inflates the row layout into itself, sets the title, and gives its
 * Gallery a GalleryAdapter over pages built by PayParams.groupResources. Calling update again
 * replaces the adapter with new pages.
 */
package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.screensaver.view.content.gallery.GalleryAdapter;
import com.fentalix.screensaver.view.content.pay.PayParams;
import com.fentalix.tool.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the gallery: the group's name over a OneTimeGallery whose pages hold up to three of
 * the group's resources. The context must be an Activity (GalleryAdapter measures the display).
 */
public class ResourceRowView extends LinearLayout {

	/**
	 * The name is shown as the row's title (the caller passes it twice). A null or empty list gives
	 * a gallery without pages until update fills it.
	 */
	public ResourceRowView(Context context, String groupName, String groupId, List resources,
			String typeName) {
		super(context);
		setOrientation(VERTICAL);
		// attachToRoot is true, so the inflated views become children of this row and findViewById
		// below finds them.
		LayoutInflater.from(context).inflate(
				ResourceHelper.getLayout(context, "layout_resource_row"), this, true);
		((TextView) findViewById(ResourceHelper.getId(context, "resource_row_title")))
				.setText(groupName);
		// The constructor calls update on this row itself.
		update(this, resources, groupId);
	}

	/**
	 * Rebuilds the row's pages from the resources.
	 */
	public void update(View row, List resources, String groupId) {
		// The gallery is looked up inside row, so row must hold that id, as this row does.
		Gallery gallery = (Gallery) row.findViewById(ResourceHelper.getId(getContext(),
				"content_combain_layout_gallery"));
		// A new adapter replaces the old pages on every call. A null list becomes an empty one, so
		// groupResources always receives a list.
		gallery.setAdapter(new GalleryAdapter(getContext(), 0,
				PayParams.groupResources(resources == null ? new ArrayList() : resources)));
	}
}
