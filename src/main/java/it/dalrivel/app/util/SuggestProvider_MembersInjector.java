/*
 * Fills SuggestProvider's three injected fields from three providers given at construction. The
 * constructor and the static create factory build the same injector; injectMembers sets all three
 * fields at once, while the static injectM… methods set one field from a provider passed per call.
 */
package it.dalrivel.app.util;

import com.quaneria.dalrivel.api.HistoryApi;
import com.quaneria.dalrivel.api.SearchApi;

import dagger.MembersInjector;

import it.dalrivel.app.session.SessionManager;

import javax.inject.Provider;

public final class SuggestProvider_MembersInjector implements MembersInjector<SuggestProvider> {
  /**
   * Read on each injection: every get() result is assigned as the provider returns it.
   */
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<HistoryApi> mHistoryApiProvider;

  private final Provider<SearchApi> mSearchApiProvider;

  public SuggestProvider_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<HistoryApi> mHistoryApiProvider,
      Provider<SearchApi> mSearchApiProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mHistoryApiProvider = mHistoryApiProvider;
    this.mSearchApiProvider = mSearchApiProvider;
  }

  public static MembersInjector<SuggestProvider> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<HistoryApi> mHistoryApiProvider,
      Provider<SearchApi> mSearchApiProvider) {
    return new SuggestProvider_MembersInjector(
        mSessionManagerProvider, mHistoryApiProvider, mSearchApiProvider);
  }

  /**
   * A null target throws NullPointerException before any provider is asked.
   */
  @Override
  public void injectMembers(SuggestProvider instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field takes its own provider's value, in declaration order.
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mHistoryApi = mHistoryApiProvider.get();
    instance.mSearchApi = mSearchApiProvider.get();
  }

  /**
   * Sets only the session manager; the other two fields are left as they are.
   */
  public static void injectMSessionManager(
      SuggestProvider instance, Provider<SessionManager> mSessionManagerProvider) {
    instance.mSessionManager = mSessionManagerProvider.get();
  }

  public static void injectMHistoryApi(
      SuggestProvider instance, Provider<HistoryApi> mHistoryApiProvider) {
    instance.mHistoryApi = mHistoryApiProvider.get();
  }

  public static void injectMSearchApi(
      SuggestProvider instance, Provider<SearchApi> mSearchApiProvider) {
    instance.mSearchApi = mSearchApiProvider.get();
  }
}
