/*
 * Links EditorialChannelsFragment to its RecyclerView. The constructor looks up R.id.recyclerView
 * in the given root view and stores it in mRecyclerView. unbind nulls that field and the target,
 * so calling it a second time throws IllegalStateException.
 */
package it.dalrivel.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dalrivel.app.R;

public class EditorialChannelsFragment_ViewBinding implements Unbinder {
  private EditorialChannelsFragment target;

  @UiThread
  public EditorialChannelsFragment_ViewBinding(EditorialChannelsFragment target, View source) {
    this.target = target;

    // Required: a missing id, or a view of another type, makes the lookup throw.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorialChannelsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
