package zdg.zframe.gatway.web.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpClient;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import zdg.zframe.diagnostic.EngineHarness;

class ZJSTest {

    @Test
    void selectFunctionAnswersItsRowsAsJson() throws Exception {
        HttpClient client = EngineHarness.client();
        HttpResponse<String> r = EngineHarness.get(client, "crm/customers.zjs");
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(r.body().contains("Ava") && r.body().contains("Bob"), r.body());
    }
}
