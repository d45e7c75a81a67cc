/*
 * Runs formula 520 directly on four named inputs, after starting the engine so its settings and
 * rows are in place. The outputs are checked by position: total and net must come back computed
 * from qty 3 and price 20.
 */
package zdg.zframe.formula;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import zdg.zframe.Dictionary;
import zdg.zframe.diagnostic.EngineHarness;

// Called as rule code calls it, with the engine started.
class Process_FormulaTest {

    @Test
    void formulaReturnsItsComputedOutputs() throws Exception {
        EngineHarness.start();
        ArrayList<Dictionary> in = new ArrayList<>();
        in.add(new Dictionary("qty", "3"));
        in.add(new Dictionary("price", "20"));
        in.add(new Dictionary("total", "0"));
        in.add(new Dictionary("net", "0"));
        ArrayList<Dictionary> out = new Process_Formula().process(520, in, null);
        assertEquals("60", out.get(2).Value);
        assertEquals("55", out.get(3).Value);
    }
}
