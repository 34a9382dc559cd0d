// Stand-in for nominanuda zen's com.nominanuda.zen.obj.wrap.ObjWrapper: a typed view on a JSON object (see Wrap).
package com.nominanuda.zen.obj.wrap;

import org.json.JSONObject;

public interface ObjWrapper {

	JSONObject unwrap();

	/**
	 * A view of the same JSON as myType: the methods of impl's interfaces go to impl, the others
	 * read and write the JSON.
	 */
	<ITYPE, IENHANCED extends ITYPE, METHODS extends ITYPE> IENHANCED as(Class<IENHANCED> myType, METHODS impl);
}
