/*
 * Fills the injectable fields of a LatestActivity from seven providers, including fields declared
 * on its superclasses AbsBaseActivity, AbsLoggedInActivity and AbsPlayerActivity. The constructor
 * or create only stores the providers. Each injectMembers call then calls get() anew for every
 * field it writes, so nothing is reused between fields or between calls. The two static inject
 * methods set one field from a given provider and leave the others untouched.
 */
package it.dalrivel.app.ui;

import com.quaneria.dalrivel.api.EditorialApi;
import com.quaneria.mantra.apierror.ApiErrorTranslator;
import com.quaneria.mantra.util.RefStore;

import dagger.MembersInjector;

import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.session.SessionManagerClock;
import it.dalrivel.app.util.NotificationsManager;

import javax.inject.Provider;

public final class LatestActivity_MembersInjector implements MembersInjector<LatestActivity> {
  private final Provider<RefStore> mRefStoreProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<ApiErrorTranslator> mApiErrorTranslatorProvider;

  private final Provider<SessionManagerClock> mSessionManagerClockProvider;

  private final Provider<PlayerBrainImpl> mPlayerBrainProvider;

  private final Provider<NotificationsManager> mNotificationsManagerProvider;

  private final Provider<EditorialApi> mEditorialApiProvider;

  public LatestActivity_MembersInjector(
      Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider,
      Provider<NotificationsManager> mNotificationsManagerProvider,
      Provider<EditorialApi> mEditorialApiProvider) {
    this.mRefStoreProvider = mRefStoreProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mApiErrorTranslatorProvider = mApiErrorTranslatorProvider;
    this.mSessionManagerClockProvider = mSessionManagerClockProvider;
    this.mPlayerBrainProvider = mPlayerBrainProvider;
    this.mNotificationsManagerProvider = mNotificationsManagerProvider;
    this.mEditorialApiProvider = mEditorialApiProvider;
  }

  /**
   * Static factory with the same effect as the constructor; it keeps the providers without calling
   * any of them, so no dependency is created until injectMembers runs.
   */
  public static MembersInjector<LatestActivity> create(
      Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider,
      Provider<NotificationsManager> mNotificationsManagerProvider,
      Provider<EditorialApi> mEditorialApiProvider) {
    return new LatestActivity_MembersInjector(mRefStoreProvider, mSessionManagerProvider, mApiErrorTranslatorProvider, mSessionManagerClockProvider, mPlayerBrainProvider, mNotificationsManagerProvider, mEditorialApiProvider);
  }

  @Override
  public void injectMembers(LatestActivity instance) {
    // A null target is rejected before any provider is asked for a value, so a failed call creates
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written from the top of the hierarchy down: AbsBaseActivity's level first, then
    // AbsLoggedInActivity and AbsPlayerActivity, and LatestActivity's own fields last.
    instance.mRefStore = mRefStoreProvider.get();
    ((AbsBaseActivity) instance).mSessionManager = mSessionManagerProvider.get();
    instance.mApiErrorTranslator = mApiErrorTranslatorProvider.get();
    ((AbsLoggedInActivity) instance).mSessionManager = mSessionManagerProvider.get();
    ((AbsLoggedInActivity) instance).mSessionManagerClock = mSessionManagerClockProvider.get();
    ((AbsPlayerActivity) instance).mPlayerBrain = mPlayerBrainProvider.get();
    // Without a cast these writes reach the fields as seen from LatestActivity itself; the clock
    // and player brain are fetched again here rather than copied from the superclass assignments
    // above.
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mSessionManagerClock = mSessionManagerClockProvider.get();
    instance.mNotificationsManager = mNotificationsManagerProvider.get();
    instance.mEditorialApi = mEditorialApiProvider.get();
    instance.mPlayerBrain = mPlayerBrainProvider.get();
  }

  /**
   * Sets only mEditorialApi and has no null check, so a null instance fails at the field write
   * after the provider has already been called.
   */
  public static void injectMEditorialApi(LatestActivity instance,
      Provider<EditorialApi> mEditorialApiProvider) {
    instance.mEditorialApi = mEditorialApiProvider.get();
  }

  /**
   * Sets only LatestActivity's own mPlayerBrain; the AbsPlayerActivity field of the same name is
   * not written here.
   */
  public static void injectMPlayerBrain(LatestActivity instance,
      Provider<PlayerBrainImpl> mPlayerBrainProvider) {
    instance.mPlayerBrain = mPlayerBrainProvider.get();
  }
}
