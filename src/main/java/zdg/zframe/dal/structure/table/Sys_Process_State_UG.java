/*
 * Join row linking a user group to a process state through three int ids, each with a public field
 * plus getter and setter.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Process_State_UG extends InfrastructureObject {
	public Sys_Process_State_UG(){
		setValueMember("Sys_Process_State_UG_ID");
		setDiplayMember("Name");
	}
	private static final long serialVersionUID = -12798461279020L;
	public  int Sys_Process_State_UG_ID ;
	public   int  getSys_Process_State_UG_ID ( ){
		return Sys_Process_State_UG_ID;
		}
	public void setSys_Process_State_UG_ID (int value){
		this.Sys_Process_State_UG_ID=value;
		}
	/**
	 * Both link ids are primitive ints, so an unassigned link reads as 0, not null.
	 */
	public  int Sys_UserGroup_ID ;
	public   int  getSys_UserGroup_ID ( ){
		return Sys_UserGroup_ID;
		}
	public void setSys_UserGroup_ID (int value){
		this.Sys_UserGroup_ID=value;
		}
	public  int Sys_Process_State_ID ;
	public   int  getSys_Process_State_ID ( ){
		return Sys_Process_State_ID;
		}
	public void setSys_Process_State_ID (int value){
		this.Sys_Process_State_ID=value;
		}
}
