// Stand-in for nominanuda zen's com.nominanuda.zen.common.Check: only the members this project calls.
package com.nominanuda.zen.common;

public class Check {
	public static final Check illegalargument = new Check(IllegalArgumentException::new);
	public static final Check illegalstate = new Check(IllegalStateException::new);
	public static final Check unsupportedoperation = new Check(UnsupportedOperationException::new);

	private final Util.Function<String, RuntimeException> mException;

	private Check(Util.Function<String, RuntimeException> exception) {
		mException = exception;
	}

	public static <T> T notNull(T o) {
		return notNull(o, null);
	}

	public static <T> T notNull(T o, String msg) {
		if (o == null) {
			throw new NullPointerException(msg);
		}
		return o;
	}

	/**
	 * The first non-null value, or null.
	 */
	@SafeVarargs
	public static <T> T ifNull(T... values) {
		for (T v : values) {
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	public static int ifNull(Long v, int dflt) {
		return v != null ? v.intValue() : dflt;
	}

	public static <T> void ifNotNullAccept(T v, Util.Consumer<? super T> consumer) {
		if (v != null) {
			consumer.accept(v);
		}
	}

	public static <T, R> R ifNotNullApply(T v, Util.Function<? super T, ? extends R> fn) {
		return v != null ? fn.apply(v) : null;
	}

	public static <T, R> R ifNotNullApplyElse(T v, Util.Function<? super T, ? extends R> fn, R dflt) {
		return v != null ? fn.apply(v) : dflt;
	}

	public static boolean equals(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * v when it equals one of the options, else orElse.
	 */
	@SafeVarargs
	public static <T> T oneOfElse(T v, T orElse, T... options) {
		for (T o : options) {
			if (equals(v, o)) {
				return v;
			}
		}
		return orElse;
	}

	public void assertTrue(boolean cond) {
		assertTrue(cond, null);
	}

	public void assertTrue(boolean cond, String msg) {
		if (!cond) {
			fail(msg);
		}
	}

	public <T> T assertNotNull(T o) {
		return assertNotNull(o, null);
	}

	public <T> T assertNotNull(T o, String msg) {
		assertTrue(o != null, msg);
		return o;
	}

	public void assertNull(Object o, String msg) {
		assertTrue(o == null, msg);
	}

	public void assertEquals(Object expected, Object actual) {
		assertTrue(equals(expected, actual), expected + " != " + actual);
	}

	public <T> T assertInstanceOf(Object o, Class<T> cls) {
		return assertInstanceOf(o, cls, null);
	}

	public <T> T assertInstanceOf(Object o, Class<T> cls, String msg) {
		assertTrue(cls.isInstance(o), msg);
		return cls.cast(o);
	}

	public void fail(String msg) {
		throw mException.apply(msg);
	}
}
