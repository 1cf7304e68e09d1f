/*
 * Each getter looks up a string resource by name through ResourceHelper and returns the context's
 * text for it. Nothing is cached, and getInstance builds a new instance every time.
 */
package com.fentalix.controler.tools.share;

import android.content.Context;

import com.fentalix.tool.ResourceHelper;

/**
 * The texts of the about screen's share entries and the version code of the install package they
 * share, all from the app's string resources.
 */
public class ShareInfo {

	private final Context context;

	private ShareInfo(Context context) {
		this.context = context;
	}

	/** Each call reads the resources of the given context. */
	public static ShareInfo getInstance(Context context) {
		return new ShareInfo(context);
	}

	private String text(String name) {
		// Resource names are passed as strings, so the compiler does not check that share_text and
		// the others exist.
		return context.getString(ResourceHelper.getStringId(context, name));
	}

	/** The message the share entries send. */
	public String getShareText() {
		return text("share_text");
	}

	public String getMicroChannelText() {
		return text("share_micro_channel");
	}

	/** A decimal integer string. */
	public String getInstallVersionCode() {
		return text("share_install_version_code");
	}

	public String getInstallApkText() {
		return text("share_install_apk");
	}

	public String getEvaluateText() {
		return text("share_evaluate");
	}

	public String getBluetoothText() {
		return text("share_bluetooth");
	}

	public String getAttentionText() {
		return text("share_attention");
	}

	public String getMicrologText() {
		return text("share_microlog");
	}

	/** The micro-blog account that the attention entry opens. */
	public String getMicrologValue() {
		return text("share_microlog_value");
	}
}
