/*
 * Pushes a signed event with a raw byte body, and defines the wrapper for a listen event and its
 * topic name.
 */
package com.quaneria.dalrivel.api;

import com.nominanuda.hyperapi.HyperApi;
import com.nominanuda.zen.obj.wrap.ObjWrapper;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

@HyperApi
public interface EventApi {

	String TOPIC__LISTEN = "listen";

	/**
	 * The body is sent as raw bytes; signature travels as a query value next to apikey.
	 */
	@POST
	@Path("/event.push?{apikey} {signature}")
	void eventPush(
		@QueryParam("apikey") String apiKey,
		@QueryParam("signature") String signature, 
		byte[] body
	);

	interface Listen extends ObjWrapper {
		Listen track(int p);
		int track();

		Listen release(int p);
		int release();

		Listen artist(int p);
		int artist();

		Listen duration(int p);
		int duration();

		Listen bitrate(int p);
		/**
		 * Reads back as a boxed Integer, unlike the other numeric fields, which are primitive int.
		 */
		Integer bitrate();

		Listen preview(boolean p);
		boolean preview();
	}

}
