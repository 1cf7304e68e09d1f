/*
 * Checks that the bundled feedback questions parse into FeedbackQuestion items. It also checks
 * that FeedbackSound plays unlock.mp3 from ScreenSaverConfig.RESOURCE_DIR only when that file has
 * content, and otherwise plays the asset sound. The pool is read from FeedbackSound's private
 * soundPool field so that Robolectric's shadow can report which paths were played.
 */
package com.fentalix.controler.tools.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.fentalix.screensaver.view.saver.core.ScreenSaverConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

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
	public void soundInTheResourceFolderIsPlayedOverTheAsset() throws Exception {
		File mp3 = new File(ScreenSaverConfig.RESOURCE_DIR, "unlock.mp3");
		// mkdirs so the sound file can be written into the resource directory.
		mp3.getParentFile().mkdirs();
		FeedbackSound sound = FeedbackSound.getInstance(RuntimeEnvironment.getApplication());
		try {
			// an empty file leaves the asset's sound
			Files.write(mp3.toPath(), new byte[0]);
			// load runs again after each write, so the sound source is chosen from the file as it
			// stands at that moment.
			sound.load();
			sound.play();
			assertFalse(played(sound).wasPathPlayed(mp3.getAbsolutePath()));

			Files.write(mp3.toPath(), new byte[] {1});
			sound.load();
			sound.play();
			assertTrue(played(sound).wasPathPlayed(mp3.getAbsolutePath()));
		} finally {
			// Deleted in finally so a later test does not find the file.
			mp3.delete();
		}
	}

	private static ShadowSoundPool played(FeedbackSound sound) {
		return shadowOf((SoundPool) ReflectionHelpers.getField(sound, "soundPool"));
	}
}
