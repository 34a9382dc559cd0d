package com.quaneria.dalrivel.api;

import com.quaneria.dalrivel.model.FollowStatus;
import com.quaneria.dalrivel.model.MarkerResults;
import com.quaneria.dalrivel.model.PostResults;
import com.quaneria.dalrivel.model.Profile;
import com.quaneria.dalrivel.model.UserOrChannel;
import com.quaneria.dalrivel.model.WallResults;
import com.nominanuda.hyperapi.HyperApi;
import com.nominanuda.zen.obj.wrap.ObjWrapper;

import java.util.List;

import javax.annotation.Nullable;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

/**
 * issuer, user, following, follower and count are primitive int here, so they are always sent and
 * never null. mark, sort, includeMark and publicOnly are optional and nullable. The follow-state
 * calls (follow, unfollow, mute, unmute, removeFollower, acceptFollower) all return the resulting
 * FollowStatus. profileHomeWall takes no user, only the issuer, and returns WallResults, while
 * profileWall returns PostResults. Owned channels and playlists come back as
 * ChannelApi.ChannelResults and PlaylistApi.PlaylistsResults. setPrivate and setPublic are
 * separate calls with no body.
 */
@HyperApi
public interface ProfileApi {
    
    public interface ProfileUpdate extends ObjWrapper {
        ProfileUpdate title(String title);
        @Nullable String title();
        ProfileUpdate description(String description);
        @Nullable String description();
        ProfileUpdate image(String image);
        @Nullable String image();
        ProfileUpdate cover(String cover);
        @Nullable String cover();
        /**
         * pub is a boxed Boolean. Visibility can also be changed through setPrivate and setPublic.
         */
        ProfileUpdate pub(Boolean pub);
        Boolean pub();
    }
    
    /**
     * Followings mix users and channels, so the elements are UserOrChannel. Followers use
     * UserApi.UserResults instead.
     */
    public interface ProfileFollowingResults extends MarkerResults<ProfileFollowingResults, UserOrChannel> {
        public List<UserOrChannel> results();
    }
    
    // JSON web service for follow a user.
    @PUT
    @Path("/profile.follow?{apikey} {issuer} {following}")
    public FollowStatus follow(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") int issuer,
            @QueryParam("following") int following);
    
    // JSON web service for retrieving a user/channel profile as seen by the current user.
    @GET
    @Path("/profile.get?{apikey} {issuer} {user}")
    public Profile get(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") int issuer,
            @QueryParam("user") int user);
    
    // JSON web service for retrieving user/channel followers.
    @GET
    @Path("/profile.followers?{apikey} {issuer} {user} ({mark}) {count} ({sort})")
    public UserApi.UserResults getFollowers(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") int issuer,
            @QueryParam("user") int user,
            @Nullable @QueryParam("mark") String mark,
            @QueryParam("count") int count,
            @Nullable @QueryParam("sort") String sort);
    
    
    // JSON web service for retrieving channels owned by the current user.
    @GET
    @Path("/profile.ownChannels?{apikey} {issuer} ({mark}) {count}")
    public ChannelApi.ChannelResults getOwnChannels(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") int issuer,
            @Nullable @QueryParam("mark") String mark,
            @QueryParam("count") int count);
    
    // JSON web service for retrieving user/channel followings.
    @GET
    @Path("/profile.followings?{apikey} {issuer} {user} ({mark}) {count} ({sort})")
    public ProfileFollowingResults getFollowings(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") int issuer,
            @QueryParam("user") int user,
            @Nullable @QueryParam("mark") String mark,
            @QueryParam("count") int count,
            @Nullable @QueryParam("sort") String sort);
    
    // JSON web service for retrieving the list of playlists.
    @GET
    @Path("/profile.playlists?{apikey} {issuer} {user} ({mark}) {count} ({sort}) ({publicOnly})")
    public PlaylistApi.PlaylistsResults getPlaylists(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") int issuer,
            @QueryParam("user") int user,
            @Nullable @QueryParam("mark") String mark,
            @QueryParam("count") int count,
            @Nullable @QueryParam("sort") String sort,
            @Nullable @QueryParam("publicOnly") Boolean publicOnly);
    
    // JSON web service for muting a following user or channel.
    @PUT
    @Path("/profile.mute?{apikey} {issuer} {following}")
    public FollowStatus mute(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") int issuer,
            @QueryParam("following") int following);
    
    // JSON web service for retrieving user/channel timeline filtered by followings and ordered by date/preference.
    @GET
    @Path("/profile.homeWall?{apikey} {issuer} ({mark}) {count} ({includeMark})")
    public WallResults profileHomeWall(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") int issuer,
            @Nullable @QueryParam("mark") String mark,
            @QueryParam("count") int count,
            @Nullable @QueryParam("includeMark") Boolean includeMark);
    
    // JSON web service for retrieving user/channel timeline.
    @GET
    @Path("/profile.wall?{apikey} {issuer} {user} ({mark}) {count} ({includeMark})")
    public PostResults profileWall(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") int issuer,
            @QueryParam("user") int user,
            @Nullable @QueryParam("mark") String mark,
            @QueryParam("count") int count,
            @Nullable @QueryParam("includeMark") Boolean includeMark);
    
    
    // JSON web service for removing a user from followers.
    @PUT
    @Path("/profile.removeFollower?{apikey} {issuer} {follower}")
    public FollowStatus removeFollower(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") int issuer,
            @QueryParam("follower") int follower);
    
    // JSON web service for setting the profile as private.
    @PUT
    @Path("/profile.setPrivate?{apikey} {issuer}")
    public void setPrivate(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") int issuer);
    
    // JSON web service for setting the profile as public.
    @PUT
    @Path("/profile.setPublic?{apikey} {issuer}")
    public void setPublic(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") int issuer);
    
    // JSON web service for unfollowing a user.
    @PUT
    @Path("/profile.unfollow?{apikey} {issuer} {following}")
    public FollowStatus unfollow(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") int issuer,
            @QueryParam("following") int following);
    
    // JSON web service for unmuting a following user or channel.
    @PUT
    @Path("/profile.unmute?{apikey} {issuer} {following}")
    public FollowStatus unmute(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") int issuer,
            @QueryParam("following") int following);
    
    // JSON web service for updating the profile.
    @PUT
    @Path("/profile.update?{apikey} {issuer}")
    public Profile update(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") int issuer,
            ProfileUpdate update);

    // JSON web service for accepting user as follower
    @PUT
    @Path("/profile.acceptFollower?{apikey} {issuer} {follower}")
    public FollowStatus acceptFollower(
            @QueryParam("apikey") String apiKey,
            @QueryParam("issuer") int issuer,
            @QueryParam("follower") int follower);
    
}
