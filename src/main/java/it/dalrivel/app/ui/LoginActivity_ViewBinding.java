/*
 * Binds LoginActivity's three outer views and its Snackbar colour after the AbsBaseActivity
 * binding has done its part, and clears the views again on unbind. All three views are required,
 * so a layout missing one makes construction throw.
 */
package it.dalrivel.app.ui;

import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import it.dalrivel.app.R;

public class LoginActivity_ViewBinding extends AbsBaseActivity_ViewBinding {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRootV = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRootV'", FrameLayout.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.login_title, "field 'mTitleTV'", TextView.class);
    target.mRootFL = Utils.findRequiredViewAsType(source, R.id.login_root, "field 'mRootFL'", FrameLayout.class);
    // The colour is resolved once from the source view's context; being an int, unbind leaves it
    // in place.
    target.mSnackbarColor = ContextCompat.getColor(source.getContext(), R.color.dalrivelOrange);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws instead of clearing twice.
    this.target = null;

    target.mRootV = null;
    target.mTitleTV = null;
    target.mRootFL = null;

    super.unbind();
  }
}
