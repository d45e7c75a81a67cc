/*
 * Holds one cell of an import sheet definition: a cell number, a title and a Sys_Data_Type_ID, the
 * key name used by Sys_Data_Type. These sit under a Long key and a Long sheet id.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Import_Sheet_Cell extends InfrastructureObject { 
	/**
	 * Every field here is boxed, so a new object holds nulls, and reading one into a primitive
	 * throws NullPointerException.
	 */
	public Long Sys_Import_Sheet_Cell_ID;
	
	/**
	 * This is a Long, while Sys_Import_Sheet keeps its own key as a primitive long.
	 */
	public Long Sys_Import_Sheet_ID;
	
	public Integer Cell_Number;
	
	public String Cell_Title;
	
	/**
	 * This is an Integer here but an int in Sys_Data_Type, so copying a null into that int would
	 * throw.
	 */
	public Integer Sys_Data_Type_ID;
	
	public Sys_Import_Sheet_Cell()
	{
		super();
		setValueMember("Sys_Import_Sheet_Cell_ID");
		setDiplayMember("Name");
	}
	
	public Long getSys_Import_Sheet_Cell_ID() {
		return Sys_Import_Sheet_Cell_ID;
	}

	public void setSys_Import_Sheet_Cell_ID(Long value) {
		Sys_Import_Sheet_Cell_ID = value;
	}

	public Long getSys_Import_Sheet_ID() {
		return Sys_Import_Sheet_ID;
	}

	public void setSys_Import_Sheet_ID(Long value) {
		Sys_Import_Sheet_ID = value;
	}

	public Integer getCell_Number() {
		return Cell_Number;
	}

	public void setCell_Number(Integer value) {
		Cell_Number = value;
	}

	public String getCell_Title() {
		return Cell_Title;
	}

	public void setCell_Title(String value) {
		Cell_Title = value;
	}

	public Integer getSys_Data_Type_ID() {
		return Sys_Data_Type_ID;
	}

	public void setSys_Data_Type_ID(Integer value) {
		Sys_Data_Type_ID = value;
	}
	
}
