/*
 * Fills an EditorialChannelsFragment's injected fields from providers. The session manager goes
 * through the logged-in base fragment's shared helper, and the editorial API is assigned directly.
 * The providers are kept from construction and are asked again at each injection.
 */
package it.dalrivel.app.ui.fragment;

import com.quaneria.dalrivel.api.EditorialApi;

import dagger.MembersInjector;

import it.dalrivel.app.session.SessionManager;

import javax.inject.Provider;

public final class EditorialChannelsFragment_MembersInjector implements MembersInjector<EditorialChannelsFragment> {
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<EditorialApi> mEditorialApiProvider;

  public EditorialChannelsFragment_MembersInjector(Provider<SessionManager> mSessionManagerProvider, Provider<EditorialApi> mEditorialApiProvider) {  
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mEditorialApiProvider = mEditorialApiProvider;
  }

  public static MembersInjector<EditorialChannelsFragment> create(Provider<SessionManager> mSessionManagerProvider, Provider<EditorialApi> mEditorialApiProvider) {  
      return new EditorialChannelsFragment_MembersInjector(mSessionManagerProvider, mEditorialApiProvider);
  }

  @Override
  public void injectMembers(EditorialChannelsFragment instance) {  
    // A null target fails at once with a clear message before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The session manager is set first through the base fragment's helper, then mEditorialApi;
    // each get() supplies the instance used for this injection.
    AbsLoggedInFragment_MembersInjector.injectMSessionManager(instance, mSessionManagerProvider);    instance.mEditorialApi = mEditorialApiProvider.get();    
  }

  public static void injectMEditorialApi(EditorialChannelsFragment instance, Provider<EditorialApi> mEditorialApiProvider) {
    instance.mEditorialApi = mEditorialApiProvider.get();
  }
}
