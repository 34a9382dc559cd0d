/*
 * Drives sign-in and sign-up against UserApi. The do* methods check their input and report missing
 * fields through onError, then start an async call whose result goes to onSignupResponse or to a
 * handler for that call. Sign-up can take two steps: an answer of proceed-to-create stores create
 * params, and doSignupUsername completes them. Facebook login goes through LoginManager and needs
 * the activity to forward its results to onActivityResult. A successful sign-in stores the session
 * before onSigninSuccessful runs.
 */
package it.dalrivel.app.util;

import android.content.Intent;

import com.quaneria.dalrivel.api.UserApi;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.nominanuda.hyperapi.async.AsyncCall;
import com.nominanuda.web.http.Http401Exception;
import com.nominanuda.web.http.Http404Exception;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;
import com.nominanuda.zen.obj.wrap.Wrap;

import it.dalrivel.app.DalrivelApplication;
import it.dalrivel.app.R;
import it.dalrivel.app.session.SessionManagerClock;
import it.dalrivel.app.ui.LoginActivity;

import java.util.Arrays;

import javax.inject.Inject;

/**
 * Sign-up and sign-in calls for {@link LoginActivity}. Each do* method returns whether a call was
 * started; the outcome comes later through {@link ICallbacks}, on the main thread.
 */
public class LoginHelper {

	public interface ICallbacks {
		/** A new user must choose a username; the server suggests one. */
		void onSignupUsername(String usernameSuggestion);
		void onError(int messageResId, Object... params);
		/** The session is stored. */
		void onSigninSuccessful();
		void onSigninPasswordSent();
	}

	/**
	 * These fields are filled by the inject call in the constructor and can be used only after it.
	 */
	@Inject UserApi mUserApi;
	@Inject SessionManagerClock mSessionManagerClock;

	private final LoginActivity mActivity;
	private final ICallbacks mCallbacks;
	private final CallbackManager mFacebookCallbackManager = CallbackManager.Factory.create();
	/** From the sign-up answered "proceedtocreate", completed by the chosen username. */
	private UserApi.UserCreateParams mCreateParams;

