/*
 * Holds one process row: int key, owning system id, process name, an active flag and a
 * description. All fields are public and mirrored by getters and setters.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Process extends InfrastructureObject {
	public Sys_Process(){
		setValueMember("Sys_Process_ID");
		setDiplayMember("Name");
	}
	public  int Sys_Process_ID ;
	public   int  getSys_Process_ID ( ){
		return Sys_Process_ID;
		}
	public void setSys_Process_ID (int value){
		this.Sys_Process_ID=value;
		}
	/**
	 * Primitive int, so it defaults to 0 when no system has been assigned.
	 */
	public  int Sys_System_ID ;
	public   int  getSys_System_ID ( ){
		return Sys_System_ID;
		}
	public void setSys_System_ID (int value){
		this.Sys_System_ID=value;
		}
	public  String ProcessName ;
	public   String  getProcessName ( ){
		return ProcessName;
		}
	public void setProcessName (String value){
		this.ProcessName=value;
		}
	/**
	 * Null until set. Treat null separately from false before unboxing.
	 */
	public  Boolean Active ;
	public   Boolean  getActive ( ){
		return Active;
		}
	public void setActive (Boolean value){
		this.Active=value;
		}
	public  String Description ;
	public   String  getDescription ( ){
		return Description;
		}
	public void setDescription (String value){
		this.Description=value;
		}
}
