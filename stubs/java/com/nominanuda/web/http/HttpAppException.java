// Stand-in for com.nominanuda.web.http.HttpAppException (nominanuda web): an HTTP error answer of an API call.
package com.nominanuda.web.http;

public class HttpAppException extends RuntimeException {

	public HttpAppException(String message) {
		super(message);
	}
}
