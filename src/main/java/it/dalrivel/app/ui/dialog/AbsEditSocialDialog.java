package it.dalrivel.app.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.quaneria.mantra.util.ViewUtil;
import com.nominanuda.zen.common.Check;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.util.Loading;
import it.dalrivel.app.ui.util.SocialCoverEditor;
import it.dalrivel.app.ui.widget.DalrivelAppBarLayout;
import it.dalrivel.app.util.ImagesUploader;

import javax.inject.Inject;

/*
 * Fragment used for create/edit operation of social entities.
 */
public abstract class AbsEditSocialDialog extends AbsFullscreenDialog {

	/**
	 * Request codes tell the two crop results apart in onActivityResult, so they must differ.
	 */
	private static final int RC_CROP_IMAGE = 1;
	private static final int RC_CROP_COVER = 2;

	@Inject ImagesUploader mImagesUploader;

	/** If not null is {@link Uri} of profile image to upload. */
	private Uri mImageFile;

	/** If not null is {@link Uri} of profile cover image to upload. */
	private Uri mCoverFile;

	private ImageView mImageIV;
	private SocialCoverEditor mSocialCoverEditor;

	interface IImagesUploadListener {
		/**
		 * Returning true close this dialog.
		 * @param imageUrl Full URL of uploaded profile image.
		 * @param coverUrl Full URL of uploaded cover image.
		 */
		boolean onImagesUploaded(String imageUrl, String coverUrl);
	}

	/**
	 * @param imageIV ImageView that contains profile image.
	 * @param profileImage Currently profile image url.
	 * @param coverImage Currently profile cover url.
	 */
	protected void prepareSocialHeader(DalrivelAppBarLayout appBar,
	        Toolbar toolbar, ImageView imageIV,
	        String profileImage, String coverImage,
	        final IImagesUploadListener listener) {
		mSocialCoverEditor = new SocialCoverEditor(getActivity(), appBar);
		mSocialCoverEditor.setHeaderBackground(profileImage, coverImage);

		toolbar.setNavigationOnClickListener(v -> dismiss());
		toolbar.inflateMenu(R.menu.appbar_dialog_edit);
		toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			// These URLs persist across saves. A later save that uploads only one image keeps the
			// other URL from the earlier upload. Before any upload they are null.
			String mImageUrl;
			String mCoverUrl;

			@Override public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {
				case R.id.menu_save:
					Loading loading = new Loading(getView()).show();
					mImagesUploader.upload(new ImagesUploader.IWorkCallbacks() {
						@Override public void onProgress(int totalComplete) {
							// Shows one more than the completed count, so with 0 images done the
							// message reads 1.
							loading.show(R.string.loading_upload_images, totalComplete+1);
						}
						@Override public void onComplete(String... urls) {
							// Clears the pending files so the next save does not upload the same
							// images again.
							mImageFile = mCoverFile = null;
							// urls[0] is the profile image and urls[1] the cover, matching the
							// argument order mImageFile, mCoverFile. A null URL keeps the previous
							// value.
							mImageUrl = Check.ifNull(urls[0], mImageUrl);
							mCoverUrl = Check.ifNull(urls[1], mCoverUrl);
							// Returning true closes the dialog. Returning false keeps it open and
							// only hides the loading indicator.
							if (listener.onImagesUploaded(mImageUrl, mCoverUrl)) {
								AbsEditSocialDialog.this.dismiss();
							} else {
								loading.hide();
							}
						}
						@Override public void onError(Exception e) {
							loading.hide();
							AbsEditSocialDialog.this.toast(e);
						}
					}, mImageFile, mCoverFile);
					return true;
				default:
					return false;
				}
			}

		});
		mImageIV = imageIV;
	}

	/**
	 * @param imageBtn View for start image editor.
	 * @param imageInfoId Upload info message.
	 * @param coverBtn View to start cover editor.
	 * @param coverInfoId Upload info message.
	 */
	protected void prepareUploadButtons(View imageBtn, int imageInfoId, View coverBtn, int coverInfoId) {
		// Both mSocialCoverEditor and mImageIV are set by prepareSocialHeader, and the listeners
		// below use them.
		Check.illegalstate.assertNotNull(mSocialCoverEditor, "call prepareSocialHeader first");
		imageBtn.setOnClickListener(v -> startActivityForResult(
				mSocialCoverEditor.imageCropIntent(imageInfoId), RC_CROP_IMAGE));
		coverBtn.setOnClickListener(v -> startActivityForResult(
				mSocialCoverEditor.coverCropIntent(coverInfoId), RC_CROP_COVER));
		// Tapping the profile image behaves like the image button.
		mImageIV.setOnClickListener(v -> imageBtn.performClick());
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// If a crop result throws, the field is not assigned, so the previously pending file and
		// preview stay as they were.
		try {
			switch (requestCode) {
			case RC_CROP_IMAGE:
				mImageFile = mSocialCoverEditor.imageCropResult(resultCode, data).getUri();
				ViewUtil.setBmp(mImageIV, mImageFile);
				break;
			case RC_CROP_COVER:
				mCoverFile = mSocialCoverEditor.coverCropResult(resultCode, data).getUri();
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
			}
		} catch (Exception e) {
			// A cancelled crop is no error.
			if (resultCode != Activity.RESULT_CANCELED) toast(e);
		}
	}

	}
