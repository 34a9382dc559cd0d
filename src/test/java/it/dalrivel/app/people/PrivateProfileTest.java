/*
 * Drives the followers screen of the signed-in user's own profile. It accepts a pending follower,
 * then removes an existing one, and checks each change through the toast and through the follow
 * relation that the test reads back.
 */
package it.dalrivel.app.people;

import static it.dalrivel.app.people.PeopleTest.follow;
import static it.dalrivel.app.people.PeopleTest.ownProfile;
import static it.dalrivel.app.people.PeopleTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import it.dalrivel.app.AppTest;
import it.dalrivel.app.R;
import it.dalrivel.app.TestDalrivelApplication;
import it.dalrivel.app.ui.PersonFollowersActivity;

import org.junit.BeforeClass;
import org.junit.Test;

/** Bruno's private profile: his followers and the requests to follow him. */
public class PrivateProfileTest extends AppTest {

	@BeforeClass
	public static void storedSession() {
		// @BeforeClass sets this static field once, before any test in the class runs.
		TestDalrivelApplication.storedApikey = "ak-bruno";
	}

	@Test
	public void acceptAPendingFollowerAndRemoveAFollower() {
		ownProfile().findViewById(R.id.followers).performClick();
		PersonFollowersActivity followers = startNext(PersonFollowersActivity.class).get();
		row(followers, "dario").findViewById(R.id.user_actionBtn).performClick();
		confirm();
		waitFor(() -> "true".equals(follow("14", "12")));
		assertToast("dario now follows you");

		row(followers, "alice").findViewById(R.id.user_actionBtn).performClick();
		confirm();
		waitFor(() -> !shows(followers, "alice"));
		assertToast("alice removed from your followers");
		// After removal there is no relation left: follow gives null, not "false".
		assertNull(follow("11", "12"));
	}
}
