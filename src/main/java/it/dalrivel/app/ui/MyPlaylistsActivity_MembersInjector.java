/*
 * Fills the injected fields of a MyPlaylistsActivity from seven Dagger providers held in final
 * fields. create and the constructor only store the providers, and no provider is called until
 * injectMembers runs. injectMembers calls get() once per field assignment, so fields of the same
 * type may or may not share an instance, depending on how each provider is bound. Fields declared
 * on the superclasses are assigned first, then the activity's own fields. The two static helpers
 * each set a single field, for callers that inject one member at a time.
 */
package it.dalrivel.app.ui;

import com.quaneria.mantra.apierror.ApiErrorTranslator;
import com.quaneria.mantra.util.RefStore;

import dagger.MembersInjector;

import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.session.SessionManagerClock;
import it.dalrivel.app.util.MyPlaylistsManager;
import it.dalrivel.app.util.NotificationsManager;

import javax.inject.Provider;

public final class MyPlaylistsActivity_MembersInjector implements MembersInjector<MyPlaylistsActivity> {
  private final Provider<RefStore> mRefStoreProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<ApiErrorTranslator> mApiErrorTranslatorProvider;

  private final Provider<SessionManagerClock> mSessionManagerClockProvider;

  private final Provider<PlayerBrainImpl> mPlayerBrainProvider;

  private final Provider<NotificationsManager> mNotificationsManagerProvider;

  private final Provider<MyPlaylistsManager> mMyPlaylistsManagerProvider;

  public MyPlaylistsActivity_MembersInjector(
      Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider,
      Provider<NotificationsManager> mNotificationsManagerProvider,
      Provider<MyPlaylistsManager> mMyPlaylistsManagerProvider) {
    this.mRefStoreProvider = mRefStoreProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mApiErrorTranslatorProvider = mApiErrorTranslatorProvider;
    this.mSessionManagerClockProvider = mSessionManagerClockProvider;
    this.mPlayerBrainProvider = mPlayerBrainProvider;
    this.mNotificationsManagerProvider = mNotificationsManagerProvider;
    this.mMyPlaylistsManagerProvider = mMyPlaylistsManagerProvider;
  }

  public static MembersInjector<MyPlaylistsActivity> create(
      Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider,
      Provider<NotificationsManager> mNotificationsManagerProvider,
      Provider<MyPlaylistsManager> mMyPlaylistsManagerProvider) {
    // The factory adds nothing beyond the constructor; the providers are passed through in the
    // same order.
    return new MyPlaylistsActivity_MembersInjector(
        mRefStoreProvider,
        mSessionManagerProvider,
        mApiErrorTranslatorProvider,
        mSessionManagerClockProvider,
        mPlayerBrainProvider,
        mNotificationsManagerProvider,
        mMyPlaylistsManagerProvider);
  }

  @Override
  public void injectMembers(MyPlaylistsActivity instance) {
    // A null activity fails here with an explicit message before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The cast lines below make Java resolve the field by the cast type rather than by
    // MyPlaylistsActivity, so each one reaches that superclass's own declaration even when a
    // subclass declares a field of the same name.
    instance.mRefStore = mRefStoreProvider.get();
    ((AbsBaseActivity) instance).mSessionManager = mSessionManagerProvider.get();
    instance.mApiErrorTranslator = mApiErrorTranslatorProvider.get();
    ((AbsLoggedInActivity) instance).mSessionManager = mSessionManagerProvider.get();
    ((AbsLoggedInActivity) instance).mSessionManagerClock = mSessionManagerClockProvider.get();
    ((AbsPlayerActivity) instance).mPlayerBrain = mPlayerBrainProvider.get();
    // SessionManager and SessionManagerClock are fetched again here for the fields seen from
    // MyPlaylistsActivity; each get() is a separate call on the provider.
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mSessionManagerClock = mSessionManagerClockProvider.get();
    instance.mNotificationsManager = mNotificationsManagerProvider.get();
    instance.mPlayerBrain = mPlayerBrainProvider.get();
    instance.mMyPlaylistsManager = mMyPlaylistsManagerProvider.get();
  }

  /**
   * Sets only mPlayerBrain with a fresh get() from the given provider; unlike injectMembers, a
   * null instance is not checked and fails on the field write.
   */
  public static void injectMPlayerBrain(
      MyPlaylistsActivity instance, Provider<PlayerBrainImpl> mPlayerBrainProvider) {
    instance.mPlayerBrain = mPlayerBrainProvider.get();
  }

  public static void injectMMyPlaylistsManager(
      MyPlaylistsActivity instance, Provider<MyPlaylistsManager> mMyPlaylistsManagerProvider) {
    instance.mMyPlaylistsManager = mMyPlaylistsManagerProvider.get();
  }
}
