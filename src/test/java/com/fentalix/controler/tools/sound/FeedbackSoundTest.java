package com.fentalix.controler.tools.sound;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedbackSoundTest {

	@Test
	public void parsesTheShippedQuestions() {
		ArrayList list = new ArrayList();
		FeedbackSound.loadFeedbacks(RuntimeEnvironment.getApplication(), list);
		assertEquals(2, list.size());
		FeedbackQuestion first = (FeedbackQuestion) list.get(0);
		assertEquals("1", first.getId());
		assertEquals("您为什么不再使用锁屏？", first.getQuestion());
		assertEquals(Arrays.asList("解锁不方便", "主题不好看", "耗电太多"), first.getOptions());
		assertEquals(2, ((FeedbackQuestion) list.get(1)).getOptions().size());
	}

	@Test
	public void unlockSoundAssetOpensAsFileDescriptor() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(1040, app.getAssets().openFd("unlock.mp3").getLength());
	}
}
