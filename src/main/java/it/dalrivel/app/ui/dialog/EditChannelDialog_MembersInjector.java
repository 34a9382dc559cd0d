package it.dalrivel.app.ui.dialog;

import dagger.MembersInjector;

import it.dalrivel.app.util.ImagesUploader;

import javax.inject.Provider;

/**
 * AUTO GENERATED! DO NOT EDIT.
 *
 */
public final class EditChannelDialog_MembersInjector implements MembersInjector<EditChannelDialog> {
  private final Provider<ImagesUploader> mImagesUploaderProvider;

  public EditChannelDialog_MembersInjector(Provider<ImagesUploader> mImagesUploaderProvider) {
    this.mImagesUploaderProvider = mImagesUploaderProvider;
  }

  public static MembersInjector<EditChannelDialog> create(Provider<ImagesUploader> mImagesUploaderProvider) {
      return new EditChannelDialog_MembersInjector(mImagesUploaderProvider);
  }

  @Override
  public void injectMembers(EditChannelDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mImagesUploader = mImagesUploaderProvider.get();
  }
}
