// Stand-in for com.nominanuda.hyperapi.async.AsyncCall (nominanuda hyperapi): an API call off the main thread.
package com.nominanuda.hyperapi.async;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.nominanuda.zen.common.Util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Starts on construction: call runs on a background thread, then onResult or onError (the call's
 * exception; logged when there is no onError) and onFinally run on the main thread. Nothing is
 * delivered after cancel(), nor once ctx (an Activity, or a support or framework Fragment) is
 * destroyed or detached.
 */
public class AsyncCall<API, RESULT> {
	private static final Logger LOG = LoggerFactory.getLogger(AsyncCall.class);
	static final Executor EXECUTOR = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "AsyncCall");
		t.setDaemon(true);
		return t;
	});

	private final Object mCtx;
	private volatile boolean mCancelled;

	public AsyncCall(API api, Util.Function<API, RESULT> call, Util.Consumer<RESULT> onResult) {
		this(null, api, call, onResult, null, null);
	}

	public AsyncCall(API api, Util.Function<API, RESULT> call, Util.Consumer<RESULT> onResult,
			Util.Consumer<Exception> onError) {
		this(null, api, call, onResult, onError, null);
	}

	public AsyncCall(Object ctx, API api, Util.Function<API, RESULT> call, Util.Consumer<RESULT> onResult,
			Util.Consumer<Exception> onError) {
		this(ctx, api, call, onResult, onError, null);
	}

	public AsyncCall(Object ctx, final API api, final Util.Function<API, RESULT> call,
			final Util.Consumer<RESULT> onResult, final Util.Consumer<Exception> onError, final Runnable onFinally) {
		mCtx = ctx;
		final Handler main = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(() -> {
			RESULT result = null;
			Exception error = null;
			try {
				result = call.apply(api);
			} catch (UndeclaredThrowableException e) {
				error = e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
			} catch (Exception e) {
				error = e;
			}
			final RESULT r = result;
			final Exception err = error;
			main.post(() -> {
				if (mCancelled || isGone()) {
					return;
				}
				try {
					if (err == null) {
						onResult.accept(r);
					} else if (onError != null) {
						onError.accept(err);
					} else {
						LOG.error("async call failed", err);
					}
				} finally {
					if (onFinally != null) {
						onFinally.run();
					}
				}
			});
		});
	}

	public void cancel() {
		mCancelled = true;
	}

	private boolean isGone() {
		if (mCtx instanceof Activity) {
			return ((Activity) mCtx).isDestroyed();
		} else if (mCtx instanceof android.support.v4.app.Fragment) {
			return !((android.support.v4.app.Fragment) mCtx).isAdded();
		} else if (mCtx instanceof android.app.Fragment) {
			return !((android.app.Fragment) mCtx).isAdded();
		}
		return false;
	}
}
