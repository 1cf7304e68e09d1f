package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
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

/**
 * Shows one row per screen group inside a scroll view. Updates that arrive while the list is being
 * touched are queued and applied after the finger lifts.
 */
public class WebsitePreviewCombain extends Activity implements View.OnTouchListener{
	LinearLayout websiteContainer;
	ScrollView scrollView;
	View closedLayout;
	TextView errorText;
	/**
	 * Group id strings waiting for a row update. The receiver never adds the same id twice.
	 */
	List pendingResources;
	List pendingPreviews;
	boolean isActive = true;
	/**
	 * False from a down or move event until the next up event on the scroll view. While it is
	 * false, the receiver queues updates instead of applying them.
	 */
	boolean isNotTouching = true;
	int counter = 0;
	Handler handler = new WebsiteHandler(this);
	private BroadcastReceiver resourceReceiver = new WebsitePreviewCombain$2(this);
	ProgressBar progressBar;
	private Context context;
	
	/**
	 * Uses the cached groups if there are any. Otherwise it starts a load, and the
	 * "screen_group_loaded" broadcast calls showGroups later.
	 */
	final void refreshGroups() {
		if (AppPrefs.getInstance(this).getGroups().size() != 0) {
			showGroups();
		} else {
			AppPrefs.getInstance(this).loadGroups();
		}
	}

	/**
	 * Finds a row by its group id tag and redraws its gallery. It does nothing if there is no such
	 * row, gallery or adapter.
	 */
	final void refreshGallery(Context paramContext, String paramString) {
		View localView = this.websiteContainer.findViewWithTag(paramString);
		if (localView != null) {
			OneTimeGallery localOneTimeGallery = (OneTimeGallery) localView
					.findViewById(ResourceHelper.getId(paramContext,
							"content_combain_layout_gallery"));
			if ((localOneTimeGallery != null)
					&& (localOneTimeGallery.getAdapter() != null))
				((ArrayAdapter) localOneTimeGallery.getAdapter())
						.notifyDataSetChanged();
		}
	}