	public LoginHelper(LoginActivity activity, ICallbacks callbacks) {
		mActivity = activity;
		mCallbacks = callbacks;
		DalrivelApplication.getDalrivelComponent().inject(this);

		// The Facebook result reaches this callback through mFacebookCallbackManager, which
		// onActivityResult feeds.
		LoginManager.getInstance().registerCallback(mFacebookCallbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				final AccessToken token = loginResult.getAccessToken();
				final UserApi.FbLoginParams params = Wrap.WF.wrap(UserApi.FbLoginParams.class)
					.accessToken(token.getToken())
					.userID(token.getUserId())
					.appVersion(DalrivelApplication.getAppVersion())
					.deviceUUID(DalrivelApplication.getAppUUID());
				// The Facebook token is exchanged for a sign-up answer, which is handled like a
				// password sign-up.
				call(a -> a.signupFacebook(params), LoginHelper.this::onSignupResponse);
			}

			@Override
			public void onCancel() {
				// Cancelling the Facebook dialog is reported as an error, not silently ignored.
				mCallbacks.onError(R.string.login_error_facebookCancelled);
			}

			@Override
			public void onError(FacebookException e) {
				mCallbacks.onError(R.string.toast_error_generic_details, e.getMessage());
			}
		});
	}

	public boolean doSignupCredentials(String principal, String password) {
		if (Util.isEmpty(principal) || Util.isEmpty(password)) {
			mCallbacks.onError(R.string.login_error_fieldsMissing);
			return false;
		}
		call(a -> a.signupPassword(passwordParams(principal, password)), this::onSignupResponse);
		return true;
	}

	public boolean doSignupUsername(String username, boolean termsAccepted, boolean newsletter) {
		// mCreateParams stays null until a sign-up answer has carried create params, so calling
		// this first is reported as missing fields.
		if (mCreateParams == null || Util.isEmpty(username)) {
			mCallbacks.onError(R.string.login_error_fieldsMissing);
			return false;
		}
		if (!termsAccepted) {
			mCallbacks.onError(R.string.login_error_termsNotAccepted);
			return false;
		}
		// The stored params gain the chosen username and the newsletter choice, then create is
		// called without an apikey.
		final UserApi.UserCreateParams params = mCreateParams.username(username).newsletter(newsletter);
		call(a -> a.create(null, params), this::onSignupResponse);
		return true;
	}

	public boolean doSigninCredentials(String principal, String password) {
		if (Util.isEmpty(principal) || Util.isEmpty(password)) {
			mCallbacks.onError(R.string.login_error_fieldsMissing);
			return false;
		}
		call(a -> a.signinPassword(passwordParams(principal, password)), response -> {
			// Success needs both ok set to true and a session; a null ok counts as failure.
			if (Boolean.TRUE.equals(response.ok()) && response.userSession() != null) {
				signedIn(response.userSession());
			} else {
				mCallbacks.onError(R.string.login_error_badCredentials);
			}
		});
		return true;
	}

	/**
	 * Asks the server to send a new password to the principal's email.
	 */
	public boolean doSigninPassword(String principal) {
		if (Util.isEmpty(principal)) {
			mCallbacks.onError(R.string.login_error_fieldsMissing);
			return false;
		}
		// The result of recoverPassword is not used. Returning the principal gives the async call
		// a value to pass on.
		call(a -> {
			a.recoverPassword(principal);
			return principal;
		}, p -> mCallbacks.onSigninPasswordSent());
		return true;
	}

	public void doFacebookSigninOrSignup() {
		// Opens the Facebook login flow, whose outcome comes back through the callback registered
		// in the constructor.
		LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile", "email"));
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * For signupPassword, signupFacebook and create. A "proceedtocreate" with feedback is a
	 * refused username.
	 */
	private void onSignupResponse(UserApi.SignupResponse response) {
		// String.valueOf turns a null state into the text null, which falls to the default branch
		// instead of throwing.
		switch (String.valueOf(response.state())) {
		case UserApi.SignupResponse.SIGNUP_STATUS__PROCEED_TO_CREATE:
			// The earlier params are kept when a retry answer carries none, so a refused username
			// can be retried.
			mCreateParams = Check.ifNull(response.createParams(), mCreateParams);
			if (response.feedback() != null) {
				mCallbacks.onError(feedbackMessage(response.feedback()));
			} else {
				mCallbacks.onSignupUsername(mCreateParams.username());
			}
			break;

		case UserApi.SignupResponse.SIGNUP_STATUS__SIGNED_IN:
			signedIn(response.userSession());
			break;

		default:
			// Any other state, including unknown ones, is mapped through the feedback text.
			mCallbacks.onError(feedbackMessage(response.feedback()));
			break;
		}
	}

	private void signedIn(UserApi.UserSession session) {
		// The session is stored before the listener hears of success.
		mSessionManagerClock.updateSession(session);
		mCallbacks.onSigninSuccessful();
	}

	private int feedbackMessage(String feedback) {
		// Null feedback becomes the text null and, like any unlisted value, gives the
		// bad-credentials message.
		switch (String.valueOf(feedback)) {
		case UserApi.UserModifyResponse.FEEDBACK__USERNAME_MALFORMED: return R.string.settings_error_usernameInvalid;
		case UserApi.UserModifyResponse.FEEDBACK__USERNAME_UNAVAILABLE: return R.string.settings_error_usernameExists;
		case UserApi.UserModifyResponse.FEEDBACK__EMAIL_MALFORMED: return R.string.settings_error_emailInvalid;
		case UserApi.UserModifyResponse.FEEDBACK__EMAIL_UNAVAILABLE: return R.string.settings_error_emailExists;
		case UserApi.UserModifyResponse.FEEDBACK__PASSWORD_MALFORMED: return R.string.settings_error_newPasswordInvalid;
		default: return R.string.login_error_badCredentials;
		}
	}

	private UserApi.PasswordLoginParams passwordParams(String principal, String password) {
		return Wrap.WF.wrap(UserApi.PasswordLoginParams.class)
			.principal(principal)
			.password(password)
			.appVersion(DalrivelApplication.getAppVersion())
			.deviceUUID(DalrivelApplication.getAppUUID());
	}

	private <T> void call(Util.Function<UserApi, T> call, Util.Consumer<T> onResult) {
		// Results go to onResult, and exceptions go to onException.
		new AsyncCall<>(mActivity, mUserApi, call, onResult, this::onException);
	}

	private void onException(Exception e) {
		// HTTP 404 and 401 get their own messages. Any other exception is shown through the API
		// error translator.
		if (e instanceof Http404Exception) {
			mCallbacks.onError(R.string.login_error_notFound);
		} else if (e instanceof Http401Exception) {
			mCallbacks.onError(R.string.login_error_badCredentials);
		} else {
			mCallbacks.onError(R.string.toast_error_generic_details,
				DalrivelApplication.getDalrivelComponent().getApiErrorTranslator().translate(e));
		}
	}
}
