package it.dalrivel.app.ui.dialog;

import dagger.MembersInjector;

import it.dalrivel.app.util.ImagesUploader;

import javax.inject.Provider;

/**
 * AUTO GENERATED! DO NOT EDIT.
 *
 */
public final class EditProfileDialog_MembersInjector implements MembersInjector<EditProfileDialog> {
  private final Provider<ImagesUploader> mImagesUploaderProvider;

  public EditProfileDialog_MembersInjector(Provider<ImagesUploader> mImagesUploaderProvider) {
    this.mImagesUploaderProvider = mImagesUploaderProvider;
  }

  public static MembersInjector<EditProfileDialog> create(Provider<ImagesUploader> mImagesUploaderProvider) {
      return new EditProfileDialog_MembersInjector(mImagesUploaderProvider);
  }

  @Override
  public void injectMembers(EditProfileDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mImagesUploader = mImagesUploaderProvider.get();
  }
}
