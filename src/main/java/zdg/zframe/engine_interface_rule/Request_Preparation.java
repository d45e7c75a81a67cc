/*
 * Declares a boolean check run against a ZContext; a static field holds the shared instance.
 */
package zdg.zframe.engine_interface_rule;

import zdg.zframe.context.ZContext;

public abstract class Request_Preparation {

	public static Request_Preparation Request_Preparation_Main_Instance =null ; 
	public abstract boolean processOnInitRequest(ZContext vFactoryIdentity);
	
	
}
