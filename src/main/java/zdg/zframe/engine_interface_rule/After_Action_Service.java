/*
 * Declares a hook taking an action result, a REST function record and returned text; a static
 * field holds the shared implementation.
 */
package zdg.zframe.engine_interface_rule;

import zdg.zframe.dal.structure.table.Sys_REST_Function;

public abstract class After_Action_Service {

	public abstract boolean After_Service_Execute(boolean ActionResult, Sys_REST_Function RESTFunctionData, String ReturnData);
	public static After_Action_Service After_Action_Service_Main_Instance =null ; 
	
	
}
