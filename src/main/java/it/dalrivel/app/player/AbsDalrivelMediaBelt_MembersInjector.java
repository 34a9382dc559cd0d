/*
 * Fills the three injected fields of AbsDalrivelMediaBelt from providers. injectMembers sets all
 * three at once, and the static helpers each set a single field. Each assignment reads its
 * provider's get at that moment, so the value follows that provider's binding.
 */
package it.dalrivel.app.player;

import com.quaneria.dalrivel.api.DalrivelCatalogApi;
import com.quaneria.dalrivel.api.PlaylistApi;

import dagger.MembersInjector;

import it.dalrivel.app.session.SessionManager;

import javax.inject.Provider;

/**
 * The fields it writes are package-private, so this class must sit in the same package to assign
 * them directly.
 */
public final class AbsDalrivelMediaBelt_MembersInjector implements MembersInjector<AbsDalrivelMediaBelt> {
  private final Provider<PlaylistApi> mPlaylistApiProvider;

  private final Provider<DalrivelCatalogApi> mCatalogApiProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  public AbsDalrivelMediaBelt_MembersInjector(Provider<PlaylistApi> mPlaylistApiProvider,
      Provider<DalrivelCatalogApi> mCatalogApiProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    this.mPlaylistApiProvider = mPlaylistApiProvider;
    this.mCatalogApiProvider = mCatalogApiProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
  }

  /**
   * Same as calling the constructor; it is offered as a static factory.
   */
  public static MembersInjector<AbsDalrivelMediaBelt> create(
      Provider<PlaylistApi> mPlaylistApiProvider,
      Provider<DalrivelCatalogApi> mCatalogApiProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    return new AbsDalrivelMediaBelt_MembersInjector(
        mPlaylistApiProvider, mCatalogApiProvider, mSessionManagerProvider);
  }

  @Override
  public void injectMembers(AbsDalrivelMediaBelt instance) {
    // A null instance is rejected with NullPointerException before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPlaylistApi = mPlaylistApiProvider.get();
    instance.mCatalogApi = mCatalogApiProvider.get();
    instance.mSessionManager = mSessionManagerProvider.get();
  }

  /**
   * Sets only mPlaylistApi, leaving the other injected fields as they are.
   */
  public static void injectMPlaylistApi(AbsDalrivelMediaBelt instance,
      Provider<PlaylistApi> mPlaylistApiProvider) {
    instance.mPlaylistApi = mPlaylistApiProvider.get();
  }

  public static void injectMCatalogApi(AbsDalrivelMediaBelt instance,
      Provider<DalrivelCatalogApi> mCatalogApiProvider) {
    instance.mCatalogApi = mCatalogApiProvider.get();
  }

  public static void injectMSessionManager(AbsDalrivelMediaBelt instance,
      Provider<SessionManager> mSessionManagerProvider) {
    instance.mSessionManager = mSessionManagerProvider.get();
  }
}
