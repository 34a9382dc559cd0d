/*
 * Declares the search endpoints as a HyperApi interface. find returns a FindResponse that bundles
 * an optional main result, optional query suggestions, a filter widget and a marker-paged list of
 * FindResult. findCopies pages TrackView copies for a copy code. suggest returns QuerySuggestion
 * entries for autocomplete. The nested types extend ObjWrapper and pair each fluent setter, which
 * returns the wrapper for chaining, with a same-named getter.
 */
package com.quaneria.dalrivel.api;

import com.quaneria.dalrivel.model.FindResult;
import com.quaneria.dalrivel.model.MarkerResults;
import com.quaneria.dalrivel.model.TrackView;
import com.nominanuda.hyperapi.HyperApi;
import com.nominanuda.zen.obj.wrap.ObjWrapper;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

@HyperApi
public interface SearchApi {

    public interface FindResponse extends MarkerResults<FindResponse, FindResult> {
        FindResponse main(FindResult main);
        @Nullable FindResult main();
        
        /**
         * Holds the same QuerySuggestion type that SuggestResponse uses, so find and suggest can
         * share rendering code.
         */
        FindResponse suggest(List<QuerySuggestion> suggest);
        @Nullable List<QuerySuggestion> suggest();
        
        FindResponse filter(SearchFilterWidget filter);
        SearchFilterWidget filter();
        
        List<FindResult> results();
    }
    
    public interface FindCopiesResponse extends MarkerResults<FindCopiesResponse, TrackView> {
        public List<TrackView> results();
    }

    /**
     * One autocomplete entry made of the query text q, a hint and a kind. kind is a plain String:
     * the KIND__ constants below list the values this interface names, but the setter does not
     * check them.
     */
    public interface QuerySuggestion extends ObjWrapper {
        QuerySuggestion q(String q);
        String q();
        
        QuerySuggestion hint(String hint);
        String hint();
    
        QuerySuggestion kind(String kind);
        String kind();
        
        /**
         * The double underscore keeps the KIND__ prefix apart from the value name; for example,
         * KIND__QUERY_HISTORY holds "query_history".
         */
        public static final String KIND__QUERY = "query";
        public static final String KIND__USER = "user";
        public static final String KIND__PLAYLIST = "playlist";
        public static final String KIND__TRACK = "track";
        public static final String KIND__CHANNEL = "channel";
        public static final String KIND__RELEASE = "release";
        public static final String KIND__GENRE = "genre";
        public static final String KIND__ARTIST = "artist";
        public static final String KIND__QUERY_HISTORY = "query_history";
    }
    
    // JSON web service for searching tracks.
    @GET
    @Path("/find?{apikey} {issuer} ({q */0*}) ({mark}) {count} ({hint */0*}) ({filter})")
    public FindResponse find(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") Integer issuer,
            @Nullable @QueryParam("q") String q,
            @Nullable @QueryParam("mark") String mark,
            @QueryParam("count") Integer count,
            @Nullable @QueryParam("hint") String hint,
            @Nullable @QueryParam("filter") String filter);
    
    // JSON web service for retrieving copies of a track sorted by ranking.
    @GET
    @Path("/find.copies?{apikey} {issuer} {copyCode} ({mark}) {count}")
    public FindCopiesResponse findCopies(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") Integer issuer,
            @QueryParam("copyCode") String copyCode,
            @Nullable @QueryParam("mark") String mark,
            @QueryParam("count") Integer count);
    
    // JSON web service for retrieving query suggestions for autocomplete support.
    @GET
    @Path("/find.suggest?{apikey} {issuer} {q */0*}")
    public SuggestResponse suggest(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") Integer issuer,
            @QueryParam("q") String q);


    /**
     * Declared after the method that returns it, which Java allows for nested member types.
     */
    public static interface SuggestResponse extends ObjWrapper {
        SuggestResponse results(List<QuerySuggestion> results);
        List<QuerySuggestion> results();
    }

    /**
     * Holds a list of values, a String-to-String label map and one selected String. Nothing here
     * checks that selected appears in values or that the labels cover them.
     */
    public static interface SearchFilterWidget extends ObjWrapper {
        SearchFilterWidget values(List<String> values);
        List<String> values();
        
        SearchFilterWidget labels(Map<String, String> labels);
        Map<String, String> labels();

        SearchFilterWidget selected(String selected);
        String selected();
    }

}
