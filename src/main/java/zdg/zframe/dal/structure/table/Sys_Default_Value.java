/*
 * Holds one row of a default-value lookup as an int key and a name, each reachable through a
 * public field or a getter and setter that assign without any check.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Default_Value extends InfrastructureObject {
	private static final long serialVersionUID = -12798461279001L;

	public int Sys_Default_Value_ID;
	
	public String Name;
	
	public Sys_Default_Value()
	{
		// These are literal field names, so renaming a field leaves the strings unchanged.
		super();
		setValueMember("Sys_Default_Value_ID");
		setDiplayMember("Name");
	}
	
	public int getSys_Default_Value_ID() {
		return Sys_Default_Value_ID;
	}

	public void setSys_Default_Value_ID(int value) {
			Sys_Default_Value_ID = value;
	}

	public String getName() {
		return Name;
	}

	public void setName(String value) {
			Name = value;
	}

}
