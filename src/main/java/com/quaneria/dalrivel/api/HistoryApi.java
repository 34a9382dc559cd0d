package com.quaneria.dalrivel.api;

import com.quaneria.dalrivel.model.MarkerResults;
import com.quaneria.dalrivel.model.TrackView;
import com.nominanuda.hyperapi.HyperApi;
import com.nominanuda.zen.obj.wrap.ObjWrapper;

import java.util.List;

import javax.annotation.Nullable;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

@HyperApi
public interface HistoryApi {

    /**
     * A page of past queries. results() narrows the element type to plain strings.
     */
    public interface QueryListResults extends MarkerResults<QueryListResults, String> {
        public List<String> results();
    }

    /**
     * One listen entry pairs a track with its timestamp. Each setter returns the wrapper, so calls
     * can chain.
     */
    public interface ListenResult extends ObjWrapper {
        ListenResult timestamp(Long timestamp);
        Long timestamp();

        ListenResult track(TrackView track);
        TrackView track() ;
    }

    /**
     * A page of listen entries. Each item is a ListenResult, not a bare track.
     */
    public interface ListenListResults extends MarkerResults<ListenListResults, ListenResult> {
        public List<ListenResult> results();
    }

    // JSON web service for retrieving query history list.
    @GET
    @Path("/history.query.list?{apikey} {issuer} ({mark}) {count}")
    public QueryListResults queryList(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") Integer issuer,
            @Nullable @QueryParam("mark") String mark,
            @QueryParam("count") Integer count);

    // JSON web service for removing a query from history list.
    @DELETE
    @Path("/history.query.remove?{apikey} {issuer} {query}")
    public void queryRemove(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") Integer issuer,
            @QueryParam("query") String query);

    // JSON web service for removing all query history items.
    @DELETE
    @Path("/history.query.removeAll?{apikey} {issuer}")
    public void queryRemoveAll(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") Integer issuer);

    // JSON web service for retrieving listen history list.
    @GET
    @Path("/history.listen.list?{apikey} {issuer} ({mark}) {count}")
    public ListenListResults listenList(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") Integer issuer,
            @Nullable @QueryParam("mark") String mark,
            @QueryParam("count") Integer count);

    // JSON web service for removing a listen history item.
    @DELETE
    @Path("/history.listen.remove?{apikey} {issuer} {track}")
    public void listenRemove(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") Integer issuer,
            @QueryParam("track") Integer track);

    // JSON web service for removing all listen history items.
    @DELETE
    @Path("/history.listen.removeAll?{apikey} {issuer}")
    public void listenRemoveAll(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") Integer issuer);

}
