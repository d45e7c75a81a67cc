/*
 * Holds one import record as a long key, a nullable object id, the file name, a sheet count, a
 * creation date kept as text, an active flag and a description. Sys_Import_Sheet stores this key
 * under the same field name, Sys_Import_Data_ID.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Import_Date extends InfrastructureObject { 
	public long Sys_Import_Data_ID;
	
	public Integer Sys_Object_ID;
	
	public String File_Name;
	
	/**
	 * This is an Integer, and nothing here ties it to any count of Sys_Import_Sheet rows.
	 */
	public Integer SheetCount;
	
	/**
	 * It is a String, so no date parsing or format check happens when it is set.
	 */
	public String Create_Date;
	
	/**
	 * This is a boxed Boolean, so it can be null as well as true or false, and unboxing a null
	 * throws.
	 */
	public Boolean IS_Active;
	
	public String Description;
	
	public Sys_Import_Date()
	{
		super();
		setValueMember("Sys_Import_Data_ID");
		setDiplayMember("Name");
	}
	
	public long getSys_Import_Data_ID() {
		return Sys_Import_Data_ID;
	}

	public void setSys_Import_Data_ID(long value) {
			Sys_Import_Data_ID = value;
	}

	public Integer getSys_Object_ID() {
		return Sys_Object_ID;
	}

	public void setSys_Object_ID(Integer value) {
			Sys_Object_ID = value;
	}

	public String getFile_Name() {
		return File_Name;
	}

	public void setFile_Name(String value) {
			File_Name = value;
	}

	public Integer getSheetCount() {
		return SheetCount;
	}

	public void setSheetCount(Integer value) {
			SheetCount = value;
	}

	public String getCreate_Date() {
		return Create_Date;
	}

	public void setCreate_Date(String value) {
			Create_Date = value;
	}

	public Boolean getIS_Active() {
		return IS_Active;
	}

	public void setIS_Active(Boolean value) {
			IS_Active = value;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String value) {
			Description = value;
	}
}
