/*
 * Links one user to one user group through Sys_User_ID and Sys_UserGroup_ID, with its own row ID
 * as the value member. Since each object holds a single user and a single group, a user in several
 * groups needs one object per group.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_UserGroupList extends InfrastructureObject {
    private static final long serialVersionUID = -12798461279035L;
	public int Sys_UserGroupList_ID;	
	public int getSys_UserGroupList_ID() {
		return  Sys_UserGroupList_ID;
	}
	public void setSys_UserGroupList_ID(int value) {
		this. Sys_UserGroupList_ID = value;
	}

	/**
	 * Plain ints, so an unlinked object holds 0 for both IDs rather than null.
	 */
	public int Sys_User_ID;	
	public int getSys_User_ID() {
		return  Sys_User_ID;
	}
	public void setSys_User_ID(int value) {
		this. Sys_User_ID = value;
	}

	public int Sys_UserGroup_ID;	
	public int getSys_UserGroup_ID() {
		return  Sys_UserGroup_ID;
	}
	public void setSys_UserGroup_ID(int value) {
		this. Sys_UserGroup_ID = value;
	}

	public Sys_UserGroupList() {
		this.setValueMember("Sys_UserGroupList_ID");
		this.setDiplayMember("Name");
	}
}
