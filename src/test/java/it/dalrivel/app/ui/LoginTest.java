/*
 * Drives the login screen with no stored key, so the home screen hands off to the login activity.
 * The tests cover two-step sign-up, sign-in, a wrong password, password recovery for known and
 * unknown addresses, and the Facebook button. Each test builds a fresh home, takes the login
 * activity it started, types into its fields and clicks its buttons. It then waits on the UI or
 * reads the in-process server's State under its lock. Login opens on its sign-up page, so the
 * sign-in and recovery paths first click the footer.
 */
package it.dalrivel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import it.dalrivel.app.AppTest;
import it.dalrivel.app.R;
import it.dalrivel.app.TestDalrivelApplication;
import it.dalrivel.app.util.PrefsHelper;
import it.dalrivel.server.State;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The app starts with no session: HomeActivity opens LoginActivity, on its sign-up page. */
public class LoginTest extends AppTest {

	@BeforeClass
	public static void noSession() {
		TestDalrivelApplication.storedApikey = null;
	}

	private HomeActivity home;

	/**
	 * Keeps the home in a field because signInReachesTheHomeWall returns the login's result to it
	 * and then checks its wall.
	 */
	private LoginActivity startToLogin() {
		home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
		return startNext(LoginActivity.class).get();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * Waits for the message text on the login screen, then checks that the activity is still open,
	 * so an error never passes as a finished login.
	 */
	private static void showsError(LoginActivity login, int messageResId) {
		waitFor(() -> shows(login, login.getString(messageResId)));
		assertFalse(login.isFinishing());
	}

	/**
	 * Assumes login is still on its first page, as startToLogin leaves it, since the footer click
	 * is what reaches the sign-in page.
	 */
	private static void signIn(LoginActivity login, String principal, String password) {
		click(login, R.id.login_footer); // sign-up page -> sign-in page
		type(login, R.id.login_principalEdit, principal);
		type(login, R.id.login_passwordEdit, password);
		click(login, R.id.login_actionBtn);
	}

	@Test
	public void signUpWithEmailThenUsernameTermsAndNewsletter() throws Exception {
		LoginActivity login = startToLogin();
		type(login, R.id.login_principalEdit, "zoe@example.com");
		type(login, R.id.login_passwordEdit, "zoepass1");
		click(login, R.id.login_actionBtn);
		// With an email address, the first step leads to the username page rather than finishing
		// sign-up.
		waitFor(() -> shows(login, login.getString(R.string.signup_username_title)));

		type(login, R.id.login_principalEdit, "zoe");
		((CheckBox) login.findViewById(R.id.signup_newsletterCheck)).setChecked(true);
		click(login, R.id.login_actionBtn);
		// With the newsletter ticked but the terms not, the action shows the terms error and login
		// stays open.
		showsError(login, R.string.login_error_termsNotAccepted);
		CheckBox terms = login.findViewById(R.id.signup_termsCheck);
		// The terms checkbox text carries clickable spans; index 1 is the second link, and its
		// click must start a view of the privacy URL.
		ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
		links[1].onClick(terms); // the privacy policy
		assertEquals(login.getString(R.string.url_privacy), shadowOf(login).getNextStartedActivity().getDataString());

		((CheckBox) login.findViewById(R.id.signup_termsCheck)).setChecked(true);
		click(login, R.id.login_actionBtn);
		waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		State state = server().state();
		synchronized (state) {
			// The new user is found by the username typed on the second page. It must carry the
			// first page's email, the newsletter choice, and the same key the app saved as its
			// session.
			JSONObject zoe = state.userByPrincipal("zoe");
			assertEquals("zoe@example.com", zoe.optString("email"));
			assertTrue(zoe.optBoolean("newsletter"));
			assertEquals(zoe.optString("apikey"), PrefsHelper.getSession(app()).apikey());
		}
	}

	@Test
	public void signInReachesTheHomeWall() {
		LoginActivity login = startToLogin();
		signIn(login, "alice@example.com", "alicepass1");
		waitFor(login::isFinishing);
		// Hands login's result back to home, which then loads its wall; the wait asks for more
		// than one item.
		returnResult(home, login);

		RecyclerView wall = home.findViewById(R.id.recyclerView);
		waitFor(() -> wall.getAdapter() != null && wall.getAdapter().getItemCount() > 1);
		assertEquals("ak-alice", PrefsHelper.getSession(app()).apikey());
		assertTrue(shows(home, "Northern Lights"));
	}

	@Test
	public void wrongPasswordShowsItsError() {
		LoginActivity login = startToLogin();
		signIn(login, "alice@example.com", "wrongpass");
		showsError(login, R.string.login_error_badCredentials);
		// A refused sign-in leaves no session key stored.
		assertEquals(null, PrefsHelper.getSession(app()).apikey());
	}

	@Test
	public void passwordRecoveryReachesTheSentPage() {
		LoginActivity login = startToLogin();
		click(login, R.id.login_footer);
		click(login, R.id.signin_passwordBtn);
		type(login, R.id.login_principalEdit, "alice@example.com");
		click(login, R.id.login_actionBtn);
		waitFor(() -> shows(login, login.getString(R.string.signin_passwordSent_title)));
		synchronized (server().state()) {
			// The server records each sent mail as the address and its kind joined by a bar.
			assertTrue(server().state().mails.contains("alice@example.com|recoverPassword"));
		}
		click(login, R.id.login_footer); // the sent page's footer leads back to sign-in
		assertTrue(shows(login, login.getString(R.string.signin_credentials_title)));
	}

	@Test
	public void recoveryOfAnUnknownEmailShowsNotFound() {
		LoginActivity login = startToLogin();
		click(login, R.id.login_footer);
		click(login, R.id.signin_passwordBtn);
		type(login, R.id.login_principalEdit, "nobody@example.com");
		click(login, R.id.login_actionBtn);
		// An address the server has no user for shows the not-found error and keeps login open.
		showsError(login, R.string.login_error_notFound);
	}

	@Test
	public void facebookSignInAnswersCancelled() {
		LoginActivity login = startToLogin();
		click(login, R.id.login_facebookBtn);
		showsError(login, R.string.login_error_facebookCancelled);
	}
}
