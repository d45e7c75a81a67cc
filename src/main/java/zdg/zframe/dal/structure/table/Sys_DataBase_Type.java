/*
 * Holds one database type entry: an ID, a name, an active flag, a connection template and a driver
 * string. The values are reached through public fields or getters and setters. The constructor
 * registers the ID as the value member and Name as the display member.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_DataBase_Type extends InfrastructureObject {
	
	private static final long serialVersionUID = -12798461279119L;


	public int  Sys_DataBase_Type_ID;
	public  String Name;
	/**
	 * A Boolean wrapper, so it is null until set; unboxing it then throws a NullPointerException.
	 */
	public  Boolean Active;
	/**
	 * The template and driver are plain strings; this class never fills the template or loads the
	 * driver.
	 */
	public  String ConnectionTemplate;
	public  String Driver;

	
	public Sys_DataBase_Type(){
		setValueMember( "Sys_DataBase_Type_ID");
		setDiplayMember( "Name");
	}


	public int getSys_DataBase_Type_ID() {
		return Sys_DataBase_Type_ID;
	}


	public void setSys_DataBase_Type_ID(int sys_DataBase_Type_ID) {
		 Sys_DataBase_Type_ID = sys_DataBase_Type_ID;
	}


	public String getName() {
		return Name;
	}


	public void setName(String name) {
		 Name = name;
	}


	public Boolean getActive() {
		return Active;
	}


	public void setActive(Boolean active) {
		 Active = active;
	}


	public String getConnectionTemplate() {
		return ConnectionTemplate;
	}


	public void setConnectionTemplate(String connectionTemplate) {
		 ConnectionTemplate = connectionTemplate;
	}


	public String getDriver() {
		return Driver;
	}


	public void setDriver(String driver) {
		 Driver = driver;
	}





	
}
