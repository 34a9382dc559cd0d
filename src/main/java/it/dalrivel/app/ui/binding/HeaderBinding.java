/*
 * Binds a Header into any layout the caller gives. It fills an optional title and subtitle view
 * and makes the whole row clickable.
 */
package it.dalrivel.app.ui.binding;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.AbsBindHolder;
import com.quaneria.mantra.widget.AbsBinding;

import it.dalrivel.app.R;
import it.dalrivel.app.domain.Header;

import static com.quaneria.mantra.util.ViewUtil.findById;

public class HeaderBinding extends AbsBinding<Header> {

    public HeaderBinding(int layoutResId, OnClickListener<Header> clickListener) {
        super(Header.class, layoutResId, clickListener);
    }
    public HeaderBinding(int layoutResId) {
        // Builds the binding with no click listener passed to the parent.
        this(layoutResId, null);
    }

    @Override
    protected AbsBindHolder<Header> createBindHolder(View itemView) {
        return new AbsBindHolder<Header>(itemView) {
            private final View mRootV = itemView;
            // Both views are marked nullable, so a layout may omit either of them.
            @Nullable private final TextView mTitleTV = findById(itemView, R.id.header_title);
            @Nullable private final TextView mSubtitleTV = findById(itemView, R.id.header_subtitle);
            @Override protected void bind(Header item, int pos, int viewType) {
                ViewUtil.setText(mTitleTV, item.title());
                ViewUtil.setText(mSubtitleTV, item.subtitle());
                // The root view itself is the click target, so the row is enabled for clicks even
                // when it has no title views.
                enableClick(mRootV);
            }
        };
    }
}
