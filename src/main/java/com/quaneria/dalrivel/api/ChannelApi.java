/*
 * Declares the HTTP calls that manage a channel: its playlists, members, invitations, followers,
 * wall and the issuer's own relation to it. They are bound through the hyperapi layer from JAX-RS
 * annotations. Every call takes apikey and an int issuer; the placeholders in parentheses in each
 * @Path match the @Nullable parameters. Calls that change the issuer's relation return a
 * ChannelStatus. Result types are ObjWrapper interfaces with a setter that returns the wrapper and
 * a getter for each field.
 */
package com.quaneria.dalrivel.api;

import com.quaneria.dalrivel.model.Channel;
import com.quaneria.dalrivel.model.ChannelPage;
import com.quaneria.dalrivel.model.ChannelStatus;
import com.quaneria.dalrivel.model.MarkerResults;
import com.quaneria.dalrivel.model.PostResults;
import com.quaneria.dalrivel.model.User;
import com.nominanuda.hyperapi.HyperApi;
import com.nominanuda.zen.obj.wrap.ObjWrapper;

import java.util.List;

import javax.annotation.Nullable;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

@HyperApi
public interface ChannelApi {

	/**
	 * addPlaylist and removePlaylist take the same four values; PUT adds and DELETE removes.
	 */
	@PUT
	@Path("/channel.addPlaylist?{apikey} {issuer} {channel} {playlist}")
	void addPlaylist(
		@QueryParam("apikey") String apiKey,
		@QueryParam("issuer") int issuerUser,
		@QueryParam("channel") int channel,
		@QueryParam("playlist") int playlist
	);

	@DELETE
	@Path("/channel.removePlaylist?{apikey} {issuer} {channel} {playlist}")
	void removePlaylist(
		@QueryParam("apikey") String apiKey,
		@QueryParam("issuer") int issuerUser,
		@QueryParam("channel") int channel,
		@QueryParam("playlist") int playlist
	);

	@PUT
	@Path("/channel.update?{apikey} {issuer}")
	Channel update(
		@QueryParam("apikey") String apiKey,
		@QueryParam("issuer") int issuerUser,
		Channel channel
	);

	@POST
	@Path("/channel.create?{apikey} {issuer}")
	Channel create(
		@QueryParam("apikey") String apiKey,
		@QueryParam("issuer") int issuerUser,
		Channel channel
	);

	/**
	 * The Java parameter user fills the {member} placeholder, because binding goes by annotation
	 * name, not by parameter name.
	 */
	@PUT
	@Path("/channel.invite?{apikey} {issuer} {channel} {member}")
	void invite(
		@QueryParam("apikey") String apiKey,
		@QueryParam("issuer") int issuerUser,
		@QueryParam("channel") int channel,
		@QueryParam("member") int user
	);

	/**
	 * Uses PUT, unlike removePlaylist and remove, which use DELETE.
	 */
	@PUT
	@Path("/channel.removeMember?{apikey} {issuer} {channel} {member}")
	void removeMember(
		@QueryParam("apikey") String apiKey,
		@QueryParam("issuer") int issuerUser,
		@QueryParam("channel") int channel,
		@QueryParam("member") int user
	);

	/**
	 * mark may be null; count is always sent. Results come as ChannelMember entries.
	 */
	@GET
	@Path("/channel.members?{apikey} {issuer} {channel} ({mark}) {count}")
	MemberResults getMembers(
		@QueryParam("apikey") String apiKey,
		@QueryParam("issuer") int issuerUser,
		@QueryParam("channel") int channel,
		@Nullable @QueryParam("mark") String mark, 
		@QueryParam("count") int count
	);

	/**
	 * Takes an inviter id in addition to the issuer.
	 */
	@GET
	@Path("/channel.invitedUsers?{apikey} {issuer} {inviter} {channel} ({mark}) {count}")
	UserApi.UserResults getInvitedUsers(
		@QueryParam("apikey") String apiKey,
		@QueryParam("issuer") int issuerUser,
		@QueryParam("inviter") int inviter,
		@QueryParam("channel") int channel,
		@Nullable @QueryParam("mark") String mark, 
		@QueryParam("count") int count
	);

	@GET
	@Path("/channel.page?{apikey} {issuer} {channel}")
	ChannelPage getPage(
		@QueryParam("apikey") String apiKey,
		@QueryParam("issuer") int issuerUser,
		@QueryParam("channel") int channel
	);

	@GET
	@Path("/channel.playlists?{apikey} {issuer} {channel} ({mark}) {count} ({sort})")
	PlaylistApi.PlaylistsResults getPlaylists(
		@QueryParam("apikey") String apiKey,
		@QueryParam("issuer") int issuerUser,
		@QueryParam("channel") int channel,
		@Nullable @QueryParam("mark") String mark, 
		@QueryParam("count") int count,
		@Nullable @QueryParam("sort") String sort 
	);

	@GET
	@Path("/channel.followers?{apikey} {issuer} {channel} ({mark}) {count} ({sort})")
	UserApi.UserResults getFollowers(
			@QueryParam("apikey") String apiKey, 
			@QueryParam("issuer") int issuerUser, 
			@QueryParam("channel") int channel, 
			@Nullable @QueryParam("mark") String mark, 
			@QueryParam("count") int count, 
			@Nullable @QueryParam("sort") String sort
	);

	/**
	 * follow, unfollow, join, unjoin, mute and unmute all use PUT and return the resulting
	 * ChannelStatus.
	 */
	@PUT
	@Path("/channel.follow?{apikey} {issuer} {channel}")
	ChannelStatus follow(
			@QueryParam("apikey") String apiKey, 
			@QueryParam("issuer") int issuerUser, 
			@QueryParam("channel") int channel 
	);
	
