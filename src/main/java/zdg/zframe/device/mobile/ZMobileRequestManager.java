/*
 * Maps 44 system table names to fixed integer positions. The no-argument constructor fills the
 * Tables array so that each slot matches the index constant of the same name. The three-argument
 * constructor chains to it first and then stores the servlet request, response and call name in
 * public fields. Callers read a name as Tables[constant], so any change to the list needs the
 * array size, the constructor slots and the constants kept in step.
 */
package zdg.zframe.device.mobile;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;

public class ZMobileRequestManager {

    /**
     * Field initializers run before this body, so the 44-slot Tables array already exists when it
     * is filled here.
     */
    public ZMobileRequestManager() {

        // Each slot holds the name of the table that the index constant of the same name reads.
        Tables[0] = "Sys_Accessibility_Level1";
        Tables[1] = "Sys_Accessibility_Level2";
        Tables[2] = "Sys_Application_Log";
        Tables[3] = "Sys_Channel";
        Tables[4] = "Sys_Channel_Element";
        Tables[5] = "Sys_Connection_Log";
        Tables[6] = "Sys_Control_Type";
        Tables[7] = "Sys_CRUD_Type";
        Tables[8] = "Sys_Data_Type";
        Tables[9] = "Sys_DataBase_Type";
        Tables[10] = "Sys_Default_Value";
        Tables[11] = "Sys_Design_Pattern";
        Tables[12] = "Sys_Dev_Query";
        Tables[13] = "Sys_Element_Relation";
        Tables[14] = "Sys_Element_Structure";
        Tables[15] = "Sys_Element_Type";
        Tables[16] = "Sys_Notification";
        Tables[17] = "Sys_Notification_Group";
        Tables[18] = "Sys_Object";
        Tables[19] = "Sys_Object_Child";
        Tables[20] = "Sys_Object_Control";
        Tables[21] = "Sys_Object_Control_Lookup";
        Tables[22] = "Sys_Object_Query";
        Tables[23] = "Sys_Object_Rule_Control";
        Tables[24] = "Sys_Object_Script";
        Tables[25] = "Sys_Object_Template";
        Tables[26] = "Sys_Process";
        Tables[27] = "Sys_Process_State";
        Tables[28] = "Sys_Process_State_UG";
        Tables[29] = "Sys_Process_Transition";
        Tables[30] = "Sys_Process_Transition_L";
        Tables[31] = "Sys_Process_Transition_LC";
        Tables[32] = "Sys_Protocol";
        Tables[33] = "Sys_Report_DataSet";
        Tables[34] = "Sys_Report_DataSet_Object";
        Tables[35] = "Sys_Structure_Relation";
        Tables[36] = "Sys_System";
        Tables[37] = "Sys_User";
        Tables[38] = "Sys_UserGroup";
        Tables[39] = "Sys_UserGroupList";
        Tables[40] = "Sys_View_Workflow_Process_log";
        Tables[41] = "Sys_WorkFlow";
        Tables[42] = "Sys_WorkflowForm";
        // Slot 43 is the last one. Adding a table means growing the array, adding a slot here and
        // adding a constant with the matching index.
        Tables[43] = "Sys_WorkflowUserGroup";

    }

    /**
     * Holds the call name given to the three-argument constructor. It stays empty when the
     * no-argument constructor is used alone.
     */
    public String Call = "";
    /**
     * Request and response stay null unless the three-argument constructor supplies them.
     */
    public HttpServletRequest MobileRequest = null;
    public HttpServletResponse MobileResponse = null;
    /**
     * The length must be at least the highest index constant plus one. A smaller array would throw
     * ArrayIndexOutOfBoundsException inside the constructor while it fills the slots.
     */
    public String[] Tables = new String[44];

    /**
     * These are instance finals rather than static ones, so reading one needs an object. Used as
     * indexes into Tables: Sys_User is 37, so Tables[Sys_User] yields "Sys_User".
     */
    public final int Sys_Accessibility_Level1 = 0;
    public final int Sys_Accessibility_Level2 = 1;
    public final int Sys_Application_Log = 2;
    public final int Sys_Channel = 3;
    public final int Sys_Channel_Element = 4;
    public final int Sys_Connection_Log = 5;
    public final int Sys_Control_Type = 6;
    public final int Sys_CRUD_Type = 7;
    public final int Sys_Data_Type = 8;
    public final int Sys_DataBase_Type = 9;
    public final int Sys_Default_Value = 10;
    public final int Sys_Design_Pattern = 11;
    public final int Sys_Dev_Query = 12;
    public final int Sys_Element_Relation = 13;
    public final int Sys_Element_Structure = 14;
    public final int Sys_Element_Type = 15;
    public final int Sys_Notification = 16;
    public final int Sys_Notification_Group = 17;
    public final int Sys_Object = 18;
    public final int Sys_Object_Child = 19;
    public final int Sys_Object_Control = 20;
    public final int Sys_Object_Control_Lookup = 21;
    public final int Sys_Object_Query = 22;
    public final int Sys_Object_Rule_Control = 23;
    public final int Sys_Object_Script = 24;
    public final int Sys_Object_Template = 25;
    public final int Sys_Process = 26;
    public final int Sys_Process_State = 27;
    public final int Sys_Process_State_UG = 28;
    public final int Sys_Process_Transition = 29;
    public final int Sys_Process_Transition_L = 30;
    public final int Sys_Process_Transition_LC = 31;
    public final int Sys_Protocol = 32;
    public final int Sys_Report_DataSet = 33;
    public final int Sys_Report_DataSet_Object = 34;
    public final int Sys_Structure_Relation = 35;
    public final int Sys_System = 36;
    public final int Sys_User = 37;
    public final int Sys_UserGroup = 38;
    public final int Sys_UserGroupList = 39;
    public final int Sys_View_Workflow_Process_log = 40;
    public final int Sys_WorkFlow = 41;
    public final int Sys_WorkflowForm = 42;
    public final int Sys_WorkflowUserGroup = 43;

    /**
     * Stores the request, response and call name. It runs the no-argument constructor first,
     * so Tables is filled on objects built this way.
     */
    public ZMobileRequestManager(HttpServletRequest request, HttpServletResponse response, String CallMethod) {
        // Java requires this() to be the first statement. That is why the table slots are filled
        // before the request fields are set.
        this();
        MobileRequest = request;
        MobileResponse = response;
        Call = CallMethod;
    }
    
    
    Metadata_DataBase_Handler CDataProvider = null;
    //data convertor for receiving data from class type
    DataConvertor<Sys_Object> CConvert =  new DataConvertor<>();

    

    public void ProcessRequest(HttpServletRequest request, HttpServletResponse response, String CallMethod) {

    }
}
