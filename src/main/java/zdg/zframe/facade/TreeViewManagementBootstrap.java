/*
 * Builds the HTML of a navigation tree listing the workflows and forms a user may open, grouped
 * under one system or under several. The constructor loads all Sys_Object rows and reads the
 * language id from the page token. loadWorkFlowListInTreeView chooses the systems and calls
 * loadSystemWorkFlow for each. That method queries the user's workflows, hangs the top-level ones
 * under a root node, and recurses through addChildWorkFlowToWorkFlowList and
 * addChildFormToWorkFlowList. Those helpers read the WorkFlowList and LoginUser_UserId fields, so
 * loadSystemWorkFlow sets both before the recursion starts. Both public methods return an empty
 * string on any exception.
 */
package zdg.zframe.facade;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_System;
import zdg.zframe.dal.structure.table.Sys_WorkFlow;
import zdg.zframe.dal.structure.table.Sys_WorkflowForm;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.multilingual.LanguageDictionary;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.presentation_layer.web.web_control.TreeNodeBootStrap;
import zdg.zframe.presentation_layer.web.web_control.TreeViewBootStrap;
import zdg.zframe.webtoken.TokenManager;

/**
 * Each instance is bound to one request and response pair through the page wrapper made in the
 * constructor.
 */
public class TreeViewManagementBootstrap
{
    /**
     * Raw result of the latest workflow query; each loadSystemWorkFlow call overwrites it.
     */
    private DataTable TableWorkFlowList = null;
    /**
     * Filled only when the application-wide system cache was empty at call time.
     */
    private DataTable TableSystemList = null;

    private DataTable Sys_Object = null;
    /**
     * Page wrapper passed to every tree node and the tree view, and used to read the language
     * token.
     */
    private ZWebPage CBpmWebPage = null;
    private Metadata_DataBase_Handler CDataProvider = null;
    /**
     * The recursive helpers scan this whole list to find children, so it must hold the current
     * system's workflows before they run.
     */
    private ArrayList<Sys_WorkFlow> WorkFlowList = null;
    /**
     * Used to tag forms whose object has ConcurrencyMode above zero; the tagging loop skips it
     * when null.
     */
    private ArrayList<Sys_Object> SYS_OBJECT_LIST = null;
    /**
     * Read by the form access query; set by both public entry points.
     */
    private int LoginUser_UserId = 0;
    /**
     * Stays 0 when the language token is absent or is not an integer.
     */
    private int Language_ID = 0;

    /**
     * The object table is loaded before the page wrapper is built. If a ServletException or
     * IOException escapes, every later field keeps its default, so CBpmWebPage can remain null.
     */
    public TreeViewManagementBootstrap(HttpServletRequest renderRequest, HttpServletResponse response)
    {
        TableWorkFlowList = null;
        try
        {
            CDataProvider = new Metadata_DataBase_Handler();
            SYS_OBJECT_LIST = new ArrayList<Sys_Object>();

            // Loaded once per instance, so tagging each form later needs no extra query.
            Sys_Object = CDataProvider.executeDataTableWithoutLog(" Select * from Sys_Object ");
            DataConvertor<Sys_Object> Convert = new DataConvertor<Sys_Object>();
            SYS_OBJECT_LIST = Convert.convert(Sys_Object, Sys_Object.class);

            CBpmWebPage = new ZWebPage(renderRequest, response);
            try
            {
                // A null token makes toString throw, and non-numeric text makes valueOf throw;
                // both land in the catch and give 0.
                Language_ID = Integer.valueOf(TokenManager.getTokenValue(CBpmWebPage, "Language_ID").toString());
            }
            catch (Exception ex)
            {

                Language_ID = 0;

            }
        }
        catch (ServletException | IOException ex)
        {

        }
    }

