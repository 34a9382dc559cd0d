/*
 * Base for tabbed pages about a user or channel. Its nested SocialCover loads a background image
 * into the app-bar header, and the activity swaps its action area between a public and a private
 * layout. onCreate builds the cover from the already-bound header. Subclasses then set the
 * background, collapse or expand the header, switch the private layout, and wire sharing.
 * enablePrivateUx replaces the action views, so it looks up m3ActionBtn again; enableSharing only
 * attaches a listener while the public layout is shown.
 */
package it.dalrivel.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quaneria.dalrivel.model.UserOrChannel;
import com.quaneria.mantra.image.MantraImage;
import com.quaneria.mantra.util.ViewUtil;
import com.nominanuda.zen.common.Check;

import it.dalrivel.app.DalrivelEndpoints;
import it.dalrivel.app.R;
import it.dalrivel.app.ui.widget.DalrivelAppBarLayout;
import it.dalrivel.app.ui.widget.ThreeStateButton;

import javax.inject.Inject;

abstract public class AbsSocialActivity extends AbsTabsActivity {

	/**
	 * Remembers the last background URL it loaded, so repeated calls with the same URL don't load
	 * the image again.
	 */
	public static class SocialCover {

		protected final Activity mActivity;
		protected final DalrivelAppBarLayout mHeaderABL;

		private String mCurrentBgUrl;


		public SocialCover(Activity a, DalrivelAppBarLayout headerABL) {
			mActivity = a;
			mHeaderABL = headerABL;

			headerABL.setBackgroundShading(true);
		}


		protected void setHeaderBackground(Bitmap bmp, boolean blur) {
			mHeaderABL.setBackground(blur ? ViewUtil.blur(mActivity, bmp, null, null, 16) : bmp, true);
		}

		public void setHeaderBackground(MantraImage bgImg, boolean implicitContext) {
			final int size = backgroundSize(implicitContext);

			// The image is fetched asynchronously through ViewUtil.getGlideBmp; the same flag
			// picks both the requested size and whether the result is blurred.
			ViewUtil.getGlideBmp(mActivity, bgImg, size, size, bmp -> setHeaderBackground(bmp, implicitContext));
		}

		public void setHeaderBackground(@Nullable String implicitContextBgUrl, @Nullable String explicitContextBgUrl) {
			// The explicit URL wins and the implicit one is used only when the explicit one is
			// null. For example, (a, null) loads a at half screen width, blurred, and (a, b) loads
			// b at full width, unblurred.
			final String bgUrl = Check.ifNull(explicitContextBgUrl, implicitContextBgUrl);

			// A null URL, or the URL already shown, leaves the header as it is.
			if (bgUrl != null && !bgUrl.equals(mCurrentBgUrl)) {
				mCurrentBgUrl = bgUrl;

				setHeaderBackground(new MantraImage(bgUrl), explicitContextBgUrl == null);
			}
		}


		protected int backgroundSize(boolean implicitContext) {
			// On a screen 1080 pixels wide, this gives 540 for an implicit background and 1080 for
			// an explicit one; the same value is used for width and height.
			return ViewUtil.getScreenSize(mActivity).x / (implicitContext ? 2 : 1);
		}

	}

	
	private SocialCover mSocialCover;

	@BindView(R.id.header) DalrivelAppBarLayout mDalrivelABL;
	@Nullable @BindView(R.id.header_title) TextView mTitleTV;

	@BindView(R.id.action) @Nullable FrameLayout mActionFL;
	@BindView(R.id.actionBtn) protected ThreeStateButton m3ActionBtn;

	@Inject DalrivelEndpoints mDalrivelEndpoints;

	private boolean mPrivateUxEnabled = false;


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// mDalrivelABL must already be bound when super.onCreate returns.
		mSocialCover = new SocialCover(this, mDalrivelABL);
	}


	@Override
	protected void setAppbarTitle(String title) {
		super.setAppbarTitle(title);

		// Copies the title into the header's own title view as well as the app-bar title.
		ViewUtil.setText(mTitleTV, title);
	}


	protected abstract int getSocialPrivateUxTitle();

	protected abstract int getSocialPrivateUxInfo();


	protected final void setHeaderSocialBackground(@Nullable String implicitContextBgUrl, @Nullable String explicitContextBgUrl) {
		mSocialCover.setHeaderBackground(implicitContextBgUrl, explicitContextBgUrl);
	}

	protected final void collapseHeader(boolean collapse, boolean lock) {
		mDalrivelABL.setExpandedAndLock(false, collapse, lock);
	}

	protected final void expandHeader(boolean expand, boolean unlock) {
		mDalrivelABL.setExpandedAndLock(true, expand, unlock);
	}

	protected void enablePrivateUx(boolean enable) {
		// Only a real change rebuilds the action area, so repeated calls with the same value keep
		// the current views.
		if (enable != mPrivateUxEnabled) {
			// The old action views are removed before the other layout is inflated into the same
			// frame.
			mActionFL.removeAllViews();

			mPrivateUxEnabled = enable;

			final int privateLayout = R.layout.activity__social_3action_private;
			final int publicLayout = R.layout.activity__social_3action_public;

			inflateInto(enable ? privateLayout : publicLayout, mActionFL);

			if (enable) {
				// Only the private layout gets its title and info text, taken from the subclass's
				// abstract resource getters.
				ViewUtil.setText(R.id.social_private_title, mActionFL, getSocialPrivateUxTitle());
				ViewUtil.setText(R.id.social_private_info, mActionFL, getSocialPrivateUxInfo());
			}

			// The previous button belonged to the removed layout, so the field is looked up again
			// in the newly inflated views.
			m3ActionBtn = ViewUtil.findById(mActionFL, R.id.actionBtn);
		}
	}

	protected void enableSharing(UserOrChannel userOrChannel, String fullName) {
		// While the private layout is shown, no share listener is attached.
		if (!mPrivateUxEnabled)
			ViewUtil.setOnClickListener(R.id.shareBtn, mActionFL, button -> {
					// Opens a chooser for a plain-text send intent whose subject is the given name
					// and whose text is the share URL that mDalrivelEndpoints builds for the user
					// or channel.
					startActivity(
						Intent.createChooser(new Intent(Intent.ACTION_SEND)
							.setType("text/plain")
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
							.putExtra(Intent.EXTRA_SUBJECT, fullName)
							.putExtra(Intent.EXTRA_TEXT, mDalrivelEndpoints.shareUrl(userOrChannel)),
						getString(R.string.chooser_share, fullName)));
				});
	}


	public boolean hasPrivateUx() {
		return mPrivateUxEnabled;
	}


}
