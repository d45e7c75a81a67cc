/*
 * Joins a user group id to a notification id under its own Integer key; the notification id uses
 * the key name of Sys_Notification.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Notification_Group extends InfrastructureObject {
	private static final long serialVersionUID = -12798461279008L;

	/**
	 * All three fields are boxed Integers, so each is null until set, and unboxing one before then
	 * throws NullPointerException.
	 */
	public Integer Sys_Notification_Group_ID;
	
	public Integer Sys_UserGroup_ID;
	
	/**
	 * Nothing here checks that this id matches an existing Sys_Notification row.
	 */
	public Integer Sys_Notification_ID;
	
	public Sys_Notification_Group()
	{
		super();
		setValueMember("Sys_Notification_Group_ID");
		setDiplayMember("Name");
	}
	
	public Integer getSys_Notification_Group_ID() {
		return Sys_Notification_Group_ID;
	}

	public void setSys_Notification_Group_ID(Integer value) {
			Sys_Notification_Group_ID = value;
	}

	public Integer getSys_UserGroup_ID() {
		return Sys_UserGroup_ID;
	}

	public void setSys_UserGroup_ID(Integer value) {
			Sys_UserGroup_ID = value;
	}

	public Integer getSys_Notification_ID() {
		return Sys_Notification_ID;
	}

	public void setSys_Notification_ID(Integer value) {
			Sys_Notification_ID = value;
	}

}
