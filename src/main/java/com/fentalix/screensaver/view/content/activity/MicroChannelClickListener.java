/*
 * Sends the ShareInfo share text to one messaging app, or shows a toast when that package is not
 * installed.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fentalix.controler.tools.share.ShareInfo;
import com.fentalix.screensaver.controler.content.AppPrefs;
import com.fentalix.tool.ResourceHelper;

/**
 * 分享-微信: sends the share text to WeChat, or says that WeChat is not installed.
 */
final class MicroChannelClickListener implements View.OnClickListener {

    private static final String WECHAT = "com.tencent.mm";

    private final Context context;
    private final Activity activity;

    MicroChannelClickListener(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Checked first, so startActivity never runs against a missing package.
        if (!AppPrefs.getInstance(context).isPackageInstalled(WECHAT)) {
            // The message is looked up by resource name at run time through ResourceHelper.
            Toast.makeText(context, ResourceHelper.getStringId(context, "share_no_micro_channel"),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, ShareInfo.getInstance(context).getShareText());
        // setPackage skips the chooser and sends only to that app.
        intent.setPackage(WECHAT);
        activity.startActivity(intent);
    }
}
