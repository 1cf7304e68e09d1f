package com.fentalix.entrance.item;

import android.widget.Toast;

import com.fentalix.controler.tools.MemoryTool;
import com.fentalix.tool.ResourceHelper;

final class CleanSizeToastTask implements Runnable {
	private BackgroundAppCleanItem item;
	/**
	 * Holds available memory measured before cleaning, not a time.
	 */
	private final long startTime;

	CleanSizeToastTask(BackgroundAppCleanItem item, long startTime) {
		this.item = item;
		this.startTime = startTime;
	}

	@Override
	public final void run() {
		this.item.cleaning = false;
		item.icon.setBackgroundResource(ResourceHelper.getDrawableId(item.context3, "image_clean"));
		// The difference is divided by 1024 and labelled M. Before 204800 and after 307200 gives
		// 100. Math.abs keeps the number positive, and integer division truncates.
		String msgInfo = "清理了"
				+ Long.toString(Math.abs((MemoryTool.getAvailableMemory() - this.startTime) / 1024)) + "M内存";
		Toast.makeText(item.context3, msgInfo, Toast.LENGTH_SHORT).show();
	}
}
