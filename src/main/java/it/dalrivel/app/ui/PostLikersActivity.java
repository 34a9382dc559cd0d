/*
 * Lists the users who liked a post, with paging and pull-to-refresh. The post code comes from the
 * launch bundle, and the adapter's onOverScroll fetches pages of likers for it. reloadFromApis
 * clears the list and triggers loading again.
 */
package it.dalrivel.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.quaneria.dalrivel.api.PostApi;
import com.quaneria.dalrivel.model.Post;
import com.quaneria.dalrivel.model.User;
import com.quaneria.mantra.launch.AbsLuggage;
import com.nominanuda.hyperapi.async.AsyncCall;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.binding.UserBinding;
import it.dalrivel.app.ui.binding.listener.UserOnClickListener;
import it.dalrivel.app.ui.util.Loading;
import it.dalrivel.app.ui.widget.DalrivelBindingAdapter;
import it.dalrivel.app.ui.widget.LineItemDecoration;

import javax.inject.Inject;

public class PostLikersActivity extends AbsSearchableActivity {
	@Inject PostApi mPostApi;
	@BindView(R.id.swipeRefresh) SwipeRefreshLayout mSwipeRefresh;
	@BindView(R.id.recyclerView) RecyclerView mRecyclerView;

	private DalrivelBindingAdapter<User> mAdapter;
	private Loading mLoading;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		setContentView(R.layout.activity_abs_toolbar_recyclerview_player);
		super.onCreate(savedInstanceState);

		enableBackNavigation();
		setAppbarTitle(R.string.title_postLikers);
		mLoading = new Loading(this).show();
		// A swipe runs the same reload path as any other reload.
		mSwipeRefresh.setOnRefreshListener(this::reloadFromApis);

		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.addItemDecoration(new LineItemDecoration(this));

		// Bundle.getInt yields 0 if POST_CODE is absent.
		int postCode = retrieveLaunch(null).bundle.getInt(Luggage.POST_CODE);
		mAdapter = new DalrivelBindingAdapter<User>(this, mRecyclerView, R.string.noResults_users,
			new UserBinding(new UserOnClickListener(this))) {
			@Override
			protected boolean onOverScroll(String filter, int skip) {
				new AsyncCall<>(PostLikersActivity.this,
					mPostApi,
					api -> api.getLikers(getApikey(), getSessionUserCode(), postCode, filter, skip),
					r -> {
						addAfter(r.results());
						unlockAndUpdate(r);
					},
					new AuthExceptionConsumer(PostLikersActivity.this),
					() -> {
						mSwipeRefresh.setRefreshing(false);
						mLoading.hide();
					});
				return true;
			}
		};
	}

	@Override
	protected void reloadFromApis() {
		// Passes false when the reload came from a swipe, whose own spinner is already showing.
		mLoading.show(!mSwipeRefresh.isRefreshing());
		// Drops the users already shown before paging starts again.
		mAdapter.clear().trigger();
	}

	static class Luggage extends AbsLuggage<PostLikersActivity> {
		private static final String POST_CODE = "postCode";

		/**
		 * Only the post code is kept, in the bundle.
		 */
		private Luggage(Post post) {
			put(POST_CODE, post.code());
		}
	}

	public static Luggage pack(Post post) {
		return new Luggage(post);
	}
}
