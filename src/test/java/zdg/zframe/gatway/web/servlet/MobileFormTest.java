/*
 * Requests mobile/form.zfm and checks what it renders: with a KeyID, the form's fields and a
 * js_fromControl script; without one, a tabledata grid instead. Form 503 has fields shown only to
 * some users, so the tests switch USER_ID in the session and compare the bodies.
 */
package zdg.zframe.gatway.web.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpClient;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import zdg.zframe.diagnostic.EngineHarness;

class MobileFormTest {

    @Test
    void mobileFormAnswersTheFormsFields() throws Exception {
        HttpResponse<String> r = EngineHarness.get(EngineHarness.client(), "mobile/form.zfm?ID=500&KeyID=1");
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(r.body().contains("<title>ZFrame Mobile Form</title>") && r.body().contains("Mobile Order"), r.body());
        assertTrue(r.body().contains("var js_fromControl = ") && r.body().contains("m_order_id") && r.body().contains("m_customer"), r.body());
    }

    @Test
    void withoutKeyTheGridAndOnlyTheFieldsTheUserMayView() throws Exception {
        HttpClient client = EngineHarness.client();
        HttpResponse<String> grid = EngineHarness.get(client, "mobile/form.zfm?ID=500");
        assertEquals(200, grid.statusCode(), grid.body());
        assertTrue(grid.body().contains("var tabledata = ") && grid.body().contains("Carla"), grid.body());
        assertFalse(grid.body().contains("js_fromControl"), grid.body());

        // Before any USER_ID is in the session, the restricted field is left out.
        HttpResponse<String> secret = EngineHarness.get(client, "mobile/form.zfm?ID=503&KeyID=1");
        assertEquals(200, secret.statusCode(), secret.body());
        assertFalse(secret.body().contains("m_secret_code"), secret.body());
        EngineHarness.session(client, "USER_ID", "500");
        secret = EngineHarness.get(client, "mobile/form.zfm?ID=503&KeyID=1");
        // User 500 may view m_secret_code but not m_secret_note.
        assertTrue(secret.body().contains("m_secret_code") && !secret.body().contains("m_secret_note"), secret.body());
    }

    @Test
    void aFieldHiddenFromOneUserIsShownToTheNextWhoMayViewIt() throws Exception {
        // The order 501, 500, 501 makes the last request follow one that hid a field, and 501 must
        // still see both fields. Each user gets a fresh client, and so a fresh session.
        for (String user : new String[]{"501", "500", "501"}) {
            HttpClient client = EngineHarness.client();
            EngineHarness.session(client, "USER_ID", user);
            String body = EngineHarness.get(client, "mobile/form.zfm?ID=503&KeyID=1").body();
            assertEquals(user.equals("501"), body.contains("m_secret_note") && body.contains("m_secret_code"), body);
        }
    }
}
