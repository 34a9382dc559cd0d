/*
 * Sets up a PlaylistMediaBelt by passing each Provider to the base-class injector. The three
 * Providers come from the constructor or from create.
 */
package it.dalrivel.app.player.belt;

import com.quaneria.dalrivel.api.DalrivelCatalogApi;
import com.quaneria.dalrivel.api.PlaylistApi;

import dagger.MembersInjector;

import it.dalrivel.app.player.AbsDalrivelMediaBelt_MembersInjector;
import it.dalrivel.app.session.SessionManager;

import javax.inject.Provider;

/**
 * Sets only the three fields declared in AbsDalrivelMediaBelt; PlaylistMediaBelt declares no injected
 * fields of its own.
 */
public final class PlaylistMediaBelt_MembersInjector
    implements MembersInjector<PlaylistMediaBelt> {
  /**
   * Like the two fields below, this is kept only to be handed to the base-class injector.
   */
  private final Provider<PlaylistApi> mPlaylistApiProvider;

  private final Provider<DalrivelCatalogApi> mCatalogApiProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  public PlaylistMediaBelt_MembersInjector(
      Provider<PlaylistApi> mPlaylistApiProvider,
      Provider<DalrivelCatalogApi> mCatalogApiProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    this.mPlaylistApiProvider = mPlaylistApiProvider;
    this.mCatalogApiProvider = mCatalogApiProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
  }

  /**
   * Static factory with the same effect as calling the constructor.
   */
  public static MembersInjector<PlaylistMediaBelt> create(
      Provider<PlaylistApi> mPlaylistApiProvider,
      Provider<DalrivelCatalogApi> mCatalogApiProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    return new PlaylistMediaBelt_MembersInjector(
        mPlaylistApiProvider, mCatalogApiProvider, mSessionManagerProvider);
  }

  @Override
  public void injectMembers(PlaylistMediaBelt instance) {
    // Fails before any Provider is called, so a null target has no side effects.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call invokes get() on its Provider at injection time, in the order playlist, catalog,
    // session.
    AbsDalrivelMediaBelt_MembersInjector.injectMPlaylistApi(instance, mPlaylistApiProvider);
    AbsDalrivelMediaBelt_MembersInjector.injectMCatalogApi(instance, mCatalogApiProvider);
    AbsDalrivelMediaBelt_MembersInjector.injectMSessionManager(instance, mSessionManagerProvider);
  }
}
