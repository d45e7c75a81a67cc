/*
 * Exercises the .zjs endpoints end to end over HTTP: row selection, inserts, parameter and method
 * checks, group-based access and plugin hooks. It also covers a REST proxy function whose remote
 * side is a loopback server built by remote(). remote() starts both that server and the engine,
 * points function 110 at the server, and clears ZJS.TreeFunctionList, so it must run before any
 * request to crm/remote.zjs. noteExists is shared with ZFAPITest and ZXSTest to confirm inserts
 * directly in the database.
 */
package zdg.zframe.gatway.web.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import ZFrame_After_Action_Service.T_AfterAction;
import zdg.zframe.diagnostic.EngineHarness;

class ZJSTest {

    /** Answers function 110's outbound REST query on loopback, echoing the method and query string it got beside a number; it sends id as term. */
    static HttpServer remote() throws Exception {
        // Port 0 makes the system pick a free port, which is read back through getAddress() when
        // the query is written; a backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/remote", x -> {
            // For a GET with query term=7 the body is [{"ECHO":"GET term=7","N":1}].
            byte[] b = ("[{\"ECHO\":\"" + x.getRequestMethod() + " " + x.getRequestURI().getRawQuery() + "\",\"N\":1}]").getBytes(StandardCharsets.UTF_8);
            // The length passed is the byte count of the encoded body, not its character count.
            x.sendResponseHeaders(200, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        server.start();
        EngineHarness.start();
        try (Connection c = EngineHarness.db(); PreparedStatement s = c.prepareStatement("UPDATE sys_rest_function SET function_query = ? WHERE sys_rest_function_id = 110")) {
            // The stored query has four newline-separated lines: the word REST, the loopback URL,
            // the method GET and the parameter line term=@id.
            s.setString(1, "REST\nhttp://127.0.0.1:" + server.getAddress().getPort() + "/remote\nGET\nterm=@id");
            s.executeUpdate();
        }
        // Cleared after the row is rewritten, so this step must stay after the update.
        ZJS.TreeFunctionList.clear();
        return server;
    }

    /**
     * Returns true when at least one t_note row matches the text exactly, since rs.next() is true
     * on the first row.
     */
    static boolean noteExists(String note) throws Exception {
        try (Connection c = EngineHarness.db(); PreparedStatement s = c.prepareStatement("select 1 from t_note where note = ?")) {
            s.setString(1, note);
            try (ResultSet rs = s.executeQuery()) {
                return rs.next();
            }
        }
    }

    @Test
    void selectFunctionAnswersItsRowsAsJson() throws Exception {
        HttpClient client = EngineHarness.client();
        HttpResponse<String> r = EngineHarness.get(client, "crm/customers.zjs");
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(r.body().contains("Ava") && r.body().contains("Bob"), r.body());
    }

    @Test
    void insertFunctionWritesItsRow() throws Exception {
        HttpResponse<String> r = EngineHarness.send(EngineHarness.client(), "POST", "crm/addnote.zjs", "{\"note\":\"zjs note\"}");
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(r.body().contains("EXECUTE_UPDATE_INSERT_SUCCESS"), r.body());
        assertTrue(noteExists("zjs note"));
    }

    @Test
    void parametersAndMethodAreChecked() throws Exception {
        HttpClient client = EngineHarness.client();
        // With id=2 only Bob must come back; the three later calls show that a missing id or a
        // non-numeric one such as "two" answers 400.
        HttpResponse<String> r = EngineHarness.get(client, "crm/customer.zjs?id=2");
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(r.body().contains("Bob") && !r.body().contains("Ava"), r.body());
        assertEquals(400, EngineHarness.get(client, "crm/customer.zjs").statusCode());
        assertEquals(400, EngineHarness.get(client, "crm/customer.zjs?id=two").statusCode());
        // POST to customers.zjs, which answers GET above, gives 404.
        assertEquals(404, EngineHarness.send(client, "POST", "crm/customers.zjs", "{}").statusCode());
    }

    @Test
    void authenticatedFunctionNeedsAUserOfAnAllowedGroup() throws Exception {
        // A client with no session is refused with 403.
        assertEquals(403, EngineHarness.get(EngineHarness.client(), "crm/secure.zjs").statusCode());
        HttpClient other = EngineHarness.client();
        // Both USER_ID and User_ID are set to the same value; user 101 is still refused, while
        // user 100 below is let through.
        EngineHarness.session(other, "USER_ID", "101", "User_ID", "101");
        assertEquals(403, EngineHarness.get(other, "crm/secure.zjs").statusCode());
        HttpClient member = EngineHarness.client();
        EngineHarness.session(member, "USER_ID", "100", "User_ID", "100");
        HttpResponse<String> r = EngineHarness.get(member, "crm/secure.zjs");
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(r.body().contains("Ava"), r.body());
    }

    @Test
    void restProxyFunctionCallsTheRemoteService() throws Exception {
        HttpServer server = remote();
        try {
            // Two ids show that each request forwards its own value, e.g. id=8 must echo term=8.
            for (String id : new String[]{"7", "8"}) {
                HttpResponse<String> r = EngineHarness.get(EngineHarness.client(), "crm/remote.zjs?id=" + id);
                assertEquals(200, r.statusCode(), r.body());
                assertTrue(r.body().contains("term=" + id), r.body());
            }
        } finally {
            // Stopped in finally with no delay, so the loopback port is released even when an
            // assertion fails.
            server.stop(0);
        }
    }

    @Test
    void pluginsRunAroundTheFunction() throws Exception {
        HttpClient client = EngineHarness.client();
        HttpResponse<String> r = EngineHarness.get(client, "crm/rule.zjs?name=Ava");
        assertEquals(200, r.statusCode(), r.body());
        // The whole body must match exactly, so a column renamed from HELLO or extra rows fail
        // this check.
        assertEquals("[{\"HELLO\":\"Ava\"}]", r.body());
        // T_AfterAction.LastFunction must hold the name of the function just run, which ties this
        // check to the rule.zjs request above.
        assertEquals("rule.zjs", T_AfterAction.LastFunction);
        // A T-Stop header of 1 makes the same customers function answer an empty body.
        r = EngineHarness.get(client, "crm/customers.zjs", "T-Stop", "1");
        assertEquals("", r.body());
    }

    @Test
    void aNumberInTheBodyIsTakenAsItsText() throws Exception {
        assertEquals(200, EngineHarness.send(EngineHarness.client(), "POST", "crm/addnote.zjs", "{\"note\":351}").statusCode());
        assertTrue(noteExists("351"));
    }

    @Test
    void selectFunctionWhoseQueryFailsAnswersAnError() throws Exception {
        assertEquals(500, EngineHarness.get(EngineHarness.client(), "crm/broken.zjs").statusCode());
    }
}
