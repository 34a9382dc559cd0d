/*
 * Dagger injector that fills AbsSocialActivity and its superclasses from seven providers.
 * Superclass fields are written through casts to AbsBaseActivity and AbsLoggedInActivity. Java
 * resolves a field by the static type used, so each same-named field at each level receives its
 * own value. As a result, every injectMembers call asks the session manager provider three times
 * and the clock provider twice, so an unscoped provider hands different objects to different
 * levels. The constructor and create only store providers; values are fetched only during
 * injection.
 */
package it.dalrivel.app.ui;

import com.quaneria.mantra.apierror.ApiErrorTranslator;
import com.quaneria.mantra.util.RefStore;

import dagger.MembersInjector;

import it.dalrivel.app.DalrivelEndpoints;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.session.SessionManagerClock;
import it.dalrivel.app.util.NotificationsManager;

import javax.inject.Provider;

public final class AbsSocialActivity_MembersInjector implements MembersInjector<AbsSocialActivity> {
  private final Provider<RefStore> mRefStoreProvider;
  private final Provider<SessionManager> mSessionManagerProvider;
  private final Provider<ApiErrorTranslator> mApiErrorTranslatorProvider;
  private final Provider<SessionManagerClock> mSessionManagerClockProvider;
  private final Provider<PlayerBrainImpl> mPlayerBrainProvider;
  private final Provider<NotificationsManager> mNotificationsManagerProvider;
  private final Provider<DalrivelEndpoints> mDalrivelEndpointsProvider;
  /**
   * Keeps the providers only; nothing is obtained from them yet.
   */
  public AbsSocialActivity_MembersInjector(
      Provider<RefStore> mRefStoreProvider, 
      Provider<SessionManager> mSessionManagerProvider, 
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider, 
      Provider<SessionManagerClock> mSessionManagerClockProvider, 
      Provider<PlayerBrainImpl> mPlayerBrainProvider, 
      Provider<NotificationsManager> mNotificationsManagerProvider, 
      Provider<DalrivelEndpoints> mDalrivelEndpointsProvider) {
    this.mRefStoreProvider = mRefStoreProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mApiErrorTranslatorProvider = mApiErrorTranslatorProvider;
    this.mSessionManagerClockProvider = mSessionManagerClockProvider;
    this.mPlayerBrainProvider = mPlayerBrainProvider;
    this.mNotificationsManagerProvider = mNotificationsManagerProvider;
    this.mDalrivelEndpointsProvider = mDalrivelEndpointsProvider;
  }

  public static MembersInjector<AbsSocialActivity> create(
      Provider<RefStore> mRefStoreProvider, 
      Provider<SessionManager> mSessionManagerProvider, 
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider, 
      Provider<SessionManagerClock> mSessionManagerClockProvider, 
      Provider<PlayerBrainImpl> mPlayerBrainProvider, 
      Provider<NotificationsManager> mNotificationsManagerProvider, 
      Provider<DalrivelEndpoints> mDalrivelEndpointsProvider) {
    return new AbsSocialActivity_MembersInjector(mRefStoreProvider, mSessionManagerProvider, mApiErrorTranslatorProvider, mSessionManagerClockProvider, mPlayerBrainProvider, mNotificationsManagerProvider, mDalrivelEndpointsProvider);
  }

  @Override
  public void injectMembers(AbsSocialActivity instance) {
    // Fails early with a message that names the null reference.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments go from the top superclass down to AbsSocialActivity's own field.
    instance.mRefStore = mRefStoreProvider.get();
    ((AbsBaseActivity) instance).mSessionManager = mSessionManagerProvider.get();
    instance.mApiErrorTranslator = mApiErrorTranslatorProvider.get();
    ((AbsLoggedInActivity) instance).mSessionManager = mSessionManagerProvider.get();
    ((AbsLoggedInActivity) instance).mSessionManagerClock = mSessionManagerClockProvider.get();
    instance.mPlayerBrain = mPlayerBrainProvider.get();
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mSessionManagerClock = mSessionManagerClockProvider.get();
    instance.mNotificationsManager = mNotificationsManagerProvider.get();
    // This is the field declared in AbsSocialActivity itself.
    instance.mDalrivelEndpoints = mDalrivelEndpointsProvider.get();
  }

  /**
   * Sets only mDalrivelEndpoints and leaves every other field untouched.
   */
  public static void injectMDalrivelEndpoints(AbsSocialActivity instance,
      Provider<DalrivelEndpoints> mDalrivelEndpointsProvider) {
    // A null instance fails here with the runtime's plain NullPointerException, not the
    // descriptive one used in injectMembers.
    instance.mDalrivelEndpoints = mDalrivelEndpointsProvider.get();
  }
}
