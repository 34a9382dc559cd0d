/*
 * Fills the four @Inject fields of CreatePostDialog from the providers it holds. injectMembers
 * writes the fields directly through package access, calling get() on each provider every time it
 * runs. The static inject methods each set a single field from a given provider.
 */
package it.dalrivel.app.ui.dialog;

import com.quaneria.cast.recorder.CastRecorder;
import com.quaneria.dalrivel.api.PostApi;
import com.quaneria.dalrivel.api.ProfileApi;

import dagger.MembersInjector;

import it.dalrivel.app.session.SessionManager;

import javax.inject.Provider;

public final class CreatePostDialog_MembersInjector
    implements MembersInjector<CreatePostDialog> {
  private final Provider<PostApi> mPostApiProvider;
  private final Provider<ProfileApi> mProfileApiProvider;
  private final Provider<CastRecorder> mCastRecorderProvider;
  private final Provider<SessionManager> mSessionManagerProvider;

  public CreatePostDialog_MembersInjector(
      Provider<PostApi> mPostApiProvider,
      Provider<ProfileApi> mProfileApiProvider,
      Provider<CastRecorder> mCastRecorderProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    this.mPostApiProvider = mPostApiProvider;
    this.mProfileApiProvider = mProfileApiProvider;
    this.mCastRecorderProvider = mCastRecorderProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
  }

  /**
   * Factory that does the same as the constructor, with the providers in the same order.
   */
  public static MembersInjector<CreatePostDialog> create(
      Provider<PostApi> mPostApiProvider,
      Provider<ProfileApi> mProfileApiProvider,
      Provider<CastRecorder> mCastRecorderProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    return new CreatePostDialog_MembersInjector(
        mPostApiProvider, mProfileApiProvider, mCastRecorderProvider, mSessionManagerProvider);
  }

  @Override
  public void injectMembers(CreatePostDialog instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order. A provider that throws leaves the later fields
    // unset.
    instance.mPostApi = mPostApiProvider.get();
    instance.mProfileApi = mProfileApiProvider.get();
    instance.mCastRecorder = mCastRecorderProvider.get();
    instance.mSessionManager = mSessionManagerProvider.get();
  }

  /**
   * Each static method sets one field and leaves the others unchanged.
   */
  public static void injectMPostApi(
      CreatePostDialog instance, Provider<PostApi> mPostApiProvider) {
    instance.mPostApi = mPostApiProvider.get();
  }

  public static void injectMProfileApi(
      CreatePostDialog instance, Provider<ProfileApi> mProfileApiProvider) {
    instance.mProfileApi = mProfileApiProvider.get();
  }

  public static void injectMCastRecorder(
      CreatePostDialog instance, Provider<CastRecorder> mCastRecorderProvider) {
    instance.mCastRecorder = mCastRecorderProvider.get();
  }

  public static void injectMSessionManager(
      CreatePostDialog instance, Provider<SessionManager> mSessionManagerProvider) {
    instance.mSessionManager = mSessionManagerProvider.get();
  }
}
