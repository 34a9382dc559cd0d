/*
 * Extends Util.BB so that only Launcher, through package-private getActivityBundle, gets the
 * Bundle; the public go() always throws.
 */
package com.quaneria.mantra.launch;

import android.os.Bundle;

import com.nominanuda.zen.common.Util;

public abstract class AbsLuggage<ACTIVITY> extends Util.BB {
	@Override
	public Bundle go() {
		throw new RuntimeException("managed by launching system");
	}

	Bundle getActivityBundle() {
		return super.go();
	}

}
