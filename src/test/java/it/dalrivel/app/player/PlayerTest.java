/*
 * Robolectric tests of the media player, driven as a user would from the home wall, release and
 * playlist screens, the player bar and panel, the joystick and the notification. Each test reads
 * the player back through controller(), which wires the screen's framework media controller to the
 * service's session by reflection and copies the session's metadata across, so bar() and state()
 * reflect what the service holds. advance() moves main-looper time on, so playback progress,
 * timeouts and animations happen on demand. endPlayback destroys the player service after every
 * test unless the test already did so, which the destroyed flag tracks.
 */
package it.dalrivel.app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quaneria.cast.player.CastPlayerService;

import it.dalrivel.app.AppTest;
import it.dalrivel.app.R;
import it.dalrivel.app.TestDalrivelApplication;
import it.dalrivel.app.event.ListenEventsDispatcherService;
import it.dalrivel.app.ui.AbsPlayerActivity;
import it.dalrivel.app.ui.HistoryActivity;
import it.dalrivel.app.ui.HomeActivity;
import it.dalrivel.app.ui.PlaylistActivity;
import it.dalrivel.app.ui.ReleaseActivity;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

public class PlayerTest extends AppTest {

	@BeforeClass
	public static void storedSession() {
		// @BeforeClass sets this static field once, before any test in the class runs.
		TestDalrivelApplication.storedApikey = "ak-alice";
	}

	/**
	 * Set by destroyService. JUnit makes a new instance for each test, so this starts false in
	 * every test and keeps onDestroy from running twice when a test destroys the service itself.
	 */
	private boolean destroyed;

	/** Android destroys the idle service once the screens unbind. */
	void destroyService() {
		playerService.onDestroy();
		destroyed = true;
	}

	/** Ends the playback, so no load of this test's player reaches the next test's looper. */
	@After
	public void endPlayback() {
		if (!destroyed) {
			destroyService();
		}
	}

	/** The home wall's play button of the post at (visible) row i. */
	static void playPost(HomeActivity home, int row) {
		// getChildAt counts attached rows, so row is an index among the rows laid out now, not an
		// adapter position. Rows further down must be scrolled to first, as the tests do with
		// findViewHolderForAdapterPosition.
		RecyclerView list = home.findViewById(R.id.recyclerView);
		list.getChildAt(row).findViewById(R.id.post_playBtn).performClick();
	}

	/** Opens a deep link as the app does: HomeActivity launched with it starts the entity's screen. */
	static <T extends AbsPlayerActivity> T deepLink(String uri, Class<T> type, String shown) {
		// Only the home screen is built here; the target screen is started from the start that
		// home records. The wait also needs a media controller on the screen, because
		// controller(), and so bar() and state(), read it.
		Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup();
		T screen = startNext(type).get();
		waitFor(() -> shows(screen, shown) && MediaControllerCompat.getMediaController(screen) != null);
		return screen;
	}

	/**
	 * Framework controllers already wired to the session; controller() checks this set so each
	 * controller gets its binder replaced only once per test.
	 */
	private final Set<Object> bridged = new HashSet<>();

