/*
 * Holds one workflow entry of a system: a name, a navigate address, a form name, an active flag, a
 * Parent_ID and an IndexNumber, each in a public field with plain accessors. The ID and the two
 * ordering fields are ints that read 0 until set. The constructor registers Sys_Workflow_ID as the
 * value member.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_WorkFlow extends InfrastructureObject {
    private static final long serialVersionUID = -12798461279039L;
	/**
	 * The field is spelled Sys_Workflow_ID while the class is Sys_WorkFlow; the constructor passes
	 * the field's spelling.
	 */
	public int Sys_Workflow_ID;	
	public int getSys_Workflow_ID() {
		return  Sys_Workflow_ID;
	}
	public void setSys_Workflow_ID(int value) {
		this. Sys_Workflow_ID = value;
	}

	public int Sys_System_ID;	
	public int getSys_System_ID() {
		return  Sys_System_ID;
	}
	public void setSys_System_ID(int value) {
		this. Sys_System_ID = value;
	}

	public String Name;	
	public String getName() {
		return  Name;
	}
	public void setName(String value) {
		this. Name = value;
	}

	public String NavigateAddress;	
	public String getNavigateAddress() {
		return  NavigateAddress;
	}
	public void setNavigateAddress(String value) {
		this. NavigateAddress = value;
	}

	public String FormName;	
	public String getFormName() {
		return  FormName;
	}
	public void setFormName(String value) {
		this. FormName = value;
	}

	/**
	 * Boxed and null until set, unlike the primitive int fields of this class.
	 */
	public Boolean Active;	
	public Boolean getActive() {
		return  Active;
	}
	public void setActive(Boolean value) {
		this. Active = value;
	}

	public int Parent_ID;	
	public int getParent_ID() {
		return  Parent_ID;
	}
	public void setParent_ID(int value) {
		this. Parent_ID = value;
	}

	public int IndexNumber;	
	public int getIndexNumber() {
		return  IndexNumber;
	}
	public void setIndexNumber(int value) {
		this. IndexNumber = value;
	}

	public Sys_WorkFlow() {
		this.setValueMember("Sys_Workflow_ID");
		this.setDiplayMember("Name");
	}
}
