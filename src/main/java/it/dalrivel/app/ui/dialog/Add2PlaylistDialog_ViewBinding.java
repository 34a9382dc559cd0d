/*
 * Links Add2PlaylistDialog to its RecyclerView. The constructor looks up R.id.recyclerView in the
 * given root view and stores it in mRecyclerView. unbind clears that field and the target, so a
 * second unbind throws IllegalStateException.
 */
package it.dalrivel.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dalrivel.app.R;

public class Add2PlaylistDialog_ViewBinding implements Unbinder {
  private Add2PlaylistDialog target;

  @UiThread
  public Add2PlaylistDialog_ViewBinding(Add2PlaylistDialog target, View source) {
    this.target = target;

    // Required: a layout without this id, or with a view of another type, makes the lookup throw.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Add2PlaylistDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
