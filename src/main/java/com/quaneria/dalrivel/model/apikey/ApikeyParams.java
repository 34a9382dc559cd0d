/*
 * Fluent wrapper over an object holding API-key request parameters; each setter returns the
 * wrapper for chaining, and subscription may be null.
 */
package com.quaneria.dalrivel.model.apikey;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

import javax.annotation.Nullable;

public interface ApikeyParams extends ObjWrapper {
    ApikeyParams appVersion(String val);
    String appVersion();

    ApikeyParams deviceUUID(String val);
    String deviceUUID();

    ApikeyParams streaming(String val);
    String streaming();

    ApikeyParams subscription(String val);
    @Nullable
    String subscription();

    ApikeyParams trial(boolean val);
    boolean trial();
}
