package it.dalrivel.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quaneria.cast.player.CastPlayerService;

import it.dalrivel.app.domain.player.IPlayerMedia;
import it.dalrivel.app.domain.player.PlayerComment;
import it.dalrivel.app.domain.player.PlayerTrack;
import it.dalrivel.app.ui.HomeActivity;
import it.dalrivel.server.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the tests that run the app as it starts: the stand-in backend is fresh for each test
 * (TestDalrivelApplication); activities are started the way the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static DalrivelApplication app() {
		return (DalrivelApplication) RuntimeEnvironment.getApplication();
	}

	/** Android binds the player service when a screen connects its media browser: here Robolectric does. */
	@Before
	public void bindablePlayerService() {
		playerService = Robolectric.buildService(CastPlayerService.class).create().get();
		shadowOf(app()).setComponentNameAndServiceForBindService(
			new ComponentName(app(), CastPlayerService.class),
			playerService.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
	}

	protected CastPlayerService playerService;

	protected static StubServer server() {
		return TestDalrivelApplication.server;
	}

	/** HomeActivity as the launcher starts it, its wall shown (a signed-in session). */
	public static HomeActivity home() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
		waitFor(() -> shows(home, "alice"));
		return home;
	}

	/** Taps the positive button of the dialog shown last. */
	public static void confirm() {
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Runs the main looper until cond holds, while background calls go on. */
	public static void waitFor(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Starts the activity that the app asked to start last, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> ActivityController<T> startNext(Class<T> type) {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			fail("expected " + type.getSimpleName() + " to start, got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().visible();
	}

	/** Hands a finished activity's result back to the one that started it. */
	public static void returnResult(Activity caller, Activity finished) {
		shadowOf(caller).receiveResult(
			finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	public static List<String> visibleTexts(View view) {
		List<String> texts = new ArrayList<>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** The shown text view whose text is text, or null. */
	public static TextView text(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
			return (TextView) root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView found = text(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static boolean shows(Activity activity, String text) {
		return visibleTexts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
	}

	/** The title of what the player plays. */
	public static String playing() {
		IPlayerMedia media = DalrivelApplication.getDalrivelComponent().getPlayerBrain().playingPlayerMedia();
		return media instanceof PlayerTrack ? ((PlayerTrack) media).track().title()
			: media instanceof PlayerComment ? ((PlayerComment) media).title() : null;
	}

	/** The count of the player's own list, in the screen's player panel. */
	public static int playerItems(Activity activity) {
		return ((RecyclerView) activity.findViewById(R.id.player_recyclerView)).getAdapter().getItemCount();
	}

	/** The toast shows, once the call behind it has answered. */
	public static void assertToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
