/*
 * Turns on one-time tokens by setting ZFrameOTP to 1, on an engine that is already started, and
 * checks the full cycle. ZFTOKEN.OTT hands out a token once, crm/ott.zjs accepts it in
 * ZFrameClientOTT and answers with a new token in ZFrameOTT, and reusing the old token gives 403.
 * finally sets the value back to 0 for the other tests.
 */
package zdg.zframe.gatway.web.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpClient;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.diagnostic.EngineHarness;

class TOKENTest {

    @Test
    void oneTimeTokenOpensAnOttFunctionOnce() throws Exception {
        EngineHarness.start();
        ApplicationInformation.ZFrameOTP = 1;
        try {
            HttpClient client = EngineHarness.client();
            HttpResponse<String> t = EngineHarness.get(client, "ZFTOKEN.OTT");
            assertEquals(200, t.statusCode(), t.body());
            String ott = t.headers().firstValue("ZFrameOTT").orElseThrow();
            assertTrue(t.body().contains("\"KEY1\":\"" + ott + "\""), t.body());
            // A second token request from the same session is answered 404.
            assertEquals(404, EngineHarness.get(client, "ZFTOKEN.OTT").statusCode());

            HttpResponse<String> r = EngineHarness.get(client, "crm/ott.zjs", "ZFrameClientOTT", ott);
            assertEquals(200, r.statusCode(), r.body());
            assertTrue(r.body().contains("Bob"), r.body());
            String next = r.headers().firstValue("ZFrameOTT").orElseThrow();
            assertNotEquals(ott, next);
            assertEquals(403, EngineHarness.get(client, "crm/ott.zjs", "ZFrameClientOTT", ott).statusCode());
        } finally {
            ApplicationInformation.ZFrameOTP = 0;
        }
    }
}
