/*
 * Builds the HTML navigation menu of workflows, forms and process states that one user may see,
 * rendered through the TreeView control. A caller constructs the object with the request, which
 * loads every Sys_Object row and reads the language from the token, then calls
 * loadWorkFlowListInTreeView; it renders one system, or one accordion panel per active system.
 * loadSystemWorkFlow queries the user's workflows for a system into WorkFlowList and hangs the
 * top-level ones under a root node. It then recurses through addChildWorkFlowToWorkFlowList and
 * addChildFormToWorkFlowList to attach nested workflows, permitted forms and, via addStateForm,
 * process states. The helpers read the shared fields WorkFlowList, LoginUser_UserId and
 * Language_ID, so they depend on a load method having set them first.
 */
package zdg.zframe.facade;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Process_State;
import zdg.zframe.dal.structure.table.Sys_System;
import zdg.zframe.dal.structure.table.Sys_WorkFlow;
import zdg.zframe.dal.structure.table.Sys_WorkflowForm;
import zdg.zframe.engine_interface_rule.Engine_Form_Access_Rule;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.multilingual.LanguageDictionary;
import zdg.zframe.presentation_layer.UIFromFactory;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.presentation_layer.web.web_control.TreeNode;
import zdg.zframe.presentation_layer.web.web_control.TreeView;
import zdg.zframe.webtoken.TokenManager;

public class TreeViewManagement {

    /**
     * Holds the raw result of the latest workflow query; each loadSystemWorkFlow call replaces it.
     */
    private DataTable TableWorkFlowList = null;
    private DataTable TableSystemList = null;
    /**
     * All Sys_Object rows, read once per instance in the constructor; SYS_OBJECT_LIST is the typed
     * form used for the list-form tag lookup.
     */
    private DataTable Sys_Object = null;
 
    private ZWebPage CBpmWebPage = null;
    private Metadata_DataBase_Handler CDataProvider = null;
    /**
     * The current system's workflows for the user, shared by loadSystemWorkFlow and the recursive
     * helpers; child workflows are looked up only inside this list, so the tree never shows a
     * workflow the user's query did not return.
     */
    private ArrayList<Sys_WorkFlow>WorkFlowList =null ;
    private ArrayList<Sys_Object> SYS_OBJECT_LIST = null;
     
