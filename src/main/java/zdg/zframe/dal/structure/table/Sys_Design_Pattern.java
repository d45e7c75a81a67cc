/*
 * Holds one row of a design-pattern lookup as an int key and a name, and registers them as value
 * and display members.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Design_Pattern extends InfrastructureObject {
	private static final long serialVersionUID = -12798461279002L;

	/**
	 * This is a primitive int, so a new object reports key 0 until it is set.
	 */
	public int Sys_Design_Pattern_ID;
	
	public String Name;
	
	public Sys_Design_Pattern()
	{
		super();
		setValueMember("Sys_Design_Pattern_ID");
		setDiplayMember("Name");
	}
	
	public int getSys_Design_Pattern_ID() {
		return Sys_Design_Pattern_ID;
	}

	public void setSys_Design_Pattern_ID(int value) {
			Sys_Design_Pattern_ID = value;
	}

	public String getName() {
		return Name;
	}

	public void setName(String value) {
			Name = value;
	}

}
