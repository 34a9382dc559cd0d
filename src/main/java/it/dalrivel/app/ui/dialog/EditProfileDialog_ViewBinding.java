package it.dalrivel.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.widget.DalrivelAppBarLayout;

/**
 * AUTO GENERATED! DO NOT EDIT.
 *
 */
public class EditProfileDialog_ViewBinding implements Unbinder {
    private EditProfileDialog target;

    @UiThread
    public EditProfileDialog_ViewBinding(EditProfileDialog target, View source) {
        this.target = target;

        target.mHeaderABL = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeaderABL'", DalrivelAppBarLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTitleET = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleET'", EditText.class);
        target.mDescriptionET = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescriptionET'", EditText.class);
        target.mImageIV = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageIV'", ImageView.class);
        target.mImageBtn = Utils.findRequiredViewAsType(source, R.id.imageBtn, "field 'mImageBtn'", Button.class);
        target.mCoverBtn = Utils.findRequiredViewAsType(source, R.id.coverBtn, "field 'mCoverBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditProfileDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderABL = null;
        target.mToolbar = null;
        target.mTitleET = null;
        target.mDescriptionET = null;
        target.mImageIV = null;
        target.mImageBtn = null;
        target.mCoverBtn = null;
    }
}
