package it.dalrivel.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import butterknife.BindView;

import com.quaneria.dalrivel.model.Playable;
import com.quaneria.mantra.util.ViewUtil;

import it.dalrivel.app.R;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.ui.widget.DalrivelBindingAdapter;
import it.dalrivel.app.util.QueueManager;

import javax.inject.Inject;

/**
 * Queue screen: a vertical list whose rows can be dragged up or down and swiped sideways, plus a
 * header holding a play-all button.
 */
public class QueueActivity extends AbsDrawerMenuActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    private DalrivelBindingAdapter<Playable> mAdapter;
    @Inject
    QueueManager mQueueManager;
    @Inject
    PlayerBrainImpl mPlayerBrain;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // mRecyclerView is used straight after super.onCreate, so this layout has to be in place
        // before that call.
        setContentView(R.layout.activity_abs_drawermenu_toolbar_recyclerview_player);
        super.onCreate(savedInstanceState);
        setAppbarTitle(R.string.title_queue);
        // drag vertically, swipe horizontally; drag is only started manually
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
                super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {}

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return true;
            }
        }).attachToRecyclerView(mRecyclerView);
        // LinearLayoutManager is vertical by default, which matches the UP and DOWN drag
        // directions given above.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ViewUtil.setOnClickListener(R.id.playallBtn, inflateOnly(R.layout.activity_queue__header), v -> {

        });
    }

    @Override
    protected void reloadFromApis() {
        mAdapter.clear().trigger();
    }
}
