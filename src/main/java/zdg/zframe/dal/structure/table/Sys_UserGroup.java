/*
 * Represents one user group with a name, a description and an active flag, stored in public fields
 * whose accessors only copy values. The constructor names Sys_UserGroup_ID as the value member for
 * the base class.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_UserGroup extends InfrastructureObject {
    private static final long serialVersionUID = -12798461279034L;
	public int Sys_UserGroup_ID;	
	public int getSys_UserGroup_ID() {
		return  Sys_UserGroup_ID;
	}
	public void setSys_UserGroup_ID(int value) {
		this. Sys_UserGroup_ID = value;
	}

	public String UserGroupName;	
	public String getUserGroupName() {
		return  UserGroupName;
	}
	public void setUserGroupName(String value) {
		this. UserGroupName = value;
	}

	/**
	 * Null until set, so unboxing it directly throws NullPointerException.
	 */
	public Boolean Active;	
	public Boolean getActive() {
		return  Active;
	}
	public void setActive(Boolean value) {
		this. Active = value;
	}

	public String Description;	
	public String getDescription() {
		return  Description;
	}
	public void setDescription(String value) {
		this. Description = value;
	}

	public Sys_UserGroup() {
		this.setValueMember("Sys_UserGroup_ID");
		this.setDiplayMember("Name");
	}
}