	@PUT
	@Path("/channel.unfollow?{apikey} {issuer} {channel}")
	ChannelStatus unfollow(
			@QueryParam("apikey") String apiKey, 
			@QueryParam("issuer") int issuerUser, 
			@QueryParam("channel") int channel 
	);

	@GET
	@Path("/channel.status?{apikey} {issuer} {channel}")
	ChannelStatus getChannelStatus(
			@QueryParam("apikey") String apiKey, 
			@QueryParam("issuer") int issuerUser, 
			@QueryParam("channel") int channel 
	);

	@PUT
	@Path("/channel.join?{apikey} {issuer} {channel}")
	ChannelStatus join(
			@QueryParam("apikey") String apiKey, 
			@QueryParam("issuer") int issuerUser, 
			@QueryParam("channel") int channel 
	);
	
	/**
	 * Unlike join, this takes a member id and returns nothing.
	 */
	@PUT
	@Path("/channel.acceptJoin?{apikey} {issuer} {channel} {member}")
	void acceptJoin(
			@QueryParam("apikey") String apiKey, 
			@QueryParam("issuer") int issuerUser, 
			@QueryParam("channel") int channel,
			@QueryParam("member") int member
	);

	@PUT
	@Path("/channel.unjoin?{apikey} {issuer} {channel}")
	ChannelStatus unjoin(
			@QueryParam("apikey") String apiKey, 
			@QueryParam("issuer") int issuerUser, 
			@QueryParam("channel") int channel 
	);

	@PUT
	@Path("/channel.mute?{apikey} {issuer} {channel}")
	ChannelStatus mute(
			@QueryParam("apikey") String apiKey, 
			@QueryParam("issuer") int issuerUser, 
			@QueryParam("channel") int channel 
	);

	/**
	 * includeMark is a boxed Boolean so that it can be null and left out like mark.
	 */
	@GET
	@Path("/channel.wall?{apikey} {issuer} {channel} ({mark}) {count} ({includeMark})")
	PostResults channelWall(
		@QueryParam("apikey") String apiKey, 
		@QueryParam("issuer") int issuerUser, 
		@QueryParam("channel") int channel,
		@Nullable @QueryParam("mark") String mark, 
		@QueryParam("count") int count, 
		@Nullable @QueryParam("includeMark") Boolean includeMark
	);

	@PUT
	@Path("/channel.unmute?{apikey} {issuer} {channel}")
	ChannelStatus unmute(
			@QueryParam("apikey") String apiKey, 
			@QueryParam("issuer") int issuerUser, 
			@QueryParam("channel") int channel 
	);
	
	@PUT
	@Path("/channel.blacklist?{apikey} {issuer} {channel} {member}")
	void blacklist(
			@QueryParam("apikey") String apiKey, 
			@QueryParam("issuer") int issuerUser, 
			@QueryParam("channel") int channel,
			@QueryParam("member") int user
	);

	@PUT
	@Path("/channel.unblacklist?{apikey} {issuer} {channel} {member}")
	void unblacklist(
			@QueryParam("apikey") String apiKey, 
			@QueryParam("issuer") int issuerUser, 
			@QueryParam("channel") int channel,
			@QueryParam("member") int user
	);

	/**
	 * q is a required string, sent together with the channel id.
	 */
	@GET
	@Path("/channel.suggestUsers?{apikey} {issuer} {q} {channel}")
	ChannelSuggestUserResults suggestUsers(
			@QueryParam("apikey") String apiKey, 
			@QueryParam("issuer") int issuerUser, 
			@QueryParam("q") String q,
			@QueryParam("channel") int channel
	);

	/**
	 * Deletes the channel by id and returns nothing.
	 */
	@DELETE
	@Path("/channel.remove?{apikey} {issuer} {channel}")
    void remove(@QueryParam("apikey") String apiKey, @QueryParam("issuer") int issuerUser, @QueryParam("channel") int channel);


	interface ChannelSuggestUserResults extends ObjWrapper {
		/**
		 * The setter accepts a list of any subtype, while the getter returns the base element
		 * type.
		 */
		ChannelSuggestUserResults results(List<? extends ChannelSuggestUserResult> reslts);
		List<ChannelSuggestUserResult> results();
	}

	interface ChannelSuggestUserResult extends ObjWrapper {
		ChannelSuggestUserResult user(User p);
		User user();
		
		ChannelSuggestUserResult channelStatus(ChannelStatus p);
		ChannelStatus channelStatus();
	}

	interface MemberResults extends MarkerResults<MemberResults, ChannelMember> {
		List<ChannelMember> results();
	}

	/**
	 * invited and channelStatus may be null; the flags are primitives, so they always read as true
	 * or false.
	 */
	interface ChannelMember extends ObjWrapper {
		ChannelMember user(User u);
		User user();
		
		ChannelMember invited(List<User> u);
		@Nullable List<User> invited();
		
		ChannelMember channelStatus(ChannelStatus u);
		@Nullable ChannelStatus channelStatus();
		
		ChannelMember isIssuer(boolean isIssuer);
		boolean isIssuer();
		
		ChannelMember isOwner(boolean isOwner);
		boolean isOwner();
		
		/**
		 * Stored separately from the invited list returned by invited().
		 */
		ChannelMember hasMoreInvited(boolean hasMoreInvited);
		boolean hasMoreInvited();
	}
	
	/**
	 * Also returned by EditorialApi.channels.
	 */
	interface ChannelResults extends MarkerResults<ChannelResults, Channel>{
		List<Channel> results();
	}
}
