/*
 * Carries one report data set record: the owning object ID, a name, query text in LoadQuery and an
 * ordering index, each as a public field with plain accessors. All numeric columns are primitive
 * ints, so an unset one reads as 0 rather than null. The constructor gives the ID column name to
 * the base class as its value member.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Report_DataSet extends InfrastructureObject {
    private static final long serialVersionUID = -12798461279027L;
	public int Sys_Report_DataSet_ID;	
	public int getSys_Report_DataSet_ID() {
		return  Sys_Report_DataSet_ID;
	}
	public void setSys_Report_DataSet_ID(int value) {
		this. Sys_Report_DataSet_ID = value;
	}

	public int Sys_Object_ID;	
	public int getSys_Object_ID() {
		return  Sys_Object_ID;
	}
	public void setSys_Object_ID(int value) {
		this. Sys_Object_ID = value;
	}

	public String DatasetName;	
	public String getDatasetName() {
		return  DatasetName;
	}
	public void setDatasetName(String value) {
		this. DatasetName = value;
	}

	/**
	 * Stored and returned exactly as given; nothing in this class checks or runs the query text.
	 */
	public String LoadQuery;	
	public String getLoadQuery() {
		return  LoadQuery;
	}
	public void setLoadQuery(String value) {
		this. LoadQuery = value;
	}

	public int IndexNumber;	
	public int getIndexNumber() {
		return  IndexNumber;
	}
	public void setIndexNumber(int value) {
		this. IndexNumber = value;
	}

	public Sys_Report_DataSet() {
		this.setValueMember("Sys_Report_DataSet_ID");
		this.setDiplayMember("Name");
	}
}
