/*
 * Calls a REST function first, then asks zfdiagnostic.zfd for a report by KeyID and expects the
 * function's path in it: zjapi answers JSON REST monitoring, and cash answers a resource listing.
 * Without a KeyID the servlet answers 500.
 */
package zdg.zframe.gatway.web.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpClient;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import zdg.zframe.diagnostic.EngineHarness;

class DiagnosticTest {

    @Test
    void zjapiAnswersTheRestStatistics() throws Exception {
        HttpClient client = EngineHarness.client();
        // This call must come first, so that the function has been called before the report is
        // asked for.
        assertEquals(200, EngineHarness.get(client, "adm/a_stats.zjs").statusCode());
        HttpResponse<String> r = EngineHarness.get(client, "zfdiagnostic.zfd?KeyID=zjapi");
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(r.headers().firstValue("Content-Type").orElse("").startsWith("application/json"));
        assertTrue(r.body().startsWith("{\"zfMonitoring\":{\"Rest_Monitoring\":") && r.body().contains("a_stats.zjs"), r.body());
    }

    @Test
    void cashListsTheResourceUsageAndACalledRestFunction() throws Exception {
        HttpClient client = EngineHarness.client();
        assertEquals(200, EngineHarness.get(client, "crm/customers.zjs").statusCode());
        HttpResponse<String> r = EngineHarness.get(client, "zfdiagnostic.zfd?KeyID=cash");
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(r.body().contains("customers.zjs"), r.body());
    }

    @Test
    void anErrorInAServletReachesTheClientAsAServerError() throws Exception {
        // No KeyID parameter is sent, and the failure must reach the client as status 500.
        assertEquals(500, EngineHarness.get(EngineHarness.client(), "zfdiagnostic.zfd").statusCode());
    }
}
