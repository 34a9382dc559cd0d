// Stand-in for com.nominanuda.web.http.Http401Exception (nominanuda web): an HTTP 401 answer.
package com.nominanuda.web.http;

public class Http401Exception extends HttpAppException {

	public Http401Exception(String message) {
		super(message);
	}
}
