/*
 * Audio comment entry in a playlist. TYPE_AUDIOCOMMENT matches the "audioComment" value that
 * PlaylistItem maps to this interface.
 */
package com.quaneria.dalrivel.model;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

import javax.annotation.Nullable;

public interface PlaylistAudioComment extends Typed<PlaylistAudioComment>, PlaylistItem, ObjWrapper {
	String TYPE_AUDIOCOMMENT = "audioComment";

	PlaylistAudioComment title(String description);
	@Nullable
	String title();
	Audio audio();
	PlaylistAudioComment audio(Audio audio);
}
