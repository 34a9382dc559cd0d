/*
 * Background service that drains the logged-in user's stored listen events and pushes them to the
 * event API in signed batches. A run starts only when the device is connected and no other run is
 * in progress. ListenEventsHelper feeds each stored event to an anonymous consumer, which groups
 * events into JSON objects keyed by timestamp and serializes each batch to UTF-8 bytes. In
 * dispatch the consumer signs each batch with HMAC-SHA256 and posts it with the session's API key.
 * The boolean that dispatch returns tells the helper whether to delete the events.
 */
package it.dalrivel.app.event;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.quaneria.dalrivel.api.EventApi;
import com.quaneria.dalrivel.model.User;
import com.quaneria.mantra.util.NetUtil;
import com.nominanuda.zen.codec.Digester;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Str;
import com.nominanuda.zen.common.Util;
import com.nominanuda.zen.obj.Obj;
import com.nominanuda.zen.obj.wrap.Wrap;

import it.dalrivel.app.DalrivelApplication;
import it.dalrivel.app.session.SessionManager;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ListenEventsDispatcherService extends IntentService {

	private static final Logger LOG = LoggerFactory.getLogger(ListenEventsDispatcherService.class);
	private static final int BATCH_SIZE = 1000;

	@Inject EventApi mEventApi;
	@Inject SessionManager mSessionManager;
	@Inject ListenEventsHelper mListenEventsHelper;

	/**
	 * Keeps a second run from starting while one is in progress. dispatch() clears it, and so does
	 * the end of the run, for the paths that never reach dispatch().
	 */
	private final AtomicBoolean mIsWorking = new AtomicBoolean();
	/**
	 * Hex form of the key that the Digester uses for batch signatures.
	 */
	public static final String HMAC_SECRET_HEX_KEY = "5d8925676647adfcc9ab893add63e5de";
	/**
	 * Maps a batch's bytes to its HMAC-SHA256 digest; built once per service instance.
	 */
	private final Util.Function<byte[], Digester.Digest> mLambdHmacSha256;


	public ListenEventsDispatcherService() throws NoSuchAlgorithmException, InvalidKeyException {
		super(ListenEventsDispatcherService.class.getName());
		// Fields are injected in the constructor, so they are set before any intent is handled.
		DalrivelApplication.getDalrivelComponent().inject(this);

		mLambdHmacSha256 = new Digester()
			.withSecretHexKeySpec(HMAC_SECRET_HEX_KEY)
			.lambdHmacSHA256fromBytes();
	}


	@Override
	protected void onHandleIntent(@Nullable Intent intent) {
		// compareAndSet lets only one caller move the flag from false to true; a call arriving
		// while it is true is dropped, not queued.
		if (NetUtil.isConnected(this) && mIsWorking.compareAndSet(false, true)) {
			User sessionUser = mSessionManager.getUser(); // events are only dispatched for a logged-in user
			if (sessionUser != null) {
				mListenEventsHelper.consumeAllEvents(sessionUser.code(), new ListenEventsHelper.IEventConsumer() {

					private final Set<byte[]> mBatches = new HashSet<>();
					private Obj mTopicJson = Obj.make();
					private int mCount = 0;

					@Override
					public void consume(long tstamp, int trackCode, int releaseCode, int artistCode,
										int duration, int bitrate, boolean isPreview) {
						// A JSONException from put skips only this event, and the counter is not
						// advanced for it.
						try {
							mTopicJson.put(String.valueOf(tstamp), Wrap.WF.wrap(
								EventApi.Listen.class)
								.track(trackCode).release(releaseCode).artist(artistCode)
								.duration(duration).bitrate(bitrate).preview(isPreview)
								.unwrap());
							if (mCount++ == BATCH_SIZE) sealBatchAndReset();
						} catch (JSONException ex) {
							LOG.error("could not add event, skipping", ex);
						}
					}

					@Override
					public boolean dispatch() {
						// Seals the partial last batch. With no events at all nothing is sent and
						// true is still returned, so the helper's delete runs on an empty batch.
						if (mCount > 0) sealBatchAndReset();
						try {
							for (byte[] batch : mBatches) {
								String hmac = mLambdHmacSha256.apply(batch).toHex();
								// If the session user changed since the run began, this throws,
								// the catch returns false and the helper keeps the events.
								Check.illegalstate.assertTrue(
									mSessionManager.getUserCode() == sessionUser.code());
								mEventApi.eventPush(mSessionManager.getApikey(), hmac, batch);
								LOG.info("batch with signature {} sent", hmac);
							}
							return true;
						} catch (Exception ex) {
							LOG.error("could not send batches, resetting events", ex);
							return false;
						} finally {
							// The flag is reset here because dispatch runs inside
							// consumeAllEvents, before control returns to onHandleIntent.
							mIsWorking.set(false);
						}
					}

					private void sealBatchAndReset() {
						// Each batch is a JSON object with one key "listen" whose value maps
						// timestamps to events; these same bytes are both signed and sent.
						mBatches.add(Obj.make("listen", mTopicJson).toString().getBytes(Str.UTF8));
						mTopicJson = Obj.make();
						mCount = 0;
					}
				});
			}
			mIsWorking.set(false);
		}
	}
}
