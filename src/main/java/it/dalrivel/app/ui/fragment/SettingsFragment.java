/*
 * Builds the settings screen from an XML preference resource and keeps the account entries
 * (username, email, password, newsletter, email verification) in step with the server through
 * UserApi. onCreate sets this fragment as the change listener of each entry and starts one async
 * summary fetch that fills them in. After that, onPreferenceChange sends each user edit as its own
 * async call. Every call passes the api key and user code from SessionManager, and each accepted
 * account change hands the returned session to SessionManagerClock. mUsername and mEmail hold the
 * last server-confirmed values, which the sync helpers restore after a rejected or failed change.
 */
package it.dalrivel.app.ui.fragment;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.quaneria.dalrivel.api.UserApi;
import com.quaneria.mantra.app.AlertDialogBuilder;
import com.quaneria.mantra.preference.PasswordPreference;
import com.quaneria.mantra.preference.PreferencesFragment;
import com.quaneria.mantra.preference.SummarizedTextPreference;
import com.nominanuda.hyperapi.async.AsyncCall;
import com.nominanuda.hyperapi.async.AsyncVoidCall;
import com.nominanuda.web.http.Http401Exception;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;

import it.dalrivel.app.DalrivelApplication;
import it.dalrivel.app.R;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.session.SessionManagerClock;

import javax.inject.Inject;

public class SettingsFragment extends PreferencesFragment implements Preference.OnPreferenceChangeListener {

	// ----------------------------------------- Attributes -----------------------------------------

	@Inject
	UserApi mUserApi;

	@Inject
	SessionManager mSessionManager;

	@Inject
	SessionManagerClock mSessionManagerClock;

	private SummarizedTextPreference mUsernamePreference;
	private SummarizedTextPreference mEmailPreference;
	private PasswordPreference mPasswordPreference;
	private CheckBoxPreference mNewsletterPreference;
	private Preference mEmailVerifyPreference;

	private PreferenceCategory mAccountPreferences;
	/**
	 * Last value confirmed by the summary or by an accepted change; used to skip unchanged edits
	 * and to roll the entry back on failure.
	 */
	private String mUsername;
	private String mEmail;

	// ------------------------------------- Fragment Lifecycle -------------------------------------

	@Override
	public void onCreate(Bundle state) {
		// Injection runs first so the UserApi and session fields are set before the listeners and
		// calls below use them.
		DalrivelApplication.injectSubclasses(this);
		super.onCreate(state);
		addPreferencesFromResource(R.xml.settings);

		// info
		Preference p = castPreference(R.string.key_settings_info_app);
		p.setSummary(DalrivelApplication.getAppVersion());

		// account
		mAccountPreferences = castPreference(R.string.key_settings_account);
		mUsernamePreference = castPreference(R.string.key_settings_account_username);
		mUsernamePreference.setOnPreferenceChangeListener(this);
		mEmailPreference = castPreference(R.string.key_settings_account_email);
		mEmailPreference.setOnPreferenceChangeListener(this);
		mPasswordPreference = castPreference(R.string.key_settings_account_password);
		mPasswordPreference.setOnPreferenceChangeListener(this);
		mNewsletterPreference = castPreference(R.string.key_settings_account_newsletter);
		mNewsletterPreference.setOnPreferenceChangeListener(this);
		mEmailVerifyPreference = castPreference(R.string.key_settings_account_email_verify);
		// Tapping the entry asks for confirmation first; only the OK button sends the verification
		// request, and its outcome is reported only by a toast.
		mEmailVerifyPreference.setOnPreferenceClickListener(pref -> {
			new AlertDialogBuilder(getActivity())
					.setTitle(R.string.dialog_settings_verifyEmail_title)
					.setMessage(R.string.dialog_settings_verifyEmail_message)
					.setPositiveButton(R.string.dialog_settings_verifyEmail_okBtn, (di, w) -> new AsyncVoidCall<>(this, mUserApi,
									api -> api.verifyEmail(mSessionManager.getApikey(), mSessionManager.getUserCode()),
									state3 -> DalrivelApplication.toast(R.string.toast_settings_verifyEmail_sent),
									e -> DalrivelApplication.toast(e)
							)
					)
					.setNegativeButton(R.string.dialog_cancelBtn, null)
					.show();
			return true;
		});

		// initial state and sync
		syncEmailVerified(true);
		new AsyncCall<>(this, mUserApi,
				api -> api.getSummary(mSessionManager.getApikey(), mSessionManager.getUserCode()),
				summary -> {
					syncUsername(summary.username());
					UserApi.UserSummary.Email email = summary.email();
					// With no email in the summary, both the email text and the verify entry are
					// left as they are.
					if ( email != null ) {
						syncEmail(email.address());
						syncEmailVerified(email.isValid());
					}
					syncNewsletter(summary.newsletter());
				},
				e -> DalrivelApplication.toast(e)
		);
	}

	// ------------------------------------------ Helpers -------------------------------------------

	private void syncUsername(@Nullable String username) {
		// A null argument keeps the previous value, so syncUsername(null) puts the last confirmed
		// name back into the entry after a rejected change.
		mUsername = Check.ifNull(username, mUsername);
		mUsernamePreference.setText(mUsername);
	}

	private void syncEmail(@Nullable String email) {
		mEmail = Check.ifNull(email, mEmail);
		mEmailPreference.setText(mEmail);
	}

