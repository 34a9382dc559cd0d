package it.dalrivel.app.ui.menu;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;

/**
 * Lays out every adapter row at once with no recycling, for short fixed menus.
 */
public class DrawerMenuLinearView extends LinearLayout {

	private AdapterView.OnItemClickListener mOnItemClickListener;

	public DrawerMenuLinearView(Context context) {
		super(context);
	}

	public DrawerMenuLinearView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawerMenuLinearView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	/**
	 * Each call appends rows without removing earlier ones.
	 */
	public void setAdapter(Adapter adapter) {
		for ( int i = 0; i < adapter.getCount(); i++ ) {
			View view = adapter.getView(i, null, this);
			int position = i;
			// The listener is read at click time, so it may be set before or after the adapter. It
			// gets a null AdapterView and an id of 0. Separators take no clicks.
			if ( !((DrawerMenuItem) adapter.getItem(i)).mSeparator ) {
				view.setOnClickListener(v -> {
					if ( mOnItemClickListener != null ) {
						mOnItemClickListener.onItemClick(null, view, position, 0);
					}
				});
			}
			addView(view);
		}
	}
}
