/*
 * Holds one rule row for an object record: a name, a column name, an operator and a value to
 * compare, plus a control ID, a property name and a value to set, with a sort order, an active
 * marker and a parent ID. Unlike the sibling table classes in this package, its ID and sort fields
 * are long and Active is a String, while Parent_ID stays int. Each accessor reads or writes the
 * public field of the same name, and the constructor registers the key and display member names
 * with the base class.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Object_Rule extends InfrastructureObject {
	private static final long serialVersionUID = -12798461279014L;

	public Sys_Object_Rule() {
		this.setValueMember("Sys_Object_Rule_ID");
		this.setDiplayMember("Name");

	}

	/**
	 * Returns a long; an int ID from the other table classes widens into it without loss, but
	 * narrowing this value back to int can truncate.
	 */
	public long getSys_Object_Rule_ID()

	{

		return Sys_Object_Rule_ID;

	}

	public void setSys_Object_Rule_ID(long value)

	{

		Sys_Object_Rule_ID = value;

	}

	public long getSys_Object_ID()

	{

		return Sys_Object_ID;

	}

	public void setSys_Object_ID(long value)

	{

		Sys_Object_ID = value;

	}

	public String getRule_Name()

	{

		return Rule_Name;

	}

	public void setRule_Name(String value)

	{

		Rule_Name = value;

	}

	public String getColumns_Name()

	{

		return Columns_Name;

	}

	public void setColumns_Name(String value)

	{

		Columns_Name = value;

	}

	public String getOperator()

	{

		return Operator;

	}

	public void setOperator(String value)

	{

		Operator = value;

	}

	public String getValue()

	{

		return Value;

	}

	public void setValue(String value)

	{

		Value = value;

	}

	public long getSys_Object_Control_ID()

	{

		return Sys_Object_Control_ID;

	}

	public void setSys_Object_Control_ID(long value)

	{

		Sys_Object_Control_ID = value;

	}

	public String getProperty_Name()

	{

		return Property_Name;

	}

	public void setProperty_Name(String value)

	{

		Property_Name = value;

	}

	public String getSetValue()

	{

		return SetValue;

	}

	public void setSetValue(String value)

	{

		SetValue = value;

	}

	public long getSort_Order()

	{

		return Sort_Order;

	}

	public void setSort_Order(long value)

	{

		Sort_Order = value;

	}

	/**
	 * Active is text here, not a Boolean, so callers compare its content rather than test a flag,
	 * and it is null until set.
	 */
	public String getActive()

	{

		return Active;

	}

	public void setActive(String value)

	{

		Active = value;

	}

	public int getParent_ID()

	{

		return Parent_ID;

	}

	public void setParent_ID(int value)

	{

		Parent_ID = value;

	}

	/**
	 * The ints and longs default to 0 and the Strings to null.
	 */
	public long Sys_Object_Rule_ID;
	public long Sys_Object_ID;
	public String Rule_Name;
	public String Columns_Name;
	public String Operator;
	public String Value;
	public long Sys_Object_Control_ID;
	public String Property_Name;
	public String SetValue;
	public long Sort_Order;
	public String Active;
	public int Parent_ID;
}
