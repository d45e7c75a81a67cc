/*
 * Holds one level-2 permission entry that refers to a level-1 entry and a Sys_Object_Control_ID,
 * with view and edit flags. It uses public fields, getters and setters, and registers its ID field
 * name as the value member.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Accessibility_Level2 extends InfrastructureObject {
	
	private static final long serialVersionUID = -12798461279112L;


	public int  Sys_Accessibility_Level2_ID;
	/**
	 * Uses the same int type as Sys_Accessibility_Level1's key field, so a value read from one can
	 * be stored in the other without conversion.
	 */
	public int  Sys_Accessibility_Level1_ID;
	public int  Sys_Object_Control_ID;
	/**
	 * Only CanView and CanEdit are kept at this level; as Boolean wrappers, both are null until
	 * set, and unboxing them then throws a NullPointerException.
	 */
	public  Boolean CanView;
	public  Boolean CanEdit;
	

	
	public Sys_Accessibility_Level2(){
		setValueMember( "Sys_Accessibility_Level2_ID");
		setDiplayMember( "Name");
	}


	public int getSys_Accessibility_Level2_ID() {
		return Sys_Accessibility_Level2_ID;
	}


	public void setSys_Accessibility_Level2_ID(int sys_Accessibility_Level2_ID) {
		 Sys_Accessibility_Level2_ID = sys_Accessibility_Level2_ID;
	}


	public int getSys_Accessibility_Level1_ID() {
		return Sys_Accessibility_Level1_ID;
	}


	public void setSys_Accessibility_Level1_ID(int sys_Accessibility_Level1_ID) {
		 Sys_Accessibility_Level1_ID = sys_Accessibility_Level1_ID;
	}


	public int getSys_Object_Control_ID() {
		return Sys_Object_Control_ID;
	}


	public void setSys_Object_Control_ID(int sys_Object_Control_ID) {
		 Sys_Object_Control_ID = sys_Object_Control_ID;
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

	
	
}
