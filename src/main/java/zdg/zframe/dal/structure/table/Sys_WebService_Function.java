/*
 * Describes one function of a web service, linked through Sys_WebService_ID, with its function
 * name, an output type string and an Index position. Values live in public fields with accessors
 * that add no logic, and the boxed Integer IDs start null until set. Sys_WS_Function_Parameter
 * carries a matching Sys_WebService_Function_ID field.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_WebService_Function extends InfrastructureObject {
    private static final long serialVersionUID = -12798461279038L;
	public Integer Sys_WebService_Function_ID;	
	public Integer getSys_WebService_Function_ID() {
		return  Sys_WebService_Function_ID;
	}
	public void setSys_WebService_Function_ID(Integer value) {
		this. Sys_WebService_Function_ID = value;
	}
	
	public Integer Sys_WebService_ID;	
	public Integer getSys_WebService_ID() {
		return  Sys_WebService_ID;
	}
	public void setSys_WebService_ID(Integer value) {
		this. Sys_WebService_ID = value;
	}

	public String FunctionName;	
	public String getFunctionName() {
		return  FunctionName;
	}
	public void setFunctionName(String value) {
		this. FunctionName = value;
	}

	public String OutputType;	
	public String getOutputType() {
		return  OutputType;
	}
	public void setOutputType(String value) {
		this. OutputType = value;
	}

	/**
	 * Named Index rather than IndexNumber as in the sibling classes, with getIndex and setIndex as
	 * its accessors.
	 */
	public Integer Index;	
	public Integer getIndex() {
		return  Index;
	}
	public void setIndex(Integer value) {
		this. Index = value;
	}

	public Sys_WebService_Function() {
		this.setValueMember("Sys_WebService_Function_ID");
		this.setDiplayMember("Name");
	}
}
