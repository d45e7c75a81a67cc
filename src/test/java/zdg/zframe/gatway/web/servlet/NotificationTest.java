/*
 * Fetches notification.jsp for a session of user 400 and checks the rendered list: its message
 * count, and a caption holding an apostrophe and markup. Both tests set User_ID and USER_ID to the
 * same value.
 */
package zdg.zframe.gatway.web.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpClient;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import zdg.zframe.diagnostic.EngineHarness;

class NotificationTest {

    @Test
    void notificationWithRowsShowsItsCount() throws Exception {
        HttpClient client = EngineHarness.client();
        EngineHarness.session(client, "User_ID", "400", "USER_ID", "400");
        HttpResponse<String> r = EngineHarness.get(client, "notification.jsp");
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(r.body().startsWith("<ul class=\"Notify\">") && r.body().contains("a_Messages"), r.body());
        assertTrue(r.body().contains("<span class=\"msgcount\">3</span>"), r.body());
    }

    @Test
    void captionWithAnApostropheAndMarkupIsShownAsText() throws Exception {
        HttpClient client = EngineHarness.client();
        EngineHarness.session(client, "User_ID", "400", "USER_ID", "400");
        String body = EngineHarness.get(client, "notification.jsp").body();
        // In the visible span the caption is only HTML-encoded: the apostrophe becomes &#39; and
        // the tag brackets become &lt; and &gt;.
        assertTrue(body.contains("<span class=\"msgNotify\">a_Bob&#39;s &lt;b&gt;</span>"), body);
        // Inside the JavaScript argument the apostrophe also carries a backslash, as
        // StringUtils.encodeJsArgument produces, so the single-quoted string does not end early.
        assertTrue(body.contains(",'a_Bob\\&#39;s &lt;b&gt;',this);"), body);
    }
}
