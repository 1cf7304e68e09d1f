/*
 * Builds a dialog that lists home-screen activities as rows, each with a radio button, an icon and
 * a label, and saves the chosen one's package and label in AppPrefs under "home" and
 * "launcherName". The constructor builds the view tree through buildAppList, which also preselects
 * the row matching the stored "home" package. RowClickListener and RadioItemClickListener write
 * selectedIndex and uncheck the other rows through the package-private radioGroup, and
 * ConfirmClickListener calls saveHomeSelection, which reads selectedIndex back against appList.
 * Confirming does nothing until some row is selected.
 */
package com.fentalix.screensaver.view.content.launcher;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.fentalix.entrance.search.activity.LauncherInfo;
import com.fentalix.screensaver.controler.content.AppPrefs;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.view.tools.settings.view.SettingsButton;
import com.fentalix.view.tools.settings.view.SettingsRadioButton;
import com.fentalix.view.tools.settings.view.SettingsResources;
import com.fentalix.view.tools.settings.view.SettingsTextView;
import com.fentalix.view.tools.settings.view.SettingsTitleView;

import java.util.List;

public final class HomeAppDialog extends Dialog {
	private ScrollView scrollView;
	/**
	 * ResolveInfo entries from LauncherInfo.queryHomeActivities; each row's view id is its
	 * position here, so this list must not change while the dialog is shown.
	 */
	private List appList;
	RadioGroup radioGroup;
	/**
	 * The appList index of the selected entry, or -1 for none; set in buildAppList from the stored
	 * preference and afterwards by the row and radio listeners.
	 */
	int selectedIndex = -1;

	public HomeAppDialog(Context context) {
		super(context);
		Window window = getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		// A default ColorDrawable is transparent, so only subLayout's dialogBackground shows as
		// the dialog's frame.
		window.setBackgroundDrawable(new ColorDrawable());
		LinearLayout mainLayout = new LinearLayout(getContext());
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mainLayout.setLayoutParams(ll);
		{
			LinearLayout subLayout = new LinearLayout(getContext());
			subLayout.setOrientation(LinearLayout.VERTICAL);
			subLayout.setLayoutParams(ll);
			subLayout.setBackgroundResource(SettingsResources.dialogBackground);
			subLayout.setPadding(10, 10, 10, 10);
			{
				SettingsTitleView title = new SettingsTitleView(getContext());
				title.setGravity(Gravity.CENTER);
				title.setPadding(0, 10, 0, 10);
				// The title goes into mainLayout rather than subLayout, so it sits above the
				// framed background; it is added before subLayout (see the addView after the
				// button), which keeps it on top.
				mainLayout.addView(title, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				LinearLayout.LayoutParams llh = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				View listview = buildAppList();
				// UNSPECIFIED specs let the list report the full height of all its rows, which is
				// then compared with the cap below.
				listview.measure(MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(
						0, MeasureSpec.UNSPECIFIED));
				// Example: on a 1200-pixel display the cap is 800, so a list measuring 1000 gets a
				// fixed height of 800 and scrolls, while one measuring 600 keeps WRAP_CONTENT.
				int measuredHeight = listview.getMeasuredHeight();
				// limit the list to two thirds of the screen height
				if (measuredHeight > getWindow().getWindowManager()
						.getDefaultDisplay().getHeight() * 2 / 3) {
					llh.height = getWindow().getWindowManager()
							.getDefaultDisplay().getHeight() * 2 / 3;
				}
				llh.leftMargin = 5;
				llh.rightMargin = 5;
				llh.topMargin = 5;
				subLayout.addView(listview, llh);

				SettingsButton button = new SettingsButton(getContext());
				button.setOnClickListener(new ConfirmClickListener(this));
				LinearLayout.LayoutParams llb = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				llb.leftMargin = 5;
				llb.rightMargin = 5;
				llb.bottomMargin = 5;
				llb.topMargin = 5;
				subLayout.addView(button, llb);
				mainLayout.addView(subLayout);
				// The title string is looked up by resource name through ResourceHelper rather
				// than by a generated id.
				title.setText(getContext().getString(ResourceHelper.getStringId(getContext(), "settings_set_third_step")));
				button.setText("确定");

			}
		}

		LinearLayout.LayoutParams windowLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mainLayout.measure(MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED));
		getWindow().setContentView(mainLayout, windowLayoutParams);
	}

