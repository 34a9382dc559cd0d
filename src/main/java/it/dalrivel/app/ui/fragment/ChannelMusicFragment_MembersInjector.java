/*
 * Fills ChannelMusicFragment's injected fields from four providers: the session manager through
 * the parent fragment's injector, then the channel API, player and playlists manager directly. The
 * constructor and create only store the providers, and nothing is fetched until an inject method
 * runs.
 */
package it.dalrivel.app.ui.fragment;

import com.quaneria.dalrivel.api.ChannelApi;

import dagger.MembersInjector;

import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.util.MyPlaylistsManager;

import javax.inject.Provider;

public final class ChannelMusicFragment_MembersInjector implements MembersInjector<ChannelMusicFragment> {
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<ChannelApi> mChannelApiProvider;

  private final Provider<PlayerBrainImpl> mPlayerBrainProvider;

  private final Provider<MyPlaylistsManager> mMyPlaylistsManagerProvider;

  public ChannelMusicFragment_MembersInjector(Provider<SessionManager> mSessionManagerProvider,
      Provider<ChannelApi> mChannelApiProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider,
      Provider<MyPlaylistsManager> mMyPlaylistsManagerProvider) {  
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mChannelApiProvider = mChannelApiProvider;
    this.mPlayerBrainProvider = mPlayerBrainProvider;
    this.mMyPlaylistsManagerProvider = mMyPlaylistsManagerProvider;
  }

  public static MembersInjector<ChannelMusicFragment> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ChannelApi> mChannelApiProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider,
      Provider<MyPlaylistsManager> mMyPlaylistsManagerProvider) {  
    return new ChannelMusicFragment_MembersInjector(mSessionManagerProvider, mChannelApiProvider, mPlayerBrainProvider, mMyPlaylistsManagerProvider);
  }

  @Override
  public void injectMembers(ChannelMusicFragment instance) {  
    // A null target fails fast with NullPointerException before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited session manager is set first, then the fragment's own fields, with one get()
    // per field on each injection.
    AbsLoggedInFragment_MembersInjector.injectMSessionManager(instance, mSessionManagerProvider);
    instance.mChannelApi = mChannelApiProvider.get();
    instance.mPlayerBrain = mPlayerBrainProvider.get();
    instance.mMyPlaylistsManager = mMyPlaylistsManagerProvider.get();
  }

  /**
   * Sets this one field alone and leaves the others as they are, as do the two methods below.
   */
  public static void injectMChannelApi(ChannelMusicFragment instance, Provider<ChannelApi> mChannelApiProvider) {
    instance.mChannelApi = mChannelApiProvider.get();
  }

  public static void injectMPlayerBrain(ChannelMusicFragment instance, Provider<PlayerBrainImpl> mPlayerBrainProvider) {
    instance.mPlayerBrain = mPlayerBrainProvider.get();
  }

  public static void injectMMyPlaylistsManager(ChannelMusicFragment instance, Provider<MyPlaylistsManager> mMyPlaylistsManagerProvider) {
    instance.mMyPlaylistsManager = mMyPlaylistsManagerProvider.get();
  }
}