    /**
     * Set by both load methods and read by the access and state queries in the helpers.
     */
    private int LoginUser_UserId = 0;
    /**
     * Dictionary language passed to every caption lookup; 0 when the token gives no usable value.
     */
    private int Language_ID = 0;
   
     
    /**
     * Prepares per-request state: the Sys_Object cache, the web page used by every TreeNode, and
     * the language; a ServletException or IOException here is swallowed and leaves the later
     * fields at their defaults.
     */
    public TreeViewManagement(HttpServletRequest request, HttpServletResponse response) {
        TableWorkFlowList = null;
    
        try {
            CDataProvider = new Metadata_DataBase_Handler();
            SYS_OBJECT_LIST = new ArrayList<>();
            Sys_Object = CDataProvider.executeDataTableWithoutLog(" Select * from Sys_Object ");
            DataConvertor<Sys_Object> Convert = new DataConvertor<>();
            SYS_OBJECT_LIST = Convert.convert(Sys_Object, Sys_Object.class);
        
            CBpmWebPage = new ZWebPage(request, response);

            try {
                // A missing token value or one that is not an integer lands in the catch and falls
                // back to language 0.
                Language_ID = Integer.valueOf(TokenManager.getTokenValue(CBpmWebPage, "Language_ID").toString());
            } catch (Exception ex) {
                Language_ID = 0;
            }

        } catch (ServletException | IOException ex) {

        }
    }
    
 
      /**
       * Entry point of the menu; LTR is passed through unchanged to each TreeView, and any
       * exception while building makes the whole menu an empty string.
       */
      public String loadWorkFlowListInTreeView(int UserID,int LTR){
          try{
                LoginUser_UserId = UserID;
                ArrayList<Sys_System> SystemList = new ArrayList<>();
                // the system list is loaded once and cached application-wide
                if (ApplicationInformation.SystemList.size() == 0) {
                    TableSystemList = CDataProvider.executeDataTableWithoutLog(" SELECT * FROM  SYS_SYSTEM ORDER BY SORTORDER ");
                    DataConvertor<Sys_System> Convert = new DataConvertor<>();
                    SystemList = Convert.convert(TableSystemList, Sys_System.class);
                    ApplicationInformation.SystemList = SystemList;
                } else {
                    SystemList = ApplicationInformation.SystemList;
                }

                // An empty system table yields an empty menu rather than a tree with no branches.
                if (SystemList == null || SystemList.size() <= 0) {
                    return "";
                }

                // With fewer than two active systems, the tree is built for the first active row in
                // SORTORDER (or the first row when none is active), titled with the application name.
                if (!activeMultiSystem(SystemList)) {
                    int ShowIndex = 0;
                    // Walking backwards lets the last assignment be the smallest active index; for
                    // is_Active flags 0,1,0 only a=1 matches, so ShowIndex is 1.
                    for (int a = SystemList.size() - 1; a >= 0; a--) {
                        if (SystemList.get(a).is_Active == 1) {
                            ShowIndex = a;
                        }
                    }
                    String TreeData = loadSystemWorkFlow(UserID, LTR, SystemList.get(ShowIndex).Sys_System_ID, ApplicationInformation.ApplicationName);
                    return TreeData;
                }

                // several active systems: one accordion panel per system
                StringBuilder Sb = new StringBuilder();
                // Systems are visited in SORTORDER, so the panels appear in that order; inactive
                // systems are skipped.
                for (int a = 0; a < SystemList.size(); a++) {
                    // Category 10 holds system captions. The caption stays in this request, since
                    // the Sys_System objects are the cached application-wide ones.
                    String NameCaption = LanguageDictionary.getTranslateText(Language_ID, 10, SystemList.get(a).Sys_System_ID);
                    // Without a translation the system's own Title is used.
                    if (NameCaption == null) {
                        NameCaption = SystemList.get(a).Title;
                    }
                    if (SystemList.get(a).is_Active == 1) {
                        String TreeViewData = loadSystemWorkFlow(UserID, LTR, SystemList.get(a).Sys_System_ID, NameCaption);
                        // loadSystemWorkFlow returns an empty string when the user has no visible
                        // workflow in a system, so this check drops such systems and no empty
                        // accordion panel is written.
                        if (TreeViewData.length() > 5) {
                            Sb.append("<button class=\"accordion\"  type=\"button\" >" + NameCaption + "</button>");
                            Sb.append("<div class=\"panel\">");
                            Sb.append(TreeViewData);
                            Sb.append("</div>");
                        }
                    }
                }
                return Sb.toString();
           }
          catch(Exception e){
              return "";
          }
    }

    /**
     * Returns true only when at least two rows have is_Active equal to 1; a list of flags 1,0,1
     * gives true, while 1,0,0 or a single row gives false.
     */
    private boolean activeMultiSystem(ArrayList<Sys_System> SystemList) {
        if (SystemList != null && SystemList.size() > 1) {
            int ActiveCount = 0;
            for (int a = 0; a < SystemList.size(); a++) {
                if (SystemList.get(a).is_Active == 1) {
                    ActiveCount++;
                }
            }
            if (ActiveCount > 1) {
                return true;
            }
        }
        return false;
    }

