/*
 * Exercises four parts of the app while signed in with alice's stored key. These are app-bar
 * search with its suggestions, filter, paging and play-all; the History screen's listens and
 * queries; the Notifications screen with the drawer badge; and the Settings screen's account and
 * debug-host preferences. Tests reach each screen as a user would, through drawer rows, list rows,
 * preference rows and dialogs. They then wait on the UI and read the in-process server's State
 * under its lock through locked. searchField gives the search view its searchable info by
 * reflection and shows its window, which hideWindows undoes after each test.
 */
package it.dalrivel.app.ui;

import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import it.dalrivel.app.AppTest;
import it.dalrivel.app.DalrivelApplication;
import it.dalrivel.app.DalrivelEndpoints;
import it.dalrivel.app.R;
import it.dalrivel.app.TestDalrivelApplication;
import it.dalrivel.app.ui.widget.FilterSpinner;
import it.dalrivel.app.util.PrefsHelper;
import it.dalrivel.server.State;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** A tall screen lays every row of the short lists out. */
@Config(qualifiers = "h2000dp")
public class SearchHistoryNotificationsSettingsTest extends AppTest {

	/**
	 * In the server's state alice is user 11, the key the assertions below read for her listens,
	 * queries and account.
	 */
	@BeforeClass
	public static void storedSession() {
		TestDalrivelApplication.storedApikey = "ak-alice";
	}

