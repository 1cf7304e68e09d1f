/*
 * Cleans background apps with one button. A click shows the busy icon and records available memory
 * through MemoryTool. It then asks ActivityManager to stop each package of every process ranked
 * below visible and posts a CleanSizeToastTask 1.5 seconds later. That task reads the
 * package-private cleaning, icon and context fields, restores the icon and reports the memory
 * change, so clicks stay blocked until it runs.
 */
package com.fentalix.entrance.item;

import java.util.List;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.fentalix.controler.tools.MemoryTool;
import com.fentalix.tool.ResourceHelper;

/**
 * 后台程序清理入口
 *
 */
public final class BackgroundAppCleanItem extends EntranceItemView {
	/**
	 * True from a click until the posted CleanSizeToastTask runs; while it is true, clicks are
	 * ignored.
	 */
	boolean cleaning = false;
	ImageView icon;
	Context context;
	private MemoryTool cleaner;
	
	public BackgroundAppCleanItem(Context context) {
		super(context);
		// getImageView only returns the icon after the base constructor has built it, so this
		// assignment cannot move into init.
		icon = getImageView();
	}
	
	@Override
	protected final void init(Context context) {
		this.context = context;
		cleaner = new MemoryTool();
		
	}

	@Override
	protected final void applyIcon(ImageView imageView) {
		imageView.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_clean"));
	}
	
	@Override
	protected final void handleClick() {
		if(!cleaning){
			icon.setBackgroundResource(ResourceHelper.getDrawableId(context, "image_clean_ing"));
			long beforeCleanMemSize = MemoryTool.getAvailableMemory();
			
			ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);       
			List<RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();      
			//遍历进程名称  
			for(RunningAppProcessInfo info:list)     
			{     

			    for(String packageName:info.pkgList)    
			    {     
			    	// Packages whose name contains com.fentalix are never killed.
			    	if(packageName.contains("com.fentalix")) continue;	    
			    	// Importance values grow as a process matters less, so only processes ranked
			    	// below visible are stopped; each package of a multi-package process is
			    	// checked on its own.
			    	if(info.importance > RunningAppProcessInfo.IMPORTANCE_VISIBLE) { 	       
			    		
			    		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO){
			    			activityManager.restartPackage(packageName); //2.2以下
						}else{
							activityManager.killBackgroundProcesses(packageName);//2.2及以上
						}
					}     
                  
			    }                
			}     
			System.runFinalization();
			
			cleaning = true;
			icon.postDelayed(new CleanSizeToastTask(this, beforeCleanMemSize), 1500);	
		}
		
	}
	
	@Override
	protected final void handleLongClick() {
		// NOP
	}

	@Override
	protected final void release() {
		cleaner = null;
	}
}
