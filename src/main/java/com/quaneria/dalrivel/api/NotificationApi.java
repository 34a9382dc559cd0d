package com.quaneria.dalrivel.api;

import com.quaneria.dalrivel.model.MarkerResults;
import com.quaneria.dalrivel.model.Notification;
import com.nominanuda.hyperapi.HyperApi;
import com.nominanuda.zen.obj.wrap.ObjWrapper;

import java.util.List;

import javax.annotation.Nullable;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

/**
 * The accept argument of action travels as the "ok" query parameter, so renaming the Java
 * parameter leaves the wire name unchanged. Listings take an optional mark and a required count,
 * as in the other APIs.
 */
@HyperApi
public interface NotificationApi {
    
    /**
     * One page type serves both list and listPendingRequests.
     */
    public interface NotificationResults extends MarkerResults<NotificationResults, Notification> {
        public List<Notification> results();
    }
    
    /**
     * Count of unread notifications for the issuer, returned by summary.
     */
    public interface NotificationSummary extends ObjWrapper {
        /**
         * Fixed value for type(). The string goes out exactly as written, so editing it changes
         * what callers receive.
         */
        String NOTIFICATION_SUMMARY_TYPE = "noticationSummary";
        
        NotificationSummary type(String type);
        String type();
        
        NotificationSummary numUnreadNotifications(Integer numUnreadNotifications);
        Integer numUnreadNotifications();
    }
    
    // JSON web service for retrieving a summary of notifications for the connected user
    @GET
    @Path("/notification.summary?{apikey} {issuer}")
    public NotificationSummary summary(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") Integer issuer);
    
    // JSON web service for retrieving a list of notifications
    @GET
    @Path("/notification.list?{apikey} {issuer} ({mark}) {count}")
    public NotificationResults list(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") Integer issuer,
            @Nullable @QueryParam("mark") String mark,
            @QueryParam("count") Integer count);
    
    /**
     * JSON web service for retrieving notification listing for pending followers
     * @param mark optional marker for notifications
     * @param count number of notifications to return
     * @return list of notifications and link for next set of items
     */
    @GET
    @Path("/notification.listPendingRequest?{apikey} {issuer} ({mark}) {count}")
    public NotificationResults listPendingRequests(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") Integer issuer,
            @Nullable @QueryParam("mark") String mark,
            @QueryParam("count") Integer count);
    
    // JSON web service for performing a follow request action
    @PUT
    @Path("/notification.action?{apikey} {issuer} {notification} {ok}")
    public Notification action(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") Integer issuer,
            @QueryParam("notification") Integer notification,
            @QueryParam("ok") Boolean accept);
}
