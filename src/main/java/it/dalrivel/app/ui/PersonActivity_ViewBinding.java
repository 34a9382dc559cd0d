/*
 * Binds PersonActivity's view fields to views in its layout, by view id. The constructor fills
 * each field after the superclass binding has run, and unbind clears them in the same way. The
 * one-argument constructor binds against the activity window's decor view.
 */
package it.dalrivel.app.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import it.dalrivel.app.R;

public class PersonActivity_ViewBinding extends AbsSocialActivity_ViewBinding {
	private PersonActivity target;

	@UiThread
	public PersonActivity_ViewBinding(PersonActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PersonActivity_ViewBinding(PersonActivity target, View source) {
		// The superclass binds its own fields first, so they are set before this class's fields.
		super(target, source);

		this.target = target;

		// Each findRequired call fails with an error naming the field when the id is not in the
		// layout, so every field set here is non-null after construction.
		target.mImageIV = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageIV'", ImageView.class);
		target.mFollowersV = Utils.findRequiredView(source, R.id.followers, "field 'mFollowersV'");
		target.mFollowersCountTV = Utils.findRequiredViewAsType(source, R.id.followers_count, "field 'mFollowersCountTV'", TextView.class);
		target.mFollowersLabelTV = Utils.findRequiredViewAsType(source, R.id.followers_label, "field 'mFollowersLabelTV'", TextView.class);
		target.mFollowingsV = Utils.findRequiredView(source, R.id.followings, "field 'mFollowingsV'");
		target.mFollowingsCountTV = Utils.findRequiredViewAsType(source, R.id.followings_count, "field 'mFollowingsCountTV'", TextView.class);
		target.mFollowingsLabelTV = Utils.findRequiredViewAsType(source, R.id.followings_label, "field 'mFollowingsLabelTV'", TextView.class);
		target.mTitleVG = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleVG'", ViewGroup.class);
		target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleTV'", TextView.class);
		target.mTitleIV = Utils.findRequiredViewAsType(source, R.id.title_icon, "field 'mTitleIV'", ImageView.class);
		target.mDescriptionTV = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescriptionTV'", TextView.class);
	}

	@Override
	public void unbind() {
		PersonActivity target = this.target;
		// A second unbind throws, because the target reference is cleared on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mImageIV = null;
		target.mFollowersV = null;
		target.mFollowersCountTV = null;
		target.mFollowersLabelTV = null;
		target.mFollowingsV = null;
		target.mFollowingsCountTV = null;
		target.mFollowingsLabelTV = null;
		target.mTitleVG = null;
		target.mTitleTV = null;
		target.mTitleIV = null;
		target.mDescriptionTV = null;

		// The superclass is unbound last, after this class's fields are cleared.
		super.unbind();
	}
}
