/*
 * Checks that while tracing is on, a request from any client appears in the trace listing, but
 * only a client whose session has ISADMIN set to 1 is given that listing.
 */
package zdg.zframe.gatway.web.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpClient;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import zdg.zframe.diagnostic.EngineHarness;

class zfprofilerTest {

    @Test
    void traceListsARequestMadeWhileTracingForAnAdminOnly() throws Exception {
        HttpClient admin = EngineHarness.client();
        EngineHarness.session(admin, "ISADMIN", "1");
        try {
            EngineHarness.get(admin, "zfdiagnostic.zfd?KeyID=trace&Active=1");
            EngineHarness.get(EngineHarness.client(), "a_traced_page");
            // A fresh client has no admin session, so the listing must come back as an empty body
            // rather than the trace.
            assertEquals("", EngineHarness.get(EngineHarness.client(), "zftrace.prf").body());
            HttpResponse<String> r = EngineHarness.get(admin, "zftrace.prf");
            assertEquals(200, r.statusCode(), r.body());
            assertTrue(r.body().contains("/zframe/a_traced_page"), r.body());
        } finally {
            // Tracing is switched off even when an assertion fails, so it does not stay on for
            // later tests.
            EngineHarness.get(admin, "zfdiagnostic.zfd?KeyID=trace&Active=0");
        }
    }
}
