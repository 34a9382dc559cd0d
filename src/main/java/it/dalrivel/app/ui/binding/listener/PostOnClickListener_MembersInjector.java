/*
 * Fills the two injected fields of PostOnClickListener from providers. It assigns them directly,
 * which works because those fields are package-private and this class is in the same package.
 * injectMembers takes a fresh value from each provider on every call and rejects a null instance;
 * the two static helpers each set one field without that null check.
 */
package it.dalrivel.app.ui.binding.listener;

import com.quaneria.dalrivel.api.PostApi;

import dagger.MembersInjector;

import it.dalrivel.app.session.SessionManager;

import javax.inject.Provider;

public final class PostOnClickListener_MembersInjector implements MembersInjector<PostOnClickListener> {
	private final Provider<PostApi> mPostApiProvider;
	private final Provider<SessionManager> mSessionManagerProvider;


	public PostOnClickListener_MembersInjector(Provider<PostApi> postApiProvider, Provider<SessionManager> sessionManagerProvider) {
		mPostApiProvider = postApiProvider;
		mSessionManagerProvider = sessionManagerProvider;
	}

	public static MembersInjector<PostOnClickListener> create(Provider<PostApi> postApiProvider, Provider<SessionManager> sessionManagerProvider) {
		return new PostOnClickListener_MembersInjector(postApiProvider, sessionManagerProvider);
	}


	@Override
	public void injectMembers(PostOnClickListener instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// get() is called on every injection, so whether listeners share instances depends on how
		// each provider is scoped.
		instance.mPostApi = mPostApiProvider.get();
		instance.mSessionManager = mSessionManagerProvider.get();
	}

	public static void injectMPostApi(PostOnClickListener instance, Provider<PostApi> postApiProvider) {
		instance.mPostApi = postApiProvider.get();
	}

	public static void injectMSessionManager(PostOnClickListener instance, Provider<SessionManager> sessionManagerProvider) {
		instance.mSessionManager = sessionManagerProvider.get();
	}

}
