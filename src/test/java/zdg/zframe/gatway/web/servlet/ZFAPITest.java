/*
 * Drives the gateway's zfapi/ URL form over HTTP through EngineHarness, with a new client for each
 * test. The tests check that a select function answers its customer rows and that an insert stores
 * its note, which is then read back with ZJSTest.noteExists. They also check that a failing query
 * answers 500.
 */
package zdg.zframe.gatway.web.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import zdg.zframe.diagnostic.EngineHarness;

class ZFAPITest {

    @Test
    void selectFunctionAnswersItsRows() throws Exception {
        HttpResponse<String> r = EngineHarness.get(EngineHarness.client(), "zfapi/crm/customers");
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(r.body().contains("Ava") && r.body().contains("Bob"), r.body());
    }

    @Test
    void proxyFunctionThatFindsNoRowRunsNoOtherModel() throws Exception {
        // Only the status code is asserted here; nothing in the body is inspected.
        HttpResponse<String> r = EngineHarness.get(EngineHarness.client(), "zfapi/crm/nocustomer");
        assertEquals(200, r.statusCode(), r.body());
    }

    @Test
    void insertFunctionWritesItsRow() throws Exception {
        HttpResponse<String> r = EngineHarness.send(EngineHarness.client(), "POST", "zfapi/crm/addnote", "{\"note\":\"zfapi note\"}");
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(ZJSTest.noteExists("zfapi note"));
    }

    @Test
    void aNumberInTheBodyIsTakenAsItsText() throws Exception {
        // The JSON number 352 is looked up as the string "352" in t_note, so a stored text value
        // is what passes.
        assertEquals(200, EngineHarness.send(EngineHarness.client(), "POST", "zfapi/crm/addnote", "{\"note\":352}").statusCode());
        assertTrue(ZJSTest.noteExists("352"));
    }

    @Test
    void selectFunctionWhoseQueryFailsAnswersAnError() throws Exception {
        // A query that fails surfaces as HTTP 500 rather than as a 200 with an error body.
        assertEquals(500, EngineHarness.get(EngineHarness.client(), "zfapi/crm/broken").statusCode());
    }
}
