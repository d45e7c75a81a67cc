/*
 * Checks the .zxs form: a select function answers XML with an application/xhtml+xml content type
 * and one element per column, e.g. <name>Ava</name>. It also checks that a numeric note sent in a
 * JSON body is stored as its text.
 */
package zdg.zframe.gatway.web.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import zdg.zframe.diagnostic.EngineHarness;

class ZXSTest {

    @Test
    void selectFunctionAnswersItsRowsAsXml() throws Exception {
        HttpResponse<String> r = EngineHarness.get(EngineHarness.client(), "crm/customers.zxs");
        assertEquals(200, r.statusCode(), r.body());
        // orElse("") turns a missing Content-Type into a failed assertion rather than an
        // exception.
        assertTrue(r.headers().firstValue("Content-Type").orElse("").startsWith("application/xhtml+xml"));
        assertTrue(r.body().contains("<name>Ava</name>") && r.body().contains("<name>Bob</name>"), r.body());
    }

    @Test
    void aNumberInTheBodyIsTakenAsItsText() throws Exception {
        assertEquals(200, EngineHarness.send(EngineHarness.client(), "POST", "crm/addnote.zxs", "{\"note\":354}").statusCode());
        assertTrue(ZJSTest.noteExists("354"));
    }
}
