// Stand-in for com.nominanuda.web.http.Http400Exception (nominanuda web): an HTTP 400 answer.
package com.nominanuda.web.http;

public class Http400Exception extends HttpAppException {

	public Http400Exception(String message) {
		super(message);
	}
}
