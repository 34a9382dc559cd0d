/*
 * Butter Knife binding for AbsSearchableActivity that runs the parent binding, then resolves the
 * whiteText colour through the source view's context into mSearchViewColor.
 */
package it.dalrivel.app.ui;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import it.dalrivel.app.R;

public class AbsSearchableActivity_ViewBinding extends AbsPlayerActivity_ViewBinding {

  @UiThread
  public AbsSearchableActivity_ViewBinding(AbsSearchableActivity target) {
    // Without an explicit source, the window's decor view is used as the root to bind from.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbsSearchableActivity_ViewBinding(AbsSearchableActivity target, View source) {
    super(target, source);

    Context context = source.getContext();
    target.mSearchViewColor = ContextCompat.getColor(context, R.color.whiteText);
  }
}
