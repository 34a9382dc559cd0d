/*
 * Dagger injector for ChannelsActivity: it keeps one Provider per dependency and, in
 * injectMembers, writes a fresh get() into each matching field of the activity and its
 * superclasses. ChannelsActivity declares no @Inject fields of its own, so this class has no
 * static per-field inject methods. The same provider feeds several fields of the same name that
 * are declared at different levels of the hierarchy.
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

public final class ChannelsActivity_MembersInjector implements MembersInjector<ChannelsActivity> {
  private final Provider<RefStore> mRefStoreProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<ApiErrorTranslator> mApiErrorTranslatorProvider;

  private final Provider<SessionManagerClock> mSessionManagerClockProvider;

  private final Provider<PlayerBrainImpl> mPlayerBrainProvider;

  /**
   * Used only for the mNotificationsManager field.
   */
  private final Provider<NotificationsManager> mNotificationsManagerProvider;

  /**
   * Only stores the six providers.
   */
  public ChannelsActivity_MembersInjector(Provider<RefStore> mRefStoreProvider,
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

  /**
   * Static factory that mirrors the constructor.
   */
  public static MembersInjector<ChannelsActivity> create(Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider,
      Provider<NotificationsManager> mNotificationsManagerProvider) {
    return new ChannelsActivity_MembersInjector(
        mRefStoreProvider,
        mSessionManagerProvider,
        mApiErrorTranslatorProvider,
        mSessionManagerClockProvider,
        mPlayerBrainProvider,
        mNotificationsManagerProvider);
  }

  /**
   * Every assignment calls get() again, so fields fed by the same provider receive separate get()
   * results.
   */
  @Override
  public void injectMembers(ChannelsActivity instance) {
    // A null target throws before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Set through the instance's own static type.
    instance.mRefStore = mRefStoreProvider.get();
    ((AbsBaseActivity) instance).mSessionManager = mSessionManagerProvider.get();
    // Set without a cast.
    instance.mApiErrorTranslator = mApiErrorTranslatorProvider.get();
    ((AbsLoggedInActivity) instance).mSessionManager = mSessionManagerProvider.get();
    ((AbsLoggedInActivity) instance).mSessionManagerClock = mSessionManagerClockProvider.get();
    // Set without a cast.
    instance.mPlayerBrain = mPlayerBrainProvider.get();
    // mSessionManager is written three times in total: through the AbsBaseActivity cast, through
    // the AbsLoggedInActivity cast, and here without a cast. These are same-named fields at
    // different hierarchy levels.
    instance.mSessionManager = mSessionManagerProvider.get();
    // The second write of mSessionManagerClock; the first went through the AbsLoggedInActivity
    // cast.
    instance.mSessionManagerClock = mSessionManagerClockProvider.get();
    instance.mNotificationsManager = mNotificationsManagerProvider.get();
  }
}
