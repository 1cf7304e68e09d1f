/*
 * Runs once, posted by BackgroundAppCleanItem, to end a cleaning pass: it clears the item's
 * cleaning flag, restores the idle icon and toasts the memory change.
 */
package com.fentalix.entrance.item;

import android.widget.Toast;

import com.fentalix.controler.tools.MemoryTool;
import com.fentalix.tool.ResourceHelper;

final class CleanSizeToastTask implements Runnable {
	private BackgroundAppCleanItem item;
	/**
	 * The available memory measured before cleaning.
	 */
	private final long memoryBefore;

	CleanSizeToastTask(BackgroundAppCleanItem item, long memoryBefore) {
		this.item = item;
		this.memoryBefore = memoryBefore;
	}

	@Override
	public final void run() {
		this.item.cleaning = false;
		item.icon.setBackgroundResource(ResourceHelper.getDrawableId(item.context, "image_clean"));
		// The difference is divided by 1024 with integer truncation before Math.abs; for example,
		// before 200000 and after 251500 give 51500/1024 = 50, shown as 50M.
		String msgInfo = "清理了"
				+ Long.toString(Math.abs((MemoryTool.getAvailableMemory() - this.memoryBefore) / 1024)) + "M内存";
		Toast.makeText(item.context, msgInfo, Toast.LENGTH_SHORT).show();
	}
}
