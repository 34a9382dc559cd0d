/*
 * Edits a Channel supplied by the host activity, or a new one when ARGS_IS_CREATION is true.
 * onCreateView binds the layout and builds the radio groups. onActivityCreated then fills the
 * fields from getModifiableChannel and hands prepareSocialHeader a save callback, which writes the
 * edited values onto the channel and passes it to saveModifiedChannel. For an existing channel it
 * also asks for confirmation before the channel can become unfollowable and before removeChannel
 * runs.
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

import com.quaneria.dalrivel.model.Channel;
import com.quaneria.mantra.app.AlertDialogBuilder;
import com.quaneria.mantra.util.ViewUtil;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.util.RadioButtons;
import it.dalrivel.app.ui.widget.DalrivelAppBarLayout;

public class EditChannelDialog extends AbsEditSocialDialog {
	/**
	 * Bundle key read in onActivityCreated; when the key or the whole arguments bundle is absent,
	 * the channel is treated as already existing.
	 */
	public static final String ARGS_IS_CREATION = "it.dalrivel.app.ui.dialog.EditChannelDialog.ARGS_IS_CREATION";
	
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
	@BindView(R.id.removeBtn)
	Button mRemoveBtn;
	
	/**
	 * Two-button groups created in onCreateView, so they exist only once the view has been
	 * inflated.
	 */
	private RadioButtons mFollowableRBs;
	private RadioButtons mJoinableRBs;

	/**
	 * Host activity, set in onAttach; every read, save and remove of the channel goes through it.
	 */
	private IEditingProvider mEditingProvider;
	
	public interface IEditingProvider {
		Channel getModifiableChannel();
		void saveModifiedChannel(Channel channel);
		void removeChannel(Channel channel);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fails with the given message when the host activity does not implement IEditingProvider,
		// so later code can rely on the field being set.
		mEditingProvider = Check.illegalstate.assertInstanceOf(activity, IEditingProvider.class, "missing IEditingProvider activity");
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_channel_edit, container, false);
		// Returning true consumes every touch on the root view, so touches on empty areas do not
		// fall through to views beneath the dialog.
		view.setOnTouchListener((v, event) -> true);
		ButterKnife.bind(this, view);
		
		mFollowableRBs = new RadioButtons(view, R.id.followableRadioBtn, R.id.unfollowableRadioBtn);
		mJoinableRBs = new RadioButtons(view, R.id.joinableRadioBtn, R.id.unjoinableRadioBtn);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		Channel channel = mEditingProvider.getModifiableChannel();
		boolean isCreation = Check.ifNotNullApplyElse(getArguments(), b -> b.getBoolean(ARGS_IS_CREATION, false), false);
		
		mTitleET.setText(channel.title());
		mDescriptionET.setText(channel.description());
		
		prepareSocialHeader(mHeaderABL, mToolbar, ViewUtil.setGlideBmp(mImageIV, channel), channel.image(), channel.cover(), (img, cov) -> {
			String title = Util.trimOrNull(mTitleET.getText().toString());
			// Only a title that trimOrNull leaves non-null is saved; otherwise a toast is shown,
			// nothing is saved and the callback returns false. A null img or cov keeps the
			// channel's current image or cover.
			if (title != null) {
				mEditingProvider.saveModifiedChannel(channel
					.title(title)
					.description(Util.trimOrNull(mDescriptionET.getText().toString()))
					.image(Check.ifNull(img, channel.image()))
					.cover(Check.ifNull(cov, channel.cover()))
					.followable(mFollowableRBs.checked() == R.id.followableRadioBtn)
					.joinable(mJoinableRBs.checked() == R.id.joinableRadioBtn)
				);
				return true;
			} else {
				toast(R.string.toast_editChannel_titleInvalid);
				return false;
			}
		});

		prepareUploadButtons(mImageBtn, R.string.title_cropChannelImage, mCoverBtn, R.string.title_cropChannelCover);
		
		// Both radio groups start from the channel's stored flags, and this happens before the
		// confirmation hook below is attached.
		mFollowableRBs.check(channel.followable() ? R.id.followableRadioBtn : R.id.unfollowableRadioBtn);
		mJoinableRBs.check(channel.joinable() ? R.id.joinableRadioBtn : R.id.unjoinableRadioBtn);
		
		if (!isCreation) {
			if (channel.followable()) {
				// This applies only to an existing channel that is currently followable. Choosing
				// unfollowable shows an alert, and the runnable that applies the choice runs only
				// from the alert's positive button; Cancel has no listener, so it leaves the
				// runnable unrun.
				mFollowableRBs.onCheck(R.id.unfollowableRadioBtn, runnable -> {
					new AlertDialogBuilder(getActivity())
						.setTitle(R.string.dialog_channel_confirmUnfollowable_title)
						.setMessage(R.string.dialog_channel_confirmUnfollowable_message)
						.setPositiveButton(R.string.dialog_channel_confirmUnfollowable_okBtn, (dialog, id) -> {
							runnable.run();
						})
						.setNegativeButton(R.string.dialog_cancelBtn, null)
						.show();
				});
			}
			
			// Removal is wired only when editing an existing channel, and removeChannel is called
			// only after the user confirms.
			ViewUtil.setOnClickListener(mRemoveBtn, v ->
				new AlertDialogBuilder(getActivity())
					.setMessage(R.string.dialog_channel_confirmRemove_message)
					.setPositiveButton(R.string.dialog_channel_confirmRemove_okBtn, (dialog, id) -> {
						mEditingProvider.removeChannel(channel);
					})
					.setNegativeButton(R.string.dialog_cancelBtn, null)
					.show()
			);
		}
	}
}
