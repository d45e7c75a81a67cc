package zdg.zframe.gatway.web.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpClient;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import zdg.zframe.diagnostic.EngineHarness;

class Object_Rest_ActionTest {

    @Test
    void insertThenSelectARecord() throws Exception {
        HttpClient client = EngineHarness.client();
        HttpResponse<String> inserted = EngineHarness.send(client, "POST", "crm/200/insert.zor", "{\"id\":\"\",\"name\":\"Zed\",\"city\":\"Qom\"}");
        assertEquals(200, inserted.statusCode());
        assertTrue(inserted.body().contains("Saved"), inserted.body());
        String row = ZBPMSTest.person("name = 'Zed'");
        assertTrue(row != null && row.endsWith(":Zed:Qom"), inserted.body());

        String id = row.substring(0, row.indexOf(':'));
        HttpResponse<String> selected = EngineHarness.send(client, "GET", "crm/200/select.zor", "{\"id\":\"" + id + "\"}");
        assertEquals(200, selected.statusCode());
        assertTrue(selected.body().contains("\"Zed\"") && selected.body().contains("\"Qom\""), selected.body());
    }

    @Test
    void formThatAsksForAUserRefusesAnAnonymousCall() throws Exception {
        HttpResponse<String> r = EngineHarness.send(EngineHarness.client(), "POST", "crm/201/insert.zor", "{\"name\":\"Nobody\"}");
        assertEquals(403, r.statusCode());
        assertEquals(null, ZBPMSTest.person("name = 'Nobody'"));
    }
}
