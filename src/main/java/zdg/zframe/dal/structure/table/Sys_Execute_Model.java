/*
 * Holds one execute model as a boxed Integer key and a title string, exposed through public fields
 * and plain accessors.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Execute_Model extends InfrastructureObject {
	/**
	 * This is an Integer rather than an int, so a new object holds null here, and unboxing it
	 * before it is set throws NullPointerException.
	 */
	public Integer Sys_Execute_Model_ID;
	
	public String Execute_Model_Title;
	
	public Sys_Execute_Model()
	{
		super();
		setValueMember("Sys_Execute_Model_ID");
		setDiplayMember("Name");
	}
	
	public Integer getSys_Execute_Model_ID() {
		return Sys_Execute_Model_ID;
	}

	public void setSys_Execute_Model_ID(Integer value) {
			Sys_Execute_Model_ID = value;
	}

	public String getExecute_Model_Title() {
		return Execute_Model_Title;
	}

	public void setExecute_Model_Title(String value) {
			Execute_Model_Title = value;
	}

}
