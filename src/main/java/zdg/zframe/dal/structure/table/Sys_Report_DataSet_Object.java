/*
 * Describes one object that belongs to a report data set through Sys_Report_DataSet_ID, with a
 * name, a type value and an ordering index. Fields are public and their accessors add no logic, so
 * setting a field directly has the same effect as calling its setter.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Report_DataSet_Object extends InfrastructureObject {
    private static final long serialVersionUID = -12798461279028L;
	/**
	 * This ID is a long, while the Sys_Report_DataSet_ID it points to is an int, matching the int
	 * ID of Sys_Report_DataSet.
	 */
	public long Sys_Report_DataSet_Object_ID;	
	public long getSys_Report_DataSet_Object_ID() {
		return  Sys_Report_DataSet_Object_ID;
	}
	public void setSys_Report_DataSet_Object_ID(long value) {
		this. Sys_Report_DataSet_Object_ID = value;
	}

	public int Sys_Report_DataSet_ID;	
	public int getSys_Report_DataSet_ID() {
		return  Sys_Report_DataSet_ID;
	}
	public void setSys_Report_DataSet_ID(int value) {
		this. Sys_Report_DataSet_ID = value;
	}

	public String Name;	
	public String getName() {
		return  Name;
	}
	public void setName(String value) {
		this. Name = value;
	}

	public String Type_Value;	
	public String getType_Value() {
		return  Type_Value;
	}
	public void setType_Value(String value) {
		this. Type_Value = value;
	}

	public int IndexNumber;	
	public int getIndexNumber() {
		return  IndexNumber;
	}
	public void setIndexNumber(int value) {
		this. IndexNumber = value;
	}

	public Sys_Report_DataSet_Object() {
		this.setValueMember("Sys_Report_DataSet_Object_ID");
		this.setDiplayMember("Name");
	}
}
