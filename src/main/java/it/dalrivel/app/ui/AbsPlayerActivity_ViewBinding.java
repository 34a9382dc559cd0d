/*
 * Binds the player views of AbsPlayerActivity by resource id after the base class binds its own
 * views, and clears them again in unbind. Every lookup is required, so a layout that is missing
 * any of these ids, or has the wrong view type for one, fails at binding time instead of leaving a
 * null field.
 */
package it.dalrivel.app.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.widget.ThreeStateImageView;

public class AbsPlayerActivity_ViewBinding extends AbsBaseActivity_ViewBinding {
  private AbsPlayerActivity target;

  @UiThread
  public AbsPlayerActivity_ViewBinding(AbsPlayerActivity target) {
    // Without an explicit root, views are looked up in the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbsPlayerActivity_ViewBinding(AbsPlayerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mPlayerBarV = Utils.findRequiredView(source, R.id.player_bar, "field 'mPlayerBarV'");
    target.mPlayerPanelV = Utils.findRequiredView(source, R.id.player_panel, "field 'mPlayerPanelV'");
    target.mPlayerHeaderTV = Utils.findRequiredViewAsType(source, R.id.player_header, "field 'mPlayerHeaderTV'", TextView.class);
    target.mPlayerPostBtnIV = Utils.findRequiredViewAsType(source, R.id.player_postBtn, "field 'mPlayerPostBtnIV'", ImageView.class);
    target.mPlayerPrevBtnIV = Utils.findRequiredViewAsType(source, R.id.player_prevBtn, "field 'mPlayerPrevBtnIV'", ImageView.class);
    target.mPlayerNextBtnIV = Utils.findRequiredViewAsType(source, R.id.player_nextBtn, "field 'mPlayerNextBtnIV'", ImageView.class);
    target.mPlayerRepeatBtnIV = Utils.findRequiredViewAsType(source, R.id.player_repeatBtn, "field 'mPlayerRepeatBtnIV'", ThreeStateImageView.class);
    target.mPlayerShuffleBtnIV = Utils.findRequiredViewAsType(source, R.id.player_shuffleBtn, "field 'mPlayerShuffleBtnIV'", ThreeStateImageView.class);
    target.mPlayerRecyclerView = Utils.findRequiredViewAsType(source, R.id.player_recyclerView, "field 'mPlayerRecyclerView'", RecyclerView.class);
    target.mPlayerJoystickVG = Utils.findRequiredViewAsType(source, R.id.player_joystick, "field 'mPlayerJoystickVG'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    AbsPlayerActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are nulled before the base class clears its own, the reverse of the
    // constructor, which binds the base views first.
    target.mPlayerBarV = null;
    target.mPlayerPanelV = null;
    target.mPlayerHeaderTV = null;
    target.mPlayerPostBtnIV = null;
    target.mPlayerPrevBtnIV = null;
    target.mPlayerNextBtnIV = null;
    target.mPlayerRepeatBtnIV = null;
    target.mPlayerShuffleBtnIV = null;
    target.mPlayerRecyclerView = null;
    target.mPlayerJoystickVG = null;

    super.unbind();
  }
}
