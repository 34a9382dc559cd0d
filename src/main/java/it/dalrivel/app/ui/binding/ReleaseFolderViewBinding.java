/*
 * Binds a FolderView to the release_folder layout, whose root view is itself the TextView that
 * shows the folder title. Clicks go to the listener handed to the base binding.
 */
package it.dalrivel.app.ui.binding;

import android.view.View;
import android.widget.TextView;

import com.quaneria.dalrivel.model.FolderView;
import com.quaneria.mantra.widget.AbsBindHolder;
import com.quaneria.mantra.widget.AbsBinding;
import com.nominanuda.zen.common.Util;

import it.dalrivel.app.R;

public class ReleaseFolderViewBinding
    extends AbsBinding<FolderView> {
    public ReleaseFolderViewBinding(OnClickListener<FolderView> onClickListener) {
        super(FolderView.class, R.layout.release_folder, onClickListener);
    }

    @Override
    protected AbsBindHolder<FolderView> createBindHolder(View view) {
        return new AbsBindHolder<FolderView>(view) {
            // The layout's root must be a TextView for this cast to hold, since there is no child
            // lookup.
            private final TextView mTitleTV = Util.cast(itemView);

            @Override
            protected void bind(FolderView item, int index, int type) {
                mTitleTV.setText(item.title());
            }
        };
    }
}
