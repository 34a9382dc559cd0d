package it.dalrivel.app.util;

import android.app.Application;
import android.content.Context;

import com.quaneria.dalrivel.api.UserApi;
import com.quaneria.mantra.preference.PreferencesHelper;
import com.nominanuda.zen.obj.wrap.Wrap;

import it.dalrivel.app.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The app's preferences, on top of the {@link PreferencesHelper} caches.
 */
public class PrefsHelper extends PreferencesHelper {
	private static final Logger LOG = LoggerFactory.getLogger(PrefsHelper.class);

	/**
	 * The host typed in the debug settings, null when none.
	 */
	public static String getDebugHost(Context context) {
		return getString(context, R.string.key_settings_debug_host);
	}

	/**
	 * Never null: with no stored session an empty one.
	 */
	public static UserApi.UserSession getSession(Application application) {
		final String json = getString(application, R.string.key_session);
		if (json != null) {
			try {
				return Wrap.WF.wrap(new JSONObject(json), UserApi.UserSession.class);
			} catch (JSONException e) {
				LOG.error("stored session unreadable", e);
			}
		}
		return Wrap.WF.wrap(UserApi.UserSession.class);
	}

	public static void setSession(Application application, UserApi.UserSession session) {
		setKey(application, R.string.key_session, session.unwrap().toString());
	}
}
