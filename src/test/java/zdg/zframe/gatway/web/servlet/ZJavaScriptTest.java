/*
 * Asks ZJavaScript.js for form 200's stored script and checks that it comes with a text/javascript
 * content type and holds the fpersonReady function exactly as stored.
 */
package zdg.zframe.gatway.web.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import zdg.zframe.diagnostic.EngineHarness;

class ZJavaScriptTest {

    @Test
    void returnsTheFormsStoredScript() throws Exception {
        HttpResponse<String> r = EngineHarness.get(EngineHarness.client(), "ZJavaScript.js?ID=200");
        assertEquals(200, r.statusCode());
        assertTrue(r.headers().firstValue("Content-Type").orElse("").startsWith("text/javascript"), r.headers().toString());
        assertTrue(r.body().contains("function fpersonReady() { return \"people\"; }"), r.body());
    }
}
