/*
 * Puts user 400 into the session under both the USER_ID and User_ID spellings. It then checks that
 * the home.jsp menu shows the workflows a_Sales and a_Orders and leaves out a_Hidden.
 */
package zdg.zframe.gatway.web.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpClient;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import zdg.zframe.diagnostic.EngineHarness;

class HomeTest {

    @Test
    void menuListsTheWorkflowsOfTheUsersGroup() throws Exception {
        HttpClient client = EngineHarness.client();
        EngineHarness.session(client, "USER_ID", "400", "User_ID", "400");
        HttpResponse<String> r = EngineHarness.get(client, "home.jsp");
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(r.body().contains("a_Sales") && r.body().contains("a_Orders"), r.body());
        assertFalse(r.body().contains("a_Hidden"), r.body());
    }
}
