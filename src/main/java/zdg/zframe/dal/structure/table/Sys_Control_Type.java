/*
 * Holds one control type's ID, name and abbreviation in public fields with getters and setters,
 * and registers Sys_Control_Type_ID as the value member when constructed.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Control_Type extends InfrastructureObject {
	
	private static final long serialVersionUID = -12798461279118L;


	public int  Sys_Control_Type_ID;
	/**
	 * Both strings start as null, and no length or format rule is applied to either.
	 */
	public  String Control_Type_Name;
	public  String Abbreviation;
	

	
	public Sys_Control_Type(){
		setValueMember( "Sys_Control_Type_ID");
		setDiplayMember( "Name");
	}


	public int getSys_Control_Type_ID() {
		return Sys_Control_Type_ID;
	}


	public void setSys_Control_Type_ID(int sys_Control_Type_ID) {
		 Sys_Control_Type_ID = sys_Control_Type_ID;
	}


	public String getControl_Type_Name() {
		return Control_Type_Name;
	}


	public void setControl_Type_Name(String control_Type_Name) {
		 Control_Type_Name = control_Type_Name;
	}


	public String getAbbreviation() {
		return Abbreviation;
	}


	public void setAbbreviation(String abbreviation) {
		 Abbreviation = abbreviation;
	}


}
