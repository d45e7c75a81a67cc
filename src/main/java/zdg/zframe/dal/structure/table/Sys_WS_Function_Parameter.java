/*
 * Holds one parameter of a web service function: its own ID, the ID of the function it belongs to,
 * a name, a type name and an index. All numeric fields are boxed, so unset values are null.
 * getTypeName overrides a method of the base hierarchy, so base-class code that calls it receives
 * this row's TypeName field.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_WS_Function_Parameter extends InfrastructureObject {
    private static final long serialVersionUID = -12798461279036L;
	public Integer Sys_WS_Function_Parameter_ID;	
	public Integer getSys_WS_Function_Parameter_ID() {
		return  Sys_WS_Function_Parameter_ID;
	}
	public void setSys_WS_Function_Parameter_ID(Integer value) {
		this. Sys_WS_Function_Parameter_ID = value;
	}

	public Integer Sys_WebService_Function_ID;	
	public Integer getSys_WebService_Function_ID() {
		return  Sys_WebService_Function_ID;
	}
	public void setSys_WebService_Function_ID(Integer value) {
		this. Sys_WebService_Function_ID = value;
	}

	public String Name;	
	public String getName() {
		return  Name;
	}
	public void setName(String value) {
		this. Name = value;
	}

	public String TypeName;	
	/**
	 * Returns the stored field rather than anything the base class computes, so a fresh object
	 * answers null here.
	 */
	@Override
	public String getTypeName() {
		return  TypeName;
	}
	public void setTypeName(String value) {
		this. TypeName = value;
	}

	public Integer IndexNumber;	
	public Integer getIndexNumber() {
		return  IndexNumber;
	}
	public void setIndexNumber(Integer value) {
		this. IndexNumber = value;
	}

	public Sys_WS_Function_Parameter() {
		this.setValueMember("Sys_WS_Function_Parameter_ID");
		this.setDiplayMember("Name");
	}
}