	/**
	 * Appends one ResourceRowView per group to the container. Existing rows are not removed first.
	 */
	final void showGroups() {
		List localList = AppPrefs.getInstance(this).getGroups();
		for (int i = 0; i < localList.size(); i++) {
			List localList2 = AppPrefs.getInstance(this).getResources(
					((ScreenGroup) localList.get(i)).getTypeId());
			// With no cached resources, the row is built from a null or empty list. The load
			// requested here later sends "screen_resource_loaded", which fills the row.
			if ((localList2 == null) || (localList2.size() == 0))
				AppPrefs.getInstance(this).loadResources(
						((ScreenGroup) localList.get(i)).getTypeId(), 1, 18);
			LinearLayout localLinearLayout = new ResourceRowView(
					this.context,
					((ScreenGroup) localList.get(i)).getTypeName(),
					String.valueOf(((ScreenGroup) localList.get(i)).getTypeId()),
					localList2, ((ScreenGroup) localList.get(i))
							.getTypeName());
			// The first row keeps default layout params. Each later row gets wrap_content (-2)
			// size and a 15 px gap above it.
			if (i != 0) {
				LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
						-2, -2);
				localLayoutParams.topMargin = 15;
				localLinearLayout.setLayoutParams(localLayoutParams);
			}
			// This string tag is the key that findViewWithTag uses in refreshGallery, flushPending
			// and the receiver.
			localLinearLayout.setTag(String.valueOf(((ScreenGroup) localList
					.get(i)).getTypeId()));
			localLinearLayout.setId(Integer.valueOf(((ScreenGroup) localList
					.get(i)).getTypeId()));
			this.websiteContainer.addView(localLinearLayout);
		}
		Message localMessage = this.handler.obtainMessage();
		localMessage.what = 1;
		this.handler.sendMessage(localMessage);
	}

	// Applies the resource and preview updates that were queued while the list was being touched.
	static void flushPending(WebsitePreviewCombain combain) {
		// Each loop runs a count fixed in advance, always reads index 0 and then removes it. This
		// drains the queue in arrival order.
		if (combain.isNotTouching) {
			int resourceCount = combain.pendingResources.size();
			if (resourceCount != 0) {
				for (int i = 0; i < resourceCount; i++) {
					View localView = combain.websiteContainer
							.findViewWithTag(combain.pendingResources.get(0));
					if (localView != null) {
						((ResourceRowView) localView).update(localView,
								AppPrefs.getInstance(combain).getResources(
										(String) combain.pendingResources.get(0)),
								(String) combain.pendingResources.get(0));
					}
					combain.pendingResources.remove(0);
				}
			}
			int previewCount = combain.pendingPreviews.size();
			if (previewCount != 0) {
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
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(ResourceHelper
				.getLayout(this, "activity_combain"));

		this.context = this;
		IntentFilter localIntentFilter = new IntentFilter();

		// These action strings must match the ones checked in WebsitePreviewCombain$2.onReceive.
		localIntentFilter.addAction("screen_resource_deleted");
		localIntentFilter.addAction("screen_group_loaded");
		localIntentFilter.addAction("screen_s_preview_loaded");
		localIntentFilter.addAction("screen_resource_loaded");
		localIntentFilter.addAction("screen_resource_zip_loaded");
		localIntentFilter.addAction("screen_web_socket_refresh");
		localIntentFilter.addAction("download_err");
		localIntentFilter.addAction("server_err");
		// The receiver runs on the main thread, so it cannot fire before onCreate returns. The
		// lists created below therefore exist before any onReceive.
		registerReceiver(this.resourceReceiver, localIntentFilter);
		this.pendingPreviews = new ArrayList();
		this.pendingResources = new ArrayList();
		this.websiteContainer = ((LinearLayout) findViewById(ResourceHelper
				.getId(this, "combain_linear_website")));

		this.scrollView = ((ScrollView) findViewById(ResourceHelper.getId(this,
				"combain_scroll_main")));
		// 10 px padding on the left, right and bottom, none on top.
		this.scrollView.setPadding(10, 0,10, 10);
		this.scrollView.setOnTouchListener(this);
		this.closedLayout = findViewById(ResourceHelper.getId(this,
				"combain_layout_website_closed"));
		this.errorText = ((TextView) findViewById(ResourceHelper.getId(this,
				"combain_text_website_service_err")));

		progressBar = (ProgressBar) findViewById(ResourceHelper.getId(context,
				"combain_progress_wait_loadweb"));
		// This must run after websiteContainer is looked up, because showGroups adds rows to it.
		refreshGroups();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(this.resourceReceiver);
		View localChild;
		Gallery localGallery;
		ImageView localImageView1, imageView3;
		// Recycles the thumbnail bitmaps of the three image slots in every gallery child. Only the
		// children the gallery currently holds are reached.
		if (this.websiteContainer != null) {
			for (int i = 0; i < this.websiteContainer.getChildCount(); i++) {
				localChild = this.websiteContainer.getChildAt(i);
				if (localChild == null) {
					continue;
				}
				localGallery = (Gallery) localChild
						.findViewById(ResourceHelper.getId(this.context,
								"content_combain_layout_gallery"));
				if (localGallery == null) {
					continue;
				}
				for (int j = 0; j < localGallery.getChildCount(); j++) {
					if (localGallery.getChildAt(j) == null) {
						continue;
					}
					// Each child's tag is the GalleryItemHolder set in GalleryAdapter.getView. The
					// BitmapDrawable cast holds because the adapter fills images with
					// setImageBitmap.
					localImageView1 = (((GalleryItemHolder) localGallery
							.getChildAt(j).getTag()).image1);
					if ((localImageView1 != null)
							&& (localImageView1.getDrawable() != null)) {
						Bitmap bitmap1 = ((BitmapDrawable) localImageView1
								.getDrawable()).getBitmap();
						// A null or already recycled bitmap is skipped.
						if ((bitmap1 != null) && (!bitmap1.isRecycled())) {
							bitmap1.recycle();
						}
					}

					localImageView1 = (((GalleryItemHolder) localGallery
							.getChildAt(j).getTag()).image2);
					if ((localImageView1 != null)
							&& (localImageView1.getDrawable() != null)) {
						Bitmap bitmap2 = ((BitmapDrawable) localImageView1
								.getDrawable()).getBitmap();
						if ((bitmap2 != null) && (!bitmap2.isRecycled())) {
							bitmap2.recycle();
						}
					}

					imageView3 = (((GalleryItemHolder) localGallery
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
	
	/**
	 * Reports every key as unhandled and skips Activity's own onKeyDown.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}
	
	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		// 0 is ACTION_DOWN, 2 is ACTION_MOVE and 1 is ACTION_UP. Any other action leaves the flag
		// as it is.
		if (paramMotionEvent.getAction() == 0)
			isNotTouching = false;
		else if (paramMotionEvent.getAction() == 2)
			isNotTouching = false;
		else if (paramMotionEvent.getAction() == 1) {
			// The flag is set before the message is sent, so flushPending sees the list as no
			// longer touched.
			isNotTouching = true;
			Message localMessage = this.handler.obtainMessage();
			localMessage.what = 2;
			this.handler.sendMessage(localMessage);
		}
		// Returning false lets the ScrollView still handle the event and scroll.
		return false;
	}
}
