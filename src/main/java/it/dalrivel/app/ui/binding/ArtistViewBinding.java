/*
 * Binds ArtistView items to list rows: it shows the artist title and makes the row root clickable,
 * so the click listener given to the constructor can react.
 */
package it.dalrivel.app.ui.binding;

import android.view.View;
import android.widget.TextView;

import com.quaneria.dalrivel.model.ArtistView;
import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.AbsBindHolder;
import com.quaneria.mantra.widget.AbsBinding;

import it.dalrivel.app.R;

/** Generic bindings for ArtistView. */
public class ArtistViewBinding extends AbsBinding<ArtistView> {

  public ArtistViewBinding(int resId, OnClickListener<ArtistView> l) {
    super(ArtistView.class, resId, l);
  }

  public ArtistViewBinding(OnClickListener<ArtistView> l) {
    // Uses R.layout.list_artist when no layout is given. Any other layout passed in must contain
    // artist_root and artist_title.
    this(R.layout.list_artist, l);
  }

  @Override
  protected AbsBindHolder<ArtistView> createBindHolder(View v) {
    return new AbsBindHolder<ArtistView>(v) {
      // These field initializers run after the super(v) constructor, so itemView is already set
      // when the views are looked up.
      private final View mRootV = ViewUtil.findById(itemView, R.id.artist_root);
      private final TextView mArtistTV = (TextView) ViewUtil.findById(itemView, R.id.artist_title);

      // Rows are rebound on recycling, so the title is overwritten on each bind and enableClick is
      // applied again.
      @Override
      protected void bind(ArtistView artist, int pos, int total) {
        // Artist
        mArtistTV.setText(artist.title());

        // Binds
        enableClick(mRootV);
      }
    };
  }
}
