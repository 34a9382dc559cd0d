/*
 * Fills an EditorialChannelActivity's injected fields from one Provider per dependency. create and
 * the constructor take the same eight providers in the same order and only store them.
 * injectMembers then calls get() on them and assigns the results to fields declared at each level
 * of the activity's class hierarchy, ending with mChannelApi.
 */
package it.dalrivel.app.ui;

import com.quaneria.dalrivel.api.ChannelApi;
import com.quaneria.mantra.apierror.ApiErrorTranslator;
import com.quaneria.mantra.util.RefStore;

import dagger.MembersInjector;

import it.dalrivel.app.DalrivelEndpoints;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.session.SessionManagerClock;
import it.dalrivel.app.util.NotificationsManager;

import javax.inject.Provider;

public final class EditorialChannelActivity_MembersInjector implements MembersInjector<EditorialChannelActivity> {
	private final Provider<RefStore> mRefStoreProvider;

	private final Provider<SessionManager> mSessionManagerProvider;

	private final Provider<ApiErrorTranslator> mApiErrorTranslatorProvider;

	private final Provider<SessionManagerClock> mSessionManagerClockProvider;

	private final Provider<PlayerBrainImpl> mPlayerBrainProvider;

	private final Provider<NotificationsManager> mNotificationsManagerProvider;

	private final Provider<DalrivelEndpoints> mDalrivelEndpointsProvider;

	private final Provider<ChannelApi> mChannelApiProvider;

	/**
	 * Only stores the providers; nothing is fetched until injectMembers runs.
	 */
	public EditorialChannelActivity_MembersInjector(Provider<RefStore> mRefStoreProvider, Provider<SessionManager> mSessionManagerProvider, Provider<ApiErrorTranslator> mApiErrorTranslatorProvider, Provider<SessionManagerClock> mSessionManagerClockProvider, Provider<PlayerBrainImpl> mPlayerBrainProvider, Provider<NotificationsManager> mNotificationsManagerProvider, Provider<DalrivelEndpoints> mDalrivelEndpointsProvider, Provider<ChannelApi> mChannelApiProvider) {
		this.mRefStoreProvider = mRefStoreProvider;
		this.mSessionManagerProvider = mSessionManagerProvider;
		this.mApiErrorTranslatorProvider = mApiErrorTranslatorProvider;
		this.mSessionManagerClockProvider = mSessionManagerClockProvider;
		this.mPlayerBrainProvider = mPlayerBrainProvider;
		this.mNotificationsManagerProvider = mNotificationsManagerProvider;
		this.mDalrivelEndpointsProvider = mDalrivelEndpointsProvider;
		this.mChannelApiProvider = mChannelApiProvider;
	}

	public static MembersInjector<EditorialChannelActivity> create(Provider<RefStore> mRefStoreProvider, Provider<SessionManager> mSessionManagerProvider, Provider<ApiErrorTranslator> mApiErrorTranslatorProvider, Provider<SessionManagerClock> mSessionManagerClockProvider, Provider<PlayerBrainImpl> mPlayerBrainProvider, Provider<NotificationsManager> mNotificationsManagerProvider, Provider<DalrivelEndpoints> mDalrivelEndpointsProvider, Provider<ChannelApi> mChannelApiProvider) {
		return new EditorialChannelActivity_MembersInjector(mRefStoreProvider, mSessionManagerProvider, mApiErrorTranslatorProvider, mSessionManagerClockProvider, mPlayerBrainProvider, mNotificationsManagerProvider, mDalrivelEndpointsProvider, mChannelApiProvider);
	}

	@Override
	public void injectMembers(EditorialChannelActivity instance) {
		// A null activity is rejected before any provider is called.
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
		instance.mNotificationsManager = mNotificationsManagerProvider.get();
		instance.mDalrivelEndpoints = mDalrivelEndpointsProvider.get();
		// The one dependency this activity adds to those of its superclasses.
		instance.mChannelApi = mChannelApiProvider.get();
	}

	/**
	 * Sets only mChannelApi and leaves every other field as it is.
	 */
	public static void injectMChannelApi(EditorialChannelActivity instance, Provider<ChannelApi> mChannelApiProvider) {
		instance.mChannelApi = mChannelApiProvider.get();
	}
}
