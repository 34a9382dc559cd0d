/*
 * Looks up the ViewPager of a ReleaseActivity by id and stores it; unbind clears it before the
 * superclass releases its own views, and throws if called again.
 */
package it.dalrivel.app.ui;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import it.dalrivel.app.R;

public class ReleaseActivity_ViewBinding extends AbsPlayerActivity_ViewBinding {
  private ReleaseActivity target;

  @UiThread
  public ReleaseActivity_ViewBinding(ReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseActivity_ViewBinding(ReleaseActivity target, View source) {
    super(target, source);

    this.target = target;

    // The view must exist and be a ViewPager, otherwise this throws, naming the field.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ReleaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;

    super.unbind();
  }
}
