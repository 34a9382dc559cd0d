// Stand-in for com.nominanuda.web.http.Http404Exception (nominanuda web): an HTTP 404 answer.
package com.nominanuda.web.http;

public class Http404Exception extends HttpAppException {

	public Http404Exception(String message) {
		super(message);
	}
}
