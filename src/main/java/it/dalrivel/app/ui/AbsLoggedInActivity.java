/*
 * Base for activities that need a logged-in session. On start and on each new intent it asks
 * SessionManagerClock to refresh the session, launches LoginActivity when no session is valid, and
 * finishes the activity if login does not return RESULT_OK. After a refresh, subclasses get
 * onSessionReady, which by default reloads data through their reloadFromApis; when only the domain
 * clock reports this screen was behind, reloadFromApis runs alone. mRefreshing keeps a single
 * refresh in flight, and AuthExceptionConsumer lets API error handlers show a toast and restart
 * the refresh with an expired session when a request fails with a 401.
 */
package it.dalrivel.app.ui;

import android.content.Intent;

import com.quaneria.dalrivel.model.User;
import com.quaneria.mantra.util.SharedClock;
import com.quaneria.mantra.widget.AbsBindingAdapter;
import com.nominanuda.web.http.Http401Exception;
import com.nominanuda.zen.common.Util;

import it.dalrivel.app.DalrivelApplication;
import it.dalrivel.app.R;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.session.SessionManagerClock;
import it.dalrivel.app.ui.fragment.AbsLoggedInFragment;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbsLoggedInActivity extends AbsBaseActivity {
    private static final Logger LOG = LoggerFactory.getLogger(AbsLoggedInActivity.class);

    /**
     * Request code that onActivityResult matches to recognize the login result.
     */
    private static final int RC_LOGIN = 1;

    @Inject SessionManager mSessionManager;
    @Inject SessionManagerClock mSessionManagerClock;
    /**
     * Domain clock that domainWasUpdated updates; its thisLocalWasBehind is checked when a refresh
     * leaves the session unchanged.
     */
    private final SharedClock mDomainClock = new SharedClock(true);
    /**
     * True while a refresh, or a login started by one, is pending; cleared in the refresh callback
     * or after a successful login.
     */
    private final AtomicBoolean mRefreshing = new AtomicBoolean(false);

//    ---------
//    LIFECYCLE
//    ---------

    @Override
    protected void onStart() {
        super.onStart();
        refreshSessionAsync(false);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshSessionAsync(false);
    }
    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent intent) {
        super.onActivityResult(reqCode, resCode, intent);
        // Any login result other than RESULT_OK finishes the activity.
        if (reqCode == RC_LOGIN) {
            if (resCode == RESULT_OK) {
                mRefreshing.set(false); // allow later session refreshes
                onSessionReady();
            } else {
                finish();
            }
        }
    }

//    -------
//    ACTIONS
//    -------

    private void refreshSessionAsync(boolean expire) {
        // compareAndSet lets a call through only while mRefreshing is false, so triggers from
        // onStart, onNewIntent or a 401 that overlap a pending refresh are dropped. With expire
        // true, the session is expired before the refresh starts.
        if (mRefreshing.compareAndSet(false, true)) {
            if (expire) { mSessionManagerClock.expireSession(); }
            // The callback gets null, true or false. On null, login is started and mRefreshing
            // stays true until onActivityResult. True calls onSessionReady. False checks the
            // session clock first: onSessionReady runs if it reports this activity was behind,
            // otherwise reloadFromApis runs if the domain clock does, and otherwise nothing
            // happens.
            mSessionManagerClock.refreshSessionAsync(this, (refreshed) -> {
                if (refreshed == null) { // no valid session: ask for login
                    startActivityForResult(new Intent(this, LoginActivity.class), RC_LOGIN);
                    overridePendingTransition(R.anim.in_slide_down, R.anim.zoom_out);
                } else {
                    mRefreshing.set(false);
                    if (refreshed) {
                        onSessionReady();
                    } else {
                        if (mSessionManagerClock.thisLocalWasBehind()) {
                            onSessionReady();
                        } else if (mDomainClock.thisLocalWasBehind()) {
                            reloadFromApis();
                        }
                    }
                }
            });
        }
    }

    /**
     * Subclasses call this after changing domain data; it updates both the shared mark and this
     * activity's local mark of the domain clock.
     */
    protected final void domainWasUpdated() {
        mDomainClock.updateGlobalAndThisLocal();
    }

    /**
     * By default this reloads data; AbsDrawerMenuActivity overrides it, calls up, and also
     * refreshes its drawer header.
     */
    protected void onSessionReady() {
        LOG.debug("=== ON_SESSION_READY, {}", getClass());
        reloadFromApis();
    }

