/*
 * Holds one user account row: user name, password, creation date as text, an entity ID, an object
 * ID and an active flag, each a public field with plain accessors. The constructor tells the base
 * class that Sys_User_ID is the value member.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_User extends InfrastructureObject {
    private static final long serialVersionUID = -12798461279033L;
	public int Sys_User_ID;	
	public int getSys_User_ID() {
		return  Sys_User_ID;
	}
	public void setSys_User_ID(int value) {
		this. Sys_User_ID = value;
	}

	public String UserName;	
	public String getUserName() {
		return  UserName;
	}
	public void setUserName(String value) {
		this. UserName = value;
	}

	public String Password;	
	public String getPassword() {
		return  Password;
	}
	public void setPassword(String value) {
		this. Password = value;
	}

	public String CreateDate;	
	public String getCreateDate() {
		return  CreateDate;
	}
	public void setCreateDate(String value) {
		this. CreateDate = value;
	}

	/**
	 * Entity_ID and Sys_Object_ID are longs while Sys_User_ID is an int. Copying either into an
	 * int needs an explicit cast, which can drop high bits.
	 */
	public long Entity_ID;	
	public long getEntity_ID() {
		return  Entity_ID;
	}
	public void setEntity_ID(long value) {
		this. Entity_ID = value;
	}

	public long Sys_Object_ID;	
	public long getSys_Object_ID() {
		return  Sys_Object_ID;
	}
	public void setSys_Object_ID(long value) {
		this. Sys_Object_ID = value;
	}

	/**
	 * A boxed Boolean left null by the constructor, so unboxing getActive() in a condition throws
	 * NullPointerException until it is set.
	 */
	public Boolean Active;	
	public Boolean getActive() {
		return  Active;
	}
	public void setActive(Boolean value) {
		this. Active = value;
	}

	public Sys_User() {
		this.setValueMember("Sys_User_ID");
		this.setDiplayMember("Name");
	}
}
