/*
 * Starts from alice's stored key and checks how the session ends or changes. The tests cover
 * signing out from the drawer's last row, a key the server revokes mid-session, and a separator
 * row that takes no click. startToTheWall keeps the ActivityController so a test can deliver a new
 * intent to the running home and pause or resume it around another account's sign-in.
 */
package it.dalrivel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import it.dalrivel.app.AppTest;
import it.dalrivel.app.R;
import it.dalrivel.app.TestDalrivelApplication;
import it.dalrivel.app.util.PrefsHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The app starts with alice's session stored and shows her home wall. */
public class SessionTest extends AppTest {

	@BeforeClass
	public static void storedSession() {
		TestDalrivelApplication.storedApikey = "ak-alice";
	}

	private ActivityController<HomeActivity> homeController;

	/**
	 * Returns only once the wall holds more than one item, so scrolls and badge checks start from
	 * a loaded screen.
	 */
	private HomeActivity startToTheWall() {
		homeController = Robolectric.buildActivity(HomeActivity.class).setup().visible();
		HomeActivity home = homeController.get();
		RecyclerView wall = home.findViewById(R.id.recyclerView);
		waitFor(() -> wall.getAdapter() != null && wall.getAdapter().getItemCount() > 1);
		return home;
	}

	private static ViewGroup drawerRows(HomeActivity home) {
		return home.findViewById(R.id.drawerMenu_listView);
	}

	@Test
	public void signOutFromTheDrawersExitLeadsToSignIn() {
		HomeActivity home = startToTheWall();
		TextView badge = home.findViewById(R.id.drawerMenu_notificationsCount);
		waitFor(() -> badge.getText().toString().equals("3"));
		ViewGroup rows = drawerRows(home);
		rows.getChildAt(rows.getChildCount() - 1).performClick(); // Exit
		// Exit clears the key at once, before any new screen runs.
		assertNull(PrefsHelper.getSession(app()).apikey());

		Intent toHome = shadowOf(app()).getNextStartedActivity(); // singleTask: to the running home
		assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
		// Delivers the intent to the existing home through the controller, as the system does for
		// a singleTask activity. Home then opens login on its sign-in page.
		homeController.newIntent(toHome);
		LoginActivity login = startNext(LoginActivity.class).get();
		assertTrue(shows(login, login.getString(R.string.signin_credentials_title)));

		// another account signs in: back on home, the badge counts its notifications, not the last one's
		homeController.pause();
		((TextView) login.findViewById(R.id.login_principalEdit)).setText("bruno@example.com");
		((TextView) login.findViewById(R.id.login_passwordEdit)).setText("brunopass1");
		login.findViewById(R.id.login_actionBtn).performClick();
		waitFor(login::isFinishing);
		returnResult(home, login);
		// Resuming after the result is back makes home fetch the count again for bruno, whose
		// total is 1.
		homeController.resume();
		waitFor(() -> badge.getText().toString().equals("1"));
	}

	@Test
	public void aKeyRevokedMidSessionLeadsBackToLogin() {
		HomeActivity home = startToTheWall();
		synchronized (server().state()) {
			// Dropping the key from the server's table makes the next page request answer 401.
			server().state().apikeys.remove("ak-alice");
		}
		RecyclerView wall = home.findViewById(R.id.recyclerView);
		wall.scrollToPosition(wall.getAdapter().getItemCount() - 1); // pages on: 401
		// Peeking leaves the intent in place for startNext to take.
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		LoginActivity login = startNext(LoginActivity.class).get();
		// A revoked key reopens login on its sign-up page, while signing out opens it on sign-in.
		assertTrue(shows(login, login.getString(R.string.signup_credentials_title)));
	}

	@Test
	public void drawerSeparatorTakesNoClick() {
		HomeActivity home = startToTheWall();
		// The drawer has eleven children. performClick returns false when no listener ran, and no
		// activity is started.
		assertEquals(11, drawerRows(home).getChildCount());
		assertFalse(drawerRows(home).getChildAt(4).performClick()); // the separator after Channels
		assertNull(shadowOf(app()).peekNextStartedActivity());
	}
}
