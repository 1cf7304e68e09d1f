/*
 * Runs the translucent screen saver. After the base layouts are built it can add a shortcut bar on
 * a sliding operation panel, a pattern or password lock on a second sliding panel, and a test-mode
 * badge, then records a display event. onPostUnlock stores the intent and brings up the lock panel
 * when a lock layout exists, and onDeciphering launches that stored intent. Opening either panel
 * disables the screen saver layout, and the touch and Back handlers read that flag and the panel
 * state. All keys except volume are consumed.
 */
package com.fentalix.screensaver.view.saver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fentalix.da.wrapper.ConfigChecker;
import com.fentalix.screensaver.view.content.system.PreferenceHelper;
import com.fentalix.screensaver.view.saver.core.GlobalScreenActivity;
import com.fentalix.screensaver.view.saver.screen.ScreenDimensions;
import com.fentalix.tool.PasswordGuard;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.tool.view.DefaultView;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.view.tools.PanelListener;
import com.fentalix.view.tools.SlidingPanel;

/**
 * This is screen saver main console activity.
 */
public class ScreenSaverTranslucentActivity extends GlobalScreenActivity implements View.OnKeyListener,UnlockCallback,PanelListener {
	/** the sliding panel which use to manage the paneled layouts */
	private SlidingPanel slidingPanel = new SlidingPanel();
	/**
	 * Set only after the shortcut panel is configured. A null value makes onPostUnlock and the
	 * input handlers leave slidingPanel alone.
	 */
	private ContainerLayout operationLayout;
	/** The layout contains password view. */
	private ContainerLayout passwordLayout;
	/** The view which receive the password input. */
	private PasswordGuard passwordView;
	/**
	 * Exists only when the pattern lock is chosen. The if/else-if setup never creates both it and
	 * passwordView.
	 */
	private PatternLockView patternView;
	/** the sliding panel which use to manage the password layouts */
	SlidingPanel passwordPanel = new SlidingPanel();
	/** the intent need to be launched after deciphering */
	private Intent pendingIntent = null;

	@Override
	protected final void setupScreenLayouts()
	{
		super.setupScreenLayouts();

		// No main layout means no shortcut bar, lock or test badge is added.
		if(getMainLayout() == null) return;

		// The shortcut panel is bound to both layouts before operationLayout is set, so the
		// handlers never use a half-configured panel.
		if(PreferenceHelper.getInstance(this).getBoolean("music_switcher"))
		{
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			DefaultView shortcutBar = new DefaultView(this);
			ContainerLayout operationLayoutTemp = (ContainerLayout)(getMainLayout().findViewById(ResourceHelper.getId(this,"screen_saver_layout_operation")));
			operationLayoutTemp.addView(shortcutBar,0, lp);

			slidingPanel.setLayouts(getScreenSaverLayout(), operationLayoutTemp);
			slidingPanel.animationDuration = 300;
			slidingPanel.setPanelListener(this);
			slidingPanel.setPanelHeight(LayoutParams.FILL_PARENT);
			operationLayout = operationLayoutTemp;

			//前两次显示上滑提示
			SharedPreferences sp = getSharedPreferences("user_sp", Context.MODE_PRIVATE);
			// The hint shows while show_time is 0 or 1, and the count is bumped to 1 and then 2.
			// After that it is never shown.
			int number = sp.getInt("show_time", 0);
			if(number < 2){
				Toast.makeText(this, "空白处向上滑拉出快捷栏哦！", Toast.LENGTH_LONG).show();
				number++;
				sp.edit().putInt("show_time", number).commit();
			}
		}
		// The pattern branch wins when its switch is on, even if the password switch is also on.
		// Each branch is skipped when its stored value equals the empty string.
		if(PreferenceHelper.getInstance(this).getBoolean("lock_pattern_switcher"))
		{
			if(!"".equals(PreferenceHelper.getInstance(this).getString("lock_pattern"))){

				// onPostUnlock treats a non-null passwordLayout as a configured lock.
				passwordLayout = (ContainerLayout)getMainLayout().findViewById(ResourceHelper.getId(this,"screen_saver_layout_password"));

				patternView = new PatternLockView(this);
				//手势解锁界面，回调
				patternView.setUnlockCallback(this);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				passwordLayout.addView(patternView.getView(),0, lp);

				passwordPanel.setLayouts(getScreenSaverLayout(), passwordLayout);
				passwordPanel.animationDuration = 300;
				passwordPanel.setPanelListener(this);
				passwordPanel.setPanelHeight(LayoutParams.FILL_PARENT);
				patternView.loadPattern();

			}
		}
		else if(PreferenceHelper.getInstance(this).getBoolean("lock_password_switcher"))
		{
			if(!"".equals(PreferenceHelper.getInstance(this).getString("lock_password"))){
				passwordLayout = (ContainerLayout)getMainLayout().findViewById(ResourceHelper.getId(this,"screen_saver_layout_password"));

				passwordView = new PasswordGuard(this);
				passwordView.setUnlockCallback(this);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				passwordLayout.addView(passwordView.getView(),0, lp);

				passwordPanel.setLayouts(getScreenSaverLayout(), passwordLayout);
				// The password panel slides in 200 ms, while the pattern panel uses 300 ms.
				passwordPanel.animationDuration = 200;
				passwordPanel.setPanelListener(this);
				passwordPanel.setPanelHeight(LayoutParams.FILL_PARENT);

				passwordView.loadPassword();
			}
		}

		if(ConfigChecker.getInstance(this).isTestMode())
		{
			ImageView image = new ImageView(this);
			image.setImageResource(ResourceHelper.getDrawableId(this, "image_test"));
			RelativeLayout layout = (RelativeLayout)getMainLayout();
			// The square badge is screenWidth/10 pixels per side, for example 72 on a
			// 720-pixel-wide screen. The cast needs the main layout to be a RelativeLayout.
			RelativeLayout.LayoutParams imgLp = new RelativeLayout.LayoutParams(ScreenDimensions.screenWidth/10, ScreenDimensions.screenWidth/10);
			imgLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			imgLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);

			layout.addView(image, imgLp);
		}

