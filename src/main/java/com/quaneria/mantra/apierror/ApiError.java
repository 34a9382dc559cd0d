/*
 * Enum for the web library's API error contract; param(String) stores a value on the constant and
 * returns it.
 */
package com.quaneria.mantra.apierror;

import com.nominanuda.web.http.IApiError;

public enum ApiError implements IApiError {;
    private String param;

    @Override
    public String param() {
        return param;
    }

    @Override
    public ApiError param(String param) {
        this.param = param;
        return this;
    }

}
