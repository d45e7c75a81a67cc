/*
 * Holds one query attached to an object record: the owning object ID, a CRUD type ID, the query
 * text and its index, messages for before execution, success and error, and a cache key. Four more
 * int settings, for the execution model and the record-id, message-id and message-text indexes,
 * sit next to their accessors with explicit zero initializers. Every accessor reads or writes the
 * public field of the same name, and the constructor registers the key and display member names
 * with the base class.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Object_Query extends InfrastructureObject {
	private static final long serialVersionUID = -12798461279013L;

	public Sys_Object_Query() {
		this.setValueMember("Sys_Object_Query_ID");
		this.setDiplayMember("Name");

	}

	public int getSys_Object_Query_ID()

	{

		return Sys_Object_Query_ID;

	}

	public void setSys_Object_Query_ID(int value)

	{

		Sys_Object_Query_ID = value;

	}

	public int getSys_Object_ID()

	{

		return Sys_Object_ID;

	}

	public void setSys_Object_ID(int value)

	{

		Sys_Object_ID = value;

	}

	public int getSys_CRUD_Type_ID()

	{

		return Sys_CRUD_Type_ID;

	}

	public void setSys_CRUD_Type_ID(int value)

	{

		Sys_CRUD_Type_ID = value;

	}

	public String getQuery()

	{

		return Query;

	}

	public void setQuery(String value)

	{

		Query = value;

	}

	public int getQueryIndex()

	{

		return QueryIndex;

	}

	public void setQueryIndex(int value)

	{

		QueryIndex = value;

	}

	public String getExecuteMessage()

	{

		return ExecuteMessage;

	}

	public void setExecuteMessage(String value)

	{

		ExecuteMessage = value;

	}

	public String getExecuteErrorMessage()

	{

		return ExecuteErrorMessage;

	}

	public void setExecuteErrorMessage(String value)

	{

		ExecuteErrorMessage = value;

	}

	public String getBeforExecuteMessage()

	{

		return BeforExecuteMessage;

	}

	public void setBeforExecuteMessage(String value)

	{

		BeforExecuteMessage = value;

	}

	public String getCacheKey()

	{

		return CacheKey;

	}

	public void setCacheKey(String value)

	{

		CacheKey = value;

	}

	/**
	 * Explicitly 0, which is also the default an int field gets, so a caller reading it before any
	 * set sees 0.
	 */
	public int SYS_EXECUTE_MODEL_ID = 0;

	public int getSYS_EXECUTE_MODEL_ID()

	{

		return SYS_EXECUTE_MODEL_ID;

	}

	public void setSYS_EXECUTE_MODEL_ID(int value)

	{

		SYS_EXECUTE_MODEL_ID = value;

	}

	/**
	 * This index and the two message indexes below all start at 0, so unless set all three hold
	 * the same value.
	 */
	public int RECORD_ID_INDEX = 0;

	public int getRECORD_ID_INDEX()

	{

		return RECORD_ID_INDEX;

	}

	public void setRECORD_ID_INDEX(int value)

	{

		RECORD_ID_INDEX = value;

	}

	public int MESSAGE_ID_INDEX = 0;

	public int getMESSAGE_ID_INDEX()

	{

		return MESSAGE_ID_INDEX;

	}

	public void setMESSAGE_ID_INDEX(int value)

	{

		MESSAGE_ID_INDEX = value;

	}

	public int MESSAGE_TEXT_INDEX = 0;

	public int getMESSAGE_TEXT_INDEX()

	{

		return MESSAGE_TEXT_INDEX;

	}

	public void setMESSAGE_TEXT_INDEX(int value)

	{

		MESSAGE_TEXT_INDEX = value;

	}

	/**
	 * Fields without initializers take Java defaults: 0 for ints and null for Strings.
	 */
	public int Sys_Object_Query_ID;
	public int Sys_Object_ID;
	public int Sys_CRUD_Type_ID;
	public String Query;
	public int QueryIndex;
	public String ExecuteMessage;
	public String ExecuteErrorMessage;
	public String BeforExecuteMessage;
	public String CacheKey;
}
