/*
 * Implements Dagger's MembersInjector for AbsTabsActivity. Six providers are kept in final fields,
 * whether the injector comes from the constructor or from the static create factory. injectMembers
 * rejects a null target, then assigns each field from a fresh get() call. SessionManager is
 * fetched three times and SessionManagerClock twice, because AbsBaseActivity, AbsLoggedInActivity
 * and AbsTabsActivity declare fields with the same names. Each copy must be reached through a cast
 * to the class that declares it.
 */
package it.dalrivel.app.ui;

import com.quaneria.mantra.apierror.ApiErrorTranslator;
import com.quaneria.mantra.util.RefStore;

import dagger.MembersInjector;

import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.session.SessionManagerClock;
import it.dalrivel.app.util.NotificationsManager;

import javax.inject.Provider;

public final class AbsTabsActivity_MembersInjector implements MembersInjector<AbsTabsActivity> {
  private final Provider<RefStore> mRefStoreProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<ApiErrorTranslator> mApiErrorTranslatorProvider;

  private final Provider<SessionManagerClock> mSessionManagerClockProvider;

  private final Provider<PlayerBrainImpl> mPlayerBrainProvider;

  private final Provider<NotificationsManager> mNotificationsManagerProvider;

  public AbsTabsActivity_MembersInjector(
      Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider,
      Provider<NotificationsManager> mNotificationsManagerProvider) {
    this.mRefStoreProvider = mRefStoreProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mApiErrorTranslatorProvider = mApiErrorTranslatorProvider;
    this.mSessionManagerClockProvider = mSessionManagerClockProvider;
    this.mPlayerBrainProvider = mPlayerBrainProvider;
    this.mNotificationsManagerProvider = mNotificationsManagerProvider;
  }

  public static MembersInjector<AbsTabsActivity> create(
      Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider,
      Provider<NotificationsManager> mNotificationsManagerProvider) {
    return new AbsTabsActivity_MembersInjector(
        mRefStoreProvider,
        mSessionManagerProvider,
        mApiErrorTranslatorProvider,
        mSessionManagerClockProvider,
        mPlayerBrainProvider,
        mNotificationsManagerProvider);
  }

  @Override
  public void injectMembers(AbsTabsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRefStore = mRefStoreProvider.get();
    // superclasses declare their own fields with the same names
    ((AbsBaseActivity) instance).mSessionManager = mSessionManagerProvider.get();
    // Each assignment makes its own get() call. So the separate mSessionManager fields hold one
    // shared object only if the provider hands back the same instance each time.
    instance.mApiErrorTranslator = mApiErrorTranslatorProvider.get();
    ((AbsLoggedInActivity) instance).mSessionManager = mSessionManagerProvider.get();
    ((AbsLoggedInActivity) instance).mSessionManagerClock = mSessionManagerClockProvider.get();
    instance.mPlayerBrain = mPlayerBrainProvider.get();
    // Without a cast, instance.mSessionManager names the field as seen from AbsTabsActivity, the
    // one that hides the superclass copies set above.
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mSessionManagerClock = mSessionManagerClockProvider.get();
    instance.mNotificationsManager = mNotificationsManagerProvider.get();
  }
}
