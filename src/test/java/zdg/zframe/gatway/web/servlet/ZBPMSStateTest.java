/*
 * Opens state 200 through zbpms.state and checks that the page holds the form's fpersonname0 field
 * and a state grid listing only the expected person row.
 */
package zdg.zframe.gatway.web.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import zdg.zframe.diagnostic.EngineHarness;

class ZBPMSStateTest {

    @Test
    void stateOpensItsFormWithTheStateGrid() throws Exception {
        HttpResponse<String> r = EngineHarness.get(EngineHarness.client(), "zbpms.state?ID=200");
        assertEquals(200, r.statusCode());
        assertTrue(r.body().contains("Name = \"fpersonname0\"") && r.body().contains("Goli") && !r.body().contains("Farid"), r.body());
    }
}
