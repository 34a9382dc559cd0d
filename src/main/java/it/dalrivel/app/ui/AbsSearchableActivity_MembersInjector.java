/*
 * Dagger members injector that fills the injected fields of an AbsSearchableActivity from five
 * providers. The constructor and create only store the providers, so nothing is obtained until
 * injectMembers runs. Each injectMembers call asks every provider for a value at that moment, so
 * an unscoped provider gives fresh objects per injection. The session manager provider is asked
 * twice: once through a cast to AbsBaseActivity and once through the instance's own type, because
 * Java picks a field by the static type used to reach it.
 */
package it.dalrivel.app.ui;

import com.quaneria.mantra.apierror.ApiErrorTranslator;
import com.quaneria.mantra.util.RefStore;

import dagger.MembersInjector;

import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.session.SessionManagerClock;

import javax.inject.Provider;

public final class AbsSearchableActivity_MembersInjector implements MembersInjector<AbsSearchableActivity> {
  private final Provider<RefStore> mRefStoreProvider;
  private final Provider<SessionManager> mSessionManagerProvider;
  private final Provider<ApiErrorTranslator> mApiErrorTranslatorProvider;
  private final Provider<SessionManagerClock> mSessionManagerClockProvider;
  private final Provider<PlayerBrainImpl> mPlayerBrainProvider;
  /**
   * Only keeps the providers; no get call happens here.
   */
  public AbsSearchableActivity_MembersInjector(
      Provider<RefStore> mRefStoreProvider, 
      Provider<SessionManager> mSessionManagerProvider, 
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider, 
      Provider<SessionManagerClock> mSessionManagerClockProvider, 
      Provider<PlayerBrainImpl> mPlayerBrainProvider) {
    this.mRefStoreProvider = mRefStoreProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mApiErrorTranslatorProvider = mApiErrorTranslatorProvider;
    this.mSessionManagerClockProvider = mSessionManagerClockProvider;
    this.mPlayerBrainProvider = mPlayerBrainProvider;
  }

  /**
   * Static factory with the same arguments as the constructor.
   */
  public static MembersInjector<AbsSearchableActivity> create(
      Provider<RefStore> mRefStoreProvider, 
      Provider<SessionManager> mSessionManagerProvider, 
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider, 
      Provider<SessionManagerClock> mSessionManagerClockProvider, 
      Provider<PlayerBrainImpl> mPlayerBrainProvider) {
    return new AbsSearchableActivity_MembersInjector(mRefStoreProvider, mSessionManagerProvider, mApiErrorTranslatorProvider, mSessionManagerClockProvider, mPlayerBrainProvider);
  }

  @Override
  public void injectMembers(AbsSearchableActivity instance) {
    // Fails at once with a message naming the cause instead of on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written from the top superclass down, each with its own get call.
    instance.mRefStore = mRefStoreProvider.get();
    ((AbsBaseActivity) instance).mSessionManager = mSessionManagerProvider.get();
    instance.mApiErrorTranslator = mApiErrorTranslatorProvider.get();
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mSessionManagerClock = mSessionManagerClockProvider.get();
    instance.mPlayerBrain = mPlayerBrainProvider.get();
  }
}
