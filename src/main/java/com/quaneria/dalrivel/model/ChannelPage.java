/*
 * Page for one channel: the Channel itself, counts of members, playlists and posts, and an
 * Editorial block that is nullable.
 */
package com.quaneria.dalrivel.model;

import com.quaneria.dalrivel.model.mock.Flow;
import com.nominanuda.zen.obj.wrap.ObjWrapper;

import java.util.List;

import javax.annotation.Nullable;

public interface ChannelPage extends ObjWrapper {

	/**
	 * Editorial content for a page; every field except channels is nullable, so an editorial block
	 * may hold only its channel list.
	 */
	interface Editorial extends ObjWrapper {
		
		/**
		 * Read-only reference with an image and a title; it declares no setters.
		 */
		interface LatestRef extends ObjWrapper {
			
			String image();
			String title();
			
		}
		
		Editorial channels(List<Channel> x);
		List<Channel> channels();
		
		Editorial specials(List<PlaylistView> x);
		@Nullable List<PlaylistView> specials();
		
		
		@Nullable PlaylistView chart();
		Editorial chart(PlaylistView x);
		
		@Nullable Flow flow();
		Editorial flow(Flow x);
		
		@Nullable LatestRef latest();
		Editorial latest(LatestRef x);
		
		
	}
	
	Channel channel();
	ChannelPage channel(Channel x);
	
	@Nullable Editorial editorial();
	ChannelPage editorial(Editorial x);
	
	Integer numMembers();
	ChannelPage numMembers(Integer x);
	
	Integer numPlaylists();
	ChannelPage numPlaylists(Integer x);
	
	Integer numPosts();
	ChannelPage numPosts(Integer x);

}