	/**
	 * Robolectric keeps a framework media controller apart from its session. This stands in for
	 * Android's plumbing: the screen's controller gets the metadata the service's session holds,
	 * and its transport controls reach the session's callback.
	 */
	MediaControllerCompat controller(Activity screen) {
		// The session implementation inside the service's compat media session; both the callback
		// stub and the current metadata are read from it.
		Object impl = ReflectionHelpers.getField(ReflectionHelpers.getField(playerService, "mMediaSession"), "mImpl");
		MediaController fwk = (MediaController) MediaControllerCompat.getMediaController(screen).getMediaController();
		if (bridged.add(fwk)) {
			Object callbacks = ReflectionHelpers.getField(ReflectionHelpers.getField(impl, "mSessionObj"), "mCbStub");
			Class<?> binder = ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.media.session.ISessionController");
			// Every call on the controller's binder is turned into a call with the same meaning on
			// the session's callback stub.
			ReflectionHelpers.setField(fwk, "mSessionBinder", Proxy.newProxyInstance(binder.getClassLoader(), new Class<?>[] {binder}, (proxy, m, a) -> {
				// The callback name is "on" plus the binder method name with its first letter
				// capitalised, so play becomes onPlay and seekTo becomes onSeekTo.
				// sendCustomAction is the one exception and maps to onCustomAction.
				String name = m.getName().equals("sendCustomAction") ? "onCustomAction" : "on" + m.getName().substring(0, 1).toUpperCase() + m.getName().substring(1);
				// The callback takes two extra int arguments after the first one, filled with
				// zeros here, so binder arguments (s, 20000L) become (s, 0, 0, 20000L).
				List<Object> args = new ArrayList<>(Arrays.asList(a[0], 0, 0));
				args.addAll(Arrays.asList(a).subList(1, a.length));
				// Parameter types come from the values: null is taken as a Bundle, a boxed Integer
				// or Long as int or long, and anything else as its runtime class. The example
				// above is therefore looked up as (class of s, int, int, long).
				callbacks.getClass().getMethod(name, Arrays.stream(args.toArray()).map(o -> o == null ? Bundle.class : o instanceof Integer ? int.class : o instanceof Long ? long.class : o.getClass()).toArray(Class[]::new)).invoke(callbacks, args.toArray());
				return null;
			}));
		}
		MediaMetadataCompat metadata = ReflectionHelpers.getField(impl, "mMetadata");
		// The comparison is by identity: only when the session holds a metadata object the
		// controller has not yet been given is it pushed across and the change callback fired.
		if (metadata != null && metadata.getMediaMetadata() != fwk.getMetadata()) {
			shadowOf(fwk).setMetadata((MediaMetadata) metadata.getMediaMetadata());
			shadowOf(fwk).executeOnMetadataChanged((MediaMetadata) metadata.getMediaMetadata());
			// Runs the listeners that the metadata change posted, so the bar's text views are
			// updated before the caller reads them.
			shadowOf(Looper.getMainLooper()).idle();
		}
		return MediaControllerCompat.getMediaController(screen);
	}

	String bar(Activity screen) {
		// Called only for its side effect: it brings the session's latest metadata into the screen
		// before the title and subtitle are read.
		controller(screen);
		return text(screen, R.id.player_bar_mediaTitle) + " | " + text(screen, R.id.player_bar_mediaSubtitle);
	}

