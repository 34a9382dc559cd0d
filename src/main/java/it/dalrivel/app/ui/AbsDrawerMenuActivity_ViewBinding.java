/*
 * Binds the drawer views of an AbsDrawerMenuActivity to its fields by resource id and clears them
 * again on unbind. The constructor first lets the AbsSearchableActivity binding fill its own
 * fields, then looks up each drawer view under the given root. unbind nulls this class's fields
 * before handing over to the superclass unbind.
 */
package it.dalrivel.app.ui;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.menu.DrawerMenuLinearView;

public class AbsDrawerMenuActivity_ViewBinding extends AbsSearchableActivity_ViewBinding {
  private AbsDrawerMenuActivity target;

  @UiThread
  public AbsDrawerMenuActivity_ViewBinding(AbsDrawerMenuActivity target) {
    // With no root given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbsDrawerMenuActivity_ViewBinding(AbsDrawerMenuActivity target, View source) {
    super(target, source);

    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong type stops binding with an
    // error that names the field quoted here.
    target.mDrawerMenuDL = Utils.findRequiredViewAsType(source, R.id.drawerMenu_layout, "field 'mDrawerMenuDL'", DrawerLayout.class);
    target.mDrawerMenuLV = Utils.findRequiredViewAsType(source, R.id.drawerMenu_listView, "field 'mDrawerMenuLV'", DrawerMenuLinearView.class);
    // Bound as a plain View, since the activity only sets a click listener on it.
    target.mProfileV = Utils.findRequiredView(source, R.id.drawerMenu_profile, "field 'mProfileV'");
    target.mProfileIV = Utils.findRequiredViewAsType(source, R.id.drawerMenu_profile_image, "field 'mProfileIV'", ImageView.class);
    target.mProfileIconIV = Utils.findRequiredViewAsType(source, R.id.drawerMenu_profile_icon, "field 'mProfileIconIV'", ImageView.class);
    target.mProfileTitleTV = Utils.findRequiredViewAsType(source, R.id.drawerMenu_profile_title, "field 'mProfileTitleTV'", TextView.class);
    target.mProfileUsernameTV = Utils.findRequiredViewAsType(source, R.id.drawerMenu_profile_username, "field 'mProfileUsernameTV'", TextView.class);
    target.mNotificationsEntryTV = Utils.findRequiredViewAsType(source, R.id.drawerMenu_entry_notifications, "field 'mNotificationsEntryTV'", TextView.class);
    target.mNotificationsCountTV = Utils.findRequiredViewAsType(source, R.id.drawerMenu_notificationsCount, "field 'mNotificationsCountTV'", TextView.class);
    target.mSubscriptionEntryTV = Utils.findRequiredViewAsType(source, R.id.drawerMenu_entry_subscription, "field 'mSubscriptionEntryTV'", TextView.class);
    target.mSubscriptionStatusTV = Utils.findRequiredViewAsType(source, R.id.drawerMenu_subscriptionStatus, "field 'mSubscriptionStatusTV'", TextView.class);
  }

  @Override
  public void unbind() {
    AbsDrawerMenuActivity target = this.target;
    // A second unbind fails, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerMenuDL = null;
    target.mDrawerMenuLV = null;
    target.mProfileV = null;
    target.mProfileIV = null;
    target.mProfileIconIV = null;
    target.mProfileTitleTV = null;
    target.mProfileUsernameTV = null;
    target.mNotificationsEntryTV = null;
    target.mNotificationsCountTV = null;
    target.mSubscriptionEntryTV = null;
    target.mSubscriptionStatusTV = null;

    super.unbind();
  }
}
