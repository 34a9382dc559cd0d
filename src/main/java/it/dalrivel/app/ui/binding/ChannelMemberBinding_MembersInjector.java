/*
 * Fills the package-visible mSessionManager field of a ChannelMemberBinding with the value its
 * SessionManager provider returns. Callers use it either through an instance or through the static
 * helper.
 */
package it.dalrivel.app.ui.binding;

import dagger.MembersInjector;

import it.dalrivel.app.session.SessionManager;

import javax.inject.Provider;

public final class ChannelMemberBinding_MembersInjector implements MembersInjector<ChannelMemberBinding> {
  private final Provider<SessionManager> mSessionManagerProvider;

  public ChannelMemberBinding_MembersInjector(Provider<SessionManager> mSessionManagerProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
  }

  public static MembersInjector<ChannelMemberBinding> create(Provider<SessionManager> mSessionManagerProvider) {
    return new ChannelMemberBinding_MembersInjector(mSessionManagerProvider);
  }

  @Override
  public void injectMembers(ChannelMemberBinding instance) {
    // A null target fails at once with a clear message instead of failing on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSessionManager = mSessionManagerProvider.get();
  }

  /**
   * Static variant that writes the field with no null check on the instance and asks the provider
   * again on each call.
   */
  public static void injectMSessionManager(ChannelMemberBinding instance, Provider<SessionManager> mSessionManagerProvider) {
    instance.mSessionManager = mSessionManagerProvider.get();
  }
}