	/**
	 * Skips this app, the package "com.fentalix.screensaverson" and labels ending in "锁屏". Row and
	 * radio ids are the index into appList, so skipped entries leave gaps in the ids; the
	 * listeners and saveHomeSelection rely on those ids.
	 */
	private View buildAppList() {
		scrollView = new ScrollView(getContext());
		appList = LauncherInfo.queryHomeActivities(getContext());
		radioGroup = new RadioGroup(getContext());
		radioGroup.setOrientation(LinearLayout.VERTICAL);
		radioGroup.setId(0);
		radioGroup.setFocusable(false);
		PackageManager pm = getContext().getPackageManager();
		// i is the position in appList and becomes both the row id and the radio id, so filtered
		// entries leave gaps, e.g. ids 0, 2, 3.
		for (int i = 0; i < appList.size(); i++) {
			String packageName = ((ResolveInfo) appList.get(i)).activityInfo.applicationInfo.packageName;
			// This app's own package and "com.fentalix.screensaverson" are never offered as a home
			// choice.
			if (!packageName.equals(getContext().getPackageName())
					&& !packageName
							.equals("com.fentalix.screensaverson")) {
				String name = ((ResolveInfo) appList.get(i)).activityInfo
						.loadLabel(pm).toString();
				if (name.endsWith("锁屏")) {
					continue;
				}
				SettingsRadioButton radioButton = new SettingsRadioButton(getContext());
				// The rows, not the radio buttons, are the RadioGroup's direct children, so the
				// group does not enforce a single choice; the listeners uncheck the other buttons
				// themselves.
				radioButton.setId(i);
				radioButton.setOnClickListener(new RadioItemClickListener(this,
						radioButton));
				ImageView image = new ImageView(getContext());
				LinearLayout.LayoutParams imgLL = new LinearLayout.LayoutParams(
						80, 80);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				image.setImageDrawable(((ResolveInfo) appList.get(i)).activityInfo
						.loadIcon(pm));

				SettingsTextView textView = new SettingsTextView(getContext());
				textView.setText(name);
				textView.setTextSize(24.0f);
				textView.setGravity(Gravity.CENTER);

				LinearLayout itemLayout = new LinearLayout(getContext());
				itemLayout.setOrientation(LinearLayout.HORIZONTAL);
				itemLayout.setId(i);
				// The radio button must be each row's first child, because both listeners cast
				// getChildAt(0) to SettingsRadioButton.
				itemLayout.addView(radioButton);
				itemLayout.addView(image, imgLL);
				itemLayout.addView(textView);
				itemLayout.setGravity(Gravity.CENTER_VERTICAL);
				itemLayout.setOnClickListener(new RowClickListener(this,
						itemLayout));
				radioGroup.addView(itemLayout, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				// When several entries share the stored package, each of them is checked and the
				// last one's index ends up in selectedIndex.
				if (AppPrefs.getInstance(getContext()).getString(
						"home").equals(packageName)) {
					radioButton.setChecked(true);
					selectedIndex = i;
				}

			}
		}
		scrollView.addView(
				radioGroup,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		return scrollView;
	}

	public final void saveHomeSelection() {
		PackageManager pm = getContext().getPackageManager();
		// With selectedIndex still -1, nothing is saved and the dialog stays open.
		if (selectedIndex >= 0 && selectedIndex < appList.size()) {
			// The package and label come from appList by index rather than from the views, which
			// is why row ids must equal appList positions.
			String selectedPackage = ((ResolveInfo) appList.get(selectedIndex)).activityInfo.applicationInfo.packageName;
			String selectedName = ((ResolveInfo) appList.get(selectedIndex)).activityInfo
					.loadLabel(pm).toString();
			AppPrefs.getInstance(getContext()).putString("home", selectedPackage);
			AppPrefs.getInstance(getContext()).putString("launcherName", selectedName);
			// The dialog closes only after both preferences are written.
			this.dismiss();
		}
	}
}
