/*
 * Binds the filterSpinner and recyclerView views to SearchActivity's fields after the superclass
 * bindings. It looks them up in the given view or the window's decor view. findRequiredViewAsType
 * throws if a view is missing or of another type. unbind nulls both fields and then the
 * superclass's, and a second call throws IllegalStateException.
 */
package it.dalrivel.app.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.widget.FilterSpinner;

public class SearchActivity_ViewBinding extends AbsSearchableActivity_ViewBinding {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mFilterSpinner = Utils.findRequiredViewAsType(source, R.id.filterSpinner, "field 'mFilterSpinner'", FilterSpinner.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterSpinner = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
