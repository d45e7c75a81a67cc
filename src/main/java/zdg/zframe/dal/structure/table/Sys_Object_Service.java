/*
 * Links an object to a web-service function and a CRUD type through four ids. Each id has a public
 * field plus getter and setter, and the constructor names the key column for the inherited
 * value-member setter.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Object_Service extends InfrastructureObject {
	public Sys_Object_Service(){
		setValueMember("Sys_Object_Service_ID");
		setDiplayMember("Name");
	}
	private static final long serialVersionUID = -12798461279017L;
	/**
	 * These ids are Integer wrappers, not int, so each starts as null and a missing id stays
	 * distinct from 0. Unboxing a null one into an int throws NullPointerException.
	 */
	public  Integer Sys_Object_Service_ID ;
	public   Integer  getSys_Object_Service_ID ( ){
		return Sys_Object_Service_ID;
		}
	public void setSys_Object_Service_ID (Integer value){
		this.Sys_Object_Service_ID=value;
		}
	public  Integer Sys_Object_ID ;
	public   Integer  getSys_Object_ID ( ){
		return Sys_Object_ID;
		}
	public void setSys_Object_ID (Integer value){
		this.Sys_Object_ID=value;
		}
	public  Integer Sys_WebService_Function_ID ;
	public   Integer  getSys_WebService_Function_ID ( ){
		return Sys_WebService_Function_ID;
		}
	public void setSys_WebService_Function_ID (Integer value){
		this.Sys_WebService_Function_ID=value;
		}
	/**
	 * Nullable like the other ids; nothing here checks it against any list of types.
	 */
	public  Integer Sys_CRUD_Type_ID ;
	public   Integer  getSys_CRUD_Type_ID ( ){
		return Sys_CRUD_Type_ID;
		}
	public void setSys_CRUD_Type_ID (Integer value){
		this.Sys_CRUD_Type_ID=value;
		}
}
