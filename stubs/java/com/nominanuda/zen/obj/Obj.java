// Stand-in for nominanuda zen's com.nominanuda.zen.obj.Obj: a JSON object on org.json, only the members this project calls.
package com.nominanuda.zen.obj;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class Obj extends JSONObject {

	public static Obj make() {
		return new Obj();
	}

	public static Obj make(String key, Object value) {
		try {
			Obj o = new Obj();
			o.put(key, value);
			return o;
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * A shallow copy: nested objects and arrays are shared.
	 */
	public static Obj make(JSONObject src) {
		Obj o = new Obj();
		for (Iterator<String> keys = src.keys(); keys.hasNext(); ) {
			String k = keys.next();
			try {
				o.put(k, src.opt(k));
			} catch (JSONException e) {
				throw new IllegalArgumentException(e);
			}
		}
		return o;
	}
}
