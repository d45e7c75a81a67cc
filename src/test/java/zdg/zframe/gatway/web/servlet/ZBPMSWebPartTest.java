/*
 * Renders form 200 through zfarme.webpart as a fragment in a webPartform div, with no html page
 * around it. It then posts a save back through ZBPMSTest.postBack and reads the written row with
 * ZBPMSTest.person.
 */
package zdg.zframe.gatway.web.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpClient;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import zdg.zframe.diagnostic.EngineHarness;

class ZBPMSWebPartTest {

    @Test
    void webPartRendersTheFormInsideItsDiv() throws Exception {
        HttpResponse<String> r = EngineHarness.get(EngineHarness.client(), "zfarme.webpart?ID=200");
        assertEquals(200, r.statusCode());
        assertTrue(r.body().contains("id=\"webPartform\"") && r.body().contains("Name = \"fpersonname0\"") && !r.body().contains("<html"), r.body());
    }

    @Test
    void aSavePostedToTheWebPartWritesTheRow() throws Exception {
        HttpClient client = EngineHarness.client();
        HttpResponse<String> part = EngineHarness.get(client, "zfarme.webpart?ID=200");
        // An HTML image input submits name.x and name.y when clicked, so these pairs make the post
        // read as a click on fpersonCmdSave.
        HttpResponse<String> saved = ZBPMSTest.postBack(client, part.body(), "fpersonname0", "Wali", "fpersoncity0", "Zabol", "fpersonCmdSave.x", "4", "fpersonCmdSave.y", "4");
        String row = ZBPMSTest.person("name = 'Wali'");
        assertTrue(row != null && row.endsWith(":Wali:Zabol"), saved.body());
    }
}
