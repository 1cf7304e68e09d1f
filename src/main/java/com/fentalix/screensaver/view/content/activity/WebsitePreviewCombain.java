/*
 * Shows screensaver resource groups as a vertical list inside a ScrollView, one ResourceRowView
 * per group, and keeps the rows current from broadcasts. The nested ResourceReceiver handles load,
 * delete and error actions. It either refreshes a row's gallery adapter or updates a row's
 * resources at once, or, while the list is being touched, queues the group id in pendingResources
 * or pendingPreviews. onTouch tracks the touch state and posts message 2 to the handler on finger
 * up, and flushPending drains the queues once touching has stopped. Rows are found by their tag,
 * the group's type id as a string, so showGroups, the receiver and flushPending all rely on that
 * same key.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.AppPrefs;
import com.fentalix.screensaver.controler.content.ScreenGroup;
import com.fentalix.screensaver.view.content.gallery.GalleryItemHolder;
import com.fentalix.screensaver.view.content.view.ResourceRowView;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.view.tools.view.OneTimeGallery;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class WebsitePreviewCombain extends Activity implements View.OnTouchListener{
	LinearLayout websiteContainer;
	ScrollView scrollView;
	View closedLayout;
	TextView errorText;
	/**
	 * Group ids whose resource list changed while the list was touched; no id appears twice,
	 * because the receiver checks contains before adding.
	 */
	List pendingResources;
	/**
	 * Group ids whose gallery previews must be refreshed once touching stops, kept free of
	 * duplicates the same way.
	 */
	List pendingPreviews;
	boolean isActive = true;
	/**
	 * False from a touch down or move until the next up on the scroll view; while it is false,
	 * broadcasts are queued instead of applied.
	 */
	boolean isNotTouching = true;
	int counter = 0;
	Handler handler = new WebsiteHandler(this);
	/**
	 * Registered in onCreate and unregistered in onDestroy; it holds a strong reference to this
	 * activity.
	 */
	private BroadcastReceiver resourceReceiver = new ResourceReceiver(this);
	ProgressBar progressBar;
	private Context context;
	
	/**
	 * Uses the cached groups when there are any. Otherwise it asks AppPrefs to load them, and the
	 * rows are built later, when the receiver gets screen_group_loaded and calls showGroups.
	 */
	final void refreshGroups() {
		if (AppPrefs.getInstance(this).getGroups().size() != 0) {
			showGroups();
		} else {
			AppPrefs.getInstance(this).loadGroups();
		}
	}

	/**
	 * Finds the row tagged with groupId, then the gallery inside it, and tells the gallery's
	 * adapter that its data changed so visible pages are rebound. Does nothing if the row, gallery
	 * or adapter is missing.
	 */
	final void refreshGallery(Context context, String groupId) {
		View row = this.websiteContainer.findViewWithTag(groupId);
		if (row != null) {
			OneTimeGallery gallery = (OneTimeGallery) row
					.findViewById(ResourceHelper.getId(context,
							"content_combain_layout_gallery"));
			if ((gallery != null)
					&& (gallery.getAdapter() != null))
				((ArrayAdapter) gallery.getAdapter())
						.notifyDataSetChanged();
		}
	}

	/**
	 * Appends one row per cached group to websiteContainer in group order, then posts message 1 to
	 * the handler.
	 */
	final void showGroups() {
		List groups = AppPrefs.getInstance(this).getGroups();
		for (int i = 0; i < groups.size(); i++) {
			List resources = AppPrefs.getInstance(this).getResources(
					((ScreenGroup) groups.get(i)).getTypeId());
			// A group with no cached resources still gets a row now, built with that null or empty
			// list. The load is only requested here, and a later screen_resource_loaded broadcast
			// fills the row through update.
			if ((resources == null) || (resources.size() == 0))
				AppPrefs.getInstance(this).loadResources(
						((ScreenGroup) groups.get(i)).getTypeId(), 1, 18);
			LinearLayout row = new ResourceRowView(
					this.context,
					((ScreenGroup) groups.get(i)).getTypeName(),
					String.valueOf(((ScreenGroup) groups.get(i)).getTypeId()),
					resources, ((ScreenGroup) groups.get(i))
							.getTypeName());
			// The first row keeps default layout params. Each later row gets wrap_content
			// size and a 15 px gap above it.
			if (i != 0) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.topMargin = 15;
				row.setLayoutParams(params);
			}
			// The tag must be the type id as a string, since refreshGallery, flushPending and the
			// receiver all find rows with findViewWithTag on the group id string.
			row.setTag(String.valueOf(((ScreenGroup) groups
					.get(i)).getTypeId()));
			row.setId(Integer.valueOf(((ScreenGroup) groups
					.get(i)).getTypeId()));
			this.websiteContainer.addView(row);
		}
		// Message 1 is posted only after every row has been added, so the handler sees the
		// complete list.
		Message message = this.handler.obtainMessage();
		message.what = 1;
		this.handler.sendMessage(message);
	}

	// Applies the resource and preview updates that were queued while the list was being touched.
	static void flushPending(WebsitePreviewCombain combain) {
		// Nothing is applied while a touch is in progress; the queues then stay as they are until
		// a later call.
		if (combain.isNotTouching) {
			int resourceCount = combain.pendingResources.size();
			if (resourceCount != 0) {
				// The count is read before the loop, and each pass takes index 0 and then removes
				// it, so exactly the queued ids are drained in arrival order. For example, ["5",
				// "7"] updates row 5, then row 7, and leaves an empty list. An id whose row no
				// longer exists is simply dropped from the queue.
				for (int i = 0; i < resourceCount; i++) {
					View row = combain.websiteContainer
							.findViewWithTag(combain.pendingResources.get(0));
					if (row != null) {
						((ResourceRowView) row).update(row,
								AppPrefs.getInstance(combain).getResources(
										(String) combain.pendingResources.get(0)),
								(String) combain.pendingResources.get(0));
					}
					combain.pendingResources.remove(0);
				}
			}
			int previewCount = combain.pendingPreviews.size();
			if (previewCount != 0) {
				// Drained the same way, with one gallery refresh per queued group id.
				for (int i = 0; i < previewCount; i++) {
					combain.refreshGallery(combain,
							(String) combain.pendingPreviews.get(0));
					combain.pendingPreviews.remove(0);
				}
				return;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper
				.getLayout(this, "activity_combain"));

		this.context = this;
		IntentFilter filter = new IntentFilter();

		// These action strings must match the ones checked in ResourceReceiver.onReceive.
		filter.addAction("screen_resource_deleted");
		filter.addAction("screen_group_loaded");
		filter.addAction("screen_s_preview_loaded");
		filter.addAction("screen_resource_loaded");
		filter.addAction("screen_resource_zip_loaded");
		filter.addAction("screen_web_socket_refresh");
		filter.addAction("download_err");
		filter.addAction("server_err");
		registerReceiver(this.resourceReceiver, filter);
		this.pendingPreviews = new ArrayList();
		this.pendingResources = new ArrayList();
		this.websiteContainer = ((LinearLayout) findViewById(ResourceHelper
				.getId(this, "combain_linear_website")));

		this.scrollView = ((ScrollView) findViewById(ResourceHelper.getId(this,
				"combain_scroll_main")));
		this.scrollView.setPadding(10, 0,10, 10);
		// With this activity as touch listener, onTouch sees every touch on the scroll view and
		// drives isNotTouching.
		this.scrollView.setOnTouchListener(this);
		this.closedLayout = findViewById(ResourceHelper.getId(this,
				"combain_layout_website_closed"));
		this.errorText = ((TextView) findViewById(ResourceHelper.getId(this,
				"combain_text_website_service_err")));

		progressBar = (ProgressBar) findViewById(ResourceHelper.getId(context,
				"combain_progress_wait_loadweb"));
		// Called last because showGroups adds rows to websiteContainer, which must already have
		// been looked up above.
		refreshGroups();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistered first, so no further broadcast calls into the activity while its views are
		// torn down.
		unregisterReceiver(this.resourceReceiver);
		View child;
		Gallery gallery;
		ImageView imageView, imageView3;
		if (this.websiteContainer != null) {
			// Walks each row's gallery and recycles the bitmaps of the three images held in each
			// child's GalleryItemHolder. Only the child views the gallery currently has attached
			// are visited, and a bitmap that is already recycled is skipped.
			for (int i = 0; i < this.websiteContainer.getChildCount(); i++) {
				child = this.websiteContainer.getChildAt(i);
				if (child == null) {
					continue;
				}
				gallery = (Gallery) child
						.findViewById(ResourceHelper.getId(this.context,
								"content_combain_layout_gallery"));
				if (gallery == null) {
					continue;
				}
				for (int j = 0; j < gallery.getChildCount(); j++) {
					if (gallery.getChildAt(j) == null) {
						continue;
					}
					// The child's tag is the GalleryItemHolder set by GalleryAdapter.getView, and
					// each drawable is cast to BitmapDrawable.
					imageView = (((GalleryItemHolder) gallery
							.getChildAt(j).getTag()).image1);
					if ((imageView != null)
							&& (imageView.getDrawable() != null)) {
						Bitmap bitmap1 = ((BitmapDrawable) imageView
								.getDrawable()).getBitmap();
						if ((bitmap1 != null) && (!bitmap1.isRecycled())) {
							bitmap1.recycle();
						}
					}

					imageView = (((GalleryItemHolder) gallery
							.getChildAt(j).getTag()).image2);
					if ((imageView != null)
							&& (imageView.getDrawable() != null)) {
						Bitmap bitmap2 = ((BitmapDrawable) imageView
								.getDrawable()).getBitmap();
						if ((bitmap2 != null) && (!bitmap2.isRecycled())) {
							bitmap2.recycle();
						}
					}

					imageView3 = (((GalleryItemHolder) gallery
							.getChildAt(j).getTag()).image3);
					if ((imageView3 == null)
							|| (imageView3.getDrawable() == null)) {
						continue;
					}
					Bitmap bitmap3 = ((BitmapDrawable) imageView3
							.getDrawable()).getBitmap();
					if ((bitmap3 == null) || (bitmap3.isRecycled())) {
						continue;
					}
					bitmap3.recycle();
				}
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so the base Activity key handling is skipped here
		// and every key is reported as not handled.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Any other action than down, move and up leaves the flag as it is.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			isNotTouching = false;
		else if (event.getAction() == MotionEvent.ACTION_MOVE)
			isNotTouching = false;
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			isNotTouching = true;
			// Finger up posts message 2 so the handler learns that touching has ended.
			Message message = this.handler.obtainMessage();
			message.what = 2;
			this.handler.sendMessage(message);
		}
		// Returning false leaves the touch to the scroll view, so it still scrolls.
		return false;
	}

	/**
	 * A static nested class, so it reaches the activity only through the reference passed to its
	 * constructor.
	 */
	static class ResourceReceiver extends BroadcastReceiver {

		private WebsitePreviewCombain activity;

		ResourceReceiver(WebsitePreviewCombain activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("screen_resource_deleted")) {
				String groupId = intent.getExtras().getString("value");
				// For both deletions and zip loads, the row tagged "-3" is refreshed along with
				// the group's own row.
				activity.refreshGallery(context, "-3");
				activity.refreshGallery(context, groupId);
				// Deletions return here. The zip branch below does not return, but no later check
				// matches its action.
				return;
			}
			if (action.equals("screen_resource_zip_loaded")) {
				String groupId = intent.getExtras().getString("value");
				activity.refreshGallery(context, "-3");
				activity.refreshGallery(context, groupId);
			}
			if (action.equals("screen_group_loaded"))
			{
				activity.showGroups();
			}
			if (action.equals("screen_s_preview_loaded"))
			{
				if (intent.getExtras() == null)
					return;
				String groupId = intent.getExtras().getString("value");
				// Applied at once only while the activity is active and not touched; otherwise the
				// id is queued without duplicates for flushPending.
				if ((activity.isActive) && (activity.isNotTouching))
				{
					activity.refreshGallery(context, groupId);
				}
				else
				{
					if (!activity.pendingPreviews.contains(groupId))
					{
						activity.pendingPreviews.add(groupId);
					}
				}
			}
			// This if starts the else-if chain, so the web socket and error actions below are
			// tested only when the action is not screen_resource_loaded.
			if (action.equals("screen_resource_loaded"))
			{
				String groupId = intent.getExtras().getString("value");
				if ((activity.isActive) && (activity.isNotTouching))
				{
					View row = activity.websiteContainer.findViewWithTag(groupId);
					if (row != null)
					{
						((ResourceRowView) row).update(row,
								AppPrefs.getInstance(context).getResources(
										groupId), groupId);
					}
				}
				else
				{
					if (!activity.pendingResources.contains(groupId))
					{
						activity.pendingResources.add(groupId);
					}
				}
			}
			else if ("screen_web_socket_refresh".equals(action))
			{
				// When rows are already shown, nothing changes. When there are none, the list is
				// made visible again, both error views are hidden and the groups are reloaded.
				if (activity.websiteContainer != null
						&& activity.websiteContainer
								.getChildCount() > 0) {

				} else {
					activity.scrollView.setVisibility(View.VISIBLE);
					activity.closedLayout.setVisibility(View.GONE);
					activity.errorText.setVisibility(View.GONE);
					activity.refreshGroups();
				}
			}
			else if(action.equals("download_err"))
			{
				// A download error swaps in the closed layout only when no rows exist, so a filled
				// list stays on screen.
				if (activity.websiteContainer.getChildCount() <= 0)
				{
					activity.scrollView.setVisibility(View.GONE);
					activity.closedLayout.setVisibility(View.VISIBLE);
					activity.errorText.setVisibility(View.GONE);
				}
			}
			else if("server_err".equals(action))
			{
				// A server error always hides the list and shows the error text, even when rows
				// are present.
				activity.scrollView.setVisibility(View.GONE);
				activity.closedLayout.setVisibility(View.GONE);
				activity.errorText.setVisibility(View.VISIBLE);
			}
		}
	}
}
