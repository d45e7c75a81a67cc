/*
 * Holds one language as an int key, a name, a caption, a tag string and two int settings, LTR and
 * Active. Sys_Dic carries the same Sys_Language_ID key name.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Language extends InfrastructureObject {
	private static final long serialVersionUID = -12798461279006L;

	public int Sys_Language_ID;
	
	public String Name;
	
	public String Caption;
	
	/**
	 * LTR and Active are ints rather than booleans; a new object reads 0, and the setters accept
	 * any int.
	 */
	public int LTR;
	
	public int Active;
	
	/**
	 * This is free text; nothing here checks its format.
	 */
	public String Tag;
	
	public Sys_Language()
	{
		super();
		setValueMember("Sys_Language_ID");
		setDiplayMember("Name");
	}
	
	public int getSys_Language_ID() {
		return Sys_Language_ID;
	}

	public void setSys_Language_ID(int value) {
			Sys_Language_ID = value;
	}

	public String getName() {
		return Name;
	}

	public void setName(String value) {
			Name = value;
	}

	public String getCaption() {
		return Caption;
	}

	public void setCaption(String value) {
			Caption = value;
	}

	public int getLTR() {
		return LTR;
	}

	public void setLTR(int value) {
			LTR = value;
	}

	public int getActive() {
		return Active;
	}

	public void setActive(int value) {
			Active = value;
	}

	public String getTag() {
		return Tag;
	}

	public void setTag(String value) {
			Tag = value;
	}

}
