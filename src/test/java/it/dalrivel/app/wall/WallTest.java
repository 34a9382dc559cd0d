/*
 * Checks the home wall of posts with alice's stored key against the in-process server. The tests
 * cover paging and refresh, likes with rollback, comments, removal, opening a post's user or
 * channel, deep links, and composing a post from a release. startHome builds a fresh HomeActivity
 * and keeps it and its list in fields, which row and pullToRefresh read, so it must run before
 * them. Server state is changed and read only through onServer, which holds the State's lock.
 * Positions are adapter positions, and row scrolls each one into view before returning its view.
 */
package it.dalrivel.app.wall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.quaneria.dalrivel.model.Brick;
import com.quaneria.dalrivel.model.Post;

import it.dalrivel.app.AppTest;
import it.dalrivel.app.R;
import it.dalrivel.app.TestDalrivelApplication;
import it.dalrivel.app.ui.EditorialChannelActivity;
import it.dalrivel.app.ui.HomeActivity;
import it.dalrivel.app.ui.PersonActivity;
import it.dalrivel.app.ui.PlaylistActivity;
import it.dalrivel.app.ui.PostCommentsActivity;
import it.dalrivel.app.ui.PostLikersActivity;
import it.dalrivel.app.ui.ReleaseActivity;
import it.dalrivel.app.ui.widget.DalrivelBindingAdapter;

import it.dalrivel.server.State;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The home wall and its posts, from the app's start with alice's stored session. */
public class WallTest extends AppTest {

	@BeforeClass
	public static void storedSession() {
		TestDalrivelApplication.storedApikey = "ak-alice";
	}

	/**
	 * Set by startHome; a later startHome call in the same test replaces both.
	 */
	private HomeActivity mHome;
	private RecyclerView mList;

	@Test
	public void wallPagesByMarkRefreshesAndShowsUnknownBricks() throws Exception {
		// Adds an event brick to the server's wall before start. It shows the unknown-brick text
		// at position 0, and its tap opens a URI containing the app's package name.
		onServer(s -> s.wallBricks.add(new JSONObject("{type:brick,brickType:event,content:{type:event,title:Gig}}")));
		DalrivelBindingAdapter<Brick> wall = startHome();
		// The first page holds 20 bricks.
		assertEquals(20, wall.size());
		assertTrue(visibleTexts(row(0)).contains(mHome.getString(R.string.la_brickUnknown)));
		row(0).performClick();
		assertTrue(shadowOf(app()).getNextStartedActivity().getData().toString().contains(app().getPackageName()));

		// Scrolling to the last loaded row fetches the next page, giving 29 bricks. A scroll to
		// the end of those adds nothing and marks the wall complete, with post 734 last.
		mList.scrollToPosition(19);
		waitFor(() -> wall.size() == 29);
		mList.scrollToPosition(28);
		waitFor(wall::isComplete);
		assertEquals(29, wall.size());
		assertEquals(734, post(wall, 28).code().intValue());

		// With 701 deleted on the server, a pull reloads the first page: 20 bricks again, with 702
		// at position 1.
		onServer(s -> s.posts.remove(701));
		pullToRefresh();
		waitFor(() -> wall.size() == 20);
		assertEquals(702, post(wall, 1).code().intValue());
	}

	@Test
	public void likesAndUnlikesAPostRollingBackOnErrorAndListsItsLikers() throws Exception {
		DalrivelBindingAdapter<Brick> wall = startHome();
		Post post = post(wall, 0);
		// The like shows before the server answers, in both the post's flag and the row's count;
		// the wait then checks that 11 is among the server's likers.
		row(0).findViewById(R.id.post_likeBtn).performClick();
		assertTrue(post.liked());
		assertTrue(visibleTexts(row(0)).contains("2 likes"));
		waitFor(() -> onServer(s -> likers(s, 701).contains(11)));

		row(0).findViewById(R.id.post_likeBtn).performClick();
		waitFor(() -> onServer(s -> !likers(s, 701).contains(11)));
		assertFalse(post.liked());

		// With the post gone on the server the like fails. A new toast appears, and the flag,
		// count and row text go back to one like.
		onServer(s -> s.posts.remove(701));
		int toasts = ShadowToast.shownToastCount();
		row(0).findViewById(R.id.post_likeBtn).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertFalse(post.liked());
		assertEquals(1, (int) post.numLikes());
		assertTrue(visibleTexts(row(0)).contains("1 like"));

		// On a post that has likes, the counter opens its likers list.
		row(1).findViewById(R.id.post_likes).performClick();
		PostLikersActivity likers = startNext(PostLikersActivity.class).get();
		waitFor(() -> shows(likers, "alice") && shows(likers, "dario"));
	}

