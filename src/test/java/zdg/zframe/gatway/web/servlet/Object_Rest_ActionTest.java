/*
 * Calls the .zor REST action of forms under crm/<form id>/ with JSON bodies and checks the results
 * in the database: insert then select, refusal of an anonymous caller, quotes, backslashes and
 * ampersands kept whole, a noon time and Persian text, the record id written to
 * sys_application_log, and saving forms that have a file control. Rows are read with
 * ZBPMSTest.person, which gives an f_person row as id:name:city, or null. The row added directly
 * over JDBC is deleted in finally.
 */
package zdg.zframe.gatway.web.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.jupiter.api.Test;

import zdg.zframe.diagnostic.EngineHarness;

class Object_Rest_ActionTest {

    @Test
    void insertThenSelectARecord() throws Exception {
        HttpClient client = EngineHarness.client();
        // The id is sent empty; the test then finds the row by name to learn the id it was given.
        HttpResponse<String> inserted = EngineHarness.send(client, "POST", "crm/200/insert.zor", "{\"id\":\"\",\"name\":\"Zed\",\"city\":\"Qom\"}");
        assertEquals(200, inserted.statusCode());
        assertTrue(inserted.body().contains("Saved"), inserted.body());
        String row = ZBPMSTest.person("name = 'Zed'");
        assertTrue(row != null && row.endsWith(":Zed:Qom"), inserted.body());

        // person() joins id, name and city with colons, so the id is everything before the first
        // colon.
        String id = row.substring(0, row.indexOf(':'));
        // A GET with a body: the record key travels in the JSON, not in the query string.
        HttpResponse<String> selected = EngineHarness.send(client, "GET", "crm/200/select.zor", "{\"id\":\"" + id + "\"}");
        assertEquals(200, selected.statusCode());
        assertTrue(selected.body().contains("\"Zed\"") && selected.body().contains("\"Qom\""), selected.body());
    }

    @Test
    void formThatAsksForAUserRefusesAnAnonymousCall() throws Exception {
        HttpResponse<String> r = EngineHarness.send(EngineHarness.client(), "POST", "crm/201/insert.zor", "{\"name\":\"Nobody\"}");
        // A 403 and no row means the refused call wrote nothing.
        assertEquals(403, r.statusCode());
        assertEquals(null, ZBPMSTest.person("name = 'Nobody'"));
    }

    @Test
    void aNameWithQuotesBackslashAndAmpersandComesBackWholeAndIsLoggedAsXml() throws Exception {
        String name = "Al \"Q\" & C:\\x";
        HttpClient client = EngineHarness.client();
        // The Java literal yields the JSON escapes \" and \\, which decode to the name above.
        EngineHarness.send(client, "POST", "crm/200/insert.zor", "{\"id\":\"\",\"name\":\"Al \\\"Q\\\" & C:\\\\x\",\"city\":\"Ardabil\"}");
        String row = ZBPMSTest.person("city = 'Ardabil'");
        // The stored row must end with the exact name, which shows the JSON was decoded before the
        // insert.
        assertTrue(row != null && row.endsWith(":" + name + ":Ardabil"), row);
        String id = row.substring(0, row.indexOf(':'));
        String body = EngineHarness.send(client, "GET", "crm/200/select.zor", "{\"id\":\"" + id + "\"}").body();
        Object json = new JSONParser().parse(body);
        // Accepts either an array or a single object and takes the first record.
        JSONObject record = (JSONObject) (json instanceof JSONArray ? ((JSONArray) json).get(0) : json);
        assertEquals(name, record.get("name"), body);
        // The log row is found by its city, which only this test uses.
        try (Connection c = EngineHarness.db(); ResultSet rs = c.createStatement().executeQuery("select data from sys_application_log where sys_object_id = 200 and data like '%Ardabil%'")) {
            assertTrue(rs.next());
            String xml = rs.getString(1);
            // A DOM parse throws on a bare & or a broken quote, so a pass means the log data is
            // well-formed XML and its name text comes back unchanged.
            String logged = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
                    .getElementsByTagName("name").item(0).getTextContent();
            assertEquals(name, logged, xml);
        }
    }

    @Test
    void aNoonTimeAndAPersianTextAreStoredAsSent() throws Exception {
        HttpResponse<String> r = EngineHarness.send(EngineHarness.client(), "POST", "crm/205/insert.zor", "{\"id\":\"\",\"at\":\"12:30:00\",\"note\":\"سلام\"}");
        // at::text gives the stored time as text; it must read 12:30:00, with the hour 12 kept,
        // and the note must come back unchanged.
        try (Connection c = EngineHarness.db(); ResultSet rs = c.createStatement().executeQuery("select at::text, note from f_visit")) {
            assertTrue(rs.next() && rs.getString(1).equals("12:30:00") && rs.getString(2).equals("سلام"), r.body());
        }
    }

    @Test
    void anInsertIsLoggedUnderItsOwnIdWhenAHigherIdExists() throws Exception {
        try (Connection c = EngineHarness.db()) {
            // A row with a far higher id exists, so the log must name the inserted record rather
            // than the highest id in the table.
            c.createStatement().execute("insert into f_person values (90000, 'Later', 'Yazd')");
        }
        try {
            EngineHarness.send(EngineHarness.client(), "POST", "crm/200/insert.zor", "{\"id\":\"\",\"name\":\"Mina\",\"city\":\"Sari\"}");
            String row = ZBPMSTest.person("name = 'Mina'");
            try (Connection c = EngineHarness.db(); ResultSet rs = c.createStatement().executeQuery("select recordid from sys_application_log where sys_object_id = 200 and data like '%Sari%'")) {
                // The logged recordid must equal the id at the start of the person row.
                assertTrue(rs.next() && row.startsWith(rs.getLong(1) + ":"), row);
            }
        } finally {
            try (Connection c = EngineHarness.db()) {
                c.createStatement().execute("delete from f_person where id = 90000");
            }
        }
    }

    @Test
    void formsWithAFileControlSaveThroughTheRestCall() throws Exception {
        HttpClient client = EngineHarness.client();
        // Form 206 has a file control, yet the insert sends no file.
        assertTrue(EngineHarness.send(client, "POST", "crm/206/insert.zor", "{\"id\":\"\",\"name\":\"Zor\"}").body().contains("Saved"));
        String id;
        // The id given to the new row is read back so the update below can name it.
        try (Connection c = EngineHarness.db(); ResultSet rs = c.createStatement().executeQuery("select id from f_doc where name = 'Zor'")) {
            assertTrue(rs.next());
            id = rs.getString(1);
        }
        // Form 207 saves through updateWithManual.
        assertTrue(EngineHarness.send(client, "POST", "crm/207/update.zor", "{\"id\":\"" + id + "\",\"name\":\"Zup\"}").body().contains("Updated"));
    }
}
