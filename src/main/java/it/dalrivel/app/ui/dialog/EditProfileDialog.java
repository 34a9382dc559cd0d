/*
 * Edits the User supplied by the host activity. onCreateView binds the layout and the
 * public/private radio group. onActivityCreated fills the fields from getModifiableUser and gives
 * prepareSocialHeader a callback that writes title, description, image, cover and the public flag
 * onto the user and passes it to saveModifiedUser.
 */
package it.dalrivel.app.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaneria.dalrivel.model.User;
import com.quaneria.mantra.util.ViewUtil;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.util.RadioButtons;
import it.dalrivel.app.ui.widget.DalrivelAppBarLayout;

public class EditProfileDialog extends AbsEditSocialDialog {
	@BindView(R.id.header)
	DalrivelAppBarLayout mHeaderABL;
	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.title)
	EditText mTitleET;
	@BindView(R.id.description)
	EditText mDescriptionET;
	@BindView(R.id.image)
	ImageView mImageIV;
	@BindView(R.id.imageBtn)
	Button mImageBtn;
	@BindView(R.id.coverBtn)
	Button mCoverBtn;

	private RadioButtons mPublicRBs;

	private IEditingProvider mEditingProvider;
	
	public interface IEditingProvider {
		User getModifiableUser();
		void saveModifiedUser(User user);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fails with the given message when the host activity does not implement IEditingProvider.
		mEditingProvider = Check.illegalstate.assertInstanceOf(activity, IEditingProvider.class, "missing IEditingProvider activity");
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_profile_edit, container, false);
		// Returning true consumes every touch on the root view, so touches do not fall through to
		// views beneath the dialog.
		view.setOnTouchListener((v, event) -> true);
		ButterKnife.bind(this, view);
		
		mPublicRBs = new RadioButtons(view, R.id.publicRadioBtn, R.id.privateRadioBtn);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		User user = mEditingProvider.getModifiableUser();
		
		mTitleET.setText(user.title());
		mDescriptionET.setText(user.description());
		// The toolbar shows the username, which this dialog does not edit.
		mToolbar.setTitle(user.username());
		
		prepareSocialHeader(mHeaderABL, mToolbar, ViewUtil.setGlideBmp(mImageIV, user), user.image(), user.cover(), (img, cov) -> {
				// Unlike the channel dialog, this callback does not reject an empty title:
				// trimOrNull's result is stored as it is, and the callback always returns true. A
				// null img or cov keeps the user's current image or cover.
				mEditingProvider.saveModifiedUser(user
					.title(Util.trimOrNull(mTitleET.getText().toString()))
					.description(Util.trimOrNull(mDescriptionET.getText().toString()))
					.image(Check.ifNull(img, user.image()))
					.cover(Check.ifNull(cov, user.cover()))
					.pub(mPublicRBs.checked() == R.id.publicRadioBtn)
				);
			return true;
		});

		prepareUploadButtons(mImageBtn, R.string.title_cropProfileImage, mCoverBtn, R.string.title_cropProfileCover);
		
		// The radio group starts from the stored pub flag; the save callback reads it back as
		// whether publicRadioBtn is checked.
		mPublicRBs.check(user.pub() ? R.id.publicRadioBtn : R.id.privateRadioBtn);
	}
}
