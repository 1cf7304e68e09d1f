/*
 * Memory-clean button backed by a Controller created and initialized in init. A click calls
 * killProcess and posts KillResultTask, which reads the package-private cleaning, icon, context,
 * controller and lastCleanTime fields. A long press opens the controller's whitelist activity.
 */
package com.fentalix.entrance.item;

import android.content.Context;
import android.widget.ImageView;

import com.lenovo.safespeed.Controller;
import com.fentalix.tool.ResourceHelper;

/**
 * 内存清理入口
 *
 */
public final class MemoryCleanItem extends EntranceItemView {
	boolean cleaning = false;
	ImageView icon;
	Context context;
	Controller controller;
	long lastCleanTime;
	
	public MemoryCleanItem(Context context) {
		super(context);
		icon = getImageView();
	}
	
	@Override
	protected final void init(Context context) {
		this.context = context;
		controller = new Controller(context);
		controller.init();
		// -1 marks that no result has been shown yet; KillResultTask checks it before applying the
		// 10-second rule.
		lastCleanTime = -1;
	}

	@Override
	protected final void applyIcon(ImageView imageView) {
		imageView.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_clean"));
	}
	
	@Override
	protected final void handleClick() {
		if(!cleaning){
			icon.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_clean_ing"));
			controller.killProcess();
			cleaning = true;
			icon.postDelayed(new KillResultTask(this), 1500);
		}
	}
	
	@Override
	protected final void handleLongClick() {
		controller.enterWhitelistActivity();
	}

	@Override
	protected final void release() {
		// NOP
	}
}
