/*
 * Links a transition log row to an application log row through three long ids, each a public field
 * with getter and setter.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Process_Transition_LC extends InfrastructureObject {
	public Sys_Process_Transition_LC(){
		setValueMember("Sys_Process_Transition_LC_ID");
		setDiplayMember("Name");
	}
	private static final long serialVersionUID = -12798461279023L;
	/**
	 * Primitive longs, so unassigned ids read as 0.
	 */
	public  long Sys_Process_Transition_LC_ID ;
	public   long  getSys_Process_Transition_LC_ID ( ){
		return Sys_Process_Transition_LC_ID;
		}
	public void setSys_Process_Transition_LC_ID (long value){
		this.Sys_Process_Transition_LC_ID=value;
		}
	public  long Sys_Process_Transition_L_ID ;
	public   long  getSys_Process_Transition_L_ID ( ){
		return Sys_Process_Transition_L_ID;
		}
	public void setSys_Process_Transition_L_ID (long value){
		this.Sys_Process_Transition_L_ID=value;
		}
	public  long Sys_Application_Log_ID ;
	public   long  getSys_Application_Log_ID ( ){
		return Sys_Application_Log_ID;
		}
	public void setSys_Application_Log_ID (long value){
		this.Sys_Application_Log_ID=value;
		}
}
