package it.dalrivel.app.session;

import android.app.Application;
import android.os.SystemClock;

import com.quaneria.dalrivel.api.UserApi;
import com.quaneria.dalrivel.model.User;
import com.facebook.login.LoginManager;
import com.nominanuda.hyperapi.async.AsyncCall;
import com.nominanuda.web.http.Http401Exception;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;
import com.nominanuda.zen.obj.wrap.Wrap;

import it.dalrivel.app.DalrivelApplication;
import it.dalrivel.app.ui.AbsBaseActivity;
import it.dalrivel.app.util.PrefsHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The session manager.
 * To handle session flow issues use {@link SessionManagerClock}. 
 */
public class SessionManager {
	private static final Logger LOG = LoggerFactory.getLogger(SessionManager.class);
	
	private final Application mApplication;
	private final UserApi mUserApi;
	private UserApi.UserSession mUserSession;
	private final long mSessionExpirationMs;
	private long mLastSessionUpdateTstamp;
	private boolean mWasSessionResetted = false;
	
	public SessionManager(Application application, UserApi userApi, long sessionExpirationMs) {
		mApplication = application;
		mUserApi = userApi;
		mSessionExpirationMs = sessionExpirationMs;
		mUserSession = PrefsHelper.getSession(application);
		// Starts expired even when a session was loaded from prefs, so the first refresh always
		// goes to the server.
		expireSession();
	}
	
	
	// don't call directly, see SessionManagerClock
	void updateSession(UserApi.UserSession session) {
		// elapsedRealtime counts from boot and ignores wall-clock changes.
		mLastSessionUpdateTstamp = SystemClock.elapsedRealtime();
		PrefsHelper.setSession(mApplication, session);
		mUserSession = session;
	}
	
	
	// don't call directly, see SessionManagerClock
	void refreshSessionAsync(final AbsBaseActivity currentActivity, final Util.Consumer<Boolean> callback) {
		// Callback values: null means no apikey or a 401; true means the server returned a
		// different apikey; false means unchanged, not yet expired, or another failure. Update
		// exceptions get no callback at all.
		final String apikey = getApikey();
		if(apikey == null) {
			callback.accept(null);
		} else {
			if (sessionIsExpired()) {
				new AsyncCall<>(
						mUserApi, a -> a.getSession(apikey, DalrivelApplication.getAppVersion()), 
						w -> {
							SessionManager.this.updateSession(w);
							callback.accept(!apikey.equals(w.apikey())); // whether the apikey changed
						},  
						e -> {
							// update exceptions are handled by the activity
							if (!currentActivity.isUpdateException(e)) {
								if (e instanceof Http401Exception) {
									callback.accept(null);
								} else {
									callback.accept(false);
									DalrivelApplication.toast(e);
								}
							}
						}
						);
			} else {
				// apikey is there and the session is not expired
				callback.accept(false);
			}
		}
	}
	
	
	// don't call directly, see SessionManagerClock
	void resetSession() {
		mWasSessionResetted = true;
		LoginManager.getInstance().logOut(); // force facebook logout
		// Stored with a fresh timestamp, so the reset session is not considered expired.
		updateSession(Wrap.WF.wrap(UserApi.UserSession.class));
	}
	
	
	// don't call directly, see SessionManagerClock
	/** Force session to be considered expired, so next update will be done */
	void expireSession() {
		// Example: with 60000 ms expiry the stamp becomes -60000, the sum is 0, and any
		// elapsedRealtime above 0 counts as expired.
		mLastSessionUpdateTstamp = - mSessionExpirationMs;
	}
	
	boolean sessionIsExpired() {
		return mLastSessionUpdateTstamp + mSessionExpirationMs < SystemClock.elapsedRealtime();
	}
	
	long lastSessionUpdateTstamp() {
		return mLastSessionUpdateTstamp;
	}


	public String getApikey() {
		return mUserSession.apikey();
	}
	
	public User getUser() {
		return mUserSession.user();
	}
	
	public int getUserCode() {
		final User user = getUser();
		// -1 stands for no user, so isSessionUser(-1) is true while nobody is in session.
		return user == null ? -1 : user.code();
	}
	
	public boolean isSubscribed() {
		final String streamingProfile = mUserSession.streamingProfile();
		// An empty profile or "preview" counts as not subscribed.
		return Util.notEmpty(streamingProfile) && !streamingProfile.equals("preview");
	}

	public boolean isSessionUser(int userId) {
		return getUserCode() == userId;
	}
	
	public boolean isSessionUser(User u) {
		// A null code throws NullPointerException on unboxing.
		return isSessionUser(u.code().intValue());		
	}
	
	public void updateUser(User u) {
		Check.illegalstate.assertTrue(isSessionUser(u), "not the user currently in session");
		updateSession(mUserSession.user(u));
	}


	/**
	 * Whether {@link #resetSession()} was called since the last call to this method; clears the flag.
	 */
	public boolean wasSessionResetted() {
		// Read and clear, so each reset is reported once.
		final boolean was = mWasSessionResetted;
		mWasSessionResetted = false;
		return was;
	}


}
