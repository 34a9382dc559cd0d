/*
 * Fills the injectable fields of a ReleaseActivity from six providers. injectMembers rejects a
 * null target and then assigns each field from its provider's get(), in a fixed order. The session
 * manager is set twice, once through an AbsBaseActivity cast and once directly. injectMCatalogApi
 * sets only the catalog API field.
 */
package it.dalrivel.app.ui;

import com.quaneria.dalrivel.api.DalrivelCatalogApi;
import com.quaneria.mantra.apierror.ApiErrorTranslator;
import com.quaneria.mantra.util.RefStore;

import dagger.MembersInjector;

import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.session.SessionManagerClock;

import javax.inject.Provider;

public final class ReleaseActivity_MembersInjector implements MembersInjector<ReleaseActivity> {
  private final Provider<RefStore> mRefStoreProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<ApiErrorTranslator> mApiErrorTranslatorProvider;

  private final Provider<SessionManagerClock> mSessionManagerClockProvider;

  private final Provider<PlayerBrainImpl> mPlayerBrainProvider;

  /**
   * The catalog API provider is the only one specific to this activity, and only the code-based
   * release fetch uses what it supplies.
   */
  private final Provider<DalrivelCatalogApi> mCatalogApiProvider;

  public ReleaseActivity_MembersInjector(
      Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider,
      Provider<DalrivelCatalogApi> mCatalogApiProvider) {
    this.mRefStoreProvider = mRefStoreProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mApiErrorTranslatorProvider = mApiErrorTranslatorProvider;
    this.mSessionManagerClockProvider = mSessionManagerClockProvider;
    this.mPlayerBrainProvider = mPlayerBrainProvider;
    this.mCatalogApiProvider = mCatalogApiProvider;
  }

  /**
   * Does the same as the constructor, exposed through the MembersInjector interface.
   */
  public static MembersInjector<ReleaseActivity> create(
      Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider,
      Provider<DalrivelCatalogApi> mCatalogApiProvider) {
    return new ReleaseActivity_MembersInjector(mRefStoreProvider, mSessionManagerProvider, mApiErrorTranslatorProvider, mSessionManagerClockProvider, mPlayerBrainProvider, mCatalogApiProvider);
  }

  @Override
  public void injectMembers(ReleaseActivity instance) {
    // A null target is refused before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each assignment calls its provider once, so the two session manager calls get the same
    // object only if that provider is scoped that way.
    instance.mRefStore = mRefStoreProvider.get();
    ((AbsBaseActivity) instance).mSessionManager = mSessionManagerProvider.get();
    instance.mApiErrorTranslator = mApiErrorTranslatorProvider.get();
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mSessionManagerClock = mSessionManagerClockProvider.get();
    instance.mPlayerBrain = mPlayerBrainProvider.get();
    instance.mCatalogApi = mCatalogApiProvider.get();
  }

  /**
   * Sets only mCatalogApi and does not check the instance for null.
   */
  public static void injectMCatalogApi(ReleaseActivity instance,
      Provider<DalrivelCatalogApi> mCatalogApiProvider) {
    instance.mCatalogApi = mCatalogApiProvider.get();
  }
}
