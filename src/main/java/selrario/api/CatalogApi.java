/*
 * Declares a HyperApi catalog lookup. A GET takes an API key and codes, plus an optional locale,
 * channel and timestamp. It returns a wrapped response that maps string keys to typed catalog
 * objects, along with an int status.
 */
package selrario.api;

import com.nominanuda.hyperapi.HyperApi;
import com.nominanuda.zen.obj.wrap.ObjWrapper;

import java.util.Map;

import javax.annotation.Nullable;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

import selrario.catalog.CatalogMainType;

@HyperApi
public interface CatalogApi {
	/**
	 * Accepted values for the channel query parameter.
	 */
	public static final String P_CHANNEL_V_MOBILE = "mobile";
	public static final String P_CHANNEL_V_FIXED = "fixed";
	@GET
	@Path("/catalog?{apikey} {codes} ({locale}) ({channel}) ({tstamp})")
	CatalogResponse catalog(
			@QueryParam("apikey") String apikey, 
			@QueryParam("codes") String codes,
			@QueryParam("locale") @Nullable  String locale,
			@QueryParam("channel") @Nullable String channel,
			@QueryParam("tstamp") @Nullable Long tstamp
	);
	interface CatalogResponse extends ObjWrapper {
		Map<String, CatalogMainType> results();
		int status();
	}
}
