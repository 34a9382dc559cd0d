/*
 * Routes session changes through SessionManager, and after updates and resets it calls
 * updateGlobalAndThisLocal so the shared clock moves. clock() reports the manager's last update
 * time.
 */
package it.dalrivel.app.session;

import com.quaneria.dalrivel.api.UserApi;
import com.quaneria.mantra.util.SharedClock;
import com.nominanuda.zen.common.Util;

import it.dalrivel.app.ui.AbsBaseActivity;

public class SessionManagerClock extends SharedClock {
	
	// DO NOT CALL MANAGER METHODS DIRECTLY
	private final SessionManager mSessionManager;

	public SessionManagerClock(final SessionManager sessionManager) {
		super(false);
		mSessionManager = sessionManager;
	}
	
	
	public void updateSession(UserApi.UserSession session) {
		mSessionManager.updateSession(session);
		updateGlobalAndThisLocal();
	}

	/** This method is asynchronous. */
	public void refreshSessionAsync(final AbsBaseActivity uiContext, final Util.Consumer<Boolean> uiCb) {
		// The value is TRUE only when a fetched session carries a different apikey. A null (no
		// apikey or a 401) or false reaches uiCb without moving the clock. On an update exception,
		// uiCb is not called.
		mSessionManager.refreshSessionAsync(uiContext, (expireSession) -> {
			if(Boolean.TRUE.equals(expireSession)) {
				updateGlobalAndThisLocal();
			}
			uiCb.accept(expireSession);
		});
	}

	public void resetSession() {
		mSessionManager.resetSession();
		updateGlobalAndThisLocal();
	}
	
	/** Force session to be considered expired, so next update will be done */
	public void expireSession() {
		// Does not call updateGlobalAndThisLocal. It only pushes the manager's timestamp back, so
		// the next refresh fetches a session.
		mSessionManager.expireSession();
	}
	

	@Override
	protected long clock() {
		return mSessionManager.lastSessionUpdateTstamp();
	}
	
}
