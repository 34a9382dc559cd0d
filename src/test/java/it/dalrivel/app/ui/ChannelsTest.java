package it.dalrivel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.transition.Transition;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import it.dalrivel.app.AppTest;
import it.dalrivel.app.R;
import it.dalrivel.app.TestDalrivelApplication;
import it.dalrivel.app.ui.dialog.EditChannelDialog;
import it.dalrivel.app.ui.fragment.ChannelPostsFragment;
import it.dalrivel.server.State;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The channels screens, each started as the app starts it, against the stand-in backend. */
public class ChannelsTest extends AppTest {

	/**
	 * Runs once before any test, so every screen the tests start reads this stored key and opens
	 * with that session.
	 */
	@BeforeClass
	public static void storedSession() {
		TestDalrivelApplication.storedApikey = "ak-alice";
	}

	/**
	 * Seeds a pending request on 113 and an invitation from user 13 to the new channel 114, so
	 * that three rows each offer a different action. The asserts at the end then check how the
	 * server recorded each tap.
	 */
	@Test
	public void ownChannelsFromTheDrawer() throws Exception {
		State s = server().state();
		// Seeding happens under the State's own lock, the same monitor the later asserts take.
		synchronized (s) {
			s.members.put("11>113", "pending");
			s.channels.put(114, new JSONObject().put("code", 114).put("channelType", "channel").put("owner", 13)
				.put("title", "Jazz Nights").put("joinable", false).put("followable", false));
			s.members.put("11>114", "invited");
			s.inviters.put("11>114", 13);
		}
		ChannelsActivity channels = fromDrawer(home(), "Channels", ChannelsActivity.class);
		waitFor(() -> shows(channels, "Dalrivel Jazz") && shows(channels, "Jazz Nights"));
		assertTrue(shows(channels, "Dalrivel Rock"));

		// The first tap removes its row from the list. The second turns its button into Unmute.
		// The third only takes effect after its confirmation dialog, and then shows Mute.
		click(row(channels, "Vinyl Club"), R.id.channel_actionBtn);
		waitFor(() -> !shows(channels, "Vinyl Club"));
		click(row(channels, "Indie Lovers"), R.id.channel_actionBtn);
		waitFor(() -> "Unmute".equals(text(row(channels, "Indie Lovers"), R.id.channel_actionBtn)));
		click(row(channels, "Jazz Nights"), R.id.channel_actionBtn);
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> "Mute".equals(text(row(channels, "Jazz Nights"), R.id.channel_actionBtn)));
		// Each row's action landed in the server: the pending request is gone, membership of 111
		// reads "muted", and the invitation to 114 was accepted as "true".
		synchronized (s) {
			assertNull(s.members.get("11>113"));
			assertEquals("muted", s.members.get("11>111"));
			assertEquals("true", s.members.get("11>114"));
		}
	}

	/**
	 * Covers the whole owner cycle: creating a channel with images, editing it, and removing it.
	 */
	@Test
	public void createEditAndRemoveAChannel() throws Exception {
		ChannelsActivity channels = fromDrawer(home(), "Channels", ChannelsActivity.class);
		waitFor(() -> shows(channels, "New channel"));
		click(channels.getWindow().getDecorView(), R.id.newBtn);
		ChannelActivity channel = startNext(ChannelActivity.class).get();
		View dialog = editDialog(channel);
		// Saving with an empty title must be refused with a toast before any channel is created.
		save(dialog);
		waitFor(() -> "Enter a channel title".equals(ShadowToast.getTextOfLatestToast()));
		((TextView) dialog.findViewById(R.id.title)).setText("Night Owls");
		((TextView) dialog.findViewById(R.id.description)).setText("Up late.");
		// Each image button starts the cropper, and pickAndCrop completes the round trip, so two
		// uploads reach the server.
		click(dialog, R.id.imageBtn);
		pickAndCrop(channel);
		click(dialog, R.id.coverBtn);
		pickAndCrop(channel);
		save(dialog);
		waitFor(() -> "Channel Night Owls created".equals(ShadowToast.getTextOfLatestToast()));
		State s = server().state();
		JSONObject created;
		synchronized (s) {
			// The created channel is found by its title, because the server assigns its code. Its
			// image and cover must point at the server's /img/ path.
			created = s.channels.values().stream().filter(c -> "Night Owls".equals(c.optString("title"))).findFirst().get();
			assertEquals(11, created.getInt("owner"));
			assertEquals(2, s.images.size());
			assertTrue(created.getString("image").startsWith(s.host + "/img/"));
			assertTrue(created.getString("cover").startsWith(s.host + "/img/"));
			assertEquals("Up late.", created.getString("description"));
		}
		// a reload shows the created channel, with no creation dialog
		refresh(channel);
		waitFor(() -> shows(channel, "Posts (0)"));
		assertTrue(channel.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof EditChannelDialog));

		// Fetches editDialog again for each field, since it idles the looper and reads the
		// dialog's current view. A description of a single space must reach the server as null, as
		// the assert below checks.
		click(channel.findViewById(R.id.action), R.id.actionBtn);
		((TextView) editDialog(channel).findViewById(R.id.title)).setText("Night Owls Club");
		((TextView) editDialog(channel).findViewById(R.id.description)).setText(" ");
		save(editDialog(channel));
		waitFor(() -> "Channel Night Owls Club saved".equals(ShadowToast.getTextOfLatestToast()));
		synchronized (s) {
			assertTrue(s.channels.get(created.getInt("code")).isNull("description"));
		}
		// Removing needs the remove button and then a confirmation. The screen finishes, and the
		// channel's key leaves the State.
		click(channel.findViewById(R.id.action), R.id.actionBtn);
		click(editDialog(channel), R.id.removeBtn);
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		waitFor(channel::isFinishing);
		synchronized (s) {
			assertFalse(s.channels.containsKey(created.getInt("code")));
		}
	}

	/**
	 * A pending request shows as Requested. Tapping it withdraws the request and offers Follow,
	 * and Follow and Unfollow then toggle "11>113" between "true" and absent.
	 */
	@Test
	public void followJoinAndShareAChannel() throws Exception {
		State s = server().state();
		s.members.put("11>113", "pending");
		ChannelActivity vinyl = deepLink("dalrivel://channel/113", ChannelActivity.class);
		waitFor(() -> shows(vinyl, "Members by request.") && shows(vinyl, "Requested"));
		clickText(vinyl, "Requested");
		waitFor(() -> "Follow".equals(action(vinyl)));
		assertNull(s.members.get("11>113"));
		clickText(vinyl, "Follow");
		waitFor(() -> "Unfollow".equals(action(vinyl)));
		assertEquals("true", s.channelFollows.get("11>113"));
		clickText(vinyl, "Unfollow");
		waitFor(() -> "Follow".equals(action(vinyl)));
		assertNull(s.channelFollows.get("11>113"));
		click(vinyl.findViewById(R.id.action), R.id.shareBtn);
		// The app starts a chooser, so the share intent itself is read from its EXTRA_INTENT
		// extra.
		Intent share = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/channel/113"));

		// a member leaves Indie Lovers, opened from the own channels, and joins it again
		ChannelsActivity channels = fromDrawer(home(), "Channels", ChannelsActivity.class);
		waitFor(() -> shows(channels, "Indie Lovers"));
		click(row(channels, "Indie Lovers"), R.id.channel_root);
		ChannelActivity indie = startNext(ChannelActivity.class).get();
		waitFor(() -> shows(indie, "Leave"));
		// a plain member is offered no member actions
		((ViewPager) indie.findViewById(R.id.tabsPager)).setCurrentItem(2);
		// The member list is reached only after the pager moves to its third page.
		waitFor(() -> shows(indie, "Bruno Galli"));
		assertFalse(row(indie, "bruno").findViewById(R.id.user_actionBtn).isShown());
		// Leaving needs a confirmation and removes "11>111". Join writes "true" back with no
		// dialog.
		clickText(indie, "Leave");
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> "You left Indie Lovers".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(s.members.get("11>111"));
		clickText(indie, "Join");
		waitFor(() -> "You joined Indie Lovers".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("true", s.members.get("11>111"));
	}

	/**
	 * Seeds users 16 and 17 as invited to 112 by user 11, adding to the invitations the server
	 * already holds.
	 */
	@Test
	@Config(qualifiers = "h2000dp") // tall enough for every member row to show
	public void membersAndInvitations() throws Exception {
		State s = server().state();
		synchronized (s) {
			for (int u : new int[] {16, 17}) {
				s.users.put(u, new JSONObject().put("code", u).put("username", "user" + u).put("title", "User " + u).put("pub", true));
				s.members.put(u + ">112", "invited");
				s.inviters.put(u + ">112", 11);
			}
		}
		ChannelActivity circle = deepLink("dalrivel://channel/112", ChannelActivity.class);
		waitFor(() -> shows(circle, "elena") && shows(circle, "Show all invited users"));
		// Each member action is confirmed through a dialog. Blocking bruno stores "blacklisted"
		// under "12>112". Unblocking clears that key, and by then "15>112" reads "true".
		click(row(circle, "elena"), R.id.user_actionBtn);
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> "elena accepted".equals(ShadowToast.getTextOfLatestToast()));
		click(row(circle, "bruno"), R.id.user_actionBtn);
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> "bruno blocked".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("blacklisted", s.members.get("12>112"));
		click(row(circle, "bruno"), R.id.user_actionBtn);
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> "bruno unblocked".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("true", s.members.get("15>112"));
		assertNull(s.members.get("12>112"));
		clickText(circle, "Cancel invite");
		waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Invitation for"));
		// Counts every inviter entry the server holds, seeded ones included, after one invite was
		// cancelled.
		assertEquals(3, s.inviters.size());

		// The invite screen searches as the query is typed. Inviting bruno marks his row Invited
		// and writes "invited" for "12>112".
		clickText(circle, "Invite");
		ChannelInviteActivity invite = startNext(ChannelInviteActivity.class).get();
		((SearchView) invite.findViewById(R.id.searchView)).setQuery("bru", false);
		waitFor(() -> shows(invite, "bruno"));
		click(row(invite, "bruno"), R.id.user_actionBtn);
		waitFor(() -> visibleTexts(row(invite, "bruno")).contains("Invited"));
		assertEquals("invited", s.members.get("12>112"));

		// Cancelling from the full invited list deletes bruno's fresh invitation again.
		assertTrue(row(circle, "Show all invited users").performClick());
		ChannelInvitedActivity invited = startNext(ChannelInvitedActivity.class).get();
		waitFor(() -> shows(invited, "bruno"));
		click(row(invited, "bruno"), R.id.user_actionBtn);
		waitFor(() -> "Invitation for bruno canceled".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(s.members.get("12>112"));
	}

	@Test
	public void followersOpenAUser() {
		ChannelActivity indie = deepLink("dalrivel://channel/111", ChannelActivity.class);
		// The followers count must read 2 before the followers screen is opened. A tap on a
		// follower row then opens that person's screen.
		waitFor(() -> "2".equals(text(indie.getWindow().getDecorView(), R.id.followers_count)));
		assertTrue(indie.findViewById(R.id.followers).performClick());
		ChannelFollowersActivity followers = startNext(ChannelFollowersActivity.class).get();
		waitFor(() -> shows(followers, "bruno"));
		assertTrue(shows(followers, "alice"));
		click(row(followers, "bruno"), R.id.user_root);
		PersonActivity bruno = startNext(PersonActivity.class).get();
		waitFor(() -> shows(bruno, "Bruno Galli"));
	}

	@Test
	public void musicTabAssignsAnOwnPlaylist() {
		ChannelActivity indie = deepLink("dalrivel://channel/111", ChannelActivity.class);
		waitFor(() -> shows(indie, "Carla's Picks"));
		// The picker is a dialog, so the looper is idled before the latest dialog is read. Picking
		// Morning Mix sets playlist 501's channel to 111 and raises the count to 2.
		clickText(indie, "Assign a playlist");
		shadowOf(Looper.getMainLooper()).idle();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		waitFor(() -> findRow(dialog, "Morning Mix") != null);
		click(row(dialog, "Morning Mix"), R.id.playlist_root);
		waitFor(() -> "Morning Mix added to the channel".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(shows(indie, "Playlists (2)"));
		assertEquals(111, server().state().playlists.get(501).optInt("channel"));
	}

	@Test
	public void postsTabPagesAndPlays() throws Exception {
		// Moves every post without a channel into 111, which gives that channel 24 posts to page
		// through.
		State s = server().state();
		synchronized (s) {
			for (JSONObject post : s.posts.values()) {
				if (post.isNull("channel")) {
					post.put("channel", 111);
				}
			}
		}
		ChannelActivity indie = deepLink("dalrivel://channel/111", ChannelActivity.class);
		waitFor(() -> shows(indie, "Posts (24)") && MediaControllerCompat.getMediaController(indie) != null);
		RecyclerView posts = indie.getSupportFragmentManager().getFragments().stream()
			.filter(f -> f instanceof ChannelPostsFragment).findFirst().get().getView().findViewById(R.id.recyclerView);
		// The first page holds 20 posts. Scrolling to the last loaded one, position 19, fetches
		// the remaining 4.
		waitFor(() -> posts.getAdapter().getItemCount() == 20);
		posts.scrollToPosition(19);
		waitFor(() -> posts.getAdapter().getItemCount() == 24);
		posts.scrollToPosition(0);
		// Waits for a laid-out first row with a play button, because scrolling back rebinds the
		// rows.
		waitFor(() -> posts.getChildCount() > 0 && posts.getChildAt(0).findViewById(R.id.post_playBtn) != null);
		click(posts.getChildAt(0), R.id.post_playBtn);
		// post 701: alice's recording first
		waitFor(() -> "alice".equals(nowPlaying()));
	}

	@Test
	public void editorialChannelPager() {
		ChannelsActivity channels = fromDrawer(home(), "Channels", ChannelsActivity.class);
		waitFor(() -> shows(channels, "Dalrivel Rock"));
		// tapped before its image shows: launched with no shared image
		((ImageView) row(channels, "Dalrivel Rock").findViewById(R.id.channel_image)).setImageDrawable(null);
		click(row(channels, "Dalrivel Rock"), R.id.channel_root);
		EditorialChannelActivity rock = startNext(EditorialChannelActivity.class).get();
		waitFor(() -> shows(rock, "Guitars, picked by the editors.") && shows(rock, "Rock Specials"));
		assertTrue(shows(rock, "Rock Top 10"));
		assertTrue(shows(rock, "Latest releases"));
		// Unfollowing the editorial channel removes "11>101" from the follows.
		clickText(rock, "Unfollow");
		waitFor(() -> "Follow".equals(action(rock)));
		assertNull(server().state().channelFollows.get("11>101"));

		((ViewPager) rock.findViewById(R.id.channels_viewPager)).setCurrentItem(1);
		waitFor(() -> shows(rock, "Late night jazz.") && shows(rock, "Jazz Chart"));
		assertTrue(rock.getTitle().toString().contains("Dalrivel Jazz"));
	}

	@Test
	public void latestFromTheDrawer() {
		LatestActivity latest = fromDrawer(home(), "Latest", LatestActivity.class);
		waitFor(() -> shows(latest, "Dalrivel Jazz") && MediaControllerCompat.getMediaController(latest) != null);
		assertTrue(shows(latest, "Best of The Lanterns") && shows(latest, "Quiet Rooms"));
		// Play waits until a media controller is attached, checked above, and the notification
		// title shows the first track.
		click(latest.getWindow().getDecorView(), R.id.main_playBtn);
		waitFor(() -> "Aurora (Remastered)".equals(nowPlaying()));
		// the Jazz block opens its channel, whose latest releases come back scrolled to that block
		View jazzBlock = ((ViewGroup) latest.findViewById(R.id.releases)).getChildAt(1);
		click(jazzBlock, R.id.channel_root);
		EditorialChannelActivity jazz = startNext(EditorialChannelActivity.class).get();
		waitFor(() -> shows(jazz, "Late night jazz."));
		// The channel's latest releases are only awaited after the shared-image enter transition
		// is ended by hand.
		endEnterTransition(jazz);
		waitFor(() -> shows(jazz, "Latest releases"));
		click(jazz.getWindow().getDecorView(), R.id.latest_image);
		LatestActivity scrolled = startNext(LatestActivity.class).get();
		waitFor(() -> ((ViewGroup) scrolled.findViewById(R.id.releases)).getChildCount() == 2);
		View block = ((ViewGroup) scrolled.findViewById(R.id.releases)).getChildAt(1);
		// The reopened list must be scrolled exactly to the block's top, and that block's Y must
		// be past the first block.
		waitFor(() -> block.getY() > 0 && scrolled.findViewById(R.id.scrollView).getScrollY() == (int) block.getY());
	}

	@Test
	public void chartsFromTheDrawer() {
		ChartsActivity charts = fromDrawer(home(), "Charts", ChartsActivity.class);
		waitFor(() -> shows(charts, "Jazz Chart") && MediaControllerCompat.getMediaController(charts) != null);
		assertTrue(shows(charts, "Rock Top 10"));
		// Playing a chart from its row shows that chart's first track in the notification.
		click(row(charts, "Jazz Chart"), R.id.playlist_playBtn);
		waitFor(() -> "Empty Hall".equals(nowPlaying()));
	}

	// ---- helpers

	/** Ends the shared-image transition a screen entered with, as Android does once it has run. */
	static void endEnterTransition(Activity activity) {
		// Reads the transition's private listener list by reflection. The list is copied before it
		// is iterated, so a listener that removes itself on end does not disturb the loop.
		Transition enter = activity.getWindow().getSharedElementEnterTransition();
		List<Transition.TransitionListener> listeners = ReflectionHelpers.getField(enter, "mListeners");
		assertNotNull(listeners);
		new ArrayList<>(listeners).forEach(l -> l.onTransitionEnd(enter));
	}

	/** The title of the player's notification. */
	String nowPlaying() {
		// Gives null while the player service has no foreground notification.
		Notification playing = shadowOf(playerService).getLastForegroundNotification();
		return playing == null ? null : String.valueOf(playing.extras.getCharSequence(Notification.EXTRA_TITLE));
	}

	/**
	 * Builds and resumes the home screen with a VIEW intent for the uri. It then waits until home
	 * starts a follow-up screen and starts that screen as the given type.
	 */
	static <T extends Activity> T deepLink(String uri, Class<T> type) {
		Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup();
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		return startNext(type).get();
	}

	/** Taps the drawer entry and starts the screen it asks for. */
	static <T extends Activity> T fromDrawer(Activity from, String entry, Class<T> type) {
		ViewGroup list = from.findViewById(R.id.drawerMenu_listView);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (visibleTexts(list.getChildAt(i)).contains(entry)) {
				list.getChildAt(i).performClick();
				return startNext(type).get();
			}
		}
		throw new AssertionError("no drawer entry " + entry);
	}

	/** The list row (a RecyclerView child) showing text. */
	static View row(Activity activity, String text) {
		// Searches from the window's decor view, so dialogs and other windows are not covered.
		return row(activity.getWindow().getDecorView(), text);
	}

	/**
	 * Fails with the missing text in its message instead of returning null.
	 */
	static View row(View root, String text) {
		View row = findRow(root, text);
		assertNotNull("no row " + text, row);
		return row;
	}

	/**
	 * Depth first, in child order. A view counts as a row only when its direct parent is a
	 * RecyclerView and it shows the text. The search descends only into visible groups, so hidden
	 * subtrees are skipped.
	 */
	private static View findRow(View view, String text) {
		if (view.getParent() instanceof RecyclerView && visibleTexts(view).contains(text)) {
			return view;
		}
		if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findRow(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Idles the main looper so a pending dialog transaction commits. get() throws when no
	 * EditChannelDialog is attached.
	 */
	static View editDialog(ChannelActivity channel) {
		shadowOf(Looper.getMainLooper()).idle();
		return channel.getSupportFragmentManager().getFragments().stream()
			.filter(f -> f instanceof EditChannelDialog).findFirst().get().getView();
	}

	static void save(View dialog) {
		// performIdentifierAction returns true only when the menu item was handled.
		assertTrue(((Toolbar) dialog.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_save, 0));
	}

	/** The user picks an image in the cropper stand-in the app started, which crops it and answers. */
	static void pickAndCrop(Activity caller) throws Exception {
		// The cropper started by the caller itself starts an image picker. A 64x48 PNG is written
		// into the caller's cache, handed back as the picker's result, and the cropper's own
		// result is then returned to the caller.
		CropImageActivity crop = startNext(CropImageActivity.class).get();
		File picked = new File(caller.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(crop).receiveResult(shadowOf(crop).getNextStartedActivity(), Activity.RESULT_OK,
			new Intent().setData(Uri.fromFile(picked)));
		returnResult(caller, crop);
	}

	/** Pull to refresh. */
	static void refresh(Activity activity) {
		SwipeRefreshLayout swipe = activity.findViewById(R.id.tabsSwipeRefresh);
		// Calls the swipe layout's private refresh listener directly, so no swipe gesture is
		// needed.
		ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
	}

	/** Taps a button of the last support AlertDialog shown. */
	static void dialogButton(int which) {
		// Idles the looper so the dialog shows. The cast fails when the latest dialog is not a
		// support AlertDialog.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick());
	}

	/** Taps the shown view whose text is text. */
	static void clickText(Activity activity, String text) {
		View view = text(activity.getWindow().getDecorView(), text);
		assertNotNull("nothing shows " + text, view);
		assertTrue(view.performClick());
	}

	static void click(View root, int id) {
		// A missing id fails with a NullPointerException rather than an assertion message.
		assertTrue(root.findViewById(id).performClick());
	}

	/** The text of a social screen's action button. */
	static String action(Activity activity) {
		return text(activity.findViewById(R.id.action), R.id.actionBtn);
	}

	static String text(View root, int id) {
		// The view under the id must be a TextView, or the cast fails.
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
