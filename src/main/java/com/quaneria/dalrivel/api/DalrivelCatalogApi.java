/*
 * Fetches catalog items by code in one GET and returns them in a map keyed by string. It is bound
 * through the hyperapi layer, with repr and issuer optional.
 */
package com.quaneria.dalrivel.api;

import com.quaneria.dalrivel.model.CatalogItem;
import com.nominanuda.hyperapi.HyperApi;
import com.nominanuda.zen.obj.wrap.ObjWrapper;

import java.util.Map;

import javax.annotation.Nullable;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

@HyperApi
public interface DalrivelCatalogApi {

	/**
	 * Two representation names; catalog itself takes repr as a plain String.
	 */
	enum CatalogRepr {
		deep, shallow;
	}
	String LOCALE = "it-IT";
	String CHANNEL = "MobileTelephone";
	@GET
	@Path("/catalog?{apikey} {codes} ({issuer}) ({repr})")
	DalrivelCatalogResponse catalog(
		@QueryParam("apikey") String apikey,
		@QueryParam("codes") String items,
		@Nullable @QueryParam("repr") String repr,
		@Nullable @QueryParam("issuer") Integer user
	);

	interface DalrivelCatalogResponse extends ObjWrapper {
		DalrivelCatalogResponse results(Map<String, CatalogItem> p);
		Map<String, CatalogItem> results();
	}
}
