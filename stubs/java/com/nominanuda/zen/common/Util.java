// Stand-in for nominanuda zen's com.nominanuda.zen.common.Util: only the members this project calls.
package com.nominanuda.zen.common;

import android.os.AsyncTask;
import android.os.Bundle;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class Util {

	public interface Consumer<T> {
		void accept(T t);
	}

	public interface Function<A, B> {
		B apply(A a);
	}

	public interface Supplier<T> {
		T get();
	}

	public interface IndexedConsumer<T> {
		void accept(T item, Integer idx);
	}

	@SuppressWarnings("unchecked")
	public static <T> T cast(Object o) {
		return (T) o;
	}

	public static boolean notEmpty(String s) {
		return s != null && !s.isEmpty();
	}

	public static boolean notEmpty(Collection<?> c) {
		return c != null && !c.isEmpty();
	}

	public static boolean isEmpty(String s) {
		return !notEmpty(s);
	}

	public static boolean notBlank(String s) {
		return s != null && !s.trim().isEmpty();
	}

	public static boolean isBlank(String s) {
		return !notBlank(s);
	}

	public static String trimOrNull(String s) {
		return notBlank(s) ? s.trim() : null;
	}

	public static boolean notNulls(Object... objs) {
		for (Object o : objs) {
			if (o == null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The first value that is neither null, an empty string nor the number zero; else the last one.
	 */
	@SafeVarargs
	public static <T> T notEmptyElse(T... values) {
		for (T v : values) {
			boolean empty = v == null
				|| v instanceof CharSequence && ((CharSequence) v).length() == 0
				|| v instanceof Number && ((Number) v).doubleValue() == 0;
			if (!empty) {
				return v;
			}
		}
		return values[values.length - 1];
	}

	public static <T> T get(Supplier<T> supplier) {
		return supplier.get();
	}

	public static <K, V> Map<K, V> map() {
		return new LinkedHashMap<>();
	}

	public static <T> Iterable<T> toIterable(final Iterator<T> iterator) {
		return () -> iterator;
	}

	/**
	 * Calls consumer with each item and its index, counted from 0.
	 */
	public static <T> void forEach(Iterable<T> items, IndexedConsumer<? super T> consumer) {
		int i = 0;
		for (T item : items) {
			consumer.accept(item, i++);
		}
	}

	public static <T> void forEach(T[] items, IndexedConsumer<? super T> consumer) {
		for (int i = 0; i < items.length; i++) {
			consumer.accept(items[i], i);
		}
	}

	/**
	 * Bundle builder: values are stored by their runtime type.
	 */
	public static class BB {
		private final Bundle mBundle = new Bundle();

		public BB() {
		}

		public BB(String key, Object value) {
			put(key, value);
		}

		public BB put(String key, Object value) {
			if (value instanceof Integer) {
				mBundle.putInt(key, (Integer) value);
			} else if (value instanceof Boolean) {
				mBundle.putBoolean(key, (Boolean) value);
			} else if (value == null || value instanceof String) {
				mBundle.putString(key, (String) value);
			} else {
				throw new IllegalArgumentException("unsupported value type " + value.getClass());
			}
			return this;
		}

		public Bundle go() {
			return mBundle;
		}
	}

	/**
	 * Runs bg with params off the main thread as soon as it is built, then post with the result on
	 * the main thread.
	 */
	public static class AsyncLambdaTask<P, R> extends AsyncTask<P, Void, R> {
		private final Function<P[], R> mBg;
		private final Consumer<R> mPost;

		@SafeVarargs
		public AsyncLambdaTask(Function<P[], R> bg, Consumer<R> post, P... params) {
			mBg = bg;
			mPost = post;
			executeOnExecutor(THREAD_POOL_EXECUTOR, params);
		}

		@SafeVarargs
		@Override
		protected final R doInBackground(P... params) {
			return mBg.apply(params);
		}

		@Override
		protected void onPostExecute(R result) {
			mPost.accept(result);
		}
	}
}
