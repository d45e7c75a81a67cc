/*
 * Holds one row of a data-type lookup as an int key and a name, and registers those two field
 * names, as literal strings, as the value and display members inherited from InfrastructureObject.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Data_Type extends InfrastructureObject {
	private static final long serialVersionUID = -12798461279000L;

	public int Sys_Data_Type_ID;
	
	public String Name;
	
	public Sys_Data_Type()
	{
		super();
		setValueMember("Sys_Data_Type_ID");
		setDiplayMember("Name");
	}
	
	public int getSys_Data_Type_ID() {
		return Sys_Data_Type_ID;
	}

	public void setSys_Data_Type_ID(int value) {
			Sys_Data_Type_ID = value;
	}

	public String getName() {
		return Name;
	}

	public void setName(String value) {
			Name = value;
	}

}
