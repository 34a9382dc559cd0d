/*
 * Fills the three injected fields of SettingsActivity, taking each value from its own Provider
 * when injectMembers is called.
 */
package it.dalrivel.app.ui;

import com.quaneria.mantra.apierror.ApiErrorTranslator;
import com.quaneria.mantra.util.RefStore;

import dagger.MembersInjector;

import it.dalrivel.app.session.SessionManager;

import javax.inject.Provider;

/**
 * Holds only the three providers for fields reachable on SettingsActivity, so it fills no other
 * fields.
 */
public final class SettingsActivity_MembersInjector
    implements MembersInjector<SettingsActivity> {
  private final Provider<RefStore> mRefStoreProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<ApiErrorTranslator> mApiErrorTranslatorProvider;

  public SettingsActivity_MembersInjector(
      Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider) {
    this.mRefStoreProvider = mRefStoreProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mApiErrorTranslatorProvider = mApiErrorTranslatorProvider;
  }

  /**
   * Static factory that passes the providers to the constructor in the same order.
   */
  public static MembersInjector<SettingsActivity> create(
      Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider) {
    return new SettingsActivity_MembersInjector(
        mRefStoreProvider, mSessionManagerProvider, mApiErrorTranslatorProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // A null activity fails immediately, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field takes a fresh get() result, so the values come from whatever each provider
    // returns at this moment.
    instance.mRefStore = mRefStoreProvider.get();
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mApiErrorTranslator = mApiErrorTranslatorProvider.get();
  }
}
