/*
 * Posts a page request for control 300 to Search.ZF_GRID and reads the JSON answer. Its counts are
 * strings, and its records hold one page of rows.
 */
package zdg.zframe.gatway.web.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.jupiter.api.Test;

import zdg.zframe.diagnostic.EngineHarness;

class LookupFormControl_GRIDTest {

    @Test
    void updateQueryOfTheControlAnswersItsRecordsAsJson() throws Exception {
        String body = EngineHarness.send(EngineHarness.client(), "POST", "Search.ZF_GRID",
                "{\"pageNum\":\"1\",\"zcid\":\"300\",\"maxid\":\"4\"}", "Content-Type", "application/json").body();
        JSONObject o = (JSONObject) new JSONParser().parse(body);
        // The three records fit on one page, so records.get(2) is the last of them.
        assertEquals("3", o.get("totalRecords"), body);
        assertEquals("1", o.get("totalPages"), body);
        JSONArray records = (JSONArray) o.get("records");
        assertEquals("Kiwi", ((JSONObject) records.get(2)).get("name"), body);
    }

    @Test
    void pageTwoHoldsOnlyTheRecordsPastTheFirstTen() throws Exception {
        String body = EngineHarness.send(EngineHarness.client(), "POST", "Search.ZF_GRID",
                "{\"pageNum\":\"2\",\"zcid\":\"300\",\"maxid\":\"13\"}", "Content-Type", "application/json").body();
        JSONObject o = (JSONObject) new JSONParser().parse(body);
        assertEquals("12", o.get("totalRecords"), body);
        // Twelve records at ten a page leave two for page 2, in the order the answer lists them.
        assertEquals(List.of("Grape", "Lime"), ((JSONArray) o.get("records")).stream().map(r -> ((JSONObject) r).get("name")).toList(), body);
    }
}
