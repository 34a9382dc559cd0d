/*
 * Renders drawer menu items with ArrayAdapter, which fills the R.id.title text view from each
 * item's toString, its title. getView then shows either the separator view or the titled entry
 * with its icon.
 */
package it.dalrivel.app.ui.menu;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quaneria.mantra.util.ViewUtil;

import it.dalrivel.app.R;

public class DrawerMenuAdapter extends ArrayAdapter<DrawerMenuItem> {

	public DrawerMenuAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull DrawerMenuItem... objects) {
		super(context, resource, R.id.title, objects);
	}

	@NonNull
	@Override
	public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Only a freshly inflated view needs its separator and title children looked up and
		// tagged; a recycled convertView already carries those tags.
		if ( convertView == null ) {
			ViewUtil.findAndTag(view, R.id.separator, R.id.title);
		}

		DrawerMenuItem item = getItem(position);
		if ( item != null ) {
			ViewUtil.setVisibility((View) view.getTag(R.id.separator), item.mSeparator);
			// The title is hidden for separators and shown otherwise, and it gets the item's icon
			// as its left drawable.
			ViewUtil.setLeftDrawable(ViewUtil.setVisibility((TextView) view.getTag(R.id.title), !item.mSeparator), item.mIconResId);
		}

		return view;
	}

}