    /**
     * Returns a single bare tree when at most one system is active, otherwise an accordion with
     * one button and panel per system. LTR is only passed through to the tree view. An empty
     * system list or any exception gives "".
     */
    public String loadWorkFlowListInTreeView(int UserID, int LTR)
    {

        try
        {
            LoginUser_UserId = UserID;

            ArrayList<Sys_System> SystemList = new ArrayList<Sys_System>();
            // The first call that finds the cache empty queries SYS_SYSTEM and stores the result
            // there; later calls reuse it without reloading. If the query returns no rows the
            // cache stays empty, so the next call queries again.
            if (ApplicationInformation.SystemList.size() == 0)
            {
                TableSystemList = CDataProvider.executeDataTableWithoutLog(" SELECT * FROM  SYS_SYSTEM ORDER BY SORTORDER ");
                DataConvertor<Sys_System> Convert = new DataConvertor<Sys_System>();
                SystemList = Convert.convert(TableSystemList, Sys_System.class);

                ApplicationInformation.SystemList = SystemList;

            }
            else
            {
                SystemList = ApplicationInformation.SystemList;
            }

            if (SystemList == null || SystemList.size() <= 0)
            {
                return "";
            }

            // With at most one active system, the first active row by SORTORDER (or the first row
            // when none is active) is used, titled with the application name.
            if (activeMultiSystem(SystemList) == false)
            {
                int ShowIndex = 0;
                // Running from the end and overwriting leaves the lowest active index; with
                // is_Active flags 0,1,1 the loop ends with ShowIndex 1.
                for (int a = SystemList.size() - 1; a >= 0; a--)
                {
                    if (SystemList.get(a).is_Active == 1)
                    {
                        ShowIndex = a;
                    }
                }
                String TreeData = loadSystemWorkFlow(UserID, LTR, SystemList.get(ShowIndex).Sys_System_ID, ApplicationInformation.ApplicationName);
                return TreeData;
            }
            else
            {
                // This branch gives every listed system a panel, including ones whose is_Active is
                // not 1.
                StringBuilder Sb = new StringBuilder();
                for (int a = 0; a < SystemList.size(); a++)
                {
                    // A null result means no translation was found for this system id in the
                    // current language.
                    String NameCaption = LanguageDictionary.getTranslateText(Language_ID, 10, SystemList.get(a).Sys_System_ID);
                    if (NameCaption == null)
                    {
                        // The translated title stays in this request: the list is the shared cached one.
                        NameCaption = SystemList.get(a).Title;
                    }

                    Sb.append("<button class=\"accordion\"  type=\"button\" >" + NameCaption + "</button>");
                    // The caption becomes the root text of this panel's tree; each panel renders
                    // its own tree view named TreeViewMenu.
                    String TreeViewData = loadSystemWorkFlow(UserID, LTR, SystemList.get(a).Sys_System_ID, NameCaption);
                    Sb.append("<div class=\"panel\">");
                    Sb.append(TreeViewData);
                    Sb.append("</div>");
                }
                return Sb.toString();
            }
        }
        catch (Exception e)
        {
            return "";
        }

    }

    /**
     * True only when there are at least two systems and at least two have is_Active equal to 1;
     * for example three systems with one active give false, so a single tree is shown.
     */
    private boolean activeMultiSystem(ArrayList<Sys_System> SystemList)
    {
        if (SystemList != null && SystemList.size() > 1)
        {
            int ActiveCount = 0;
            for (int a = 0; a < SystemList.size(); a++)
            {
                if (SystemList.get(a).is_Active == 1)
                {
                    ActiveCount = ActiveCount + 1;
                }
            }

            if (ActiveCount > 1)
            {
                return true;
            }

        }

        return false;
    }

