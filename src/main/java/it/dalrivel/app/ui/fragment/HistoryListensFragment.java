/*
 * Shows the listening history as a paged list grouped by time label, with a remove-all header and
 * a per-row context menu for removing one listen. Each page is fetched through the adapter's
 * overscroll hook, and its results are interleaved with Header rows wherever the label changes.
 * mCurrentHeaderTime carries the last label across pages, so a group split over two pages gets one
 * header. The header view is attached only while the list has rows, and both clearing paths reset
 * mCurrentHeaderTime so grouping restarts.
 */
package it.dalrivel.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaneria.dalrivel.api.HistoryApi;
import com.quaneria.dalrivel.model.TrackView;
import com.quaneria.mantra.app.AlertDialogBuilder;
import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.AbsBinding;
import com.nominanuda.hyperapi.async.AsyncCall;
import com.nominanuda.hyperapi.async.AsyncVoidCall;
import com.nominanuda.zen.obj.wrap.ObjWrapper;

import it.dalrivel.app.R;
import it.dalrivel.app.domain.Header;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.player.belt.ReleaseMediaBelt;
import it.dalrivel.app.ui.AbsLoggedInActivity;
import it.dalrivel.app.ui.AbsTabsActivity;
import it.dalrivel.app.ui.binding.HeaderBinding;
import it.dalrivel.app.ui.binding.HistoryListenBinding;
import it.dalrivel.app.ui.ctxmenu.TrackCtxMenu;
import it.dalrivel.app.ui.util.Loading;
import it.dalrivel.app.ui.util.TimeFormatting;
import it.dalrivel.app.ui.widget.DalrivelBindingAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HistoryListensFragment extends AbsTabsActivity.AbsTabFragment {

    @Inject
    HistoryApi mHistoryApi;
    @Inject
    PlayerBrainImpl mPlayerBrain;

    private Loading mLoading;

    /**
     * Inflated once and attached as the adapter's header only while the list is non-empty; it
     * holds the remove-all button.
     */
    private View mHeaderV;
    /**
     * Label of the last Header row added; null means the next result starts a new group. It
     * persists across pages, so it must be reset whenever the list is emptied.
     */
    private String mCurrentHeaderTime;

    /**
     * Holds both Header rows and ListenResult rows, which is why the element type is ObjWrapper.
     */
    private DalrivelBindingAdapter<ObjWrapper> mAdapter;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View V = inflater.inflate(R.layout.fragment_abs_recyclerview_white, container, false);
        ButterKnife.bind(this, V);

        mLoading = new Loading(V).show();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        monitorScrollableTab(mRecyclerView);

        mHeaderV = inflater.inflate(R.layout.fragment_history__header, container, false);

        return V;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reset before the first page so its first result opens a new group, even if the view is
        // recreated while the fragment kept an old label.
        mCurrentHeaderTime = null;
        final ListenCtxMenu ctxMenu = new ListenCtxMenu();
        (mAdapter = new DalrivelBindingAdapter<ObjWrapper>(this, mRecyclerView, R.string.noResults_history_listens, new AbsBinding[]{
                new HeaderBinding(R.layout.list_header_history_listens),
                new HistoryListenBinding((ctx, clickedV, result, clickedPosition, clickedId) -> {
                    // The context button opens this row's menu. A tap anywhere else hands the
                    // listen's track to the player through a ReleaseMediaBelt.
                    if (clickedV.getId() == R.id.listen_ctxBtn) {
                        ctxMenu.trigger(ctx, clickedV, result);
                    } else {
                        new ReleaseMediaBelt(mPlayerBrain, result.track());
                    }
                })
        }) {
            @Override
            protected boolean onOverScroll(String cursor, int limit) {
                new AsyncCall<>(HistoryListensFragment.this, mHistoryApi,
                        api -> api.listenList(getApikey(), getSessionUserCode(), cursor, limit),
                        results -> {
                            List<ObjWrapper> list = new ArrayList<>();
                            for (HistoryApi.ListenResult result : results.results()) {
                                // Example: with mCurrentHeaderTime null, labels A, A, B give
                                // Header A, r1, r2, Header B, r3. If the next page starts with B,
                                // no second B header is added. Labels starting with "0" never get
                                // a header row and leave mCurrentHeaderTime unchanged.
                                String headerTime = TimeFormatting.historyListensGroup(result.timestamp());
                                if (!headerTime.startsWith("0") && !headerTime.equals(mCurrentHeaderTime)) {
                                    list.add(new Header(headerTime));
                                    mCurrentHeaderTime = headerTime;
                                }
                                list.add(result);
                            }
                            addAfter(list);
                            unlockAndUpdate(results);
                        },
                        new AbsLoggedInActivity.AuthExceptionConsumer(HistoryListensFragment.this),
                        () -> {
                            // Runs in the trailing callback, so the header view is shown or hidden
                            // to match whatever the list holds after this page.
                            syncAdapterHeader();
                            mLoading.hide();
                        }
                );
                return true;
            }
        }).trigger();

        // The remove-all button is on the header view, which is attached only while there are
        // rows. Confirming deletes the whole listen history on the server and empties the list
        // when the call succeeds.
        ViewUtil.setOnClickListener(R.id.removeBtn, mHeaderV, v -> new AlertDialogBuilder(getActivity())
                .setMessage(R.string.dialog_history_listens_confirmRemove_message)
                .setPositiveButton(R.string.dialog_history_confirmRemoveAll_okBtn, (dialog, which) ->
                        new AsyncVoidCall<>(this, mHistoryApi,
                                api -> api.listenRemoveAll(getApikey(), getSessionUserCode()),
                                r -> {
                                    // Passes true, so the adapter is emptied through empty()
                                    // rather than clear(), and the grouping label is reset.
                                    clearAdapterAndSyncHeader(true);
                                    toast(R.string.toast_history_listens_removed);
                                },
                                new AbsLoggedInActivity.AuthExceptionConsumer(this)
                        )
                )
                .setNegativeButton(R.string.dialog_cancelBtn, null)
                .show()
        );
    }

    /**
     * Context menu for a single listen row. It must be opened through the three-argument trigger
     * so the remove action knows which adapter item to drop.
     */
    private class ListenCtxMenu extends TrackCtxMenu {

        /**
         * Holds the row from the most recent trigger. The remove action captures it at click
         * time, so the callback drops that row when the request completes.
         */
        private HistoryApi.ListenResult mClickedResult;

        public ListenCtxMenu() {
            super(getBaseActivity());
        }

        @Override
        protected boolean onMenuItemClick(MenuItem item, View clickedV, View ctxV, TrackView trackView) {
            switch (item.getItemId()) {
                case R.id.ctx__remove:
                    // The server call is keyed by the menu's TrackView code, while the local
                    // removal uses the captured row object.
                    final HistoryApi.ListenResult removedResult = mClickedResult;
                    new AsyncVoidCall<>(HistoryListensFragment.this, mHistoryApi,
                            api -> api.listenRemove(getApikey(), getSessionUserCode(), trackView.code()),
                            r -> removeAdapterItemAndSyncHeader(removedResult),
                            new AbsLoggedInActivity.AuthExceptionConsumer(HistoryListensFragment.this)
                    );
                    return true;
            }
            return false;
        }

        public void trigger(final View clickedV, final View ctxV, final HistoryApi.ListenResult result) {
            mClickedResult = result;
            trigger(clickedV, ctxV, result.track(), R.menu.ctx_history__listen);
        }
    }

    /**
     * Drops one row. When nothing is left, the grouping label is reset and the header view
     * detached, so the next page starts a fresh group.
     */
    private void removeAdapterItemAndSyncHeader(HistoryApi.ListenResult result) {
        mAdapter.removeItem(result);
        if (mAdapter.isEmpty()) {
            mCurrentHeaderTime = null;
            mAdapter.setHeader(null);
        }
    }

    /**
     * withState selects empty() when true and clear() when false. In both cases the grouping label
     * is reset first and the header view detached.
     */
    private void clearAdapterAndSyncHeader(boolean withState) {
        mCurrentHeaderTime = null;
        (withState ? mAdapter.empty() : mAdapter.clear())
                .setHeader(null);
    }

    /**
     * Attaches the header view when there are rows and detaches it when there are none.
     */
    private void syncAdapterHeader() {
        mAdapter.setHeader(mAdapter.isEmpty() ? null : mHeaderV);
    }
}
