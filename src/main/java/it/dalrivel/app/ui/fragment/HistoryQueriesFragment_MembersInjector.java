/*
 * Sets a HistoryQueriesFragment's injected fields. The session manager goes through the logged-in
 * base fragment's shared helper, then the history API is taken from its provider.
 */
package it.dalrivel.app.ui.fragment;

import com.quaneria.dalrivel.api.HistoryApi;

import dagger.MembersInjector;

import it.dalrivel.app.session.SessionManager;

import javax.inject.Provider;

public final class HistoryQueriesFragment_MembersInjector implements MembersInjector<HistoryQueriesFragment> {
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<HistoryApi> mHistoryApiProvider;

  public HistoryQueriesFragment_MembersInjector(Provider<SessionManager> mSessionManagerProvider, Provider<HistoryApi> mHistoryApiProvider) {  
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mHistoryApiProvider = mHistoryApiProvider;
  }

  public static MembersInjector<HistoryQueriesFragment> create(Provider<SessionManager> mSessionManagerProvider, Provider<HistoryApi> mHistoryApiProvider) {  
      return new HistoryQueriesFragment_MembersInjector(mSessionManagerProvider, mHistoryApiProvider);
  }

  @Override
  public void injectMembers(HistoryQueriesFragment instance) {  
    // A null target throws NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    AbsLoggedInFragment_MembersInjector.injectMSessionManager(instance, mSessionManagerProvider);    instance.mHistoryApi = mHistoryApiProvider.get();    
  }

  /**
   * Sets only mHistoryApi, asking the given provider for a value on each call.
   */
  public static void injectMHistoryApi(HistoryQueriesFragment instance, Provider<HistoryApi> mHistoryApiProvider) {
    instance.mHistoryApi = mHistoryApiProvider.get();
  }
}
