package it.dalrivel.app;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import it.dalrivel.app.ui.HomeActivity;
import it.dalrivel.app.ui.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, run alone by {@code mvn -q test -Dtest=AppRun}: the launcher activity with no
 * session opens the login, a seeded user signs in through its fields and buttons, and the home
 * wall it reaches is printed as text and drawn to target/apprun-home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun extends AppTest {

	@BeforeClass
	public static void noSession() {
		TestDalrivelApplication.storedApikey = null;
	}

	@Test
	public void startSignInAndShowTheHomeWall() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
		LoginActivity login = startNext(LoginActivity.class).get();
		System.out.println("Login: " + visibleTexts(login.getWindow().getDecorView()));

		login.findViewById(R.id.login_footer).performClick(); // sign-up page -> sign-in page
		((TextView) login.findViewById(R.id.login_principalEdit)).setText("alice@example.com");
		((TextView) login.findViewById(R.id.login_passwordEdit)).setText("alicepass1");
		login.findViewById(R.id.login_actionBtn).performClick();
		waitFor(login::isFinishing);
		returnResult(home, login);

		RecyclerView wall = home.findViewById(R.id.recyclerView);
		waitFor(() -> wall.getAdapter() != null && wall.getAdapter().getItemCount() > 1 && shows(home, "alice"));
		System.out.println("Home: " + visibleTexts(home.getWindow().getDecorView()));

		View root = home.getWindow().getDecorView().getRootView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File out = new File("target", "apprun-home.png");
		out.getParentFile().mkdirs();
		try (FileOutputStream os = new FileOutputStream(out)) {
			assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
		}
		System.out.println("Screenshot: " + out.getAbsolutePath() + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
	}
}
