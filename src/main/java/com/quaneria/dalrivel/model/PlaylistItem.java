/*
 * Marker for playlist entries: the type value "track" or "audioComment" selects TrackView or
 * PlaylistAudioComment.
 */
package com.quaneria.dalrivel.model;

import com.nominanuda.zen.obj.wrap.WrapType;

@WrapType(
		types = { TrackView.class, PlaylistAudioComment.class },
		values = { "track", "audioComment" }
		)
public interface PlaylistItem {

}
