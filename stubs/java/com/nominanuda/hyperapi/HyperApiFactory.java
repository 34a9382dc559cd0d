// Stand-in for com.nominanuda.hyperapi.HyperApiFactory (nominanuda hyperapi).
package com.nominanuda.hyperapi;

public interface HyperApiFactory {

	/**
	 * A client of the JAX-RS annotated interface api, its @Path templates relative to apiPath.
	 */
	<T> T getInstance(String apiPath, Class<T> api);
}