	@Test
	public void addsAndRemovesOwnCommentOnAPost() throws Exception {
		startHome();
		row(0).findViewById(R.id.post_comments).performClick();
		PostCommentsActivity comments = startNext(PostCommentsActivity.class).get();
		waitFor(() -> shows(comments, "Love this one!"));

		EditText edit = comments.findViewById(R.id.commentEdit);
		edit.setText("Nice pick");
		comments.findViewById(R.id.commentBtn).performClick();
		waitFor(() -> shows(comments, "Nice pick"));
		// The comment's created time identifies it. After removal the last comment's time differs,
		// which shows the comment left the server's list.
		long created = onServer(s -> lastComment(s, 701).getLong("created"));
		assertEquals("Nice pick", onServer(s -> lastComment(s, 701).getString("body")));

		RecyclerView list = comments.findViewById(R.id.recyclerView);
		// Position 0 holds the new comment, which the removal must take off the screen.
		list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment_ctxBtn).performClick();
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.ctx__remove, 0);
		confirm();
		waitFor(() -> !shows(comments, "Nice pick"));
		assertTrue(onServer(s -> lastComment(s, 701).getLong("created") != created));
		assertToast(comments.getString(R.string.toast_post_comment_removed));
	}

	@Test
	public void removesOwnPostAfterConfirmation() throws Exception {
		DalrivelBindingAdapter<Brick> wall = startHome();
		// Removal is offered only on alice's own post at position 0; the next row's remove area is
		// GONE.
		assertEquals(View.GONE, row(1).findViewById(R.id.post_remove).getVisibility());
		row(0).findViewById(R.id.post_removeBtn).performClick();
		confirm();
		// The server drops 701 first, then the wall moves 702 to the top.
		waitFor(() -> onServer(s -> !s.posts.containsKey(701)));
		waitFor(() -> post(wall, 0).code().intValue() == 702);
		assertToast(mHome.getString(R.string.toast_post_removed));
	}

	@Test
	public void opensAPostsUserOrChannelAndDeepLinks() throws Exception {
		// Position 3 is post 704, whose header opens a channel screen.
		assertEquals(704, post(startHome(), 3).code().intValue());
		row(3).findViewById(R.id.post_header).performClick();
		EditorialChannelActivity channel = startNext(EditorialChannelActivity.class).get();
		waitFor(() -> shows(channel, "Dalrivel Rock"));
		// a launch with a shared image leaves the calling screen's layout waiting here: a new start
		startHome();
		row(0).findViewById(R.id.post_header).performClick();
		PersonActivity person = startNext(PersonActivity.class).get();
		waitFor(() -> shows(person, "alice"));

		// A dalrivel playlist link given to HomeActivity starts the playlist screen, and a web
		// release link starts the release screen.
		Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("dalrivel://playlist/501"))).setup();
		PlaylistActivity playlist = startNext(PlaylistActivity.class).get();
		waitFor(() -> shows(playlist, "Morning Mix"));
		Robolectric.buildActivity(HomeActivity.class,
			new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.streamhub.example/release/301"))).setup();
		ReleaseActivity release = startNext(ReleaseActivity.class).get();
		waitFor(() -> shows(release, "Northern Lights"));
	}

	@Test
	public void postsAReleaseTrackWithTargetsMoodAndARecordedComment() throws Exception {
		// Starting home with the release link opens the release directly, while the wall stays in
		// the fields for the refresh at the end.
		DalrivelBindingAdapter<Brick> wall = startHome(
			new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.streamhub.example/release/301")));
		ReleaseActivity release = startNext(ReleaseActivity.class).get();
		waitFor(() -> shows(release, "Aurora"));
		release.findViewById(R.id.postBtn).performClick();
		idle();
		// The post form is a fragment in the release's content view; the idle above lets it
		// attach.
		View view = release.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();

		view.findViewById(R.id.trackOption).performClick();
		// Picks item 2 of the single-choice track list without pressing OK, and the form then
		// shows "3. Driftwood".
		pick(2, false);
		assertTrue(visibleTexts(view).contains("3. Driftwood"));
		view.findViewById(R.id.targetsOption).performClick();
		// The targets dialog appears only after a fetch. Item 2 is ticked and confirmed, so it
		// joins the profile in the targets line.
		waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Alice's Circle", pick(2, true));
		assertTrue(visibleTexts(view).contains("My profile, Alice's Circle"));
		// The mood button and public switch give the "happy" mood and pub true that the created
		// posts are matched on below.
		view.findViewById(R.id.moodBtn).performClick();
		view.findViewById(R.id.isPublicOption_switch).performClick();

		shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		View record = view.findViewById(R.id.recordingBtn);
		// The press starts a take and the click stops it. Deleting must leave no recording file in
		// the cache directory before the second take.
		press(record);
		record.performClick();
		view.findViewById(R.id.deleteBtn).performClick();
		assertEquals(0, recordings().size());
		press(record);
		// the MediaRecorder shadow writes nothing: the test speaks into the recording file
		byte[] voice = {1, 2, 3, 4};
		// get(0) is the only recording file, because the first take was deleted.
		try (FileOutputStream out = new FileOutputStream(recordings().get(0))) {
			out.write(voice);
		}
		record.performClick();

		((Toolbar) view.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_post, 0);
		waitFor(() -> release.getString(R.string.toast_post_created).equals(ShadowToast.getTextOfLatestToast()));
		// Collects posts with codes of 10000 or more by user 11 for track 3013 of release 301,
		// happy and public. There is one per target, so two, and the second carries channel 112.
		List<JSONObject> created = onServer(s -> {
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject p : s.posts.values()) {
				if (p.getInt("code") >= 10000 && p.getInt("user") == 11 && p.getInt("track") == 3013
					&& p.getInt("object") == 301 && "happy".equals(p.getString("mood")) && p.getBoolean("pub")) {
					out.add(p);
				}
			}
			return out;
		});
		assertEquals(2, created.size());
		assertEquals(112, created.get(1).getInt("channel"));
		String audio = created.get(0).getString("audio");
		// The last path segment of the audio URL, without .m3u8, is the media key; its first
		// segment must hold the bytes written above.
		assertArrayEquals(voice, onServer(s -> s.media.get(audio.substring(audio.lastIndexOf('/') + 1).replace(".m3u8", "")).segments.get(0)));

		pullToRefresh();
		waitFor(() -> wall.size() == 20);
		// After a refresh, the post at the top carries track 3013.
		assertEquals(3013, post(wall, 0).track().code().intValue());
	}

	@Test
	public void aCounterWithNoLikesLikesAndARefusedRemovalKeepsTheRow() throws Exception {
		DalrivelBindingAdapter<Brick> wall = startHome();
		assertEquals(703, post(wall, 2).code().intValue());
		// Position 2 is post 703, which has no likes, so its counter likes the post instead of
		// opening a list.
		row(2).findViewById(R.id.post_likes).performClick();
		waitFor(() -> onServer(s -> likers(s, 703).contains(11)));
		assertNull(shadowOf(app()).getNextStartedActivity());

		// With 701 deleted on the server, the confirmed removal fails with a toast and the row
		// stays at position 0.
		onServer(s -> s.posts.remove(701));
		row(0).findViewById(R.id.post_removeBtn).performClick();
		confirm();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(701, post(wall, 0).code().intValue());
	}

	@Test
	public void deepLinksToNothingTheAppOpensLeaveTheWall() {
		// Links to an artist, a playlist with no number, the host's root and a track start
		// nothing. The link is the assertion message.
		for (String link : new String[] {"dalrivel://artist/201", "dalrivel://playlist/x", "https://www.streamhub.example/",
				"https://www.streamhub.example/track/3011"}) {
			Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
			assertNull(link, shadowOf(app()).getNextStartedActivity());
		}
	}

	// ---- helpers

	private DalrivelBindingAdapter<Brick> startHome() {
		// The default start is an explicit HomeActivity intent with no deep link.
		return startHome(new Intent(app(), HomeActivity.class));
	}

	private DalrivelBindingAdapter<Brick> startHome(Intent intent) {
		mHome = Robolectric.buildActivity(HomeActivity.class, intent).setup().visible().get();
		mList = mHome.findViewById(R.id.recyclerView);
		@SuppressWarnings("unchecked")
		DalrivelBindingAdapter<Brick> wall = (DalrivelBindingAdapter<Brick>) mList.getAdapter();
		// Needs both an item and a laid-out first row, so row(0) works straight away.
		waitFor(() -> wall.size() > 0 && mList.findViewHolderForAdapterPosition(0) != null);
		return wall;
	}

	/** the wall's row at adapter position pos, scrolled into view */
	private View row(int pos) {
		mList.scrollToPosition(pos);
		// The row may only be laid out on a later pass after the scroll, hence the wait.
		waitFor(() -> mList.findViewHolderForAdapterPosition(pos) != null);
		return mList.findViewHolderForAdapterPosition(pos).itemView;
	}

	private static Post post(DalrivelBindingAdapter<Brick> wall, int pos) {
		// Casts the brick's content to Post, so the position must hold a post brick and not the
		// unknown event brick.
		return (Post) wall.getItem(pos).content();
	}

	/** a tap as the finger gives it: down, then up */
	private static void press(View v) {
		// Both events share the down time, with the up 50 ms later at point (1, 1); the idle runs
		// whatever the touch posted.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
	}

	private static void idle() {
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** taps item i of the latest dialog's list, then its OK button when it has one: the item's text */
	private static String pick(int i, boolean ok) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView items = dialog.getListView();
		// The item is clicked with a null view through the list's own listener, and its text is
		// read after idling.
		items.performItemClick(null, i, i);
		if (ok) {
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		}
		idle();
		return items.getAdapter().getItem(i).toString();
	}

	private static List<File> recordings() {
		List<File> out = new ArrayList<>();
		// Keeps only the cache files whose names start with "recording".
		for (File f : app().getCacheDir().listFiles()) {
			if (f.getName().startsWith("recording")) {
				out.add(f);
			}
		}
		return out;
	}

	/** what a pull gives: the spinner shows and the screen's refresh listener runs, until the reload ends */
	private void pullToRefresh() throws Exception {
		SwipeRefreshLayout swipe = mHome.findViewById(R.id.swipeRefresh);
		// The refresh listener is a private field of SwipeRefreshLayout, read by reflection.
		// setRefreshing(true) first matches what a pull shows, and the wait ends when the screen
		// clears the spinner.
		Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
		f.setAccessible(true);
		swipe.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
		waitFor(() -> !swipe.isRefreshing());
	}

	private static List<Object> likers(State s, int post) throws Exception {
		// Copies the likers array into a list so contains can compare against Integer codes such
		// as 11.
		JSONArray a = s.posts.get(post).getJSONArray("likers");
		List<Object> out = new ArrayList<>();
		for (int i = 0; i < a.length(); i++) {
			out.add(a.get(i));
		}
		return out;
	}

	private static JSONObject lastComment(State s, int post) throws Exception {
		JSONArray a = s.posts.get(post).getJSONArray("comments");
		// Takes the last element of the post's comments array. With no comments, getJSONObject(-1)
		// throws, and onServer wraps that.
		return a.getJSONObject(a.length() - 1);
	}

	/**
	 * Like Function, but its body may throw the checked exceptions of the JSON calls.
	 */
	interface StateCall<T> {
		T call(State s) throws Exception;
	}

	/**
	 * Holds the State's monitor for the whole call and rethrows any exception as a
	 * RuntimeException, so it can be used inside waitFor lambdas and assertion expressions.
	 */
	private static <T> T onServer(StateCall<T> call) {
		State s = server().state();
		synchronized (s) {
			try {
				return call.call(s);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
}
