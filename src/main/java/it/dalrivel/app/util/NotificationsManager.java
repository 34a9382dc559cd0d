package it.dalrivel.app.util;

import android.os.SystemClock;

import com.quaneria.dalrivel.api.NotificationApi;
import com.quaneria.dalrivel.model.Notification;
import com.nominanuda.hyperapi.async.AsyncCall;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;

import it.dalrivel.app.DalrivelApplication;
import it.dalrivel.app.session.SessionManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The session user's notifications. The unread count is kept for summaryExpirationMs, for the
 * apikey that fetched it only; listing or acting on notifications drops it, since both change
 * what is unread.
 */
public class NotificationsManager {
	private static final Logger LOG = LoggerFactory.getLogger(NotificationsManager.class);

	private final SessionManager mSessionManager;
	private final NotificationApi mNotificationApi;
	private final long mSummaryExpirationMs;

	private int mCount = 0;
	private Long mCountTstamp = null;
	private String mCountApikey = null;

	public NotificationsManager(SessionManager sessionManager, NotificationApi notificationApi, long summaryExpirationMs) {
		mSessionManager = sessionManager;
		mNotificationApi = notificationApi;
		mSummaryExpirationMs = summaryExpirationMs;
	}

	/**
	 * The consumer always gets a number: 0 without a session, the last known count of this apikey
	 * (else 0) on errors.
	 */
	public void retrieveNotificationsCount(final Util.Consumer<Integer> consumer) {
		final String apikey = mSessionManager.getApikey();
		if (apikey == null) {
			consumer.accept(0);
		} else if (apikey.equals(mCountApikey) && mCountTstamp != null && SystemClock.elapsedRealtime() - mCountTstamp < mSummaryExpirationMs) {
			consumer.accept(mCount);
		} else {
			final int issuer = mSessionManager.getUserCode();
			new AsyncCall<>(mNotificationApi, a -> a.summary(apikey, issuer),
					summary -> {
						mCount = Check.ifNull(summary.numUnreadNotifications(), 0);
						mCountTstamp = SystemClock.elapsedRealtime();
						mCountApikey = apikey;
						consumer.accept(mCount);
					},
					e -> {
						LOG.error("could not retrieve notifications count", e);
						consumer.accept(apikey.equals(mCountApikey) ? mCount : 0);
					});
		}
	}

	/**
	 * The consumer gets null on errors, which are toasted.
	 */
	public void retrieveNotifications(final Util.Consumer<NotificationApi.NotificationResults> consumer, String mark, int count) {
		final String apikey = mSessionManager.getApikey();
		final int issuer = mSessionManager.getUserCode();
		new AsyncCall<>(mNotificationApi, a -> a.list(apikey, issuer, mark, count),
				results -> {
					mCountTstamp = null;
					consumer.accept(results);
				},
				e -> {
					DalrivelApplication.toast(e);
					consumer.accept(null);
				});
	}

	/**
	 * The consumer gets the notification as stored after the action (the given one when the server
	 * returns nothing), or null on errors, which are toasted.
	 */
	public void actOnNotification(final Util.Consumer<Notification> consumer, final Notification notification, boolean accept) {
		final String apikey = mSessionManager.getApikey();
		final int issuer = mSessionManager.getUserCode();
		new AsyncCall<>(mNotificationApi, a -> a.action(apikey, issuer, notification.code(), accept),
				stored -> {
					mCountTstamp = null;
					consumer.accept(Check.ifNull(stored, notification));
				},
				e -> {
					DalrivelApplication.toast(e);
					consumer.accept(null);
				});
	}
}
