/*
 * Checks the state that EngineHarness.start leaves behind: a database setting replacing the file's
 * value, a second database connection reaching its table, an init-rule plugin having run, a stored
 * REST rule compiled and served, and a request refused with 403. The harness starts only once per
 * run, so every test here sees the same engine and database.
 */
package zdg.zframe.diagnostic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ZFrame_InitRule.S_StartRecorder;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.relational_database.Manipulation;

// The engine's start behind the licence check, with the rows of start/20-engine-start.sql.
class ApplicationEventTest {

    @BeforeAll
    static void start() throws Exception {
        EngineHarness.start();
    }

    @Test
    void databaseSettingOverridesTheFileLowerCased() {
        assertEquals("zframe-overlay", ApplicationInformation.Project_Name);
    }

    @Test
    void businessSystemIsReachable() throws Exception {
        // Manipulation.getDBConnection(1) must reach the database holding s_probe row 600. Only
        // the statement and result set are closed here, not the connection.
        Connection c = Manipulation.getDBConnection(1);
        try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("select name from s_probe where id = 600")) {
            assertTrue(rs.next());
            assertEquals("probe", rs.getString(1));
        }
    }

    @Test
    void initRulePluginStarted() {
        assertTrue(S_StartRecorder.Started);
    }

    @Test
    void storedRestRuleIsCompiledAndAnswers() throws Exception {
        HttpResponse<String> r = EngineHarness.get(EngineHarness.client(), "start/stored.zjs");
        assertEquals(200, r.statusCode(), r.body());
        assertEquals("[{\"CLASS\":\"ZFrame_RestApiRuleCode.S_StoredRule\"}]", r.body());
    }

    @Test
    void blacklistedAddressIsRefused() throws Exception {
        // The client address is sent only in X-Forwarded-For, so the 403 depends on the engine
        // reading that header.
        assertEquals(403, EngineHarness.get(EngineHarness.client(), "start/stored.zjs", "X-Forwarded-For", "192.0.2.10").statusCode());
    }
}