	/** Clicks the drawer row showing the text. */
	private static void drawer(Activity activity, String text) {
		// Matches any visible text inside a row, not only its label, and clicks the first row that
		// contains it. A label found in no row fails the test instead of silently doing nothing.
		ViewGroup rows = activity.findViewById(R.id.drawerMenu_listView);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (visibleTexts(rows.getChildAt(i)).contains(text)) {
				rows.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError("no drawer row " + text);
	}

	/** The laid out row of the list whose first text starts with text. */
	private static View row(RecyclerView list, String text) {
		// Only children the RecyclerView has laid out are searched. A row that is removed or out
		// of view gives null, which the waits below use to detect a removal.
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i);
			// Only the row's first visible text is compared, by prefix, so "Aurora" matches a
			// longer title. A row with no text compares as the empty string.
			if (visibleTexts(v).stream().findFirst().orElse("").startsWith(text)) {
				return v;
			}
		}
		return null;
	}

	/**
	 * Holds the State's monitor while the read runs. Values meant for comparison after the lock
	 * are copied or mapped inside it, as the lambdas below do.
	 */
	private static <T> T locked(java.util.function.Function<State, T> read) {
		State s = server().state();
		synchronized (s) {
			return read.apply(s);
		}
	}

	@Test
	public void searchFromTheAppBar() throws Exception {
		HomeActivity home = home();
		SearchView field = searchField(home);
		// typed: the server's suggestions; cleared: the past queries
		field.setQuery("lantern", false);
		// With "lantern" typed, the suggestion rows come from the server in this order; emptying
		// the field switches them to alice's past queries.
		waitFor(() -> suggestions(field).equals(Arrays.asList("lanterns", "The Lanterns", "Best of The Lanterns", "Lantern Song")));
		field.setQuery("", false);
		waitFor(() -> suggestions(field).equals(Arrays.asList("lanterns", "paper", "carla")));
		// a suggestion's tap searches with its hint
		field.setQuery("lantern", false);
		waitFor(() -> suggestions(field).contains("The Lanterns"));
		((AutoCompleteTextView) field.findViewById(R.id.search_src_text)).getOnItemClickListener().onItemClick(null, null, 1, 0);
		Intent tapped = shadowOf(app()).getNextStartedActivity();
		assertEquals(Arrays.asList(Intent.ACTION_SEARCH, "The Lanterns", "artist"), Arrays.asList(tapped.getAction(),
			tapped.getStringExtra(SearchManager.QUERY), tapped.getStringExtra(SearchManager.EXTRA_DATA_KEY)));

		// Submitting starts SearchActivity. Its list then flattens every laid-out row's texts in
		// order: section headers, the play-all row, and each result's subtitle.
		field.setQuery("lantern", true);
		SearchActivity search = startNext(SearchActivity.class).get();
		RecyclerView list = search.findViewById(R.id.recyclerView);
		waitFor(() -> shows(search, "Top result"));
		assertEquals(Arrays.asList("Suggestions", "lanterns", "Top result", "The Lanterns", "The Lanterns", "Results", "Play all",
			"The Lanterns", "Best of The Lanterns", "compilation · 2 tracks · 3/2024", "Lantern Song", "Northern Lights", "00:40"),
			visibleTexts(list));
		// play all: the results that play, in order from the first
		search.findViewById(R.id.playallBtn).performClick();
		// Waits until the first playable result is playing and the player queue holds 10 items.
		waitFor(() -> "Aurora (Remastered)".equals(playing()) && playerItems(search) == 10);

		// the filter restarts the search
		FilterSpinner filter = search.findViewById(R.id.filterSpinner);
		// After spinner position 3 is selected, the compilation row must be gone and the track row
		// present.
		filter.setSelection(3);
		waitFor(() -> row(list, "Best of The Lanterns") == null && row(list, "Lantern Song") != null);

		// a row plays, another opens its item
		row(list, "Lantern Song").findViewById(R.id.track_playBtn).performClick();
		waitFor(() -> "Lantern Song".equals(playing()));
		row(list, "The Lanterns").performClick();
		startNext(PersonActivity.class);

		// a server suggestion searches again
		((ViewGroup) search.findViewById(R.id.search_suggests_list)).getChildAt(0).performClick();
		SearchActivity again = startNext(SearchActivity.class).get();
		waitFor(() -> row(again.findViewById(R.id.recyclerView), "Best of The Lanterns") != null);
		assertEquals("lanterns", again.getIntent().getStringExtra(SearchManager.QUERY));

		// pages: "elena" is on the second page of "e"
		searchField(again).setQuery("e", true);
		SearchActivity many = startNext(SearchActivity.class).get();
		RecyclerView list3 = many.findViewById(R.id.recyclerView);
		// Each retry scrolls to the end again, because the item count grows as pages arrive, until
		// "elena" shows.
		waitFor(() -> {
			list3.scrollToPosition(list3.getAdapter().getItemCount() - 1);
			return shows(many, "elena");
		});
	}

	@Test
	public void historyListensAndQueriesFromTheDrawer() {
		drawer(home(), "History");
		HistoryActivity history = startNext(HistoryActivity.class).get();
		waitFor(() -> shows(history, "Empty Hall") && shows(history, "lanterns"));
		// The tab fragments are taken in the manager's order: the first must be the listens tab
		// and the second the queries tab.
		List<Fragment> tabs = history.getSupportFragmentManager().getFragments().stream()
			.filter(f -> f instanceof AbsTabsActivity.AbsTabFragment).collect(toList());
		RecyclerView listensList = tabs.get(0).getView().findViewById(R.id.recyclerView);
		RecyclerView queriesList = tabs.get(1).getView().findViewById(R.id.recyclerView);

		// a listen plays its track
		row(listensList, "Empty Hall").performClick();
		// A tapped listen only has to leave the player brain with something playing.
		waitFor(() -> DalrivelApplication.getDalrivelComponent().getPlayerBrain().playingPlayerMedia() != null);

		// remove one listen through its context menu, another row's menu opened before the answer
		View aurora = row(listensList, "Aurora");
		row(listensList, "Paper Boats").findViewById(R.id.listen_ctxBtn).performClick();
		// The latest popup is the one just opened on Paper Boats' row, so its remove item targets
		// that listen.
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.ctx__remove, 0);
		aurora.findViewById(R.id.listen_ctxBtn).performClick();
		waitFor(() -> row(listensList, "Paper Boats") == null);
		assertEquals(Arrays.asList(3011, 3031), locked(s -> s.listens.get(11).stream().map(l -> l.optInt("track")).collect(toList())));

		// a query searches again
		row(queriesList, "paper").performClick();
		SearchActivity search = startNext(SearchActivity.class).get();
		waitFor(() -> shows(search, "Paper Boats"));

		// remove one query, then all of them
		row(queriesList, "carla").findViewById(R.id.query_removeBtn).performClick();
		waitFor(() -> row(queriesList, "carla") == null);
		// The queries left after removing carla are copied inside the lock, and their order is
		// kept.
		assertEquals(Arrays.asList("paper", "lanterns"), locked(s -> new ArrayList<>(s.queries.get(11))));
		// Remove all acts only after the dialog is confirmed. getOrDefault accepts either an empty
		// list or no entry for user 11.
		row(queriesList, "Remove all").findViewById(R.id.removeBtn).performClick();
		confirm();
		waitFor(() -> shows(history, "No searches"));
		assertTrue(locked(s -> s.queries.getOrDefault(11, new ArrayList<>()).isEmpty()));

		// remove all listens
		row(listensList, "Remove all").findViewById(R.id.removeBtn).performClick();
		confirm();
		waitFor(() -> shows(history, "No listens"));
		// Removing every listen leaves no entry at all for user 11, not an empty list.
		assertTrue(locked(s -> s.listens.get(11) == null));
	}

	@Test
	public void notificationsFromTheDrawerBadge() throws Exception {
		// Seeds the server before home is built, so its first fetch already sees the data. The
		// seed adds a pending membership under the user>channel key, a join request, and 20 read
		// alerts whose created times step back 1 ms each.
		State st = server().state();
		synchronized (st) {
			// carla asks to join Alice's Circle too; 20 old alerts make a second page
			st.members.put("13>112", "pending");
			st.notifications.put(905, new JSONObject("{code:905,to:11,notificationType:'request',description:'{user} asks to join {object}',"
				+ "created:1717180000000,user:13,object:{type:'channel',code:112},action:{kind:'join',channel:112,user:13}}"));
			for (int i = 0; i < 20; i++) {
				st.notifications.put(950 + i, new JSONObject("{code:" + (950 + i) + ",to:11,notificationType:'alert',created:" + (1716000000000L - i)
					+ ",description:'Old alert " + i + "',read:true}"));
			}
		}
		HomeActivity home = home();
		TextView badge = home.findViewById(R.id.drawerMenu_notificationsCount);
		// The badge must read 4: theBadgeCountIsKeptFiveMinutes starts from 3, and the seeded
		// unread request adds one while the read alerts add none.
		waitFor(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("4"));
		home.findViewById(R.id.drawerMenu_entry_notifications).performClick();
		NotificationsActivity notifications = startNext(NotificationsActivity.class).get();
		RecyclerView list = notifications.findViewById(R.id.recyclerView);
		waitFor(() -> row(list, "Join request") != null);
		// listing read them all
		TextView badge2 = notifications.findViewById(R.id.drawerMenu_notificationsCount);
		waitFor(() -> badge2.getVisibility() != View.VISIBLE);

		// accept elena, decline carla
		row(list, "Join request").findViewById(R.id.notification_okBtn).performClick();
		waitFor(() -> row(list, "Join request").findViewById(R.id.notification_okBtn).getVisibility() != View.VISIBLE);
		assertEquals("true", locked(s -> s.members.get("15>112")));
		// Declining carla's request removes both her row and her pending key.
		row(list, "carla asks to join").findViewById(R.id.notification_cancelBtn).performClick();
		waitFor(() -> row(list, "carla asks to join") == null);
		assertFalse(locked(s -> s.members.containsKey("13>112")));

		// goto opens the post
		row(list, "New comment").findViewById(R.id.notification_okBtn).performClick();
		startNext(PostCommentsActivity.class);

		// pages
		waitFor(() -> {
			list.scrollToPosition(list.getAdapter().getItemCount() - 1);
			return shows(notifications, "Old alert 19");
		});
	}

	@Test
	public void theBadgeCountIsKeptFiveMinutes() throws Exception {
		// The controller is kept so the same activity can be paused and resumed. The count 3 is
		// the unread total before any change.
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup().visible();
		TextView badge = controller.get().findViewById(R.id.drawerMenu_notificationsCount);
		waitFor(() -> badge.getText().toString().equals("3"));
		State st = server().state();
		synchronized (st) {
			// Marking notification 901 read would bring a fresh fetch down to 2.
			st.notifications.get(901).put("read", true);
		}
		// within five minutes the count is kept, and shown at once
		badge.setText("");
		controller.pause().resume();
		assertEquals("3", badge.getText().toString());
		// Advancing the shadow clock by the full five minutes makes the kept count stale, so the
		// next resume fetches and shows 2.
		ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
		controller.pause().resume();
		waitFor(() -> badge.getText().toString().equals("2"));
	}

	@Test
	public void settingsFromTheDrawer() {
		drawer(home(), "Settings");
		SettingsActivity settings = startNext(SettingsActivity.class).get();
		// The preferences live in a platform PreferenceFragment held in android.R.id.content, so
		// the platform fragment manager is used.
		PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
		waitFor(() -> shows(settings, "alice@example.com"));

		// username: taken, then saved
		enter(fragment, R.string.key_settings_account_username, "bruno");
		waitFor(() -> "Username already taken".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertTrue(shows(settings, "alice"));
		enter(fragment, R.string.key_settings_account_username, "alicia");
		waitFor(() -> "Username saved".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals("alicia", locked(s -> s.users.get(11).optString("username")));

		// email: malformed, then saved, then verified
		enter(fragment, R.string.key_settings_account_email, "alice@");
		waitFor(() -> "Invalid email".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		enter(fragment, R.string.key_settings_account_email, "alicia@example.com");
		waitFor(() -> shows(settings, "Verify email"));
		click(fragment, R.string.key_settings_account_email_verify);
		confirm();
		waitFor(() -> "Verification message sent".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertTrue(locked(s -> s.mails.contains("alicia@example.com|verifyEmail")));

		// password: a mismatched confirmation, a wrong old password, then changed
		android.app.AlertDialog dialog = password(fragment, "alicepass1", "newpass22", "newpass33");
		assertTrue(dialog.isShowing());
		assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("Invalid new password"));
		// the same mismatch again while the error fades out, after its 5 s
		new Handler(Looper.getMainLooper()).postDelayed(() -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(), 5250);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
		assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("Invalid new password"));
		// Each password call opens a new dialog from the preference row.
		password(fragment, "wrong", "newpass22", "newpass22");
		waitFor(() -> "Wrong current password".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		password(fragment, "alicepass1", "newpass22", "newpass22");
		waitFor(() -> "Password changed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals("newpass22", locked(s -> s.users.get(11).optString("password")));

		// newsletter off
		click(fragment, R.string.key_settings_account_newsletter);
		waitFor(() -> !((CheckBoxPreference) pref(fragment, R.string.key_settings_account_newsletter)).isChecked());
		assertFalse(locked(s -> s.users.get(11).optBoolean("newsletter")));

		// debug host: stored normalised, and used by the app's endpoints
		enter(fragment, R.string.key_settings_debug_host, " 127.0.0.1:1234/ ");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("http://127.0.0.1:1234", PrefsHelper.getDebugHost(settings));
		assertEquals("http://127.0.0.1:1234", new DalrivelEndpoints(app()).apiPrefix());
		waitFor(() -> shows(settings, "http://127.0.0.1:1234"));
	}

	private static Preference pref(PreferenceFragment fragment, int key) {
		// A preference's key is the string behind its resource id.
		return fragment.findPreference(fragment.getString(key));
	}

	/** Clicks the preference's row, as a tap does. */
	private static void click(PreferenceFragment fragment, int key) {
		// Finds the list position whose adapter item is the preference object itself, compared by
		// identity. It clicks there so the preference's own tap handling runs, then idles the main
		// looper so the dialog or toggle happens before returning.
		ListView rows = fragment.getView().findViewById(android.R.id.list);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if (rows.getAdapter().getItem(i) == pref(fragment, key)) {
				rows.performItemClick(null, i, 0);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no preference row " + fragment.getString(key));
	}

	/** Types the text in the preference's dialog and confirms it. */
	private static void enter(PreferenceFragment fragment, int key, String text) {
		// The click opens the preference's dialog as the latest one; its positive button commits
		// the text through the preference's own handling.
		click(fragment, key);
		((EditTextPreference) pref(fragment, key)).getEditText().setText(text);
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Fills the three fields of the dialog opened from the password row and presses OK. The dialog
	 * is returned so the caller can see whether it stayed open.
	 */
	private static android.app.AlertDialog password(PreferenceFragment fragment, String old, String nu, String confirm) {
		click(fragment, R.string.key_settings_account_password);
		android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.password_old)).setText(old);
		((TextView) dialog.findViewById(R.id.password_new)).setText(nu);
		((TextView) dialog.findViewById(R.id.password_confirm)).setText(confirm);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return dialog;
	}

	/** The app bar's search field, with the searchable config the system reads from the manifest. */
	private SearchView searchField(Activity activity) throws Exception {
		MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search);
		// Expanding the menu item is what creates its SearchView.
		item.expandActionView();
		SearchView field = (SearchView) item.getActionView();
		// Robolectric's SearchManager knows no searchable and leaves the window hidden to the suggestions
		field.setSearchableInfo(searchable());
		// Marking the window visible and idling a second lets the suggestion popup show. The
		// activity is recorded so hideWindows can hide it again.
		activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		shownWindows.add(activity);
		return field;
	}

	/**
	 * JUnit makes a new instance for each test, so this list starts empty every time.
	 */
	private final List<Activity> shownWindows = new ArrayList<>();

	/** A shown window would go on drawing into the next test. */
	@After
	public void hideWindows() {
		// Reverses the visibility that searchField set, then idles so the resulting work runs
		// before the next test.
		shownWindows.forEach(a -> a.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(false));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> suggestions(SearchView field) {
		// Flattens the visible texts of every suggestion row, building each row view fresh from
		// the adapter. With no cursor yet the list is empty, which the waits treat as not ready.
		CursorAdapter adapter = field.getSuggestionsAdapter();
		List<String> out = new ArrayList<>();
		for (int i = 0; adapter.getCursor() != null && i < adapter.getCount(); i++) {
			out.addAll(visibleTexts(adapter.getView(i, null, field)));
		}
		return out;
	}

	private static android.app.SearchableInfo searchable() throws Exception {
		// Reaches, by reflection, the SearchableInfo factory overload that takes an XML parser,
		// which is not public API. It parses R.xml.searchable as if it came from SearchActivity's
		// manifest entry.
		java.lang.reflect.Method m = android.app.SearchableInfo.class.getDeclaredMethod("getActivityMetaData",
			android.content.Context.class, org.xmlpull.v1.XmlPullParser.class, android.content.ComponentName.class);
		m.setAccessible(true);
		return (android.app.SearchableInfo) m.invoke(null, app(), app().getResources().getXml(R.xml.searchable), SearchActivity.getComponent());
	}

	/** Confirms the latest dialog. */
}
