/*
 * Binds one saved search query as a row with its text, a search icon and a remove button. The
 * remove button and the whole row are each enabled for clicks on every bind.
 */
package it.dalrivel.app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaneria.mantra.widget.AbsBindHolder;
import com.quaneria.mantra.widget.AbsBinding;

import it.dalrivel.app.R;

import static com.quaneria.mantra.util.ViewUtil.findById;
import static com.quaneria.mantra.util.ViewUtil.setDrawables;
import static com.quaneria.mantra.util.ViewUtil.setText;

public class HistoryQueryBinding extends AbsBinding<String> {

    public HistoryQueryBinding(OnClickListener<String> clickListener) {
        super(String.class, R.layout.list_history_query, clickListener);
    }

    @Override
    protected AbsBindHolder<String> createBindHolder(View itemView) {
        return new AbsBindHolder<String>(itemView) {
            private final TextView mTitleTV = findById(itemView, R.id.query_title);
            private final ImageView mRemoveBtn = findById(itemView, R.id.query_removeBtn);
            @Override
            protected void bind(String query, int pos, int viewType) {
                setText(mTitleTV, query);
                // Puts the search icon in the first drawable slot and passes -1 for the other
                // three, and this is redone on every bind.
                setDrawables(mTitleTV, R.drawable.ic_search_suggest_dark, -1, -1, -1);
                enableClick(mRemoveBtn);
                // The row itself is also clickable, separately from the remove button above.
                enableClick(itemView);
            }
        };
    }

}
