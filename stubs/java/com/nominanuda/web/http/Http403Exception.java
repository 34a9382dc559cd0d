// Stand-in for com.nominanuda.web.http.Http403Exception (nominanuda web): an HTTP 403 answer.
package com.nominanuda.web.http;

public class Http403Exception extends HttpAppException {

	public Http403Exception(String message) {
		super(message);
	}
}
