/*
 * Base for domain wrappers that satisfies ObjWrapper but answers both unwrap and as by throwing
 * UnsupportedOperationException, so subclasses need not implement them.
 */
package it.dalrivel.app.domain;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

import org.json.JSONObject;

public abstract class AbsObjWrapper implements ObjWrapper {

    @Override
    public JSONObject unwrap() {
        throw new UnsupportedOperationException("not implemented");
    }

    @Override
    public <ITYPE, IENHANCED extends ITYPE, METHODS extends ITYPE> IENHANCED as(Class<IENHANCED> myType, METHODS impl) {
        throw new UnsupportedOperationException("not implemented");
    }
}
