/*
 * Fills the injectable fields of a QueueActivity from seven providers. The constructor or the
 * static create stores the providers, and injectMembers assigns every field in a fixed order.
 * Fields declared up the hierarchy are set first, through casts to AbsBaseActivity,
 * AbsLoggedInActivity and AbsPlayerActivity, and the activity's own fields come after. Because of
 * this, the session manager provider is asked three times, and the clock and player providers
 * twice each. The two static helpers each set a single field.
 */
package it.dalrivel.app.ui;

import com.quaneria.mantra.apierror.ApiErrorTranslator;
import com.quaneria.mantra.util.RefStore;

import dagger.MembersInjector;

import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.session.SessionManagerClock;
import it.dalrivel.app.util.NotificationsManager;
import it.dalrivel.app.util.QueueManager;

import javax.inject.Provider;

public final class QueueActivity_MembersInjector implements MembersInjector<QueueActivity> {
  /**
   * Providers are stored untouched; no value is fetched until an inject method runs.
   */
  private final Provider<RefStore> mRefStoreProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<ApiErrorTranslator> mApiErrorTranslatorProvider;

  private final Provider<SessionManagerClock> mSessionManagerClockProvider;

  private final Provider<PlayerBrainImpl> mPlayerBrainProvider;

  private final Provider<NotificationsManager> mNotificationsManagerProvider;

  private final Provider<QueueManager> mQueueManagerProvider;

  public QueueActivity_MembersInjector(
      Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider,
      Provider<NotificationsManager> mNotificationsManagerProvider,
      Provider<QueueManager> mQueueManagerProvider) {
    this.mRefStoreProvider = mRefStoreProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mApiErrorTranslatorProvider = mApiErrorTranslatorProvider;
    this.mSessionManagerClockProvider = mSessionManagerClockProvider;
    this.mPlayerBrainProvider = mPlayerBrainProvider;
    this.mNotificationsManagerProvider = mNotificationsManagerProvider;
    this.mQueueManagerProvider = mQueueManagerProvider;
  }

  /**
   * Does the same as the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<QueueActivity> create(
      Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider,
      Provider<NotificationsManager> mNotificationsManagerProvider,
      Provider<QueueManager> mQueueManagerProvider) {
    return new QueueActivity_MembersInjector(mRefStoreProvider, mSessionManagerProvider, mApiErrorTranslatorProvider, mSessionManagerClockProvider, mPlayerBrainProvider, mNotificationsManagerProvider, mQueueManagerProvider);
  }

  @Override
  public void injectMembers(QueueActivity instance) {
    // A null target fails at once, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each cast addresses the field as declared on that class. If a subclass declares a field with
    // the same name, the cast and uncast assignments write different fields, and each of them
    // needs a value.
    instance.mRefStore = mRefStoreProvider.get();
    ((AbsBaseActivity) instance).mSessionManager = mSessionManagerProvider.get();
    instance.mApiErrorTranslator = mApiErrorTranslatorProvider.get();
    ((AbsLoggedInActivity) instance).mSessionManager = mSessionManagerProvider.get();
    ((AbsLoggedInActivity) instance).mSessionManagerClock = mSessionManagerClockProvider.get();
    ((AbsPlayerActivity) instance).mPlayerBrain = mPlayerBrainProvider.get();
    // The uncast assignments write the fields visible from QueueActivity. Each one calls its
    // provider again, so whether it gets the same object as the cast assignment above depends on
    // how the provider is scoped.
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mSessionManagerClock = mSessionManagerClockProvider.get();
    instance.mNotificationsManager = mNotificationsManagerProvider.get();
    instance.mQueueManager = mQueueManagerProvider.get();
    // The player is assigned last. The queue rows read playing state from this field when they are
    // bound.
    instance.mPlayerBrain = mPlayerBrainProvider.get();
  }

  /**
   * Sets only mQueueManager, with no null check on the instance.
   */
  public static void injectMQueueManager(QueueActivity instance,
      Provider<QueueManager> mQueueManagerProvider) {
    instance.mQueueManager = mQueueManagerProvider.get();
  }

  /**
   * Sets only mPlayerBrain, the field seen from QueueActivity; the AbsPlayerActivity field is not
   * touched here.
   */
  public static void injectMPlayerBrain(QueueActivity instance,
      Provider<PlayerBrainImpl> mPlayerBrainProvider) {
    instance.mPlayerBrain = mPlayerBrainProvider.get();
  }
}
