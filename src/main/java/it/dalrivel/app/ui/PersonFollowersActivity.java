/*
 * Shows the followers of a user passed in through Luggage as a paged list with pull-to-refresh.
 * When the list is the session user's own and the profile is not public, each row also lets that
 * user accept, reject or remove a follower. onCreate reads the launch bundle, sets the title and
 * builds a DalrivelBindingAdapter. The adapter's onOverScroll fetches each page from
 * ProfileApi.getFollowers, and its row action opens a dialog made by followerAlertDialogBuilder.
 * reloadFromApis clears the adapter and triggers it again.
 */
package it.dalrivel.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.quaneria.dalrivel.api.ProfileApi;
import com.quaneria.dalrivel.model.FollowStatus;
import com.quaneria.dalrivel.model.User;
import com.quaneria.mantra.app.AlertDialogBuilder;
import com.quaneria.mantra.launch.AbsLuggage;
import com.quaneria.mantra.util.ViewUtil;
import com.nominanuda.hyperapi.async.AsyncCall;
import com.nominanuda.zen.common.Util;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.binding.UserBinding;
import it.dalrivel.app.ui.binding.listener.UserOnClickListener;
import it.dalrivel.app.ui.util.Loading;
import it.dalrivel.app.ui.widget.DalrivelBindingAdapter;
import it.dalrivel.app.ui.widget.LineItemDecoration;

import javax.inject.Inject;

public class PersonFollowersActivity extends AbsSearchableActivity {

    @Inject ProfileApi mProfileApi;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private DalrivelBindingAdapter<User> mAdapter;
    private Loading mLoading;

    @Override
    protected void onCreate(@Nullable Bundle inState) {
        // The layout is set before super.onCreate so that it already exists there; mSwipeRefresh
        // and mRecyclerView are used just below with no binding call in this method.
        setContentView(R.layout.activity_abs_toolbar_recyclerview_player);
        super.onCreate(inState);
        enableBackNavigation();
        mLoading = new Loading(this).show();
        mSwipeRefresh.setOnRefreshListener(this::reloadFromApis);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new LineItemDecoration(this));

