/*
 * Fills the injected fields of an AbsLoggedInActivity from four providers, including the ones it
 * inherits from AbsBaseActivity. create wraps the providers in a new injector, and injectMembers
 * assigns every field, superclass fields first. The static inject methods each set one field
 * declared in AbsLoggedInActivity.
 */
package it.dalrivel.app.ui;

import com.quaneria.mantra.apierror.ApiErrorTranslator;
import com.quaneria.mantra.util.RefStore;

import dagger.MembersInjector;

import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.session.SessionManagerClock;

import javax.inject.Provider;

public final class AbsLoggedInActivity_MembersInjector implements MembersInjector<AbsLoggedInActivity> {
  private final Provider<RefStore> mRefStoreProvider;

  /**
   * Feeds two fields: the mSessionManager declared in AbsBaseActivity and the one declared in
   * AbsLoggedInActivity.
   */
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<ApiErrorTranslator> mApiErrorTranslatorProvider;

  private final Provider<SessionManagerClock> mSessionManagerClockProvider;

  public AbsLoggedInActivity_MembersInjector(Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider) {
    this.mRefStoreProvider = mRefStoreProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mApiErrorTranslatorProvider = mApiErrorTranslatorProvider;
    this.mSessionManagerClockProvider = mSessionManagerClockProvider;
  }

  public static MembersInjector<AbsLoggedInActivity> create(Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider) {
    return new AbsLoggedInActivity_MembersInjector(mRefStoreProvider, mSessionManagerProvider, mApiErrorTranslatorProvider, mSessionManagerClockProvider);
  }

  @Override
  public void injectMembers(AbsLoggedInActivity instance) {
    // A null target throws before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The cast below targets the mSessionManager declared in AbsBaseActivity; the uncast
    // assignment after it writes the AbsLoggedInActivity field that hides it. Each field gets its
    // own get() call.
    instance.mRefStore = mRefStoreProvider.get();
    ((AbsBaseActivity) instance).mSessionManager = mSessionManagerProvider.get();
    instance.mApiErrorTranslator = mApiErrorTranslatorProvider.get();
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mSessionManagerClock = mSessionManagerClockProvider.get();
  }

  /**
   * Only the AbsLoggedInActivity field is set; the AbsBaseActivity field of the same name is left
   * as it is.
   */
  public static void injectMSessionManager(AbsLoggedInActivity instance,
      Provider<SessionManager> mSessionManagerProvider) {
    instance.mSessionManager = mSessionManagerProvider.get();
  }

  public static void injectMSessionManagerClock(AbsLoggedInActivity instance,
      Provider<SessionManagerClock> mSessionManagerClockProvider) {
    instance.mSessionManagerClock = mSessionManagerClockProvider.get();
  }
}
