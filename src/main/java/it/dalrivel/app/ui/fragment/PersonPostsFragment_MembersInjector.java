/*
 * Injects a PersonPostsFragment: the inherited session manager goes through the base fragment's
 * injector, then the profile API and player brain are taken from their providers and written into
 * the fragment's fields. The static helpers set each of those two fields on its own from a
 * provider passed in.
 */
package it.dalrivel.app.ui.fragment;

import com.quaneria.dalrivel.api.ProfileApi;

import dagger.MembersInjector;

import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.session.SessionManager;

import javax.inject.Provider;

public final class PersonPostsFragment_MembersInjector
  implements MembersInjector<PersonPostsFragment>
{
  /**
   * Each provider is held unchanged and queried only at injection time, so a fresh get happens for
   * every injected fragment.
   */
  private final Provider<SessionManager> mSessionManagerProvider;
  private final Provider<ProfileApi> mProfileApiProvider;
  private final Provider<PlayerBrainImpl> mPlayerBrainProvider;

  public PersonPostsFragment_MembersInjector(Provider<SessionManager> sessionManagerProvider, Provider<ProfileApi> profileApiProvider, Provider<PlayerBrainImpl> playerBrainProvider)
  {
    this.mSessionManagerProvider = sessionManagerProvider;
    this.mProfileApiProvider = profileApiProvider;
    this.mPlayerBrainProvider = playerBrainProvider;
  }

  public static MembersInjector<PersonPostsFragment> create(Provider<SessionManager> sessionManagerProvider, Provider<ProfileApi> profileApiProvider, Provider<PlayerBrainImpl> playerBrainProvider)
  {
    return new PersonPostsFragment_MembersInjector(sessionManagerProvider, profileApiProvider, playerBrainProvider);
  }

  @Override
  public void injectMembers(PersonPostsFragment fragment)
  {
    // A null fragment fails here with a clear message before any provider is called.
    if (fragment == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    // Setting the base class's field first keeps the superclass part of the fragment filled before
    // the subclass fields.
    AbsLoggedInFragment_MembersInjector.injectMSessionManager(fragment, this.mSessionManagerProvider);
    fragment.mProfileApi = this.mProfileApiProvider.get();
    fragment.mPlayerBrain = this.mPlayerBrainProvider.get();
  }

  public static void injectMProfileApi(PersonPostsFragment fragment, Provider<ProfileApi> provider)
  {
    fragment.mProfileApi = provider.get();
  }

  public static void injectMPlayerBrain(PersonPostsFragment fragment, Provider<PlayerBrainImpl> provider)
  {
    fragment.mPlayerBrain = provider.get();
  }
}
