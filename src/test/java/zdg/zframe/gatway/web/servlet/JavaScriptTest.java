/*
 * Checks that ZJBPMS/zbpms.js comes back with ZFAppAddress set to the harness's base URL and with
 * no @name@ placeholder left. The (?s) flag lets the regex span the script's line breaks.
 */
package zdg.zframe.gatway.web.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import zdg.zframe.diagnostic.EngineHarness;

class JavaScriptTest {

    @Test
    void mainScriptComesWithTheApplicationAddressFilledIn() throws Exception {
        HttpResponse<String> r = EngineHarness.get(EngineHarness.client(), "ZJBPMS/zbpms.js");
        assertEquals(200, r.statusCode());
        assertTrue(r.body().contains("var ZFAppAddress = \"" + EngineHarness.start() + "\";"), r.body());
        assertTrue(r.body().contains("function __doPostBack(") && !r.body().matches("(?s).*@[A-Za-z]+@.*"), r.body());
    }
}
