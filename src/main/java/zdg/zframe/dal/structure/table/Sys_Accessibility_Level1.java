/*
 * Holds one level-1 permission set pairing a Sys_Object_ID with a Sys_UserGroup_ID, with six
 * permission flags. Access is through public fields or getters and setters. The constructor
 * registers the ID field name as the value member.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Accessibility_Level1 extends InfrastructureObject {
	
	private static final long serialVersionUID = -12798461279111L;


	/**
	 * The ID fields are ints, so values above 2147483647 cannot be stored.
	 */
	public int  Sys_Accessibility_Level1_ID;
	public int  Sys_Object_ID;
	public int  Sys_UserGroup_ID;
	/**
	 * The flags are Boolean wrappers, so each has three states: TRUE, FALSE and null when never
	 * set. Unboxing one on a new object, as in if (row.getCanView()), throws a
	 * NullPointerException.
	 */
	public  Boolean CanView;
	public  Boolean CanEdit;
	public  Boolean CanDelete;
	public  Boolean CanInsert;
	public  Boolean CanReport;
	public  Boolean CanExport;
	

	
	/**
	 * Runs before any field is set, so the registered member names are in place even while all
	 * flags are still null.
	 */
	public Sys_Accessibility_Level1(){
		setValueMember( "Sys_Accessibility_Level1_ID");
		setDiplayMember( "Name");
	}


	public int getSys_Accessibility_Level1_ID() {
		return Sys_Accessibility_Level1_ID;
	}


	public void setSys_Accessibility_Level1_ID(int sys_Accessibility_Level1_ID) {
		 Sys_Accessibility_Level1_ID = sys_Accessibility_Level1_ID;
	}


	public int getSys_Object_ID() {
		return Sys_Object_ID;
	}


	public void setSys_Object_ID(int sys_Object_ID) {
		 Sys_Object_ID = sys_Object_ID;
	}


	public int getSys_UserGroup_ID() {
		return Sys_UserGroup_ID;
	}


	public void setSys_UserGroup_ID(int sys_UserGroup_ID) {
		 Sys_UserGroup_ID = sys_UserGroup_ID;
	}


	public Boolean getCanView() {
		return CanView;
	}


	public void setCanView(Boolean canView) {
		 CanView = canView;
	}


	public Boolean getCanEdit() {
		return CanEdit;
	}


	public void setCanEdit(Boolean canEdit) {
		 CanEdit = canEdit;
	}


	public Boolean getCanDelete() {
		return CanDelete;
	}


	public void setCanDelete(Boolean canDelete) {
		 CanDelete = canDelete;
	}


	public Boolean getCanInsert() {
		return CanInsert;
	}


	public void setCanInsert(Boolean canInsert) {
		 CanInsert = canInsert;
	}


	public Boolean getCanReport() {
		return CanReport;
	}


	public void setCanReport(Boolean canReport) {
		 CanReport = canReport;
	}


	public Boolean getCanExport() {
		return CanExport;
	}


	public void setCanExport(Boolean canExport) {
		 CanExport = canExport;
	}
	
	
}
