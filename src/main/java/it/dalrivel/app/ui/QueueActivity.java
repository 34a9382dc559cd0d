/*
 * Shows the playback queue as a list of tracks, releases and playlists below a header row with a
 * play-all button. Long-press dragging reorders the list and a horizontal swipe removes a row.
 * After either change, syncQueue copies the adapter's list into QueueManager's list, so the
 * adapter holds the edited order and the manager follows it. Reloading empties the adapter;
 * onOverScroll is the only place shown that fills it, appending the manager's current items.
 */
package it.dalrivel.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.BindView;

import com.quaneria.dalrivel.model.Playable;
import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.dalrivel.model.TrackView;
import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.AbsBinding;

import it.dalrivel.app.R;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.ui.binding.PlaylistViewBinding;
import it.dalrivel.app.ui.binding.ReleaseViewBinding;
import it.dalrivel.app.ui.binding.TrackViewBinding;
import it.dalrivel.app.ui.widget.DalrivelBindingAdapter;
import it.dalrivel.app.util.QueueManager;

import java.util.List;

import javax.inject.Inject;

public class QueueActivity extends AbsDrawerMenuActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    /**
     * Adapter positions include the header at position 0, while its item list does not. Position p
     * therefore maps to list index p - 1.
     */
    private DalrivelBindingAdapter<Playable> mAdapter;
    @Inject
    QueueManager mQueueManager;
    @Inject
    PlayerBrainImpl mPlayerBrain;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_abs_drawermenu_toolbar_recyclerview_player);
        super.onCreate(savedInstanceState);
        setAppbarTitle(R.string.title_queue);
        // drag vertically (long press), swipe horizontally; both change the queue itself; the
        // header row stays put
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
                super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
                List<Playable> items = mAdapter.getItems();
                // For example, dragging adapter row 3 onto row 1 removes items[2] and inserts it
                // at index 0. Removing first and then inserting at the target index leaves the
                // item exactly at the target slot in either direction.
                items.add(toPos - 1, items.remove(fromPos - 1));
                // The notification uses adapter positions, not list indices, because the
                // RecyclerView counts the header.
                mAdapter.notifyItemMoved(fromPos, toPos);
                syncQueue();
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // A row with no item behind it, such as the header, gets no movement flags, so it
                // can be neither dragged nor swiped.
                return mAdapter.getItemByAdapterPosition(viewHolder.getAdapterPosition()) == null ? 0
                        : super.getMovementFlags(recyclerView, viewHolder);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The adapter position is shifted by one for the header before removing from the
                // item list.
                mAdapter.removeItem(viewHolder.getAdapterPosition() - 1);
                syncQueue();
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // A drop target with no item is refused, so nothing can be moved above the header.
                return mAdapter.getItemByAdapterPosition(target.getAdapterPosition()) != null;
            }
        }).attachToRecyclerView(mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        View header = inflateOnly(R.layout.activity_queue__header);
        // The play-all button hands playback to QueueManager, which plays its own list. That list
        // is kept equal to the rows by syncQueue.
        ViewUtil.setOnClickListener(R.id.playallBtn, header, v -> mQueueManager.play());
        // Pull-to-refresh goes through reloadFromApis, so a refresh and a programmatic reload
        // behave the same.
        mSwipeRefresh.setOnRefreshListener(this::reloadFromApis);
        // The rows are the queue's playables; the queue is read whole, as one page.
        mAdapter = new DalrivelBindingAdapter<Playable>(this, mRecyclerView, new AbsBinding[] {
                new TrackViewBinding(null) {@Override protected boolean isPlaying(TrackView track) {return mPlayerBrain.isPlaying(track);}}.hidePlay().hideCtx(),
                new ReleaseViewBinding(null) {@Override protected boolean isPlaying(ReleaseView release) {return mPlayerBrain.isPlaying(release);}}.hidePlay().hideCtx(),
                new PlaylistViewBinding(null) {@Override protected boolean isPlaying(PlaylistView playlist) {return mPlayerBrain.isPlaying(playlist);}}.hidePlay().hideCtx()
        }) {
            @Override
            protected boolean onOverScroll(String mark, int count) {
                // The whole queue is appended in one call and the mark passed on is null. The
                // spinner is stopped here because this is where a refresh finishes.
                addAfter(mQueueManager.items());
                unlockAndUpdate((String) null);
                mSwipeRefresh.setRefreshing(false);
                return true;
            }
        }.setHeader(header);
    }

    private void syncQueue() {
        // The manager's list is cleared and refilled rather than replaced, so any code holding the
        // list returned by items() sees the new order. This relies on items() returning the same
        // live list on both calls.
        mQueueManager.items().clear();
        mQueueManager.items().addAll(mAdapter.getItems());
    }

    @Override
    protected void reloadFromApis() {
        // Empties the rows and calls trigger. The rows come back through onOverScroll, which
        // re-reads the queue from QueueManager.
        mAdapter.clear().trigger();
    }
}