	int state(Activity screen) {
		// Goes through controller() too, so every poll of the state also refreshes the screen's
		// metadata.
		return controller(screen).getPlaybackState().getState();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void advance(long millis) {
		// Moves the main looper's clock on by millis and runs everything due within that span;
		// this is how playback position and the service's timers advance in these tests.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void playsAWallPostAReleaseAndAPlaylist() {
		HomeActivity home = home();
		playPost(home, 0);
		// post 701: alice's recording first, then its track
		waitFor(() -> bar(home).equals("alice | Aurora") && text(home, R.id.player_bar_totalTime).equals("00:10"));
		// The service's last foreground notification carries the playing title as its title extra.
		Notification notification = shadowOf(playerService).getLastForegroundNotification();
		assertEquals("alice", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		advance(5000);
		SeekBar seekbar = home.findViewById(R.id.player_bar_seekbar);
		// The seek bar counts milliseconds, so 5000 ms of clock should bring it to at least 5000.
		waitFor(() -> seekbar.getProgress() >= 5000);

		// the last post of the wall's first page: next loads the following page, and its end stops
		RecyclerView wall = home.findViewById(R.id.recyclerView);
		wall.scrollToPosition(19);
		// Gives the list time to lay out row 19 after the scroll; findViewHolderForAdapterPosition
		// gives null for rows that are not laid out.
		advance(100);
		wall.findViewHolderForAdapterPosition(19).itemView.findViewById(R.id.post_playBtn).performClick();
		waitFor(() -> state(home) == PlaybackStateCompat.STATE_PLAYING);
		// At most 12 presses, so the loop ends even if the stop never comes, and the assertion
		// after it then fails.
		for (int i = 0; i < 12 && state(home) != PlaybackStateCompat.STATE_STOPPED; i++) {
			home.findViewById(R.id.player_nextBtn).performClick();
			// settles playing, stopped, or none when a track fails (the key track 3051)
			waitFor(() -> state(home) != PlaybackStateCompat.STATE_CONNECTING && state(home) != PlaybackStateCompat.STATE_BUFFERING);
		}
		assertEquals(PlaybackStateCompat.STATE_STOPPED, state(home));

		// From here bar() must be read from the screen that plays now, since controller() wires
		// that screen's own controller.
		ReleaseActivity release = deepLink("dalrivel://release/302", ReleaseActivity.class, "Paper Boats");
		release.findViewById(R.id.playallBtn).performClick();
		waitFor(() -> bar(release).equals("Paper Boats | Carla Neri - Paper Boats"));

		PlaylistActivity playlist = deepLink("dalrivel://playlist/501", PlaylistActivity.class, "Morning Mix");
		playlist.findViewById(R.id.playallBtn).performClick();
		waitFor(() -> bar(playlist).equals("Aurora | The Lanterns - Northern Lights"));
	}

	/** A finger on the joystick, moved by (dx, dy) and lifted: dispatched by its CoordinatorLayout. */
	static void joystick(Activity screen, float dx, float dy) {
		View stick = screen.findViewById(R.id.player_joystick);
		View parent = (View) stick.getParent();
		// The stick's centre in its parent's coordinates, since getX and getY are relative to the
		// parent, and the parent receives the events.
		float x = stick.getX() + stick.getWidth() / 2f, y = stick.getY() + stick.getHeight() / 2f;
		// Down, move and up at event times 0, 10 and 20 ms. A zero offset makes a tap, which the
		// tests use to toggle pause and play; 300 px sideways and 400 px up are used as swipes.
		parent.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		parent.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		parent.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		// Lets the gesture's effects, and any animation it starts, run before the caller checks.
		advance(300);
	}

	static void tapRow(Activity screen, String title) {
		RecyclerView rows = screen.findViewById(R.id.player_recyclerView);
		// Only attached rows are searched, so the row must be on screen; the error lists what was
		// visible.
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (visibleTexts(rows.getChildAt(i)).contains(title)) {
				rows.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError("no row " + title + " in " + visibleTexts(rows));
	}

	static int panel(Activity screen) {
		// A second of clock lets the bottom sheet settle, since the state read right after a click
		// can still be a dragging or settling one.
		advance(1000);
		return BottomSheetBehavior.from(screen.findViewById(R.id.player_panel)).getState();
	}

	/** Sends the notification's action with this label, as a tap on it does. */
	static void notificationAction(String label) throws Exception {
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification with id 313 is looked up in the shadow manager, and the first action
		// whose title equals label is sent, as its PendingIntent would be on a tap.
		for (Notification.Action action : shadowOf(manager).getNotification(313).actions) {
			if (action.title.toString().equals(label)) {
				action.actionIntent.send();
				return;
			}
		}
		throw new AssertionError("no action " + label);
	}

	@Test
	public void controlsFromThePanelTheJoystickAndTheNotification() throws Exception {
		HomeActivity home = home();
		playPost(home, 0);
		waitFor(() -> bar(home).equals("alice | Aurora") && state(home) == PlaybackStateCompat.STATE_PLAYING);
		joystick(home, 0, 0);
		waitFor(() -> state(home) == PlaybackStateCompat.STATE_PAUSED);
		joystick(home, 0, 0);
		waitFor(() -> state(home) == PlaybackStateCompat.STATE_PLAYING);
		joystick(home, 300, 0);
		waitFor(() -> bar(home).equals("Aurora | The Lanterns - Northern Lights"));
		joystick(home, -300, 0);
		waitFor(() -> bar(home).startsWith("alice |"));
		notificationAction("Next");
		waitFor(() -> bar(home).startsWith("Aurora |") && state(home) == PlaybackStateCompat.STATE_PLAYING);
		advance(4000);
		notificationAction("Previous");
		// Previous, four seconds into a track, starts that track again instead of going back: the
		// position drops under one second and the title stays the same.
		waitFor(() -> controller(home).getPlaybackState().getPosition() < 1000);
		assertTrue(bar(home).startsWith("Aurora |"));
		notificationAction("Pause");
		waitFor(() -> state(home) == PlaybackStateCompat.STATE_PAUSED);
		notificationAction("Play");
		waitFor(() -> state(home) == PlaybackStateCompat.STATE_PLAYING);
		// a call takes the audio focus a while: play goes on after it, unless a headset paused it
		AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		waitFor(() -> state(home) == PlaybackStateCompat.STATE_PLAYING);
		// Once focus comes back and play resumes, the wake lock must be held.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		// A pause made while focus is lost must win over the later gain, so one second after the
		// gain the state is still paused.
		controller(home).getTransportControls().pause();
		advance(100);
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		advance(1000);
		assertEquals(PlaybackStateCompat.STATE_PAUSED, state(home));
		notificationAction("Play");
		waitFor(() -> state(home) == PlaybackStateCompat.STATE_PLAYING);

		home.findViewById(R.id.player_bar_media).performClick();
		assertEquals(BottomSheetBehavior.STATE_EXPANDED, panel(home));
		SeekBar seekbar = home.findViewById(R.id.player_bar_seekbar);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(seekbar).getOnSeekBarChangeListener();
		// The start and stop of a tracking touch bracket the progress change, as a finger on the
		// bar would, so the listener treats it as a user seek to 20000 ms, shown as 00:20.
		listener.onStartTrackingTouch(seekbar);
		seekbar.setProgress(20000);
		listener.onStopTrackingTouch(seekbar);
		waitFor(() -> controller(home).getPlaybackState().getPosition() >= 20000);
		assertEquals("00:20", text(home, R.id.player_bar_elapsedTime));
		// the expanded panel scrolls to what plays, the first row too
		RecyclerView rows = home.findViewById(R.id.player_recyclerView);
		rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
		joystick(home, -300, 0);
		joystick(home, -300, 0);
		waitFor(() -> bar(home).startsWith("alice |"));
		// Two seconds for the panel's scroll to finish before tapRow searches the attached rows.
		advance(2000);
		tapRow(home, "Aurora");
		waitFor(() -> bar(home).startsWith("Aurora |"));
		home.findViewById(R.id.player_header).performClick();
		// The header click collapses the panel, and an upward joystick swipe of 400 px expands it
		// again.
		assertEquals(BottomSheetBehavior.STATE_COLLAPSED, panel(home));
		joystick(home, 0, -400);
		assertEquals(BottomSheetBehavior.STATE_EXPANDED, panel(home));
	}

	@Test
	public void repeatAndShuffleGuideNextAndPrevious() {
		ReleaseActivity release = deepLink("dalrivel://release/301", ReleaseActivity.class, "Northern Lights");
		release.findViewById(R.id.playallBtn).performClick();
		waitFor(() -> bar(release).startsWith("Aurora |") && state(release) == PlaybackStateCompat.STATE_PLAYING);
		View next = release.findViewById(R.id.player_nextBtn), prev = release.findViewById(R.id.player_prevBtn);
		View repeat = release.findViewById(R.id.player_repeatBtn), shuffle = release.findViewById(R.id.player_shuffleBtn);

		// repeat one: next, prev and the end start the same track over
		repeat.performClick();
		// Each click on repeat moves the mode one step, from none to one to all and back to none,
		// as the three clicks in this test check.
		waitFor(() -> controller(release).getRepeatMode() == PlaybackStateCompat.REPEAT_MODE_ONE);
		advance(5000);
		next.performClick();
		waitFor(() -> state(release) == PlaybackStateCompat.STATE_PLAYING && controller(release).getPlaybackState().getPosition() < 3000);
		assertTrue(bar(release).startsWith("Aurora |"));
		// 31 s of clock under repeat one; afterwards the same track must be playing again near its
		// start.
		advance(31000);
		waitFor(() -> state(release) == PlaybackStateCompat.STATE_PLAYING && controller(release).getPlaybackState().getPosition() < 3000);
		assertTrue(bar(release).startsWith("Aurora |"));

		// repeat all: prev from the first wraps to the last, next from the last to the first
		repeat.performClick();
		waitFor(() -> controller(release).getRepeatMode() == PlaybackStateCompat.REPEAT_MODE_ALL);
		prev.performClick();
		waitFor(() -> bar(release).startsWith("Lantern Song |"));
		next.performClick();
		waitFor(() -> bar(release).startsWith("Aurora |"));

		// no repeat, shuffle: next takes another track of the release
		repeat.performClick();
		shuffle.performClick();
		waitFor(() -> controller(release).getShuffleMode() == PlaybackStateCompat.SHUFFLE_MODE_ALL
			&& controller(release).getRepeatMode() == PlaybackStateCompat.REPEAT_MODE_NONE);
		next.performClick();
		waitFor(() -> state(release) == PlaybackStateCompat.STATE_PLAYING && !bar(release).startsWith("Aurora |"));
		// Shuffle stays within the release: the subtitle keeps the same artist and release.
		assertTrue(bar(release).endsWith("| The Lanterns - Northern Lights"));

		// neither: next from the last track stops
		shuffle.performClick();
		waitFor(() -> controller(release).getShuffleMode() == PlaybackStateCompat.SHUFFLE_MODE_NONE);
		// The release's last row is reached by a tap; with neither mode set, next then has nowhere
		// to go.
		tapRow(release, "4. Lantern Song");
		waitFor(() -> bar(release).startsWith("Lantern Song |"));
		next.performClick();
		waitFor(() -> state(release) == PlaybackStateCompat.STATE_STOPPED);
	}

	/** The app's next recorded start of that service: Robolectric only records it. */
	static Intent started(Class<?> service) {
		// Each getNextStartedService call consumes one recorded start, so starts of other services
		// met on the way are dropped.
		Intent intent;
		do {
			intent = shadowOf(app()).getNextStartedService();
		} while (!intent.getComponent().getClassName().equals(service.getName()));
		return intent;
	}

	static List<Integer> storedListens() {
		List<Integer> tracks = new ArrayList<>();
		// Reads the app's database file directly; try-with-resources closes the cursor and the
		// database, and tracks come back in tstamp order.
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("it.dalrivel.app.db").getPath(), null, 0);
				Cursor c = db.rawQuery("select track from listen_events order by tstamp", null)) {
			while (c.moveToNext()) {
				tracks.add(c.getInt(0));
			}
		}
		return tracks;
	}

	@Test
	public void listensAreStoredThenSentSignedWhenTheServiceDetachesAndShowInHistory() {
		HomeActivity home = home();
		RecyclerView wall = home.findViewById(R.id.recyclerView);
		wall.scrollToPosition(5);
		advance(100);
		// post 706 (track 3041), then post 707: alice's recording and its track 3042
		wall.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.post_playBtn).performClick();
		waitFor(() -> bar(home).startsWith("Aurora (Remastered) |") && state(home) == PlaybackStateCompat.STATE_PLAYING);
		for (String next : new String[] {"alice |", "Cold Harbour (Live) |"}) {
			// Each track plays three seconds of clock before next is pressed.
			advance(3000);
			home.findViewById(R.id.player_nextBtn).performClick();
			waitFor(() -> bar(home).startsWith(next) && state(home) == PlaybackStateCompat.STATE_PLAYING);
		}
		advance(3000);
		// Destroying the service, as happens when its screens unbind, must have written the
		// listens to the table by now.
		destroyService();
		// the recording is no listen
		assertEquals(Arrays.asList(3041, 3042), storedListens());
		advance(100);
		// The dispatcher start that was asked for is replayed with its recorded intent; the table
		// empties once the listens are sent.
		Robolectric.buildService(ListenEventsDispatcherService.class, started(ListenEventsDispatcherService.class)).create().startCommand(0, 1);
		waitFor(() -> storedListens().isEmpty());
		home.launchHistory();
		HistoryActivity history = startNext(HistoryActivity.class).get();
		waitFor(() -> shows(history, "Cold Harbour (Live) · The Lanterns") && shows(history, "Aurora (Remastered) · The Lanterns"));
	}

