// Stand-in for nominanuda zen's com.nominanuda.zen.obj.Arr: a JSON array on org.json, only the members this project calls.
package com.nominanuda.zen.obj;

import org.json.JSONArray;

public class Arr extends JSONArray {

	public static Arr make(Object... values) {
		Arr a = new Arr();
		for (Object v : values) {
			a.put(v);
		}
		return a;
	}
}
