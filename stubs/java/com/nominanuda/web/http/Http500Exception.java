// Stand-in for com.nominanuda.web.http.Http500Exception (nominanuda web): an HTTP 500 answer.
package com.nominanuda.web.http;

public class Http500Exception extends HttpAppException {

	public Http500Exception(String message) {
		super(message);
	}
}
