/*
 * Fills the injected fields of an AbsDrawerMenuActivity from six providers, including the fields
 * it inherits from AbsBaseActivity and AbsLoggedInActivity as well as its own. create builds an
 * injector from the providers. injectMembers does the assignment, superclass fields first. The
 * static inject methods each set a single field declared in AbsDrawerMenuActivity from the
 * provider they are given.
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

public final class AbsDrawerMenuActivity_MembersInjector implements MembersInjector<AbsDrawerMenuActivity> {
  /**
   * One provider per injected type; the session manager and session clock providers each feed more
   * than one field.
   */
  private final Provider<RefStore> mRefStoreProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<ApiErrorTranslator> mApiErrorTranslatorProvider;

  private final Provider<SessionManagerClock> mSessionManagerClockProvider;

  private final Provider<PlayerBrainImpl> mPlayerBrainProvider;

  private final Provider<NotificationsManager> mNotificationsManagerProvider;

  public AbsDrawerMenuActivity_MembersInjector(Provider<RefStore> mRefStoreProvider,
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

  public static MembersInjector<AbsDrawerMenuActivity> create(
      Provider<RefStore> mRefStoreProvider, Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider,
      Provider<NotificationsManager> mNotificationsManagerProvider) {
    return new AbsDrawerMenuActivity_MembersInjector(mRefStoreProvider, mSessionManagerProvider, mApiErrorTranslatorProvider, mSessionManagerClockProvider, mPlayerBrainProvider, mNotificationsManagerProvider);
  }

  @Override
  public void injectMembers(AbsDrawerMenuActivity instance) {
    // A null target is refused with a NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // mSessionManager is declared in AbsBaseActivity, AbsLoggedInActivity and
    // AbsDrawerMenuActivity, and mSessionManagerClock in the last two, so the casts choose which
    // declaration each assignment writes. Each field gets its own get() call, so whether they
    // share one instance depends on the provider.
    instance.mRefStore = mRefStoreProvider.get();
    ((AbsBaseActivity) instance).mSessionManager = mSessionManagerProvider.get();
    instance.mApiErrorTranslator = mApiErrorTranslatorProvider.get();
    ((AbsLoggedInActivity) instance).mSessionManager = mSessionManagerProvider.get();
    ((AbsLoggedInActivity) instance).mSessionManagerClock = mSessionManagerClockProvider.get();
    instance.mPlayerBrain = mPlayerBrainProvider.get();
    // Without a cast these assignments reach the fields declared in AbsDrawerMenuActivity, which
    // hide the inherited ones of the same name.
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mSessionManagerClock = mSessionManagerClockProvider.get();
    instance.mNotificationsManager = mNotificationsManagerProvider.get();
  }

  /**
   * Sets only the AbsDrawerMenuActivity field; the same-named fields in the superclasses are left
   * as they are.
   */
  public static void injectMSessionManager(AbsDrawerMenuActivity instance,
      Provider<SessionManager> mSessionManagerProvider) {
    instance.mSessionManager = mSessionManagerProvider.get();
  }

  public static void injectMSessionManagerClock(AbsDrawerMenuActivity instance,
      Provider<SessionManagerClock> mSessionManagerClockProvider) {
    instance.mSessionManagerClock = mSessionManagerClockProvider.get();
  }

  public static void injectMNotificationsManager(AbsDrawerMenuActivity instance,
      Provider<NotificationsManager> mNotificationsManagerProvider) {
    instance.mNotificationsManager = mNotificationsManagerProvider.get();
  }
}
