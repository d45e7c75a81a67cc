/*
 * Saves a workflow process log twice for the same form and key, then reads the tables directly.
 * The first save must insert one log row. The second must update that row and link it to the
 * second call's last argument through the lc table.
 */
package zdg.zframe.statemachine_workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.diagnostic.EngineHarness;

// Called as rule code calls it, with the engine started.
class ProcessWorkflowTest {

    @Test
    void workflowLogIsInsertedThenUpdatedOnResave() throws Exception {
        EngineHarness.start();
        Sys_Object form = new Sys_Object();
        form.Sys_Object_ID = 510;
        Sys_Object_Control key = new Sys_Object_Control();
        // The key control holds 7 as input text, and the first check expects form_sys_object_keyid
        // to hold that 7 as a number.
        key.Control_Name = "m_request_id";
        key.InputValue = "7";
        Sys_Object_Control[] controls = {key};

        // First save: the row read back must be active, have changecount 0, and hold the date and
        // time as text containing / and : respectively.
        new ProcessWorkflow(1, null).createWorkflowProcessLog(form, controls, 1, 7, 900);
        try (Connection c = EngineHarness.db(); ResultSet rs = c.createStatement().executeQuery(
                "select to_sys_object_id, form_sys_object_keyid, active, changecount, date, time from sys_process_transition_l where sys_process_transition_id = 510")) {
            assertTrue(rs.next());
            assertEquals(511, rs.getInt(1));
            assertEquals(7, rs.getLong(2));
            assertTrue(rs.getBoolean(3));
            assertEquals(0, rs.getInt(4));
            assertTrue(rs.getString(5).contains("/") && rs.getString(6).contains(":"), rs.getString(5) + " " + rs.getString(6));
        }

        // The resave keeps the form, controls and 7, but passes 2 instead of 1 and 901 instead of
        // 900.
        new ProcessWorkflow(1, null).createWorkflowProcessLog(form, controls, 2, 7, 901);
        try (Connection c = EngineHarness.db(); ResultSet rs = c.createStatement().executeQuery(
                "select l.changecount, lc.sys_application_log_id, (select count(*) from sys_process_transition_l) from sys_process_transition_l l"
                + " join sys_process_transition_lc lc on lc.sys_process_transition_l_id = l.sys_process_transition_l_id where l.sys_process_transition_id = 510")) {
            assertTrue(rs.next());
            assertEquals(1, rs.getInt(1));
            // The lc row joined to the log row must record 901, the value passed on the resave.
            assertEquals(901, rs.getLong(2));
            // count(*) runs over the whole table, so a result of 1 shows the resave updated the
            // row instead of inserting a second one.
            assertEquals(1, rs.getInt(3));
        }
    }
}
