// Stand-in for nominanuda zen's com.nominanuda.zen.seq.Seq: only the members this project calls.
package com.nominanuda.zen.seq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Seq {
	public static final Seq SEQ = new Seq();

	/**
	 * A new map of class cls filled from alternating keys and values.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public <K, V> Map<K, V> buildMap(Class<? extends Map> cls, Object... kv) {
		try {
			Map<K, V> m = cls.newInstance();
			for (int i = 0; i < kv.length; i += 2) {
				m.put((K) kv[i], (V) kv[i + 1]);
			}
			return m;
		} catch (InstantiationException | IllegalAccessException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public <T> List<T> emptyList() {
		return new ArrayList<>();
	}
}
