/*
 * Places one object form inside a workflow by linking Sys_Workflow_ID to Sys_Object_ID. It also
 * holds an IndexNumber for ordering, a ShowButton flag, a PanelID string and an Active flag. ID
 * and index columns are primitive ints that read 0 until set, while both flags are boxed Booleans
 * that stay null. The constructor gives Sys_WorkflowForm_ID to the base class as the value member.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_WorkflowForm extends InfrastructureObject {
    private static final long serialVersionUID = -12798461279040L;
	public int Sys_WorkflowForm_ID;	
	public int getSys_WorkflowForm_ID() {
		return  Sys_WorkflowForm_ID;
	}
	public void setSys_WorkflowForm_ID(int value) {
		this. Sys_WorkflowForm_ID = value;
	}

	public int Sys_Workflow_ID;	
	public int getSys_Workflow_ID() {
		return  Sys_Workflow_ID;
	}
	public void setSys_Workflow_ID(int value) {
		this. Sys_Workflow_ID = value;
	}

	public int Sys_Object_ID;	
	public int getSys_Object_ID() {
		return  Sys_Object_ID;
	}
	public void setSys_Object_ID(int value) {
		this. Sys_Object_ID = value;
	}

	public int IndexNumber;	
	public int getIndexNumber() {
		return  IndexNumber;
	}
	public void setIndexNumber(int value) {
		this. IndexNumber = value;
	}

	/**
	 * ShowButton and Active are both null on a new object, so unboxing either in a condition
	 * throws NullPointerException before its setter runs.
	 */
	public Boolean ShowButton;	
	public Boolean getShowButton() {
		return  ShowButton;
	}
	public void setShowButton(Boolean value) {
		this. ShowButton = value;
	}

	/**
	 * A string rather than a numeric ID, so any text is accepted without conversion.
	 */
	public String PanelID;	
	public String getPanelID() {
		return  PanelID;
	}
	public void setPanelID(String value) {
		this. PanelID = value;
	}

	public Boolean Active;	
	public Boolean getActive() {
		return  Active;
	}
	public void setActive(Boolean value) {
		this. Active = value;
	}

	public Sys_WorkflowForm() {
		this.setValueMember("Sys_WorkflowForm_ID");
		this.setDiplayMember("Name");
	}
}
