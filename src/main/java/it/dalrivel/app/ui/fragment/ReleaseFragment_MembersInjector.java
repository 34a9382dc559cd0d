/*
 * Fills ReleaseFragment's injected fields from three providers: mCatalogApi, mPlayerBrain and
 * mSessionManager, which ReleaseFragment inherits and does not declare. The constructor and create
 * only store the providers; injectMembers calls get() on each one every time it runs, so the scope
 * of each binding decides whether instances are shared. The static helpers set a single field
 * each, and none covers the session manager.
 */
package it.dalrivel.app.ui.fragment;

import com.quaneria.dalrivel.api.DalrivelCatalogApi;

import dagger.MembersInjector;

import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.session.SessionManager;

import javax.inject.Provider;

public final class ReleaseFragment_MembersInjector implements MembersInjector<ReleaseFragment> {
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<DalrivelCatalogApi> mCatalogApiProvider;

  private final Provider<PlayerBrainImpl> mPlayerBrainProvider;

  public ReleaseFragment_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<DalrivelCatalogApi> mCatalogApiProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mCatalogApiProvider = mCatalogApiProvider;
    this.mPlayerBrainProvider = mPlayerBrainProvider;
  }

  public static MembersInjector<ReleaseFragment> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<DalrivelCatalogApi> mCatalogApiProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider) {
    return new ReleaseFragment_MembersInjector(
        mSessionManagerProvider, mCatalogApiProvider, mPlayerBrainProvider);
  }

  @Override
  public void injectMembers(ReleaseFragment instance) {
    if (instance == null) {
      // A null target is rejected before any provider is queried.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mCatalogApi = mCatalogApiProvider.get();
    instance.mPlayerBrain = mPlayerBrainProvider.get();
  }

  public static void injectMCatalogApi(
      ReleaseFragment instance, Provider<DalrivelCatalogApi> mCatalogApiProvider) {
    instance.mCatalogApi = mCatalogApiProvider.get();
  }

  public static void injectMPlayerBrain(
      ReleaseFragment instance, Provider<PlayerBrainImpl> mPlayerBrainProvider) {
    instance.mPlayerBrain = mPlayerBrainProvider.get();
  }
}
