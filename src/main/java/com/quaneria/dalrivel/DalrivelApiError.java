/*
 * Single API error constant whose param field is shared by every use, since enum constants are
 * singletons.
 */
package com.quaneria.dalrivel;

import com.nominanuda.web.http.IApiError;

public enum DalrivelApiError implements IApiError {
	appUpdateRequired;

	@Override
	public DalrivelApiError param(String param) {
		// Sets the shared field and returns the same constant, so calls can be chained.
		this.param = param;
		return this;
	}

	@Override
	public String param() {
		return param;
	}

	private String param;

}
