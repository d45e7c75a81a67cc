/*
 * Holds one query-parameter entry for an output in public fields with getters and setters, and
 * registers SYS_REST_OUTPUT_QP_ID as the value member when constructed. The strings start as null
 * and the ints and longs as 0.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class SYS_REST_OUTPUT_QP extends InfrastructureObject {

	public long SYS_REST_OUTPUT_QP_ID; 
	public long SYS_REST_OUTPUT_ID; 
	public String PARAMETER_NAME; 
	/**
	 * An int type code with no range check here; it reads as 0 until set.
	 */
	public int PARAMETER_TYPE_ID; 
	/**
	 * Stored as given; the class never resolves or interprets the referenced value.
	 */
	public String REF_PARAMETER_VALUE; 
	public SYS_REST_OUTPUT_QP(){
		setValueMember( "SYS_REST_OUTPUT_QP_ID");
		setDiplayMember( "Name");
	}

	public long getSYS_REST_OUTPUT_QP_ID() {
		return SYS_REST_OUTPUT_QP_ID;
	}

	public void setSYS_REST_OUTPUT_QP_ID(long sYS_REST_OUTPUT_QP_ID) {
		 SYS_REST_OUTPUT_QP_ID = sYS_REST_OUTPUT_QP_ID;
	}

	public long getSYS_REST_OUTPUT_ID() {
		return SYS_REST_OUTPUT_ID;
	}

	public void setSYS_REST_OUTPUT_ID(long sYS_REST_OUTPUT_ID) {
		 SYS_REST_OUTPUT_ID = sYS_REST_OUTPUT_ID;
	}

	public String getPARAMETER_NAME() {
		return PARAMETER_NAME;
	}

	public void setPARAMETER_NAME(String pARAMETER_NAME) {
		 PARAMETER_NAME = pARAMETER_NAME;
	}

	public int getPARAMETER_TYPE_ID() {
		return PARAMETER_TYPE_ID;
	}

	public void setPARAMETER_TYPE_ID(int pARAMETER_TYPE_ID) {
		 PARAMETER_TYPE_ID = pARAMETER_TYPE_ID;
	}

	public String getREF_PARAMETER_VALUE() {
		return REF_PARAMETER_VALUE;
	}

	public void setREF_PARAMETER_VALUE(String rEF_PARAMETER_VALUE) {
		 REF_PARAMETER_VALUE = rEF_PARAMETER_VALUE;
	}

}
