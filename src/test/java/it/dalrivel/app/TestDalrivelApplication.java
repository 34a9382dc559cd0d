package it.dalrivel.app;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.nominanuda.zen.obj.wrap.Wrap;
import com.quaneria.dalrivel.api.UserApi;
import com.quaneria.mantra.preference.PreferencesHelper;

import it.dalrivel.app.util.PrefsHelper;

import it.dalrivel.server.StubServer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The app as the tests start it: before the real Application starts, a fresh stand-in backend
 * (stubs/server) is started and the debug host preference points at it. With storedApikey set,
 * the app starts with that account's session stored, as an earlier sign-in leaves it.
 */
public class TestDalrivelApplication extends DalrivelApplication {

	public static StubServer server;
	public static String storedApikey;

	@Override
	public void onCreate() {
		try {
			if (server != null) {
				server.stop();
			}
			server = StubServer.start();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		PreferencesHelper.clearKeys(this, R.string.key_settings_debug_host, R.string.key_session);
		PreferencesHelper.setKey(this, R.string.key_settings_debug_host, server.url());
		if (storedApikey != null) {
			PrefsHelper.setSession(this, Wrap.WF.wrap(UserApi.UserSession.class).apikey(storedApikey));
		}
		resetGlide();
		super.onCreate();
	}

	/** Glide keeps the previous test's application and tag id in statics: a process starts once. */
	private static void resetGlide() {
		try {
			Method tearDown = Glide.class.getDeclaredMethod("tearDown");
			tearDown.setAccessible(true);
			tearDown.invoke(null);
			for (String name : new String[] {"tagId", "isTagUsedAtLeastOnce"}) {
				Field field = ViewTarget.class.getDeclaredField(name);
				field.setAccessible(true);
				field.set(null, name.equals("tagId") ? null : false);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
