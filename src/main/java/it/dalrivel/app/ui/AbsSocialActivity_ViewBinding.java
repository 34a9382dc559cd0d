/*
 * Butter Knife binding for AbsSocialActivity's header, title view, action frame and action button,
 * layered on the tabs binding. The constructor binds after the parent has bound its views. unbind
 * clears these four fields and then lets the parent clear its own, and a second unbind throws.
 */
package it.dalrivel.app.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.widget.DalrivelAppBarLayout;
import it.dalrivel.app.ui.widget.ThreeStateButton;

public class AbsSocialActivity_ViewBinding extends AbsTabsActivity_ViewBinding {
  private AbsSocialActivity target;

  @UiThread
  public AbsSocialActivity_ViewBinding(AbsSocialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbsSocialActivity_ViewBinding(AbsSocialActivity target, View source) {
    super(target, source);

    this.target = target;

    // Required views throw when missing from source; the title and action frame use optional
    // lookups and can end up null.
    target.mDalrivelABL = Utils.findRequiredViewAsType(source, R.id.header, "field 'mDalrivelABL'", DalrivelAppBarLayout.class);
    target.mTitleTV = Utils.findOptionalViewAsType(source, R.id.header_title, "field 'mTitleTV'", TextView.class);
    target.mActionFL = Utils.findOptionalViewAsType(source, R.id.action, "field 'mActionFL'", FrameLayout.class);
    target.m3ActionBtn = Utils.findRequiredViewAsType(source, R.id.actionBtn, "field 'm3ActionBtn'", ThreeStateButton.class);
  }

  @Override
  public void unbind() {
    AbsSocialActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDalrivelABL = null;
    target.mTitleTV = null;
    target.mActionFL = null;
    target.m3ActionBtn = null;

    // The parent's fields are released only after this class's fields are cleared.
    super.unbind();
  }
}
