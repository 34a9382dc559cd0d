/*
 * Injects ChannelMembersFragment's dependencies from two providers. The session manager is set
 * through the parent fragment's injector, and the channel API is written straight into the field.
 * create builds an injector, and injectMChannelApi sets only the API field for callers that inject
 * fields one at a time.
 */
package it.dalrivel.app.ui.fragment;

import com.quaneria.dalrivel.api.ChannelApi;

import dagger.MembersInjector;

import it.dalrivel.app.session.SessionManager;

import javax.inject.Provider;

public final class ChannelMembersFragment_MembersInjector implements MembersInjector<ChannelMembersFragment> {
  private final Provider<SessionManager> mSessionManagerProvider;
  private final Provider<ChannelApi> mChannelApiProvider;

  public ChannelMembersFragment_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ChannelApi> mChannelApiProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mChannelApiProvider = mChannelApiProvider;
  }

  public static MembersInjector<ChannelMembersFragment> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ChannelApi> mChannelApiProvider) {
    return new ChannelMembersFragment_MembersInjector(mSessionManagerProvider, mChannelApiProvider);
  }

  @Override
  public void injectMembers(ChannelMembersFragment instance) {
    // The null check runs before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    AbsLoggedInFragment_MembersInjector.injectMSessionManager(instance, mSessionManagerProvider);
    // The value is read from the provider at injection time.
    instance.mChannelApi = mChannelApiProvider.get();
  }

  public static void injectMChannelApi(
      ChannelMembersFragment instance, Provider<ChannelApi> mChannelApiProvider) {
    instance.mChannelApi = mChannelApiProvider.get();
  }
}
