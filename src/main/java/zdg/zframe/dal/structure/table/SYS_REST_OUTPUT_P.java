/*
 * Holds one output parameter entry in public fields with getters and setters, and registers
 * SYS_REST_OUTPUT_P_ID as its value member when constructed.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class SYS_REST_OUTPUT_P extends InfrastructureObject {

	public long SYS_REST_OUTPUT_P_ID; 
	/**
	 * Both link IDs default to 0 until set, and nothing here checks that they agree with each
	 * other.
	 */
	public long SYS_REST_OUTPUT_ID; 
	public long SYS_REST_FUNCTION_ID; 
	public String PARAM_NAME; 
	public SYS_REST_OUTPUT_P(){
		setValueMember( "SYS_REST_OUTPUT_P_ID");
		setDiplayMember( "Name");
	}

	public long getSYS_REST_OUTPUT_P_ID() {
		return SYS_REST_OUTPUT_P_ID;
	}

	public void setSYS_REST_OUTPUT_P_ID(long sYS_REST_OUTPUT_P_ID) {
		 SYS_REST_OUTPUT_P_ID = sYS_REST_OUTPUT_P_ID;
	}

	public long getSYS_REST_OUTPUT_ID() {
		return SYS_REST_OUTPUT_ID;
	}

	public void setSYS_REST_OUTPUT_ID(long sYS_REST_OUTPUT_ID) {
		 SYS_REST_OUTPUT_ID = sYS_REST_OUTPUT_ID;
	}

	public long getSYS_REST_FUNCTION_ID() {
		return SYS_REST_FUNCTION_ID;
	}

	public void setSYS_REST_FUNCTION_ID(long sYS_REST_FUNCTION_ID) {
		 SYS_REST_FUNCTION_ID = sYS_REST_FUNCTION_ID;
	}

	public String getPARAM_NAME() {
		return PARAM_NAME;
	}

	public void setPARAM_NAME(String pARAM_NAME) {
		 PARAM_NAME = pARAM_NAME;
	}

}