	private void syncEmailVerified(boolean verified) {
		if ( verified ) {
			mAccountPreferences.removePreference(mEmailVerifyPreference);
		} else {
			mAccountPreferences.addPreference(mEmailVerifyPreference);
		}
	}

	private void syncNewsletter(@Nullable Boolean newsletter) {
		// Null counts as unchecked.
		mNewsletterPreference.setChecked(Boolean.TRUE.equals(newsletter));
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if ( preference.equals(mUsernamePreference) ) {
			String username = Util.cast(newValue);
			// Returning false rejects a blank name, so the entry keeps its old text; a non-blank
			// name returns true and shows at once, before the server answers.
			if ( Util.isBlank(username) ) {
				mUsernamePreference.showError(R.string.settings_error_usernameInvalid);
				return false;
			} else if ( !username.equals(mUsername) ) {
				new AsyncCall<>(this, mUserApi,
						api -> api.setUsername(mSessionManager.getApikey(), mSessionManager.getUserCode(), username),
						userSessionResponse -> {
							if ( userSessionResponse.ok() ) {
								mSessionManagerClock.updateSession(userSessionResponse.userSession());
								syncUsername(username);
								DalrivelApplication.toast(R.string.toast_settings_username_updated);
							} else {
								// The entry already shows the rejected name, so the last confirmed
								// one is put back.
								syncUsername(null);
								// A null feedback becomes the empty string and, like any code not
								// listed, shows no toast.
								switch ( Check.ifNull(userSessionResponse.feedback(), "") ) {
									case "username_malformed":
										DalrivelApplication.toast(R.string.settings_error_usernameInvalid);
										break;
									case "username_unavailable":
										DalrivelApplication.toast(R.string.settings_error_usernameExists);
										break;
								}
							}
						},
						e -> {
							syncUsername(null);
							DalrivelApplication.toast(e);
						}
				);
			}
			return true;
		}

		if ( preference.equals(mEmailPreference) ) {
			String email = Util.cast(newValue);
			if ( Util.isBlank(email) ) {
				mEmailPreference.showError(R.string.settings_error_emailInvalid);
				return false;
			} else if ( !email.equals(mEmail) ) {
				new AsyncCall<>(this, mUserApi,
						api -> api.setEmail(mSessionManager.getApikey(), mSessionManager.getUserCode(), email),
						userSessionResponse -> {
							if ( userSessionResponse.ok() ) {
								mSessionManagerClock.updateSession(userSessionResponse.userSession());
								syncEmail(email);
								// A new address starts out unverified, so the verify entry is
								// shown again.
								syncEmailVerified(false);
								DalrivelApplication.toast(R.string.toast_settings_email_updated);
							} else {
								syncEmail(null);
								switch ( Check.ifNull(userSessionResponse.feedback(), "") ) {
									case "email_malformed":
										DalrivelApplication.toast(R.string.settings_error_emailInvalid);
										break;
									case "email_unavailable":
										DalrivelApplication.toast(R.string.settings_error_emailExists);
										break;
								}
							}
						},
						e -> {
							syncEmail(null);
							DalrivelApplication.toast(e);
						}
				);
			}
			return true;
		}

		if ( preference.equals(mPasswordPreference) ) {
			// The pair holds the old password in first and the new one in second, as the error
			// messages below show; a mismatched confirmation comes as null.
			Pair<String, String> pass = Util.cast(newValue);
			// Checks run in order: an empty old password first, then a null pair or an empty new
			// password.
			if ( pass != null && !Util.notEmpty(pass.first) ) {
				mPasswordPreference.showError(R.string.settings_error_oldPasswordInvalid);
				return false;
			} else if ( pass == null || !Util.notEmpty(pass.second) ) {
				mPasswordPreference.showError(R.string.settings_error_newPasswordInvalid);
				return false;
			} else if ( !pass.first.equals(pass.second) ) {
				new AsyncCall<>(this, mUserApi,
						api -> api.setPassword(mSessionManager.getApikey(), mSessionManager.getUserCode(), pass.second, pass.first),
						userSessionResponse -> {
							if ( userSessionResponse.ok() ) {
								mSessionManagerClock.updateSession(userSessionResponse.userSession());
								DalrivelApplication.toast(R.string.toast_settings_password_updated);
							} else switch ( Check.ifNull(userSessionResponse.feedback(), "") ) {
								case "password_malformed":
									DalrivelApplication.toast(R.string.settings_error_newPasswordInvalid);
									break;
							}
						},
						e -> {
							// A 401 here is read as a wrong old password.
							if ( e instanceof Http401Exception ) {
								DalrivelApplication.toast(R.string.settings_error_oldPasswordInvalid);
							} else {
								DalrivelApplication.toast(e);
							}
						}
				);
			}
			return true;
		}

		if ( preference.equals(mNewsletterPreference) ) {
			Boolean newsletter = Boolean.TRUE.equals(newValue);
			new AsyncVoidCall<>(this, mUserApi,
					api -> api.setNewsletter(mSessionManager.getApikey(), mSessionManager.getUserCode(), newsletter),
					state -> syncNewsletter(newsletter),
					e -> DalrivelApplication.toast(e)
			);
			// Returning false leaves the checkbox as it was; it flips only after the server
			// accepts, through syncNewsletter in the success callback, and stays unchanged on
			// error.
			return false;
		}

		// Any other preference change is refused.
		return false;
	}

}