      /**
       * Builds and renders the tree for one system, returning an empty string when no top-level
       * workflow is visible or when anything throws.
       */
      public String loadSystemWorkFlow(int UserID, int LTR, int SystemID, String ApplicationTitle){
                LoginUser_UserId = UserID;
                // DISTINCT keeps a workflow once when the user reaches it through several user
                // groups; IndexNumber sets the order of sibling nodes.
                String Q_LoadWorkFlowListByUserID = " select DISTINCT WF.* From Sys_WorkFlow   WF   Inner Join Sys_WorkflowUserGroup  WFUG on  WF.Sys_Workflow_ID = WFUG.Sys_Workflow_ID    inner join Sys_UserGroupList  UGL  on UGL.Sys_UserGroup_ID = WFUG.Sys_UserGroup_ID  Where WF.Active = 1 And SYS_SYSTEM_ID = "
                        + String.valueOf(SystemID) + "  And  SYS_User_ID =   " + String.valueOf(UserID)
                        + " Order by IndexNumber ";
          try{
                this.TableWorkFlowList = CDataProvider.executeDataTableWithoutLog(Q_LoadWorkFlowListByUserID);
                DataConvertor<Sys_WorkFlow> Convert = new DataConvertor<>();
                WorkFlowList = Convert.convert(this.TableWorkFlowList, Sys_WorkFlow.class);

                TreeNode CTreeNodeMain = new TreeNode(CBpmWebPage);
                CTreeNodeMain.Text = ApplicationTitle;
                // Node values carry a kind prefix and an ID: R for the root, W for a workflow, F
                // or L for a form, S for a process state.
                CTreeNodeMain.Value = "R:0";

                CTreeNodeMain.ImageUrl = ApplicationInformation.DomainAddressOnWebServer + "Images/WorkFlow/img-work.png";

                // Only top-level workflows (Parent_ID 0) are attached here; deeper levels come
                // from the recursion below.
                for (int a = 0; a < WorkFlowList.size(); a++) {
                    if (WorkFlowList.get(a).Active && WorkFlowList.get(a).Parent_ID == 0) {
                        TreeNode ChildNode = new TreeNode(CBpmWebPage);
                        ChildNode.ID = "NID" + String.valueOf(WorkFlowList.get(a).Sys_Workflow_ID);
                        ChildNode.Name = "NID" + String.valueOf(WorkFlowList.get(a).Sys_Workflow_ID);

                        // Category 2 holds workflow captions; a translation overwrites FormName on
                        // this request's list entry, otherwise the stored FormName is shown.
                        String NameCaption = LanguageDictionary.getTranslateText(Language_ID, 2, WorkFlowList.get(a).Sys_Workflow_ID);
                        if (NameCaption != null) {
                            WorkFlowList.get(a).FormName = NameCaption;
                        }
                        
                        ChildNode.Text = WorkFlowList.get(a).FormName ;
                        // A NavigateAddress of "-" marks a grouping node, which gets no W value; a
                        // null NavigateAddress throws and the catch below turns the whole system
                        // tree into an empty string.
                        if (!WorkFlowList.get(a).NavigateAddress.equals("-")) {
                            ChildNode.Value = "W:" + String.valueOf(WorkFlowList.get(a).Sys_Workflow_ID);
                        }
                        ChildNode.ImageUrl = ApplicationInformation.DomainAddressOnWebServer + "Images/WorkFlow/img-folder.png";

                        // The check uses the file-system path, but the node receives the matching
                        // web URL; an uploaded image named after the workflow ID replaces the
                        // default folder icon.
                        String ImagePath = ApplicationInformation.ApplicationBaseAddressOnServer + "/Images/UserData/WorkFlow/" + String.valueOf(WorkFlowList.get(a).Sys_Workflow_ID) + ".jpg";

                        File f = new File(ImagePath);

                        if (f.exists() && !f.isDirectory()) {
                            ChildNode.ImageUrl = ApplicationInformation.DomainAddressOnWebServer + "Images/UserData/WorkFlow/" + String.valueOf(WorkFlowList.get(a).Sys_Workflow_ID) + ".jpg";
                        }

                        // Only a real address, neither "-" nor blank after trimming, makes the
                        // node navigable.
                        if (!WorkFlowList.get(a).NavigateAddress.equals("-") && WorkFlowList.get(a).NavigateAddress.trim().length() != 0) {
                            ChildNode.setNavigateAddress(WorkFlowList.get(a).NavigateAddress.trim());
                        }

                        CTreeNodeMain.addChildNode(ChildNode);

                        //fill Workflow 
                        addChildWorkFlowToWorkFlowList(ChildNode, WorkFlowList.get(a));
                        //Fill Form
                        addChildFormToWorkFlowList(ChildNode, WorkFlowList.get(a));
                    }
                }

                TreeView CTreeView = new TreeView(CBpmWebPage);

                CTreeView.LTR = LTR;
                CTreeView.Name = "TreeViewMenu";
                CTreeView.ID = "TreeViewMenu";

                // The root node starts expanded so the top-level workflows are visible at once.
                CTreeNodeMain.Expnad = true;

                CTreeView.addChildNode(CTreeNodeMain);

                // The check runs after the tree is assembled; an empty root makes the caller skip
                // this system.
                if (CTreeNodeMain.ChildNode.isEmpty()) {
                    return "";
                }

                return CTreeView.renderControl();
           }
          catch(Exception e){
              return "";
          }
    }
      
