/*
 * Holds one dictionary object type as an int key and a name; Sys_Dic carries a field of the same
 * key name.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Dic_Object_Type extends InfrastructureObject {
	private static final long serialVersionUID = -12798461279005L;

	/**
	 * This is a primitive int, so it starts at 0.
	 */
	public int Sys_Dic_Object_Type_ID;
	
	public String Name;
	
	public Sys_Dic_Object_Type()
	{
		super();
		setValueMember("Sys_Dic_Object_Type_ID");
		setDiplayMember("Name");
	}
	
	public int getSys_Dic_Object_Type_ID() {
		return Sys_Dic_Object_Type_ID;
	}

	public void setSys_Dic_Object_Type_ID(int value) {
			Sys_Dic_Object_Type_ID = value;
	}

	public String getName() {
		return Name;
	}

	public void setName(String value) {
			Name = value;
	}

}
