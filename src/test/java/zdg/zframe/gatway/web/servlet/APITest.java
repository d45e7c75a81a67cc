/*
 * Calls the engine's api/ endpoints through EngineHarness and checks the answers: a select, an
 * insert read back with ZJSTest.noteExists, an output tree that nests orders inside customers and
 * hides columns by the caller's session, REST-type queries that call out to the local server from
 * ZJSTest.remote(), and how quotes, backslashes, line breaks and numbers come through. Two tests
 * change data directly over JDBC, one adding a customer row that it deletes in finally.
 */
package zdg.zframe.gatway.web.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.PreparedStatement;

import org.json.simple.JSONValue;
import org.json.simple.parser.JSONParser;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import zdg.zframe.diagnostic.EngineHarness;

class APITest {

    @Test
    void selectFunctionAnswersItsRows() throws Exception {
        HttpResponse<String> r = EngineHarness.get(EngineHarness.client(), "api/crm/customers");
        assertEquals(200, r.statusCode(), r.body());
        // Both seeded names must appear; their order is not checked.
        assertTrue(r.body().contains("Ava") && r.body().contains("Bob"), r.body());
    }

    @Test
    void insertFunctionWritesItsRow() throws Exception {
        HttpResponse<String> r = EngineHarness.send(EngineHarness.client(), "POST", "api/crm/addnote", "{\"note\":\"api note\"}");
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(r.body().contains("EXECUTE_UPDATE_INSERT_SUCCESS"), r.body());
        assertTrue(ZJSTest.noteExists("api note"));
    }

    @Test
    void outputTreeNestsOrdersInCustomersAndHidesColumnsByGroup() throws Exception {
        HttpClient member = EngineHarness.client();
        EngineHarness.session(member, "UGL", "100");
        HttpResponse<String> r = EngineHarness.get(member, "api/crm/orders");
        assertEquals(200, r.statusCode(), r.body());
        // Whitespace is stripped so the match does not depend on how the JSON is laid out.
        String flat = r.body().replaceAll("\\s", "");
        // The orders object, with a rowcount of "2" as a string, sits right after the customer's
        // name, which shows the orders are nested inside the customer.
        assertTrue(flat.contains("\"name\":\"Ava\",\"orders\":{\"schema\":\"orders\",\"rowcount\":\"2\""), r.body());
        assertTrue(flat.contains("\"item\":\"plum\""), r.body());
        r = EngineHarness.get(EngineHarness.client(), "api/crm/orders");
        assertTrue(!r.body().contains("Ava") && r.body().contains("apple"), r.body());
    }

    @Test
    void outputTreeThatCannotBeBuiltAnswersAnError() throws Exception {
        // The child node's parameter reads the session value A_CID, which this caller's session lacks.
        assertEquals(500, EngineHarness.get(EngineHarness.client(), "api/crm/nullref").statusCode());
    }

    @Test
    void restQueryGoesOutThroughTheRestClient() throws Exception {
        // Returns a running HttpServer that the REST query calls; it is stopped in finally so the
        // port is freed even when an assertion fails.
        HttpServer server = ZJSTest.remote();
        try {
            HttpResponse<String> r = EngineHarness.get(EngineHarness.client(), "api/crm/remote?id=8");
            assertEquals(200, r.statusCode(), r.body());
            // The request's id of 8 must have reached the remote server and come back in its
            // answer as term=8.
            assertTrue(r.body().contains("term=8"), r.body());
        } finally {
            server.stop(0);
        }
    }

    @Test
    void restQuerySendsItsOwnMethod() throws Exception {
        HttpServer server = ZJSTest.remote();
        try (Connection c = EngineHarness.db()) {
            // Rewrites the method line of function 110 from GET to PUT; the E'' strings let \n
            // match the line breaks around it.
            c.createStatement().executeUpdate("UPDATE sys_rest_function SET function_query = replace(function_query, E'\\nGET\\n', E'\\nPUT\\n') WHERE sys_rest_function_id = 110");
            // Empties TreeFunctionList so the edited query is read again on the next call.
            ZJS.TreeFunctionList.clear();
            HttpResponse<String> r = EngineHarness.get(EngineHarness.client(), "api/crm/remote?id=8");
            // For any method other than POST, REST_Client sends an EntityEnclosingMethod whose
            // getName returns that method, so the remote server sees PUT and its answer carries it
            // back.
            assertTrue(r.body().contains("PUT"), r.body());
        } finally {
            server.stop(0);
        }
    }

    @Test
    void outputTreeKeepsQuotesBackslashesAndLineBreaksOfItsValues() throws Exception {
        // The name mixes a double quote, a backslash and a newline, the characters JSON has to
        // escape.
        String name = "Di \"D\" C:\\x\nE";
        try (Connection c = EngineHarness.db(); PreparedStatement s = c.prepareStatement("insert into t_customer values (90, ?)")) {
            s.setString(1, name);
            s.execute();
        }
        try {
            HttpClient member = EngineHarness.client();
            EngineHarness.session(member, "UGL", "100");
            HttpResponse<String> r = EngineHarness.get(member, "api/crm/orders");
            // Parsing the body and writing it out again with json-simple makes the check compare
            // against JSONValue's own escaping of the name; the parse throws if the body is not
            // valid JSON.
            assertTrue(new JSONParser().parse(r.body()).toString().contains(JSONValue.toJSONString(name)), r.body());
        } finally {
            try (Connection c = EngineHarness.db()) {
                c.createStatement().execute("delete from t_customer where id = 90");
            }
        }
    }

    @Test
    void aNumberInTheBodyIsTakenAsItsText() throws Exception {
        // The note is sent as a JSON number; the insert must still succeed and store its text 353.
        assertEquals(200, EngineHarness.send(EngineHarness.client(), "POST", "api/crm/addnote", "{\"note\":353}").statusCode());
        assertTrue(ZJSTest.noteExists("353"));
    }
}
