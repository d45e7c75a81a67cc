/*
 * Links one control, by Sys_Object_Control_ID, to a child control, by Child_Sys_Object_Control_ID,
 * together with a Query string; each column is a public field with a get/set pair, and the
 * constructor registers the key and display member names with the base class.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Object_Control_Lookup extends InfrastructureObject {
	private static final long serialVersionUID = -12798461279012L;

	public Sys_Object_Control_Lookup() {
		this.setValueMember("Sys_Object_Control_Lookup_ID");
		this.setDiplayMember("Name");

	}

	public int getSys_Object_Control_Lookup_ID()

	{

		return Sys_Object_Control_Lookup_ID;

	}

	public void setSys_Object_Control_Lookup_ID(int value)

	{

		Sys_Object_Control_Lookup_ID = value;

	}

	public int getSys_Object_Control_ID()

	{

		return Sys_Object_Control_ID;

	}

	public void setSys_Object_Control_ID(int value)

	{

		Sys_Object_Control_ID = value;

	}

	public int getChild_Sys_Object_Control_ID()

	{

		return Child_Sys_Object_Control_ID;

	}

	public void setChild_Sys_Object_Control_ID(int value)

	{

		Child_Sys_Object_Control_ID = value;

	}

	public String getQuery()

	{

		return Query;

	}

	public void setQuery(String value)

	{

		Query = value;

	}

	/**
	 * The ints default to 0 and Query to null until set.
	 */
	public int Sys_Object_Control_Lookup_ID;
	public int Sys_Object_Control_ID;
	public int Child_Sys_Object_Control_ID;
	public String Query;

}
