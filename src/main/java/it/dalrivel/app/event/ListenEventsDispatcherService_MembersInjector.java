/*
 * Sets the three injected fields of ListenEventsDispatcherService from Dagger providers.
 * injectMembers fills all of them in one call, while each static inject method fills a single
 * field. create builds the same object as the constructor. The fields are assigned directly, which
 * works because they are package-private in the service and this class is in the same package.
 */
package it.dalrivel.app.event;

import com.quaneria.dalrivel.api.EventApi;

import dagger.MembersInjector;

import it.dalrivel.app.session.SessionManager;

import javax.inject.Provider;

public final class ListenEventsDispatcherService_MembersInjector
	implements MembersInjector<ListenEventsDispatcherService> {
  /**
   * Providers are kept rather than values, so each injectMembers call goes through get() again and
   * the provider's own scoping decides whether instances are shared.
   */
  private final Provider<EventApi> mEventApiProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<ListenEventsHelper> mListenEventsHelperProvider;

  public ListenEventsDispatcherService_MembersInjector(
	  Provider<EventApi> mEventApiProvider,
	  Provider<SessionManager> mSessionManagerProvider,
	  Provider<ListenEventsHelper> mListenEventsHelperProvider) {
    this.mEventApiProvider = mEventApiProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mListenEventsHelperProvider = mListenEventsHelperProvider;
  }

  public static MembersInjector<ListenEventsDispatcherService> create(
	  Provider<EventApi> mEventApiProvider,
	  Provider<SessionManager> mSessionManagerProvider,
	  Provider<ListenEventsHelper> mListenEventsHelperProvider) {
    return new ListenEventsDispatcherService_MembersInjector(
        mEventApiProvider, mSessionManagerProvider, mListenEventsHelperProvider);
  }

  @Override
  public void injectMembers(ListenEventsDispatcherService instance) {
    // A null target fails at once with a message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mEventApi = mEventApiProvider.get();
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mListenEventsHelper = mListenEventsHelperProvider.get();
  }

  /**
   * Same assignment as in injectMembers, for one field and with the provider passed in.
   */
  public static void injectMEventApi(
	  ListenEventsDispatcherService instance, Provider<EventApi> mEventApiProvider) {
    instance.mEventApi = mEventApiProvider.get();
  }

  public static void injectMSessionManager(
	  ListenEventsDispatcherService instance, Provider<SessionManager> mSessionManagerProvider) {
    instance.mSessionManager = mSessionManagerProvider.get();
  }

  public static void injectMListenEventsHelper(
	  ListenEventsDispatcherService instance,
	  Provider<ListenEventsHelper> mListenEventsHelperProvider) {
    instance.mListenEventsHelper = mListenEventsHelperProvider.get();
  }
}
