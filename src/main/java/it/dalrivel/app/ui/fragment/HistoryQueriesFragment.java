/*
 * Shows past search queries as a paged, line-divided list with a remove-all header and per-row
 * actions. Pages come through the adapter's overscroll hook and are appended as plain strings.
 * Tapping a row reruns the query in the search screen; its remove button deletes the query on the
 * server and then drops the row at the clicked position. The header view is attached only while
 * rows exist, and each removal path re-syncs it.
 */
package it.dalrivel.app.ui.fragment;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaneria.dalrivel.api.HistoryApi;
import com.quaneria.mantra.app.AlertDialogBuilder;
import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.AbsBinding;
import com.nominanuda.hyperapi.async.AsyncCall;
import com.nominanuda.hyperapi.async.AsyncVoidCall;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.AbsLoggedInActivity;
import it.dalrivel.app.ui.AbsTabsActivity;
import it.dalrivel.app.ui.SearchActivity;
import it.dalrivel.app.ui.binding.HistoryQueryBinding;
import it.dalrivel.app.ui.util.Loading;
import it.dalrivel.app.ui.widget.DalrivelBindingAdapter;
import it.dalrivel.app.ui.widget.LineItemDecoration;

import javax.inject.Inject;

public class HistoryQueriesFragment extends AbsTabsActivity.AbsTabFragment {

    @Inject
    HistoryApi mHistoryApi;

    private Loading mLoading;

    private View mHeaderV;

    /**
     * Items are the query strings themselves, used both as the text to search and as the key for
     * removal on the server.
     */
    private DalrivelBindingAdapter<String> mAdapter;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View V = inflater.inflate(R.layout.fragment_abs_recyclerview_white, container, false);
        ButterKnife.bind(this, V);

        mLoading = new Loading(V).show();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new LineItemDecoration(getActivity()));
        monitorScrollableTab(mRecyclerView);

        // Inflated with the container only for layout parameters and not attached; the adapter
        // shows it as its header while there are rows.
        mHeaderV = inflater.inflate(R.layout.fragment_history__header, container, false);

        return V;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        (mAdapter = new DalrivelBindingAdapter<String>(this, mRecyclerView, R.string.noResults_history_queries, new AbsBinding[]{
                new HistoryQueryBinding((ctx, clickedV, result, clickedPosition, clickedId) -> {
                    // Clicks on any other view id are ignored.
                    switch (clickedV.getId()) {
                        case R.id.query_removeBtn:
                            // The server call is keyed by the query text. The row is removed only
                            // after that call succeeds, using the position captured at click time.
                            new AsyncVoidCall<>(this, mHistoryApi,
                                    api -> api.queryRemove(getApikey(), getSessionUserCode(), result),
                                    r -> removeAdapterItemAndSyncHeader(clickedPosition),
                                    new AbsLoggedInActivity.AuthExceptionConsumer(this)
                            );
                            break;
                        case R.id.query_root:
                            // Opens SearchActivity with the standard search action and the query
                            // text under SearchManager.QUERY.
                            startActivity(new Intent(getActivity(), SearchActivity.class)
                                    .setAction(Intent.ACTION_SEARCH)
                                    .putExtra(SearchManager.QUERY, result));
                            break;
                    }
                })
        }) {
            @Override
            protected boolean onOverScroll(String cursor, int limit) {
                new AsyncCall<>(HistoryQueriesFragment.this, mHistoryApi,
                        api -> api.queryList(getApikey(), getSessionUserCode(), cursor, limit),
                        results -> {
                            // Pages carry strings directly, so there is no grouping pass before
                            // appending.
                            addAfter(results.results());
                            unlockAndUpdate(results);
                        },
                        new AbsLoggedInActivity.AuthExceptionConsumer(HistoryQueriesFragment.this),
                        () -> {
                            syncAdapterHeader();
                            mLoading.hide();
                        }
                );
                return true;
            }

        }).trigger();

        // A confirmation dialog guards the bulk delete, and the list is emptied only after the
        // server call succeeds.
        ViewUtil.setOnClickListener(R.id.removeBtn, mHeaderV, v -> new AlertDialogBuilder(getActivity())
                .setMessage(R.string.dialog_history_queries_confirmRemove_message)
                .setPositiveButton(R.string.dialog_history_confirmRemoveAll_okBtn, (dialog, which) ->
                        new AsyncVoidCall<>(this, mHistoryApi,
                                api -> api.queryRemoveAll(getApikey(), getSessionUserCode()),
                                r -> {
                                    clearAdapterAndSyncHeader(true);
                                    toast(R.string.toast_history_queries_removed);
                                },
                                new AbsLoggedInActivity.AuthExceptionConsumer(this)
                        )
                )
                .setNegativeButton(R.string.dialog_cancelBtn, null)
                .show()
        );
    }

    /**
     * Re-syncs after removing, so deleting the last query also detaches the header.
     */
    private void removeAdapterItemAndSyncHeader(int position) {
        mAdapter.removeItem(position);
        syncAdapterHeader();
    }

    /**
     * true empties through empty() and false through clear(); the header is detached either way.
     * There is no grouping state here to reset.
     */
    private void clearAdapterAndSyncHeader(boolean withState) {
        (withState ? mAdapter.empty() : mAdapter.clear())
                .setHeader(null);
    }

    private void syncAdapterHeader() {
        mAdapter.setHeader(mAdapter.isEmpty() ? null : mHeaderV);
    }

}
