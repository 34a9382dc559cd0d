/*
 * Binds the views of one login page into a LoginActivity.LoginFields holder, searching the given
 * source view. Every lookup is optional: an id missing from the current page layout leaves that
 * field null instead of failing. This lets one holder type serve every page. unbind nulls all
 * eight fields and may run only once; this binding has no parent level to call.
 */
package it.dalrivel.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dalrivel.app.R;

public class LoginActivity$LoginFields_ViewBinding implements Unbinder {
  private LoginActivity.LoginFields target;

  @UiThread
  public LoginActivity$LoginFields_ViewBinding(LoginActivity.LoginFields target, View source) {
    this.target = target;

    // An absent id yields null, but a view found under one of these ids with a different type
    // still fails the cast and throws.
    target.mActionBtn = Utils.findOptionalViewAsType(source, R.id.login_actionBtn, "field 'mActionBtn'", Button.class);
    target.mPrincipalET = Utils.findOptionalViewAsType(source, R.id.login_principalEdit, "field 'mPrincipalET'", TextInputEditText.class);
    target.mPasswordET = Utils.findOptionalViewAsType(source, R.id.login_passwordEdit, "field 'mPasswordET'", TextInputEditText.class);
    target.mPasswordBtn = Utils.findOptionalViewAsType(source, R.id.signin_passwordBtn, "field 'mPasswordBtn'", TextView.class);
    target.mTermsCheck = Utils.findOptionalViewAsType(source, R.id.signup_termsCheck, "field 'mTermsCheck'", CheckBox.class);
    target.mNewsletterCheck = Utils.findOptionalViewAsType(source, R.id.signup_newsletterCheck, "field 'mNewsletterCheck'", CheckBox.class);
    target.mFacebookBtn = Utils.findOptionalViewAsType(source, R.id.login_facebookBtn, "field 'mFacebookBtn'", Button.class);
    target.mFooterTV = Utils.findOptionalViewAsType(source, R.id.login_footer, "field 'mFooterTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity.LoginFields target = this.target;
    // The first unbind clears target, so any later call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBtn = null;
    target.mPrincipalET = null;
    target.mPasswordET = null;
    target.mPasswordBtn = null;
    target.mTermsCheck = null;
    target.mNewsletterCheck = null;
    target.mFacebookBtn = null;
    target.mFooterTV = null;
  }
}
