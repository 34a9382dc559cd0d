/*
 * Base holder for playable list rows that owns an equalizer image, drives it from a nullable
 * (show, animate) pair and reports back whether it is shown.
 */
package it.dalrivel.app.ui.player.binding;

import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.AbsBindHolder;

import it.dalrivel.app.domain.player.IPlayerItem;

public abstract class AbsPlayerMediaBindHolder<T extends IPlayerItem> extends AbsBindHolder<T> {

    private final ImageView mEqualizerIV;

    AbsPlayerMediaBindHolder(View v, ImageView eq) {
        super(v);
        mEqualizerIV = eq;
    }

    private void renderEqualizer(boolean show, boolean animate) {
        ViewUtil.setVisibility(mEqualizerIV, show);
        animateEqualizer(show && animate);
    }

    /**
     * first sets visibility and second sets animation. For example, (true, false) gives a still
     * icon and (false, true) hides it with animation off, since show && animate is false. Null
     * hides it, and the returned flag lets callers mark the row selected.
     */
    protected boolean renderEqualizer(@Nullable Pair<Boolean, Boolean> playingStatus) {
        final boolean show;
        if (playingStatus != null) {
            show = playingStatus.first;
            renderEqualizer(show, playingStatus.second);
        } else {
            show = false;
            renderEqualizer(show, false);
        }
        return show;
    }

    public void animateEqualizer(boolean b) {
        ViewUtil.toggleAnimation(mEqualizerIV, b);
    }
}
