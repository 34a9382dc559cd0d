/*
 * Looks up the four media views of a PlayerBar by id under a source view and sets them to null on
 * unbind; the seek bar views are bound separately by Seekbar.
 */
package it.dalrivel.app.ui.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dalrivel.app.R;

@SuppressWarnings("ConstantConditions")
public class PlayerBar_ViewBinding implements Unbinder {
    private PlayerBar target;


    @UiThread
    public PlayerBar_ViewBinding(PlayerBar target, View source) {
        this.target = target;

        // The media row is kept as a plain View, since PlayerBar uses only its click listener,
        // height and translation.
        target.mPlayerBarMediaV = Utils.findRequiredView(source, R.id.player_bar_media, "field 'mPlayerBarMediaV'");
        target.mPlayerBarMediaIconIV = Utils.findRequiredViewAsType(source, R.id.player_bar_mediaIcon, "field 'mPlayerBarMediaIconIV'", ImageView.class);
        target.mPlayerBarMediaTitleTV = Utils.findRequiredViewAsType(source, R.id.player_bar_mediaTitle, "field 'mPlayerBarMediaTitleTV'", TextView.class);
        target.mPlayerBarMediaSubtitleTV = Utils.findRequiredViewAsType(source, R.id.player_bar_mediaSubtitle, "field 'mPlayerBarMediaSubtitleTV'", TextView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        PlayerBar target = this.target;
        // Unbinding twice throws, because the first call drops the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlayerBarMediaV = null;
        target.mPlayerBarMediaIconIV = null;
        target.mPlayerBarMediaTitleTV = null;
        target.mPlayerBarMediaSubtitleTV = null;
    }
}
