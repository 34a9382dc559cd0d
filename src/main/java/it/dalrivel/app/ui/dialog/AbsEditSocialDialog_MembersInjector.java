/*
 * Fills the image uploader field of an AbsEditSocialDialog from a provider held since
 * construction, calling the provider's get once per injection.
 */
package it.dalrivel.app.ui.dialog;

import dagger.MembersInjector;

import it.dalrivel.app.util.ImagesUploader;

import javax.inject.Provider;

public final class AbsEditSocialDialog_MembersInjector implements MembersInjector<AbsEditSocialDialog> {
  private final Provider<ImagesUploader> mImagesUploaderProvider;

  public AbsEditSocialDialog_MembersInjector(Provider<ImagesUploader> mImagesUploaderProvider) {
    this.mImagesUploaderProvider = mImagesUploaderProvider;
  }

  public static MembersInjector<AbsEditSocialDialog> create(
      Provider<ImagesUploader> mImagesUploaderProvider) {
    return new AbsEditSocialDialog_MembersInjector(mImagesUploaderProvider);
  }

  @Override
  public void injectMembers(AbsEditSocialDialog instance) {
    // A null instance is rejected with a NullPointerException before the provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mImagesUploader = mImagesUploaderProvider.get();
  }

  /**
   * Static variant that takes the provider on each call instead of using a stored one, and
   * performs no null check on the instance.
   */
  public static void injectMImagesUploader(
      AbsEditSocialDialog instance, Provider<ImagesUploader> mImagesUploaderProvider) {
    instance.mImagesUploader = mImagesUploaderProvider.get();
  }
}
