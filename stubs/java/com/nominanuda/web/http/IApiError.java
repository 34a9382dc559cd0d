// Stand-in for com.nominanuda.web.http.IApiError (nominanuda web): an API error name with one parameter.
package com.nominanuda.web.http;

public interface IApiError {

	IApiError param(String param);

	String param();
}
