/*
 * Describes one state within a process: its own key, the process and object ids it belongs to, a
 * name, an ordering index, a day limit, an active flag and a stored query. Each value is a public
 * field mirrored by a getter and setter, with no logic between them.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Process_State extends InfrastructureObject {
	public Sys_Process_State(){
		setValueMember("Sys_Process_State_ID");
		setDiplayMember("Name");
	}
	private static final long serialVersionUID = -12798461279019L;
	public  int Sys_Process_State_ID ;
	public   int  getSys_Process_State_ID ( ){
		return Sys_Process_State_ID;
		}
	public void setSys_Process_State_ID (int value){
		this.Sys_Process_State_ID=value;
		}
	public  int Sys_Process_ID ;
	public   int  getSys_Process_ID ( ){
		return Sys_Process_ID;
		}
	public void setSys_Process_ID (int value){
		this.Sys_Process_ID=value;
		}
	public  int Sys_Object_ID ;
	public   int  getSys_Object_ID ( ){
		return Sys_Object_ID;
		}
	public void setSys_Object_ID (int value){
		this.Sys_Object_ID=value;
		}
	public  String StateName ;
	public   String  getStateName ( ){
		return StateName;
		}
	public void setStateName (String value){
		this.StateName=value;
		}
	/**
	 * Primitive int defaulting to 0. Nothing here enforces uniqueness or ordering among states of
	 * the same process.
	 */
	public  int StateIndex ;
	public   int  getStateIndex ( ){
		return StateIndex;
		}
	public void setStateIndex (int value){
		this.StateIndex=value;
		}
	public  String Description ;
	public   String  getDescription ( ){
		return Description;
		}
	public void setDescription (String value){
		this.Description=value;
		}
	/**
	 * Defaults to 0 when unset. No range check here, so negative values are stored unchanged.
	 */
	public  int LimitDay ;
	public   int  getLimitDay ( ){
		return LimitDay;
		}
	public void setLimitDay (int value){
		this.LimitDay=value;
		}
	/**
	 * Boolean wrapper that starts null. Unboxing it without a null check throws
	 * NullPointerException.
	 */
	public  Boolean Active ;
	public   Boolean  getActive ( ){
		return Active;
		}
	public void setActive (Boolean value){
		this.Active=value;
		}
	/**
	 * Query text held verbatim. This class neither runs nor checks it.
	 */
	public  String GridSourceQueryInThisState ;
	public   String  getGridSourceQueryInThisState ( ){
		return GridSourceQueryInThisState;
		}
	public void setGridSourceQueryInThisState (String value){
		this.GridSourceQueryInThisState=value;
		}
}
