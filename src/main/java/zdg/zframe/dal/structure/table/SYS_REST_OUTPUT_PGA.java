/*
 * Holds one PGA entry tying SYS_REST_OUTPUT_P_ID and SYS_USER_GROUP_ID values together, with
 * public fields, getters and setters, and registers its own ID field name as the value member in
 * the constructor.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class SYS_REST_OUTPUT_PGA extends InfrastructureObject {

	public long SYS_REST_OUTPUT_PGA_ID; 
	public long SYS_REST_OUTPUT_P_ID; 
	public long SYS_USER_GROUP_ID; 
	/**
	 * The only field given an initializer, so getPARAM_NAME on a new object returns a non-null
	 * string until null is stored through the setter or the public field.
	 */
	public String PARAM_NAME="";
	
	public String getPARAM_NAME() {
		return PARAM_NAME;
	}

	public void setPARAM_NAME(String pARAM_NAME) {
		 PARAM_NAME = pARAM_NAME;
	}
	public SYS_REST_OUTPUT_PGA(){
		setValueMember( "SYS_REST_OUTPUT_PGA_ID");
		setDiplayMember( "Name");
	}

	public long getSYS_REST_OUTPUT_PGA_ID() {
		return SYS_REST_OUTPUT_PGA_ID;
	}

	public void setSYS_REST_OUTPUT_PGA_ID(long sYS_REST_OUTPUT_PGA_ID) {
		 SYS_REST_OUTPUT_PGA_ID = sYS_REST_OUTPUT_PGA_ID;
	}

	public long getSYS_REST_OUTPUT_P_ID() {
		return SYS_REST_OUTPUT_P_ID;
	}

	public void setSYS_REST_OUTPUT_P_ID(long sYS_REST_OUTPUT_P_ID) {
		 SYS_REST_OUTPUT_P_ID = sYS_REST_OUTPUT_P_ID;
	}

	public long getSYS_USER_GROUP_ID() {
		return SYS_USER_GROUP_ID;
	}

	public void setSYS_USER_GROUP_ID(long sYS_USER_GROUP_ID) {
		 SYS_USER_GROUP_ID = sYS_USER_GROUP_ID;
	}
}
