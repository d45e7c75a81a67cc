package zdg.zframe.gatway.web.servlet;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import zdg.zframe.diagnostic.EngineHarness;

class Ajax_ServletTest {

    // The servlet reads its first five parameters by position: rule, form or column index, control,
    // target or search text, search text.
    @Test
    void typedTextFindsItsMatchAsListAndAsRecord() throws Exception {
        String list = EngineHarness.get(EngineHarness.client(), "AutoSearch.ajx?a=0&b=300&c=301&d=box&e=iw").body();
        // "iw" must match Kiwi alone, and the list answer is HTML.
        assertTrue(list.contains("<ul") && list.contains("value=\"3\"") && list.contains("Kiwi"), list);
        assertFalse(list.contains("Mango"), list);

        // e is still sent because the parameters are read by position.
        String record = EngineHarness.get(EngineHarness.client(), "AutoSearch.ajx?a=1&b=1&c=301&d=Lem&e=x").body();
        assertTrue(record.contains("Lemon") && record.contains("5"), record);
        assertFalse(record.contains("Lime"), record);
    }
}
