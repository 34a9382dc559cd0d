// Stand-in for com.nominanuda.hyperapi.async.DelayedAsyncCall (nominanuda hyperapi): an AsyncCall prepared now, started by apply(arg).
package com.nominanuda.hyperapi.async;

import com.nominanuda.zen.common.Util;

import java.util.function.BiFunction;

public class DelayedAsyncCall<ARG extends Integer, RESULT, API> {
	private final Object mCtx;
	private final API mApi;
	private final BiFunction<API, ARG, RESULT> mCall;
	private final Util.Consumer<RESULT> mOnResult;
	private final Util.Consumer<Exception> mOnError;

	public DelayedAsyncCall(Object ctx, API api, BiFunction<API, ARG, RESULT> call,
			Util.Consumer<RESULT> onResult, Util.Consumer<Exception> onError) {
		mCtx = ctx;
		mApi = api;
		mCall = call;
		mOnResult = onResult;
		mOnError = onError;
	}

	/**
	 * Starts one AsyncCall of call with arg.
	 */
	public AsyncCall<API, RESULT> apply(final ARG arg) {
		return new AsyncCall<>(mCtx, mApi, a -> mCall.apply(a, arg), mOnResult, mOnError);
	}
}
