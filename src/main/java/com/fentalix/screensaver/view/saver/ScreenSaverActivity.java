/*
 * Runs the main screen saver. After the base layouts are built it may add a shortcut bar on a
 * sliding operation panel, a pattern or password lock on a second sliding panel, and a test-mode
 * badge, and then records a display event. Unlocking takes two steps: onPostUnlock stores the
 * intent and, when a lock layout exists, brings up the password panel. onDeciphering later
 * launches the stored intent. The panel callbacks disable the screen saver layout while a panel is
 * open, and the touch and Back handlers use that flag and the panel state to toggle the shortcut
 * panel. Keys other than volume are swallowed.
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

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.da.wrapper.ConfigChecker;
import com.fentalix.screensaver.controler.content.ContentTypes;
import com.fentalix.screensaver.controler.manager.ControllerManager;
import com.fentalix.screensaver.view.content.system.PreferenceHelper;
import com.fentalix.screensaver.view.saver.core.GlobalScreenActivity;
import com.fentalix.screensaver.view.saver.core.ScreenSaverConfig;
import com.fentalix.screensaver.view.saver.screen.ScreenDimensions;
import com.fentalix.tool.PasswordGuard;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.tool.view.DefaultView;
import com.fentalix.view.tools.PanelListener;
import com.fentalix.view.tools.SlidingPanel;

/**
 * This is screen saver main console activity.
 */
public class ScreenSaverActivity extends GlobalScreenActivity implements View.OnKeyListener, UnlockCallback, PanelListener {
	
	/** the sliding panel which use to manage the paneled layouts */
	private SlidingPanel slidingPanel = new SlidingPanel();
	
	/**
	 * Non-null only when the shortcut panel was set up. onPostUnlock and the input handlers check
	 * it before touching slidingPanel.
	 */
	private ContainerLayout operationLayout;
	
	/** The layout contains password view. */
	private ContainerLayout passwordLayout;
	
	/** The view which receive the password input. */
	private PasswordGuard passwordView;

	/**
	 * Created only for the pattern lock. Because the setup uses if/else-if, at most one of
	 * patternView and passwordView exists.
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

		// Without a main layout, the shortcut bar, the lock and the test badge are all skipped.
		if(getMainLayout() == null) return;
			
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
			int number = sp.getInt("show_time", 0);
			if(number < 2){
				Toast.makeText(this, "空白处向上滑拉出快捷栏哦！", Toast.LENGTH_LONG).show();
				number++;
				sp.edit().putInt("show_time", number).commit();
			}
		}
		// The pattern lock takes precedence: the password branch is checked only when the pattern
		// switch is off. Each branch is skipped when its stored value equals the empty string.
		if(PreferenceHelper.getInstance(this).getBoolean("lock_pattern_switcher"))
		{
			if(!"".equals(PreferenceHelper.getInstance(this).getString("lock_pattern"))){
				
				// A non-null passwordLayout is what onPostUnlock takes to mean a lock is
				// configured. It is assigned only here and in the password branch.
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
				// The pattern is loaded after the view is attached and the panel is configured.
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
				passwordPanel.animationDuration = 200;
				passwordPanel.setPanelListener(this);
				passwordPanel.setPanelHeight(LayoutParams.FILL_PARENT);
				
				passwordView.loadPassword();
			}
		}
		
		// The test badge is a square one tenth of the screen width on each side, for example 108
		// by 108 pixels on a 1080-pixel-wide screen, pinned to the top left. The cast requires the
		// main layout to be a RelativeLayout.
		if(ConfigChecker.getInstance(this).isTestMode())
		{
			ImageView image = new ImageView(this);
			image.setImageResource(ResourceHelper.getDrawableId(this, "image_test"));
			RelativeLayout layout = (RelativeLayout)getMainLayout();
			RelativeLayout.LayoutParams imgLp = new RelativeLayout.LayoutParams(ScreenDimensions.screenWidth/10, ScreenDimensions.screenWidth/10);
			imgLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			imgLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			
			layout.addView(image, imgLp);
		}
		
		//添加数据统计接口调用
		DataCollector.getInstance(this.getApplicationContext()).collect("锁屏显示");
	}

	/**
	 * Sets the content type used by the controller before launch.
	 */
	@Override
	public void beforeLaunch()
	{
		// Uses the fixed screen saver type instead of a loaded one, stored both in
		// ScreenSaverConfig and in the controller manager.
		ScreenSaverConfig.contentType = ContentTypes.screenSaverType;
		ControllerManager.getInstance().setContentType(ScreenSaverConfig.contentType);
	}

	@Override
	public void onDeciphering() {
		// Launches whatever onPostUnlock stored. If onPostUnlock has not run, pendingIntent is
		// still null and that null is passed on.
		unlockAndLaunch(pendingIntent);
	}
	
	@Override
	protected void onDestroy() {
		// The lock views are released before both panels, and all of them before the base class is
		// destroyed. Each release runs only for objects that are non-null.
		if(this.passwordView != null) passwordView.release();
		if(this.patternView != null) patternView.release();
		if(this.passwordPanel != null) passwordPanel.release();
		if(this.slidingPanel != null) slidingPanel.release();
		
		super.onDestroy();
	}
	
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		
		//监听返回按键弹出快捷栏
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			// Back is consumed here in every case. It toggles the shortcut panel only while the
			// screen saver layout is disabled and an operation panel exists.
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
		
		
		// Every other key, including Back when it cannot toggle the panel, is consumed with no
		// further effect.
		return true;
	}
	
	@Override
	public void onPanelClosed(SlidingPanel panel) {
		// Closing either panel re-enables the screen saver layout, because both panels use this
		// activity as their listener.
		getScreenSaverLayout().setEnabled(true);
	}

	@Override
	public void onPanelOpened(SlidingPanel panel) {
		// Opening either panel disables the screen saver layout, which changes how onTouchEvent
		// and onKey behave.
		getScreenSaverLayout().setEnabled(false);
	}
	
	@Override
	public void onPostUnlock(Intent intent)
	{
		// Stored first, so the delayed path, the direct panel open and a later onDeciphering all
		// launch this same intent.
		pendingIntent = intent;
		// No password layout means no lock was set up, so the intent is launched right away.
		if(this.passwordLayout != null)
		{
			// If the operation panel exists and its state is not 1, it is toggled and
			// UnlockRunnable is posted 320 ms later, 20 ms past the 300 ms slide. Otherwise the
			// password panel opens at once.
			if(operationLayout != null && slidingPanel.getState() != 1)
			{
				slidingPanel.toggle();
				new Handler().postDelayed(new UnlockRunnable(this), 320);
			}
			else
				this.passwordPanel.open();
		}
		else
			unlockAndLaunch(this.pendingIntent);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// A finger lift while the layout is disabled toggles the shortcut panel if present, and
		// the event is consumed.
		if(event.getAction() == MotionEvent.ACTION_UP && getScreenSaverLayout() != null && !getScreenSaverLayout().isEnabled())
		{
			if(operationLayout != null)
				slidingPanel.toggle();
		}
		else
		{
			// The panel gets events only once the operation layout is laid out taller than 100
			// pixels. The base handler receives them either way.
			if(operationLayout != null && operationLayout.getHeight() > 100) slidingPanel.handleTouchEvent(event);
			return super.onTouchEvent(event);
		}
		return true;
	}
	
}
