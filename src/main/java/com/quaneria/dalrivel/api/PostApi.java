package com.quaneria.dalrivel.api;

import com.quaneria.dalrivel.model.Comment;
import com.quaneria.dalrivel.model.MarkerResults;
import com.quaneria.dalrivel.model.Post;
import com.nominanuda.hyperapi.HyperApi;

import java.util.List;

import javax.annotation.Nullable;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

/**
 * A comment is removed by its post plus its created value, not by a comment id. like and unlike
 * are both PUT on the same post. postAudio sends the audio bytes as the body and allows them to be
 * null. Its mood, channels and forcePublic are optional in the path, while profile is required.
 * getLikers reuses UserApi.UserResults for its page.
 */
@HyperApi
public interface PostApi {

    /**
     * A page of comments that also carries the Post they belong to, so getComments returns both in
     * one response.
     */
    public interface CommentResults extends MarkerResults<CommentResults, Comment> {
        /**
         * The setter returns CommentResults, so calls chain.
         */
        CommentResults post(Post post);
        Post post();
        /**
         * Narrows results() to Comment elements.
         */
        public List<Comment> results();
    }

    // JSON web service for adding a new comment to a post.
    @POST
    @Path("/post.addComment?{apikey} {issuer} {post} ({channel})")
    public Comment addComment(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") Integer issuer,
            @QueryParam("post") Integer post,
            @Nullable @QueryParam("channel") Integer channel,
            Comment comment);
    
    // JSON web service for retrieving a list of comments associated to a post.
    @GET
    @Path("/post.comments?{apikey} {issuer} {post} ({channel}) ({mark}) {count}")
    public CommentResults getComments(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") Integer issuer,
            @QueryParam("post") Integer post,
            @Nullable @QueryParam("channel") Integer channel,
            @Nullable @QueryParam("mark") String mark,
            @QueryParam("count") Integer count);
    
    // JSON web service for retrieving a list of likers for the specified post.
    @GET
    @Path("/post.likers?{apikey} {issuer} {post} ({mark}) {count}")
    public UserApi.UserResults getLikers(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") Integer issuer,
            @QueryParam("post") Integer post,
            @Nullable @QueryParam("mark") String mark,
            @QueryParam("count") Integer count);

    // JSON web service for marking a post as liked for the current user.
    @PUT
    @Path("/post.like?{apikey} {issuer} {post}")
    public void like(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") Integer issuer,
            @QueryParam("post") Integer post);

    // JSON web service for creating a new audio post.
    @POST
    @Path("/post.audio?{apikey} {issuer} {trackCode} {objectCode} ({mood}) {profile} ({channels}) ({forcePublic})")
    public void postAudio(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") Integer issuer,
            @QueryParam("trackCode") Integer trackCode,
            @QueryParam("objectCode") Integer objectCode,
            @Nullable @QueryParam("mood") String mood,
            @QueryParam("profile") Boolean profile,
            @Nullable @QueryParam("channels") String channels,
            @Nullable @QueryParam("forcePublic") Boolean forcePublic,
            @Nullable byte[] audio);

    // JSON web service for deleting a Post.
    @DELETE
    @Path("/post.remove?{apikey} {issuer} {post}")
    public void remove(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") Integer issuer,
            @QueryParam("post") Integer post);
    
    // JSON web service for deleting a comment from a post.
    @DELETE
    @Path("/post.removeComment?{apikey} {issuer} {post} {created}")
    public void removeComment(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") Integer issuer,
            @QueryParam("post") Integer post,
            @QueryParam("created") Long created);

    // JSON web service for removing a post from the current user's like list.
    @PUT
    @Path("/post.unlike?{apikey} {issuer} {post}")
    public void unlike(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") Integer issuer,
            @QueryParam("post") Integer post);
}
