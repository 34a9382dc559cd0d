/*
 * Base for a media source tied to one player brain. The brain calls detach when another belt is
 * loaded, and getPlayerBrain then returns null.
 */
package com.quaneria.cast.player;

import android.support.annotation.Nullable;

public abstract class AbsMediaBelt<BRAIN extends AbsPlayerBrain<? extends AbsMediaBelt<BRAIN>>> {

    @Nullable
    private BRAIN mPlayerBrain;

    protected AbsMediaBelt(BRAIN playerBrain) {
        mPlayerBrain = playerBrain;
    }

    void detach() {
        mPlayerBrain = null;
    }

    @Nullable
    protected final BRAIN getPlayerBrain() {
        return mPlayerBrain;
    }
}
