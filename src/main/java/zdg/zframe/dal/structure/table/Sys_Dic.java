/*
 * Holds one dictionary text entry under a long key, tying Text to a language id and a dictionary
 * object type id. Those ids use the key names of Sys_Language and Sys_Dic_Object_Type, and since
 * every field except Text is a primitive, unset numbers read as 0.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Dic extends InfrastructureObject {
	private static final long serialVersionUID = -12798461279004L;

	public long Sys_Dic_ID;
	
	public int Sys_Language_ID;
	
	public int Sys_Dic_Object_Type_ID;
	
	/**
	 * This is a long like the entry's own key, while the language and object type ids are ints.
	 */
	public long Sys_ID;
	
	public String Text;
	
	/**
	 * It is stored as an int, not a boolean, and the setter enforces no range.
	 */
	public int Manual;
	
	public Sys_Dic()
	{
		super();
		setValueMember("Sys_Dic_ID");
		setDiplayMember("Name");
	}
	
	public long getSys_Dic_ID() {
		return Sys_Dic_ID;
	}

	public void setSys_Dic_ID(long value) {
			Sys_Dic_ID = value;
	}

	public int getSys_Language_ID() {
		return Sys_Language_ID;
	}

	public void setSys_Language_ID(int value) {
			Sys_Language_ID = value;
	}

	public int getSys_Dic_Object_Type_ID() {
		return Sys_Dic_Object_Type_ID;
	}

	public void setSys_Dic_Object_Type_ID(int value) {
			Sys_Dic_Object_Type_ID = value;
	}

	public long getSys_ID() {
		return Sys_ID;
	}

	public void setSys_ID(long value) {
			Sys_ID = value;
	}

	public String getText() {
		return Text;
	}

	public void setText(String value) {
			Text = value;
	}

	public int getManual() {
		return Manual;
	}

	public void setManual(int value) {
			Manual = value;
	}

}
