/*
 * Holds one parameter entry belonging to an ACE in public fields with getters and setters, and
 * registers Sys_ACE_Parameter_ID as the value member in the constructor.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_ACE_Parameter extends InfrastructureObject {

	public long Sys_ACE_Parameter_ID; 
	/**
	 * Declared long, the same type as SYS_ACE.Sys_ACE_ID, so an ID can be copied between the two
	 * without narrowing.
	 */
	public long SYS_ACE_ID; 
	public String Parameter_Name; 
	/**
	 * Only stored; no code here sorts by it, and it reads as 0 until set.
	 */
	public int Sort_Order; 
	public String Parameter_Description; 
	/**
	 * Formula text is kept as an opaque string and is never evaluated in this class.
	 */
	public String Parameter_OUT_Formula; 
	public Sys_ACE_Parameter(){
		setValueMember( "Sys_ACE_Parameter_ID");
		setDiplayMember( "Name");
	}

	public long getSys_ACE_Parameter_ID() {
		return Sys_ACE_Parameter_ID;
	}

	public void setSys_ACE_Parameter_ID(long sys_ACE_Parameter_ID) {
		 Sys_ACE_Parameter_ID = sys_ACE_Parameter_ID;
	}

	public long getSYS_ACE_ID() {
		return SYS_ACE_ID;
	}

	public void setSYS_ACE_ID(long sYS_ACE_ID) {
		 SYS_ACE_ID = sYS_ACE_ID;
	}

	public String getParameter_Name() {
		return Parameter_Name;
	}

	public void setParameter_Name(String parameter_Name) {
		 Parameter_Name = parameter_Name;
	}

	public int getSort_Order() {
		return Sort_Order;
	}

	public void setSort_Order(int sort_Order) {
		 Sort_Order = sort_Order;
	}

	public String getParameter_Description() {
		return Parameter_Description;
	}

	public void setParameter_Description(String parameter_Description) {
		 Parameter_Description = parameter_Description;
	}

	public String getParameter_OUT_Formula() {
		return Parameter_OUT_Formula;
	}

	public void setParameter_OUT_Formula(String parameter_OUT_Formula) {
		 Parameter_OUT_Formula = parameter_OUT_Formula;
	}

}
