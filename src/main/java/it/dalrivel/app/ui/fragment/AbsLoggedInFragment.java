/*
 * Base for fragments used while a user is signed in. The injected session manager supplies the API
 * key, the current user and its code, and tells whether a given user or code is the session user.
 * doPlayerPause forwards a pause to the host activity when that host is a player activity.
 */
package it.dalrivel.app.ui.fragment;

import com.quaneria.dalrivel.model.User;

import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.ui.AbsBaseActivity;
import it.dalrivel.app.ui.AbsPlayerActivity;

import javax.inject.Inject;

public abstract class AbsLoggedInFragment extends AbsBaseFragment {

  @Inject SessionManager mSessionManager;

  protected final String getApikey() {
    return mSessionManager.getApikey();
  }

  protected final User getSessionUser() {
    return mSessionManager.getUser();
  }

  protected final int getSessionUserCode() {
    return mSessionManager.getUserCode();
  }

  protected final boolean isSessionUser(int code) {
    return mSessionManager.isSessionUser(code);
  }

  protected final boolean isSessionUser(User user) {
    return mSessionManager.isSessionUser(user);
  }

  protected void doPlayerPause() {
    final AbsBaseActivity baseActivity = getBaseActivity();
    // If the host is not a player activity, the pause request is silently ignored.
    if (baseActivity instanceof AbsPlayerActivity) {
      final AbsPlayerActivity playerActivity = (AbsPlayerActivity) baseActivity;
      playerActivity.doPlayerPause();
    }
  }

}
