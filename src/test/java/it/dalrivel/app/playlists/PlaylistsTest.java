/*
 * Robolectric tests of playlists, releases, context menus and the queue. Each starts from a home
 * screen the test builds and is checked against both the screens and the server's stored
 * playlists. Helpers find rows by their visible text, scrolling the list until one shows; they
 * open popup menus and dialogs through Robolectric's shadows and feed raw touch sequences to a
 * list to drag, long-press or swipe its rows. next starts a screen the app asks for once its start
 * is recorded, while nextScreen only consumes that start to check where a tap leads.
 */
package it.dalrivel.app.playlists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.transition.Transition;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.quaneria.dalrivel.model.FolderItem;
import com.quaneria.dalrivel.model.TrackView;
import com.quaneria.mantra.widget.BindingAdapter;

import it.dalrivel.app.AppTest;
import it.dalrivel.app.R;
import it.dalrivel.app.TestDalrivelApplication;
import it.dalrivel.app.ui.ChannelActivity;
import it.dalrivel.app.ui.HomeActivity;
import it.dalrivel.app.ui.MyPlaylistActivity;
import it.dalrivel.app.ui.MyPlaylistsActivity;
import it.dalrivel.app.ui.PersonActivity;
import it.dalrivel.app.ui.PlaylistActivity;
import it.dalrivel.app.ui.QueueActivity;
import it.dalrivel.app.ui.ReleaseActivity;
import it.dalrivel.app.ui.SearchCopiesActivity;
import it.dalrivel.app.ui.dialog.CreatePostDialog;

import it.dalrivel.server.State;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Playlists, releases, context menus and the queue, from the app's start. */
public class PlaylistsTest extends AppTest {

	@BeforeClass
	public static void storedSession() {
		// @BeforeClass sets this static field once, before any test in the class runs.
		TestDalrivelApplication.storedApikey = "ak-alice";
	}

	private static String str(int res, Object... args) {
		// Formats the resource with args, so expected toasts and titles follow the app's own
		// strings rather than copies of them.
		return app().getString(res, args);
	}

	private static <T extends Activity> T drawer(Activity from, int entry, Class<T> type) {
		ViewGroup rows = from.findViewById(R.id.drawerMenu_listView);
		for (int i = 0; i < rows.getChildCount(); i++) {
			// A drawer row matches when one of its visible texts equals the entry's string; the
			// screen that the click asks for is then started.
			if (visibleTexts(rows.getChildAt(i)).contains(str(entry))) {
				rows.getChildAt(i).performClick();
				return startNext(type).get();
			}
		}
		throw new AssertionError("no drawer entry " + str(entry));
	}

	private static MyPlaylistsActivity myPlaylists() {
		// Built and made visible, so its views can report isShown and the check in tap can pass.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
		waitFor(() -> shows(home, "alice"));
		return drawer(home, R.string.menu_myPlaylists, MyPlaylistsActivity.class);
	}

	private static MyPlaylistActivity morningMix() {
		tap(row(list(myPlaylists()), "Morning Mix").findViewById(R.id.playlist_root));
		return next(MyPlaylistActivity.class);
	}

