/*
 * Declares a PUT endpoint that sends a catalog object with an API key and returns an object.
 */
package selrario.api;

import com.nominanuda.zen.obj.Obj;

import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

public interface IngestApi {
	@PUT
	@Path("/ingest?{apikey}")
	Obj ingest(
			@QueryParam("apikey") String apikey, 
			Obj cat
	);
}
