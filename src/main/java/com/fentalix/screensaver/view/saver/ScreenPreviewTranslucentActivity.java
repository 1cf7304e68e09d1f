/*
 * Shows a translucent screen saver preview. When the music_switcher preference is on, it adds a
 * shortcut bar to an operation layout that a SlidingPanel pairs with the screen saver layout. The
 * Back key and touch gestures toggle the panel. The panel's open and close callbacks flip the
 * screen saver layout's enabled flag, which onTouchEvent uses to decide how to handle a finger
 * lift. Setting operationLayout marks the panel as ready, and the activity finishes whenever it is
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

import com.fentalix.screensaver.view.content.system.PreferenceHelper;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.tool.view.DefaultView;
import com.fentalix.view.tools.PanelListener;
import com.fentalix.view.tools.SlidingPanel;

/**
 * Translucent screen saver preview activity.
 */
public class ScreenPreviewTranslucentActivity extends BaseScreenActivity  implements PanelListener {
	
	/** the sliding panel which use to manage the paneled layouts */
	private SlidingPanel slidingPanel = new SlidingPanel();
	
	/**
	 * Non-null only after the shortcut panel is configured; the key and touch handlers check it
	 * before using the panel.
	 */
	private ContainerLayout operationLayout;
	
	@Override
	protected final void setupOperationPanel() {
		super.setupOperationPanel();
		
		// Without a main layout the shortcut bar is skipped and only the base setup takes effect.
		if(getMainLayout() == null) return;
		
		if(PreferenceHelper.getInstance(this).getBoolean("music_switcher"))
		{
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			DefaultView shortcutBar = new DefaultView(this);
			// The cast requires a ContainerLayout with this id inside the main layout. The shortcut
			// bar is inserted first, at index 0.
			ContainerLayout operationLayoutTemp = (ContainerLayout)(getMainLayout().findViewById(ResourceHelper.getId(this,"screen_saver_layout_operation")));
			operationLayoutTemp.addView(shortcutBar,0, lp);
			
			// The panel must be bound to both layouts before the handlers can call toggle or
			// handleTouchEvent, which they do only after operationLayout is set below.
			slidingPanel.setLayouts(getScreenSaverLayout(), operationLayoutTemp);
			slidingPanel.animationDuration = 300;
			slidingPanel.setPanelListener(this);
			slidingPanel.setPanelHeight(LayoutParams.FILL_PARENT);
			operationLayout = operationLayoutTemp;
			
			// The new bar has not been through layout yet, so this logs a height of 0 in the usual
			// case.
			Log.i("测试", "测试高度：" + shortcutBar.getHeight());
			
			//前两次显示上滑提示
			SharedPreferences sp = getSharedPreferences("user_sp", Context.MODE_PRIVATE);
			// The show_time counter allows the hint at counts 0 and 1, storing 1 and then 2. From
			// 2 onward the toast no longer appears.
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
	 * Left empty, so this activity sets no content type before launch.
	 */
	@Override
	public void beforeLaunch()
	{

	}

	@Override
	protected void onDestroy() {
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
		// Closing the panel re-enables the layout, so touches flow to the panel and the base
		// handler again.
		getScreenSaverLayout().setEnabled(true);
	}

	@Override
	public void onPanelOpened(SlidingPanel panel) {
		// The disabled layout tells onTouchEvent that the next finger lift should toggle the
		// panel.
		getScreenSaverLayout().setEnabled(false);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Any pause ends this preview activity instead of leaving it behind.
		this.finish();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// With the layout disabled, a finger lift toggles the panel when one exists, and the event
		// is consumed.
		if(event.getAction() == MotionEvent.ACTION_UP && getScreenSaverLayout() != null && !getScreenSaverLayout().isEnabled()){
			if(operationLayout != null)
				slidingPanel.toggle();
		}else{
			// The 100-pixel height test keeps events away from the panel until the operation
			// layout has been laid out that tall.
			if(operationLayout != null && operationLayout.getHeight() > 100) slidingPanel.handleTouchEvent(event);
			return super.onTouchEvent(event);
		}
		return true;
	}
	
}
