/*
 * An about screen that shows the app name and version and a set of share rows, taking each row's
 * text from ShareInfo and giving it its own click listener. The install-package row shows a "new"
 * marker when the version code from ShareInfo is above the code stored under "about_install" in
 * the private "about_xml" preferences. The listener gets both codes and those preferences.
 * WrapperManager decides whether the evaluate row appears at all. AppPrefs state is restored in
 * onCreate and saved in onSaveInstanceState, and TCAgent is notified on each pause and resume.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fentalix.controler.tools.share.ShareInfo;
import com.fentalix.da.wrapper.WrapperManager;
import com.fentalix.screensaver.controler.content.AppPrefs;
import com.fentalix.tool.ResourceHelper;
import com.tendcloud.tenddata.TCAgent;

public class AboutProject extends Activity {
    /**
     * 获取当前程序版本号的方法：
     * 
     * @param context
     *            上下文对象
     */
    private static String getVersionName(Context context) {
        // Reads this app's own package info and returns its versionName, or null.
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = null;
        try {
            packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            // An empty version name is treated the same as a missing one: "" falls through to the
            // null on the next line.
            if (versionName != null && versionName.length() > 0) {
                return versionName;
            }
            versionName = null;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup fails, the trace is printed and null is returned, so the
            // version text view gets a null text.
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is null on a fresh start, so restoreState receives null then. The
        // matching save happens in onSaveInstanceState.
        AppPrefs.getInstance(this).restoreState(savedInstanceState);
        // Layouts, views and strings are looked up by resource name through ResourceHelper, so the
        // names here must match the resources in the package.
        setContentView(ResourceHelper.getLayoutId(this, "activity_about"));
        { // 显示版本号
            ((TextView) findViewById(ResourceHelper.getViewId(this,
                    "about_text_project_version_name")))
                    .setText(ResourceHelper.getStringId(this, "app_name"));
            ((TextView) findViewById(ResourceHelper.getViewId(this,
                    "about_text_project_version_values")))
                    .setText(getVersionName(this));
        } // 显示版本号

        { // 分享-微信
            ((TextView) findViewById(ResourceHelper.getViewId(this,
                    "about_text_share_micro_channel")))
                    .setText(ShareInfo.getInstance(this).getMicroChannelText());
            findViewById(
                    ResourceHelper.getViewId(this, "about_layout_share_micro_channel"))
                    .setOnClickListener(
                            new MicroChannelClickListener(this, this));
        } // 分享-微信
        { // 分享-安装包
          // 显示最新tip
            SharedPreferences preferences = getSharedPreferences("about_xml", Context.MODE_PRIVATE);
            // The default -1 means that when nothing has been stored yet, any version code of 0 or
            // more shows the marker.
            int old_code = preferences.getInt("about_install", -1);
            int latest_code = Integer.valueOf(ShareInfo.getInstance(this).getInstallVersionCode());            
            // Example: stored 3 and latest 5 shows the marker; stored 5 and latest 5 hides it; no
            // stored value (-1) and latest 0 shows it.
            if (latest_code > old_code) {
                findViewById(ResourceHelper.getViewId(this,
                        "about_image_share_install_new")).setVisibility(View.VISIBLE);
            } else {
                findViewById(ResourceHelper.getViewId(this,
                        "about_image_share_install_new")).setVisibility(View.GONE);
            }
            ((TextView) findViewById(ResourceHelper.getViewId(this,
                    "about_text_share_install_apk")))
                    .setText(ShareInfo.getInstance(this).getInstallApkText());
            // The listener gets both codes and the same preferences the marker was decided from.
            findViewById(
                    ResourceHelper.getViewId(this, "about_layout_share_install_apk"))
                    .setOnClickListener(
                            new InstallApkClickListener(this, latest_code, old_code, preferences, this));
        } // 分享-安装包
        { // 分享-去评价
            // When evaluation is hidden, the whole row is removed and no listener is attached to
            // it.
            if (WrapperManager.getInstance(this).isEvaluateHidden()) {
                findViewById(
                        ResourceHelper.getViewId(this, "about_layout_share_evaluate"))
                        .setVisibility(View.GONE);
            } else {
                ((TextView) findViewById(ResourceHelper.getViewId(this,
                        "about_text_share_evaluate")))
                        .setText(ShareInfo.getInstance(this).getEvaluateText());
                findViewById(
                        ResourceHelper.getViewId(this, "about_layout_share_evaluate"))
                        .setOnClickListener(new EvaluateClickListener(this));
            }
        } // 分享-去评价
        { // 分享-蓝牙分享
            ((TextView) findViewById(ResourceHelper.getViewId(this,
                    "about_text_share_bluetooth")))
                    .setText(ShareInfo.getInstance(this).getBluetoothText());
            // This listener, like the WeChat one, is given the activity twice.
            findViewById(
                    ResourceHelper.getViewId(this, "about_layout_share_bluetooth"))
                    .setOnClickListener(new BluetoothClickListener(this,this));
        } // 分享-蓝牙分享
        { // 分享-关注
            ((TextView) findViewById(ResourceHelper.getViewId(this,
                    "about_text_share_attention")))
                    .setText(ShareInfo.getInstance(this).getAttentionText());
            // The micro-log block after this one only sets two texts and attaches no listener.
            findViewById(
                    ResourceHelper.getViewId(this, "about_layout_share_attention"))
                    .setOnClickListener(new AttentionClickListener(this));
        } // 分享-关注
        { // 分享-微日志
            ((TextView) findViewById(ResourceHelper.getViewId(this,
                    "about_text_share_mircolog")))
                    .setText(ShareInfo.getInstance(this).getMicrologText());
            ((TextView) findViewById(ResourceHelper.getViewId(this,
                    "about_text_share_mircolog_values")))
                    .setText(ShareInfo.getInstance(this).getMicrologValue());
        } // 分享-微日志
    }

    @Override
    protected void onPause() {
        super.onPause();
        // TCAgent pause and resume are paired with the activity lifecycle here and in onResume.
        TCAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // AppPrefs writes its state into the bundle before super saves the view state.
        AppPrefs.getInstance(this).saveState(outState);
        super.onSaveInstanceState(outState);
    }

}