        // The bundle holds the keys written by Luggage; a missing key reads back as 0 from getInt
        // or false from getBoolean.
        Bundle bundle = retrieveLaunch(null).bundle;
        int userCode = bundle.getInt(Luggage.USER_CODE);
        boolean userIsPub = bundle.getBoolean(Luggage.USER_ISPUB);
        boolean isSessionUser = isSessionUser(userCode);
        if (isSessionUser) {
            setAppbarTitle(R.string.title_profileFollowers);
        } else {
            setAppbarTitle(R.string.title_personFollowers, bundle.getString(Luggage.USER_USERNAME));
        }
        mAdapter = new DalrivelBindingAdapter<User>(this, mRecyclerView, R.string.noResults_users,
                new UserBinding(new UserOnClickListener(this) {
                    @Override
                    protected void onAction(User user, int pos) {
                        // The row action depends on the follower status string: "pending" offers
                        // accept or reject, "true" and "muted" offer removal, and any other value
                        // does nothing.
                        switch (user.followStatus().follower()) {
                            case "pending":
                                followerAlertDialogBuilder(user, pos, R.string.dialog_privateProfile_pendingFollower_acceptReject_title, R.string.dialog_privateProfile_pendingFollower_acceptReject_message, R.string.dialog_privateProfile_pendingFollower_acceptReject_okBtn,
                                        caller -> caller.acceptFollower(getApikey(), getSessionUserCode(), user.code()),
                                        followStatus -> {
                                            user.followStatus(followStatus);
                                            mAdapter.rebindItem(pos);
                                            toast(R.string.toast_privateProfile_pendingFollower_accepted, user.username());
                                        }
                                )
                                .setNegativeButton(R.string.dialog_privateProfile_pendingFollower_acceptReject_koBtn, (dialog, which) -> {
                                    // Rejecting uses removeFollower, the same call that removes an
                                    // accepted follower, and drops the row at pos on success.
                                    new AsyncCall<>(PersonFollowersActivity.this, mProfileApi,
                                            caller -> caller.removeFollower(getApikey(), getSessionUserCode(), user.code()),
                                            followStatus -> {
                                                mAdapter.removeItem(pos);
                                                toast(R.string.toast_privateProfile_pendingFollower_rejected, user.username());
                                            },
                                            new AuthExceptionConsumer(PersonFollowersActivity.this, mAdapter, pos));
                                })
                                .show();
                                break;
                            case "true":
                            case "muted":
                                followerAlertDialogBuilder(user, pos, R.string.dialog_privateProfile_follower_confirmRemove_title, R.string.dialog_privateProfile_follower_confirmRemove_message, R.string.dialog_privateProfile_follower_confirmRemove_okBtn,
                                        caller -> caller.removeFollower(getApikey(), getSessionUserCode(), user.code()),
                                        followStatus -> {
                                            mAdapter.removeItem(pos);
                                            toast(R.string.toast_privateProfile_follower_removed, user.username());
                                        })
                                .show();
                                break;
                        }
                    }
                // follower actions are offered only on the session user's own private profile
                }).showActions(isSessionUser && !userIsPub ? UserBinding.Actions.PROFILE__FOLLOWERS__PENDING_REMOVE : null)
        ) {
            // Loads the page after marker, at most limit users, for the profile's userCode, while
            // the session user code identifies the caller. Results are appended and
            // unlockAndUpdate receives the whole payload; returning true reports that a load was
            // started.
            @Override
            protected boolean onOverScroll(String marker, int limit) {
                new AsyncCall<>(PersonFollowersActivity.this, mProfileApi,
                        caller -> caller.getFollowers(getApikey(), getSessionUserCode(), userCode, marker, limit, null),
                        payload -> {
                            addAfter(payload.results());
                            unlockAndUpdate(payload);
                        },
                        new AuthExceptionConsumer(PersonFollowersActivity.this),
                        () -> {
                            mSwipeRefresh.setRefreshing(false);
                            mLoading.hide();
                        });
                return true;
            }
        };
    }

    /**
     * Builds, but does not show, a dialog with the user's picture and a message carrying the
     * username in starred bold text. OK runs apicall against mProfileApi and hands the resulting
     * FollowStatus to viewUpdater; Cancel only rebinds the row at pos.
     */
    private AlertDialog.Builder followerAlertDialogBuilder(User user, int pos,
            int titleRes, int messageRes, int okBtnRes, Util.Function<ProfileApi, FollowStatus> apicall, Util.Consumer<FollowStatus> viewUpdater) {
        return new AlertDialogBuilder(this)
                .setTitle(titleRes)
                .setView(R.layout.dialog_abs_personimage, (dialog, view) -> {
                    ViewUtil.setGlideBmp(R.id.image, view, user);
                    ViewUtil.setStarredBoldText(R.id.text, view, messageRes, user.username());
                })
                .setPositiveButton(okBtnRes, (dialog, which) ->
                    new AsyncCall<>(this, mProfileApi, apicall, viewUpdater,
                        new AuthExceptionConsumer(PersonFollowersActivity.this, mAdapter, pos))
                ).setNegativeButton(R.string.dialog_cancelBtn, (dialog, which) -> mAdapter.rebindItem(pos)
        );
    }

    @Override
    protected void reloadFromApis() {
        // The overlay is requested only when the reload did not come from a pull gesture, so the
        // two indicators do not appear together.
        mLoading.show(! mSwipeRefresh.isRefreshing());
        mAdapter.clear().trigger();
    }

    /**
     * Carries the user's code, username and public flag; onCreate reads them back with these same
     * keys.
     */
    static class Luggage extends AbsLuggage<PersonFollowersActivity> {

        private static final String USER_CODE = "userCode";
        private static final String USER_USERNAME = "userUsername";
        private static final String USER_ISPUB = "userIsPub";

        private Luggage(User user) {
            put(USER_CODE, user.code());
            put(USER_USERNAME, user.username());
            put(USER_ISPUB, user.pub());
        }
    }

    public static Luggage pack(User user) {
        return new Luggage(user);
    }
}
