/*
 * Records listen events in a local SQLite table, hands them out in batches for dispatch, and
 * starts ListenEventsDispatcherService on a recurring interval. pushEvent writes one row per
 * qualifying playback event. consumeAllEvents, called by the service, tags a user's rows with a
 * batch id, feeds them to an IEventConsumer and deletes them only if its dispatch succeeds. Both
 * paths share one database handle through reference-counted open and close.
 */
package it.dalrivel.app.event;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.v4.media.MediaMetadataCompat;

import com.quaneria.mantra.app.RecurringConsumer;

import it.dalrivel.app.db.DalrivelDbV1;

import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ListenEventsHelper {

	private static final Logger LOG = LoggerFactory.getLogger(ListenEventsHelper.class);
	/**
	 * Keys read from the playback MediaMetadataCompat; the IS_PREVIEW value is compared with the
	 * two constants below.
	 */
	public static final String METADATA_KEY_TRACK_CODE = "it.dalrivel.app.event.metadata.TRACK_CODE";
	public static final String METADATA_KEY_RELEASE_CODE = "it.dalrivel.app.event.metadata.RELEASE_CODE";
	public static final String METADATA_KEY_ARTIST_CODE = "it.dalrivel.app.event.metadata.ARTIST_CODE";
	public static final String METADATA_KEY_BITRATE = "it.dalrivel.app.event.metadata.BITRATE";
	public static final String METADATA_KEY_IS_PREVIEW = "it.dalrivel.app.event.metadata.IS_PREVIEW";
	public static final long METADATA_KEY_IS_PREVIEW__TRUE = 1;
	public static final long METADATA_KEY_IS_PREVIEW__FALSE = 0;


	/**
	 * Number of open() calls not yet matched by close(); the database is opened at the first and
	 * closed at the last.
	 */
	private final AtomicInteger mAccessCount = new AtomicInteger();
	private final RecurringConsumer<Void> mRecurringDispatch;
	private final DbOpenHelper mDbOpenHelper;
	/**
	 * Set only between the first open() and the last matching close(); null otherwise.
	 */
	private SQLiteDatabase mDb;
	/**
	 * Position that an event must exceed to be stored, compared with minPlayerPosition in
	 * pushEvent.
	 */
	private final long mMinEventsPosition;

	public ListenEventsHelper(Application app, long minEventsPosition, long dispatchIntervalMillis) {
		mDbOpenHelper = new DbOpenHelper(app);
		mMinEventsPosition = minEventsPosition;
		// Each run of the recurring consumer starts the dispatcher service; its Void argument is
		// ignored.
		mRecurringDispatch = new RecurringConsumer<>(x -> app.startService(new Intent(app, ListenEventsDispatcherService.class)), dispatchIntervalMillis);
	}


	/**
	 * open and close both synchronize on this helper, so each count change and the matching
	 * database open or close happen together.
	 */
	private synchronized void open() {
		if (mAccessCount.incrementAndGet() == 1) {
			mDb = mDbOpenHelper.getWritableDatabase();
		}
	}

	private synchronized void close() {
		if (mAccessCount.decrementAndGet() == 0) {
			mDbOpenHelper.close();
			mDb = null;
		}
	}

	public void pushEvent(int event, long tstamp, MediaMetadataCompat metadata, long minPlayerPosition) {
		int trackCode = (int) metadata.getLong(METADATA_KEY_TRACK_CODE);
		// Events with a zero or negative track code are ignored, as are those at or below the
		// minimum position.
		if (trackCode > 0) {
			long position = minPlayerPosition;
			if (position > mMinEventsPosition) {
				try {
					open();
					// Integer division drops the remainder: a position of 45900 ms is stored as 45
					// seconds.
					int durationSecs = (int) (position / 1000);
					int releaseCode = (int) metadata.getLong(METADATA_KEY_RELEASE_CODE);
					int artistCode = (int) metadata.getLong(METADATA_KEY_ARTIST_CODE);
					int bitrate = (int) metadata.getLong(METADATA_KEY_BITRATE);
					// Any value other than the TRUE constant counts as not a preview.
					boolean isPreview = metadata.getLong(METADATA_KEY_IS_PREVIEW) == METADATA_KEY_IS_PREVIEW__TRUE;
					// CONFLICT_IGNORE drops a row that violates a table constraint without raising
					// an error.
					mDb.insertWithOnConflict(
						DalrivelDbV1.ListenEvents.table(),
						null,
						DalrivelDbV1.ListenEvents.Values.event(tstamp, event, trackCode, releaseCode, artistCode, durationSecs, bitrate, isPreview),
						SQLiteDatabase.CONFLICT_IGNORE);
				} catch (Exception ex) {
					LOG.error("inserting event", ex);
				} finally {
					// close runs even when the insert fails, keeping the open count balanced.
					close();
				}
			}
		}
	}


	public void startDispatchingEvents() {
		mRecurringDispatch.start(null);
	}

	public void stopDispatchingEvents() {
		mRecurringDispatch.once(null, 0);
	}


	void consumeAllEvents(int userCode, IEventConsumer eventsConsumer) {
		try {
			open();
			// The current time serves as batch id. The update stamps it on the user's rows, so
			// events inserted after this point are not in the batch and stay for a later run.
			long batch_id = System.currentTimeMillis();
			mDb.update(DalrivelDbV1.ListenEvents.table(),
				DalrivelDbV1.ListenEvents.Values.batch(batch_id),
				DalrivelDbV1.ListenEvents.Filter.byUser(),
				DalrivelDbV1.ListenEvents.Filter.byUserArgs(userCode));
			Cursor c = mDb.query(
				DalrivelDbV1.ListenEvents.table(),
				DalrivelDbV1.ListenEvents.Columns.event(),
				DalrivelDbV1.ListenEvents.Filter.byBatch(),
				DalrivelDbV1.ListenEvents.Filter.byBatchArgs(batch_id), null, null, null);
			try {
				if (c.moveToFirst()) {
					do {
						eventsConsumer.consume(
							DalrivelDbV1.ListenEvents.Value.tstamp(c),
							DalrivelDbV1.ListenEvents.Value.trackCode(c),
							DalrivelDbV1.ListenEvents.Value.releaseCode(c),
							DalrivelDbV1.ListenEvents.Value.artistCode(c),
							DalrivelDbV1.ListenEvents.Value.duration(c),
							DalrivelDbV1.ListenEvents.Value.bitrate(c),
							DalrivelDbV1.ListenEvents.Value.isPreview(c));
					} while (c.moveToNext());
				}
			} finally {
				c.close();
			}
			// Rows are deleted only when dispatch returns true; on false they stay in the table,
			// still carrying this batch id.
			if (eventsConsumer.dispatch()) {
				mDb.delete(
					DalrivelDbV1.ListenEvents.table(),
					DalrivelDbV1.ListenEvents.Filter.byBatch(),
					DalrivelDbV1.ListenEvents.Filter.byBatchArgs(batch_id));
			}
		} catch (Exception ex) {
			LOG.error("consuming events", ex);
		} finally {
			close();
		}
	}


	/**
	 * consume is called once per row of the batch, then dispatch once; its result decides whether
	 * those rows are deleted.
	 */
	interface IEventConsumer {
		void consume(long tstamp, int trackCode, int releaseCode, int artistCode, int duration, int bitrate, boolean preview);
		boolean dispatch();
	}


	private static final class DbOpenHelper extends SQLiteOpenHelper {


		private DbOpenHelper(Application context) {
			super(context, DalrivelDbV1.name(), null, DalrivelDbV1.version());
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Table creation is left to DalrivelDbV1.
			DalrivelDbV1.onCreate(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}



}
