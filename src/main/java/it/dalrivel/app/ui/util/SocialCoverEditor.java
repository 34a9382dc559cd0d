/*
 * Adds helpers to the social header cover that build crop-screen intents for an oval avatar and a
 * rectangular cover and turn crop results into CropResult values. A successful crop can also load
 * the image as the header background. mNeedsFallbackBackground controls this for avatars: it is
 * set while no fallback cover URI is known and cleared after a cover crop succeeds.
 */
package it.dalrivel.app.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.quaneria.mantra.util.ViewUtil;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import it.dalrivel.app.ui.AbsSocialActivity;
import it.dalrivel.app.ui.widget.DalrivelAppBarLayout;

public class SocialCoverEditor extends AbsSocialActivity.SocialCover {

    private boolean mNeedsFallbackBackground;

    public SocialCoverEditor(Activity ctx, DalrivelAppBarLayout appBarL) {
        super(ctx, appBarL);
        mNeedsFallbackBackground = true;
    }

    @Override
    public void setHeaderBackground(@Nullable String mainCoverUri, @Nullable String fallbackUri) {
        super.setHeaderBackground(mainCoverUri, fallbackUri);
        // For example, setHeaderBackground(uri, null) sets the flag, so the next successful avatar
        // crop is also loaded into the header.
        mNeedsFallbackBackground = fallbackUri == null;
    }

    public Intent imageCropIntent(int toolbarTitleRes) {
        return CropImage.activity()
                .setActivityTitle(mActivity.getString(toolbarTitleRes))
                .setAllowFlipping(false)
                .setAllowRotation(false)
                .setCropShape(CropImageView.CropShape.OVAL)
                .setFixAspectRatio(true)
                .setGuidelines(CropImageView.Guidelines.OFF)
                .getIntent(mActivity);
    }

    /**
     * Unlike the avatar crop, this one uses a rectangle and allows flipping and rotation, with
     * rotation degrees set to 90.
     */
    public Intent coverCropIntent(int toolbarTitleRes) {
        return CropImage.activity()
                .setActivityTitle(mActivity.getString(toolbarTitleRes))
                .setAllowFlipping(true)
                .setAllowRotation(true)
                .setRotationDegrees(90)
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setFixAspectRatio(true)
                .setGuidelines(CropImageView.Guidelines.OFF)
                .getIntent(mActivity);
    }

    public CropImageView.CropResult imageCropResult(int resultCode, Intent data) throws Exception {
        return cropResult(resultCode, data, mNeedsFallbackBackground, true);
    }

    public CropImageView.CropResult coverCropResult(int resultCode, Intent data) throws Exception {
        CropImageView.CropResult cropRes = cropResult(resultCode, data, true, false);
        // This line is reached only when cropResult returns, so a cancelled or failed cover crop
        // leaves the flag unchanged.
        mNeedsFallbackBackground = false;
        return cropRes;
    }

    private CropImageView.CropResult cropResult(int resultCode, Intent data,
            boolean needsBackground, boolean isAvatar) throws Exception {
        CropImage.ActivityResult result = CropImage.getActivityResult(data);
        if (resultCode == Activity.RESULT_OK) {
            if (needsBackground) {
                final int size = backgroundSize(isAvatar);
                // The image is loaded square, backgroundSize(isAvatar) on each side, and the
                // bitmap goes to the setHeaderBackground overload along with the avatar flag.
                ViewUtil.getBmp(mActivity, result.getUri(), size, size, bmp -> setHeaderBackground(bmp, isAvatar));
            }
            return result;
        } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            throw result.getError();
        } else {
            throw new RuntimeException();
        }
    }
}
