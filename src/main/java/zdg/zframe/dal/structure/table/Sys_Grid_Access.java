/*
 * Links a grid to a user group with its own int key plus a Sys_Grid_ID and a Sys_UserGroup_ID. All
 * three are primitive ints that read 0 until set.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Grid_Access extends InfrastructureObject {
	public int Sys_Grid_Access_ID;
	
	public int Sys_Grid_ID;
	
	/**
	 * Sys_Notification_Group holds a field of the same name as a nullable Integer.
	 */
	public int Sys_UserGroup_ID;
	
	public Sys_Grid_Access()
	{
		super();
		setValueMember("Sys_Grid_Access_ID");
		setDiplayMember("Name");
	}
	
	public int getSys_Grid_Access_ID() {
		return Sys_Grid_Access_ID;
	}

	public void setSys_Grid_Access_ID(int value) {
			Sys_Grid_Access_ID = value;
	}

	public int getSys_Grid_ID() {
		return Sys_Grid_ID;
	}

	public void setSys_Grid_ID(int value) {
			Sys_Grid_ID = value;
	}

	public int getSys_UserGroup_ID() {
		return Sys_UserGroup_ID;
	}

	public void setSys_UserGroup_ID(int value) {
			Sys_UserGroup_ID = value;
	}

}
