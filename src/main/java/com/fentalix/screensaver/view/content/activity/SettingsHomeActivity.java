/*
 * A settings screen for locking the home launcher, built around the package
 * com.fentalix.screensaverson. onCreate sets the shared static DialogStyle fields and binds the
 * views. It shows an install or update dialog when needed and works out which home package and
 * label to show: the default home first, then the values saved in AppPrefs, then the first
 * launcher from LauncherInfo that is neither this app nor com.fentalix.screensaverson. The result
 * is saved under "home" and SAVE_NAME. onResume clears the "last_install_over" flag once the
 * package is present, and when the package first appears it resolves the launcher again. It also
 * sets which of the clear and set buttons is enabled, based on homePackage. When the screen was
 * opened from the screensaver, it closes on pause unless a touch reached the content view since
 * the last resume.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentalix.entrance.search.activity.LauncherInfo;
import com.fentalix.screensaver.controler.content.AppPrefs;
import com.fentalix.screensaver.view.content.system.AssetContentLoader;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.view.tools.settings.view.DialogStyle;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * This is the settings screen for locking and unlocking the home launcher through the
 * com.fentalix.screensaverson package. The back button closes it.
 */
public class SettingsHomeActivity extends Activity implements
        View.OnClickListener, View.OnTouchListener {

    /**
     * This key stores the launcher's label in AppPrefs, next to the package stored under "home".
     */
    public static final String SAVE_NAME = "launcherName";

    // 解锁/锁定桌面按钮
    ImageView clearLauncherButton;
    ImageView setLauncherButton;
    private LinearLayout lockhomeLayout;
    /**
     * Set in onCreate and possibly replaced in onResume. It is what decides the images and enabled
     * state of the clear and set buttons.
     */
    private String homePackage;
    /**
     * True only when the intent carries the extra "fromscreen" set to true. It chooses which
     * install image shows and whether onPause finishes the activity.
     */
    private boolean fromScreen = false;
    private ImageView backButton;
    private ImageView installImage;
    private ImageView installNormalImage;
    /**
     * The private "install_plug" preferences. onResume reads and clears their "last_install_over"
     * flag.
     */
    SharedPreferences installPrefs;
    private LinearLayout setLauncherLayout;
    /**
     * onTouch sets this, every onResume resets it, and onPause reads it to decide whether a screen
     * opened from the screensaver closes.
     */
    boolean touched = false;
    private String launcherName;
    /**
     * This records whether com.fentalix.screensaverson was installed at the last check. onResume acts
     * once on its change from false to true.
     */
    private boolean screensaverSet = false;

    @Override
    public void onClick(View view) {
        // Only the back button uses this listener. The other controls get their own listener
        // objects in onCreate.
        if (backButton == view) {
            this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPrefs.getInstance(this).restoreState(savedInstanceState);

        {   // 截获来自屏保的提示
            // getExtras returns null when the intent has no extras, so both checks come before the
            // lookup.
            if (getIntent() != null && getIntent().getExtras() != null) {
                fromScreen = getIntent().getExtras().getBoolean("fromscreen", false);
            }
        }   // 截获来自屏保的提示
        
        installPrefs = getSharedPreferences("install_plug",
                Context.MODE_PRIVATE);
        {// 对话框样式为默认值
            // DialogStyle fields are static, so these values stay in effect for every dialog in
            // the process after this screen has been created.
            DialogStyle.titleTextSize = 18;
            DialogStyle.titleTextColors = new int[] {
                    getResources().getColor(
                            ResourceHelper.getColorId(this, "color_text_4")),
                    getResources().getColor(
                            ResourceHelper.getColorId(this, "color_text_3")) };
            DialogStyle.secondaryTitleColors = new int[] {
                    getResources().getColor(
                            ResourceHelper.getColorId(this, "color_text_1")),
                    getResources().getColor(
                            ResourceHelper.getColorId(this, "color_text_1")) };
            DialogStyle.itemTextSize = 18;
            DialogStyle.itemTextColors = new int[] {
                    getResources().getColor(
                            ResourceHelper.getColorId(this, "color_text_2")),
                    0xFF888888 };
            DialogStyle.summaryTextColors = new int[] {
                    getResources().getColor(
                            ResourceHelper.getColorId(this, "color_text_1")),
                    0xFF888888 };

            // 对话框背景
            DialogStyle.messageBackground = ResourceHelper.getDrawableId(this, "dialog_message_bg");
            DialogStyle.titleBackground = ResourceHelper.getDrawableId(this, "dialog_title_bg");

            // checkbox的图标
            DialogStyle.checkboxDrawable = ResourceHelper.getDrawableId(this, "settings_checkbox");
            // 选中的radio_button的图标
            DialogStyle.radioButtonDrawable = ResourceHelper
                    .getDrawableId(this, "radio_button_2");

            // ListItem样式
            DialogStyle.listItemTextSize = 16;
            // ListItem背景
            DialogStyle.listItemBackground = ResourceHelper.getDrawableId(this, "button_1_bg");
            // ListItem字体颜色
            DialogStyle.listItemTextColor = getResources().getColor(
                    ResourceHelper.getColorId(this, "color_text_1"));

            // 进入下一级的箭头图标
            DialogStyle.arrowDrawable = ResourceHelper
                    .getDrawableId(this, "image_arrow_3_toward_right");
        }

        // 设置窗口界面
        setContentView(ResourceHelper.getLayoutId(this,
                "activity_settings_lockhome"));
        // Touches that no control takes reach onTouch through the content view.
        findViewById(android.R.id.content).setOnTouchListener(this);
        // Views are found by resource name through ResourceHelper, so a renamed layout id gives
        // null here and a failure on first use.
        this.clearLauncherButton = (ImageView) findViewById(ResourceHelper.getViewId(this,
                "settings_home_btn_clean_launcher"));
        setLauncherButton = (ImageView) findViewById(ResourceHelper.getViewId(this,
                "settings_home_btn_set_launcher"));
        setLauncherLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(this,
                "settings_home_layout_set_launcher"));
        backButton = ((ImageView) findViewById(ResourceHelper.getViewId(this,
                "settings_back_imageview")));
        backButton.setImageResource(ResourceHelper
                .getDrawableId(this, "image_back_1"));
        backButton.setOnClickListener(this);
        installImage = (ImageView) findViewById(ResourceHelper.getViewId(this,
                "settings_lockhome_image_install"));
        installNormalImage = (ImageView) findViewById(ResourceHelper.getViewId(this,
                "settings_lockhome_image_install_normal"));
        lockhomeLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(this,
                "settings_lockhome_layout_lockhome"));

        // Both conditions lead to the same dialog, and the else means it is shown at most once
        // here even when both hold.
        if (AppPrefs.getInstance(this).isPackageOutdated("com.fentalix.screensaverson")) {
            AssetContentLoader.showInstallUpdateDialog(this);
        } else {
            if (this.getIntent().getBooleanExtra("sonapklow", false)) {
                AssetContentLoader.showInstallUpdateDialog(this);
            }
        }

        {
            // The same default-home lookup runs twice, once for the package and once for the
            // label. A package of "android", or one of the excluded packages, counts as no usable
            // default below.
            homePackage = LauncherInfo.getDefaultHome(this).activityInfo.applicationInfo.packageName;
            launcherName = LauncherInfo.getDefaultHome(this).activityInfo
                    .loadLabel(getPackageManager()).toString();

            // 没有可用的默认桌面
            if (homePackage == null || homePackage.length() == 0 || homePackage.equals("android") || homePackage.equals("com.fentalix.screensaverson")) {
                //使用用户设置过的默认桌面，如果没设置，在查看系统中所有的桌面，以第一个进行显示。
                homePackage = AppPrefs.getInstance(this).getString("home");
                // The fallback takes the package and label saved by an earlier run at the end of
                // this block.
                launcherName = AppPrefs.getInstance(this).getString(
                        SAVE_NAME);
            }

            // 没有用户设置过的Launcher
            //通过系统查询所有Launcher，第一个进行显示
            if (homePackage == null || homePackage.length() == 0 || homePackage.equals("android") || homePackage.equals("com.fentalix.screensaverson")) {
                // 查询所有的launcher
                List la = LauncherInfo.getLaunchers(this);
                // Takes the first launcher that is neither this app nor
                // com.fentalix.screensaverson. Example: [this app, X, Y] gives X with X's label.
                // If every entry is skipped, homePackage ends as the last package examined and
                // launcherName keeps its earlier value. An empty list leaves both unchanged.
                int size = la.size();
                for (int i = 0; i < size; i++) {
                    homePackage = ((ResolveInfo) la.get(i)).activityInfo.applicationInfo.packageName;
                    if (homePackage.equals(getPackageName()) || homePackage.equals("com.fentalix.screensaverson")) { // 如果是自己不显示
                        continue;
                    }
                    launcherName = ((ResolveInfo) la.get(i)).activityInfo.loadLabel(getPackageManager())
                            .toString();
                    break;// 只显示一个
                }
            }
            //找到了桌面包名，但是name==null，再查一遍获取name
            else if (launcherName == null || launcherName.length() == 0) {
                // 查询所有的launcher
                List la = LauncherInfo.getLaunchers(this);
                int size = la.size();
                for (int i = 0; i < size; i++) {
                    // Only the label is looked up here, by exact package match. With no match,
                    // launcherName stays null or empty.
                    if (homePackage.equals(((ResolveInfo) la.get(i)).activityInfo.applicationInfo.packageName)) {
                        launcherName = ((ResolveInfo) la.get(i)).activityInfo.loadLabel(getPackageManager())
                                .toString();
                        break;// 只显示一个
                    }
                }
            }
            
            // Both values are saved whichever branch ran, so the next onCreate's fallback reads
            // whatever was settled here.
            AppPrefs.getInstance(this).putString("home", homePackage); // 保存桌面的包名
            AppPrefs.getInstance(this).putString(SAVE_NAME, launcherName); // 保存桌面的名称

            // Whether the package is installed also seeds screensaverSet, which onResume compares
            // against to detect a new install.
            if (AppPrefs.getInstance(this).isPackageInstalled("com.fentalix.screensaverson"))            {
                screensaverSet = true;
                installImage.setVisibility(View.GONE);
                lockhomeLayout.setVisibility(View.VISIBLE);
            } else {
                screensaverSet = false;
                // Opened from the screensaver, the prominent install image shows; otherwise the
                // normal one does. The lock-home layout stays hidden until the package is
                // installed.
                if (fromScreen) {
                    installImage.setVisibility(View.VISIBLE);
                    installNormalImage.setVisibility(View.GONE); 
                } else {
                    installImage.setVisibility(View.GONE);
                    installNormalImage.setVisibility(View.VISIBLE); 
                }
                lockhomeLayout.setVisibility(View.GONE);
            }
            
            installImage.setOnClickListener(new InstallImageClickListener(
                    this));
            installNormalImage.setOnClickListener(new InstallNormalClickListener(
                    this));
     
            //解锁桌面
            clearLauncherButton.setOnClickListener(new ClearLauncherClickListener(
                    this));
            //锁定桌面
            setLauncherButton.setOnClickListener(new SetLauncherClickListener(
                    this));
            //锁定桌面
            setLauncherLayout.setOnClickListener(new SetLauncherLayoutClickListener(
                    this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
        // LauncherInfo gets its own pause call next to the TCAgent one.
        LauncherInfo.onPause(this);
        
        // A screen opened from the screensaver closes when it leaves the foreground, unless the
        // user touched its content since the last onResume.
        if (!touched) {
            if (fromScreen) {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting here means only touches made during this visible period keep the screen open
        // on the next pause.
        touched = false;
        TCAgent.onResume(this);
        if (installPrefs == null) {
            installPrefs = getSharedPreferences("install_plug",
                    Context.MODE_PRIVATE);
        }
        boolean install_over = installPrefs.getBoolean(
                "last_install_over", false);
        // The install flag is cleared only once the package is actually present, so an install
        // that has not finished leaves it set.
        if (install_over && AppPrefs.getInstance(this).isPackageInstalled("com.fentalix.screensaverson")) {
            SharedPreferences.Editor edit = installPrefs.edit();
            edit.putBoolean("last_install_over", false);
            edit.commit();
        }
        // Once installed, both install images are hidden and the lock-home controls show, whatever
        // was chosen in onCreate.
        if (AppPrefs.getInstance(this).isPackageInstalled("com.fentalix.screensaverson")) {
            installImage.setVisibility(View.GONE);
            installNormalImage.setVisibility(View.GONE);
            lockhomeLayout.setVisibility(View.VISIBLE);
        }
        // This runs once, on the change from not installed to installed, and redoes the launcher
        // resolution from onCreate.
        if (!screensaverSet && AppPrefs.getInstance(this).isPackageInstalled("com.fentalix.screensaverson")) {
            screensaverSet = true;
            
            // Here only null, empty or "android" start the search of the launcher list; the
            // fallback to saved values is not repeated.
            if (homePackage == null || homePackage.length() == 0 || homePackage.equals("android")) {
                // 查询所有的launcher
                List la = LauncherInfo.getLaunchers(this);
                int size = la.size();
                for (int i = 0; i < size; i++) {
                    homePackage = ((ResolveInfo) la.get(i)).activityInfo.applicationInfo.packageName;
                    if (homePackage.equals(getPackageName()) || homePackage.equals("com.fentalix.screensaverson")) { // 如果是自己不显示
                        continue;
                    }
                    launcherName = ((ResolveInfo) la.get(i)).activityInfo.loadLabel(getPackageManager())
                            .toString();
                    break;// 只显示一个
                }
            }
            //找到了桌面包名，但是name==null，再查一遍获取name
            else if (launcherName == null || launcherName.length() == 0) {
                // 查询所有的launcher
                List la = LauncherInfo.getLaunchers(this);
                int size = la.size();
                for (int i = 0; i < size; i++) {
                    if (homePackage.equals(((ResolveInfo) la.get(i)).activityInfo.applicationInfo.packageName)) {
                        launcherName = ((ResolveInfo) la.get(i)).activityInfo.loadLabel(getPackageManager())
                                .toString();
                        break;// 只显示一个
                    }
                }
            }
            
            AppPrefs.getInstance(this).putString("home", homePackage); // 保存桌面的包名
            AppPrefs.getInstance(this).putString(SAVE_NAME, launcherName); // 保存桌面的名称
        }
        
        // 已设置为系统桌面的置灰该按钮，否则可操作
        {
            // Example: home "com.fentalix.screensaverson" enables clear and shows set as off and
            // disabled. Another launcher package, or null, enables clear and shows set as fail and
            // disabled. "android" or "com.miui.home" disables clear and enables set.
            String home = homePackage;
            if (!"android".equals(home) && !"com.miui.home".equals(home)) {
                clearLauncherButton
                        .setImageResource(ResourceHelper
                                .getDrawableId(this,
                                        "settings_dialog_clearlauncher_on"));
                clearLauncherButton.setEnabled(true);
                if (home != null && home.equals("com.fentalix.screensaverson")) {
                    setLauncherButton
                            .setImageResource(ResourceHelper
                                    .getDrawableId(this,
                                            "settings_dialog_setlauncher_off"));
                } else {
                    setLauncherButton
                            .setImageResource(ResourceHelper
                                    .getDrawableId(this,
                                            "settings_dialog_setlauncher_fail"));                  
                }
                setLauncherButton.setEnabled(false);
            } else {                
                clearLauncherButton
                        .setImageResource(ResourceHelper
                                .getDrawableId(this,
                                        "settings_dialog_clearlauncher_off"));
                setLauncherButton
                        .setImageResource(ResourceHelper
                                .getDrawableId(this,
                                        "settings_dialog_setlauncher_on"));                  

                clearLauncherButton.setEnabled(false);
                setLauncherButton.setEnabled(true);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // AppPrefs state goes into the bundle before super saves the views, mirroring the restore
        // in onCreate.
        AppPrefs.getInstance(this).saveState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Any touch that reaches the content view marks the screen as used. The return value is the
     * activity's own onTouchEvent result for the event.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        touched  = true;
        return super.onTouchEvent(event);
    }
}
