/*
 * Holds one stored query entry as an int key, a code, a name and a value text. Each getter or
 * setter reads or writes the same public field directly, and the key and Name are registered as
 * value and display members.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Dev_Query extends InfrastructureObject {
	private static final long serialVersionUID = -12798461279003L;

	public int Sys_Dev_Query_ID;
	
	public String Query_Code;
	
	public String Name;
	
	/**
	 * The text is only held here; nothing in this class runs it or checks it.
	 */
	public String Value;
	
	public Sys_Dev_Query()
	{
		super();
		setValueMember("Sys_Dev_Query_ID");
		setDiplayMember("Name");
	}
	
	public int getSys_Dev_Query_ID() {
		return Sys_Dev_Query_ID;
	}

	public void setSys_Dev_Query_ID(int value) {
			Sys_Dev_Query_ID = value;
	}

	public String getQuery_Code() {
		return Query_Code;
	}

	public void setQuery_Code(String value) {
			Query_Code = value;
	}

	public String getName() {
		return Name;
	}

	public void setName(String value) {
			Name = value;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
			Value = value;
	}

}