	/** Carla's playlist, from a link as the app starts. */
	private static PlaylistActivity carlasPicks() {
		Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("dalrivel://playlist/503"))).setup();
		return next(PlaylistActivity.class);
	}

	/** The screen the app asks for next, started once it asks. */
	private static <T extends Activity> T next(Class<T> type) {
		// peekNextStartedActivity does not consume the start, so startNext still finds it once the
		// wait ends.
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		return startNext(type).get();
	}

	private static String nextScreen() {
		// Consumes the next recorded start without starting it, so a test can check where a tap
		// leads; gives null when nothing was started.
		Intent intent = shadowOf(app()).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	private static RecyclerView list(Activity activity) {
		return activity.findViewById(R.id.recyclerView);
	}

	/** The row showing text, once it shows, scrolled to. */
	private static View row(RecyclerView list, String text) {
		// A one-slot array, because the lambda cannot assign a local variable.
		View[] found = new View[1];
		waitFor(() -> {
			for (int i = 0; i < list.getChildCount() && found[0] == null; i++) {
				found[0] = visibleTexts(list.getChildAt(i)).contains(text) ? list.getChildAt(i) : null;
			}
			if (found[0] == null) {
				// When nothing is found, scroll down half a list height, or at the bottom jump far
				// up to the top, so repeated polls cycle through the whole list; a 1000 px list
				// moves 500 px per try.
				list.scrollBy(0, list.canScrollVertically(1) ? list.getHeight() / 2 : -100000);
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** A view of the list's header, scrolled to. */
	private static View header(Activity activity, int id) {
		// Scrolling far up brings the list's header rows back, so their views are attached and
		// shown.
		list(activity).scrollBy(0, -100000);
		return activity.findViewById(id);
	}

	private static void tap(View view) {
		// performClick works on hidden views too, so this assertion makes the test fail on a
		// button the user could not see.
		assertTrue(view.isShown());
		view.performClick();
	}

	/** Opens the context menu of the button and picks the item. */
	private static void ctx(View ctxBtn, int itemId) {
		tap(ctxBtn);
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		MenuItem item = popup.getMenu().findItem(itemId);
		// A hidden item is absent to a user, so the item must be visible before its click listener
		// is called.
		assertTrue(item.isVisible());
		// The item is picked by calling the popup's click listener directly rather than by a tap
		// on a shown popup.
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
	}

	/** The dialog showing last, once one shows holding the view (0: any). */
	private static AlertDialog dialog(int withViewId) {
		waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			// withViewId 0 accepts any showing dialog; otherwise the latest dialog must contain
			// that view, which tells apart, for example, the playlist picker from the create
			// dialog opened from it.
			return d != null && d.isShowing() && (withViewId == 0 || d.findViewById(withViewId) != null);
		});
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void press(AlertDialog dialog, int which) {
		tap(dialog.getButton(which));
	}

	/** Picks the playlist in the add-to-playlist dialog. */
	private static void pickPlaylist(String title) {
		tap(row(dialog(R.id.recyclerView).findViewById(R.id.recyclerView), title).findViewById(R.id.playlist_root));
	}

	/** Lets the screen lay out and animate: Robolectric draws frames as the clock moves. */
	private static void frames(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * A finger on the view, held (ms) then moved by dx, dy. The first move hands the gesture to the
	 * list's touch helper; no frames while it drags, as it scrolls the list on every frame.
	 */
	private static void gesture(RecyclerView list, View at, long hold, float dx, float dy) {
		frames(100);
		int[] view = new int[2], origin = new int[2];
		at.getLocationInWindow(view);
		list.getLocationInWindow(origin);
		// The touch point relative to the list: the view's window position minus the list's, at
		// most 20 px in from its left edge and halfway down. A 300 px row gives 20, a 30 px handle
		// gives 15.
		float x = view[0] - origin[0] + Math.min(at.getWidth() / 2f, 20), y = view[1] - origin[1] + at.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Holding with frames lets a long press fire when hold is long enough, as the queue test's
		// 700 ms is; hold 0 is used on drag handles and for the swipe.
		frames(hold);
		// The first move covers a sixth of the distance and the second the rest; event times run
		// on from the end of the hold.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + hold + 20, MotionEvent.ACTION_MOVE, x + dx / 6, y + dy / 6, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + hold + 40, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + hold + 60, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		// A second of frames lets the dragged or swiped row settle and its change reach the
		// adapter before the caller checks.
		frames(1000);
	}

	private static JSONObject playlist(Predicate<JSONObject> which) {
		State s = server().state();
		// Locks the server's state while its playlists are read, as the other reads in these tests
		// do; gives null when no playlist matches.
		synchronized (s) {
			return s.playlists.values().stream().filter(which).findFirst().orElse(null);
		}
	}

	private static JSONObject playlist(int code) {
		// Matches on the code field, so playlist(501) gives null once that playlist is deleted.
		return playlist(p -> p.optInt("code") == code);
	}

	private static String items(JSONObject playlist) {
		// The items array as JSON text, compared as a whole, so "[3031,3021]" checks both content
		// and order.
		return playlist.optJSONArray("items").toString();
	}

	/** The page the release screen shows, once it shows the release. */
	private static View page(ReleaseActivity rel, String release) {
		View[] page = new View[1];
		waitFor(() -> {
			// Android ends the shared-cover transition the screen entered with once it has run
			Transition enter = rel.getWindow().getSharedElementEnterTransition();
			List<Transition.TransitionListener> ended = ReflectionHelpers.getField(enter, "mListeners");
			// The listeners are called on a copy, since a listener may remove itself while ending;
			// a null list means none were registered.
			new ArrayList<>(ended == null ? new ArrayList<>() : ended).forEach(l -> l.onTransitionEnd(enter));
			for (Fragment f : rel.getSupportFragmentManager().getFragments()) {
				// Only the page the pager shows counts, found by its user-visible hint and the
				// release's title in its texts; a loaded page also has its list adapter set.
				if (f.getUserVisibleHint() && f.getView() != null && visibleTexts(f.getView()).contains(release)) {
					page[0] = f.getView();
				}
			}
			return page[0] != null && list(page[0]).getAdapter() != null;
		});
		// Frames for the page to lay out its rows.
		frames(100);
		return page[0];
	}

	private static RecyclerView list(View page) {
		return page.findViewById(R.id.recyclerView);
	}

	/** What the post screen over the activity shows, once it shows. */
	private static List<String> posting(FragmentActivity activity) {
		// The post dialog is a fragment of the activity, so its texts are read only once its view
		// exists.
		waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
			.anyMatch(f -> f instanceof CreatePostDialog && f.getView() != null));
		return visibleTexts(activity.getSupportFragmentManager().getFragments().stream()
			.filter(f -> f instanceof CreatePostDialog).findFirst().get().getView());
	}

	@Test
	public void myPlaylistsListsAndCreates() throws Exception {
		MyPlaylistsActivity my = myPlaylists();
		row(list(my), "Secret Stash");
		assertTrue(shows(my, "Morning Mix") && !shows(my, "Carla's Picks"));

		tap(header(my, R.id.newBtn));
		AlertDialog dialog = dialog(R.id.titleEdit);
		((EditText) dialog.findViewById(R.id.titleEdit)).setText(" Road Trip ");
		tap(dialog.findViewById(R.id.isPublicSwitch));
		// The title was entered with spaces around it; the list and the toast expect it trimmed.
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		row(list(my), "Road Trip");
		assertToast(str(R.string.toast_playlist_created, "Road Trip"));
		JSONObject created = playlist(p -> "Road Trip".equals(p.optString("title")));
		// Server-side check: the new playlist has owner 11 and is public after one tap on the
		// switch.
		assertEquals(11, created.getInt("owner"));
		assertTrue(created.getBoolean("isPublic"));
	}

	@Test
	public void ownPlaylistEditsCancelsAssignsAndDeletes() throws Exception {
		MyPlaylistActivity mine = morningMix();
		// edit then cancel: the removed track comes back, the server keeps it
		tap(mine.findViewById(R.id.editBtn));
		frames(100);
		tap(row(list(mine), "Paper Boats").findViewById(R.id.track_removeBtn));
		tap(header(mine, R.id.cancelBtn));
		row(list(mine), "Paper Boats");
		assertEquals("[3011,3021,3031]", items(playlist(501)));

		// edit again (the list rendered anew): title, private, Aurora dragged below Paper Boats,
		// Empty Hall over two rows to the top in one move, Aurora removed; save
		tap(mine.findViewById(R.id.editBtn));
		frames(100);
		((EditText) mine.findViewById(R.id.titleEdit)).setText("Evening Mix");
		tap(mine.findViewById(R.id.isPublicSwitch));
		View aurora = row(list(mine), "Aurora");
		// With a row height of 100 px, these drags are 120 px down and 220 px up.
		gesture(list(mine), aurora.findViewById(R.id.track_handle), 0, 0, aurora.getHeight() * 1.2f);
		View hall = row(list(mine), "Empty Hall");
		gesture(list(mine), hall.findViewById(R.id.track_handle), 0, 0, -hall.getHeight() * 2.2f);
		tap(row(list(mine), "Aurora").findViewById(R.id.track_removeBtn));
		waitFor(() -> visibleTexts(list(mine)).containsAll(Arrays.asList("Empty Hall", "Paper Boats"))
			&& !visibleTexts(list(mine)).contains("Aurora"));
		tap(header(mine, R.id.saveBtn));
		// Saving leaves edit mode, so the save button's view is gone from the layout.
		waitFor(() -> shows(mine, "Evening Mix") && mine.findViewById(R.id.saveBtn) == null);
		assertToast(str(R.string.toast_playlist_updated, "Evening Mix"));
		// The stored order is checked, not only the shown one, and the playlist is private after
		// the switch tap.
		assertEquals("[3031,3021]", items(playlist(501)));
		assertFalse(playlist(501).getBoolean("isPublic"));
		// back out of an edit while it is being saved: the saved playlist shows
		tap(mine.findViewById(R.id.editBtn));
		frames(100);
		((EditText) mine.findViewById(R.id.titleEdit)).setText("Night Mix");
		tap(header(mine, R.id.saveBtn));
		mine.onBackPressed();
		waitFor(() -> shows(mine, "Night Mix"));

		// assign to an own channel, then unassign
		ctx(header(mine, R.id.ctxBtn), R.id.ctx__assign2channel);
		tap(row(dialog(R.id.recyclerView).findViewById(R.id.recyclerView), "Alice's Circle"));
		waitFor(() -> shows(mine, "Alice's Circle"));
		// Assigning to a channel makes the playlist public again on the server, after the earlier
		// save made it private.
		assertEquals(112, playlist(501).getInt("channel"));
		assertTrue(playlist(501).getBoolean("isPublic"));
		ctx(header(mine, R.id.ctxBtn), R.id.ctx__unassign2channel);
		press(dialog(0), DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> playlist(501).isNull("channel"));
		assertToast(str(R.string.toast_playlist_unassigned2channel, "Alice's Circle"));
		// With no channel left, the channel image falls back to a plain color drawable.
		assertTrue(((ImageView) mine.findViewById(R.id.channel_image)).getDrawable() instanceof ColorDrawable);

		ctx(header(mine, R.id.ctxBtn), R.id.ctx__remove);
		press(dialog(0), DialogInterface.BUTTON_POSITIVE);
		// Deleting finishes the screen and removes the playlist from the server's state.
		waitFor(mine::isFinishing);
		assertNull(playlist(501));
	}

	@Test
	public void anotherUsersPlaylistPlaysAndOpensItsChannel() {
		PlaylistActivity pl = carlasPicks();
		row(list(pl), "Late Bus");
		assertTrue(shows(pl, "Carla's Picks"));
		// Another user's playlist shows no edit button.
		assertFalse(pl.findViewById(R.id.editBtn).isShown());

		tap(header(pl, R.id.playallBtn));
		waitFor(() -> "Paper Boats".equals(playing()));
		tap(row(list(pl), "Late Bus").findViewById(R.id.track_playBtn));
		waitFor(() -> "Late Bus".equals(playing()));
		tap(row(list(pl), "Carla on Paper Boats"));
		waitFor(() -> "Carla on Paper Boats".equals(playing()));

		tap(header(pl, R.id.channel_title));
		// The channel title leads to the channel screen; the start is only checked, not run.
		assertEquals(ChannelActivity.class.getName(), nextScreen());
	}

	@Test
	public void addsToPlaylistsFromTrackPlaylistAndReleaseMenus() throws Exception {
		PlaylistActivity pl = carlasPicks();
		ctx(row(list(pl), "Late Bus").findViewById(R.id.track_ctxBtn), R.id.ctx__add2playlist);
		pickPlaylist("Morning Mix");
		// Adding a track appends it at the end of the target playlist.
		waitFor(() -> items(playlist(501)).equals("[3011,3021,3031,3033]"));
		assertToast(str(R.string.toast_add2playlist_addedTrack, "Morning Mix"));

		ctx(header(pl, R.id.ctxBtn), R.id.ctx__add2playlist);
		pickPlaylist("Secret Stash");
		// From the playlist's menu, all of its tracks are appended after the two items the target
		// already held.
		waitFor(() -> items(playlist(502)).equals("[3012,3032,3021,3031,3033]"));
		assertToast(str(R.string.toast_add2playlist_addedPlaylist, "Secret Stash"));

		// a release, into a playlist created from the dialog
		tap(row(list(pl), "Late Bus").findViewById(R.id.track_root));
		ReleaseActivity rel = next(ReleaseActivity.class);
		ctx(page(rel, "Quiet Rooms").findViewById(R.id.release_ctxBtn), R.id.ctx__add2playlist);
		// The picker's positive button opens the create dialog, which dialog() tells apart from
		// the picker by its title field.
		press(dialog(R.id.recyclerView), DialogInterface.BUTTON_POSITIVE);
		AlertDialog create = dialog(R.id.titleEdit);
		((EditText) create.findViewById(R.id.titleEdit)).setText("Rooms");
		press(create, DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> str(R.string.toast_add2playlist_addedRelease, "Rooms").equals(ShadowToast.getTextOfLatestToast()));
		// The new playlist holds the release's three tracks.
		assertEquals("[3031,3032,3033]", items(playlist(p -> "Rooms".equals(p.optString("title")))));
	}

	@Test
	public void releasePagerPlaysGoesToArtistAndCopies() {
		MyPlaylistActivity mine = morningMix();
		tap(row(list(mine), "Aurora").findViewById(R.id.track_root));
		ReleaseActivity rel = next(ReleaseActivity.class);
		View page = page(rel, "Northern Lights");
		row(list(page), "Lantern Song");
		// the playlist's next release is a page away
		((ViewPager) rel.findViewById(R.id.viewPager)).setCurrentItem(1);
		// page waits for each release's page after the pager moves; back on the first page, the
		// page view found earlier is used again.
		page(rel, "Paper Boats");
		((ViewPager) rel.findViewById(R.id.viewPager)).setCurrentItem(0);
		page(rel, "Northern Lights");

		list(page).scrollBy(0, -100000);
		tap(page.findViewById(R.id.playallBtn));
		waitFor(() -> "Aurora".equals(playing()));
		tap(row(list(page), "Driftwood").findViewById(R.id.track_root));
		waitFor(() -> "Driftwood".equals(playing()));
		tap(page.findViewById(R.id.release_artist));
		assertEquals(PersonActivity.class.getName(), nextScreen());

		// The track view is taken from the adapter's items and passed to launchSearchCopies
		// directly, without going through the menu.
		@SuppressWarnings("unchecked")
		TrackView aurora = (TrackView) ((BindingAdapter<FolderItem>) list(page).getAdapter()).getItems().stream()
			.filter(i -> i instanceof TrackView && "Aurora".equals(((TrackView) i).title())).findFirst().get();
		rel.launchSearchCopies(aurora);
		SearchCopiesActivity copies = next(SearchCopiesActivity.class);
		// The title is formatted with the number of copies found, 2.
		assertEquals(str(R.string.title_searchCopies, 2), copies.getTitle().toString());
		tap(row(list(copies), "Aurora (Remastered)").findViewById(R.id.track_playBtn));
		waitFor(() -> "Aurora (Remastered)".equals(playing()));
	}

	@Test
	public void contextMenusShareGoQueueAndPost() {
		MyPlaylistsActivity my = myPlaylists();
		ctx(row(list(my), "Secret Stash").findViewById(R.id.playlist_ctxBtn), R.id.ctx__share);
		// Sharing a private playlist shows a dialog instead of the chooser and starts nothing.
		assertTrue(visibleTexts(dialog(0).getWindow().getDecorView()).contains(str(R.string.dialog_privatePlaylist_share_title)));
		assertNull(nextScreen());
		press(dialog(0), DialogInterface.BUTTON_POSITIVE);
		ctx(row(list(my), "Morning Mix").findViewById(R.id.playlist_ctxBtn), R.id.ctx__share);
		Intent chooser = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// A shareable playlist opens the system chooser, whose wrapped intent carries a link
		// ending in the playlist's path.
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("/playlist/501"));

		tap(row(list(my), "Morning Mix").findViewById(R.id.playlist_root));
		MyPlaylistActivity mine = next(MyPlaylistActivity.class);
		ctx(row(list(mine), "Aurora").findViewById(R.id.track_ctxBtn), R.id.ctx__go2album);
		assertEquals(ReleaseActivity.class.getName(), nextScreen());
		ctx(row(list(mine), "Aurora").findViewById(R.id.track_ctxBtn), R.id.ctx__go2artist);
		assertEquals(PersonActivity.class.getName(), nextScreen());
		// queue: the track's release goes at the end of the player's list; queue and play plays it
		tap(header(mine, R.id.playallBtn));
		// Play all loads five items; queueing then adds five more, and queue and play adds three
		// more and plays.
		waitFor(() -> "Aurora".equals(playing()) && playerItems(mine) == 5);
		ctx(row(list(mine), "Empty Hall").findViewById(R.id.track_ctxBtn), R.id.ctx__queue);
		waitFor(() -> playerItems(mine) == 10);
		assertEquals("Aurora", playing());
		ctx(row(list(mine), "Paper Boats").findViewById(R.id.track_ctxBtn), R.id.ctx__queueNplay);
		waitFor(() -> "Paper Boats".equals(playing()) && playerItems(mine) == 13);

		// post, from the playlist's and the release's menus
		ctx(header(mine, R.id.ctxBtn), R.id.ctx__post);
		// posting waits for the post dialog and reads its texts; back closes the dialog before the
		// next step.
		assertTrue(posting(mine).contains("Morning Mix"));
		mine.onBackPressed();
		tap(row(list(mine), "Aurora").findViewById(R.id.track_root));
		ReleaseActivity rel = next(ReleaseActivity.class);
		ctx(page(rel, "Northern Lights").findViewById(R.id.release_ctxBtn), R.id.ctx__post);
		assertTrue(posting(rel).contains("Northern Lights"));
	}

	@Test
	public void queueFromTheDrawerListsReordersPlaysAndRemoves() {
		MyPlaylistsActivity my = myPlaylists();
		ctx(row(list(my), "Morning Mix").findViewById(R.id.playlist_ctxBtn), R.id.ctx__queue);
		ctx(row(list(my), "Secret Stash").findViewById(R.id.playlist_ctxBtn), R.id.ctx__queue);
		// a player that played nothing yet starts with the queue
		waitFor(() -> playerItems(my) == 9 && "Aurora".equals(playing()));
		QueueActivity queue = drawer(my, R.string.menu_queue, QueueActivity.class);
		assertEquals(3, list(queue).getAdapter().getItemCount());

		View stash = row(list(queue), "Secret Stash");
		assertEquals(View.GONE, stash.findViewById(R.id.playlist_ctxBtn).getVisibility()); // no ⋮ that does nothing
		// A 700 ms hold makes a long press, then the drag moves the row 1.2 heights up, to the
		// second child.
		gesture(list(queue), stash, 700, 0, -stash.getHeight() * 1.2f);
		assertTrue(visibleTexts(list(queue).getChildAt(1)).contains("Secret Stash"));
		tap(header(queue, R.id.playallBtn));
		// Play all from the reordered queue now starts with a different first track and still
		// holds nine items.
		waitFor(() -> "Cold Harbour".equals(playing()) && playerItems(queue) == 9);

		// A horizontal swipe of 80% of the list's width removes the row.
		gesture(list(queue), row(list(queue), "Morning Mix"), 0, list(queue).getWidth() * 0.8f, 0);
		waitFor(() -> !visibleTexts(list(queue)).contains("Morning Mix"));
		// Reopened from the drawer, the queue must still lack the removed playlist.
		QueueActivity again = drawer(queue, R.string.menu_queue, QueueActivity.class);
		row(list(again), "Secret Stash");
		assertEquals(2, list(again).getAdapter().getItemCount());
	}
}
