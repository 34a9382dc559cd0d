/*
 * Binds EditorialChannelActivity's pager and description text view after its superclass's
 * bindings, and clears them on unbind.
 */
package it.dalrivel.app.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.view.EditorialChannelsPager;

public class EditorialChannelActivity_ViewBinding extends AbsSocialActivity_ViewBinding {
	private EditorialChannelActivity target;

	@UiThread public EditorialChannelActivity_ViewBinding(EditorialChannelActivity target) {
		// With no explicit source, views are looked up in the window's decor view, so the content
		// view must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread public EditorialChannelActivity_ViewBinding(EditorialChannelActivity target, View source) {
		super(target, source);
		this.target = target;
		// A view that is missing or of another type fails here instead of leaving the field null.
		target.mChannelsPager = Utils.findRequiredViewAsType(source, R.id.channels_viewPager, "field 'mChannelsPager'", EditorialChannelsPager.class);
		target.mDescriptionTV = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescriptionTV'", TextView.class);
	}

	@Override public void unbind() {
		EditorialChannelActivity target = this.target;
		// A second unbind throws instead of clearing again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// This class clears its own fields before the superclass unbinds its own.
		target.mChannelsPager = null;
		target.mDescriptionTV = null;
		super.unbind();
	}
}
