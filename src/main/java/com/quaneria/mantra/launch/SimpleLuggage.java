/*
 * Luggage carrying one value of any type; Launcher.retrieveLuggage treats a null value as lost
 * luggage and throws.
 */
package com.quaneria.mantra.launch;

import android.app.Activity;
import android.support.annotation.Nullable;

public class SimpleLuggage<ACTIVITY extends Activity, TYPE> extends AbsLuggage<ACTIVITY> {
	private final TYPE mContent;

	protected SimpleLuggage(@Nullable TYPE content) {
		mContent = content;
	}

	@Nullable
	public TYPE content() {
		return mContent;
	}

}
