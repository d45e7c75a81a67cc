package zdg.zframe.gatway.web.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import zdg.zframe.diagnostic.EngineHarness;

class LookupFormControlTest {

    @Test
    void lookupGridOfTheControlShowsTheMatchOfTheContent() throws Exception {
        // The content "Gr" narrows grid 300 to the single match Grape.
        String body = EngineHarness.send(EngineHarness.client(), "POST", "Search.TENPZF_GRID",
                "{\"zfmgridp_sysgridid\":\"300\",\"content\":\"Gr\"}", "Content-Type", "application/json").body();
        assertEquals(List.of("Grape"), GridControllerTest.names(body), body);
    }
}
