/*
 * Fills the injected fields of a NotificationsActivity from six Dagger providers, following the
 * same pattern as the playlists injector. The providers are stored at construction, and each is
 * asked for a value only in injectMembers, once per assignment. Superclass fields are set first,
 * including the drawer-menu superclass's NotificationsManager, and then the activity's own field
 * of that type. A static helper sets only the activity's NotificationsManager.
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

public final class NotificationsActivity_MembersInjector implements MembersInjector<NotificationsActivity> {
  private final Provider<RefStore> mRefStoreProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<ApiErrorTranslator> mApiErrorTranslatorProvider;

  private final Provider<SessionManagerClock> mSessionManagerClockProvider;

  private final Provider<PlayerBrainImpl> mPlayerBrainProvider;

  private final Provider<NotificationsManager> mNotificationsManagerProvider;

  public NotificationsActivity_MembersInjector(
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

  public static MembersInjector<NotificationsActivity> create(
      Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider,
      Provider<NotificationsManager> mNotificationsManagerProvider) {
    // Only wraps the constructor; the argument order must match it.
    return new NotificationsActivity_MembersInjector(
        mRefStoreProvider,
        mSessionManagerProvider,
        mApiErrorTranslatorProvider,
        mSessionManagerClockProvider,
        mPlayerBrainProvider,
        mNotificationsManagerProvider);
  }

  @Override
  public void injectMembers(NotificationsActivity instance) {
    // Rejects a null activity before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Casts on the following lines choose which class's declaration a same-named field assignment
    // goes to, since Java resolves field access by static type.
    instance.mRefStore = mRefStoreProvider.get();
    ((AbsBaseActivity) instance).mSessionManager = mSessionManagerProvider.get();
    instance.mApiErrorTranslator = mApiErrorTranslatorProvider.get();
    ((AbsLoggedInActivity) instance).mSessionManager = mSessionManagerProvider.get();
    ((AbsLoggedInActivity) instance).mSessionManagerClock = mSessionManagerClockProvider.get();
    // NotificationsActivity does not declare mPlayerBrain, mSessionManager or mSessionManagerClock
    // itself, so these unqualified writes land on the nearest inherited declaration.
    instance.mPlayerBrain = mPlayerBrainProvider.get();
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mSessionManagerClock = mSessionManagerClockProvider.get();
    ((AbsDrawerMenuActivity) instance).mNotificationsManager = mNotificationsManagerProvider.get();
    // NotificationsActivity declares its own mNotificationsManager, which hides the drawer-menu
    // one filled just above, so both are set, each from a separate get() call.
    instance.mNotificationsManager = mNotificationsManagerProvider.get();
  }

  /**
   * Writes only the field declared on NotificationsActivity, not the drawer-menu superclass's
   * field of the same name.
   */
  public static void injectMNotificationsManager(
      NotificationsActivity instance,
      Provider<NotificationsManager> mNotificationsManagerProvider) {
    instance.mNotificationsManager = mNotificationsManagerProvider.get();
  }
}
