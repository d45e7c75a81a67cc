/*
 * Describes a parent-to-child link between two object records, identified by Parent_Sys_Object_ID
 * and Child_Sys_Object_ID, with its own name, caption, data source, key name and flags. Every
 * column is a public field with a plain get/set pair over it. The constructor only registers the
 * key and display member names with the base class.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Object_Child extends InfrastructureObject {
	private static final long serialVersionUID = -12798461279010L;

	public Sys_Object_Child() {
		this.setValueMember("Sys_Object_Child_ID");
		this.setDiplayMember("Name");

	}

	public int getSys_Object_Child_ID()

	{

		return Sys_Object_Child_ID;

	}

	public void setSys_Object_Child_ID(int value)

	{

		Sys_Object_Child_ID = value;

	}

	public int getParent_Sys_Object_ID()

	{

		return Parent_Sys_Object_ID;

	}

	public void setParent_Sys_Object_ID(int value)

	{

		Parent_Sys_Object_ID = value;

	}

	public int getChild_Sys_Object_ID()

	{

		return Child_Sys_Object_ID;

	}

	public void setChild_Sys_Object_ID(int value)

	{

		Child_Sys_Object_ID = value;

	}

	public String getName()

	{

		return Name;

	}

	public void setName(String value)

	{

		Name = value;

	}

	public String getChild_Data_Sourse()

	{

		return Child_Data_Sourse;

	}

	public void setChild_Data_Sourse(String value)

	{

		Child_Data_Sourse = value;

	}

	public String getCaption()

	{

		return Caption;

	}

	public void setCaption(String value)

	{

		Caption = value;

	}

	public Boolean getActive()

	{

		return Active;

	}

	public void setActive(Boolean value)

	{

		Active = value;

	}

	public String getKeyName()

	{

		return KeyName;

	}

	public void setKeyName(String value)

	{

		KeyName = value;

	}

	/**
	 * This is a boxed Boolean like Active, so it is null until set, and callers that unbox it must
	 * handle the unset case.
	 */
	public Boolean getIS_SINGLE_RECORD()

	{

		return IS_SINGLE_RECORD;

	}

	public void setIS_SINGLE_RECORD(Boolean value)

	{

		IS_SINGLE_RECORD = value;

	}

	/**
	 * Fields keep Java defaults until assigned: 0 for the ints, and null for Strings and Booleans.
	 */
	public int Sys_Object_Child_ID;
	public int Parent_Sys_Object_ID;
	public int Child_Sys_Object_ID;
	public String Name;
	public String Child_Data_Sourse;
	public String Caption;
	public Boolean Active;
	public String KeyName;
	public Boolean IS_SINGLE_RECORD;
}
