/*
 * Starts the home screen with only an API key stored and checks that the wall loads and that the
 * refresh on start fills in the stored session's user.
 */
package it.dalrivel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import it.dalrivel.app.ui.HomeActivity;
import it.dalrivel.app.util.PrefsHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

	@BeforeClass
	public static void storedSession() {
		// Set before the class's application starts, so onCreate stores a session holding just
		// this key.
		TestDalrivelApplication.storedApikey = "ak-alice";
	}

	@Test
	public void startsToTheHomeWallWithAStoredSession() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
		RecyclerView list = home.findViewById(R.id.recyclerView);
		// More than one item means the wall has content, not just a single placeholder row.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
		System.out.println(visibleTexts(home.getWindow().getDecorView()));
		assertTrue(shows(home, "alice"));
		// the refresh on start (user.session) completed the stored session, which held only the key
		assertEquals("alice", PrefsHelper.getSession(app()).user().username());
	}
}
