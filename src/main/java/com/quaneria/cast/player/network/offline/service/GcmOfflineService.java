/*
 * Runs media downloads in one of two modes. While a client is bound, the scheduler downloads
 * directly and every GCM task of this service is cancelled. When no client is bound, each
 * incomplete download becomes a persisted one-off GCM task, and a periodic checker task keeps
 * re-enqueueing them. onRunTask handles both kinds: the checker re-enqueues or cancels itself, and
 * any other tag is treated as a download whose URL arrives in the extras. mIsBound is shared with
 * running downloads, which stop continuing as soon as a client binds.
 */
package com.quaneria.cast.player.network.offline.service;

import android.content.Intent;
import android.os.IBinder;

import com.quaneria.cast.app.CastApplication;
import com.quaneria.cast.player.network.offline.download.MediaDownloadBinder;
import com.quaneria.cast.player.network.offline.download.MediaDownloadScheduler;
import com.quaneria.cast.player.network.offline.download.MediaDownloadTask;
import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.PeriodicTask;
import com.google.android.gms.gcm.TaskParams;
import com.nominanuda.zen.common.Util;

import java.util.Random;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GcmOfflineService extends GcmTaskService {

	private static final String HLS_MANIFEST_URL = "hlsManifestUrl";
	private static final String HLS_ID = "hlsId";
	private static final String TASK_CHECKER = "taskChecker";
	private static final Logger LOG = LoggerFactory.getLogger(GcmOfflineService.class);
	/**
	 * Written by onBind/onUnbind and read by the download callback inside onRunTask, which GCM
	 * runs on a worker thread, hence volatile.
	 */
	private volatile boolean mIsBound;
	private IBinder mBinder;
	@Inject
	MediaDownloadScheduler mMediaDownloadScheduler;
	private GcmNetworkManager mGcm;

	@Override
	public void onCreate() {
		// Injection must come before any use of mMediaDownloadScheduler below.
		CastApplication.getCastComponent().inject(this);
		super.onCreate();
		mGcm = GcmNetworkManager.getInstance(getApplicationContext());
		mBinder = new MediaDownloadBinder(mMediaDownloadScheduler);
		// Starts from a clean slate by cancelling all of this service's tasks, then reschedules
		// only if work remains.
		gcmCancelAllTasks();
		if( mMediaDownloadScheduler.hasIncompleteTasks() ) gcmEnqueueIncompleteTasks();
	}

	@Override
	public int onRunTask(TaskParams taskParams) {
		switch (taskParams.getTag()){
		case TASK_CHECKER :
			LOG.debug("onRunTask - CHECKER");
			if(mMediaDownloadScheduler.hasIncompleteTasks()) gcmEnqueueIncompleteTasks();
			else {
				LOG.debug("cancelTask {}", TASK_CHECKER);
				mGcm.cancelTask(TASK_CHECKER, GcmOfflineService.class);
			}
			return GcmNetworkManager.RESULT_SUCCESS;
		default :
			String url = taskParams.getExtras().getString(HLS_MANIFEST_URL);
			LOG.debug("onRunTask {}", url);
			// The callback answers false once a client binds, letting storeMedia stop so that the
			// bound path takes over.
			switch (mMediaDownloadScheduler.storeMedia(taskParams.getTag(), url, new MediaDownloadScheduler.IInterrubtible() {
				@Override
				public boolean continueDownload(String id) {
					return !mIsBound;
				}
			})) {
			// The scheduler's results 2, 3 and 4 map to GCM reschedule, success and failure.
			case 2:
				return GcmNetworkManager.RESULT_RESCHEDULE;
			case 3:
				return GcmNetworkManager.RESULT_SUCCESS;
			case 4:
				return GcmNetworkManager.RESULT_FAILURE;
			default:
				return 4;
			}
		}
	}

	@Override
	public void onInitializeTasks() {
		super.onInitializeTasks();
		// Skipped while bound, because the bound path downloads directly.
		if( !mIsBound ) gcmEnqueueIncompleteTasks();
	}

	@Override
	public IBinder onBind(Intent intent) {
		IBinder taskBinder = super.onBind(intent);
		// GCM binds with SERVICE_ACTION_EXECUTE_TASK to deliver tasks; those binds get the
		// superclass binder and must not change the bound state.
		if (intent != null && SERVICE_ACTION_EXECUTE_TASK.equals(intent.getAction())) return taskBinder;
		LOG.debug("onBind");
		mIsBound = true;
		// Background tasks are cancelled before the scheduler runs directly, so the same download
		// is not run by both paths.
		gcmCancelAllTasks();
		mMediaDownloadScheduler.run();
		return mBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		if (intent != null && SERVICE_ACTION_EXECUTE_TASK.equals(intent.getAction())) return super.onUnbind(intent);
		LOG.debug("onUnbind");
		mIsBound = false;
		// On client unbind, the listener is detached, direct downloading pauses and the remaining
		// work is handed back to GCM.
		mMediaDownloadScheduler.setListener(null);
		mMediaDownloadScheduler.pause();
		gcmEnqueueIncompleteTasks();
		return super.onUnbind(intent);
	}

	private void gcmCancelAllTasks() {
		mGcm.cancelAllTasks(GcmOfflineService.class);
	}

	private void gcmEnqueueIncompleteTasks() {
		// The checker runs every 600 s with 200 s of flex on any network and survives reboot;
		// setUpdateCurrent replaces an existing checker with the same tag instead of adding
		// another.
		mGcm.schedule(new PeriodicTask.Builder()
			.setService(GcmOfflineService.class)
			.setRequiredNetwork(GcmNetworkManager.NETWORK_STATE_ANY)
			.setPeriod(10 * 60) //every 10 min
			.setFlex(200) //3 min 20 sec
			.setPersisted(true) // reinicializa las tasks tras un reboot
			.setUpdateCurrent(true)
			.setTag(TASK_CHECKER).build()
		);
		for( MediaDownloadTask task : mMediaDownloadScheduler.getIncompleteTasks() ){
			// One task per download, tagged with its id and carrying its URL, requiring a
			// connected network; the window starts at a random 0–59 s and ends at 60 s, spreading
			// the starts apart.
			mGcm.schedule(new OneoffTask.Builder()
				.setService(GcmOfflineService.class)
				.setExtras(new Util.BB(HLS_MANIFEST_URL, task.getUrl())
					.put(HLS_ID, task.getId())
					.go()
				)
				.setRequiredNetwork(GcmNetworkManager.NETWORK_STATE_CONNECTED)
				.setExecutionWindow(new Random().nextInt(60), 60)
				.setPersisted(true)
				.setUpdateCurrent(true)
				.setTag(task.getId()).build()
			);
			LOG.debug("task {} enqueued", task.getUrl());
		}
	}

}
