/*
 * Playable audio identified by audioCode: hls is the main stream entry, while hlsHigh, hlsLow and
 * preview are nullable.
 */
package com.quaneria.dalrivel.model;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

import javax.annotation.Nullable;

public interface Audio extends ObjWrapper {

	String audioCode();
	Audio audioCode(String x);
	
	@Nullable Boolean preview();
	Audio preview(Boolean x);
	
	AudioEntry hls();
	Audio hls(AudioEntry x);
	
	@Nullable AudioEntry hlsHigh();
	Audio hlsHigh(AudioEntry x);
	
	@Nullable AudioEntry hlsLow();
	Audio hlsLow(AudioEntry x);
	
}
