/*
 * Fills every injected field of MyPlaylistActivity, including fields declared in its superclasses,
 * from one Provider per dependency type. injectMembers casts the instance to each declaring class
 * to reach same-named fields that subclasses hide, so PlayerBrainImpl and SessionManager each land
 * in three fields and ChannelApi and SessionManagerClock in two. Every assignment calls get()
 * again, so whether these fields share an instance depends on the provider. The static inject
 * methods set one of MyPlaylistActivity's own fields at a time.
 */
package it.dalrivel.app.ui;

import com.quaneria.dalrivel.api.ChannelApi;
import com.quaneria.dalrivel.api.PlaylistApi;
import com.quaneria.dalrivel.api.ProfileApi;
import com.quaneria.mantra.apierror.ApiErrorTranslator;
import com.quaneria.mantra.util.RefStore;

import dagger.MembersInjector;

import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.session.SessionManagerClock;
import it.dalrivel.app.util.MyPlaylistsManager;
import it.dalrivel.app.util.NotificationsManager;

import javax.inject.Provider;

public final class MyPlaylistActivity_MembersInjector implements MembersInjector<MyPlaylistActivity> {
	/**
	 * One provider per type; several of them feed more than one field across the class hierarchy.
	 */
	private final Provider<RefStore> mRefStoreProvider;
	private final Provider<SessionManager> mSessionManagerProvider;
	private final Provider<ApiErrorTranslator> mApiErrorTranslatorProvider;
	private final Provider<SessionManagerClock> mSessionManagerClockProvider;
	private final Provider<PlayerBrainImpl> mPlayerBrainProvider;
	private final Provider<NotificationsManager> mNotificationsManagerProvider;
	private final Provider<ChannelApi> mChannelApiProvider;
	private final Provider<PlaylistApi> mPlaylistApiProvider;
	private final Provider<ProfileApi> mProfileApiProvider;
	private final Provider<MyPlaylistsManager> mMyPlaylistsManagerProvider;

	public MyPlaylistActivity_MembersInjector(Provider<RefStore> mRefStoreProvider,
			Provider<SessionManager> mSessionManagerProvider,
			Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
			Provider<SessionManagerClock> mSessionManagerClockProvider,
			Provider<PlayerBrainImpl> mPlayerBrainProvider,
			Provider<NotificationsManager> mNotificationsManagerProvider,
			Provider<ChannelApi> mChannelApiProvider,
			Provider<PlaylistApi> mPlaylistApiProvider,
			Provider<ProfileApi> mProfileApiProvider,
			Provider<MyPlaylistsManager> mMyPlaylistsManagerProvider) {
		this.mRefStoreProvider = mRefStoreProvider;
		this.mSessionManagerProvider = mSessionManagerProvider;
		this.mApiErrorTranslatorProvider = mApiErrorTranslatorProvider;
		this.mSessionManagerClockProvider = mSessionManagerClockProvider;
		this.mPlayerBrainProvider = mPlayerBrainProvider;
		this.mNotificationsManagerProvider = mNotificationsManagerProvider;
		this.mChannelApiProvider = mChannelApiProvider;
		this.mPlaylistApiProvider = mPlaylistApiProvider;
		this.mProfileApiProvider = mProfileApiProvider;
		this.mMyPlaylistsManagerProvider = mMyPlaylistsManagerProvider;
	}

	/**
	 * Takes the providers in the same order as the constructor and passes them through unchanged.
	 */
	public static MembersInjector<MyPlaylistActivity> create(
			Provider<RefStore> mRefStoreProvider,
			Provider<SessionManager> mSessionManagerProvider,
			Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
			Provider<SessionManagerClock> mSessionManagerClockProvider,
			Provider<PlayerBrainImpl> mPlayerBrainProvider,
			Provider<NotificationsManager> mNotificationsManagerProvider,
			Provider<ChannelApi> mChannelApiProvider,
			Provider<PlaylistApi> mPlaylistApiProvider,
			Provider<ProfileApi> mProfileApiProvider,
			Provider<MyPlaylistsManager> mMyPlaylistsManagerProvider) {
		return new MyPlaylistActivity_MembersInjector(
				mRefStoreProvider, 
				mSessionManagerProvider, 
				mApiErrorTranslatorProvider, 
				mSessionManagerClockProvider, 
				mPlayerBrainProvider, 
				mNotificationsManagerProvider, 
				mChannelApiProvider, 
				mPlaylistApiProvider, 
				mProfileApiProvider, 
				mMyPlaylistsManagerProvider);
	}

	@Override
	public void injectMembers(MyPlaylistActivity instance) {
		// A null instance is rejected before any field is touched.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		((com.quaneria.mantra.app.AbsEnhancedActivity) instance).mRefStore = mRefStoreProvider.get();
		((it.dalrivel.app.ui.AbsBaseActivity) instance).mSessionManager = mSessionManagerProvider.get();
		((com.quaneria.mantra.app.AbsEnhancedActivity) instance).mApiErrorTranslator = mApiErrorTranslatorProvider.get();
		((it.dalrivel.app.ui.AbsLoggedInActivity) instance).mSessionManager = mSessionManagerProvider.get();
		((it.dalrivel.app.ui.AbsLoggedInActivity) instance).mSessionManagerClock = mSessionManagerClockProvider.get();
		((it.dalrivel.app.ui.AbsPlayerActivity) instance).mPlayerBrain = mPlayerBrainProvider.get();
		// Unqualified assignments resolve to the nearest declaration of that name above
		// MyPlaylistActivity; the cast assignments reach the same-named fields declared higher up.
		instance.mSessionManager = mSessionManagerProvider.get();
		instance.mSessionManagerClock = mSessionManagerClockProvider.get();
		instance.mNotificationsManager = mNotificationsManagerProvider.get();
		((it.dalrivel.app.ui.PlaylistActivity) instance).mChannelApi = mChannelApiProvider.get();
		instance.mPlaylistApi = mPlaylistApiProvider.get();
		((it.dalrivel.app.ui.PlaylistActivity) instance).mPlayerBrain = mPlayerBrainProvider.get();
		// These four are MyPlaylistActivity's own @Inject fields and hide the PlaylistActivity
		// fields of the same names set just above.
		instance.mChannelApi = mChannelApiProvider.get();
		instance.mProfileApi = mProfileApiProvider.get();
		instance.mPlayerBrain = mPlayerBrainProvider.get();
		instance.mMyPlaylistsManager = mMyPlaylistsManagerProvider.get();
	}

	/**
	 * Each static helper fills a single field from the given provider, without running the full
	 * injectMembers.
	 */
	public static void injectMChannelApi(MyPlaylistActivity instance, Provider<ChannelApi> mChannelApiProvider) {
		instance.mChannelApi = mChannelApiProvider.get();
	}

	public static void injectMProfileApi(MyPlaylistActivity instance, Provider<ProfileApi> mProfileApiProvider) {
		instance.mProfileApi = mProfileApiProvider.get();
	}

	public static void injectMPlayerBrain(MyPlaylistActivity instance, Provider<PlayerBrainImpl> mPlayerBrainProvider) {
		instance.mPlayerBrain = mPlayerBrainProvider.get();
	}

	public static void injectMMyPlaylistsManager(MyPlaylistActivity instance, Provider<MyPlaylistsManager> mMyPlaylistsManagerProvider) {
		instance.mMyPlaylistsManager = mMyPlaylistsManagerProvider.get();
	}
}
