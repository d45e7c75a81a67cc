/*
 * Posts JSON search requests to search.ZF_COMPLEX and checks which record names come back for each
 * rule_id from 0 to 3, and that a field sent as JSON null is accepted. Each request goes through
 * EngineHarness.send, which starts the engine on first use, so the class needs no setup of its
 * own. names turns the answer into a list of name values in answer order.
 */
package zdg.zframe.device.mobile.mobile_servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.jupiter.api.Test;

import zdg.zframe.diagnostic.EngineHarness;

class Mobile_Search_TextTest {

    // The names in the JSON answer: an array of records, or one record.
    static List<Object> names(String body) throws Exception {
        Object json = new JSONParser().parse(body);
        List<Object> names = new ArrayList<>();
        // A lone object is wrapped with List.of so that both answer shapes go through one loop. An
        // array keeps its order, and the assertions compare that order exactly.
        for (Object record : json instanceof JSONArray ? (JSONArray) json : List.of(json)) {
            names.add(((JSONObject) record).get("name"));
        }
        return names;
    }

    static List<Object> search(String body) throws Exception {
        return names(EngineHarness.send(EngineHarness.client(), "POST", "search.ZF_COMPLEX", body, "Content-Type", "application/json").body());
    }

    @Test
    void rulesZeroToThreeAnswerTheMatchingRecords() throws Exception {
        assertEquals(List.of("Mango", "Banana", "Orange"), search("{\"rule_id\":\"0\",\"form_id\":\"300\",\"control_id\":\"301\",\"content\":\"an\"}"));
        assertEquals(List.of("Cherry"), search("{\"rule_id\":\"1\",\"index_id\":\"1\",\"control_id\":\"301\",\"content\":\"Ch\"}"));
        assertEquals(List.of("Orange"), search("{\"rule_id\":\"2\",\"control_id\":\"301\",\"content\":\"7\"}"));
        assertEquals(List.of("Fig"), search("{\"rule_id\":\"3\",\"control_id\":\"301\",\"content\":\"Fig\"}"));
    }

    @Test
    void aFieldSentAsJsonNullDoesNotStopTheSearch() throws Exception {
        assertEquals(List.of("Orange"), search("{\"rule_id\":\"2\",\"control_id\":\"301\",\"content\":\"7\",\"note\":null}"));
    }
}
