// Stand-in for nominanuda hyperapi's error rendering: turns an error answer into the exception to throw.
package com.nominanuda.hyperapi;

import com.nominanuda.web.http.HttpAppException;

public interface ExceptionRenderer {

	/**
	 * status: the non-2xx HTTP status; body: the answer's text.
	 */
	HttpAppException render(int status, String body);
}
