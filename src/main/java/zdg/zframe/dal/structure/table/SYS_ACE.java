/*
 * Holds the values of one ACE entry in public fields, each mirrored by a plain getter and setter
 * pair, so callers that write through one path and read through the other see the same state. The
 * constructor passes field names to the inherited value and display members before any value is
 * set. Nothing else in the class reads, checks or combines the fields.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class SYS_ACE extends InfrastructureObject {

	public long Sys_ACE_ID; 
	public int Sys_System_ID; 
	public int ACE_NUMBER; 
	public String Sys_ACE_Name; 
	public String Sys_ACE_Caption; 
	public int Sort_Order; 
	public String Description; 
	/**
	 * Kept as opaque text; no code here parses or runs it.
	 */
	public String SQL_Formula; 
	public int Version_Number; 
	/**
	 * Registers "Sys_ACE_ID" as the value member by its field name as a string, so renaming that
	 * field without changing this literal would leave the two out of step.
	 */
	public SYS_ACE(){
		setValueMember( "Sys_ACE_ID");
		setDiplayMember( "Name");
	}

	public long getSys_ACE_ID() {
		return Sys_ACE_ID;
	}

	public void setSys_ACE_ID(long sys_ACE_ID) {
		 Sys_ACE_ID = sys_ACE_ID;
	}

	public int getSys_System_ID() {
		return Sys_System_ID;
	}

	public void setSys_System_ID(int sys_System_ID) {
		 Sys_System_ID = sys_System_ID;
	}

	public int getACE_NUMBER() {
		return ACE_NUMBER;
	}

	public void setACE_NUMBER(int aCE_NUMBER) {
		 ACE_NUMBER = aCE_NUMBER;
	}

	public String getSys_ACE_Name() {
		return Sys_ACE_Name;
	}

	public void setSys_ACE_Name(String sys_ACE_Name) {
		 Sys_ACE_Name = sys_ACE_Name;
	}

	public String getSys_ACE_Caption() {
		return Sys_ACE_Caption;
	}

	public void setSys_ACE_Caption(String sys_ACE_Caption) {
		 Sys_ACE_Caption = sys_ACE_Caption;
	}

	public int getSort_Order() {
		return Sort_Order;
	}

	public void setSort_Order(int sort_Order) {
		 Sort_Order = sort_Order;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		 Description = description;
	}

	public String getSQL_Formula() {
		return SQL_Formula;
	}

	public void setSQL_Formula(String sQL_Formula) {
		 SQL_Formula = sQL_Formula;
	}

	public int getVersion_Number() {
		return Version_Number;
	}

	public void setVersion_Number(int version_Number) {
		 Version_Number = version_Number;
	}

}
