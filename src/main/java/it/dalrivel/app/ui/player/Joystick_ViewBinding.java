/*
 * Connects a Joystick's annotated fields to views found under a source view, loads its waiting
 * animation from the source's context, and clears the view fields on unbind.
 */
package it.dalrivel.app.ui.player;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.widget.ThreeStateImageView;

public class Joystick_ViewBinding implements Unbinder {
	private Joystick target;

	@UiThread
	public Joystick_ViewBinding(Joystick target, View source) {
		this.target = target;

		// Each lookup fails if the id is missing under source or the view has another type, so the
		// layout must contain all five views.
		target.m3PlauseBtnIV = Utils.findRequiredViewAsType(source, R.id.player_joystick_plauseBtn, "field 'm3PlauseBtnIV'", ThreeStateImageView.class);
		target.mPlauseUpIV = Utils.findRequiredViewAsType(source, R.id.player_joystick_plause_up, "field 'mPlauseUpIV'", ImageView.class);
		target.mPlauseDownIV = Utils.findRequiredViewAsType(source, R.id.player_joystick_plause_down, "field 'mPlauseDownIV'", ImageView.class);
		target.mPlausePrevIV = Utils.findRequiredViewAsType(source, R.id.player_joystick_plause_prev, "field 'mPlausePrevIV'", ImageView.class);
		target.mPlauseNextIV = Utils.findRequiredViewAsType(source, R.id.player_joystick_plause_next, "field 'mPlauseNextIV'", ImageView.class);

		Context context = source.getContext();
		// The rotation animation is loaded anew for each binding.
		target.m3PlauseWaitingAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate);
	}


	@Override
	@CallSuper
	public void unbind() {
		Joystick target = this.target;
		// A second unbind throws, because the first call drops the target reference.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.m3PlauseBtnIV = null;
		target.mPlauseUpIV = null;
		target.mPlauseDownIV = null;
		target.mPlausePrevIV = null;
		target.mPlauseNextIV = null;
	}
}
