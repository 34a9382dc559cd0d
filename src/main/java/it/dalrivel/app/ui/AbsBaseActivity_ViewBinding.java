/*
 * Links AbsBaseActivity to its views. The constructor finds R.id.toolbar in the given root and
 * stores it in mToolbar. unbind clears that field and can run only once.
 */
package it.dalrivel.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dalrivel.app.R;

/**
 * Root of the activity bindings. The toolbar is optional: screens without one leave it null.
 */
public class AbsBaseActivity_ViewBinding implements Unbinder {
  private AbsBaseActivity target;

  @UiThread
  public AbsBaseActivity_ViewBinding(AbsBaseActivity target) {
    // Without an explicit root the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbsBaseActivity_ViewBinding(AbsBaseActivity target, View source) {
    this.target = target;

    // Returns null instead of throwing when the layout has no toolbar.
    target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsBaseActivity target = this.target;
    // A second unbind throws, since target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
