/*
 * Holds one REST output entry in public fields with matching getters and setters, and registers
 * its ID field name as the value member in the constructor. Every field is a plain value with no
 * validation, so a new object starts with 0 in each long and null in each string.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class SYS_REST_OUTPUT extends InfrastructureObject {

	public long SYS_REST_OUTPUT_ID; 
	public long SYS_REST_FUNCTION_ID; 
	/**
	 * A plain long, so an entry with no parent set reads as 0 rather than null.
	 */
	public long PARENT_ID; 
	public String SCHEMA_NAME; 
	/**
	 * The query text is stored exactly as given, with no parsing or escaping here.
	 */
	public String QUERY; 
	public long SORTORDER; 
	/**
	 * IS_ACTIVE, CHECK_ACCESS and CAN_ROLLBACK are longs rather than booleans, so any long is
	 * accepted and callers decide which values count as on.
	 */
	public long IS_ACTIVE; 
	public long CHECK_ACCESS; 
	public long CAN_ROLLBACK; 
	public SYS_REST_OUTPUT(){
		setValueMember( "SYS_REST_OUTPUT_ID");
		setDiplayMember( "Name");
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

	public long getPARENT_ID() {
		return PARENT_ID;
	}

	public void setPARENT_ID(long pARENT_ID) {
		 PARENT_ID = pARENT_ID;
	}

	public String getSCHEMA_NAME() {
		return SCHEMA_NAME;
	}

	public void setSCHEMA_NAME(String sCHEMA_NAME) {
		 SCHEMA_NAME = sCHEMA_NAME;
	}

	public String getQUERY() {
		return QUERY;
	}

	public void setQUERY(String qUERY) {
		 QUERY = qUERY;
	}

	public long getSORTORDER() {
		return SORTORDER;
	}

	public void setSORTORDER(long sORTORDER) {
		 SORTORDER = sORTORDER;
	}

	public long getIS_ACTIVE() {
		return IS_ACTIVE;
	}

	public void setIS_ACTIVE(long iS_ACTIVE) {
		 IS_ACTIVE = iS_ACTIVE;
	}

	public long getCHECK_ACCESS() {
		return CHECK_ACCESS;
	}

	public void setCHECK_ACCESS(long cHECK_ACCESS) {
		 CHECK_ACCESS = cHECK_ACCESS;
	}

	public long getCAN_ROLLBACK() {
		return CAN_ROLLBACK;
	}

	public void setCAN_ROLLBACK(long cAN_ROLLBACK) {
		 CAN_ROLLBACK = cAN_ROLLBACK;
	}

}
