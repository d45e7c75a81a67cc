/*
 * Holds one server configuration entry as a key name and key value pair plus an IS_Active flag,
 * exposed as public fields with pass-through accessors. The constructor names Sys_Server_Config_ID
 * as the value member for the base class.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Server_Config extends InfrastructureObject {
    private static final long serialVersionUID = -12798461279029L;
	public long Sys_Server_Config_ID;	
	public long getSys_Server_Config_ID() {
		return  Sys_Server_Config_ID;
	}
	public void setSys_Server_Config_ID(long value) {
		this. Sys_Server_Config_ID = value;
	}

	public String Key_Name;	
	public String getKey_Name() {
		return  Key_Name;
	}
	public void setKey_Name(String value) {
		this. Key_Name = value;
	}

	public String Key_Value;	
	public String getKey_Value() {
		return  Key_Value;
	}
	public void setKey_Value(String value) {
		this. Key_Value = value;
	}

	/**
	 * A primitive int flag, so a record built without setting it reads as 0.
	 */
	public int IS_Active;	
	public int getIS_Active() {
		return  IS_Active;
	}
	public void setIS_Active(int value) {
		this. IS_Active = value;
	}

	public Sys_Server_Config() {
		this.setValueMember("Sys_Server_Config_ID");
		this.setDiplayMember("Name");
	}
}
