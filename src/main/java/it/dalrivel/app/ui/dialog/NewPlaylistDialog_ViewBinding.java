/*
 * Wires a NewPlaylistDialog's title text field and its switch from an inflated view, and clears
 * them again on unbind. The constructor looks up both views by id and expected type and fails if
 * either is absent. unbind may run only once, because it nulls the stored target that it checks
 * first.
 */
package it.dalrivel.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dalrivel.app.R;

public class NewPlaylistDialog_ViewBinding implements Unbinder {
  private NewPlaylistDialog target;

  @UiThread
  public NewPlaylistDialog_ViewBinding(NewPlaylistDialog target, View source) {
    this.target = target;

    target.mTitleET = Utils.findRequiredViewAsType(source, R.id.titleEdit, "field 'mTitleET'", EditText.class);
    target.mIsPublicSW = Utils.findRequiredViewAsType(source, R.id.isPublicSwitch, "field 'mIsPublicSW'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPlaylistDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleET = null;
    target.mIsPublicSW = null;
  }
}
