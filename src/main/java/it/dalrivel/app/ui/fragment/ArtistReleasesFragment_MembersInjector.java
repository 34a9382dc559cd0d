/*
 * Dagger members injector for ArtistReleasesFragment, holding providers for the session manager,
 * the artist API and the player. injectMembers rejects null, then sets the inherited session
 * manager through AbsLoggedInFragment's injector helper. It sets the fragment's own two fields
 * directly, querying each provider once per call. Each static helper sets a single field from its
 * provider.
 */
package it.dalrivel.app.ui.fragment;

import com.quaneria.dalrivel.api.ArtistApi;

import dagger.MembersInjector;

import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.session.SessionManager;

import javax.inject.Provider;

public final class ArtistReleasesFragment_MembersInjector implements MembersInjector<ArtistReleasesFragment> {
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<ArtistApi> mArtistApiProvider;

  private final Provider<PlayerBrainImpl> mPlayerBrainProvider;

  public ArtistReleasesFragment_MembersInjector(Provider<SessionManager> mSessionManagerProvider,
      Provider<ArtistApi> mArtistApiProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mArtistApiProvider = mArtistApiProvider;
    this.mPlayerBrainProvider = mPlayerBrainProvider;
  }

  public static MembersInjector<ArtistReleasesFragment> create(Provider<SessionManager> mSessionManagerProvider,
      Provider<ArtistApi> mArtistApiProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider) {
    return new ArtistReleasesFragment_MembersInjector(mSessionManagerProvider, mArtistApiProvider, mPlayerBrainProvider);
  }

  @Override
  public void injectMembers(ArtistReleasesFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited field goes through the parent injector's helper because it is declared on
    // AbsLoggedInFragment. None of the three assignments reads another field, so their order has
    // no effect.
    AbsLoggedInFragment_MembersInjector.injectMSessionManager(instance, mSessionManagerProvider);
    instance.mArtistApi = mArtistApiProvider.get();
    instance.mPlayerBrain = mPlayerBrainProvider.get();
  }

  /**
   * Sets only the artist API field, querying the provider once and leaving the other fields
   * untouched.
   */
  public static void injectMArtistApi(ArtistReleasesFragment instance,
      Provider<ArtistApi> mArtistApiProvider) {
    instance.mArtistApi = mArtistApiProvider.get();
  }

  /**
   * Sets only the player field, querying the provider once and leaving the other fields untouched.
   */
  public static void injectMPlayerBrain(ArtistReleasesFragment instance,
      Provider<PlayerBrainImpl> mPlayerBrainProvider) {
    instance.mPlayerBrain = mPlayerBrainProvider.get();
  }
}
