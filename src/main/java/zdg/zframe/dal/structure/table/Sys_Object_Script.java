/*
 * Holds a script row for an object: int key, owning object id, and two text fields. Each has a
 * public field with a matching getter and setter.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Object_Script extends InfrastructureObject {
	public Sys_Object_Script(){
		setValueMember("Sys_Object_Script_ID");
		setDiplayMember("Name");
	}
	private static final long serialVersionUID = -12798461279016L;
	public  int Sys_Object_Script_ID ;
	public   int  getSys_Object_Script_ID ( ){
		return Sys_Object_Script_ID;
		}
	public void setSys_Object_Script_ID (int value){
		this.Sys_Object_Script_ID=value;
		}
	public  int Sys_Object_ID ;
	public   int  getSys_Object_ID ( ){
		return Sys_Object_ID;
		}
	public void setSys_Object_ID (int value){
		this.Sys_Object_ID=value;
		}
	/**
	 * Stored as plain text. No date parsing or format check happens here, and the value comes back
	 * exactly as set.
	 */
	public  String CreateDate ;
	public   String  getCreateDate ( ){
		return CreateDate;
		}
	public void setCreateDate (String value){
		this.CreateDate=value;
		}
	/**
	 * Free text returned verbatim; null until assigned.
	 */
	public  String DataCode ;
	public   String  getDataCode ( ){
		return DataCode;
		}
	public void setDataCode (String value){
		this.DataCode=value;
		}
}
