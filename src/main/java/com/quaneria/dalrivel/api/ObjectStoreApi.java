package com.quaneria.dalrivel.api;

import com.nominanuda.hyperapi.HyperApi;
import com.nominanuda.zen.obj.Obj;

import java.util.Map;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

/**
 * No method here takes an issuer. Objects are addressed by a string key, or by tags, under the API
 * key alone. put sends the Obj as the request body.
 */
@HyperApi
public interface ObjectStoreApi {
    
    // JSON web service for persisting a new object into store.
    @PUT
    @Path("/objectStore.put?{apikey} {key}")
    public void put(
            @QueryParam("apikey") String apiKey,
            @QueryParam("key") String key,
            Obj value);
    
    // JSON web service for retrieving an object from the store associated to the given key.
    @GET
    @Path("/objectStore.get?{apikey} {key}")
    public Obj get(
            @QueryParam("apikey") String apiKey,
            @QueryParam("key") String key);
    
    // JSON web service for deleting an object from the store.
    @DELETE
    @Path("/objectStore.remove?{apikey} {key}")
    public void remove(
            @QueryParam("apikey") String apiKey,
            @QueryParam("key") String id);
    
    // JSON web service for perform a simple tag-based search into objects of the store.
    @GET
    @Path("/objectStore.get?{apikey} {tags}")
    public Map<String, Obj> findByTags(
            @QueryParam("apikey") String apiKey,
            @QueryParam("tags") String tags);

}
