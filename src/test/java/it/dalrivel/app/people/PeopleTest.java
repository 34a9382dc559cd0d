/*
 * UI tests of profiles, signed in as alice with a stored key. Helpers open home, optionally on a
 * deep link, wait until the drawer knows the user, then follow the activity the app starts next
 * and wait for a given text. Rows are found by their visible text and climbed up to the list item.
 * Assertions read the stub server's state under its lock: follows keyed "who>whom" with a status
 * string, users, images, posts and channel follows. Tests seed that state first where a case needs
 * it, such as a pending request or extra posts.
 */
package it.dalrivel.app.people;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.quaneria.mantra.widget.AbsBindingAdapter;

import it.dalrivel.app.AppTest;
import it.dalrivel.app.R;
import it.dalrivel.app.TestDalrivelApplication;
import it.dalrivel.app.ui.HomeActivity;
import it.dalrivel.app.ui.PersonActivity;
import it.dalrivel.app.ui.PersonFollowingsActivity;
import it.dalrivel.app.ui.dialog.EditProfileDialog;
import it.dalrivel.app.ui.widget.DalrivelAppBarLayout;
import it.dalrivel.server.State;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** People as alice sees them: profiles, editing her own, following, followings, artists. */
public class PeopleTest extends AppTest {

	@BeforeClass
	public static void storedSession() {
		// Set before the class's application starts, so every test here begins signed in.
		TestDalrivelApplication.storedApikey = "ak-alice";
	}

	/** The home screen, on a deep link when one is given, once the session user is known. */
	static HomeActivity home(String link) {
		// With no link the intent carries no data, so home opens on its plain wall.
		Intent intent = new Intent(app(), HomeActivity.class).setData(link == null ? null : Uri.parse(link));
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().visible().get();
		TextView username = home.findViewById(R.id.drawerMenu_profile_username);
		// A non-empty drawer username means the session user has loaded.
		waitFor(() -> username.getText().length() > 0);
		return home;
	}

	static PersonActivity person(String text) {
		// Fails unless the app's last started activity is PersonActivity.
		PersonActivity person = startNext(PersonActivity.class).get();
		waitFor(() -> shows(person, text));
		return person;
	}

	static PersonActivity ownProfile() {
		home(null).findViewById(R.id.drawerMenu_profile).performClick();
		// A prefix matches the posts tab title whatever count follows it.
		return person("Posts (");
	}

