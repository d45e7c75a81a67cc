package zdg.zframe.presentation_layer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.TreeMap;

import org.apache.commons.codec.binary.Base64;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.business_log.ApplicationLog;
import zdg.zframe.concurrency.ConcurrencyManagement;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Child;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.dal.structure.table.Sys_Object_Rule_Control;
import zdg.zframe.diagnostic.CacheManagement;
import zdg.zframe.diagnostic.DiagnosticViewer;
import zdg.zframe.globalization.Language;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataRow;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.presentation_layer.dynamic_rule.DynamicRuleManagement;
import zdg.zframe.presentation_layer.interface_rule.BaseCommandRule;
import zdg.zframe.presentation_layer.interface_rule.CommandRuleManagement;
import zdg.zframe.presentation_layer.web.ZAttribute;
import zdg.zframe.presentation_layer.web.ZWebContainerControl;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.presentation_layer.web.web_control.Hidden;
import zdg.zframe.presentation_layer.web.web_control.ImageButton;
import zdg.zframe.presentation_layer.web.web_control.Lable;
import zdg.zframe.presentation_layer.web.web_control.LiteralControl;
import zdg.zframe.presentation_layer.web.web_control.Panel;
import zdg.zframe.relational_database.Manipulation;

/**
 * Builds a web form at request time from its Sys_Object metadata. It reads the form definition,
 * toolbox rights, controls and template, using the session cache first and the database second. It
 * then creates the controls, fills their values and applies the form rules. The static
 * TreeFormList is shared by every instance in the JVM.
 */
public class UIFromFactory
{
    /**
     * Static map keyed by Sys_Object_ID. The first Sys_Object stored for an id is kept, and later
     * requests for the same id never replace it.
     */
    public static TreeMap<Integer, Sys_Object> TreeFormList = new TreeMap<Integer, Sys_Object>();
    // Generical Data Manibulator Object

    private Manipulation CDataManipulation = null;
    private CommandRuleManagement CCommandRuleManagement = null;
    private ApplicationLog CApplicationLog = null;
    // System Object Properties
    public Sys_Object Sys_Object = null;

    public ZWebPage WebPage;

    /**
     * Record key as text. "0" means a new or empty record throughout this class.
     */
    public String P_RecordID = "0";
    // Sys object Field
    public int P_Sys_Object_ID = 0;

    public String P_TemplateData = "";
    public String P_LoadQuery = "";
    public boolean P_LoadFromTemplateData = false;
    public boolean P_CreateHeader = false;

    /**
     * Set from the Mode argument. 0 shows empty inputs; 1 keeps the posted values, restores the
     * last selected record and runs the framework events.
     */
    public int P_CallMode = 0;

    /**
     * 1 means left-to-right, read from the LTR token. Any other value, or a token that fails to
     * parse, leaves FormDirection at "RTL".
     */
    public int LTR = 0;
    public String FormDirection = "RTL";
    private String P_ExtentionName = "";
    private boolean P_Binding = false;
    private boolean ThisIsChildForm = false;
    // language Field

    private int User_Language_ID = 0;
    // Containre Property
    private ImageButton cmdsave = null;
    private ImageButton cmdnew = null;
    private ImageButton cmddelete = null;
    private ImageButton cmdsearch = null;
    private ImageButton cmdPrint = null;
    private ImageButton cmdNext = null;
    private ImageButton cmdBack = null;
    private ImageButton cmdFirest = null;
    private ImageButton cmdEnd = null;
    private ImageButton cmdExcelGridReport = null;
    private ImageButton cmdExcelReport = null;
    private ImageButton cmdDesignReport = null;
    private ImageButton cmdHelp = null;
    private ImageButton cmdRefresh = null;
    private ImageButton cmdImport = null;
    private ImageButton cmdSendToWorkFlow = null;
    private Hidden P_ZFDefine = null;
    private Hidden P_Message = null;
    private Hidden P_EditMode = null;
    private Hidden P_UIFromFactoryFormRecordID = null;
    private Hidden P_GridSelectRecordId = null;
    private Hidden P_GridSelectColumnsSort = null;
    private Hidden P_GridSelectColumnsSortMode = null;
    private Hidden P_GridSelectPageIndex = null;
    private Hidden P_GridSearchMode = null;
    private Hidden P_ZBPMSKEYIDFORPASSING = null;
    private Hidden OUT_ID = null;
    private Hidden OUT_MID = null;
    private Hidden OUT_TXT = null;
    public ZWebContainerControl ContainerPanel = null;
    public ZWebContainerControl ControlPanel = null;
    public ZWebContainerControl GridPanel = null;
    private ControlFactory CControlFactory;
    //Data provider Object
    private Metadata_DataBase_Handler CDataProvider = null;
    //Array of control
    public ArrayList<Sys_Object_Control> ControlList;
    //Request parameters of the page
    public ArrayList<ZAttribute> InitAllRequetParameter = new ArrayList<ZAttribute>();
    public DataRow DataRowContain = null;
    private DataTable _TableFillData = null;
    //Toolbox
    public Sys_Object_Rule_Control ToolboxRule = null;
    //Child Object
    public Sys_Object_Child ChildObject = null;
    public String ChildObjectKeyID = "";
    public CacheManagement CCacheManagement = new CacheManagement();
    public ConcurrencyManagement CCouncurencyManagement = null;
    public String _SessionID_ = "";
    public int _UserID_ = 0;
    public int _ConcurrencyMode_ = 0;
    /**
     * Set by the concurrency check when another user or session holds the record. The form is then
     * made read-only near the end of createFormInRequest.
     */
    public boolean ___lock____ = false;

    public boolean IsRepeatForm = false;

    public boolean IsTabContainer = false;

