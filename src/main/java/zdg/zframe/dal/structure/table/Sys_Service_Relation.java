/*
 * Records one relation between an object service, a web service function parameter and an object
 * control, together with a ProcessFunction name string. The three references are boxed Integers,
 * so any of them can be left null. The relation's own ID is a primitive long that reads 0 until
 * set. Accessors only copy values in and out of the public fields.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Service_Relation extends InfrastructureObject {
    private static final long serialVersionUID = -12798461279030L;
	public long Sys_Service_Relation_ID;	
	public long getSys_Service_Relation_ID() {
		return  Sys_Service_Relation_ID;
	}
	public void setSys_Service_Relation_ID(long value) {
		this. Sys_Service_Relation_ID = value;
	}

	public Integer Sys_Object_Service_ID;	
	public Integer getSys_Object_Service_ID() {
		return  Sys_Object_Service_ID;
	}
	public void setSys_Object_Service_ID(Integer value) {
		this. Sys_Object_Service_ID = value;
	}

	public Integer Sys_WS_Function_Parameter_ID;	
	public Integer getSys_WS_Function_Parameter_ID() {
		return  Sys_WS_Function_Parameter_ID;
	}
	public void setSys_WS_Function_Parameter_ID(Integer value) {
		this. Sys_WS_Function_Parameter_ID = value;
	}

	public Integer Sys_Object_Control_ID;	
	public Integer getSys_Object_Control_ID() {
		return  Sys_Object_Control_ID;
	}
	public void setSys_Object_Control_ID(Integer value) {
		this. Sys_Object_Control_ID = value;
	}

	/**
	 * Kept as a plain string; nothing here resolves or invokes the named function.
	 */
	public String ProcessFunction;	
	public String getProcessFunction() {
		return  ProcessFunction;
	}
	public void setProcessFunction(String value) {
		this. ProcessFunction = value;
	}

	public Sys_Service_Relation() {
		this.setValueMember("Sys_Service_Relation_ID");
		this.setDiplayMember("Name");
	}
}
