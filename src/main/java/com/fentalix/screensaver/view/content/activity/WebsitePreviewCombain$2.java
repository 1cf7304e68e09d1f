package com.fentalix.screensaver.view.content.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fentalix.screensaver.controler.content.AppPrefs;
import com.fentalix.screensaver.view.content.view.ResourceRowView;

/**
 * Routes the broadcasts registered in onCreate to the activity that owns it.
 */
class WebsitePreviewCombain$2 extends BroadcastReceiver {
	
	private WebsitePreviewCombain activity;
	WebsitePreviewCombain$2(
			WebsitePreviewCombain websitePreviewCombain) {
		this.activity = websitePreviewCombain;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		String action = paramIntent.getAction();
		// A deletion redraws the "-3" row and the group named in the "value" extra, then returns.
		if (action.equals("screen_resource_deleted")) {
			String value1 = paramIntent.getExtras().getString("value");
			activity.refreshGallery(paramContext,
					"-3");
			activity.refreshGallery(
					paramContext, value1);
			return;
		}
		// There is no return here, so the later checks still run, but none of them can match this
		// action.
		if (action.equals("screen_resource_zip_loaded")) {
			String value2 = paramIntent.getExtras().getString("value");
			activity.refreshGallery(paramContext, 
					"-3");
			activity.refreshGallery(paramContext, value2);
		}
		if (action.equals("screen_group_loaded")) 
		{
			activity.showGroups();
		}
		if (action.equals("screen_s_preview_loaded")) 
		{
			if (paramIntent.getExtras() == null)
				return;
			String groupId = paramIntent.getExtras().getString("value");
			// While the list is touched, the id is queued once and applied by flushPending.
			if ((activity.isActive) && (activity.isNotTouching))
			{
				activity.refreshGallery(paramContext, groupId);
			}
			else
			{
				if (!activity.pendingPreviews.contains(groupId))
				{
					activity.pendingPreviews.add(groupId);
				}
			}
		}
		if (action.equals("screen_resource_loaded")) 
		{
			String groupId = paramIntent.getExtras().getString("value");
			if ((activity.isActive) && (activity.isNotTouching))
			{
				View localObject = activity.websiteContainer.findViewWithTag(groupId);
				if (localObject != null)
				{
					((ResourceRowView) localObject).update(localObject,
							AppPrefs.getInstance(paramContext).getResources(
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
			// Rebuilds only when no rows exist. Otherwise the current rows stay as they are.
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
			// A download error shows the closed layout only when there is nothing to display.
			if (activity.websiteContainer.getChildCount() <= 0)
			{
				activity.scrollView.setVisibility(View.GONE);
				activity.closedLayout.setVisibility(View.VISIBLE);
				activity.errorText.setVisibility(View.GONE);
			}
		}
		else if("server_err".equals(action))
		{
			// A server error always hides the list, whatever rows it holds.
			activity.scrollView.setVisibility(View.GONE);
			activity.closedLayout.setVisibility(View.GONE);
			activity.errorText.setVisibility(View.VISIBLE);
		}
	}
}
