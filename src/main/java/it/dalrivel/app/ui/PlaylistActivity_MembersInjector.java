/*
 * Fills the injected fields of a PlaylistActivity, including those declared in its superclasses,
 * from eight providers held since construction. injectMembers writes the base-class fields first
 * by casting to each declaring class, then the activity's own, calling get() again for every
 * assignment; same-named fields such as mSessionManager and mPlayerBrain exist at several levels,
 * so each level receives its own get() result. The static inject methods set one field of
 * PlaylistActivity each, for callers that supply a single provider.
 */
package it.dalrivel.app.ui;

import com.quaneria.dalrivel.api.ChannelApi;
import com.quaneria.dalrivel.api.PlaylistApi;
import com.quaneria.mantra.apierror.ApiErrorTranslator;
import com.quaneria.mantra.util.RefStore;

import dagger.MembersInjector;

import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.session.SessionManagerClock;
import it.dalrivel.app.util.NotificationsManager;

import javax.inject.Provider;

public final class PlaylistActivity_MembersInjector implements MembersInjector<PlaylistActivity> {
  /**
   * Each provider is stored as given and queried only when an inject method runs, so nothing is
   * obtained at construction.
   */
  private final Provider<RefStore> mRefStoreProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<ApiErrorTranslator> mApiErrorTranslatorProvider;

  private final Provider<SessionManagerClock> mSessionManagerClockProvider;

  private final Provider<PlayerBrainImpl> mPlayerBrainProvider;

  private final Provider<NotificationsManager> mNotificationsManagerProvider;

  private final Provider<ChannelApi> mChannelApiProvider;

  private final Provider<PlaylistApi> mPlaylistApiProvider;

  public PlaylistActivity_MembersInjector(
      Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider,
      Provider<NotificationsManager> mNotificationsManagerProvider,
      Provider<ChannelApi> mChannelApiProvider,
      Provider<PlaylistApi> mPlaylistApiProvider) {
    this.mRefStoreProvider = mRefStoreProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mApiErrorTranslatorProvider = mApiErrorTranslatorProvider;
    this.mSessionManagerClockProvider = mSessionManagerClockProvider;
    this.mPlayerBrainProvider = mPlayerBrainProvider;
    this.mNotificationsManagerProvider = mNotificationsManagerProvider;
    this.mChannelApiProvider = mChannelApiProvider;
    this.mPlaylistApiProvider = mPlaylistApiProvider;
  }

  /**
   * Same argument order as the constructor; all eight provider types differ, so a swapped argument
   * fails to compile.
   */
  public static MembersInjector<PlaylistActivity> create(
      Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider,
      Provider<NotificationsManager> mNotificationsManagerProvider,
      Provider<ChannelApi> mChannelApiProvider,
      Provider<PlaylistApi> mPlaylistApiProvider) {
    return new PlaylistActivity_MembersInjector(mRefStoreProvider, mSessionManagerProvider, mApiErrorTranslatorProvider, mSessionManagerClockProvider, mPlayerBrainProvider, mNotificationsManagerProvider, mChannelApiProvider, mPlaylistApiProvider);
  }

  @Override
  public void injectMembers(PlaylistActivity instance) {
    // A null instance is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRefStore = mRefStoreProvider.get();
    ((AbsBaseActivity) instance).mSessionManager = mSessionManagerProvider.get();
    instance.mApiErrorTranslator = mApiErrorTranslatorProvider.get();
    ((AbsLoggedInActivity) instance).mSessionManager = mSessionManagerProvider.get();
    ((AbsLoggedInActivity) instance).mSessionManagerClock = mSessionManagerClockProvider.get();
    ((AbsPlayerActivity) instance).mPlayerBrain = mPlayerBrainProvider.get();
    // These unqualified writes land on the fields visible from PlaylistActivity, after the
    // superclass copies above are set.
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mSessionManagerClock = mSessionManagerClockProvider.get();
    instance.mNotificationsManager = mNotificationsManagerProvider.get();
    instance.mChannelApi = mChannelApiProvider.get();
    instance.mPlaylistApi = mPlaylistApiProvider.get();
    // Also written through the AbsPlayerActivity cast above; this line sets the activity's own
    // injected field, from a separate get() call.
    instance.mPlayerBrain = mPlayerBrainProvider.get();
  }

  public static void injectMChannelApi(PlaylistActivity instance, Provider<ChannelApi> mChannelApiProvider) {
    instance.mChannelApi = mChannelApiProvider.get();
  }

  public static void injectMPlaylistApi(PlaylistActivity instance,
      Provider<PlaylistApi> mPlaylistApiProvider) {
    instance.mPlaylistApi = mPlaylistApiProvider.get();
  }

  public static void injectMPlayerBrain(PlaylistActivity instance,
      Provider<PlayerBrainImpl> mPlayerBrainProvider) {
    instance.mPlayerBrain = mPlayerBrainProvider.get();
  }
}