    /**
     * Depth-first: for each workflow in WorkFlowList whose Parent_ID equals the given workflow's
     * ID, adds a node, then its own sub-workflows, then its forms. Each level rescans the whole
     * list, and the Parent_ID links are expected to form a tree, since a link that loops back
     * would recurse without end.
     */
    private void addChildWorkFlowToWorkFlowList(TreeNode ParentNode, Sys_WorkFlow WorkFlow) {

        for (int a = 0; a < WorkFlowList.size(); a++) {

            if (WorkFlowList.get(a).Parent_ID == WorkFlow.Sys_Workflow_ID) {
                TreeNode ChildNode = new TreeNode(CBpmWebPage);
                ChildNode.ID = "NID" + String.valueOf(WorkFlowList.get(a).Sys_Workflow_ID);
                ChildNode.Name = "NID" + String.valueOf(WorkFlowList.get(a).Sys_Workflow_ID);
                
                String NameCaption = LanguageDictionary.getTranslateText(Language_ID, 2, WorkFlowList.get(a).Sys_Workflow_ID);
                if (NameCaption != null) {
                    WorkFlowList.get(a).FormName = NameCaption;
                }
                ChildNode.Text = WorkFlowList.get(a).FormName ;
                if (!WorkFlowList.get(a).NavigateAddress.equals("-")) {
                    ChildNode.Value = "W:" + String.valueOf(WorkFlowList.get(a).Sys_Workflow_ID);
                }

                // A workflow with a real address is shown as a desktop icon and made navigable;
                // otherwise it is a second-level folder.
                if (!WorkFlowList.get(a).NavigateAddress.equals("-") && WorkFlowList.get(a).NavigateAddress.trim().length() != 0) {
                    ChildNode.ImageUrl = ApplicationInformation.DomainAddressOnWebServer + "Images/WorkFlow/Desktop.png";
                    ChildNode.setNavigateAddress(WorkFlowList.get(a).NavigateAddress.trim());
                } else {

                    ChildNode.ImageUrl = ApplicationInformation.DomainAddressOnWebServer + "Images/WorkFlow/img-folder2.png";
                }

                // As for top-level nodes, an uploaded image named after the workflow ID overrides
                // either default icon.
                String ImagePath = ApplicationInformation.ApplicationBaseAddressOnServer + "/Images/UserData/WorkFlow/" + String.valueOf(WorkFlowList.get(a).Sys_Workflow_ID) + ".jpg";

                File f = new File(ImagePath);

                if (f.exists() && !f.isDirectory()) {
                    ChildNode.ImageUrl = ApplicationInformation.DomainAddressOnWebServer + "Images/UserData/WorkFlow/" + String.valueOf(WorkFlowList.get(a).Sys_Workflow_ID) + ".jpg";
                }

                //add Workflow ....
                ParentNode.addChildNode(ChildNode);

                addChildWorkFlowToWorkFlowList(ChildNode, WorkFlowList.get(a));

                //Add forms and states
                addChildFormToWorkFlowList(ChildNode, WorkFlowList.get(a));

            }

        }

    }
         
