// Stand-in for com.nominanuda.hyperapi.async.AsyncVoidCall (nominanuda hyperapi): an API call without result off the main thread.
package com.nominanuda.hyperapi.async;

import com.nominanuda.zen.common.Util;

/**
 * As AsyncCall; onOk is given null once call has returned.
 */
public class AsyncVoidCall<API> extends AsyncCall<API, Void> {

	public AsyncVoidCall(Object ctx, API api, Util.Consumer<API> call, Util.Consumer<Void> onOk,
			Util.Consumer<Exception> onError) {
		this(ctx, api, call, onOk, onError, null);
	}

	public AsyncVoidCall(Object ctx, API api, final Util.Consumer<API> call, Util.Consumer<Void> onOk,
			Util.Consumer<Exception> onError, Runnable onFinally) {
		super(ctx, api, a -> {
			call.accept(a);
			return null;
		}, onOk, onError, onFinally);
	}
}
