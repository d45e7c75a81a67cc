/*
 * Stores one source code record: the code text and its description, class and package names, a
 * type ID, a rule ID, the owning object ID, compile error text, a creation date and an active
 * flag. Every member is a public field whose accessors add no checks. The constructor gives the
 * base class the ID column name as its value member. Int columns read 0 and string columns read
 * null until set.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Source_Code extends InfrastructureObject {
    private static final long serialVersionUID = -12798461279031L;
	public int Sys_Source_Code_ID;	
	public int getSys_Source_Code_ID() {
		return  Sys_Source_Code_ID;
	}
	public void setSys_Source_Code_ID(int value) {
		this. Sys_Source_Code_ID = value;
	}

	public int Sys_Object_ID;	
	public int getSys_Object_ID() {
		return  Sys_Object_ID;
	}
	public void setSys_Object_ID(int value) {
		this. Sys_Object_ID = value;
	}

	public String Code;	
	public String getCode() {
		return  Code;
	}
	public void setCode(String value) {
		this. Code = value;
	}

	public int Source_Code_Type_ID;	
	public int getSource_Code_Type_ID() {
		return  Source_Code_Type_ID;
	}
	public void setSource_Code_Type_ID(int value) {
		this. Source_Code_Type_ID = value;
	}

	public int Rule_ID;	
	public int getRule_ID() {
		return  Rule_ID;
	}
	public void setRule_ID(int value) {
		this. Rule_ID = value;
	}

	public String Description;	
	public String getDescription() {
		return  Description;
	}
	public void setDescription(String value) {
		this. Description = value;
	}

	/**
	 * Only a text holder: this class never compiles Code, so the value here is whatever a caller
	 * stored.
	 */
	public String CompileError;	
	public String getCompileError() {
		return  CompileError;
	}
	public void setCompileError(String value) {
		this. CompileError = value;
	}

	/**
	 * Kept as a String, so no date parsing or format check happens on set or get.
	 */
	public String CreateDate;	
	public String getCreateDate() {
		return  CreateDate;
	}
	public void setCreateDate(String value) {
		this. CreateDate = value;
	}

	/**
	 * An int, so it is 0 until set and needs no null check, unlike the Boolean Active fields
	 * elsewhere in this package.
	 */
	public int Active;	
	public int getActive() {
		return  Active;
	}
	public void setActive(int value) {
		this. Active = value;
	}

	public String ClassName;	
	public String getClassName() {
		return  ClassName;
	}
	public void setClassName(String value) {
		this. ClassName = value;
	}

	public String PackageName;	
	public String getPackageName() {
		return  PackageName;
	}
	public void setPackageName(String value) {
		this. PackageName = value;
	}

	public Sys_Source_Code() {
		this.setValueMember("Sys_Source_Code_ID");
		this.setDiplayMember("Name");
	}
}