    /**
     * Public and usable on its own, because it sets the user id and workflow list the helpers
     * need. The query joins workflows to the user through group membership, removes duplicate rows
     * with DISTINCT and orders them by IndexNumber. The root node gets ApplicationTitle and the
     * value R:0.
     */
    public String loadSystemWorkFlow(int UserID, int LTR, int SystemID, String ApplicationTitle)
    {

        LoginUser_UserId = UserID;
        String Q_LoadWorkFlowListByUserID = " select DISTINCT WF.* From Sys_WorkFlow   WF   Inner Join Sys_WorkflowUserGroup  WFUG on  WF.Sys_Workflow_ID = WFUG.Sys_Workflow_ID    inner join Sys_UserGroupList  UGL  on UGL.Sys_UserGroup_ID = WFUG.Sys_UserGroup_ID  Where WF.Active = 1 And SYS_SYSTEM_ID = " + String.valueOf(SystemID) + "  And  SYS_User_ID =   " + String.valueOf(UserID) + " Order by IndexNumber ";
        try
        {

            TableWorkFlowList = CDataProvider.executeDataTableWithoutLog(Q_LoadWorkFlowListByUserID);
            DataConvertor<Sys_WorkFlow> Convert = new DataConvertor<Sys_WorkFlow>();
            WorkFlowList = Convert.convert(TableWorkFlowList, Sys_WorkFlow.class);

            TreeNodeBootStrap CTreeNodeMain = new TreeNodeBootStrap(CBpmWebPage);
            CTreeNodeMain.Text = ApplicationTitle;
            CTreeNodeMain.Value = "R:0";
            CTreeNodeMain.ImageUrl = ApplicationInformation.DomainAddressOnWebServer + "Images/WorkFlow/img-work.png";

            for (int a = 0; a < WorkFlowList.size(); a++)
            {
                // Only top-level rows, with Parent_ID 0, start here; deeper rows are reached by
                // the recursion below. Rows whose parent is not in the list are never reached.
                if (WorkFlowList.get(a).Active == true && WorkFlowList.get(a).Parent_ID == 0)
                {
                    TreeNodeBootStrap ChildNode = new TreeNodeBootStrap(CBpmWebPage);
                    ChildNode.ID = "NID" + String.valueOf(WorkFlowList.get(a).Sys_Workflow_ID);
                    ChildNode.Name = "NID" + String.valueOf(WorkFlowList.get(a).Sys_Workflow_ID);

                    // The translation is written into FormName on the list element itself, so it
                    // persists for the rest of this call.
                    String NameCaption = LanguageDictionary.getTranslateText(Language_ID, 2, WorkFlowList.get(a).Sys_Workflow_ID);
                    if (NameCaption != null)
                    {
                        WorkFlowList.get(a).FormName = NameCaption;
                    }
                    ChildNode.Text = WorkFlowList.get(a).FormName;
                    // A NavigateAddress of "-" leaves Value unset; any other text, even blank,
                    // yields "W:" plus the id. A null NavigateAddress throws, and the whole call
                    // returns "".
                    if (WorkFlowList.get(a).NavigateAddress.equals("-") == false)
                    {
                        ChildNode.Value = "W:" + String.valueOf(WorkFlowList.get(a).Sys_Workflow_ID);
                    }
                    ChildNode.ImageUrl = ApplicationInformation.DomainAddressOnWebServer + "Images/WorkFlow/img-folder.png";

                    // An uploaded image named after the workflow id overrides the default icon;
                    // existence is checked on the server path, while the node gets the web
                    // address.
                    String ImagePath = ApplicationInformation.ApplicationBaseAddressOnServer + "/Images/UserData/WorkFlow/" + String.valueOf(WorkFlowList.get(a).Sys_Workflow_ID) + ".jpg";
                    File f = new File(ImagePath);
                    if (f.exists() && !f.isDirectory())
                    {

                        ChildNode.ImageUrl = ApplicationInformation.DomainAddressOnWebServer + "Images/UserData/WorkFlow/" + String.valueOf(WorkFlowList.get(a).Sys_Workflow_ID) + ".jpg";

                    }

                    // A link is set only when the address is neither "-" nor blank after trimming.
                    if (WorkFlowList.get(a).NavigateAddress.equals("-") == false && WorkFlowList.get(a).NavigateAddress.trim().length() != 0)
                    {
                        ChildNode.setNavigateAddress(WorkFlowList.get(a).NavigateAddress.trim());
                    }

                    CTreeNodeMain.addChildNode(ChildNode);

                    // Sub-workflows are added before forms, so under each workflow node they
                    // appear first, followed by its forms.
                    addChildWorkFlowToWorkFlowList(ChildNode, WorkFlowList.get(a));

                    addChildFormToWorkFlowList(ChildNode, WorkFlowList.get(a));
                }
            }


            TreeViewBootStrap CTreeView = new TreeViewBootStrap(CBpmWebPage);
            CTreeView.LTR = LTR;
            CTreeView.Name = "TreeViewMenu";
            CTreeView.ID = "TreeViewMenu";
            // The root starts expanded so the top-level workflows are visible on load.
            CTreeNodeMain.Expnad = true;
            CTreeView.addChildNode(CTreeNodeMain);

            return CTreeView.renderControl();

        }
        catch (Exception e)
        {
            return "";
        }

    }