//    -------
//    HELPERS
//    -------

    protected final void resetSession() {
        mSessionManagerClock.resetSession();
    }

    protected final String getApikey() {
        return mSessionManager.getApikey();
    }

    protected final User getSessionUser() {
        return mSessionManager.getUser();
    }
    protected final int getSessionUserCode() {
        return mSessionManager.getUserCode();
    }
    protected final boolean isSessionUser(int userCode) {
        return mSessionManager.isSessionUser(userCode);
    }
    protected final boolean isSessionUser(User user) {
        return mSessionManager.isSessionUser(user);
    }

    /**
     * Called from onSessionReady and when only the domain clock is behind after a refresh.
     */
    protected abstract void reloadFromApis();

//    -------
//    CLASSES
//    -------

    public static class AuthExceptionConsumer implements Util.Consumer<Exception> {
        /**
         * Optional follow-up for errors other than a 401; may be null.
         */
        private final Util.Consumer<Exception> mConsumer;
        private final AbsLoggedInActivity mActivity;
        /**
         * A value of zero or less means no custom message, so the exception itself is toasted.
         */
        private final int mErrorStringId;
        private final Object[] mErrorStringArgs;

        public AuthExceptionConsumer(AbsLoggedInActivity activity, Util.Consumer<Exception> consumer, int errorStringId, Object... errorStringArgs) {
            mConsumer = consumer;
            mActivity = activity;
            mErrorStringId = errorStringId;
            mErrorStringArgs = errorStringArgs;
        }
        public AuthExceptionConsumer(AbsLoggedInActivity activity, int errorStringId, Object... errorStringArgs) {
            this(activity, null, errorStringId, errorStringArgs);
        }
        public AuthExceptionConsumer(AbsLoggedInActivity activity, Util.Consumer<Exception> consumer) {
            // Passing 0 as errorStringId means the exception itself is shown.
            this(activity, consumer, 0);
        }
        public AuthExceptionConsumer(AbsLoggedInActivity activity, AbsBindingAdapter<?, ?> adapter, int position) {
            // On a failure other than a 401, the adapter rebinds the item at position.
            this(activity, e -> adapter.rebindItem(position));
        }
        public AuthExceptionConsumer(AbsLoggedInActivity activity) {
            this(activity, null);
        }
        public AuthExceptionConsumer(AbsLoggedInFragment fragment, Util.Consumer<Exception> consumer, int errorStringId, Object... errorStringArgs) {
            // Takes the activity from the fragment; getActivity must return an AbsLoggedInActivity
            // or the cast throws.
            this((AbsLoggedInActivity) fragment.getActivity(), consumer, errorStringId, errorStringArgs);
        }
        public AuthExceptionConsumer(AbsLoggedInFragment fragment, int errorStringId, Object... errorStringArgs) {
            this(fragment, null, errorStringId, errorStringArgs);
        }
        public AuthExceptionConsumer(AbsLoggedInFragment fragment, Util.Consumer<Exception> consumer) {
            this(fragment, consumer, 0);
        }
        public AuthExceptionConsumer(AbsLoggedInFragment fragment, AbsBindingAdapter<?, ?> adapter, int position) {
            this(fragment, e -> adapter.rebindItem(position));
        }
        public AuthExceptionConsumer(AbsLoggedInFragment fragment) {
            this(fragment, null);
        }
        @Override
        public void accept(Exception e) {
            // A toast is always shown. A 401 then restarts the session refresh with expiry and
            // skips mConsumer, while any other exception goes to mConsumer if one is set. For
            // example, a 401 on an item built with the adapter constructor triggers a refresh but
            // no rebind.
            if (mErrorStringId > 0) {
                DalrivelApplication.toast(mErrorStringId, mErrorStringArgs);
            } else {
                DalrivelApplication.toast(e);
            }
            if (e instanceof Http401Exception) {
                mActivity.refreshSessionAsync(true);
            } else if (mConsumer != null) {
                mConsumer.accept(e);
            }
        }
    }
}