	static List<Notification> notifications() {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void aKeyTrackFetchesItsKeyWhichTheNativeStandInRefuses() {
		ReleaseActivity release = deepLink("dalrivel://release/305", ReleaseActivity.class, "Encrypted Sessions");
		release.findViewById(R.id.playallBtn).performClick();
		waitFor(() -> bar(release).startsWith("Locked Door |"));
		// the key server gave its key for k3051; the refused key ends the playback and its notification
		waitFor(() -> state(release) == PlaybackStateCompat.STATE_NONE);
		// The server's state is locked while it is read, as the other reads of it in these tests
		// also lock it.
		synchronized (server().state()) {
			assertTrue(server().state().keys.containsKey("k3051"));
		}
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void theIdleServiceStopsItselfAndItsNotificationGoes() throws Exception {
		ReleaseActivity release = deepLink("dalrivel://release/301", ReleaseActivity.class, "Northern Lights");
		release.findViewById(R.id.playallBtn).performClick();
		waitFor(() -> state(release) == PlaybackStateCompat.STATE_PLAYING);
		// Android starts the service it asked to start in the foreground; playing, it stays
		playerService.onStartCommand(started(CastPlayerService.class), 0, 1);
		advance(31000);
		waitFor(() -> state(release) == PlaybackStateCompat.STATE_PLAYING);
		assertFalse(shadowOf(playerService).isStoppedBySelf());
		notificationAction("Pause");
		waitFor(() -> state(release) == PlaybackStateCompat.STATE_PAUSED);
		// Once paused, the service stops itself between 29 and 31 s after the pause, but its
		// notification stays until onDestroy.
		advance(29000);
		assertFalse(shadowOf(playerService).isStoppedBySelf());
		advance(2000);
		assertTrue(shadowOf(playerService).isStoppedBySelf());
		assertEquals(1, notifications().size());
		destroyService();
		assertTrue(notifications().isEmpty());
	}
}
