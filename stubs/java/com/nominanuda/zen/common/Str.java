// Stand-in for nominanuda zen's com.nominanuda.zen.common.Str: only the members this project calls.
package com.nominanuda.zen.common;

import java.nio.charset.Charset;

public class Str {
	public static final Str STR = new Str();
	public static final Charset UTF8 = Charset.forName("UTF-8");

	public String join(String sep, Iterable<?> items) {
		StringBuilder sb = new StringBuilder();
		for (Object item : items) {
			if (sb.length() > 0) {
				sb.append(sep);
			}
			sb.append(item);
		}
		return sb.toString();
	}

	public String join1(String sep, String... items) {
		return join(sep, java.util.Arrays.asList(items));
	}

	public StringBuilder builder(Object... parts) {
		StringBuilder sb = new StringBuilder();
		for (Object p : parts) {
			sb.append(p);
		}
		return sb;
	}

	/**
	 * s without any whitespace.
	 */
	public String stripWs(String s) {
		return s.replaceAll("\\s+", "");
	}
}
