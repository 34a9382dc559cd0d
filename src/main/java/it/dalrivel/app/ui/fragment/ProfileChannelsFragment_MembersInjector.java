/*
 * Injects a ProfileChannelsFragment: the inherited session manager is set through the base
 * fragment's injector, then the channel API and profile API are each taken from their provider and
 * assigned. The static helpers set either API field alone from a provider given as an argument.
 */
package it.dalrivel.app.ui.fragment;

import com.quaneria.dalrivel.api.ChannelApi;
import com.quaneria.dalrivel.api.ProfileApi;

import dagger.MembersInjector;

import it.dalrivel.app.session.SessionManager;

import javax.inject.Provider;

public final class ProfileChannelsFragment_MembersInjector
  implements MembersInjector<ProfileChannelsFragment>
{
  /**
   * The three providers are kept as passed and asked for values only when injection runs, once per
   * field for each fragment.
   */
  private final Provider<SessionManager> mSessionManagerProvider;
  private final Provider<ChannelApi> mChannelApiProvider;
  private final Provider<ProfileApi> mProfileApiProvider;

  public ProfileChannelsFragment_MembersInjector(Provider<SessionManager> sessionManagerProvider, Provider<ChannelApi> channelApiProvider, Provider<ProfileApi> profileApiProvider)
  {
    this.mSessionManagerProvider = sessionManagerProvider;
    this.mChannelApiProvider = channelApiProvider;
    this.mProfileApiProvider = profileApiProvider;
  }

  public static MembersInjector<ProfileChannelsFragment> create(Provider<SessionManager> sessionManagerProvider, Provider<ChannelApi> channelApiProvider, Provider<ProfileApi> profileApiProvider)
  {
    return new ProfileChannelsFragment_MembersInjector(sessionManagerProvider, channelApiProvider, profileApiProvider);
  }

  @Override
  public void injectMembers(ProfileChannelsFragment fragment)
  {
    // Null is rejected before any provider is touched, with a NullPointerException naming the
    // problem.
    if (fragment == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    // The session manager sits on the base fragment, so the base injector sets it, ahead of this
    // class's two API fields.
    AbsLoggedInFragment_MembersInjector.injectMSessionManager(fragment, this.mSessionManagerProvider);
    fragment.mChannelApi = this.mChannelApiProvider.get();
    fragment.mProfileApi = this.mProfileApiProvider.get();
  }

  public static void injectMChannelApi(ProfileChannelsFragment fragment, Provider<ChannelApi> provider)
  {
    fragment.mChannelApi = provider.get();
  }

  public static void injectMProfileApi(ProfileChannelsFragment fragment, Provider<ProfileApi> provider)
  {
    fragment.mProfileApi = provider.get();
  }
}
