/*
 * Acts as the Android application object: on creation it builds two dependency graphs, the app's
 * own component and the cast component, and keeps them and itself in fields that static helpers
 * read. The app component is built first because the cast component takes its player brain and key
 * retriever, and the cast component's key store unwraps keys through an inline transform. Static
 * accessors, reflective injection and the toast helpers all dereference the stored instance, so
 * they work only once onCreate has run.
 */
package it.dalrivel.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.widget.Toast;

import com.quaneria.cast.app.CastApplication;
import com.quaneria.cast.dagger.CastComponent;
import com.quaneria.cast.dagger.DaggerCastComponent;
import com.quaneria.cast.dagger.modules.CastModule;
import com.quaneria.cast.dagger.modules.HlsClientModule;
import com.quaneria.cast.dagger.modules.KeyStoreModule;
import com.quaneria.mantra.security.AbsDeEncryptioner;
import com.nominanuda.web.http.HttpAppException;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Str;

import it.dalrivel.app.dagger.DaggerDalrivelComponent;
import it.dalrivel.app.dagger.DalrivelComponent;
import it.dalrivel.app.dagger.modules.AppModule;
import it.dalrivel.app.dagger.modules.HyperApiModule;
import it.dalrivel.app.dagger.modules.PlayerModule;
import it.dalrivel.app.dagger.modules.RecorderModule;

import java.lang.reflect.Method;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DalrivelApplication extends CastApplication {

	private static final Logger LOG = LoggerFactory.getLogger(DalrivelApplication.class);
	/**
	 * Every static method here dereferences this, so calling one before onCreate throws a
	 * NullPointerException.
	 */
	private static DalrivelApplication mThis;

	private DalrivelComponent mDalrivelComponent;
	private CastComponent mCastComponent;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs right after the base context is attached, before any other application code, so
		// classes in secondary dex files can be loaded.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		// Set before super.onCreate() so static helpers already work while the parent starts and
		// while the components below are built.
		mThis = this;

		super.onCreate();

		// Dalrivel component
		mDalrivelComponent = DaggerDalrivelComponent.builder()
			.appModule(new AppModule(this,
				1000L * 60 * 60, // 1hr connect cache (when connected)
				1000L * 60 * 5 // 5min connect cache (when disconnected)
			))
			.hyperApiModule(new HyperApiModule(buildUserAgent("DalrivelHyperApi"),
				10, 20, // 10s connect timeout, 20s read timeout
				100L * 1024 * 1024 // 100 MiB cache
			))
			.playerModule(new PlayerModule(
				5, // 5 interruptions may occur at most 
				10, // in the last 10 attempts 
				1000L, // 1s minimum delay between each attempt 
				60000L // 1min maximum delay between each attempt 
			))
			.recorderModule(new RecorderModule(
				1, // 1 listen at a time may be recorded at most
				1, // 1 other listen in addition to the above may be queued before discarding
				6, // 6 full tries may be instantiated, ...
				3 // ... for 3 other listens
			))
			.build();

		// Built second because it takes the player brain and HLS key retriever from the app
		// component.
		mCastComponent = DaggerCastComponent.builder()
			.castModule(new CastModule(this, mDalrivelComponent.getPlayerBrain()))
			.hlsClientModule(new HlsClientModule(buildUserAgent("DalrivelMediaPlayer"),
				10, 20, // 10s connect timeout, 20s read timeout
				100L * 1024 * 1024 // 100 MiB cache
			))
			.keyStoreModule(new KeyStoreModule(mDalrivelComponent.getHlsKeyRetriever(), new AbsDeEncryptioner() {
				@Override
				protected byte[] transform(byte[] payload, byte[] secret, byte[] hint) {
					byte[] key = payload;

					try {
						key = cppProcessKey(secret, payload, hint);
						Check.illegalstate.assertNotNull(key, "Application not allowed to get key");
					} catch (Exception e) {
						LOG.error("decrypt error", e);
					}

					return key;
				}
			}))
			.build();
	}

	/**
	 * With SDK 28 the name DalrivelMediaPlayer becomes DalrivelMediaPlayer, a slash, the app
	 * version, then (Android 28).
	 */
	private String buildUserAgent(String name) {
		return Str.STR.join1("/", name, getAppVersion()) + String.format(
			Locale.getDefault(), " (Android %d)", Build.VERSION.SDK_INT
		);
	}

	/**
	 * getMethod matches parameter types exactly, so the object's runtime class must have its own
	 * inject overload; a subclass of an injectable class fails here even when its parent is
	 * listed.
	 */
	public static void injectSubclasses(Object object) {
		Method method;

		try {
			method = DalrivelComponent.class.getMethod("inject", object.getClass());
		} catch (NoSuchMethodException e) {
			throw new RuntimeException(
				"DalrivelComponent missing method inject({" + object.getClass() + "})"
			);
		} catch (Exception e) {
			throw new RuntimeException("Dagger injection error", e);
		}

		try {
			method.invoke(mThis.mDalrivelComponent, object);
		} catch (Exception e) {
			throw new RuntimeException("Dagger injection error", e);
		}
	}

	public static DalrivelComponent getDalrivelComponent() {
		return mThis.mDalrivelComponent;
	}
	/**
	 * The URI path joins the dashboard URL, the session API key with its characters in reverse
	 * order, and the app version.
	 */
	public static Intent getDalrivelDashboardLaunchIntent() {
		return new Intent(Intent.ACTION_VIEW).setData(Uri.parse(Str.STR.join1("/",
			getDalrivelComponent().getDalrivelEndpoints().dashboardUrl(),
			new StringBuffer(getDalrivelComponent().getSessionManager().getApikey()).reverse().toString(),
			getAppVersion()
		)));
	}

	@Override
	protected CastComponent getCastComponentInternal() {
		return mCastComponent;
	}

	public static void toast(String text) {
		Toast.makeText(mThis, text, Toast.LENGTH_SHORT).show();
	}
	public static void toast(int stringId, Object... varargs) {
		toast(mThis.getString(stringId, varargs));
	}
	/**
	 * Both branches format the translator's text into the message; only the string resource
	 * differs for HTTP application errors.
	 */
	public static void toast(Throwable throwable) {
		if (throwable instanceof HttpAppException) {
			toast(R.string.toast_error_httpApp_details, getDalrivelComponent().getApiErrorTranslator().translate(throwable));
		} else {
			toast(R.string.toast_error_generic_details, getDalrivelComponent().getApiErrorTranslator().translate(throwable));
		}
	}
}