    /**
     * Attaches every workflow in WorkFlowList whose Parent_ID equals this workflow's id, then
     * recurses into each child before adding that child's forms. Each level rescans the full list.
     */
    private void addChildWorkFlowToWorkFlowList(TreeNodeBootStrap ParentNode, Sys_WorkFlow WorkFlow)
    {

        String ImagePath = "";
        for (int a = 0; a < WorkFlowList.size(); a++)
        {
            if (WorkFlowList.get(a).Parent_ID == WorkFlow.Sys_Workflow_ID)
            {
                TreeNodeBootStrap ChildNode = new TreeNodeBootStrap(CBpmWebPage);
                ChildNode.ID = "NID" + String.valueOf(WorkFlowList.get(a).Sys_Workflow_ID);
                ChildNode.Name = "NID" + String.valueOf(WorkFlowList.get(a).Sys_Workflow_ID);
                String NameCaption = LanguageDictionary.getTranslateText(Language_ID, 2, WorkFlowList.get(a).Sys_Workflow_ID);
                if (NameCaption != null)
                {
                    WorkFlowList.get(a).FormName = NameCaption;
                }

                ChildNode.Text = WorkFlowList.get(a).FormName;
                if (WorkFlowList.get(a).NavigateAddress.equals("-") == false)
                {
                    ChildNode.Value = "W:" + String.valueOf(WorkFlowList.get(a).Sys_Workflow_ID);
                }

                // Linkable nodes get the Desktop icon and folders get img-folder2; an uploaded
                // image checked afterward can still replace either.
                if (WorkFlowList.get(a).NavigateAddress.equals("-") == false && WorkFlowList.get(a).NavigateAddress.trim().length() != 0)
                {
                    ChildNode.ImageUrl = ApplicationInformation.DomainAddressOnWebServer + "Images/WorkFlow/Desktop.png";
                    ChildNode.setNavigateAddress(WorkFlowList.get(a).NavigateAddress.trim());
                }
                else
                {
                    ChildNode.ImageUrl = ApplicationInformation.DomainAddressOnWebServer + "Images/WorkFlow/img-folder2.png";
                }

                ImagePath = ApplicationInformation.ApplicationBaseAddressOnServer + "/Images/UserData/WorkFlow/" + String.valueOf(WorkFlowList.get(a).Sys_Workflow_ID) + ".jpg";
                File f = new File(ImagePath);
                if (f.exists() && !f.isDirectory())
                {
                    ChildNode.ImageUrl = ApplicationInformation.DomainAddressOnWebServer + "Images/UserData/WorkFlow/" + String.valueOf(WorkFlowList.get(a).Sys_Workflow_ID) + ".jpg";
                }

                ParentNode.addChildNode(ChildNode);
                addChildWorkFlowToWorkFlowList(ChildNode, WorkFlowList.get(a));

                addChildFormToWorkFlowList(ChildNode, WorkFlowList.get(a));

            }
        }
    }

