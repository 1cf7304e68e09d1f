/*
 * Shows a screen saver preview and, when the music_switcher preference is on, adds a shortcut bar
 * to an operation layout that a SlidingPanel pairs with the screen saver layout. The Back key and
 * touch gestures drive that panel. Its open and close callbacks disable and re-enable the screen
 * saver layout, and onTouchEvent reads that enabled flag to decide whether a finger lift should
 * toggle the panel. operationLayout stays null unless the panel was set up, and the key and touch
 * handlers use the panel only when it is non-null. The activity finishes itself whenever it is
 * paused.
 */
package com.fentalix.screensaver.view.saver;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fentalix.screensaver.controler.content.ContentConfigLoader;
import com.fentalix.screensaver.controler.manager.ControllerManager;
import com.fentalix.screensaver.view.content.system.PreferenceHelper;
import com.fentalix.screensaver.view.saver.core.ScreenSaverConfig;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.tool.view.DefaultView;
import com.fentalix.view.tools.PanelListener;
import com.fentalix.view.tools.SlidingPanel;

/**
 * Screen saver preview activity.
 */
public class ScreenPreviewActivity extends BaseScreenActivity  implements PanelListener {
	
	/** the sliding panel which use to manage the paneled layouts */
	private SlidingPanel slidingPanel = new SlidingPanel();
	
	/**
	 * Stays null unless the shortcut bar was installed, which tells the key and touch handlers
	 * that the panel is not in use.
	 */
	private ContainerLayout operationLayout;
	
	@Override
	protected final void setupOperationPanel()
	{
		super.setupOperationPanel();
		
		// With no main layout there is nothing to attach the bar to, so only the base class setup
		// runs.
		if(getMainLayout() == null) return;
		
		if(PreferenceHelper.getInstance(this).getBoolean("music_switcher"))
		{
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			DefaultView shortcutBar = new DefaultView(this);
			// The cast requires the main layout to contain a ContainerLayout with this id. The
			// shortcut bar goes in at index 0, ahead of any existing children.
			ContainerLayout operationLayoutTemp = (ContainerLayout)(getMainLayout().findViewById(ResourceHelper.getId(this,"screen_saver_layout_operation")));
			operationLayoutTemp.addView(shortcutBar,0, lp);
			
			// The panel is bound to both layouts before any toggle or handleTouchEvent call. Those
			// calls can only happen after operationLayout is assigned below.
			slidingPanel.setLayouts(getScreenSaverLayout(), operationLayoutTemp);
			slidingPanel.animationDuration = 300;
			slidingPanel.setPanelListener(this);
			slidingPanel.setPanelHeight(LayoutParams.FILL_PARENT);
			// Assigned last, so the handlers see a non-null operationLayout only once the panel is
			// fully configured.
			operationLayout = operationLayoutTemp;
			
			// The bar has just been added and not yet laid out, so the logged height is normally
			// 0.
			Log.i("测试", "测试高度：" + shortcutBar.getHeight());
			
			//前两次显示上滑提示
			SharedPreferences sp = getSharedPreferences("user_sp", Context.MODE_PRIVATE);
			// The counter in user_sp limits the hint to two showings. A count of 0 shows it and
			// stores 1, 1 shows it and stores 2, and from 2 on nothing is shown. commit writes the
			// value synchronously.
			int number = sp.getInt("show_time", 0);
			if(number < 2){
				Toast.makeText(this, "空白处向上滑拉出快捷栏哦！", Toast.LENGTH_LONG).show();
				number++;
				sp.edit().putInt("show_time", number).commit();
			}
		}
	}
	
	@Override
	protected final void onResumeScreen() {
		super.onResumeScreen();
	}

	/**
	 * Sets the content type used by the controller before launch.
	 */
	@Override
	public void beforeLaunch()
	{
		// The loaded type is kept in the static ScreenSaverConfig field and also handed to the
		// controller manager, so both hold the same value.
		ScreenSaverConfig.contentType = ContentConfigLoader.loadContentType(this);
		ControllerManager.getInstance().setContentType(ScreenSaverConfig.contentType);
	}

	@Override
	protected void onDestroy() {
		// The panel is released before the base class tears the activity down.
		if(this.slidingPanel != null) slidingPanel.release();
		
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		//监听返回按键弹出快捷栏
		if(keyCode == KeyEvent.KEYCODE_BACK && operationLayout != null && slidingPanel.getState() == 0){
			slidingPanel.toggle();
			return true;
		}
		
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onPanelClosed(SlidingPanel panel) {
		// Re-enabling the layout makes onTouchEvent pass events to the panel and base handler
		// again.
		getScreenSaverLayout().setEnabled(true);
	}

	@Override
	public void onPanelOpened(SlidingPanel panel) {
		// A disabled screen saver layout is the signal onTouchEvent uses to treat the next finger
		// lift as a panel toggle.
		getScreenSaverLayout().setEnabled(false);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on every pause ends the preview as soon as it loses the foreground, instead of
		// keeping it on the back stack.
		this.finish();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if(event.getAction() == MotionEvent.ACTION_UP && getScreenSaverLayout() != null && !getScreenSaverLayout().isEnabled())
		{
			if(operationLayout != null)
				slidingPanel.toggle();
		}
		else
		{
			// Events reach the panel only once the operation layout is laid out taller than 100
			// pixels; at a height of 0 before layout they are ignored. The base handler always
			// receives them here.
			if(operationLayout != null && operationLayout.getHeight() > 100) slidingPanel.handleTouchEvent(event);
			return super.onTouchEvent(event);
		}
		return true;
	}
	
}
