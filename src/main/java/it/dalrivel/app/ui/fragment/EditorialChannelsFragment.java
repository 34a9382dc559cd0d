/*
 * Shows the editorial channels as a two-column grid. The view and layout manager are set up first;
 * once the activity exists, an adapter is attached and a single request fills it. The loading
 * indicator appears as soon as the view is built and is hidden by the request's last callback.
 */
package it.dalrivel.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaneria.dalrivel.api.EditorialApi;
import com.quaneria.mantra.widget.BindingAdapter;
import com.nominanuda.hyperapi.async.AsyncCall;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.AbsLoggedInActivity;
import it.dalrivel.app.ui.AbsTabsActivity;
import it.dalrivel.app.ui.binding.ChannelBinding;
import it.dalrivel.app.ui.binding.listener.ChannelOnClickListener;
import it.dalrivel.app.ui.util.Loading;

import javax.inject.Inject;

public class EditorialChannelsFragment extends AbsTabsActivity.AbsTabFragment {

    @Inject
    EditorialApi mEditorialApi;

    private Loading mLoading;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View V = inflater.inflate(R.layout.fragment_abs_recyclerview_white, container, false);
        ButterKnife.bind(this, V);

        // Shown right away so the grid is not blank while the channel request runs; it is hidden
        // only by the request started in onActivityCreated.
        mLoading = new Loading(V).show();

        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        monitorScrollableTab(mRecyclerView);

        return V;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is attached before the request starts, so the result callback always has
        // something to fill.
        final BindingAdapter adapter = new BindingAdapter<>(
                new ChannelBinding(R.layout.grid_channel,
                        new ChannelOnClickListener(getBaseActivity())
                )
        );
        mRecyclerView.setAdapter(adapter);

        new AsyncCall<>(this, mEditorialApi,
                api -> api.channels(getApikey(), getSessionUserCode()),
                results -> {
                    // Sets the adapter's contents from the single response. There is no paging, so
                    // this one call supplies every row the grid shows.
                    adapter.set(results.results());
                },
                new AbsLoggedInActivity.AuthExceptionConsumer(this),
                () -> mLoading.hide()
        );
    }

}
