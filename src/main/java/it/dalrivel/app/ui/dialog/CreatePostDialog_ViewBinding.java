package it.dalrivel.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.widget.ThreeStateImageView;

/**
 * AUTO GENERATED! DO NOT EDIT.
 *
 */
public class CreatePostDialog_ViewBinding implements Unbinder {
    private CreatePostDialog target;

    @UiThread
    public CreatePostDialog_ViewBinding(CreatePostDialog target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTV'", TextView.class);
        target.mPlayableVG = Utils.findRequiredViewAsType(source, R.id.playable, "field 'mPlayableVG'", ViewGroup.class);
        target.mPostTrackVG = Utils.findRequiredViewAsType(source, R.id.trackOption, "field 'mPostTrackVG'", ViewGroup.class);
        target.mPostTrackTV = Utils.findRequiredViewAsType(source, R.id.trackOption_value, "field 'mPostTrackTV'", TextView.class);
        target.mPostTrackSeparatorV = Utils.findRequiredView(source, R.id.trackOption_separator, "field 'mPostTrackSeparatorV'");
        target.mPostTargetVG = Utils.findRequiredViewAsType(source, R.id.targetsOption, "field 'mPostTargetVG'", ViewGroup.class);
        target.mPostTargetTV = Utils.findRequiredViewAsType(source, R.id.targetsOption_value, "field 'mPostTargetTV'", TextView.class);
        target.mIsPublicSW = Utils.findRequiredViewAsType(source, R.id.isPublicOption_switch, "field 'mIsPublicSW'", SwitchCompat.class);
        target.mIsPublicTV = Utils.findRequiredViewAsType(source, R.id.isPublicOption_info, "field 'mIsPublicTV'", TextView.class);
        target.mMoodBtnIV = Utils.findRequiredViewAsType(source, R.id.moodBtn, "field 'mMoodBtnIV'", ImageView.class);
        target.mFiltersBtnIV = Utils.findRequiredViewAsType(source, R.id.filtersBtn, "field 'mFiltersBtnIV'", ImageView.class);
        target.m3RecordingBtnIV = Utils.findRequiredViewAsType(source, R.id.recordingBtn, "field 'm3RecordingBtnIV'", ThreeStateImageView.class);
        target.m3RecordingPulseV = Utils.findRequiredView(source, R.id.recordingPulse, "field 'm3RecordingPulseV'");
        target.mRecordingTimeTV = Utils.findRequiredViewAsType(source, R.id.recordingTime, "field 'mRecordingTimeTV'", TextView.class);
        target.mDeleteBtnIV = Utils.findRequiredViewAsType(source, R.id.deleteBtn, "field 'mDeleteBtnIV'", ImageView.class);
        target.mUploadBtnTV = Utils.findRequiredViewAsType(source, R.id.uploadBtn, "field 'mUploadBtnTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreatePostDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTV = null;
        target.mPlayableVG = null;
        target.mPostTrackVG = null;
        target.mPostTrackTV = null;
        target.mPostTrackSeparatorV = null;
        target.mPostTargetVG = null;
        target.mPostTargetTV = null;
        target.mIsPublicSW = null;
        target.mIsPublicTV = null;
        target.mMoodBtnIV = null;
        target.mFiltersBtnIV = null;
        target.m3RecordingBtnIV = null;
        target.m3RecordingPulseV = null;
        target.mRecordingTimeTV = null;
        target.mDeleteBtnIV = null;
        target.mUploadBtnTV = null;
    }
}
