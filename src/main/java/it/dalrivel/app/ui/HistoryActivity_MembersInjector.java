/*
 * Fills a HistoryActivity's injected fields from six providers: the same set
 * EditorialChannelActivity_MembersInjector takes, without the endpoints and the channel API.
 * injectMembers calls get() for each assignment and writes fields at each level of the class
 * hierarchy. It uses casts to reach the same-named fields in AbsBaseActivity and
 * AbsLoggedInActivity.
 */
package it.dalrivel.app.ui;

import com.quaneria.mantra.apierror.ApiErrorTranslator;
import com.quaneria.mantra.util.RefStore;

import dagger.MembersInjector;

import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.session.SessionManagerClock;
import it.dalrivel.app.util.NotificationsManager;

import javax.inject.Provider;

public final class HistoryActivity_MembersInjector implements MembersInjector<HistoryActivity> {
	private final Provider<RefStore> mRefStoreProvider;

	private final Provider<SessionManager> mSessionManagerProvider;

	private final Provider<ApiErrorTranslator> mApiErrorTranslatorProvider;

	private final Provider<SessionManagerClock> mSessionManagerClockProvider;

	private final Provider<PlayerBrainImpl> mPlayerBrainProvider;

	private final Provider<NotificationsManager> mNotificationsManagerProvider;

	/**
	 * Only keeps the providers; create builds the same object from the same arguments.
	 */
	public HistoryActivity_MembersInjector(Provider<RefStore> mRefStoreProvider, Provider<SessionManager> mSessionManagerProvider, Provider<ApiErrorTranslator> mApiErrorTranslatorProvider, Provider<SessionManagerClock> mSessionManagerClockProvider, Provider<PlayerBrainImpl> mPlayerBrainProvider, Provider<NotificationsManager> mNotificationsManagerProvider) {
		this.mRefStoreProvider = mRefStoreProvider;
		this.mSessionManagerProvider = mSessionManagerProvider;
		this.mApiErrorTranslatorProvider = mApiErrorTranslatorProvider;
		this.mSessionManagerClockProvider = mSessionManagerClockProvider;
		this.mPlayerBrainProvider = mPlayerBrainProvider;
		this.mNotificationsManagerProvider = mNotificationsManagerProvider;
	}

	public static MembersInjector<HistoryActivity> create(Provider<RefStore> mRefStoreProvider, Provider<SessionManager> mSessionManagerProvider, Provider<ApiErrorTranslator> mApiErrorTranslatorProvider, Provider<SessionManagerClock> mSessionManagerClockProvider, Provider<PlayerBrainImpl> mPlayerBrainProvider, Provider<NotificationsManager> mNotificationsManagerProvider) {
		return new HistoryActivity_MembersInjector(mRefStoreProvider, mSessionManagerProvider, mApiErrorTranslatorProvider, mSessionManagerClockProvider, mPlayerBrainProvider, mNotificationsManagerProvider);
	}

	@Override
	public void injectMembers(HistoryActivity instance) {
		// Null is rejected before any provider is called.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.mRefStore = mRefStoreProvider.get();
		((AbsBaseActivity) instance).mSessionManager = mSessionManagerProvider.get();
		instance.mApiErrorTranslator = mApiErrorTranslatorProvider.get();
		((AbsLoggedInActivity) instance).mSessionManager = mSessionManagerProvider.get();
		((AbsLoggedInActivity) instance).mSessionManagerClock = mSessionManagerClockProvider.get();
		instance.mPlayerBrain = mPlayerBrainProvider.get();
		instance.mSessionManager = mSessionManagerProvider.get();
		instance.mSessionManagerClock = mSessionManagerClockProvider.get();
		// HistoryActivity declares no injected member of its own, so this inherited field is the
		// last one set.
		instance.mNotificationsManager = mNotificationsManagerProvider.get();
	}
}
