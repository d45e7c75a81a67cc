/*
 * Join row granting a user group access to a REST function through three nullable Integer ids,
 * each with a public field plus getter and setter.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_REST_Access extends InfrastructureObject {
	public Sys_REST_Access(){
		setValueMember("Sys_REST_Access_ID");
		setDiplayMember("Name");
	}
	private static final long serialVersionUID = -12798461279024L;
	/**
	 * Integer wrappers start null. Unboxing a null id into an int throws NullPointerException.
	 */
	public  Integer Sys_REST_Access_ID ;
	public   Integer  getSys_REST_Access_ID ( ){
		return Sys_REST_Access_ID;
		}
	public void setSys_REST_Access_ID (Integer value){
		this.Sys_REST_Access_ID=value;
		}
	public  Integer Sys_UserGroup_ID ;
	public   Integer  getSys_UserGroup_ID ( ){
		return Sys_UserGroup_ID;
		}
	public void setSys_UserGroup_ID (Integer value){
		this.Sys_UserGroup_ID=value;
		}
	public  Integer Sys_REST_Function_ID ;
	public   Integer  getSys_REST_Function_ID ( ){
		return Sys_REST_Function_ID;
		}
	public void setSys_REST_Function_ID (Integer value){
		this.Sys_REST_Function_ID=value;
		}
}