    private LiteralControl Control_Notification_Binding;
    public boolean IsBindingForm = false;
    private int ChildFormCount = 0;
    public String Info_Sys_Object_Name = "";
    public String Info_Sys_Object_Title = "";
    public String Info_Sys_Object_ID = "";
    public String Info_Sys_Object_Pointer_Handler = "";
    public DataRow BindingFormDataForFilling = null;

    /**
     * Together with RefreshCountRequest this limits the closing refresh() to one run per instance.
     */
    private boolean _NeedToRefreshAfterFinshAction = false;
    private int RefreshCountRequest = 0;

    private String StartRequest = "";
    public boolean Show_Grid_Mode = true;

    /**
     *
     * @param Sys_Object_ID
     * @param RecordID
     * @param ExtentionName
     * @param Binding
     * @param Page
     * @param MainpanelParent
     * @param ControlParentPanel
     * @param GridPanelParent
     * @param Mode
     * @param ShowButton
     * @param LoadQuery
     * @param CreateHeader
     * @param IsChildForm
     * @param DataValue
     * @param BindingFormData
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     * @throws InstantiationException This Method Responsible For Create Form
     * From Input Form
     */
    public void createFormInRequest(int Sys_Object_ID,
            String RecordID,
            String ExtentionName,
            boolean Binding,
            ZWebPage Page,
            ZWebContainerControl MainpanelParent,
            ZWebContainerControl ControlParentPanel,
            ZWebContainerControl GridPanelParent,
            int Mode,
            boolean ShowButton,
            String LoadQuery,
            boolean CreateHeader,
            boolean IsChildForm,
            DataRow DataValue,
            DataRow BindingFormData) throws IllegalArgumentException, IllegalAccessException, InstantiationException
    {

        // WebPage must be set first, because the reject branch and the logging below read
        // WebPage.IPAddress.
        WebPage = Page;
        //1- New Form Time Stamp Check For Authentication and CSRFTOKEN 
        if (StartRequest.length() == 0)
        {
            StartRequest = proccessGetCurrentTimeStamp();
            //2- If Page Post Back Check CSRFTOKEN 
            if (Page.Ispostback && !validateCSRFTOKEN())
            {
                // Any postback that fails the CSRF check stops here before any control is built.
                return;
            }
        }
        //3-Avoid Null ID Don't Need To DO All Operration
        if (Sys_Object_ID == 0)
        {
            // Id 0 means there is no form to build, so nothing is loaded, logged or timed.
            return;
        }

        //This Variable Use To Detect that it is binding Form For Add Select Control 
        boolean Binding_form_Disable_Control = false;
        // Any exception from the reject check is swallowed and the form goes on being built as
        // normal.
        try
        {
            //3- Check For Reject Session by Using Diagnostic Window
            String Session_id = Page.getTokenId();
            // A session marked as rejected from the diagnostic window loses its token. The page
            // then gets a script that sends the parent frame to the login page.
            if (DiagnosticViewer.checkreject(Session_id))
            {
                String Username = Page.getTokenValue("UserName").toString();
                Page.invalidateToken();
                // The UserName token is read before invalidateToken, because after that call it
                // can no longer be read from the session.
                if (Username == null)
                {
                    return;
                }
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, WebPage.IPAddress + " Reject Session " + Username + " ******************__Init__ Create Form By ID{" + String.valueOf(Sys_Object_ID) + "}", 110, "UI_FORM_FACTOTY");
                DiagnosticViewer.refreshList(Username);
                CControlFactory = new ControlFactory(Page, this);
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, WebPage.IPAddress + "Session Reject :", 1001, "UI_FORM_FACTOTY  Authentication is Not Valied : CreateFormInRequest" + Info_Sys_Object_Pointer_Handler);
                LiteralControl ClJS = new LiteralControl(WebPage);
                ClJS.InnerText = " <script type='text/javascript' >\n"
                        + "    $(document).ready(function(){\n"
                        + "            parent.GotoLogin();  \n"
                        + "    })\n"
                        + "</script> ";
                Lable lbl = (Lable) CControlFactory.createLable(Sys_Object.Sys_Object_Name + "LBLAccessToForm", Language.formAccessDenied(User_Language_ID));
                MainpanelParent.Controls.add(CControlFactory.createLiteralControl("<Center>"));
                MainpanelParent.Controls.add(ClJS);
                MainpanelParent.Controls.add(CControlFactory.createLiteralControl("</Center>"));
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, WebPage.IPAddress + " ****************** UI Terminate With Excption Send To login  {" + Info_Sys_Object_Pointer_Handler + "}", 110, "UI_FORM_FACTOTY");
                return;

            }
        }
        catch (Exception e)
        {
        }
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, WebPage.IPAddress + " ******************__Init__ Create Form By ID{" + String.valueOf(Sys_Object_ID) + "}", 110, "UI_FORM_FACTOTY");
        // 1- Begin All Init field In Method 
        BindingFormDataForFilling = BindingFormData;
        IsBindingForm = Binding;
        CDataManipulation.WebPage = Page;
        ThisIsChildForm = IsChildForm;
        P_Sys_Object_ID = Sys_Object_ID;
        Control_Notification_Binding = new LiteralControl(WebPage);
        // Get Multi Language
        if (ApplicationInformation.IS_Multi_Language > 0)
        {
            try
            {
                // A missing or non-numeric Language_ID leaves User_Language_ID at 0. That is the
                // same value the template lookup treats as no language filter.
                User_Language_ID = Integer.valueOf(WebPage.getTokenValue("Language_ID").toString());
            }
            catch (Exception ex)
            {

                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, WebPage.IPAddress + " Multi Language (Off)", 110, "UI_FORM_FACTOTY  CreateFormInRequest");
            }
        }
        //statistics 
        if (!IsChildForm && !Binding)
        {
            DiagnosticViewer.updateSessionInformation(Page.getTokenId(), String.valueOf(Sys_Object_ID), String.valueOf(RecordID));
        }

        // Create Form Contain  DataRow if needed
        if (DataValue != null)
        {
            DataRowContain = DataValue;
            IsRepeatForm = true;
            try
            {
                RecordID = DataRowContain.getColumnData(0).toString();
                if (RecordID == null)
                {
                    RecordID = "0";
                }
            }
            catch (Exception ex)
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, WebPage.IPAddress + "Error :" + ex.getMessage(), 1001, "UI_FORM_FACTOTY 274: CreateFormInRequest" + String.valueOf(Sys_Object_ID), ex);
                RecordID = "0";
            }

        }
        P_RecordID = RecordID;
        //2- this code for Fill Data set in Session 
        //Look in Sessiom 
        //Create Object if not Create It 

        String CashFormName = "ZFrameForm" + String.valueOf(Sys_Object_ID);

        DataTable _tableObject = null;
        try
        {
            _tableObject = (DataTable) CCacheManagement.getCacheData(Page, CashFormName);
        }
        catch (Exception ex)
        {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, WebPage.IPAddress + "Error :" + ex.getMessage(), 1001, "UI_FORM_FACTOTY : CreateFormInRequest" + String.valueOf(Sys_Object_ID), ex);
        }
        if (_tableObject == null)
        {
            // The id is an int, so only a number is ever added to this query text.
            _tableObject = CDataProvider.executeDataTable("Select * from Sys_Object Where Sys_Object_ID = " + String.valueOf(Sys_Object_ID));
            CCacheManagement.setCacheValue(Page, CashFormName, _tableObject);
        }
        // if contiform 
        if (_tableObject != null)
        {
            Sys_Object CSysObject = new Sys_Object();
            // Only the first row is used. The id is expected to match one Sys_Object row.
            CSysObject.fill(_tableObject.getDataRow(0));
            if (CSysObject == null)
            {
                try
                {
                    WebPage.getHttpServletResponse().sendError(404, "HTTP 404, 404 Not Found HTTP Methods");
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, WebPage.IPAddress + "Error:", 1001, "UI_FORM_FACTOTY : HTTP 404, 404 Not Found HTTP Methods " + String.valueOf(Sys_Object_ID));
                }
                catch (IOException ex)
                {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, WebPage.IPAddress + "Error:" + ex.getMessage(), 1001, "UI_FORM_FACTOTY : HTTP 404, 404 Not Found HTTP Methods " + String.valueOf(Sys_Object_ID), ex);
                }
                return;
            }
            //check if multilanguage
            if (ApplicationInformation.IS_Multi_Language > 0)
            {
                CSysObject = convertObjectToSelectLanguage(CSysObject);
            }
            Sys_Object = CSysObject;
            if (Sys_Object != null)
            {
                addStatisticsExcutionCount(Sys_Object);
                // Only the first definition seen for an id is kept. Later translated or renamed
                // copies do not replace it.
                if (!TreeFormList.containsKey(Sys_Object.Sys_Object_ID))
                {
                    TreeFormList.put(Sys_Object.Sys_Object_ID, Sys_Object);
                }

            }
            //Try Init Information For Content 
            // This Function For Contain Information data That Responsible For Have<< Id,Name,Description,Pointer_handler>>
            try
            {
                Info_Sys_Object_ID = String.valueOf(CSysObject.Sys_Object_ID);
                Info_Sys_Object_Name = CSysObject.Sys_Object_Name;
                Info_Sys_Object_Title = CSysObject.Sys_Object_Caption;
                // Log tag used in every message below. For id 12 and name Invoice it gives "
                // [12][Invoice] ".
                Info_Sys_Object_Pointer_Handler = new StringBuilder().append(" [").append(Info_Sys_Object_ID).append("]").append("[").append(Info_Sys_Object_Name).append("] ").toString();
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, WebPage.IPAddress + " __Init__ Information Create Form {" + Info_Sys_Object_Pointer_Handler + "}", 110, "UI_FORM_FACTOTY");
            }
            catch (Exception e)
            {

            }
            //EndTry
            if (Sys_Object != null && Sys_Object.Header_Tag != null && Sys_Object.Header_Tag.trim().length() > 0)
            {
                // The trimmed header tag is added only once, even when several forms on the page
                // share it.
                if (!WebPage.HeaderTag.contains(Sys_Object.Header_Tag.trim()))
                {
                    WebPage.HeaderTag.add(Sys_Object.Header_Tag.trim());
                }
            }

            if (Sys_Object != null)
            {
                // Forms that need authentication require a USER_ID token other than 0. A 0 value,
                // or a missing or non-numeric token, renders the login redirect, counts an illegal
                // call, records the end time and stops.
                if (Sys_Object.Authentication)
                {
                    try
                    {
                        int MUSERIDFORSECURITYCHECK = Integer.valueOf(Page.getTokenValue("USER_ID").toString());
                        if (MUSERIDFORSECURITYCHECK == 0)
                        {
                            CControlFactory = new ControlFactory(Page, this);
                            LiteralControl ClJS = new LiteralControl(WebPage);

                            ClJS.InnerText = " <script type='text/javascript' >\n"
                                    + "    $(document).ready(function(){\n"
                                    + "            parent.GotoLogin();  \n"
                                    + "    })\n"
                                    + "</script> ";
                            Lable lbl = (Lable) CControlFactory.createLable(Sys_Object.Sys_Object_Name + "LBLAccessToForm", Language.formAccessDenied(User_Language_ID));
                            MainpanelParent.Controls.add(CControlFactory.createLiteralControl("<Center>"));
                            MainpanelParent.Controls.add(ClJS);
                            MainpanelParent.Controls.add(CControlFactory.createLiteralControl("</Center>"));
                            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, WebPage.IPAddress + " ****************** UI Terminate Send To login  {" + Info_Sys_Object_Pointer_Handler + "}", 110, "UI_FORM_FACTOTY");
                            addIligalCount(Sys_Object);
                            processEndTimeNowForm(StartRequest, Sys_Object);
                            return;
                        }
                    }
                    catch (Exception ex)
                    {
                        CControlFactory = new ControlFactory(Page, this);
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, WebPage.IPAddress + "Error :" + ex.getMessage(), 1001, "UI_FORM_FACTOTY  Authentication is Not Valied : CreateFormInRequest" + Info_Sys_Object_Pointer_Handler, ex);
                        LiteralControl ClJS = new LiteralControl(WebPage);

                        ClJS.InnerText = " <script type='text/javascript' >\n"
                                + "    $(document).ready(function(){\n"
                                + "            parent.GotoLogin();  \n"
                                + "    })\n"
                                + "</script> ";
                        Lable lbl = (Lable) CControlFactory.createLable(Sys_Object.Sys_Object_Name + "LBLAccessToForm", Language.formAccessDenied(User_Language_ID));
                        MainpanelParent.Controls.add(CControlFactory.createLiteralControl("<Center>"));
                        MainpanelParent.Controls.add(ClJS);
                        MainpanelParent.Controls.add(CControlFactory.createLiteralControl("</Center>"));
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, WebPage.IPAddress + " ****************** UI Terminate With Excption Send To login  {" + Info_Sys_Object_Pointer_Handler + "}", 110, "UI_FORM_FACTOTY");
                        Sys_Object.statistics_callilligal++;
                        processEndTimeNowForm(StartRequest, Sys_Object);
                        return;
                    }

                }
            }
            //Sys_Object_Rule_Control FormControlRule 
            //Get Rule For Contorl of Form From Base On Sys_Object_ID 

            String CashObjectRuleControl = "ZFrameFormRuleControl" + String.valueOf(Sys_Object.Sys_Object_ID);

            DataTable FormControlStructure = null;
            try
            {
                FormControlStructure = (DataTable) CCacheManagement.getCacheData(WebPage, CashObjectRuleControl);
            }
            catch (Exception e)
            {
            }

            if (FormControlStructure == null)
            {
                FormControlStructure = CDataProvider.executeDataTable(" select * from  Sys_Object_Rule_Control   Where Sys_Object_ID =" + String.valueOf(Sys_Object.Sys_Object_ID));
                CCacheManagement.setCacheValue(WebPage, CashObjectRuleControl, FormControlStructure);

            }

            // These are the default rights when the form has no rule row. Every standard button is
            // allowed, while Help and Refresh start off.
            ToolboxRule = new Sys_Object_Rule_Control();
            ToolboxRule.RBack = true;
            ToolboxRule.RDelete = true;
            ToolboxRule.REnd = true;
            ToolboxRule.RFirest = true;
            ToolboxRule.RNew = true;
            ToolboxRule.RNext = true;
            ToolboxRule.RPrint = true;
            ToolboxRule.RSave = true;
            ToolboxRule.RSearch = true;
            ToolboxRule.RExcelGrid = true;
            ToolboxRule.RExcelReport = true;
            ToolboxRule.RDesign = true;
            ToolboxRule.RHelp = false;
            ToolboxRule.RRefresh = false;

            // Only the first rule row is used. A conversion error keeps the defaults above.
            if (FormControlStructure != null && FormControlStructure.getRowCount() > 0)
            {
                try
                {
                    DataConvertor<Sys_Object_Rule_Control> CRuleConvert = new DataConvertor<Sys_Object_Rule_Control>();
                    ArrayList<Sys_Object_Rule_Control> ControlStatus = CRuleConvert.convert(FormControlStructure, Sys_Object_Rule_Control.class);
                    ToolboxRule = ControlStatus.get(0);
                }
                catch (Exception e)
                {
                }
            }

            CDataManipulation.SystemID = Sys_Object.Sys_System_ID;
            // ShowOrijstan Mode In Case That Is Requested From another form
            if (IsChildForm)
            {
                CSysObject.ShowMode = 0;
                Sys_Object.ShowMode = 0;
            }
            if (Sys_Object.Sys_Design_Pattern_ID == 7)
            {
                IsTabContainer = true;
            }

            // Only design pattern 1 shows the control panel. For other patterns a hidden panel is
            // made when none was passed, so later code always has a non-null ControlParentPanel
            // here.
            if (Sys_Object.Sys_Design_Pattern_ID != 1)
            {
                if (ControlParentPanel != null)
                {
                    ControlParentPanel.Visible = false;
                }
                else
                {
                    ControlParentPanel = new Panel(WebPage);
                    ControlParentPanel.Visible = false;
                }
            }

            // get direction for language
            try
            {
                LTR = Integer.valueOf(Page.getTokenValue("LTR").toString());
                if (LTR == 1)
                {
                    FormDirection = "LTR";
                }
                else
                {
                    FormDirection = "RTL";
                }

            }
            catch (Exception ex)
            {
                LTR = 0;
            }

            // The extension is appended to the form name before any control id is built from it.
            // Name Invoice with extension _2 gives ids such as
            // "Invoice_2P_UIFromFactoryFormRecordID", which keeps two copies of one form on a page
            // apart.
            Sys_Object.setSys_Object_Name(Sys_Object.getSys_Object_Name() + ExtentionName);

            // this Prapare For Init Control Base On Sys_Object 
            // 3- Assigne Request Parameter Of Page To Major Object UIFromFactory
            Page.Sys_Object = CSysObject;
            WebPage = Page;
            fillPageRequestParameter();

            // Try Locking Data If Needed
            if (!IsRepeatForm && !IsChildForm && !Binding)
            {

                if (isNumeric(RecordID))
                {
                }
                // Opening an existing record checks or takes its lock when the form has a
                // concurrency mode above 0. Opening record "0" removes this user's concurrency
                // data.
                if (!RecordID.equals("0"))
                {

                    if (Sys_Object.ConcurrencyMode > 0)
                    {
                        try
                        {
                            _SessionID_ = WebPage.getTokenId();
                            _UserID_ = Integer.valueOf(WebPage.getTokenValue("USER_ID").toString());
                            _ConcurrencyMode_ = Sys_Object.ConcurrencyMode;
                            // Long.valueOf throws on a non-numeric RecordID. That case is logged
                            // and the record is left unlocked.
                            ___lock____ = CCouncurencyManagement.checkLockRecord(Sys_Object_ID, Long.valueOf(RecordID), _UserID_, _SessionID_);
                        }
                        catch (Exception ex)
                        {
                            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, WebPage.IPAddress + "Error :" + ex.getMessage(), 1001, "UI_FORM_FACTOTY : CreateFormInRequest" + Info_Sys_Object_Pointer_Handler, ex);
                        }

                    }
                }
                else
                {
                    // try For Delete con concurrency
                    try
                    {
                        _UserID_ = Integer.valueOf(WebPage.getTokenValue("USER_ID").toString());
                        CCouncurencyManagement.deleteConcurrencyDataWithUseronly(_UserID_);
                    }
                    catch (Exception ex)
                    {
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, WebPage.IPAddress + "Error :" + ex.getMessage(), 1001, "UI_FORM_FACTOTY : CreateFormInRequest" + Info_Sys_Object_Pointer_Handler, ex);
                    }
                }

            }
            // END Try Locking

            P_ExtentionName = ExtentionName;
            P_Binding = Binding;
            P_CreateHeader = CreateHeader;
            // 4- Assigne Field About Web page Of Major Object UIFromFactory

            cmdsave = new ImageButton(Page);
            cmdnew = new ImageButton(Page);
            cmddelete = new ImageButton(Page);
            cmdsearch = new ImageButton(Page);
            cmdPrint = new ImageButton(Page);
            cmdNext = new ImageButton(Page);
            cmdBack = new ImageButton(Page);
            cmdFirest = new ImageButton(Page);
            cmdEnd = new ImageButton(Page);
            cmdExcelGridReport = new ImageButton(Page);
            cmdExcelReport = new ImageButton(Page);
            cmdDesignReport = new ImageButton(Page);
            cmdHelp = new ImageButton(Page);
            cmdRefresh = new ImageButton(Page);
            cmdImport = new ImageButton(Page);
            cmdSendToWorkFlow = new ImageButton(Page);
            P_ZFDefine = new Hidden(Page);
            P_Message = new Hidden(Page);

            // The OUT_ hidden fields are created only once per instance, so their values survive
            // repeated calls on the same instance.
            if (OUT_ID == null)
            {
                OUT_ID = new Hidden(Page);
                OUT_MID = new Hidden(Page);
                OUT_TXT = new Hidden(Page);
            }

            P_EditMode = new Hidden(Page);
            P_GridSelectRecordId = new Hidden(Page);
            P_GridSelectColumnsSort = new Hidden(Page);
            P_GridSelectColumnsSortMode = new Hidden(Page);
            P_GridSelectPageIndex = new Hidden(Page);
            P_GridSearchMode = new Hidden(Page);
            P_UIFromFactoryFormRecordID = new Hidden(Page);

            // Save always goes through client validation.
            cmdsave.setByPassValidation(false);

            //Create Objects
            CControlFactory = new ControlFactory(Page, this);

            P_CallMode = Mode; // 0 Show Empty Inputs , 1 Show Old Value .
            ContainerPanel = MainpanelParent;
            GridPanel = GridPanelParent;
            ControlPanel = ControlParentPanel;
            P_RecordID = RecordID;

            P_Sys_Object_ID = Sys_Object_ID;
            P_LoadFromTemplateData = false;
            P_LoadQuery = LoadQuery;

            // Loads the form's own script by id, for example "ZJavaScript.js?ID=12". It is added
            // to the head only once per page.
            String JavaAddress = "<script src=\"ZJavaScript.js?ID=" + String.valueOf(Sys_Object.Sys_Object_ID).trim() + "\" type=\"text/javascript\"></script>";
            // Add Custom JavaScript To Head Page 
            if (!WebPage.HeaderTag.contains(JavaAddress))
            {
                WebPage.HeaderTag.add(JavaAddress);
            }
            fillPageRequet(); // fill page Request Parameter
            ////////////////////////////////////////////////
            P_ZBPMSKEYIDFORPASSING = new Hidden(Page);

            // Only the top-level form publishes its record key under this fixed name. Binding and
            // repeat forms would otherwise produce duplicate ids.
            if (!Binding && !IsRepeatForm)
            {
                P_ZBPMSKEYIDFORPASSING.ID = "P_ZBPMSKEYIDFORPASSING";
                P_ZBPMSKEYIDFORPASSING.Name = "P_ZBPMSKEYIDFORPASSING";
                P_ZBPMSKEYIDFORPASSING.Value = String.valueOf(P_RecordID);
                ContainerPanel.Controls.add(P_ZBPMSKEYIDFORPASSING);
            }

            // The hidden record id field carries the suffixed form name, so each form on the page
            // posts back its own last record.
            P_UIFromFactoryFormRecordID.ID = Sys_Object.Sys_Object_Name + "P_UIFromFactoryFormRecordID";
            P_UIFromFactoryFormRecordID.Name = Sys_Object.Sys_Object_Name + "P_UIFromFactoryFormRecordID";
            P_UIFromFactoryFormRecordID.Value = String.valueOf(P_RecordID);

            // On postback, a request parameter whose name contains "<FormName>CmdNew" resets the
            // form to a new record. Otherwise an empty record id is restored from the form's
            // hidden record field, and a missing or blank value becomes "0".
            if (Mode == 1)
            {
                boolean NewClick = false;
                for (int c = 0; c < InitAllRequetParameter.size(); c++)
                {
                    String RequestName = InitAllRequetParameter.get(c).AttributeName;
                    CharSequence NewControlNameName = Sys_Object.Sys_Object_Name + "CmdNew";
                    if (RequestName.contains(NewControlNameName))
                    {
                        P_RecordID = "0";
                        NewClick = true;
                        break;
                    }
                }
                try
                {
                    if (!NewClick &&
                            (P_RecordID.equals("0")))
                    {
                        try
                        {
                            String LasetSelectRecord = WebPage.getHttpServletRequest().getParameter(P_UIFromFactoryFormRecordID.ID);
                            if (LasetSelectRecord == null || LasetSelectRecord.trim().length() == 0)
                            {
                                LasetSelectRecord = "0";
                            }
                            P_RecordID = LasetSelectRecord;
                            P_UIFromFactoryFormRecordID.Value = (String) LasetSelectRecord;
                        }
                        catch (Exception ex)
                        {
                            P_RecordID = "0";
                            P_UIFromFactoryFormRecordID.Value = "0";
                        }
                    }
                }
                catch (Exception e)
                {
                }
            }
            ////////////////////////////////////////////////
            ///5- Begine To Read Control ON Form Form Base On Cash For Improve Session
            //******************************************************************************************************************************************************************* 
            String CashControlsName = "ZFrameFormControl_" + String.valueOf(User_Language_ID) + "_" + String.valueOf(Sys_Object_ID);
            String CashTemplateName = "ZFrameFormTemplate_" + String.valueOf(User_Language_ID) + "_" + String.valueOf(Sys_Object_ID);
            //If Not Found In Cache Read From Database And Set Into Cache 
            DataTable _tableObjectControl = null;
            DataTable _tableTemplate = null;
            //Try Read From Cache
            try
            {
                _tableObjectControl = (DataTable) CCacheManagement.getCacheData(Page, CashControlsName);
            }
            catch (Exception e)
            {

            }
            if (_tableObjectControl == null)
            {

                // Controls are read in Sequence_Number order. Layout and the fill methods follow
                // the order of ControlList.
                _tableObjectControl = CDataProvider.executeDataTable(" Select * from Sys_Object_Control Where Sys_Object_ID =" + String.valueOf(Sys_Object.getSys_Object_ID()) + "  Order By Sequence_Number ");
                CCacheManagement.setCacheValue(Page, CashControlsName, _tableObjectControl);
            }

            //Template 
            try
            {
                _tableTemplate = (DataTable) CCacheManagement.getCacheData(Page, CashTemplateName);
            }
            catch (Exception e)
            {
            }
            if (_tableTemplate == null)
            {
                // Language 0 loads the templates without a language filter. Other languages load
                // only their own template.
                if (User_Language_ID == 0)
                {
                    _tableTemplate = CDataProvider.executeDataTable(" Select * from Sys_Object_Template Where Sys_Object_ID =" + String.valueOf(Sys_Object.getSys_Object_ID()));
                    CCacheManagement.setCacheValue(Page, CashTemplateName, _tableTemplate);
                }
                else
                {
                    _tableTemplate = CDataProvider.executeDataTable(" Select * from Sys_Object_Template Where Sys_Object_ID = " + String.valueOf(Sys_Object.getSys_Object_ID()) + " And Sys_Language_ID = " + String.valueOf(User_Language_ID));
                    CCacheManagement.setCacheValue(Page, CashTemplateName, _tableTemplate);
                }
            }
            // Template data may be stored Base64 encoded
            if (_tableTemplate.getRowCount() > 0)
            {
                DataRow TemplateRow = _tableTemplate.getDataRow(0);
                P_TemplateData = TemplateRow.getColumnData(3).toString().trim();
                String H = P_TemplateData;
                byte[] b64dt = P_TemplateData.getBytes();
                try
                {
                    if (Base64.isBase64(b64dt))
                    {
                        P_TemplateData = new String(Base64.decodeBase64(b64dt), "utf-8");
                    }
                }
                catch (Exception ex)
                {
                    P_TemplateData = H;
                }
                // Text of 3 characters or fewer after trimming does not count as a template, and
                // the form is laid out without one.
                if (P_TemplateData.trim().length() > 3)
                {
                    P_LoadFromTemplateData = true;
                }
            }
            // Convert ObjectControl To ArrayList For Create Control

            DataConvertor<Sys_Object_Control> CObjectConvertor = new DataConvertor<Sys_Object_Control>();
            ArrayList<Sys_Object_Control> m_ControlList = CObjectConvertor.convert(_tableObjectControl, Sys_Object_Control.class);
            // Add Select Language If Mandatory For Programmer
            if (ApplicationInformation.IS_Multi_Language > 0)
            {
                m_ControlList = convertControlToSelectLanguage(m_ControlList);
            }
            ControlList = m_ControlList;

            ChildFormCount = 0;
            if (ControlList != null && ControlList.size() > 0)
            {
                for (int a = 0; a < ControlList.size(); a++)
                {
                    // Control type 17 is counted as a child form. Each control also gets a back
                    // reference to this factory, which its rules use.
                    if (ControlList.get(a).Sys_Control_Type_ID == 17)
                    {
                        ChildFormCount++;
                    }
                    ControlList.get(a).FormObject = this;
                }
            }

            //This Condition Restrance For IsChild And RepeatForm Because if This Two Form 
            //Fill In Blank Page Not From Database 
            if (!IsRepeatForm && !RecordID.equals("0"))
            {
                fillDataFromDataBase();
            }

            try
            {

                // Repeat forms run dynamic rule stage 1 and the OnInitForm command rules on their
                // own row before the controls are created. Errors are ignored.
                if (DataRowContain != null)
                {

                    DynamicRuleManagement CDynamicRule = new DynamicRuleManagement(WebPage);
                    CDynamicRule.processRule(this, DataRowContain.getDataTable().getRowToTable(DataRowContain.getIndex()), P_Sys_Object_ID, 1);
                    CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), P_RecordID, BaseCommandRule.StandardCommandType.OnInitForm, null, DataRowContain.getDataTable().getRowToTable(DataRowContain.getIndex()));

                }
            }
            catch (Exception e)
            {
            }

            //  6- this condition For Create Control Base On Form Information 
            if (Binding)
            {
                createFormForBinding();
            }
            else
            {
                if (Sys_Object.Sys_Design_Pattern_ID != 4)
                {
                    if (!P_LoadFromTemplateData)
                    {
                        createFormInInitModeWithOutTemplate();
                    }
                    else
                    {
                        createFormInitModeWithTemplate();
                    }
                }
            }
            if (ControlList != null)
            {
                for (int a = 0; a < ControlList.size(); a++)
                {
                    // Only positive widths are applied, as pixels, for example "120px". A control
                    // without a created element is skipped.
                    if (ControlList.get(a).Control_Width != 0 && ControlList.get(a).Control_Width > 0)
                    {
                        try
                        {
                            ControlList.get(a).Control.addCSSAttribute("width", String.valueOf(ControlList.get(a).Control_Width) + "px");
                        }
                        catch (Exception e)
                        {
                        }
                    }

                }
            }

            if (ChildObject != null)
            {

                // A single-record child form hides the grid, turns off New and opens directly in
                // edit mode.
                if (ChildObject.IS_SINGLE_RECORD)
                {
                    ToolboxRule.RNew = false;
                    P_EditMode.Value = "true";
                    ContainerPanel.CSSClass = "ShowObjectDive";
                    Show_Grid_Mode = false;
                }
            }

            // Binding data is loaded before values are filled and again at the end, so controls
            // filled in between also get their binding lists.
            loadBindingControlData();

            if (!IsRepeatForm && !RecordID.equals("0"))
            {
                // Values are loaded again after the controls exist, to put the record into their
                // inputs.
                fillDataFromDataBaseAndInputValue(0);

            }

            // Posted values are applied after the database values, so on postback the user's input
            // takes precedence. Child forms do not apply them.
            if (Mode == 1 && !ThisIsChildForm)
            {
                fillDataFromPageRequest();
            }

            // The toolbox buttons and the grid exist only for design pattern 1 with a control
            // panel.
            if (ShowButton && ControlPanel != null)
            {
                if (Sys_Object.Sys_Design_Pattern_ID == 1)
                {
                    createFormButton();
                }
            }

            if (Sys_Object.Sys_Design_Pattern_ID == 1 && ControlParentPanel != null)
            {
                createGridView();
            }

            // Call All Frame Event for this Form
            if (Mode == 1)
            {
                zFrameWorkEventManagment();
            }

            //Check if Child Object 
            //Try Load Data For Child Object 
            if (Mode == 1)
            {
                // A child object page is recognised by "childobject.bpm" in the lower-cased URI.
                // Its ID and KeyID parameters choose the child definition and the parent key.
                String Address = WebPage.getHttpServletRequest().getRequestURI().toLowerCase();
                CharSequence ChildObject_local = "childobject.bpm";

                if (Address.contains(ChildObject_local))
                {
                    String sys_object_Id = WebPage.getHttpServletRequest().getParameter("ID");
                    String KeyID = WebPage.getHttpServletRequest().getParameter("KeyID");

                    DataTable CTableChild = null;

                    String CashChildObjectWithChild = "ZFrameFormChildObjectWithChild" + sys_object_Id;

                    try
                    {
                        CTableChild = (DataTable) CCacheManagement.getCacheData(WebPage, CashChildObjectWithChild);
                    }
                    catch (Exception e)
                    {
                    }
                    // Only numeric ids are put into the query
                    if (CTableChild == null && sys_object_Id != null && sys_object_Id.trim().matches("\\d+"))
                    {
                        CTableChild = CDataProvider.executeDataTable("Select * from  Sys_Object_Child  Where Active = 1  And  Sys_Object_Child_ID = " + sys_object_Id.trim());
                        CCacheManagement.setCacheValue(WebPage, CashChildObjectWithChild, CTableChild);
                    }

                    if (CTableChild != null && CTableChild.getRowCount() > 0)
                    {

                        Sys_Object_Child CChildObject = new Sys_Object_Child();
                        CChildObject.fill(CTableChild.getDataRow(0));
                        ChildObjectKeyID = KeyID;
                        ChildObject = CChildObject;
                    }
                }
            }

            // The parent key goes into the first control whose name matches KeyName, ignoring case
            // and surrounding spaces.
            if (ChildObject != null)
            {
                if (ChildObjectKeyID.trim().length() > 0)
                {
                    // Fill Control For Child Form
                    for (int a = 0; a < ControlList.size(); a++)
                    {
                        if (ControlList.get(a).Control_Name.toLowerCase().trim().equals(ChildObject.KeyName.trim().toLowerCase()))
                        {
                            try
                            {
                                ControlList.get(a).InputValue = ChildObjectKeyID;
                                ControlList.get(a).Control.Value = ChildObjectKeyID;
                                break;
                            }
                            catch (Exception ex)
                            {
                                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, WebPage.IPAddress + "Error :" + ex.getMessage(), 1001, "UI_FORM_FACTOTY" + Info_Sys_Object_Pointer_Handler, ex);

                                break;
                            }
                        }
                    }
                }
            }

            // Child forms copy their values from the parent form's controls. Failures are logged
            // and the form still renders.
            if (ThisIsChildForm)
            {
                try
                {
                    fillControlWithParentControl();
                }
                catch (Exception ex)
                {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, WebPage.IPAddress + "Error :" + ex.getMessage(), 1001, "UI_FORM_FACTOTY" + Info_Sys_Object_Pointer_Handler, ex);
                }
            }
            // A repeat form with record "0" copies from the parent. Otherwise it loads its own
            // record.
            if (IsRepeatForm)
            {
                try
                {
                    if (RecordID.equals("0"))
                    {
                        fillControlWithParentControl();
                    }
                    else
                    {
                        fillDataFromDataBaseAndInputValue(0);
                    }
                }
                catch (Exception ex)
                {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, WebPage.IPAddress + "Error :" + ex.getMessage(), 1001, "UI_FORM_FACTOTY" + Info_Sys_Object_Pointer_Handler, ex);
                }

            }

            fillJavaScriptAction();

            // Mode 0 with a new record either clears every input (ShowMode 0) or applies only the
            // controls that have a default value id. Mode 1 reloads values for record "0", and
            // repeat forms fill from their DataRow.
            if (!IsRepeatForm)
            {
                if (Mode == 0)
                {
                    if (RecordID.equals("0"))
                    {
                        if (Sys_Object.ShowMode == 0)
                        {
                            fillDataAsNew();
                        }
                        else
                        {
                            // Write Code For Default Value 
                            for (int a = 0; a < ControlList.size(); a++)
                            {
                                try
                                {
                                    if (ControlList.get(a).Sys_Default_Value_ID != 0)
                                    {
                                        processDefaultValue(ControlList.get(a));
                                    }
                                }
                                catch (Exception ex)
                                {
                                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, WebPage.IPAddress + "Error :" + ex.getMessage(), 1001, "UI_FORM_FACTOTY" + Info_Sys_Object_Pointer_Handler, ex);
                                }
                            }
                        }
                    }

                }
                else
                {
                    if (RecordID.equals("0"))
                    {
                        fillDataFromDataBaseAndInputValue(0);
                    }
                }
            }
            else
            {
                if (RecordID.equals("0"))
                {
                    fillDataFormDataRow();
                }
                else
                {
                    fillDataFromDataBaseAndInputValue(0);
                }
            }

            // This runs again after all fills, so binding lists match the final values.
            loadBindingControlData();

            try
            {
                // Each created control gets its metadata back, which the rule methods below rely
                // on. A control that was never created is only logged.
                for (int a = 0; a < ControlList.size(); a++)
                {
                    if (ControlList.get(a).Control != null)
                    {
                        ControlList.get(a).Control.SysControl = ControlList.get(a);
                    }
                    else
                    {
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Error In Assigne Control " + ControlList.get(a).Control_Name, 10);
                    }
                }
                // Dynamic rule stage 2 and OnInitForm run only when a record was loaded into
                // _TableFillData.
                if (_TableFillData != null)
                {
                    DynamicRuleManagement CDynamicRule = new DynamicRuleManagement(WebPage);
                    CDynamicRule.processRule(this, _TableFillData, P_Sys_Object_ID, 2);
                    CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), P_RecordID, BaseCommandRule.StandardCommandType.OnInitForm, null, _TableFillData);
                }

            }
            catch (Exception e)
            {

            }
            // Show Label Value
            showFormLabelValue();

            // Set Mask For Text Controlol
            setTextMask();

            //set Tree View 
            treeViewPropertion();

            // Unchecked checkboxes and radio buttons are not posted, so their state is corrected
            // only on postback.
            if (WebPage.Ispostback)
            {
                checkboxAndRadioBoxOnPost();
            }
            calanderRegionalManager();

            // Binding_form_Disable_Control is never set to true in this method, so the read-only
            // rules always run here.
            if (!Binding_form_Disable_Control)
            {
                readOnlyAttributeManager();
            }
            // Per-user access rules run after every value is filled, so they act on the final
            // controls.
            if (Sys_Object.Authentication)
            {
                userAccessValidation();
            }

            // Opening a numeric, non-zero record on a form with a concurrency mode writes a log
            // entry with action 4. Errors are ignored.
            if (!RecordID.equals("0") && Sys_Object.ConcurrencyMode > 0 && isNumeric(RecordID))
            {
                try
                {
                    Sys_Object_Control[] logclit = new Sys_Object_Control[ControlList.size()];
                    for (int i = 0; i < logclit.length; i++)
                    {
                        logclit[i] = ControlList.get(i);
                    }

                    CApplicationLog.saveLogOnly(CSysObject, logclit, 4, Long.valueOf(RecordID));

                }
                catch (Exception ex)
                {
                    ex.getMessage();
                }
            }

            // The lock is applied last, so no earlier step can make a locked record editable
            // again.
            if (___lock____)
            {
                makeReadOnlyAttributeForLock();
            }

            //On Load Page 
            CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), P_RecordID, BaseCommandRule.StandardCommandType.OnLoadPage, null);

        }

        // Make Refresh After Finished All Action If ThisNeedRefresh
        if (_NeedToRefreshAfterFinshAction && RefreshCountRequest == 0)
        {
            // Make One Time Refresh
            RefreshCountRequest = 1;
            refresh();
            _NeedToRefreshAfterFinshAction = false;

        }
        // Tool box Button Make Dession here

        if (ShowButton && ControlPanel != null)
        {
            // The extra toolbox commands are added after any refresh, so they are added only once.
            if (Sys_Object.Sys_Design_Pattern_ID == 1)
            {
                createExtraCommandInToolBox();
            }
        }

        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, WebPage.IPAddress + "****************** __End__ UI In End State For Create Form   {" + Info_Sys_Object_Pointer_Handler + "}", 110, "UI_FORM_FACTOTY");

        // Closes the timing started with StartRequest. Every return after the form is loaded also
        // calls this.
        processEndTimeNowForm(StartRequest, Sys_Object);

    }

}
