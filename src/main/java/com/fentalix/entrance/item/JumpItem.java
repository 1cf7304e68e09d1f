/*
 * Starts an activity named by an Entry when tapped. The icon is image_jump, and long press and
 * release do nothing.
 */
package com.fentalix.entrance.item;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceHelper;

/**
 * 应用程序跳转入口
 *
 */
public final class JumpItem extends EntranceItemView {
	private Entry entry;
	private Context context;
	
	public JumpItem(Context context, Entry entry) {
		super(context);
		// entry is stored only after the base constructor has run init and applyIcon, so neither
		// of them may use it.
		this.entry = entry;
	}

	@Override
	protected final void init(Context context) {
		this.context = context;
	}

	@Override
	protected final void applyIcon(ImageView imageView) {
		imageView.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_jump"));
	}

	@Override
	protected final void handleClick() {
		String className = entry.getIntent().getStringExtra("");
		// An entry that names no activity starts nothing.
		if (className == null) {
			return;
		}
		Intent intent = new Intent();

		intent.setClassName(context, className);
		// FLAG_ACTIVITY_NEW_TASK lets the start go through when context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(intent);
	}

	@Override
	protected final void handleLongClick() {
		// NOP
	}

	@Override
	protected final void release() {
		// NOP
	}
}