    /**
     * Adds a node for each active form of the workflow, in IndexNumber order, that the user may
     * see. A form is visible when its Sys_Object row has AUTHENTICATION = 0. Otherwise, a group
     * containing the user needs CanView = 1 for that object in Sys_Accessibility_Level1. Each form
     * costs at most two queries.
     */
    private void addChildFormToWorkFlowList(TreeNodeBootStrap Parent, Sys_WorkFlow WorkFlow)
    {

        DataTable FormTableList = CDataProvider.executeDataTableWithoutLog(" select * from Sys_WorkflowForm Where Sys_Workflow_ID = " + String.valueOf(WorkFlow.Sys_Workflow_ID) + " And Active = 1  Order By IndexNumber ");

        if (FormTableList != null && FormTableList.getRowCount() > 0)
        {

            DataConvertor<Sys_WorkflowForm> WorkFlowFormList = new DataConvertor<Sys_WorkflowForm>();
            ArrayList<Sys_WorkflowForm> FormList = WorkFlowFormList.convert(FormTableList, Sys_WorkflowForm.class);

            for (int a = 0; a < FormList.size(); a++)
            {
                boolean UserHaveAccess = false;
                // Objects with AUTHENTICATION = 0 skip the group check below.
                DataTable CountTable = CDataProvider.executeDataTableWithoutLog(" SELECT SYS_OBJECT_ID FROM SYS_OBJECT WHERE SYS_OBJECT_ID = " + String.valueOf(FormList.get(a).Sys_Object_ID) + " AND AUTHENTICATION = 0 ");
                if (CountTable != null && CountTable.getRowCount() > 0)
                {
                    UserHaveAccess = true;
                }

                if (UserHaveAccess == false)
                {
                    String QueryForCheck = "Select  Sys_Accessibility_Level1.Sys_Accessibility_Level1_ID  from Sys_Accessibility_Level1 \n" +
                            "Inner join Sys_UserGroupList On Sys_UserGroupList.Sys_UserGroup_ID = Sys_Accessibility_Level1.Sys_UserGroup_ID\n" +
                            "where  Sys_Accessibility_Level1.Sys_Object_ID = " + String.valueOf(FormList.get(a).Sys_Object_ID) + " and Sys_UserGroupList.Sys_User_ID = " + String.valueOf(LoginUser_UserId) + " and Sys_Accessibility_Level1.CanView = 1";
                    DataTable CheckAuthentication = CDataProvider.executeDataTableWithoutLog(QueryForCheck);
                    if (CheckAuthentication != null && CheckAuthentication.getRowCount() > 0)
                    {
                        UserHaveAccess = true;
                    }

                }

                if (UserHaveAccess == true)
                {
                    TreeNodeBootStrap ChildNode = new TreeNodeBootStrap(CBpmWebPage);
                    // ID and Name use the workflow id, not the form id, so every form node under a
                    // workflow shares that workflow node's id.
                    ChildNode.ID = "NID" + String.valueOf(FormList.get(a).Sys_Workflow_ID);
                    ChildNode.Name = "NID" + String.valueOf(FormList.get(a).Sys_Workflow_ID);

                    // A found translation replaces PanelID, which serves as the node text.
                    String NameCaption = LanguageDictionary.getTranslateText(Language_ID, 3, FormList.get(a).Sys_WorkflowForm_ID);
                    if (NameCaption != null)
                    {
                        FormList.get(a).PanelID = NameCaption;
                    }

                    ChildNode.Text = FormList.get(a).PanelID;
                    // The tag is "F:" unless a matching object has ConcurrencyMode above zero; for
                    // example object 7 with ConcurrencyMode 2 gives Value "L:7". The break stops
                    // at the first such match.
                    String Tag = "F:";
                    if (SYS_OBJECT_LIST != null)
                    {
                        for (int q = 0; q < SYS_OBJECT_LIST.size(); q++)
                        {
                            if (SYS_OBJECT_LIST.get(q).Sys_Object_ID == FormList.get(a).Sys_Object_ID)
                            {
                                if (SYS_OBJECT_LIST.get(q).ConcurrencyMode > 0)
                                {
                                    Tag = "L:";
                                    break;
                                }
                            }
                        }
                    }
                    ChildNode.Value = Tag + String.valueOf(FormList.get(a).Sys_Object_ID);
                    ChildNode.ImageUrl = ApplicationInformation.DomainAddressOnWebServer + "Images/WorkFlow/img-form.png";

                    // Form images are keyed by the form id and live in a separate folder from
                    // workflow images.
                    String ImagePath = ApplicationInformation.ApplicationBaseAddressOnServer + "/Images/UserData/WorkFlowForm/" + String.valueOf(FormList.get(a).Sys_WorkflowForm_ID) + ".jpg";
                    File f = new File(ImagePath);
                    if (f.exists() && !f.isDirectory())
                    {
                        ChildNode.ImageUrl = ApplicationInformation.DomainAddressOnWebServer + "Images/UserData/WorkFlowForm/" + String.valueOf(FormList.get(a).Sys_WorkflowForm_ID) + ".jpg";
                    }

                    Parent.addChildNode(ChildNode);
                }
            }

        }
    }
}
