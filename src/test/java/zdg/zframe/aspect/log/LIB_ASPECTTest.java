/*
 * Checks the display threshold of LIB_ASPECT.zPrintD end to end. The test registers a tracer on
 * the log thread, raises the threshold, logs one message just below it and one at it, and waits
 * for the accepted message to reach the tracer.
 */
package zdg.zframe.aspect.log;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

import zdg.zframe.diagnostic.EngineHarness;
import zdg.zframe.engine_interface_rule.Log_Tracer;
import zdg.zframe.queue.log.Z_Log_Structure;
import zdg.zframe.queue.log.Z_Main_Log_Thread;

class LIB_ASPECTTest {

    @Test
    void showsMessagesAtOrAboveTheThreshold() throws Exception {
        EngineHarness.start(); // its log thread drains the queue to the tracer
        List<String> seen = new CopyOnWriteArrayList<>();
        // The old threshold is saved so the finally block can restore it for other tests.
        int threshold = LIB_ASPECT.ShowMessagePriority;
        Z_Main_Log_Thread.RegisterLogTracer = new Log_Tracer() {
            @Override
            public void onGetLog(Z_Log_Structure Log_Structure) {
                seen.add(Log_Structure.Message);
            }
        };
        try {
            // With the threshold at 50, priority 49 is dropped before queuing because 49 < 50,
            // while 50 passes.
            LIB_ASPECT.ShowMessagePriority = 50;
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, "log below", 49);
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, "log at", 50);
            // The log thread drains the queue asynchronously, so the test polls up to 50 times at
            // 100 ms, about five seconds, for the accepted message.
            for (int i = 0; i < 50 && seen.stream().noneMatch(m -> m.endsWith("log at")); i++) {
                Thread.sleep(100);
            }
            // endsWith is used because zPrintD prefixes each message with the mode, a timestamp
            // and the application name.
            assertTrue(seen.stream().anyMatch(m -> m.endsWith("log at")), seen.toString());
            // The rejected message is never queued, so its absence does not depend on timing.
            assertFalse(seen.stream().anyMatch(m -> m.endsWith("log below")), seen.toString());
        } finally {
            LIB_ASPECT.ShowMessagePriority = threshold;
            // Clearing the tracer stops later log traffic from reaching this test's list.
            Z_Main_Log_Thread.RegisterLogTracer = null;
        }
    }
}
