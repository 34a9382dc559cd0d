/*
 * Sets up a PersonWallMediaBelt from four Providers that are held since construction.
 * injectMembers rejects a null target before any Provider runs. The static inject methods let each
 * subclass field be set alone. The session Provider is read twice per injection: once for the
 * inherited field and once for the subclass's own field.
 */
package it.dalrivel.app.player.belt;

import com.quaneria.dalrivel.api.DalrivelCatalogApi;
import com.quaneria.dalrivel.api.PlaylistApi;
import com.quaneria.dalrivel.api.ProfileApi;

import dagger.MembersInjector;

import it.dalrivel.app.player.AbsDalrivelMediaBelt_MembersInjector;
import it.dalrivel.app.session.SessionManager;

import javax.inject.Provider;

/**
 * Fills a PersonWallMediaBelt: first the three fields inherited from AbsDalrivelMediaBelt through its
 * injector, then the two set on the subclass itself.
 */
public final class PersonWallMediaBelt_MembersInjector
    implements MembersInjector<PersonWallMediaBelt> {
  private final Provider<PlaylistApi> mPlaylistApiProvider;

  private final Provider<DalrivelCatalogApi> mCatalogApiProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<ProfileApi> mProfileApiProvider;

  public PersonWallMediaBelt_MembersInjector(
      Provider<PlaylistApi> mPlaylistApiProvider,
      Provider<DalrivelCatalogApi> mCatalogApiProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ProfileApi> mProfileApiProvider) {
    this.mPlaylistApiProvider = mPlaylistApiProvider;
    this.mCatalogApiProvider = mCatalogApiProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mProfileApiProvider = mProfileApiProvider;
  }

  public static MembersInjector<PersonWallMediaBelt> create(
      Provider<PlaylistApi> mPlaylistApiProvider,
      Provider<DalrivelCatalogApi> mCatalogApiProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ProfileApi> mProfileApiProvider) {
    return new PersonWallMediaBelt_MembersInjector(
        mPlaylistApiProvider, mCatalogApiProvider, mSessionManagerProvider, mProfileApiProvider);
  }

  @Override
  public void injectMembers(PersonWallMediaBelt instance) {
    // Checked first, so a null target fails before any Provider's get() is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are set first, through the base class's injector.
    AbsDalrivelMediaBelt_MembersInjector.injectMPlaylistApi(instance, mPlaylistApiProvider);
    AbsDalrivelMediaBelt_MembersInjector.injectMCatalogApi(instance, mCatalogApiProvider);
    AbsDalrivelMediaBelt_MembersInjector.injectMSessionManager(instance, mSessionManagerProvider);
    instance.mProfileApi = mProfileApiProvider.get();
    // Calls get() again instead of reusing the value passed to the base injector, so each session
    // field holds whatever its own call returned.
    instance.mSessionManager = mSessionManagerProvider.get();
  }

  /**
   * Calls get() on every use. Nothing is cached in this class.
   */
  public static void injectMProfileApi(
      PersonWallMediaBelt instance, Provider<ProfileApi> mProfileApiProvider) {
    instance.mProfileApi = mProfileApiProvider.get();
  }

  public static void injectMSessionManager(
      PersonWallMediaBelt instance, Provider<SessionManager> mSessionManagerProvider) {
    instance.mSessionManager = mSessionManagerProvider.get();
  }
}
