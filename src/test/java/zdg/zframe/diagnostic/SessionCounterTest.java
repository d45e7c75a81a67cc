/*
 * Checks what the engine does when an HTTP session ends. The session gets a user and a
 * connection-log id through the harness, a lock row for that user is inserted, and the session is
 * then invalidated inside Jetty rather than by waiting for its timeout. Afterwards the user's
 * sys_concurrency rows must be gone, and the exit date and time of log row 400 must be filled.
 */
package zdg.zframe.diagnostic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.http.HttpClient;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.Test;

class SessionCounterTest {

    @Test
    void endedSessionFreesItsLockAndLogsItsExit() throws Exception {
        CookieManager cookies = new CookieManager();
        HttpClient client = HttpClient.newBuilder().cookieHandler(cookies).build();
        // session starts the engine through get, so the database is reset before the lock row
        // below is inserted.
        EngineHarness.session(client, "USER_ID", "401", "Connection_Log_ID", "400");
        try (Connection c = EngineHarness.db(); Statement s = c.createStatement()) {
            s.execute("INSERT INTO sys_concurrency (sys_object_id, recordid, sys_user_id, querymodeid, lock, sessionid) VALUES (400, 1, 401, 1, 1, 'a')");
            endSession(cookies);
            try (ResultSet rs = s.executeQuery("SELECT count(*) FROM sys_concurrency WHERE sys_user_id = 401")) {
                rs.next();
                assertEquals(0, rs.getInt(1));
            }
            try (ResultSet rs = s.executeQuery("SELECT exitdate, exittime FROM sys_connection_log WHERE sys_connection_log_id = 400")) {
                rs.next();
                assertNotNull(rs.getString(1));
                // The exit time must be text of the form HH:MM:SS, for example 09:05:30.
                assertTrue(rs.getString(2).matches("\\d\\d:\\d\\d:\\d\\d"), rs.getString(2));
            }
        }
    }

    // Ends the client's HTTP session in the container, as its timeout would; the harness keeps its Jetty server private.
    private static void endSession(CookieManager cookies) throws Exception {
        Field f = EngineHarness.class.getDeclaredField("server");
        f.setAccessible(true);
        WebAppContext webapp = (WebAppContext) ((Server) f.get(null)).getHandler();
        for (HttpCookie cookie : cookies.getCookieStore().getCookies()) {
            if (cookie.getName().equals("JSESSIONID")) {
                // getId turns the cookie value into the id the session handler looks up. The
                // checks after endSession rely on invalidate having done the engine's work before
                // it returns.
                webapp.getSessionHandler().getSession(webapp.getSessionHandler().getSessionIdManager().getId(cookie.getValue())).invalidate();
            }
        }
    }
}
