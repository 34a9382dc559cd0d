/*
 * Dagger members injector that fills a HomeWallMediaBelt's injected fields from providers.
 * injectMembers first sets the base belt's three fields through the base injector, then the belt's
 * own ProfileApi and SessionManager. Each field takes its value from a get() call at injection
 * time, so the belt cannot page its wall until injection has run.
 */
package it.dalrivel.app.player.belt;

import com.quaneria.dalrivel.api.DalrivelCatalogApi;
import com.quaneria.dalrivel.api.PlaylistApi;
import com.quaneria.dalrivel.api.ProfileApi;

import dagger.MembersInjector;

import it.dalrivel.app.player.AbsDalrivelMediaBelt_MembersInjector;
import it.dalrivel.app.session.SessionManager;

import javax.inject.Provider;

public final class HomeWallMediaBelt_MembersInjector
		implements MembersInjector<HomeWallMediaBelt> {
	private final Provider<PlaylistApi> mPlaylistApiProvider;
	private final Provider<DalrivelCatalogApi> mCatalogApiProvider;
	/**
	 * This provider feeds both the base belt's session field and the subclass's own field.
	 */
	private final Provider<SessionManager> mSessionManagerProvider;
	private final Provider<ProfileApi> mProfileApiProvider;

	public HomeWallMediaBelt_MembersInjector(
			Provider<PlaylistApi> mPlaylistApiProvider,
			Provider<DalrivelCatalogApi> mCatalogApiProvider,
			Provider<SessionManager> mSessionManagerProvider,
			Provider<ProfileApi> mProfileApiProvider) {
		this.mPlaylistApiProvider = mPlaylistApiProvider;
		this.mCatalogApiProvider = mCatalogApiProvider;
		this.mSessionManagerProvider = mSessionManagerProvider;
		this.mProfileApiProvider = mProfileApiProvider;
	}

	public static MembersInjector<HomeWallMediaBelt> create(
			Provider<PlaylistApi> mPlaylistApiProvider,
			Provider<DalrivelCatalogApi> mCatalogApiProvider,
			Provider<SessionManager> mSessionManagerProvider,
			Provider<ProfileApi> mProfileApiProvider) {
		return new HomeWallMediaBelt_MembersInjector(mPlaylistApiProvider, mCatalogApiProvider, mSessionManagerProvider, mProfileApiProvider);
	}

	@Override
	public void injectMembers(HomeWallMediaBelt instance) {
		// A null instance fails at once, before any provider is queried.
		if (instance == null) {
			throw new NullPointerException(
					"Cannot inject members into a null reference");
		}
		AbsDalrivelMediaBelt_MembersInjector.injectMPlaylistApi(instance,
				mPlaylistApiProvider);
		AbsDalrivelMediaBelt_MembersInjector.injectMCatalogApi(instance,
				mCatalogApiProvider);
		AbsDalrivelMediaBelt_MembersInjector.injectMSessionManager(instance,
				mSessionManagerProvider);
		instance.mProfileApi = mProfileApiProvider.get();
		// The subclass declares its own mSessionManager, so it is set here as well, through a
		// second get() call separate from the base one.
		instance.mSessionManager = mSessionManagerProvider.get();
		
	}
	
	/**
	 * Sets a single field the same way injectMembers does.
	 */
	public static void injectMProfileApi(HomeWallMediaBelt instance, Provider<ProfileApi> mProfileApiProvider) {
		instance.mProfileApi = mProfileApiProvider.get();
	}
	
	public static void injectMSessionManager(HomeWallMediaBelt instance, Provider<SessionManager> mSessionManagerProvider) {
		instance.mSessionManager = mSessionManagerProvider.get();
	}
}
