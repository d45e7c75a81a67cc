/*
 * Drives the column chooser gridcustom.gcs for grid g_custom, with columns id and name, and reads
 * the saved profile straight from sys_grid_profile. Without a User_ID in the session the page is
 * empty. With one, it shows index and visibility inputs for each column, saves them on cmdsave and
 * deletes them on cmddef.
 */
package zdg.zframe.gatway.web.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpClient;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import zdg.zframe.diagnostic.EngineHarness;

class gridcustomTest {

    static String setting() throws Exception {
        try (Connection c = EngineHarness.db();
             ResultSet rs = c.createStatement().executeQuery("select gridsetting from sys_grid_profile where sys_user_id = 305 and gridname = 'g_custom'")) {
            // Null when the user has no profile row, which is what a reset leaves.
            return rs.next() ? rs.getString(1) : null;
        }
    }

    @Test
    void columnChooserShowsSavesAndResetsTheUsersProfile() throws Exception {
        String page = "gridcustom.gcs?Name=g_custom&Columns=id;name";
        assertEquals("", EngineHarness.get(EngineHarness.client(), page).body());

        HttpClient client = EngineHarness.client();
        EngineHarness.session(client, "User_ID", "305");
        String html = EngineHarness.get(client, page).body();
        assertTrue(html.contains("name=\"nameindex\"") && html.contains("name=\"idvis\""), html);

        EngineHarness.send(client, "POST", page, "idindex=2&nameindex=1&namevis=on&cmdsave=ok", "Content-Type", "application/x-www-form-urlencoded");
        // Each column is stored as index:name:visible, with the index padded to three digits and
        // an unchecked box stored as null. For example, idindex=2 with no idvis gives 002:id:null.
        assertEquals("002:id:null;001:name:on;", setting());
        html = EngineHarness.get(client, page).body();
        // The saved order puts name, at index 1, before id, at index 2.
        assertTrue(html.indexOf("name=\"nameindex\"") < html.indexOf("name=\"idindex\""), html);

        EngineHarness.send(client, "POST", page, "cmddef=default", "Content-Type", "application/x-www-form-urlencoded");
        assertEquals(null, setting());
        assertFalse(EngineHarness.get(client, page).body().isEmpty());
    }

    @Test
    void aPositionThatIsNotANumberStillLetsThePageOpen() throws Exception {
        String page = "gridcustom.gcs?Name=g_custom&Columns=id;name";
        HttpClient client = EngineHarness.client();
        EngineHarness.session(client, "User_ID", "306");
        // idindex=x is not a number, yet the page must still open for user 306 with both columns.
        EngineHarness.send(client, "POST", page, "idindex=x&nameindex=1&namevis=on&cmdsave=ok", "Content-Type", "application/x-www-form-urlencoded");
        String html = EngineHarness.get(client, page).body();
        assertTrue(html.contains("name=\"idindex\"") && html.contains("name=\"nameindex\""), html);
    }
}
