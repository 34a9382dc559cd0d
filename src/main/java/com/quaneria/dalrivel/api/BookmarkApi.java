/*
 * Adds and removes a bookmark by code for the issuing user, using PUT and DELETE on two paths that
 * take the same three query values.
 */
package com.quaneria.dalrivel.api;

import com.nominanuda.hyperapi.HyperApi;

import javax.ws.rs.DELETE;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

@HyperApi
public interface BookmarkApi {
	
	@PUT
	@Path("/bookmark.add?{apikey} {issuer} {code}")
	void add(
		@QueryParam("apikey") String apiKey,
		@QueryParam("issuer") Integer issuerUser,
		@QueryParam("code") Integer code
	);

	@DELETE
	@Path("/bookmark.remove?{apikey} {issuer} {code}")
	void remove(
		@QueryParam("apikey") String apiKey,
		@QueryParam("issuer") Integer issuerUser,
		@QueryParam("code") Integer code
	);

}
