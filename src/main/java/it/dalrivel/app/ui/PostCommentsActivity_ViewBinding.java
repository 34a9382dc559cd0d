/*
 * A ButterKnife view binding for PostCommentsActivity. The constructor lets the superclass binding
 * handle its fields, then looks up each view by id in the source view and assigns it to the
 * matching activity field. unbind nulls those fields and hands over to the superclass.
 */
package it.dalrivel.app.ui;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import it.dalrivel.app.R;

public class PostCommentsActivity_ViewBinding extends AbsBaseActivity_ViewBinding {
  private PostCommentsActivity target;

  @UiThread
  public PostCommentsActivity_ViewBinding(PostCommentsActivity target) {
    // Uses the window's decor view as the source, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostCommentsActivity_ViewBinding(PostCommentsActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type. The field
    // description string only feeds that error message.
    target.mHeaderABL = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeaderABL'", AppBarLayout.class);
    target.mPostHeaderV = Utils.findRequiredView(source, R.id.post_header, "field 'mPostHeaderV'");
    target.mPostUserIV = Utils.findRequiredViewAsType(source, R.id.post_user_image, "field 'mPostUserIV'", ImageView.class);
    target.mPostUserTV = Utils.findRequiredViewAsType(source, R.id.post_user_text, "field 'mPostUserTV'", TextView.class);
    target.mPostTimeTV = Utils.findRequiredViewAsType(source, R.id.post_time, "field 'mPostTimeTV'", TextView.class);
    target.mPlayableVG = Utils.findRequiredViewAsType(source, R.id.playable, "field 'mPlayableVG'", ViewGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mCommentIV = Utils.findRequiredViewAsType(source, R.id.commentImage, "field 'mCommentIV'", ImageView.class);
    target.mCommentET = Utils.findRequiredViewAsType(source, R.id.commentEdit, "field 'mCommentET'", EditText.class);
    target.mCommentBtnIV = Utils.findRequiredViewAsType(source, R.id.commentBtn, "field 'mCommentBtnIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    PostCommentsActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderABL = null;
    target.mPostHeaderV = null;
    target.mPostUserIV = null;
    target.mPostUserTV = null;
    target.mPostTimeTV = null;
    target.mPlayableVG = null;
    target.mRecyclerView = null;
    target.mCommentIV = null;
    target.mCommentET = null;
    target.mCommentBtnIV = null;

    super.unbind();
  }
}
