/*
 * Fluent wrapper over an object with a numeric code, a title and a type.
 */
package com.quaneria.dalrivel.model.mock;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

public interface Flow extends ObjWrapper {
    Flow code(Integer val);
    Integer code();

    Flow title(String val);
    String title();

    Flow type(String val);
    String type();

}
