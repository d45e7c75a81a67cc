/*
 * Drives rules.cpl: ACTION=2 compiles the stored rule named by COID. The test checks the success
 * message and the new class in CommandRuleManagement.RuleList, then a rule with a type error
 * returning the compiler's message. A second test shows the page refusing work while
 * ActiveDiagnostic is 0.
 */
package zdg.zframe.gatway.web.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpClient;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.diagnostic.EngineHarness;
import zdg.zframe.presentation_layer.interface_rule.CommandRuleManagement;

class CompilerRuleTest {

    @Test
    void storedRuleCompilesAndRegistersAndBrokenOneShowsItsCompilerMessage() throws Exception {
        HttpClient client = EngineHarness.client();
        HttpResponse<String> r = EngineHarness.get(client, "rules.cpl?CMID=0&ACTION=2&COID=400");
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(r.body().contains("Compile And Add To Application Success (a_rules.A_Rule400)"), r.body());
        // The match needs both RuleID and class name, so an entry with the same id but another
        // class would not count.
        assertTrue(CommandRuleManagement.RuleList.stream().anyMatch(x -> x.RuleID == 400 && x.getClass().getName().equals("a_rules.A_Rule400")));

        r = EngineHarness.get(client, "rules.cpl?CMID=0&ACTION=2&COID=401");
        assertTrue(r.body().contains("Compile Error (a_rules.A_Broken401)") && r.body().contains("incompatible types"), r.body());
    }

    @Test
    void lockedWhenDebugIsOff() throws Exception {
        String debug = ApplicationInformation.ActiveDiagnostic;
        // ActiveDiagnostic is shared static state, so finally puts it back for the tests that
        // follow.
        try {
            ApplicationInformation.ActiveDiagnostic = "0";
            HttpResponse<String> r = EngineHarness.get(EngineHarness.client(), "rules.cpl?CMID=0&ACTION=0");
            assertTrue(r.body().contains("Debug And Diagnostic Is Lock"), r.body());
        } finally {
            ApplicationInformation.ActiveDiagnostic = debug;
        }
    }
}