	/** The list row showing text, once it shows. */
	static View row(Activity activity, String text) {
		// The text must be on screen before the walk starts.
		waitFor(() -> text(activity.getWindow().getDecorView(), text) != null);
		View v = text(activity.getWindow().getDecorView(), text);
		// Climbs from the text view to the view directly under the RecyclerView, which is the
		// whole item; the text must sit inside a list item.
		while (!(v.getParent() instanceof RecyclerView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	static void click(Activity activity, String text) {
		// Clicks the shown text view itself, not its row.
		waitFor(() -> text(activity.getWindow().getDecorView(), text) != null);
		text(activity.getWindow().getDecorView(), text).performClick();
	}

	/** Presses the positive button of the dialog shown last. */
	static String follow(String who, String whom) {
		// The state lock guards reads against server threads; the value is the follow's status
		// string, or null when there is none.
		State state = server().state();
		synchronized (state) {
			return state.follows.get(who + ">" + whom);
		}
	}

	@Test
	public void ownProfileFromTheDrawerAndAnotherFromAList() {
		// Alice's own profile: her counts and an Edit action in place of Follow.
		PersonActivity me = ownProfile();
		assertTrue(visibleTexts(me.getWindow().getDecorView()).containsAll(Arrays.asList(
			"Alice Rossi", "Indie and jazz, mostly on vinyl.", "3", "Followers", "5", "Following", "Edit")));
		DalrivelAppBarLayout header = me.findViewById(R.id.header);
		// Cleared first, so the assert below proves the new background alone triggered a redraw.
		shadowOf(header).clearWasInvalidated();
		header.setBackground(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), true); // a cover loaded after layout
		assertTrue(shadowOf(header).wasInvalidated());
		me.findViewById(R.id.shareBtn).performClick();
		// The share starts a chooser, and the actual share intent travels inside its EXTRA_INTENT.
		Intent share = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared link ends with alice's user code.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/profile/11"));

		me.findViewById(R.id.followings).performClick();
		PersonFollowingsActivity followings = startNext(PersonFollowingsActivity.class).get();
		// The row's root view is what opens the profile.
		row(followings, "carla").findViewById(R.id.user_root).performClick();
		// Carla's description is the text that marks her profile as loaded.
		PersonActivity carla = person("Singer and songwriter.");
		assertTrue(visibleTexts(carla.getWindow().getDecorView()).containsAll(Arrays.asList(
			"Carla Neri", "4", "0 + you", "Unfollow", "Releases", "Posts (4)", "Playlists (1)")));
	}

	@Test
	public void editOwnProfileWithACroppedUploadedImage() throws Exception {
		PersonActivity me = ownProfile();
		click(me, "Edit");
		// The edit dialog is a fragment, so its view exists only after it is added.
		waitFor(() -> !me.getSupportFragmentManager().getFragments().isEmpty());
		View dialog = me.getSupportFragmentManager().getFragments().stream()
			.filter(f -> f instanceof EditProfileDialog).findFirst().get().getView();
		((EditText) dialog.findViewById(R.id.title)).setText("Alice R.");
		((EditText) dialog.findViewById(R.id.description)).setText("");
		// Private: the server record later shows pub as false.
		dialog.findViewById(R.id.privateRadioBtn).performClick();

		dialog.findViewById(R.id.imageBtn).performClick();
		// The image button asks for a crop; its result is supplied by hand.
		Intent crop = shadowOf(me).getNextStartedActivityForResult().intent;
		File picked = new File(app().getCacheDir(), "cropped.png");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The result extra carries the URI of the PNG written just above.
		shadowOf(me).receiveResult(crop, Activity.RESULT_OK,
			new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT_URI", Uri.fromFile(picked)));
		((Toolbar) dialog.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_save, 0);

		// The toast appears only after the save call has answered.
		waitFor(() -> "Profile saved".equals(ShadowToast.getTextOfLatestToast()));
		// The drawer shows the new title without a restart.
		assertEquals("Alice R.", ((TextView) me.findViewById(R.id.drawerMenu_profile_title)).getText().toString());
		State state = server().state();
		synchronized (state) {
			JSONObject alice = state.users.get(11);
			assertEquals("Alice R.", alice.getString("title"));
			assertFalse(alice.getBoolean("pub"));
			// An emptied description is stored as null, not as an empty string.
			assertTrue(alice.isNull("description"));
			String image = alice.getString("image");
			// The image name is the last part of the stored URL, and the server holds exactly the
			// uploaded bytes under it.
			assertArrayEquals(Files.readAllBytes(picked.toPath()), state.images.get(image.substring(image.lastIndexOf('/') + 1)));
		}
	}

	@Test
	public void followPublicAndPrivateUsersAndUnfollow() {
		// Elena's profile through a deep link; it is private.
		home("dalrivel://profile/15");
		PersonActivity elena = person("Private profile");
		click(elena, "Follow");
		waitFor(() -> shows(elena, "Requested"));
		// Following a private profile only records a pending request.
		assertEquals("pending", follow("11", "15"));
		// a request is no follower yet
		assertEquals("0", ((TextView) elena.findViewById(R.id.followers_count)).getText().toString());
		// Tapping Requested cancels: the entry goes away and Follow shows again.
		click(elena, "Requested");
		waitFor(() -> follow("11", "15") == null && text(elena.getWindow().getDecorView(), "Follow") != null);

		home("dalrivel://profile/12");
		PersonActivity bruno = person("Unfollow");
		// Bruno's unfollow asks for confirmation; the toast follows the tap.
		click(bruno, "Unfollow");
		confirm();
		waitFor(() -> "You unfollowed bruno".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(follow("11", "12"));

		home("dalrivel://profile/13");
		PersonActivity carla = person("Unfollow");
		// No confirmation is tapped here before carla's follow disappears.
		click(carla, "Unfollow");
		waitFor(() -> follow("11", "13") == null && shows(carla, "Follow"));
		click(carla, "Follow");
		waitFor(() -> shows(carla, "Unfollow"));
		// Following back stores the plain followed status "true".
		assertEquals("true", follow("11", "13"));
	}

	@Test
	public void followingsMuteUnmuteAndPending() {
		State state = server().state();
		synchronized (state) {
			// A pending request seeded so the followings list shows elena.
			state.follows.put("11>15", "pending");
		}
		ownProfile().findViewById(R.id.followings).performClick();
		PersonFollowingsActivity followings = startNext(PersonFollowingsActivity.class).get();
		// The action button toggles mute: "true" becomes "muted" and back.
		row(followings, "carla").findViewById(R.id.user_actionBtn).performClick();
		waitFor(() -> "muted".equals(follow("11", "13")) && shows(followings, "Unmute"));
		row(followings, "carla").findViewById(R.id.user_actionBtn).performClick();
		waitFor(() -> "true".equals(follow("11", "13")) && !shows(followings, "Unmute"));

		// Channels have their own action button and their own follow map.
		row(followings, "Dalrivel Rock").findViewById(R.id.channel_actionBtn).performClick();
		waitFor(() -> shows(followings, "Unmute"));
		synchronized (state) {
			assertEquals("muted", state.channelFollows.get("11>101"));
		}

		// On a pending row the action cancels the request and removes the row.
		row(followings, "elena").findViewById(R.id.user_actionBtn).performClick();
		waitFor(() -> !shows(followings, "elena"));
		assertToast("Request to follow elena canceled");
		assertNull(follow("11", "15"));
	}

	@Test
	public void postsTabPagesAndPlaysAndPlaylistsTabIsPublic() throws Exception {
		State state = server().state();
		// Sixteen copies of post 713, codes 800 to 815, bring alice's total to 21, over two pages.
		synchronized (state) { // 21 posts of alice's: two pages
			for (int code = 800; code < 816; code++) {
				state.posts.put(code, new JSONObject(state.posts.get(713).toString()).put("code", code));
			}
		}
		PersonActivity me = ownProfile();
		row(me, "Morning Mix");
		// The test expects this playlist to be absent from her listing.
		assertFalse(shows(me, "Secret Stash"));
		row(me, "Aurora").findViewById(R.id.post_playBtn).performClick();
		// Pause shows once the post's track is playing.
		waitFor(() -> shows(me, "Pause"));
		RecyclerView posts = (RecyclerView) row(me, "Aurora").getParent();
		// Scrolling near the end loads the second page until all 21 are in the adapter.
		posts.scrollToPosition(19);
		waitFor(() -> ((AbsBindingAdapter<?, ?>) posts.getAdapter()).size() == 21);
	}

	@Test
	public void artistFromATrackWithReleasesByYearAndFilter() {
		PersonActivity me = ownProfile();
		View aurora = row(me, "Aurora");
		// The track's context menu offers the way to its artist.
		aurora.findViewById(R.id.track_ctxBtn).performClick();
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.ctx__go2artist, 0);
		PersonActivity lanterns = person("Best of The Lanterns");
		// Releases are grouped under their years.
		assertTrue(shows(lanterns, "2024"));
		((Spinner) lanterns.findViewById(R.id.filterSpinner)).setSelection(1);
		// Filter position 1 swaps the listed releases: one appears and another goes.
		waitFor(() -> shows(lanterns, "Northern Lights") && !shows(lanterns, "Best of The Lanterns"));
		assertTrue(shows(lanterns, "2021"));
		lanterns.findViewById(R.id.playallBtn).performClick(); // plays the releases listed
		// Play all plays the listed releases: Aurora first and six items in the player.
		waitFor(() -> "Aurora".equals(playing()) && playerItems(lanterns) == 6);

		// an artist with a linked user shows that profile too
		((RecyclerView) aurora.getParent()).scrollToPosition(1);
		// Late Bus is on the next row of the same list.
		row(me, "Late Bus").findViewById(R.id.track_ctxBtn).performClick();
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.ctx__go2artist, 0);
		// This artist has a linked user, so carla's profile opens with her posts.
		PersonActivity carla = person("Posts (4)");
		assertTrue(visibleTexts(carla.getWindow().getDecorView()).containsAll(Arrays.asList(
			"Carla Neri", "Singer and songwriter.", "Releases", "Paper Boats")));
	}
}
