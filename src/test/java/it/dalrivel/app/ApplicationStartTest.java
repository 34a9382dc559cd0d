/*
 * Checks the state right after the application starts with nothing stored: both components built,
 * no session, and endpoints pointed at the test server.
 */
package it.dalrivel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ApplicationStartTest extends AppTest {

	@Test
	public void applicationBuildsItsGraphWithNoStoredSession() {
		// onCreate built both components; the native stand-in loaded with CastApplication.
		assertNotNull(app().getCastComponentInternal());
		assertNull(DalrivelApplication.getDalrivelComponent().getSessionManager().getApikey());
		// A user code of -1 marks the absent user.
		assertEquals(-1, DalrivelApplication.getDalrivelComponent().getSessionManager().getUserCode());
		// The debug host that TestDalrivelApplication stores becomes the API prefix.
		assertEquals(server().url(), DalrivelApplication.getDalrivelComponent().getDalrivelEndpoints().apiPrefix());
	}
}
