/*
 * Looks up ChannelActivity's image, followers, followers-count, permissions and description views
 * in a view tree, after the superclass has bound its own, and nulls them again on unbind. The
 * one-argument constructor searches the window's decor view.
 */
package it.dalrivel.app.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import it.dalrivel.app.R;

public class ChannelActivity_ViewBinding extends AbsSocialActivity_ViewBinding {
  private ChannelActivity target;

  @UiThread
  public ChannelActivity_ViewBinding(ChannelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelActivity_ViewBinding(ChannelActivity target, View source) {
    // The superclass binds the inherited view fields before this class binds its own.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name is used in that error.
    target.mImageIV = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageIV'", ImageView.class);
    target.mFollowersV = Utils.findRequiredView(source, R.id.followers, "field 'mFollowersV'");
    target.mFollowersCountTV = Utils.findRequiredViewAsType(source, R.id.followers_count, "field 'mFollowersCountTV'", TextView.class);
    target.mPermissionsTV = Utils.findRequiredViewAsType(source, R.id.permissions, "field 'mPermissionsTV'", TextView.class);
    target.mDescriptionTV = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescriptionTV'", TextView.class);
  }

  @Override
  public void unbind() {
    ChannelActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageIV = null;
    target.mFollowersV = null;
    target.mFollowersCountTV = null;
    target.mPermissionsTV = null;
    target.mDescriptionTV = null;

    // This class's fields are cleared first, and then the superclass clears its own.
    super.unbind();
  }
}
