/*
 * A test after-action plug-in that stores each function's name in a static field and always
 * reports success.
 */
package ZFrame_After_Action_Service;

import zdg.zframe.dal.structure.table.Sys_REST_Function;
import zdg.zframe.engine_interface_rule.After_Action_Service;

// Remembers the last function that ZJS ran.
public class T_AfterAction extends After_Action_Service {

    /**
     * The field is volatile so that a test reading it on another thread sees the latest name
     * written.
     */
    public static volatile String LastFunction;

    @Override
    public boolean After_Service_Execute(boolean ActionResult, Sys_REST_Function RESTFunctionData, String ReturnData) {
        LastFunction = RESTFunctionData.FunctionName;
        // Returning true reports the after-action as successful.
        return true;
    }
}
