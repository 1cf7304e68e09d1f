/*
 * Drives DownloadManager against the stub ContentServer and checks what its DownloadListener sees.
 * Each test gets a fresh singleton, so the count of running tasks starts at zero. A Recorder
 * collects callbacks from the download threads, and its gate latch holds tasks inside
 * onDownloadStart. This lets the tests watch the concurrency limit, priority, duplicate tags and
 * cancellation while tasks are still running. A finished download is expected to report state 0
 * and match the served file's bytes.
 */
package com.fentalix.controler.tools.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fentalix.stubs.ContentServer;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
	private static final String LIST = "/file/downloadXml/adList.xml";
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private ContentServer server;
	private byte[] list;
	private DownloadManager dm;

	/** Records the callbacks; onDownloadStart waits for the gate (or an interrupt) when there is one. */
	static class Recorder implements DownloadListener {
		/**
		 * Copy-on-write lists, because callbacks arrive on download threads while the test thread
		 * reads them.
		 */
		final List<Integer> states = new CopyOnWriteArrayList<>(), progress = new CopyOnWriteArrayList<>();
		final AtomicInteger started = new AtomicInteger();
		/**
		 * gate blocks starts when it is non-null. over counts down once per state other than 11,
		 * so it reaches zero when the given number of tasks have ended.
		 */
		final CountDownLatch gate, over;
		volatile byte[] body;
		volatile Thread thread;

		Recorder(CountDownLatch gate, int tasks) {
			this.gate = gate;
			over = new CountDownLatch(tasks);
		}

		public void onDownloadStart(DownloadItem item) {
			started.incrementAndGet();
			try {
				if (gate != null) gate.await();
			} catch (InterruptedException e) {
				// Restores the interrupt flag so the cancelled task's thread still sees it after
				// the callback returns.
				Thread.currentThread().interrupt();
			}
		}

		public void onDownloadRefresh(DownloadItem item, int p) {
			progress.add(p);
		}

		public void onDownloadOver(int state, DownloadItem item, InputStream is) {
			states.add(state);
			thread = Thread.currentThread();
			try {
				// The stream is read inside the callback, before control returns to the manager.
				if (is != null) body = is.readAllBytes();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			// 11 does not end a task (the broken-connection case expects 11, 11, 13), so only
			// other states count as an end.
			if (state != 11) over.countDown();
		}

		Recorder await() throws Exception {
			// Fails after ten seconds instead of hanging when a task never ends.
			assertTrue(over.await(10, TimeUnit.SECONDS));
			return this;
		}
	}

	@Before
	public void setUp() throws Exception {
		server = new ContentServer();
		// a manager of its own: downloads of other tests in this JVM may still be counted in the old one
		ReflectionHelpers.setStaticField(DownloadManager.class, "dm", null);
		dm = DownloadManager.getInstance();
		list = Files.readAllBytes(new File("stubs/server/files" + LIST).toPath());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private DownloadItem item(String tag, String path, String savePath) {
		DownloadItem item = new DownloadItem();
		item.tag = tag;
		item.url = server.getAddress() + path;
		item.savePath = savePath;
		return item;
	}

	@Test
	public void simpleTaskWithoutSavePathHandsTheBodyToTheListener() throws Exception {
		DownloadItem item = item("s", LIST, null);
		item.simple = true;
		Recorder r = new Recorder(null, 1);
		dm.enqueue(item, r);
		// A simple task with no save path hands the body over as a stream, and its only state is
		// 0.
		assertEquals(Arrays.asList(0), r.await().states);
		assertArrayEquals(list, r.body);
	}

	@Test
	public void executeSavesTheFileOnTheCallersThread() throws Exception {
		// Directory a does not exist yet, so the save has to create it.
		File out = new File(tmp.getRoot(), "a/list.xml");
		DownloadItem item = item("e", LIST, out.getPath());
		item.simple = true;
		Recorder r = new Recorder(null, 1);
		dm.execute(item, r);
		// execute has already run the listener on this same thread by the time it returns.
		assertEquals(Thread.currentThread(), r.thread);
		assertArrayEquals(list, Files.readAllBytes(out.toPath()));
	}

	@Test
	public void normalTaskReportsProgressUpToAHundred() throws Exception {
		File out = new File(tmp.getRoot(), "list.xml");
		Recorder r = new Recorder(null, 1);
		dm.enqueue(item("n", LIST, out.getPath()), r);
		assertEquals(Arrays.asList(0), r.await().states);
		// Only the last progress report is checked, and it must be 100.
		assertEquals(100, (int) r.progress.get(r.progress.size() - 1));
		assertArrayEquals(list, Files.readAllBytes(out.toPath()));
	}

	@Test
	public void resumableTaskContinuesAPartialFileWithARange() throws Exception {
		File out = tmp.newFile("part.xml");
		// A five-byte partial file, so the range the resumable task asks for starts at offset 5.
		Files.write(out.toPath(), "#####".getBytes());
		DownloadItem item = item("r", LIST, out.getPath());
		item.resumable = true;
		Recorder r = new Recorder(null, 1);
		dm.enqueue(item, r);
		assertEquals(Arrays.asList(0), r.await().states);
		assertEquals(100, (int) r.progress.get(r.progress.size() - 1));
		// the first five bytes were not fetched again
		assertEquals("#####" + new String(list, 5, list.length - 5, "UTF-8"),
				new String(Files.readAllBytes(out.toPath()), "UTF-8"));
	}

	@Test
	public void clientErrorsFailAtOnceServerErrorsGive12AndBrokenConnectionsRetry() throws Exception {
		server.answer("/missing", 404);
		server.answer("/busy", 503);
		// Each pair is {status the stub answers, state expected}: 404 ends at 13 and 503 at 12.
		int[][] cases = {{404, 13}, {503, 12}};
		for (int[] c : cases) {
			DownloadItem item = item("x" + c[0], c[0] == 404 ? "/missing" : "/busy", null);
			item.simple = true;
			Recorder r = new Recorder(null, 1);
			dm.enqueue(item, r);
			assertEquals(Arrays.asList(c[1]), r.await().states);
		}
		DownloadItem item = item("down", LIST, null);
		item.simple = true;
		// With the server stopped, the connection fails; the task reports 11 twice before its
		// final 13.
		server.stop();
		Recorder r = new Recorder(null, 1);
		dm.enqueue(item, r);
		assertEquals(Arrays.asList(11, 11, 13), r.await().states);
	}

	/** Enqueues n blocked tasks and answers how many started. */
	private int startBlocked(Recorder r, String tag, int n) throws Exception {
		for (int i = 0; i < n; i++) {
			dm.enqueue(item(tag + i, LIST, null), r);
		}
		// Waits up to 5 s (50 x 100 ms) for min(n, 6) starts, then 300 ms more so that a task
		// starting beyond the limit would still be counted.
		for (int i = 0; i < 50 && r.started.get() < Math.min(n, 6); i++) Thread.sleep(100);
		Thread.sleep(300);
		return r.started.get();
	}

	@Test
	public void sixTasksRunAtOnceOthersWaitPriorityZeroStartsAtOnce() throws Exception {
		// The second round shows that the first round's finished tasks freed their slots.
		for (int round = 0; round < 2; round++) {
			CountDownLatch gate = new CountDownLatch(1);
			Recorder r = new Recorder(gate, 8);
			// Seven blocked tasks: six start and the seventh waits.
			assertEquals(6, startBlocked(r, "q" + round, 7));
			DownloadItem urgent = item("urgent" + round, LIST, null);
			// Priority 0 starts even while six are running, so seven are started.
			urgent.priority = 0;
			dm.enqueue(urgent, r);
			for (int i = 0; i < 50 && r.started.get() < 7; i++) Thread.sleep(100);
			assertEquals(7, r.started.get());
			gate.countDown();
			// the waiting task starts when another ends; the second round finds the count right
			assertEquals(Arrays.asList(0, 0, 0, 0, 0, 0, 0, 0), r.await().states);
		}
	}

	@Test
	public void duplicatesAreIgnoredAndCancelInterruptsByTagThenAll() throws Exception {
		CountDownLatch gate = new CountDownLatch(1);
		Recorder r = new Recorder(gate, 3);
		assertEquals(3, startBlocked(r, "c", 3));
		Recorder dup = new Recorder(null, 1);
		// This has the same tag as a running task, so the request is ignored and dup sees neither
		// a start nor a state.
		dm.enqueue(item("c0", LIST, null), dup);
		// Cancelling interrupts c1's thread inside gate.await, and it then reports 13.
		dm.cancelByTag("c1");
		for (int i = 0; i < 50 && r.states.isEmpty(); i++) Thread.sleep(100);
		assertEquals(Arrays.asList(13), r.states);
		dm.cancelAll();
		assertEquals(Arrays.asList(13, 13, 13), r.await().states);
		assertEquals(0, dup.started.get() + dup.states.size());
	}
}
