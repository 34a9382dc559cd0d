/*
 * Declares HTTP calls for an artist's page, releases and playlists, bound through the hyperapi
 * layer from JAX-RS annotations. Each @Path template lists its query placeholders, and the ones in
 * parentheses match the @Nullable parameters. Results are ObjWrapper interfaces whose one-argument
 * methods set a field and return the wrapper, and whose no-argument methods read it.
 */
package com.quaneria.dalrivel.api;

import com.quaneria.dalrivel.model.ArtistView;
import com.quaneria.dalrivel.model.MarkerResults;
import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.dalrivel.model.User;
import com.nominanuda.hyperapi.HyperApi;
import com.nominanuda.zen.obj.wrap.ObjWrapper;

import java.util.List;

import javax.annotation.Nullable;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

@HyperApi
public interface ArtistApi {

	/**
	 * issuer is a nullable Integer here, while the other two calls require an int issuer.
	 */
	@GET
	@Path("/artist.page?{apikey} ({issuer}) {artist}")
	ArtistPage getPage(
		@QueryParam("apikey") String apiKey,
		@Nullable @QueryParam("issuer") Integer issuerUser,
		@QueryParam("artist") int artist
	);

	/**
	 * mark, sort and filter may be null; count is always sent.
	 */
	@GET
	@Path("/artist.releases?{apikey} {issuer} {artist} ({mark}) {count} ({sort}) ({filter})")
	ReleaseResults getReleases(
		@QueryParam("apikey") String apiKey,
		@QueryParam("issuer") int issuerUser,
		@QueryParam("artist") int artist,
		@Nullable @QueryParam("mark") String mark,
		@QueryParam("count") int count,
		@Nullable @QueryParam("sort") String sort,
		@Nullable @QueryParam("filter") String filter
	);

	@GET
	@Path("/artist.playlists?{apikey} {issuer} {artist} ({mark}) {count} ({sort})")
	PlaylistApi.PlaylistsResults getPlaylists(
		@QueryParam("apikey") String apiKey,
		@QueryParam("issuer") int issuerUser,
		@QueryParam("artist") int artist,
		@Nullable @QueryParam("mark") String mark,
		@QueryParam("count") int count,
		@Nullable @QueryParam("sort") String sort
	);

	interface ArtistPage extends ObjWrapper {
		ArtistPage artist(ArtistView p);
		ArtistView artist();
		
		ArtistPage user(User p);
		/**
		 * May be null, matching the optional issuer of getPage.
		 */
		@Nullable User user();
	}

	interface ReleaseResults extends MarkerResults<ReleaseResults, ReleaseView> {
		/**
		 * Carries a SearchApi filter widget alongside the list of releases.
		 */
		ReleaseResults filter(SearchApi.SearchFilterWidget p);
		SearchApi.SearchFilterWidget filter();
		List<ReleaseView> results();
	}

}
