/*
 * Base for a single-icon button. The constructor calls init, builds a full-size ImageView child,
 * wires its click and long click to handleClick and handleLongClick, then calls applyIcon.
 * Detaching from the window calls release. Subclasses fetch the icon through getImageView once the
 * constructor returns.
 */
package com.fentalix.entrance.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 入口项，对应于一个按钮。
 */
public abstract class EntranceItemView extends LinearLayout{
	/**
	 * 绑定的容器，也就是本身
	 */
	private LinearLayout container;
	/**
	 * 图标视图
	 */
	private ImageView icon;
	Context context; // 存放布局对象的Activity

	/**
	 * 初始化需要的数据，Activity实例，变量，工具类等，此方法只会调用一次。
	 * @param context 当前活动，用于创建视图对象，获得系统服务等
	 */
	protected abstract void init(Context context);
	
	/**
	 * 此方法负责给传递进来的图标视图设置图标，该方法可显示不同的图标
	 * @param imageView 用来显示图标
	 */
	protected abstract void applyIcon(ImageView imageView);
	
	/**
	 * 此方法在处理Item点击时，会被调用
	 */
	protected abstract void handleClick();
	
	/**
	 * 此方法在处理Item长点击时，会被调用
	 */
	protected abstract void handleLongClick();
	
	/**
	 * 此函数在数据不用后释放掉。
	 */
	protected abstract void release();
	
	long startTime;
	
	/**
	 * 
	 * @param context 创建此视图对象的上下文
	 */
	public EntranceItemView(Context context){
		super(context);
		this.context = context;
		// init and applyIcon run while this constructor is still executing, before any subclass
		// field initializers. A subclass field set in init must have no initializer, or it is
		// reset afterwards, and subclass constructor arguments are not stored yet.
		init(this.context);
		this.container = this;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT); 
		
		icon = new ImageView(context);
		
		icon.setLayoutParams(params);
		icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		container.addView(icon);
		
		startTime = System.currentTimeMillis();
		icon.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				EntranceItemView.this.handleClick();
			}});
		
		icon.setOnLongClickListener(new OnLongClickListener(){

			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so handleClick does not run when the
				// finger lifts.
				handleLongClick();
				return true;
			}});
		applyIcon(icon);
	}

	protected final ImageView getImageView(){
		return icon;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		release();
		super.onDetachedFromWindow();
	}
	
}