    /**
     * Adds the workflow's active forms in IndexNumber order, each only when one of three checks
     * grants access: the object needs no authentication, the custom security rule allows viewing,
     * or one of the user's groups has CanView on the object. Every form costs at least one query.
     */
    private void addChildFormToWorkFlowList(TreeNode Parent, Sys_WorkFlow WorkFlow) {

      DataTable FormTableList = CDataProvider.executeDataTableWithoutLog(" select * from Sys_WorkflowForm Where Sys_Workflow_ID = "
              + String.valueOf(WorkFlow.Sys_Workflow_ID) + " And Active = 1  Order By IndexNumber ");
 
      if(FormTableList != null && FormTableList.getRowCount() > 0){
          
         DataConvertor<Sys_WorkflowForm> WorkFlowFormList = new DataConvertor<>();
         ArrayList<Sys_WorkflowForm> FormList = WorkFlowFormList.convert( FormTableList , Sys_WorkflowForm.class); 
         
       
         for(int a=0;a<FormList.size();a++){
             boolean UserHaveAccess = false;

             // objects that need no authentication are always visible
             DataTable CountTable = CDataProvider.executeDataTableWithoutLog(" SELECT SYS_OBJECT_ID FROM SYS_OBJECT WHERE SYS_OBJECT_ID = "
                     + String.valueOf(FormList.get(a).Sys_Object_ID) + " AND AUTHENTICATION = 0 ");
             if (CountTable != null && CountTable.getRowCount() > 0) {
                 UserHaveAccess = true;
             }

             if (!UserHaveAccess) {
                 boolean Call_Custom_Service = false;
                 if (UIFromFactory.Custom_Security_Management_Rule != null) {
                     // the custom rule is only asked when no cached result exists in the token
                     try {
                         // The token key is "M_CCF" plus the object ID; a failed read counts as no
                         // cached entry. When an entry exists the rule is not asked, and access is
                         // decided by the group query below.
                         Object CashData = CBpmWebPage.getTokenValue("M_CCF" + FormList.get(a).Sys_Object_ID);
                         if (CashData == null) {
                             Call_Custom_Service = true;
                         }
                     } catch (Exception exxx) {
                         Call_Custom_Service = true;
                     }
                     if (Call_Custom_Service && UIFromFactory.Custom_Security_Management_Rule != null) {
                         try {
                             UIFromFactory CFactory = new UIFromFactory();
                             Sys_Object PassObject = new Sys_Object();
                             PassObject.Sys_Object_ID = FormList.get(a).Sys_Object_ID;
                             CFactory.Sys_Object = PassObject;
                             // The factory passed to the rule carries only a Sys_Object holding
                             // the form's object ID; access is granted only when the result has a
                             // Level1 part whose CanView is true.
                             Engine_Form_Access_Rule.Form_Security_Policy_Struct Service_Security_Data = UIFromFactory.Custom_Security_Management_Rule.manageSecurityPolicy(CFactory, true);
                             if (Service_Security_Data.Level1 != null && Service_Security_Data.Level1.CanView) {
                                 UserHaveAccess = true;
                             }
                         } catch (Exception exxx) {
                             // A failing rule is logged with code 1001 and the form still gets the
                             // group-based check.
                             LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,
                                     CBpmWebPage.IPAddress + "Error :" + exxx.getMessage(), 1001,
                                     "UI_FORM_FACTOTY : Custom Security Management Rule   Workflow Viewer  ", exxx);
                         }
                     }
                 }
                 if (!UserHaveAccess) {
                     // Any user group of the user with CanView = 1 on this object is enough; the
                     // user ID comes from the field set by the load methods.
                     String QueryForCheck = "Select  Sys_Accessibility_Level1.Sys_Accessibility_Level1_ID  from Sys_Accessibility_Level1 \nInner join Sys_UserGroupList On Sys_UserGroupList.Sys_UserGroup_ID = Sys_Accessibility_Level1.Sys_UserGroup_ID\nwhere  Sys_Accessibility_Level1.Sys_Object_ID = "
                             + String.valueOf(FormList.get(a).Sys_Object_ID)
                             + " and Sys_UserGroupList.Sys_User_ID = " + String.valueOf(LoginUser_UserId)
                             + " and Sys_Accessibility_Level1.CanView = 1";
                     DataTable CheckAuthentication = CDataProvider.executeDataTableWithoutLog(QueryForCheck);
                     if (CheckAuthentication != null && CheckAuthentication.getRowCount() > 0) {
                         UserHaveAccess = true;
                     }
                 }
             }

             if (UserHaveAccess) {
                 TreeNode ChildNode = new TreeNode(CBpmWebPage);

                 ChildNode.ID = "NID" + String.valueOf(FormList.get(a).Sys_Workflow_ID);
                 ChildNode.Name = "NID" + String.valueOf(FormList.get(a).Sys_Workflow_ID);
                
                 // Category 3 holds form captions, keyed by the form ID; without a translation the
                 // form's PanelID is used as its text.
                 String NameCaption = LanguageDictionary.getTranslateText(Language_ID, 3, FormList.get(a).Sys_WorkflowForm_ID);
                 if (NameCaption != null) {
                     FormList.get(a).PanelID = NameCaption;
                 }
              
                 ChildNode.Text = FormList.get(a).PanelID ;
                 String Tag ="F:";

                 // objects with a concurrency mode are tagged as list forms
                 if (SYS_OBJECT_LIST != null) {
                     // Linear scan of the cached objects: the first matching object with
                     // ConcurrencyMode above 0 switches the tag, so object 42 with ConcurrencyMode
                     // 2 gives the value "L:42", and with mode 0 it gives "F:42".
                     for (int q = 0; q < SYS_OBJECT_LIST.size(); q++) {
                         if (SYS_OBJECT_LIST.get(q).Sys_Object_ID == FormList.get(a).Sys_Object_ID
                                 && SYS_OBJECT_LIST.get(q).ConcurrencyMode > 0) {
                             Tag = "L:";
                             break;
                         }
                     }
                 }

                 ChildNode.Value = Tag + String.valueOf(FormList.get(a).Sys_Object_ID);
                  
                 ChildNode.ImageUrl = ApplicationInformation.DomainAddressOnWebServer + "Images/WorkFlow/img-form.png";
                 // A form image is looked up by Sys_WorkflowForm_ID under WorkFlowForm, not by the
                 // object ID.
                 String ImagePath = ApplicationInformation.ApplicationBaseAddressOnServer + "/Images/UserData/WorkFlowForm/" + String.valueOf(FormList.get(a).Sys_WorkflowForm_ID) + ".jpg";
                 File f = new File(ImagePath);
                   if (f.exists() && !f.isDirectory()) {
                      ChildNode.ImageUrl = ApplicationInformation.DomainAddressOnWebServer + "Images/UserData/WorkFlowForm/" + String.valueOf(FormList.get(a).Sys_WorkflowForm_ID) + ".jpg";
                   }
 
                  // when the user has process states for the form, the states replace the form node
                      if (!addStateForm(Parent, FormList.get(a).Sys_Object_ID)) {
                          // The prepared form node is added only when addStateForm found no
                          // states; the states themselves go directly under the workflow node, not
                          // under a form node.
                          Parent.addChildNode(ChildNode);
                      }
             }
         }
         
      } 
         
    }

    /**
     * Adds one node per process state of the object that the user reaches through any of their
     * groups, in STATEINDEX order, and returns true when at least one was added; DISTINCT keeps a
     * state once for users in several groups.
     */
    private boolean addStateForm(TreeNode Parent, int Sys_Object_ID) {

        String QueryForGetActivity = " SELECT DISTINCT  PS.* FROM SYS_PROCESS_STATE PS INNER JOIN SYS_PROCESS_STATE_UG  SPUG ON  SPUG.SYS_PROCESS_STATE_ID =  PS.SYS_PROCESS_STATE_ID \n"
                + " INNER JOIN Sys_UserGroupList SUG ON   SUG.Sys_UserGroup_ID = SPUG.Sys_UserGroup_ID \n"
                + " INNER JOIN Sys_User U ON U.Sys_User_ID =  SUG.Sys_User_ID  Where U.Sys_User_ID =" + String.valueOf(LoginUser_UserId) + " And  PS.Sys_Object_ID =" + String.valueOf(Sys_Object_ID) + " ORDER BY STATEINDEX ";

        DataTable TableFormActivity = CDataProvider.executeDataTableWithoutLog(QueryForGetActivity);
        if (TableFormActivity != null && TableFormActivity.getRowCount() > 0) {

            DataConvertor<Sys_Process_State> ProcessStateConvertor = new DataConvertor<>();
            ArrayList<Sys_Process_State> StateList = ProcessStateConvertor.convert(TableFormActivity, Sys_Process_State.class);

            for (int a = 0; a < StateList.size(); a++) {
                TreeNode StateChildNode = new TreeNode(CBpmWebPage);
                // State node IDs use the prefix "SID0" while workflow nodes use "NID".
                StateChildNode.ID = "SID0" + String.valueOf(StateList.get(a).Sys_Process_State_ID);
                StateChildNode.Name = "SID0" + String.valueOf(StateList.get(a).Sys_Process_State_ID);
                StateChildNode.Text = StateList.get(a).StateName;
                StateChildNode.Value = "S:" + String.valueOf(StateList.get(a).Sys_Process_State_ID);
                StateChildNode.ImageUrl = ApplicationInformation.DomainAddressOnWebServer + "Images/WorkFlow/workflow.png";
                // Each state node starts expanded.
                StateChildNode.Expnad = true;

                Parent.addChildNode(StateChildNode);
            }
            return true;
        }

        return false;
    }

    

}
