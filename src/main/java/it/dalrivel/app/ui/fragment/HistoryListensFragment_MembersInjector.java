/*
 * Sets a HistoryListensFragment's injected fields from three providers. The session manager goes
 * through the logged-in base fragment's shared helper, while the history API and the player are
 * assigned directly. The static helpers set one field each.
 */
package it.dalrivel.app.ui.fragment;

import com.quaneria.dalrivel.api.HistoryApi;

import dagger.MembersInjector;

import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.session.SessionManager;

import javax.inject.Provider;

public final class HistoryListensFragment_MembersInjector implements MembersInjector<HistoryListensFragment> {
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<HistoryApi> mHistoryApiProvider;

  private final Provider<PlayerBrainImpl> mPlayerBrainProvider;

  public HistoryListensFragment_MembersInjector(Provider<SessionManager> mSessionManagerProvider, Provider<HistoryApi> mHistoryApiProvider, Provider<PlayerBrainImpl> mPlayerBrainProvider) {  
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mHistoryApiProvider = mHistoryApiProvider;
    this.mPlayerBrainProvider = mPlayerBrainProvider;
  }

  public static MembersInjector<HistoryListensFragment> create(Provider<SessionManager> mSessionManagerProvider, Provider<HistoryApi> mHistoryApiProvider, Provider<PlayerBrainImpl> mPlayerBrainProvider) {  
      return new HistoryListensFragment_MembersInjector(mSessionManagerProvider, mHistoryApiProvider, mPlayerBrainProvider);
  }

  @Override
  public void injectMembers(HistoryListensFragment instance) {  
    // Rejects a null target before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Order is session manager, then history API, then player; each get() supplies the instance
    // assigned for this injection.
    AbsLoggedInFragment_MembersInjector.injectMSessionManager(instance, mSessionManagerProvider);    instance.mHistoryApi = mHistoryApiProvider.get();    instance.mPlayerBrain = mPlayerBrainProvider.get();    
  }

  public static void injectMHistoryApi(HistoryListensFragment instance, Provider<HistoryApi> mHistoryApiProvider) {
    instance.mHistoryApi = mHistoryApiProvider.get();
  }

  /**
   * Assigns only mPlayerBrain and leaves the other fields as they are.
   */
  public static void injectMPlayerBrain(HistoryListensFragment instance, Provider<PlayerBrainImpl> mPlayerBrainProvider) {
    instance.mPlayerBrain = mPlayerBrainProvider.get();
  }
}
