/*
 * Holds one parameter row of a REST function as a plain data object. Each column is a public field
 * with a matching getter and setter. The constructor passes the ID column name as the value member
 * and "Name" as the display member to the InfrastructureObject base. Boxed Integer columns start
 * as null, while NotNull, DataType and the two object-value fields start with set defaults.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_REST_Function_Param extends InfrastructureObject {
    private static final long serialVersionUID = -12798461279026L;
	public Integer Sys_REST_Function_Param_ID;	
	public Integer getSys_REST_Function_Param_ID() {
		return  Sys_REST_Function_Param_ID;
	}
	public void setSys_REST_Function_Param_ID(Integer value) {
		this. Sys_REST_Function_Param_ID = value;
	}

	public Integer Sys_REST_Function_ID;	
	public Integer getSys_REST_Function_ID() {
		return  Sys_REST_Function_ID;
	}
	public void setSys_REST_Function_ID(Integer value) {
		this. Sys_REST_Function_ID = value;
	}

	public Integer IndexNumber;	
	public Integer getIndexNumber() {
		return  IndexNumber;
	}
	public void setIndexNumber(Integer value) {
		this. IndexNumber = value;
	}

	public String ParamName;	
	public String getParamName() {
		return  ParamName;
	}
	public void setParamName(String value) {
		this. ParamName = value;
	}

	public Sys_REST_Function_Param() {
		this.setValueMember("Sys_REST_Function_Param_ID");
		this.setDiplayMember("Name");
	}
	
	/**
	 * Defaults to 0 rather than null, unlike the other Integer fields, so unboxing getNotNull()
	 * cannot throw before a value is set.
	 */
	public Integer NotNull=0; 
	public void setNotNull(Integer value) {
		this. NotNull = value;
	}

	public Integer getNotNull() {
		return  NotNull;
	} 
	
	public String DataType = "";
	public void setDataType(String value) {
		this. DataType = value;
	}

	public String getDataType() {
		return  DataType;
	} 
	
	/**
	 * ObjectValue and DoubleObjectValue have no getter or setter, so code that fills or reads them
	 * must use the fields directly; they start as an empty string and 0.
	 */
	public String ObjectValue = "";
	public double DoubleObjectValue = 0;
}
