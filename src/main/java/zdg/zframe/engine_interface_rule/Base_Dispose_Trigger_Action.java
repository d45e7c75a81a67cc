/*
 * Declares the contract for closing triggers and HTTP sessions, which subclasses implement; a
 * static field holds the shared instance and is null until assigned.
 */
package zdg.zframe.engine_interface_rule;

import javax.servlet.http.HttpSession;

import zdg.zframe.context.ZContext;

public abstract class Base_Dispose_Trigger_Action{


	public abstract void closeTrigger(ZContext ZClientFactory, String Object_Name, String TriggerType,
			String TriggerName);

	public static Base_Dispose_Trigger_Action Base_Dispose_Trigger_Action_Main_Instance =null ;
	/**
	 * Static flag that starts false and is kept separately from the instance field.
	 */
	public static boolean Assign_Class = false ; 
	public abstract void closeSession(String applicationServerSessionID, String userName, HttpSession applicationClientSession);
}
