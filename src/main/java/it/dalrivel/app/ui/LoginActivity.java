/*
 * Runs a multi-page sign-up and sign-in screen, where each page is a layout swapped into one
 * container and selected by the private Mode enum. preparePage records the current mode and
 * re-inflates the container through inflateAndBind. It then wires that page's links and buttons
 * and returns a fresh LoginFields holder with the views the layout contains. Button clicks pass
 * the typed values to a LoginHelper, whose callbacks switch pages, show an error Snackbar or close
 * the activity with a result. The back key steps between pages and cancels from the sign-in
 * credentials page.
 */
package it.dalrivel.app.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaneria.mantra.util.ViewUtil;
import com.nominanuda.zen.common.Util;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.util.Loading;
import it.dalrivel.app.util.LoginHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginActivity extends AbsBaseActivity {

  private static final Logger LOG = LoggerFactory.getLogger(LoginActivity.class);

  /**
   * Views of the fixed outer layout; per-page views live in LoginFields instead, since they change
   * with every inflated page.
   */
  @BindView(R.id.root) FrameLayout mRootV;
  @BindView(R.id.login_title) TextView mTitleTV;
  @BindView(R.id.login_root) FrameLayout mRootFL;

  @BindColor(R.color.dalrivelOrange) int mSnackbarColor;

  private Loading mLoading;
  /**
   * Page currently shown, set by each preparePage and read later by the back key and by the action
   * button at click time.
   */
  private Mode mCurrentMode;
  private LoginHelper mLoginHelper;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // The content view is set before super.onCreate runs, so whatever the base class does there
    // already sees this layout.
    setContentView(R.layout.activity_login);

    super.onCreate(savedInstanceState);

    mLoading = new Loading(this);

    // Results come back through these callbacks: a username suggestion opens the prefilled
    // username page, errors show a Snackbar, success finishes with RESULT_OK and a sent password
    // opens the confirmation page.
    mLoginHelper = new LoginHelper(this, new LoginHelper.ICallbacks() {

      @Override
      public void onSignupUsername(String usernameSuggestion) {
        // preparePage returns the holder bound to the newly inflated page, so the suggestion goes
        // into that page's principal field.
        preparePage(Mode.SIGNUP_USERNAME).mPrincipalET.setText(usernameSuggestion);
      }

      @Override
      public void onError(int messageResId, Object... params) {
        showError(getString(messageResId, params));
      }

      @Override
      public void onSigninSuccessful() {
        finish(true);
      }

      @Override
      public void onSigninPasswordSent() {
        preparePage(Mode.SIGNIN_PASSWORD_SENT);
      }
    });

    // A reset session starts on the sign-in credentials page; otherwise the first page is sign-up
    // credentials.
    preparePage(mSessionManager.wasSessionResetted() ? Mode.SIGNIN_CREDENTIALS : Mode.SIGNUP_CREDENTIALS);
  }

  @Override
  public void onBackPressed() {
    // Sign-up credentials, password and password-sent pages go back to sign-in credentials; the
    // username page goes back to sign-up credentials; sign-in credentials reaches the default and
    // closes with RESULT_CANCELED.
    switch (mCurrentMode) {
      case SIGNUP_CREDENTIALS:
      case SIGNIN_PASSWORD:
      case SIGNIN_PASSWORD_SENT:
        preparePage(Mode.SIGNIN_CREDENTIALS);
        break;

      case SIGNUP_USERNAME:
        preparePage(Mode.SIGNUP_CREDENTIALS);
        break;

      default:
        finish(false);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Every activity result is forwarded to LoginHelper after the base class has handled it.
    mLoginHelper.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * ok maps to RESULT_OK and anything else to RESULT_CANCELED; the custom transition is applied
   * right after finish().
   */
  private void finish(boolean ok) {
    LOG.debug("finish and successful: {}", ok);

    setResult(ok ? RESULT_OK : RESULT_CANCELED);
    finish();
    overridePendingTransition(R.anim.zoom_in, R.anim.out_slide_up);
  }

  private LoginFields preparePage(Mode mode) {
    // Assigned before inflating, so the listeners created below, which read mCurrentMode when
    // clicked, act for this page.
    mCurrentMode = mode;

    LoginFields lf = inflateAndBind(mode);

    switch (mode) {
    case SIGNUP_CREDENTIALS:
      // setStarredBoldText returns the footer view, so the link to the sign-in flow is chained
      // onto it.
      ViewUtil.setStarredBoldText(lf.mFooterTV, R.string.signup_credentials_footer).setOnClickListener(v -> {
        preparePage(Mode.SIGNIN_CREDENTIALS);
      });
      break;

    case SIGNUP_USERNAME:
      // span.index() tells which marked segment of the terms checkbox text was tapped: 0 opens the
      // terms URL, 1 the privacy URL, and any other index does nothing.
      ViewUtil.setSpannedText(lf.mTermsCheck, span -> span.apply(new ClickableSpan() {

        @Override
        public void onClick(View widget) {
          switch (span.index()) {
          case 0: startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_terms)))); break;

          case 1: startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_privacy)))); break;

          default: break;
          }
        }
      }), '*', R.string.signup_username_termsCheck);
      break;

    case SIGNIN_CREDENTIALS:
      ViewUtil.setOnClickListener(lf.mPasswordBtn, v-> preparePage(Mode.SIGNIN_PASSWORD));

      ViewUtil.setStarredBoldText(lf.mFooterTV, R.string.signin_credentials_footer).setOnClickListener(v -> {
        preparePage(Mode.SIGNUP_CREDENTIALS);
      });
      break;

    case SIGNIN_PASSWORD_SENT:
      // The message view is looked up by id on the activity; tapping its bold marked segment moves
      // to the password page.
      ViewUtil.setSpannedText(R.id.login_message, this, span -> span.apply(new ClickableSpan() {

        @Override
        public void onClick(View widget) {
          preparePage(Mode.SIGNIN_PASSWORD);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
          ds.setTypeface(Typeface.DEFAULT_BOLD);
        }
      }), '*', R.string.signin_passwordSent_message);

    // The password-sent case above has no break, so it continues here and also gets this footer
    // linking back to sign-in credentials.
    case SIGNIN_PASSWORD:
      ViewUtil.setStarredBoldText(lf.mFooterTV, R.string.signin_password_footer).setOnClickListener(v-> preparePage(Mode.SIGNIN_CREDENTIALS));
      break;

    default:
      break;
    }

    // Each branch reads only the fields its layout binds. The principal goes through
    // Util.trimOrNull, while the password is passed exactly as typed.
    ViewUtil.setOnClickListener(lf.mActionBtn, v -> {
      boolean doing;

      switch (mCurrentMode) {
      case SIGNUP_CREDENTIALS: doing = mLoginHelper.doSignupCredentials(Util.trimOrNull(lf.mPrincipalET.getText().toString()), lf.mPasswordET.getText().toString()); break;

      case SIGNUP_USERNAME: doing = mLoginHelper.doSignupUsername(Util.trimOrNull(lf.mPrincipalET.getText().toString()), lf.mTermsCheck.isChecked(), lf.mNewsletterCheck.isChecked()); break;

      case SIGNIN_CREDENTIALS: doing = mLoginHelper.doSigninCredentials(Util.trimOrNull(lf.mPrincipalET.getText().toString()), lf.mPasswordET.getText().toString()); break;

      case SIGNIN_PASSWORD: doing = mLoginHelper.doSigninPassword(Util.trimOrNull(lf.mPrincipalET.getText().toString())); break;

      default: doing = false; break;
      }

      // doing is the helper's return value, or false for a mode without an action, and is handed
      // to the loading indicator unchanged.
      mLoading.show(doing);
    });

    ViewUtil.setOnClickListener(lf.mFacebookBtn, v -> {
      mLoginHelper.doFacebookSigninOrSignup();
      mLoading.show();
    });

    // Any loading indicator left over from the previous page is hidden once the new page is wired.
    mLoading.hide();

    return lf;
  }

  private void showError(String message) {
    // The loading indicator is hidden first so the error is not shown over a pending spinner;
    // tapping the Snackbar dismisses it early.
    mLoading.hide();

    Snackbar sb = Snackbar.make(mRootV, message, Snackbar.LENGTH_LONG);
    View v = sb.getView();
    v.setBackgroundColor(mSnackbarColor);
    v.setOnClickListener(w -> sb.dismiss());
    sb.show();
  }

  /**
   * removeAllViews drops the previous page, so an older LoginFields holder is left pointing at
   * detached views; the new holder is bound against the container.
   */
  private LoginFields inflateAndBind(Mode mode) {
    mRootFL.removeAllViews();
    mTitleTV.setText(mode.title());
    inflateInto(mode.layout(), mRootFL);

    LoginFields lf = new LoginFields();
    ButterKnife.bind(lf, mRootFL);

    return lf;
  }

  /**
   * Each constant maps to a page title and a page layout; the order of constants has no effect
   * here.
   */
  private enum Mode {
    SIGNUP_CREDENTIALS,
    SIGNUP_USERNAME,
    SIGNIN_CREDENTIALS,
    SIGNIN_PASSWORD,
    SIGNIN_PASSWORD_SENT;

    private int title() {
      switch (this) {
      case SIGNUP_CREDENTIALS: return R.string.signup_credentials_title;
      case SIGNUP_USERNAME: return R.string.signup_username_title;
      case SIGNIN_CREDENTIALS: return R.string.signin_credentials_title;
      case SIGNIN_PASSWORD: return R.string.signin_password_title;
      case SIGNIN_PASSWORD_SENT: return R.string.signin_passwordSent_title;
      // Every constant has its own case, so this default is not reached by any current value.
      default: return 0;
      }
    }

    private int layout() {
      switch (this) {
      case SIGNUP_CREDENTIALS: return R.layout.activity_login__signup_credentials;
      case SIGNUP_USERNAME: return R.layout.activity_login__signup_username;
      case SIGNIN_CREDENTIALS: return R.layout.activity_login__signin_credentials;
      case SIGNIN_PASSWORD: return R.layout.activity_login__signin_password;
      case SIGNIN_PASSWORD_SENT: return R.layout.activity_login__signin_password_sent;
      default: return 0;
      }
    }
  }

  static class LoginFields {
    @Nullable @BindView(R.id.signin_passwordBtn) TextView mPasswordBtn;
    @Nullable @BindView(R.id.login_facebookBtn) Button mFacebookBtn;
    @Nullable @BindView(R.id.login_actionBtn) Button mActionBtn;

    @Nullable @BindView(R.id.login_principalEdit) TextInputEditText mPrincipalET;
    @Nullable @BindView(R.id.login_passwordEdit) TextInputEditText mPasswordET;

    @Nullable @BindView(R.id.login_footer) TextView mFooterTV;

    @Nullable @BindView(R.id.signup_termsCheck) CheckBox mTermsCheck;
    @Nullable @BindView(R.id.signup_newsletterCheck) CheckBox mNewsletterCheck;
  }



}
