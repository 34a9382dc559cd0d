/*
 * Dagger MembersInjector for PersonActivity. It holds one Provider per injected dependency and
 * assigns the fields of PersonActivity and its superclasses from them. create builds it from the
 * nine providers, and injectMembers fills a given instance. The static inject methods each set a
 * single PersonActivity field from a provider passed in.
 */
package it.dalrivel.app.ui;

import com.quaneria.dalrivel.api.ArtistApi;
import com.quaneria.dalrivel.api.ProfileApi;
import com.quaneria.mantra.apierror.ApiErrorTranslator;
import com.quaneria.mantra.util.RefStore;

import dagger.MembersInjector;

import it.dalrivel.app.DalrivelEndpoints;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.session.SessionManagerClock;
import it.dalrivel.app.util.NotificationsManager;

import javax.inject.Provider;

public final class PersonActivity_MembersInjector implements MembersInjector<PersonActivity> {

	/**
	 * Every provider is stored exactly as received; a new instance is only obtained when get() is
	 * called during injection.
	 */
	private final Provider<RefStore> mRefStoreProvider;
	private final Provider<SessionManager> mSessionManagerProvider;
	private final Provider<ApiErrorTranslator> mApiErrorTranslatorProvider;
	private final Provider<SessionManagerClock> mSessionManagerClockProvider;
	private final Provider<PlayerBrainImpl> mPlayerBrainProvider;
	private final Provider<NotificationsManager> mNotificationsManagerProvider;
	private final Provider<DalrivelEndpoints> mDalrivelEndpointsProvider;
	private final Provider<ArtistApi> mArtistApiProvider;
	private final Provider<ProfileApi> mProfileApiProvider;

	public PersonActivity_MembersInjector(
			Provider<RefStore> refStoreProvider,
			Provider<SessionManager> sessionManagerProvider,
			Provider<ApiErrorTranslator> apiErrorTranslatorProvider,
			Provider<SessionManagerClock> sessionManagerClockProvider,
			Provider<PlayerBrainImpl> playerBrainProvider,
			Provider<NotificationsManager> notificationsManagerProvider,
			Provider<DalrivelEndpoints> dalrivelEndpointsProvider,
			Provider<ArtistApi> artistApiProvider,
			Provider<ProfileApi> profileApiProvider) {
		mRefStoreProvider = refStoreProvider;
		mSessionManagerProvider = sessionManagerProvider;
		mApiErrorTranslatorProvider = apiErrorTranslatorProvider;
		mSessionManagerClockProvider = sessionManagerClockProvider;
		mPlayerBrainProvider = playerBrainProvider;
		mNotificationsManagerProvider = notificationsManagerProvider;
		mDalrivelEndpointsProvider = dalrivelEndpointsProvider;
		mArtistApiProvider = artistApiProvider;
		mProfileApiProvider = profileApiProvider;
	}

	/**
	 * Static factory with the same parameter order as the constructor, so the two argument lists
	 * have to stay in step.
	 */
	public static MembersInjector<PersonActivity> create(
			Provider<RefStore> refStoreProvider,
			Provider<SessionManager> sessionManagerProvider,
			Provider<ApiErrorTranslator> apiErrorTranslatorProvider,
			Provider<SessionManagerClock> sessionManagerClockProvider,
			Provider<PlayerBrainImpl> playerBrainProvider,
			Provider<NotificationsManager> notificationsManagerProvider,
			Provider<DalrivelEndpoints> dalrivelEndpointsProvider,
			Provider<ArtistApi> artistApiProvider,
			Provider<ProfileApi> profileApiProvider) {
		return new PersonActivity_MembersInjector(
				refStoreProvider,
				sessionManagerProvider,
				apiErrorTranslatorProvider,
				sessionManagerClockProvider,
				playerBrainProvider,
				notificationsManagerProvider,
				dalrivelEndpointsProvider,
				artistApiProvider,
				profileApiProvider);
	}

	@Override
	public void injectMembers(PersonActivity instance) {
		// A null instance is refused at once, with a message, instead of failing on the first
		// field assignment.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Fields are assigned from the topmost superclass down to PersonActivity itself.
		instance.mRefStore = mRefStoreProvider.get();
		((AbsBaseActivity) instance).mSessionManager = mSessionManagerProvider.get();
		instance.mApiErrorTranslator = mApiErrorTranslatorProvider.get();
		((AbsLoggedInActivity) instance).mSessionManager = mSessionManagerProvider.get();
		((AbsLoggedInActivity) instance).mSessionManagerClock = mSessionManagerClockProvider.get();
		instance.mPlayerBrain = mPlayerBrainProvider.get();
		((AbsDrawerMenuActivity) instance).mSessionManager = mSessionManagerProvider.get();
		instance.mSessionManagerClock = mSessionManagerClockProvider.get();
		instance.mNotificationsManager = mNotificationsManagerProvider.get();
		instance.mDalrivelEndpoints = mDalrivelEndpointsProvider.get();
		instance.mArtistApi = mArtistApiProvider.get();
		instance.mProfileApi = mProfileApiProvider.get();
		// This assignment, without a cast, sets PersonActivity's own mSessionManager, the one its
		// code uses.
		instance.mSessionManager = mSessionManagerProvider.get();
	}

	/**
	 * Each static helper sets one PersonActivity field from a provider; the superclass fields are
	 * not touched.
	 */
	public static void injectMArtistApi(PersonActivity instance, Provider<ArtistApi> mArtistApiProvider) {
		instance.mArtistApi = mArtistApiProvider.get();
	}

	public static void injectMProfileApi(PersonActivity instance, Provider<ProfileApi> mProfileApiProvider) {
		instance.mProfileApi = mProfileApiProvider.get();
	}

	public static void injectMSessionManager(PersonActivity instance, Provider<SessionManager> mSessionManagerProvider) {
		instance.mSessionManager = mSessionManagerProvider.get();
	}
}
