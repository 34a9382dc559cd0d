/*
 * Declares the playlist endpoints as a HyperApi interface, where each method maps to a path
 * template whose braced names match its @QueryParam parameters. The placeholders in parentheses
 * pair with @Nullable parameters. Every method takes an apikey and an issuer, and the playlist is
 * named by an int code. create and append also send track codes as the appendCodes form parameter.
 * update instead sends a whole PlaylistView as the body, and both append and update accept an
 * optional updated timestamp.
 */
package com.quaneria.dalrivel.api;

import com.quaneria.dalrivel.model.MarkerResults;
import com.quaneria.dalrivel.model.PlaylistView;
import com.nominanuda.hyperapi.HyperApi;

import java.util.List;

import javax.annotation.Nullable;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

@HyperApi
public interface PlaylistApi {
    
    /**
     * String values suited to a sort query parameter, such as the one ProfileApi.getPlaylists
     * accepts; nothing in this interface reads them.
     */
    public static final String SORT_DATE = "date";
    public static final String SORT_TITLE = "title";
    
    /**
     * Marker-paged playlist list returned by ProfileApi.getPlaylists; redeclaring results()
     * narrows the inherited element type to PlaylistView so callers get typed items without
     * casting.
     */
    public interface PlaylistsResults extends MarkerResults<PlaylistsResults, PlaylistView> {
        public List<PlaylistView> results();
    }
    
    // JSON web service for creating a new playlist.
    @POST
    @Path("/playlist.create?{apikey} {issuer} {title */0*} ({isPublic})")
    public PlaylistView create(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") int issuer,
            @QueryParam("title") String title,
            @Nullable @QueryParam("isPublic") Boolean isPublic,
            @Nullable @FormParam("appendCodes") String appendTrackCodes);
    
    // JSON web service for retrieving an existing playlist.
    @GET
    @Path("/playlist.get?{apikey} {issuer} {code}")
    public PlaylistView get(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") int issuer,
            @QueryParam("code") int code);
    
    // JSON web service for changing the owner of a playlist.
    @PUT
    @Path("/playlist.changeOwner?{apikey} {issuer} {owner} {playlist}")
    public void changeOwner(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") int issuer,
            @QueryParam("owner") int owner,
            @QueryParam("playlist") int playlist);
    
    // JSON web service for deleting a playlist.
    @DELETE
    @Path("/playlist.remove?{apikey} {issuer} {code}")
    public void remove(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") int issuer,
            @QueryParam("code") int code);
    
    // JSON web service for changing the tracks list of a playlist
    @POST
    @Path("/playlist.append?{apikey} {issuer} {code} ({updated})")
    public PlaylistView append(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") int issuer,
            @QueryParam("code") int code,
            @Nullable @QueryParam("updated") Long updated,
            @FormParam("appendCodes") String appendTrackCodes);
    
    // JSON web service for updating playlist configuration.
    @PUT
    @Path("/playlist.update?{apikey} {issuer} ({updated})")
    public PlaylistView update(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") int issuer,
            @Nullable @QueryParam("updated") Long updated,
            PlaylistView update);
}
