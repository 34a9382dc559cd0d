/*
 * Declares editorial reads: the channel list, the latest releases and the charts, all keyed only
 * by apikey and issuer, plus a deprecated single-channel lookup by code. They are bound through
 * the hyperapi layer. Results are ObjWrapper interfaces read through getters.
 */
package com.quaneria.dalrivel.api;

import com.quaneria.dalrivel.model.Channel;
import com.quaneria.dalrivel.model.EditorialChannel;
import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.dalrivel.model.ReleaseView;
import com.nominanuda.hyperapi.HyperApi;
import com.nominanuda.zen.obj.wrap.ObjWrapper;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

@HyperApi
public interface EditorialApi {

	/**
	 * Still declared but marked deprecated; channels returns the list type from ChannelApi.
	 */
	@Deprecated
	@GET
	@Path("/editorial.channel?{apikey} {issuer} {code}")
	EditorialChannel channel(
		@QueryParam("apikey") String apiKey,
		@QueryParam("issuer") Integer issuerUser,
		@QueryParam("code") Integer code
	);
	
	@GET
	@Path("/editorial.channels?{apikey} {issuer}")
	ChannelApi.ChannelResults channels(
		@QueryParam("apikey") String apiKey,
		@QueryParam("issuer") Integer issuerUser
	);
	@GET
	@Path("/editorial.latest?{apikey} {issuer}")
	LatestResults latest(
		@QueryParam("apikey") String apiKey,
		@QueryParam("issuer") Integer issuerUser
	);
	
	@GET
	@Path("/editorial.charts?{apikey} {issuer}")
	ChartsResults charts(
		@QueryParam("apikey") String apiKey,
		@QueryParam("issuer") Integer issuerUser
	);
	
	/**
	 * Pairs a list of per-channel release groups with one main playlist.
	 */
	interface LatestResults extends ObjWrapper {
		LatestResults results(List<LatestReleases> p);
		List<LatestReleases> results();
		
		LatestResults main(PlaylistView p);
		PlaylistView main();
	}

	interface LatestReleases extends ObjWrapper {
		LatestReleases releases(List<ReleaseView> p);
		List<ReleaseView> releases();
		
		LatestReleases updated(Long p);
		/**
		 * A boxed Long, so it can be null.
		 */
		Long updated();
		
		LatestReleases channel(Channel p);
		Channel channel();
	}

	interface ChartsResults extends ObjWrapper {
		ChartsResults results(List<PlaylistView> p);
		List<PlaylistView> results();
	}
}
