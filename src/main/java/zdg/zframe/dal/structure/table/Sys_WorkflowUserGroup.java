/*
 * Holds one row linking a workflow ID to a user-group ID under its own row ID, as three public int
 * fields, each with a getter and setter. The constructor tells the base class which member serves
 * as the value and which as the display text.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_WorkflowUserGroup  extends InfrastructureObject{
    
    
    private static final long serialVersionUID = -12798461279041L;

    public Sys_WorkflowUserGroup() {      
        // Registers the row ID column as the value member and "Name" as the display member; the
        // base class keeps both names for later use.
        setValueMember("Sys_WorkflowUserGroup_ID");
        setDiplayMember("Name");
    }

    
    
    public int Sys_WorkflowUserGroup_ID;
    public int getSys_WorkflowUserGroup_ID() {
        return Sys_WorkflowUserGroup_ID;
    }
    public void setSys_WorkflowUserGroup_ID(int value) {
        Sys_WorkflowUserGroup_ID = value;
    }
    
    public int Sys_Workflow_ID;
    public int getSys_Workflow_ID() {
        return Sys_Workflow_ID;
    }
    public void setSys_Workflow_ID(int value) {
        Sys_Workflow_ID = value;
    }

    public int Sys_UserGroup_ID;
    public int getSys_UserGroup_ID() {
        return Sys_UserGroup_ID;
    }
    public void setSys_UserGroup_ID(int value) {
        Sys_UserGroup_ID = value;
    }
    
}
