/*
 * Describes one sheet of an import: a Sys_Import_Data_ID, the key field name of Sys_Import_Date,
 * plus the sheet number and column count. It also carries header and update flags, an optional key
 * column, and three query strings named for insert, update and existence checks. The class only
 * stores these values; it never runs or validates the queries.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Import_Sheet extends InfrastructureObject {
	/**
	 * The lower-case i appears the same way in the field, the accessors and the value-member
	 * string, so they match exactly.
	 */
	public long Sys_import_Sheet_ID;
	
	public long Sys_Import_Data_ID;
	
	public int Sheet_Number;
	
	public int Column_Count;
	
	/**
	 * These are boxed Booleans, so each can be null besides true and false.
	 */
	public Boolean Active_Header;
	
	public Boolean Can_Update;
	
	/**
	 * This is an Integer, so unlike the primitive Column_Count it can be null.
	 */
	public Integer KeyColumn;
	
	/**
	 * These are held as plain text; this class neither runs nor validates them.
	 */
	public String Insert_Query;
	
	public String Update_Query;
	
	public String CheckExistQuery;
	
	
	public Sys_Import_Sheet()
	{
		super();
		setValueMember("Sys_import_Sheet_ID");
		setDiplayMember("Name");
	}
	
	public long getSys_import_Sheet_ID() {
		return Sys_import_Sheet_ID;
	}

	public void setSys_import_Sheet_ID(long value) {
		Sys_import_Sheet_ID = value;
	}

	public long getSys_Import_Data_ID() {
		return Sys_Import_Data_ID;
	}

	public void setSys_Import_Data_ID(long value) {
			Sys_Import_Data_ID = value;
	}

	public int getSheet_Number() {
		return Sheet_Number;
	}

	public void setSheet_Number(int value) {
			Sheet_Number = value;
	}

	public int getColumn_Count() {
		return Column_Count;
	}

	public void setColumn_Count(int value) {
			Column_Count = value;
	}

	public Boolean getActive_Header() {
		return Active_Header;
	}

	public void setActive_Header(Boolean value) {
			Active_Header = value;
	}

	public Boolean getCan_Update() {
		return Can_Update;
	}

	public void setCan_Update(Boolean value) {
			Can_Update = value;
	}

	public Integer getKeyColumn() {
		return KeyColumn;
	}

	public void setKeyColumn(Integer value) {
			KeyColumn = value;
	}

	public String getInsert_Query() {
		return Insert_Query;
	}

	public void setInsert_Query(String value) {
			Insert_Query = value;
	}

	public String getUpdate_Query() {
		return Update_Query;
	}

	public void setUpdate_Query(String value) {
			Update_Query = value;
	}

	public String getCheckExistQuery() {
		return CheckExistQuery;
	}

	public void setCheckExistQuery(String value) {
			CheckExistQuery = value;
	}

}
