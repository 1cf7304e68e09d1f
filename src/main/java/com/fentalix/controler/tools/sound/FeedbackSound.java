/*
 * Plays the unlock sound through one shared SoundPool and parses feedback questions from an XML
 * resource. load must run before play, since soundPool and soundId are set there. The sound comes
 * from a stored file when one is present, and from the assets otherwise.
 */
package com.fentalix.controler.tools.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.media.AudioManager;
import android.media.SoundPool;

import com.fentalix.screensaver.controler.manager.ControllerManager;
import com.fentalix.screensaver.view.saver.core.ScreenSaverConfig;
import com.fentalix.tool.ResourceHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 解锁音效播放及反馈问题解析
 */
public class FeedbackSound {
	private int soundId;
	private Context context;
	private SoundPool soundPool;
	private static FeedbackSound instance;

	public FeedbackSound() {
	}

	private FeedbackSound(Context context) {
		super();
		// Keeps the application context, so the singleton does not hold on to a shorter-lived
		// context.
		this.context = context.getApplicationContext();
	}

	/**
	 * 获取单例对象
	 */
	public static FeedbackSound getInstance(Context context) {
		if (instance == null) {
			instance = new FeedbackSound(context);
		}

		return instance;
	}
	
	/**
	 * 从xml资源中，解析得出问题的列表
	 */
	public static void loadFeedbacks(Context cs, ArrayList list) {
		Resources r = cs.getResources();
		int xid = ResourceHelper.getXmlId(cs, "feedbacks");
		XmlResourceParser pp = r.getXml(xid);
		
		FeedbackQuestion fb = null;
		try {
			// Walks the parser events: a radio start tag begins a question, each option inside it
			// adds its text, and the radio end tag appends the finished question to list. Any
			// exception ends the walk silently and keeps the questions already added.
			while(pp.getEventType() != pp.END_DOCUMENT){
			
				if(pp.getEventType() == pp.START_TAG){
					
					String tag = pp.getName();
					
					if("radio".equals(tag)){
						fb = new FeedbackQuestion();
						fb.setQuestion(pp.getAttributeValue(null, "question"));
						fb.setId(pp.getAttributeValue(null, "id"));
					} else if("option".equals(tag)){
						fb.addOption(pp.nextText());
					}
					
				} else if(pp.getEventType() == pp.END_TAG){
					
					if("radio".equals(pp.getName())){
						
						list.add(fb);
					}
				}
				
				pp.next();
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * 播放解锁音效
	 */
	public void play(){
		soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
	}
	
	/**
	 * 加载解锁音效资源文件，优先使用已有文件，否则使用assets中的文件
	 */
	public void load(){
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		
		File f = ControllerManager.getInstance().getFile("unlock.mp3", ScreenSaverConfig.RESOURCE_DIR);
		
		// A missing or empty file falls back to the asset of the same name.
		if(f!=null&&f.exists()&&f.length()>0) {
			soundId = soundPool.load(f.getAbsolutePath(), 1);
			return;
		}
		
		try {
			AssetManager assetManager = context.getAssets();

			AssetFileDescriptor afd = assetManager.openFd("unlock.mp3");
			if (afd != null)
				soundId = soundPool.load(afd, 1);

		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