		//添加数据统计接口调用
		DataCollector.getInstance(this.getApplicationContext()).collect("锁屏显示");
	}

	/**
	 * Left empty, so no content type is set before launch.
	 */
	@Override
	public void beforeLaunch()
	{

	}

	@Override
	public void onDeciphering() {
		// Launches the intent stored by onPostUnlock, which is still null if that method has not
		// run.
		unlockAndLaunch(pendingIntent);
	}

	@Override
	protected void onDestroy() {
		// The lock views are released before the panels, and everything before the base class's
		// onDestroy. Null objects are skipped.
		if(this.passwordView != null) passwordView.release();
		if(this.patternView != null) patternView.release();
		if(this.passwordPanel != null) passwordPanel.release();
		if(this.slidingPanel != null) slidingPanel.release();

		super.onDestroy();
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		//监听返回按键弹出快捷栏
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			// Back is always consumed. It toggles the shortcut panel only while the screen saver
			// layout is disabled and an operation panel exists.
			if(getScreenSaverLayout() != null && !getScreenSaverLayout().isEnabled())
				if(operationLayout != null){
					slidingPanel.toggle();
				}
			return true;
		}
		return super.onKey(view, keyCode, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//监听返回按键弹出快捷栏
		if(keyCode == KeyEvent.KEYCODE_BACK && operationLayout != null && slidingPanel.getState() == 0){
			slidingPanel.toggle();
			return true;
		}
		//留一个空间给声音控制的控件处理
		if(keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
			return super.onKeyDown(keyCode, event);
		}

		// All remaining keys are swallowed.
		return true;
	}

	@Override
	public void onPanelClosed(SlidingPanel panel) {
		// Shared by both panels, since both take this activity as listener. Closing either one
		// re-enables the screen saver layout.
		getScreenSaverLayout().setEnabled(true);
	}

	@Override
	public void onPanelOpened(SlidingPanel panel) {
		// Opening either panel disables the screen saver layout, which onTouchEvent and onKey
		// read.
		getScreenSaverLayout().setEnabled(false);
	}

	@Override
	public void onPostUnlock(Intent intent)
	{
		// Saved before branching, so every path ends up launching this same intent.
		pendingIntent = intent;
		if(this.passwordLayout != null){
			// When the operation panel exists and its state is not 1, it is toggled and
			// TranslucentUnlockRunnable runs 320 ms later, just after the 300 ms slide. Otherwise
			// the lock panel opens immediately.
			if(operationLayout != null && slidingPanel.getState() != 1)
			{
				slidingPanel.toggle();
				new Handler().postDelayed(new TranslucentUnlockRunnable(this), 320);
			}
			else
				this.passwordPanel.open();
		}
		else
			unlockAndLaunch(this.pendingIntent);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A finger lift while the layout is disabled toggles the shortcut panel when present, and
		// the event is consumed.
		if(event.getAction() == MotionEvent.ACTION_UP && getScreenSaverLayout() != null && !getScreenSaverLayout().isEnabled())
		{
			if(operationLayout != null)
				slidingPanel.toggle();
		}
		else
		{
			// Touches reach the panel only after the operation layout is laid out taller than 100
			// pixels. The base handler gets them regardless.
			if(operationLayout != null && operationLayout.getHeight() > 100) slidingPanel.handleTouchEvent(event);
			return super.onTouchEvent(event);
		}
		return true;
	}

}
