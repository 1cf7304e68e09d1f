/*
 * Posted by MemoryCleanItem 1.5 seconds after controller.killProcess. It clears the cleaning flag,
 * restores the idle icon, toasts the count and size from getKillingProcessResult, then records
 * lastCleanTime.
 */
package com.fentalix.entrance.item;

import android.text.format.Formatter;
import android.widget.Toast;

import com.fentalix.tool.ResourceHelper;

/**
 * 清理结束后，显示清理结果
 *
 */
final class KillResultTask implements Runnable {

	private MemoryCleanItem item;

	KillResultTask(MemoryCleanItem item) {
		this.item = item;
	}

	@Override
	public final void run() {
		item.cleaning = false;
		item.icon.setBackgroundResource(ResourceHelper.getDrawableId(item.context, "image_clean"));

		int[] result = item.controller.getKillingProcessResult();
		String str = null;

		// 距上次清理不超过10秒时，结果按0显示
		if (item.lastCleanTime != -1 && (System.currentTimeMillis() - item.lastCleanTime) <= 10000) {
			result[0] = 0;
			result[1] = 0;

			str = "清理应用" + result[0] + "个" + " 内存" + Formatter.formatFileSize(item.context, result[1]);

		} else {
			if (result[0] == 0 && result[1] == 0) {
				str = "请先清理内存";
			} else {
				str = "清理应用" + result[0] + "个" + " 内存" + Formatter.formatFileSize(item.context, result[1]);

			}

		}
		item.lastCleanTime = System.currentTimeMillis();
		Toast.makeText(item.context, str, Toast.LENGTH_SHORT).show();
	}
}
