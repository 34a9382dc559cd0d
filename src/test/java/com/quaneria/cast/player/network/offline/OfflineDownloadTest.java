/*
 * Drives offline downloads through OfflineService's binder against the stub server. Each test
 * binds a fresh service with a listener that records callbacks as strings, queues a track, starts
 * the service, then polls through waitFor until the recorded events or task status show the
 * outcome. Files are checked on disk under the external files folder at a path built from the
 * server URL, and segment bytes are compared with what the server's state holds. One test drives
 * GcmOfflineService, which starts a task left queued from before.
 */
package com.quaneria.cast.player.network.offline;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quaneria.cast.player.network.offline.download.IMediaDownloadListener;
import com.quaneria.cast.player.network.offline.download.MediaDownloadBinder;
import com.quaneria.cast.player.network.offline.download.MediaDownloadManager;
import com.quaneria.cast.player.network.offline.download.MediaDownloadTask;
import com.quaneria.cast.player.network.offline.service.GcmOfflineService;
import com.quaneria.cast.player.network.offline.service.OfflineService;

import it.dalrivel.app.AppTest;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;

/** Offline HLS downloads through a bound OfflineService (and GcmOfflineService) against stubs/server. */
public class OfflineDownloadTest extends AppTest {

	/**
	 * Listener callbacks may come from download threads while the test streams the list, so a
	 * copy-on-write list avoids concurrent modification.
	 */
	private final List<String> events = new CopyOnWriteArrayList<>();
	private ServiceController<OfflineService> service;
	private MediaDownloadBinder binder;

	@Before
	public void bindOfflineService() {
		// The storage asks for 50 MiB free on its volume: 100,000 blocks of 4 KiB.
		ShadowStatFs.registerStats(app().getExternalFilesDir(null), 100000, 100000, 100000);
		service = Robolectric.buildService(OfflineService.class).create();
		// The returned binder is cast to the concrete type so tests can call its download and
		// query methods directly.
		binder = (MediaDownloadBinder) service.get().onBind(new Intent(app(), OfflineService.class));
		// Each callback becomes one string, so a whole run can be asserted as a single ordered
		// list.
		binder.setListener(new IMediaDownloadListener() {
			public void onDownloadStarted(String url) { events.add("started"); }
			public void onDownloadProgress(String url, int percent, long size) { events.add("progress " + percent); }
			public void onError(String url, Exception e) { events.add("error"); }
			public void onComplete(String url, long size) { events.add("complete " + size); }
		});
	}

	private String url(String track) {
		return server().url() + "/media/" + track + ".m3u8";
	}

	/** The file the storage keeps for a URL under the media folder of the server. */
	private File stored(String path) {
		return new File(app().getExternalFilesDir(null), server().url().replace("//", "/") + "/media/" + path);
	}

	/** Queues a download and starts the service, as the binder's startService does on Android. */
	private void download(String track) {
		// Queuing alone does not fetch; startCommand is what makes the service run the queue.
		binder.downloadMedia(track, url(track));
		service.startCommand(0, 1);
	}

	@Test
	public void downloadsThePlaylistAndItsSegmentsReportingProgress() throws Exception {
		download("3011");
		waitFor(() -> events.stream().anyMatch(e -> e.startsWith("complete")));

		// The expected total starts with the playlist file and adds each of the three segments
		// served.
		long size = stored("3011.m3u8").length();
		for (int i = 0; i < 3; i++) {
			byte[] served;
			// The server mutates its state on its own threads, so reads take the same lock.
			synchronized (server().state()) {
				served = server().state().media.get("3011").segments.get(i);
			}
			assertArrayEquals(served, Files.readAllBytes(stored("3011/" + i + ".ts").toPath()));
			size += served.length;
		}
		// One progress event per segment: 1, 2 and 3 of 3 give 33, 66 and 100, and the completion
		// size is playlist plus segments.
		assertEquals(Arrays.asList("started", "progress 33", "progress 66", "progress 100", "complete " + size), events);
		assertEquals(MediaDownloadTask.STATUS_COMPLETED_OK, (int) binder.getMediaTask("3011").getStatus());
		// The binder's storage total matches the bytes on disk for this single task.
		assertEquals(size, binder.getMediaTotalStorage());

		// Asked again, the completed task is kept as it is: nothing is queued to fetch again.
		binder.downloadMedia("3011", url("3011"));
		assertEquals(MediaDownloadTask.STATUS_COMPLETED_OK, (int) binder.getMediaTask("3011").getStatus());
	}

	@Test
	public void removesTheFilesAndTheTask() {
		download("3011");
		waitFor(() -> events.stream().anyMatch(e -> e.startsWith("complete")));
		// Precondition for the removal check: something is counted before it is removed.
		assertTrue(binder.getMediaTotalStorage() > 0);

		// Removal acts synchronously here; the asserts that follow do not wait.
		binder.removeMedia("3011");

		assertFalse(stored("3011.m3u8").exists());
		// First and last segments are checked; both must be gone.
		assertFalse(stored("3011/0.ts").exists() || stored("3011/2.ts").exists());
		assertNull(binder.getMediaTask("3011"));
		// With its task removed, the track no longer counts toward storage.
		assertEquals(0, binder.getMediaTotalStorage());
	}

	@Test
	public void aFailingDownloadIsRetriedUpToTheLimitThenReportedFailed() {
		// This track's download fails on the server side.
		download("3052");
		// A first attempt and 15 retries, 10 s apart; each failure is reported.
		for (int i = 1; i <= 16; i++) {
			// A final copy of the loop counter for use inside the lambda.
			int n = i;
			// Waits for the nth error before advancing time, so each retry is seen fail on its
			// own.
			waitFor(() -> events.stream().filter("error"::equals).count() == n);
			// Moving the main looper 10 seconds ahead fires the next scheduled retry.
			shadowOf(Looper.getMainLooper()).idleFor(10, SECONDS);
		}
		MediaDownloadTask task = binder.getMediaTask("3052");
		assertEquals(MediaDownloadTask.STATUS_COMPLETED_KO, (int) task.getStatus());
		// Sixteen attempts: the first plus fifteen retries, after which the task is marked failed.
		assertEquals(16, task.getAttemptNum());
		assertFalse(events.stream().anyMatch(e -> e.startsWith("complete")));
	}

	@Test
	public void gcmRunsAQueuedDownloadAsAOneOffTask() {
		// A download left queued by an earlier run of the app.
		new MediaDownloadManager(app()).upsertTask(new MediaDownloadTask("3011", url("3011")));
		// Creating the service alone must schedule the one-off task for the queued download.
		ServiceController<GcmOfflineService> gcm = Robolectric.buildService(GcmOfflineService.class).create();

		// The one-off task starts the service within 60 s; Android then delivers the start.
		shadowOf(Looper.getMainLooper()).idleFor(60, SECONDS);
		// The scheduled task starts the service through the application; that start is taken here.
		Intent start = shadowOf(app()).getNextStartedService();
		assertEquals(GcmOfflineService.class.getName(), start.getComponent().getClassName());
		// The captured intent is delivered by hand, as Android would deliver it.
		gcm.withIntent(start).startCommand(0, 1);

		waitFor(() -> binder.getMediaTask("3011").getStatus() == MediaDownloadTask.STATUS_COMPLETED_OK);
		// The last of the three segments on disk shows the whole playlist was fetched.
		assertTrue(stored("3011/2.ts").exists());
	}
}
