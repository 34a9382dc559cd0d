/*
 * Fills ChannelPostsFragment's injected fields: the session manager through the parent fragment's
 * injector, then the channel API and the player. The constructor and create only store the
 * providers; get() runs only inside the inject methods, once per field per call.
 */
package it.dalrivel.app.ui.fragment;

import com.quaneria.dalrivel.api.ChannelApi;

import dagger.MembersInjector;

import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.session.SessionManager;

import javax.inject.Provider;

public final class ChannelPostsFragment_MembersInjector implements MembersInjector<ChannelPostsFragment> {
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<ChannelApi> mChannelApiProvider;

  private final Provider<PlayerBrainImpl> mPlayerBrainProvider;

  public ChannelPostsFragment_MembersInjector(Provider<SessionManager> mSessionManagerProvider,
      Provider<ChannelApi> mChannelApiProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider) {  
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mChannelApiProvider = mChannelApiProvider;
    this.mPlayerBrainProvider = mPlayerBrainProvider;
  }

  public static MembersInjector<ChannelPostsFragment> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ChannelApi> mChannelApiProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider) {  
    return new ChannelPostsFragment_MembersInjector(mSessionManagerProvider, mChannelApiProvider, mPlayerBrainProvider);
  }

  @Override
  public void injectMembers(ChannelPostsFragment instance) {  
    // Rejects a null target before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    AbsLoggedInFragment_MembersInjector.injectMSessionManager(instance, mSessionManagerProvider);
    instance.mChannelApi = mChannelApiProvider.get();
    instance.mPlayerBrain = mPlayerBrainProvider.get();
  }

  /**
   * Sets the channel API alone and leaves the other fields as they are; injectMPlayerBrain does
   * the same for the player.
   */
  public static void injectMChannelApi(ChannelPostsFragment instance,
      Provider<ChannelApi> mChannelApiProvider) {
    instance.mChannelApi = mChannelApiProvider.get();
  }

  public static void injectMPlayerBrain(ChannelPostsFragment instance,
      Provider<PlayerBrainImpl> mPlayerBrainProvider) {
    instance.mPlayerBrain = mPlayerBrainProvider.get();
  }
}
