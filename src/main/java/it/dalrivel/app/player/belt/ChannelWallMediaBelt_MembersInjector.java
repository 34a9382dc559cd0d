/*
 * Dagger members injector that fills a ChannelWallMediaBelt's injected fields from providers.
 * injectMembers first sets the base belt's three fields through the base injector, then the belt's
 * own ChannelApi and SessionManager. Each field takes its value from a get() call at injection
 * time. The belt's API fields stay unset until injectMembers has run.
 */
package it.dalrivel.app.player.belt;

import com.quaneria.dalrivel.api.ChannelApi;
import com.quaneria.dalrivel.api.DalrivelCatalogApi;
import com.quaneria.dalrivel.api.PlaylistApi;

import dagger.MembersInjector;

import it.dalrivel.app.player.AbsDalrivelMediaBelt_MembersInjector;
import it.dalrivel.app.session.SessionManager;

import javax.inject.Provider;

public final class ChannelWallMediaBelt_MembersInjector
		implements MembersInjector<ChannelWallMediaBelt> {
	private final Provider<PlaylistApi> mPlaylistApiProvider;
	private final Provider<DalrivelCatalogApi> mCatalogApiProvider;
	/**
	 * This provider feeds both the base belt's session field and the subclass's own field.
	 */
	private final Provider<SessionManager> mSessionManagerProvider;
	private final Provider<ChannelApi> mChannelApiProvider;

	public ChannelWallMediaBelt_MembersInjector(
			Provider<PlaylistApi> mPlaylistApiProvider,
			Provider<DalrivelCatalogApi> mCatalogApiProvider,
			Provider<SessionManager> mSessionManagerProvider,
			Provider<ChannelApi> mChannelApiProvider) {
		this.mPlaylistApiProvider = mPlaylistApiProvider;
		this.mCatalogApiProvider = mCatalogApiProvider;
		this.mSessionManagerProvider = mSessionManagerProvider;
		this.mChannelApiProvider = mChannelApiProvider;
	}

	public static MembersInjector<ChannelWallMediaBelt> create(
			Provider<PlaylistApi> mPlaylistApiProvider,
			Provider<DalrivelCatalogApi> mCatalogApiProvider,
			Provider<SessionManager> mSessionManagerProvider,
			Provider<ChannelApi> mChannelApiProvider) {
		return new ChannelWallMediaBelt_MembersInjector(mPlaylistApiProvider, mCatalogApiProvider, mSessionManagerProvider, mChannelApiProvider);
	}

	@Override
	public void injectMembers(ChannelWallMediaBelt instance) {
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
		instance.mChannelApi = mChannelApiProvider.get();
		// The subclass declares its own mSessionManager, so it is set here as well, through a
		// second get() call separate from the base one.
		instance.mSessionManager = mSessionManagerProvider.get();
	}
	
	/**
	 * Sets a single field the same way injectMembers does.
	 */
	public static void injectMChannelApi(ChannelWallMediaBelt instance, Provider<ChannelApi> mChannelApiProvider) {
		instance.mChannelApi = mChannelApiProvider.get();
	}
	
	public static void injectMSessionManager(ChannelWallMediaBelt instance, Provider<SessionManager> mSessionManagerProvider) {
		instance.mSessionManager = mSessionManagerProvider.get();
	}
}
