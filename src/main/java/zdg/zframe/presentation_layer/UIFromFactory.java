package zdg.zframe.presentation_layer;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.security.MessageDigest;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.TreeMap;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.Part;
import org.apache.commons.codec.binary.Base64;
import zdg.zframe.Dictionary;
import zdg.zframe.application_utilities.PersianCalendar;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.bpms.BPMS_Queue;
import zdg.zframe.business_log.ApplicationLog;
import zdg.zframe.cache.BusinessApplicationCacheManagement;
import zdg.zframe.concurrency.ConcurrencyManagement;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.dal.structure.table.Sys_Accessibility_Level1;
import zdg.zframe.dal.structure.table.Sys_Accessibility_Level2;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Child;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.dal.structure.table.Sys_Object_Control_Lookup;
import zdg.zframe.dal.structure.table.Sys_Object_Query;
import zdg.zframe.dal.structure.table.Sys_Object_Rule_Control;
import zdg.zframe.diagnostic.CacheManagement;
import zdg.zframe.diagnostic.DiagnosticViewer;
import zdg.zframe.engine_interface_rule.Engine_Form_Access_Rule;
import zdg.zframe.globalization.Language;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataRow;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.multilingual.LanguageDictionary;
import zdg.zframe.presentation_layer.dynamic_rule.DynamicRuleManagement;
import zdg.zframe.presentation_layer.interface_rule.BaseCommandRule;
import zdg.zframe.presentation_layer.interface_rule.CommandRuleManagement;
import zdg.zframe.presentation_layer.web.ZAttribute;
import zdg.zframe.presentation_layer.web.ZWebBindingControl;
import zdg.zframe.presentation_layer.web.ZWebContainerControl;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.presentation_layer.web.Z_EventListener;
import zdg.zframe.presentation_layer.web.Z_OnChangeEvent;
import zdg.zframe.presentation_layer.web.web_control.Button;
import zdg.zframe.presentation_layer.web.web_control.CheckBoxList;
import zdg.zframe.presentation_layer.web.web_control.Checkbox;
import zdg.zframe.presentation_layer.web.web_control.DataGrid;
import zdg.zframe.presentation_layer.web.web_control.DropDownTree;
import zdg.zframe.presentation_layer.web.web_control.FindObjectBox;
import zdg.zframe.presentation_layer.web.web_control.Hidden;
import zdg.zframe.presentation_layer.web.web_control.Image;
import zdg.zframe.presentation_layer.web.web_control.ImageButton;
import zdg.zframe.presentation_layer.web.web_control.Lable;
import zdg.zframe.presentation_layer.web.web_control.LinkButtom;
import zdg.zframe.presentation_layer.web.web_control.LiteralControl;
import zdg.zframe.presentation_layer.web.web_control.LiteralControlContainer;
import zdg.zframe.presentation_layer.web.web_control.LookUpFormControl;
import zdg.zframe.presentation_layer.web.web_control.LookupTableBox;
import zdg.zframe.presentation_layer.web.web_control.Panel;
import zdg.zframe.presentation_layer.web.web_control.Radio;
import zdg.zframe.presentation_layer.web.web_control.RadioBoxList;
import zdg.zframe.presentation_layer.web.web_control.SearchText;
import zdg.zframe.presentation_layer.web.web_control.SubmitButton;
import zdg.zframe.presentation_layer.web.web_control.TextBox;
import zdg.zframe.relational_database.Manipulation;
import zdg.zframe.relational_database.OutputResult;
import zdg.zframe.relational_database.ParameterStructure;
import zdg.zframe.relational_database.QueryParser;
import zdg.zframe.rpc_wsdl.WebServiceRPC;
import zdg.zframe.xlsx.ExcelReport;

/**
 * Builds a web form from Sys_Object metadata and keeps the per-request state: toolbar buttons,
 * hidden fields, panels, and parent/child links.
 */
public class UIFromFactory
{

    /**
     * Shared by every instance and every request because it is static.
     */
    public static Engine_Form_Access_Rule Custom_Security_Management_Rule = null;

    
    
    /**
     * Static, so one map is shared across all instances and threads.
     * Static map keyed by Sys_Object_ID. The first Sys_Object stored for an id is kept, and later
     * requests for the same id never replace it.
     */
    public static TreeMap<Integer, Sys_Object> TreeFormList = new TreeMap<>();

    // Safe cast: returns null when the object is not an instance of the class
    public static <T> T as(Class<T> clazz, Object o)
    {
        if (clazz.isInstance(o))
            return clazz.cast(o);
        return null;
    }

    public String CLASS_UUID = "";
    /**
     * Static, so a message set by one instance is visible to every other instance.
     */
    public static String MessageOutPut = "";
    int EventCounter = 0; //ضروری جهت جلوگیری از ثبت دابل تراکنش های داخلی

    // Generical Data Manibulator Object
    /**
     * The primary object used for accessing and executing easy queries on the database.
     */
    private Manipulation CDataManipulation;
    private CommandRuleManagement CCommandRuleManagement;
    private ApplicationLog CApplicationLog = null;
    /**
     * System Object Properties
     * General information about the current object.
     */
    public Sys_Object Sys_Object = null;

    /**
     * Each instance gets a random CLASS_UUID, used only to tag its log lines.
     */
    public UIFromFactory()
    {

        CApplicationLog = new ApplicationLog();
        CDataProvider = new Metadata_DataBase_Handler();
        CLASS_UUID = UUID.randomUUID().toString();
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success,
                "Create New UIFromFactory(" + CLASS_UUID + ")", 10,"UI_FORM_FACTOTY ");
        CDataManipulation = new Manipulation();
        CCommandRuleManagement = new CommandRuleManagement();
        CCouncurencyManagement = new ConcurrencyManagement();
    }

    boolean CheckrefreshForm = false;

    public void refreshUIForView()
    {
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success,
                WebPage.IPAddress + "Refresh Internal View  UIFromFactory(" + CLASS_UUID + ")", 10,"UI_FORM_FACTOTY ");
        try
        {
           // The flag is set once and never cleared here, so each instance rebuilds its view at
           // most once; later calls return immediately. Re-entrant calls from createFormInRequest
           // also stop here.
           if (CheckrefreshForm)
            {
                return;
            }
            CheckrefreshForm = true;
            // The three panels are emptied before createFormInRequest repopulates them, so
            // controls from the previous render are not duplicated.
            ContainerPanel.clear();
            GridPanel.clear();
            ControlPanel.clear();

            // Defaults to "0" when the first control is missing or has a blank value; the existing
            // P_RecordID is then kept but the hidden record field is still written as "0".
            String SaveID = "0";
            try
            {
                // The first entry of ControlList is taken as the record key. A null or empty list,
                // or a null InputValue, throws here and is logged by the catch below, leaving
                // SaveID at "0".
                String NewID = ControlList.get(0).InputValue;

                if (NewID.trim().length() > 0)
                {
                    P_RecordID = NewID;
                    SaveID = NewID;
                }
            }
            catch (Exception ex)
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,
                        WebPage.IPAddress + "Error :" + ex.getMessage(), 1001, "UI_FORM_FACTOTY : RefreshUIForView "
                                 + Info_Sys_Object_Pointer_Handler,
                        ex);
            }
            // Written before the rebuild so the form is created with the chosen id, and written
            // again afterwards because createFormInRequest may recreate or reset this hidden
            // field.
            P_UIFromFactoryFormRecordID.Value = SaveID;

            createFormInRequest(P_Sys_Object_ID, P_RecordID, P_ExtentionName, P_Binding,
                    WebPage, ContainerPanel, ControlPanel, GridPanel, P_CallMode, P_ShowButton, P_LoadQuery, P_CreateHeader,
                    ThisIsChildForm, DataRowContain, BindingFormDataForFilling);

            P_UIFromFactoryFormRecordID.Value = SaveID;

        }
        catch (IllegalArgumentException | IllegalAccessException | InstantiationException ex)
        {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,
                    WebPage.IPAddress + "Error :" + ex.getMessage(), 1001,
                    "UI_FORM_FACTOTY : RefreshUIForView" + Info_Sys_Object_Pointer_Handler,
                    ex);
        }

    }

    /**
     * Record key as text. "0" means a new or empty record throughout this class.
     * The primary key ID of the current object. If this object is used for inserting, the value is "0".
     * DB primary key
     */
    public String P_RecordID = "0";
    // Sys object Field
    public int P_Sys_Object_ID = 0;
    public String P_TemplateData = "";
    public String P_LoadQuery = "";
    public String P_Grid_Style = "";
    public boolean P_LoadFromTemplateData = false;
    /**
     * A flag indicating whether the form buttons are shown.
     */
    public boolean P_ShowButton = true;
    /**
     * A flag indicating whether the binding header should be created for this form.
     */
    public boolean P_CreateHeader = false;
    /**
     * Set from the Mode argument. 0 shows empty inputs; 1 keeps the posted values, restores the
     * last selected record and runs the framework events.
     * The current execution mode of this object.
     */
    public int P_CallMode = 0;
    /**
     * 1 means left-to-right, read from the LTR token. Any other value, or a token that fails to
     * parse, leaves FormDirection at "RTL".
     * The display direction of the controls; 1 aligns full-width controls to the left.
     */
    public int LTR = 0;
    public String FormDirection = "RTL";
    public String P_OT = "";
    public String P_OA = "";
    public String P_GridEventAction = "";
    private String P_ExtentionName = "";
    private boolean P_Binding = false;
    
    private boolean ThisIsChildForm = false;

    /**
     * language Field
     * The language of the current user, used for localized texts.
     */
    private int User_Language_ID = 0;

    /**
     * The current web page.
     */
    public ZWebPage WebPage;
    private LiteralControlContainer AppendPlaceToolbox = null;
    private DataGrid CDataGrid = null;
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
    private Hidden P_UIFromFactoryFormRecordID = null; // جهت ذخیره مقدار رکورد جاری
    private Hidden P_GridSelectRecordId = null;
    private Hidden P_GridSelectColumnsSort = null;
    private Hidden P_GridSelectColumnsSortMode = null;
    private Hidden P_GridSelectPageIndex = null;
    private Hidden P_GridSearchMode = null;
    private Hidden P_ZBPMSKEYIDFORPASSING = null; // جهت ذخیره مقدار آی دی ارسالی به فرم
    private Hidden CH1 = null;
    private Hidden CH2 = null;

    private Hidden SelectRecordID = null;
    private Hidden CSRFTOKEN = null;
    private Hidden CSRFTOKENID = null;
    private Hidden OUT_ID = null;
    private Hidden OUT_MID = null;
    private Hidden OUT_TXT = null;
    private Hidden SELECTROWID = null;
    private Hidden SelectRecordValue = null;
    public Lable LblMessage = null;
    /**
     * The final user interface (HTML) of the currently executing object.
     */
    public ZWebContainerControl ContainerPanel = null;
    public ZWebContainerControl ControlPanel = null;
    public ZWebContainerControl GridPanel = null;
    /**
     * This is a 'ControlFactory' object. Used to create UI controls.
     * {@link zdg.zframe.presentation_layer.ControlFactory}.
     */
    private ControlFactory CControlFactory;
    /**
     * Data provider Object
     * This object is used to execute metadata queries on the database.
     */
    private Metadata_DataBase_Handler CDataProvider = null;

    /**
     * Array of control
     * This is an ArrayList of 'Sys_Object_Control' objects. This property contains the control definitions of the current object.
     */
    public ArrayList<Sys_Object_Control> ControlList;


    /**
     * The Parent UI Factory of the current object.
     */
    public UIFromFactory ParentUIFromFactory = null;
    public ArrayList<Sys_Object_Control> ParentFormControlList;


    /**
     * This is an ArrayList of 'String' objects. This property contains the source controls that cause a postback on click or some other action.
     */
    public ArrayList<String> Events = new ArrayList<>();

    public ArrayList<ZWebControl> AssistantControlFormList = null;
    public ArrayList<ZAttribute> AllRequetParameter = new ArrayList<>();
    private String StartRequest = "";
    public ArrayList<ZWebControl> ButtonLookUpList = new ArrayList<>();
    //Request parameters of the page
    public ArrayList<ZAttribute> InitAllRequetParameter = new ArrayList<>();
    public DataRow DataRowContain = null;

    private DataTable _TableFillData = null;

    //Toolbox
    public Sys_Object_Rule_Control ToolboxRule = null;

    //Child Form Param
    //Child Object
    public Sys_Object_Child ChildObject = null;

    public String ChildObjectKeyID = "";
    public boolean ChildFormSingleMode = false;
    /**
     * This is a 'CacheManagement' object. This object is used to access easy cache functionality.
     * {@link zdg.zframe.diagnostic.CacheManagement}.
     */
    public CacheManagement CCacheManagement = new CacheManagement();
    public ConcurrencyManagement CCouncurencyManagement = null;
    public OutputResult ResultAction = null;
    public String _SessionID_ = "";
    public int _UserID_ = 0;
    public OutputResult SaveActionEvent = null;
    public int _ConcurrencyMode_ = 0;
    /**
     * Set by the concurrency check when another user or session holds the record. The form is then
     * made read-only near the end of createFormInRequest.
     * A busy flag indicating that this object and its children are in the middle of an operation.
     */
    public boolean ___lock____ = false;
    public boolean IsRepeatForm = false;
    public boolean IsTabContainer = false;
    private Hidden SelectTab = null;
    private int FormTabCounter = 0;
    /**
     * The notification cell shown at the start of a binding row.
     */
    private LiteralControl Control_Notification_Binding;
    public boolean IsBindingForm = false;
    private int ChildFormCount = 0;
    private String Validation_Control_list_Names = "";
    public String Info_Sys_Object_Name = "";
    public String Info_Sys_Object_Title = "";
    public String Info_Sys_Object_ID = "";
    /**
     * Extra information about the current object, used in log messages.
     */
    public String Info_Sys_Object_Pointer_Handler = "";
    public DataRow BindingFormDataForFilling = null;

    /**
     * Sets the flag only; it never clears it.
     */
    public void needToRefreshAfterFinshAction()
    {
        if (!_NeedToRefreshAfterFinshAction)
        {
            _NeedToRefreshAfterFinshAction = true;
        }
    }

    /**
     * Accepts only values that parse as a signed 64-bit integer: "12" and "-3" pass, while "1.5",
     * " 7", "" and null return false.
     */
    private boolean isNumeric(String value)
    {
        try
        {
            Long.valueOf(value).longValue();
            return true;
        }
        catch (Exception ex)
        {
            return false;
        }
    }

    /**
     * Together with RefreshCountRequest this limits the closing refresh() to one run per instance.
     */
    private boolean _NeedToRefreshAfterFinshAction = false;
    private int RefreshCountRequest = 0;
    private boolean CreateButtonOnToolBax = false;

    private Sys_Accessibility_Level1 C_Form_AccessLevel = null;

    private Sys_Accessibility_Level2[] C_Form_ControlAccessLevel = null;

    int loadGridCounter=0   ;public   boolean Show_Grid_Mode =true ;

    // شناسه کنترل هایی که رویدادشان در این درخواست اجرا شده است
    private ArrayList<String> RiseEvent = new ArrayList<String>();//جلوگیری از اجرا شدن دو رویداد
    boolean ISINSERT = false;
    int DoActionCounter = 0;

    /**
     * Accepts an optional minus sign, digits, and an optional fraction with at least one digit
     * after the dot. "12", "-3.5" and "0.25" match; ".5", "1e3" and "+4" do not, so they are
     * quoted as strings.
     */
    private static final Pattern NUMERIC_LITERAL = Pattern.compile("-?\\d+(\\.\\d+)?");

    /*
     * Builds a web form at request time from its Sys_Object metadata. It reads the form definition,
     * toolbox rights, controls and template, using the session cache first and the database second. It
     * then creates the controls, fills their values and applies the form rules. The static
     * TreeFormList is shared by every instance in the JVM.
     */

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

    // Builds the form markup without a template: hidden state fields, header, controls,
    // child forms, buttons and child-object actions.
   private void createFormInInitModeWithOutTemplate() {


        int CountOfActiveControl = 0;
        int lablewidth = 0;
        int controlwidth = 0;
        for (int a = 0; a <= ControlList.size() - 1; a++) {
            if (ControlList.get(a).Active) {
                CountOfActiveControl++;
            }
        }
        int Colspan = 2;
        int processWith = 900;
        boolean ExtraColumns = false;
        if (CountOfActiveControl > 12) {
            ExtraColumns = true;
            Colspan = 4;
        }
        boolean ExistButton = false;

        CH1 = new Hidden(WebPage);
        CH2 = new Hidden(WebPage);

        SelectTab = new Hidden(WebPage);
        String SelectTabNameValue = "SelectTabV" + this.Sys_Object.Sys_Object_Name;
        SelectTab.ID = SelectTabNameValue;
        SelectTab.Name = SelectTabNameValue;

        SelectRecordID = new Hidden(WebPage);            
        CSRFTOKEN = new Hidden(WebPage);
        CSRFTOKENID = new Hidden(WebPage);
        SELECTROWID = new Hidden(WebPage);
        SelectRecordValue = new Hidden(WebPage);

        SelectRecordID.ID = "SelectRecordID";
        SelectRecordID.Name = "SelectRecordID";
        String LastRecordPassing = "0";
        try {
            LastRecordPassing = WebPage.getHttpServletRequest().getParameter("SelectRecordID");
        } catch (Exception e) {
        }
        String CSRFTOken = this.CSRFTOKENMAKER(LastRecordPassing);
        CSRFTOKEN.ID = "csrftoken";
        CSRFTOKEN.Name = "csrftoken";
        CSRFTOKEN.Value = CSRFTOken;
        String HashHashing = this.hashMd5(CSRFTOken + "ZFCHEKDATA10C");
        CSRFTOKENID.ID = "csrftokencid";
        CSRFTOKENID.Name = "csrftokencid";
        CSRFTOKENID.Value = HashHashing;
        SELECTROWID.ID = "SELECTROWID";
        SELECTROWID.Name = "SELECTROWID";
        SelectRecordValue.ID = "SelectRecordValue";
        SelectRecordValue.Name = "SelectRecordValue";

        this.ContainerPanel.addControl(SelectRecordID);
        this.ContainerPanel.addControl(CSRFTOKEN);
        this.ContainerPanel.addControl(CSRFTOKENID);
        this.ContainerPanel.addControl(SELECTROWID);
        this.ContainerPanel.addControl(SelectRecordValue);
        
        
        
        if(IsTabContainer){
            ContainerPanel.addControl(SelectTab);
        }
        CH1.ID = "__EVENTTARGET" + this.Sys_Object.Sys_Object_Name;
        CH1.Name = "__EVENTTARGET" + this.Sys_Object.Sys_Object_Name;

        P_OT = CH1.ID;
        CH2.ID = "__EVENTARGUMENT" + this.Sys_Object.Sys_Object_Name;
        CH2.Name = "__EVENTARGUMENT" + this.Sys_Object.Sys_Object_Name;
        P_OA = CH2.ID;
        P_ZFDefine.ID = "__INFORMATION_CON";
        P_ZFDefine.Name = "__INFORMATION_CON";
        P_ZFDefine.Value = this.Sys_Object.Sys_Object_Name;
        P_Message.ID = this.Sys_Object.Sys_Object_Name.trim() + "P_Message";
        P_Message.Name = this.Sys_Object.Sys_Object_Name.trim() + "P_Message";

        OUT_ID.ID = "ZF_OUT_REC_ID";
        OUT_ID.Name = "ZF_OUT_REC_ID";
        OUT_ID.addControlAttribute("ZFMSGTAG", "ZF_OUT_REC_ID");
        OUT_MID.ID = "ZF_OUT_MESSAGE_ID";
        OUT_MID.Name = "ZF_OUT_MESSAGE_ID";
        OUT_MID.addControlAttribute("ZFMSGTAG", "ZF_OUT_MESSAGE_ID");
        OUT_TXT.ID = "ZF_OUT_TXT";
        OUT_TXT.Name = "ZF_OUT_TXT";
        OUT_TXT.addControlAttribute("ZFMSGTAG", "ZF_OUT_TXT");
        
        
        P_EditMode.ID = this.Sys_Object.Sys_Object_Name.trim() + "P_EditMode";
        P_EditMode.Name = this.Sys_Object.Sys_Object_Name.trim() + "P_EditMode";

        //Here Is Grid Need !!!
        P_GridSelectRecordId.ID = this.Sys_Object.Sys_Object_Name.trim() + "P_GridSelectRecordID";
        P_GridSelectRecordId.Name = this.Sys_Object.Sys_Object_Name.trim() + "P_GridSelectRecordID";

        P_GridSelectColumnsSort.ID = this.Sys_Object.Sys_Object_Name.trim() + "P_GridSelectColumnsSort";
        P_GridSelectColumnsSort.Name = this.Sys_Object.Sys_Object_Name.trim() + "P_GridSelectColumnsSort";

        P_GridSelectColumnsSortMode.ID = this.Sys_Object.Sys_Object_Name.trim() + "P_GridSelectColumnsSortMode";
        P_GridSelectColumnsSortMode.Name = this.Sys_Object.Sys_Object_Name.trim() + "P_GridSelectColumnsSortMode";

        P_GridSelectPageIndex.ID = this.Sys_Object.Sys_Object_Name.trim() + "P_GridSelectPageIndex";
        P_GridSelectPageIndex.Name = this.Sys_Object.Sys_Object_Name.trim() + "P_GridSelectPageIndex";

        P_GridSearchMode.ID = this.Sys_Object.Sys_Object_Name.trim() + "P_GridSearchMode";
        P_GridSearchMode.Name = this.Sys_Object.Sys_Object_Name.trim() + "P_GridSearchMode";

        this.ContainerPanel.addControl(this.P_UIFromFactoryFormRecordID);
        this.ContainerPanel.addControl(this.CH1);
        this.ContainerPanel.addControl(this.CH2);
        this.ContainerPanel.addControl(this.P_Message);
        this.ControlPanel.addControl(this.OUT_ID);
        this.ControlPanel.addControl(this.OUT_MID);
        this.ControlPanel.addControl(this.OUT_TXT);
        //Hidden For Edit MODE  
        this.ContainerPanel.addControl(this.P_EditMode);
        //Hidden For Grid MODE
        this.ContainerPanel.addControl(this.P_GridSelectRecordId);
        this.ContainerPanel.addControl(this.P_GridSelectColumnsSort);
        this.ContainerPanel.addControl(this.P_GridSelectColumnsSortMode);
        this.ContainerPanel.addControl(this.P_GridSelectPageIndex);
        this.ContainerPanel.addControl(this.P_GridSearchMode);
        this.ContainerPanel.addControl(this.P_ZFDefine);

        if (this.Sys_Object.Sys_Design_Pattern_ID == 1) {
            if (this.Sys_Object.ShowMode == 1) {

                boolean ShowEdit = false;
                try {
                    String ValueforShowMode = this.WebPage.getHttpServletRequest().getParameter(this.Sys_Object.Sys_Object_Name.trim() + "P_EditMode");
                    ShowEdit = Boolean.valueOf(ValueforShowMode);
                } catch (Exception e) {
                }

                if (!ShowEdit) {
                    this.ContainerPanel.CSSClass = "hiddenObject";
                } else {
                    this.ContainerPanel.CSSClass = "ShowObjectDive";
                }
                //Check Use defin Show Mode ....
                // User Send 1 Show Mode Defin .... 

                String ShowMode = this.WebPage.m_HttpServletRequest.getParameter("ZFSHOWMODE");
                if (ShowMode != null && ShowMode.equals("1")) {
                    P_EditMode.Value = "true";
                    this.ContainerPanel.CSSClass = "ShowObjectDive";
                }

                this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Div id=\"" + this.Sys_Object.Sys_Object_Name + "subpanel1\" class=\"ToolBoxChild\">"));
                this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Table  width=\"100%\" > \n"));
                this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<tr> \n"));
                if (this.LTR == 1) {
                    this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<td align=\"left\"> \n"));
                    this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Table dir=\"ltr\"  id=\"submenu1\" ><tr>  \n"));

                } else {
                    this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<td align=\"Right\"> \n"));
                    this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Table dir=\"rtl\"  id=\"submenu1\"><tr>  \n"));
                }
                this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Td>"));
                this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<img  id=\"" + this.Sys_Object.Sys_Object_Name + "closeformobject" + "\"  title=\"" + Language.close(User_Language_ID) + "\" " + "class=\"ToolBoxControl\" " + "src=\"" + ApplicationInformation.DomainAddressOnWebServer + "Images/Control/CloseForm.png\" " + "onclick=\"CloseFormPanel('" + this.ContainerPanel.ID + "','" + this.P_EditMode.ID + "')\" alt=\"" + Language.close(User_Language_ID) + "\" " + "style=\"height:25px;width:25px;\" >"));
                this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</Td>"));
                this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Td>"));
                if (this.ToolboxRule.RSave) {
                    this.ContainerPanel.addControl(cmdsave);
                }
                this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</Td>"));
                this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</tr></Table >  \n"));
                this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</Td>"));
                this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</tr></Table >  \n"));
                this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</div>  \n"));
            }
        }
        if (this.P_ShowButton) {
            this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<div dir=\"rtl\" id=\"formcontainer\"  style=\"margin: 10px 0 0 0;\"  align=\"center\"> \n"));
        } else {
            ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<div dir=\"rtl\" id=\"formcontainer\"  style=\"margin: 0 0 0 0;\"  align=\"center\"> \n"));
        }
        String TreeViewExpandValue = "";
        try {
            String ValueForExpand = this.WebPage.getHttpServletRequest().getParameter("___formtreeviewstatus");
            if (ValueForExpand != null) {
                TreeViewExpandValue = ValueForExpand;
            }
        } catch (Exception e) {
        }
        // The request value is escaped before it is written into the attribute.
        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<input type=\"hidden\" id=\"___formtreeviewstatus\" name=\"___formtreeviewstatus\" value=\"" + TreeViewExpandValue.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;") + "\"  > "));
        String Direction = "dir=\"rtl\"";
        if (LTR == 1) {
            Direction = "dir=\"ltr\"";
        }
        if (this.Sys_Object.ShowMode == 1) {
            if (!ThisIsChildForm) {
                ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<br>"));
                ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<br>"));
            }
        } else if (!ThisIsChildForm) {
            if (this.Sys_Object.Sys_Design_Pattern_ID != 1) {
                ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<br>"));
                ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<br>"));
            }
        }
        String FormMainCssClass = "ZFormTable";
        if (Sys_Object.CSSClass != null && Sys_Object.CSSClass.trim().length() > 0) {
            FormMainCssClass = Sys_Object.CSSClass;
        }

        if (ThisIsChildForm) {
            ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Table " + Direction + "   style=\"width:" + String.valueOf(processWith) + "px;\" class=\"" + FormMainCssClass + "\" >"
                    + "<tr> <td Align=\"Center\" Class=\"HeaderFromChild\" colspan=\"" + String.valueOf(Colspan) + "\"> \n"));
        } else {
            String XV = this.WebPage.getHttpServletRequest().getParameter("zxposvalueform");
            String YV = this.WebPage.getHttpServletRequest().getParameter("zyposvalueform");
            if (XV == null) {
                XV = "";
            }
            if (YV == null) {
                YV = "20%";
            }
            // Request values are escaped before they are written into the style attribute.
            XV = XV.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
            YV = YV.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
            if (XV.trim().length() == 0) {
                ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Table id=\"moveTbl\" " + Direction + "   style=\"width:" + String.valueOf(processWith) + "px;"
                        + "left:20%;\"  class=\"" + FormMainCssClass + "\" >"
                        + "<tr> <td Align=\"Center\" id=\"moveTblheader\" Class=\"HeaderFrom\" colspan=\"" + String.valueOf(Colspan) + "\"> \n"));
            } else {
                this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Table id=\"moveTbl\" " + Direction + "   style=\"width:" + String.valueOf(processWith) + "px;"
                        + "top:" + XV + ";left:" + YV + " \" class=\"" + FormMainCssClass + "\" >"
                        + "<tr> <td Align=\"Center\" id=\"moveTblheader\" Class=\"HeaderFrom\" colspan=\"" + String.valueOf(Colspan) + "\"> \n"));
            }
        }

        this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<span class=\"Title\" >" + this.Sys_Object.Sys_Object_Caption + "</span> \n"));
        this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</td> \n"));
        this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</tr> \n"));
        
        Panel TabButton = new Panel(this.WebPage);     
        Panel TabContainer = new Panel(this.WebPage);   
        if(IsTabContainer){
             TabButton.CSSClass = "tab";
            TabButton.Name = "TBC";
            TabButton.ID = "TBC";
            
            
            TabContainer.Name = "TABCC";
            TabContainer.ID = "TABCC";
            TabContainer.CSSClass = "MainClass";
            //Add Tab Container in Panel 
            
            
            if(Sys_Object.LTR == 1){
                this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<tr> <td  Class=\"TabButtonContent\" style=\"float:Center;\" colspan=\"" + String.valueOf(Colspan) + "\"> \n"));
            }else{
                this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<tr> <td  Class=\"TabButtonContent\" style=\"float:Center;\" colspan=\"" + String.valueOf(Colspan) + "\"> \n"));
            }
            this.ContainerPanel.addControl(TabButton);
            this.ContainerPanel.addControl(TabContainer);
            this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</td> \n"));
            this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</tr> \n"));
        }
        
        
        
        
        
        this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<tr>"));

        int ControlCounter = 2;
        for (int a = 0; a < ControlList.size(); a++) {
            Lable LblTitle = null;
            int NowControlTypeID = ControlList.get(a).Sys_Control_Type_ID;
            String ControlName = this.Sys_Object.Sys_Object_Name + ControlList.get(a).Control_Name + this.P_RecordID;
            if (ControlList.get(a).Sys_Control_Type_ID == 23 || ControlList.get(a).Sys_Control_Type_ID == 26 || ControlList.get(a).Sys_Control_Type_ID == 10) {
                ControlName = this.Sys_Object.Sys_Object_Name + ControlList.get(a).Control_Name;
            }
            String Title = ControlList.get(a).Control_Name;
            String ControlTitleText = ControlList.get(a).Control_Caption;
            if (ControlList.get(a).Active) {
                if (NowControlTypeID == 12 || NowControlTypeID == 1) {
                    if (NowControlTypeID == 12) {
                        ExistButton = true;
                    }
                    continue;
                }
                if (NowControlTypeID != 15 && NowControlTypeID != 16 && NowControlTypeID != 17 && NowControlTypeID != 21 && NowControlTypeID != 7 && NowControlTypeID != 10 && NowControlTypeID != 24 && NowControlTypeID != 25 && NowControlTypeID != 8) {
                    ControlCounter++;
                    if (NowControlTypeID == 4 || NowControlTypeID == 5 || NowControlTypeID == 27) {
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<td  class=\"ObjectControl\" colspan=\"2\" style=\"width:400px;\">  \n"));
                    } else {
                        lablewidth=0;
                        controlwidth=0;
                        if (Colspan == 4) {
                            lablewidth = 20;
                            controlwidth = 30;
                        } else {
                            lablewidth = 30;
                            controlwidth = 70;
                        }
                        this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<td class=\"ObjectControl\" style=\"width:" + String.valueOf(lablewidth) + "%;\">  \n"));
                        LblTitle = new Lable(this.WebPage);
                        LblTitle.CSSClass = "Title";
                        LblTitle.InnerText = ControlTitleText;
                        LblTitle.ID = "lbltitlecontrol" + ControlName;
                        LblTitle.Name = "lbltitlecontrol" + ControlName;
                        this.ContainerPanel.addControl(LblTitle);
                        this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</td> \n"));
                        this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<td class=\"ObjectControl\" style=\"width:" + String.valueOf(controlwidth) + "%;\">  \n"));
                    }

                    ZWebControl NowControl = null;

                    if (NowControlTypeID == 2) {
                        NowControl = this.CControlFactory.createTextBox(ControlName, "");
                        if (ControlList.get(a).TextMode.trim().length() > 0) {
                            String TextModeValue = ControlList.get(a).TextMode;
                            if (!TextModeValue.toLowerCase().trim().equals("none")) {
                                TextBox Mtext = (TextBox) NowControl;
                                Mtext.setControlType(TextModeValue);
                            }
                        }
                    } else {
                        NowControl = this.CControlFactory.createControlByTypeID(NowControlTypeID, ControlName, ControlTitleText);
                    }
                    if (NowControlTypeID == 5 || NowControlTypeID == 4) {
                        NowControl.Value = ControlList.get(a).Tag;
                    }

                    ControlList.get(a).Control = NowControl;

                    if (ControlList.get(a).CssClass.trim().length() > 0) {
                        NowControl.CSSClass = ControlList.get(a).CssClass;
                        if (ControlList.get(a).CssClass.toLowerCase().trim().equals("pricetext")) {
                            NowControl.addJavaCallFunction("onload ", "ToPriceChange('" + NowControl.ID + "');");
                            NowControl.addJavaCallFunction("onkeyup ", "ToPriceChange('" + NowControl.ID + "');");
                        }
                    }

                    if (NowControlTypeID == 18) {
                        LinkButtom CLinkButton = (LinkButtom) NowControl;
                        if (!this.P_RecordID.equals("0")) {
                            CLinkButton.InnerText = Language.receiveFile(User_Language_ID);
                            String now_DataSource = ControlList.get(a).Control_DataSource.toLowerCase().trim();
                            CLinkButton.CSSClass = "LinkStyle1";
                            if (ControlList.get(a).FindFormID != 0) {
                                CLinkButton.setSrc(ApplicationInformation.DomainAddressOnWebServer + "Data.jsp?MID=" + String.valueOf(ControlList.get(a).FindFormID) + "&VID=" + now_DataSource.trim() + "&R=" + String.valueOf(this.P_RecordID) + "&T=" + ControlList.get(a).Tag);
                            } else {
                                CLinkButton.setSrc(ApplicationInformation.DomainAddressOnWebServer + "Data.jsp?MID=" + String.valueOf(this.Sys_Object.Sys_Object_ID) + "&VID=" + now_DataSource.trim() + "&R=" + String.valueOf(this.P_RecordID) + "&T=" + ControlList.get(a).Tag);
                            }
                        } else {
                            try {
                                String DataSource = ControlList.get(a).Control_DataSource;
                                if (DataSource.trim().length() > 0) {
                                    String Tag = ControlList.get(a).Tag;

                                    String KeyID = this.WebPage.getTokenValue(DataSource).toString();
                                    CLinkButton.InnerText = Language.receiveFile(User_Language_ID);
                                    CLinkButton.CSSClass = "LinkStyle1";
                                    if (ControlList.get(a).FindFormID != 0) {
                                        CLinkButton.setSrc(ApplicationInformation.DomainAddressOnWebServer + "Data.jsp?MID=" + String.valueOf(ControlList.get(a).FindFormID) + "&VID=" + String.valueOf(ControlList.get(a).DataBase_Key) + "&R=" + String.valueOf(KeyID) + "&T=" + ControlList.get(a).Tag);
                                    } else {
                                        CLinkButton.setSrc(ApplicationInformation.DomainAddressOnWebServer + "Data.jsp?MID=" + String.valueOf(this.Sys_Object.Sys_Object_ID) + "&VID=" + String.valueOf(ControlList.get(a).DataBase_Key) + "&R=" + String.valueOf(KeyID) + "&T=" + ControlList.get(a).Tag);
                                    }
                                } else {
                                    CLinkButton.InnerText = " ";
                                    CLinkButton.setSrc(" ");
                                }
                            } catch (Exception ex) {
                                CLinkButton.InnerText = " ";
                                CLinkButton.setSrc(" ");
                                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, WebPage.IPAddress + "Error :" + ex.getMessage(), 1001, "UI_FORM_FACTOTY : From With out Template " + Info_Sys_Object_Pointer_Handler, ex);
                            }
                        }
                    }
                    if (NowControlTypeID == 9) {
                        //Check For  Find Object :
                        if (ControlList.get(a).Related_Control_ID.trim().length() == 0) {
                            //Ok System no need for get vars from Page
                            FindObjectBox CFind = (FindObjectBox) NowControl;
                            CFind.ShowButton = this.getbooleanfromString(ControlList.get(a).Tag);
                            CFind.Value = "0";
                            CFind.DiplayValue = "";
                            CFind.OnClientClick = "FindForm(" + String.valueOf(ControlList.get(a).FindFormID) + ",'" + ControlName + "','" + ControlList.get(a).Control_Caption + "')";
                            ///onkeyup
                            if (ControlList.get(a).Tag.trim().length() == 0) {
                                CFind.onkeyup = "autosearch(0," + String.valueOf(Sys_Object.Sys_Object_ID) + "," + String.valueOf(ControlList.get(a).Sys_Object_Control_ID) + ",event,'" + ControlName + "txt')";
                            } else if (ControlList.get(a).Tag.trim().toLowerCase().equals("barcode")) {
                                CFind.onkeyup = "autosearchcomplete(0," + String.valueOf(Sys_Object.Sys_Object_ID) + "," + String.valueOf(ControlList.get(a).Sys_Object_Control_ID) + ",event,'" + ControlName + "txt')";
                            }
                        } else {
                            //Ok System need for get some var from Page :
                            //1: Get All Control Name (First RelatedID String .... )                       
                            //2: Calculate Control Name .
                            String RelatedControl = ControlList.get(a).Related_Control_ID.trim();
                            String ArgData = "";
                            if (!RelatedControl.contains(",")) {
                                boolean ControlIsTreeViewOrGrid = false;
                                for (int q = 0; q <= ControlList.size() - 1; q++) {
                                    if (ControlList.get(q).Control_Name.toLowerCase().trim().equals(RelatedControl.trim().toLowerCase())) {
                                        if (ControlList.get(q).Sys_Control_Type_ID == 10 || ControlList.get(q).Sys_Control_Type_ID == 23 || ControlList.get(q).Sys_Control_Type_ID == 26) {
                                            ControlIsTreeViewOrGrid = true;
                                            break;
                                        }
                                    }
                                }
                                if (!ControlIsTreeViewOrGrid) {
                                    ArgData = "'" + this.Sys_Object.Sys_Object_Name + RelatedControl + String.valueOf(this.P_RecordID) + "'";
                                } else {
                                    ArgData = "'" + this.Sys_Object.Sys_Object_Name + RelatedControl + "'";
                                }
                            } else {
                                String[] Clist = RelatedControl.split(",");
                                for (int h = 0; h < Clist.length; h++) {
                                    String NowName = Clist[h].toLowerCase().trim();
                                    boolean ControlIsTreeViewOrGrid = false;
                                    for (int q = 0; q <= ControlList.size() - 1; q++) {
                                        if (ControlList.get(q).Control_Name.toLowerCase().trim().equals(NowName)) {
                                            if (ControlList.get(q).Sys_Control_Type_ID == 10 || ControlList.get(q).Sys_Control_Type_ID == 23 || ControlList.get(q).Sys_Control_Type_ID == 26) {
                                                ControlIsTreeViewOrGrid = true;
                                                break;
                                            }
                                        }
                                    }

                                    if (!ControlIsTreeViewOrGrid) {
                                        ArgData += "'" + this.Sys_Object.Sys_Object_Name + Clist[h] + String.valueOf(this.P_RecordID) + "'";
                                    } else {
                                        ArgData += "'" + this.Sys_Object.Sys_Object_Name + Clist[h] + "'";
                                    }
                                    if (h != Clist.length - 1) {
                                        ArgData += ",";
                                    }
                                }
                            }
                            FindObjectBox CFind = (FindObjectBox) NowControl;
                            CFind.ShowButton = this.getbooleanfromString(ControlList.get(a).Tag);
                            CFind.Value = "0";
                            CFind.DiplayValue = "";
                            CFind.OnClientClick = "FindFormvar(" + String.valueOf(ControlList.get(a).FindFormID) + ",'" + ControlName + "','" + ControlList.get(a).Control_Caption + "'," + ArgData + ")";
                            ///onkeyup
                            if (ControlList.get(a).Tag.trim().length() == 0) {
                                CFind.onkeyup = ArgData;

                            } else if (ControlList.get(a).Tag.trim().toLowerCase().equals("barcode")) {

                                CFind.onkeyup = ArgData;
                            }

                        }
                    }
                    //Form Look Up Control : 
                    if (NowControlTypeID == 29) {
                        //Check For  Find Object :
                        if (ControlList.get(a).Related_Control_ID.trim().length() == 0) {
                            //Ok System no need for get vars from Page
                            LookUpFormControl CFind = (LookUpFormControl) NowControl;
                            CFind.ShowButton = this.getbooleanfromString(ControlList.get(a).Tag);
                            CFind.Value = "0";
                            CFind.DiplayValue = "";
                            CFind.OnClientClick = "FindForm(" + String.valueOf(ControlList.get(a).FindFormID) + ",'" + ControlName + "','" + ControlList.get(a).Control_Caption + "')";
                            ///onkeyup
                            if (ControlList.get(a).Tag.trim().length() == 0) {
                                CFind.onkeyup = "autosearch(0," + String.valueOf(Sys_Object.Sys_Object_ID) + "," + String.valueOf(ControlList.get(a).Sys_Object_Control_ID) + ",event,'" + ControlName + "txt')";
                            } else if (ControlList.get(a).Tag.trim().toLowerCase().equals("barcode")) {
                                CFind.onkeyup = "autosearchcompleteForm(0," + String.valueOf(Sys_Object.Sys_Object_ID) + "," + String.valueOf(ControlList.get(a).Sys_Object_Control_ID) + ",event,'" + ControlName + "txt')";
                            }
                        } else {
                            //Ok System need for get some var from Page :
                            //1: Get All Control Name (First RelatedID String .... );
                            String RelatedControl = ControlList.get(a).Related_Control_ID.trim();
                            //2: Calculate Control Name .
                            String ArgData = "";
                            if (!RelatedControl.contains(",")) {
                                boolean ControlIsTreeViewOrGrid = false;
                                for (int q = 0; q <= ControlList.size() - 1; q++) {
                                    if (ControlList.get(q).Control_Name.toLowerCase().trim().equals(RelatedControl.trim().toLowerCase())) {
                                        if (ControlList.get(q).Sys_Control_Type_ID == 10 || ControlList.get(q).Sys_Control_Type_ID == 23 || ControlList.get(q).Sys_Control_Type_ID == 26) {
                                            ControlIsTreeViewOrGrid = true;
                                            break;
                                        }
                                    }
                                }
                                if (!ControlIsTreeViewOrGrid) {
                                    ArgData = "'" + this.Sys_Object.Sys_Object_Name + RelatedControl + String.valueOf(this.P_RecordID) + "'";
                                } else {
                                    ArgData = "'" + this.Sys_Object.Sys_Object_Name + RelatedControl + "'";
                                }
                            } else {
                                String[] Clist = RelatedControl.split(",");
                                for (int h = 0; h < Clist.length; h++) {
                                    String NowName = Clist[h].toLowerCase().trim();
                                    boolean ControlIsTreeViewOrGrid = false;
                                    for (int q = 0; q <= ControlList.size() - 1; q++) {
                                        if (ControlList.get(q).Control_Name.toLowerCase().trim().equals(NowName)) {
                                            if (ControlList.get(q).Sys_Control_Type_ID == 10 || ControlList.get(q).Sys_Control_Type_ID == 23 || ControlList.get(q).Sys_Control_Type_ID == 26) {
                                                ControlIsTreeViewOrGrid = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!ControlIsTreeViewOrGrid) {
                                        ArgData += "'" + this.Sys_Object.Sys_Object_Name + Clist[h] + String.valueOf(this.P_RecordID) + "'";
                                    } else {
                                        ArgData += "'" + this.Sys_Object.Sys_Object_Name + Clist[h] + "'";
                                    }
                                    if (h != Clist.length - 1) {
                                        ArgData += ",";
                                    }
                                }
                            }
                            LookUpFormControl CFind = (LookUpFormControl) NowControl;
                            CFind.ShowButton = this.getbooleanfromString(ControlList.get(a).Tag);
                            CFind.Value = "0";
                            CFind.DiplayValue = "";
                            CFind.OnClientClick = "FindFormvar(" + String.valueOf(ControlList.get(a).FindFormID) + ",'" + ControlName + "','" + ControlList.get(a).Control_Caption + "'," + ArgData + ")";
                            ///onkeyup
                            if (ControlList.get(a).Tag.trim().length() == 0) {
                                CFind.onkeyup = ArgData;

                            } else if (ControlList.get(a).Tag.trim().toLowerCase().equals("barcode")) {

                                CFind.onkeyup = ArgData;
                            }

                        }
                    }
                    if (NowControlTypeID == 14) {
                        try {
                            // Image source: built from the record ID when one is set, otherwise from
                            // the DataBase_Key token or the matching control's posted value.
                            Image Cimage = (Image) NowControl;
                            if (this.P_RecordID.equals("0")) {
                                try {
                                    String DataBaseKey = ControlList.get(a).DataBase_Key;
                                    if (DataBaseKey.trim().length() > 0) {
                                        String KeyID = "NULL";
                                        try {
                                            KeyID = this.WebPage.getTokenValue(DataBaseKey).toString();

                                        } catch (Exception e) {
                                        }
                                        if (KeyID.equals("NULL")) {
                                            for (int h = 0; h < ControlList.size(); h++) {
                                                if (ControlList.get(h).Control_Name.toLowerCase().trim().equals(DataBaseKey.toLowerCase().trim())) {
                                                    try {
                                                        KeyID = this.WebPage.getHttpServletRequest().getParameter(ControlList.get(h).Control.Name);
                                                        if (KeyID == null) {
                                                            KeyID = ControlList.get(h).InputValue;
                                                        }
                                                        break;
                                                    } catch (Exception eee) {
                                                        KeyID = "0";
                                                    }

                                                }
                                            }
                                        }
                                        if (ControlList.get(a).FindFormID == 0) {
                                            String Address = ApplicationInformation.DomainAddressOnWebServer + "Image.jsp?id=" + String.valueOf(this.Sys_Object.Sys_Object_ID).trim() + "&keyid=" + ControlList.get(a).Tag.trim() + "&Valueid=" + KeyID.trim() + "&height=" + String.valueOf(ControlList.get(a).Control_Height).trim() + "&weight=" + String.valueOf(ControlList.get(a).Control_Width).trim();
                                            Cimage.Src = Address;
                                        } else {
                                            String Address = ApplicationInformation.DomainAddressOnWebServer + "Image.jsp?id=" + String.valueOf(ControlList.get(a).FindFormID).trim() + "&keyid=" + ControlList.get(a).Tag.trim() + "&Valueid=" + KeyID.trim() + "&height=" + String.valueOf(ControlList.get(a).Control_Height).trim() + "&weight=" + String.valueOf(ControlList.get(a).Control_Width).trim();
                                            Cimage.Src = Address;
                                        }
                                    } else {
                                        Cimage.Src = " ";
                                    }
                                } catch (Exception ex) {
                                    Cimage.Src = "";
                                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, WebPage.IPAddress + "Error :" + ex.getMessage() + " " + Cimage.Name, 1001, "UI_FORM_FACTOTY : From With out Template Image  " + Info_Sys_Object_Pointer_Handler, ex);
                                }
                            } else {
                                //Else Part: (Record ID is Not Empty ....)
                                if (ControlList.get(a).FindFormID == 0) {
                                    String Address = ApplicationInformation.DomainAddressOnWebServer + "Image.jsp?id=" + String.valueOf(this.Sys_Object.Sys_Object_ID).trim() + "&keyid=" + ControlList.get(a).Tag.trim() + "&Valueid=" + String.valueOf(this.P_RecordID).trim() + "&height=" + String.valueOf(ControlList.get(a).Control_Height).trim() + "&weight=" + String.valueOf(ControlList.get(a).Control_Width).trim();
                                    Cimage.Src = Address;
                                } else {
                                    try {
                                        String DataBaseKey = ControlList.get(a).DataBase_Key;
                                        if (DataBaseKey.trim().length() > 0) {
                                            String KeyID = "NULL";
                                            try {
                                                KeyID = this.WebPage.getTokenValue(DataBaseKey).toString();
                                            } catch (Exception e) {
                                            }

                                            if (KeyID.equals("NULL")) {
                                                for (int h = 0; h < ControlList.size(); h++) {
                                                    if (ControlList.get(h).Control_Name.toLowerCase().trim().equals(DataBaseKey.toLowerCase().trim())) {
                                                        try {
                                                            KeyID = this.WebPage.getHttpServletRequest().getParameter(ControlList.get(h).Control.Name);
                                                            if (KeyID == null) {
                                                                KeyID = ControlList.get(h).InputValue;
                                                            }
                                                            break;
                                                        } catch (Exception eee) {
                                                            KeyID = "0";
                                                        }
                                                    }
                                                }
                                            }
                                            String Address = ApplicationInformation.DomainAddressOnWebServer + "Image.jsp?id=" + String.valueOf(ControlList.get(a).FindFormID).trim() + "&keyid=" + ControlList.get(a).Tag.trim() + "&Valueid=" + KeyID.trim() + "&height=" + String.valueOf(ControlList.get(a).Control_Height).trim() + "&weight=" + String.valueOf(ControlList.get(a).Control_Width).trim();
                                            Cimage.Src = Address;
                                        } else {
                                            Cimage.Src = " ";

                                        }
                                    } catch (Exception ex) {
                                        Cimage.Src = "";
                                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, WebPage.IPAddress + "Error :" + ex.getMessage() + " " + Cimage.Name, 1001, "UI_FORM_FACTOTY : From With out Template Image  " + Info_Sys_Object_Pointer_Handler, ex);
                                    }

                                }
                            }

                        } catch (Exception ex) {
                            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, WebPage.IPAddress + "Error :" + ex.getMessage(), 1001, "UI_FORM_FACTOTY : From With out Template Image  " + Info_Sys_Object_Pointer_Handler, ex);

                        }
                    }

                    if (NowControlTypeID == 19) {
                        //Check For  Find Object :
                        if (ControlList.get(a).Related_Control_ID.trim().length() == 0) {
                            //Ok System no need for get vars from Page 
                            SearchText CSearchText = (SearchText) NowControl;
                            CSearchText.Value = "0";
                            CSearchText.DiplayValue = "";
                            CSearchText.OnClientClick = "FindForm(" + String.valueOf(ControlList.get(a).FindFormID) + ",'" + ControlName + "','" + ControlList.get(a).Control_Caption + "')";
                            ///onkeyup
                            if (ControlList.get(a).Tag.trim().length() == 0) {
                                CSearchText.onkeyup = "autosearch(0," + String.valueOf(Sys_Object.Sys_Object_ID) + "," + String.valueOf(ControlList.get(a).Sys_Object_Control_ID) + ",event,'" + ControlName + "txt')";
                            } else if (ControlList.get(a).Tag.trim().toLowerCase().equals("barcode")) {
                                CSearchText.onkeyup = "autosearchcomplete(0," + String.valueOf(Sys_Object.Sys_Object_ID) + "," + String.valueOf(ControlList.get(a).Sys_Object_Control_ID) + ",event,'" + ControlName + "txt')";
                            }
                        } else {

                            //Ok System need for get some var from Page :
                            //1: Get All Control Name (First RelatedID String .... );

                            String RelatedControl = ControlList.get(a).Related_Control_ID.trim();
                            //2: Calculate Control Name .
                            String ArgData = "";
                            if (!RelatedControl.contains(",")) {
                                boolean ControlIsTreeViewOrGrid = false;
                                for (int q = 0; q <= ControlList.size() - 1; q++) {
                                    if (ControlList.get(q).Control_Name.toLowerCase().trim().equals(RelatedControl.trim().toLowerCase())) {
                                        if (ControlList.get(q).Sys_Control_Type_ID == 10 || ControlList.get(q).Sys_Control_Type_ID == 23 || ControlList.get(q).Sys_Control_Type_ID == 26) {
                                            ControlIsTreeViewOrGrid = true;
                                            break;
                                        }
                                    }
                                }
                                if (!ControlIsTreeViewOrGrid) {
                                    ArgData = "'" + this.Sys_Object.Sys_Object_Name + RelatedControl + String.valueOf(this.P_RecordID) + "'";
                                } else {
                                    ArgData = "'" + this.Sys_Object.Sys_Object_Name + RelatedControl + "'";
                                }
                            } else {
                                String[] Clist = RelatedControl.split(",");
                                for (int h = 0; h < Clist.length; h++) {
                                    String NowName = Clist[h].toLowerCase().trim();
                                    boolean ControlIsTreeViewOrGrid = false;
                                    for (int q = 0; q <= ControlList.size() - 1; q++) {
                                        if (ControlList.get(q).Control_Name.toLowerCase().trim().equals(NowName)) {
                                            if (ControlList.get(q).Sys_Control_Type_ID == 10 || ControlList.get(q).Sys_Control_Type_ID == 23 || ControlList.get(q).Sys_Control_Type_ID == 26) {
                                                ControlIsTreeViewOrGrid = true;
                                                break;
                                            }
                                        }
                                    }

                                    if (!ControlIsTreeViewOrGrid) {
                                        ArgData += "'" + this.Sys_Object.Sys_Object_Name + Clist[h] + String.valueOf(this.P_RecordID) + "'";
                                    } else {
                                        ArgData += "'" + this.Sys_Object.Sys_Object_Name + Clist[h] + "'";
                                    }
                                    if (h != Clist.length - 1) {
                                        ArgData += ",";
                                    }
                                }
                            }
                            SearchText CSearchText = (SearchText) NowControl;
                            CSearchText.Value = "0";
                            CSearchText.DiplayValue = "";
                            CSearchText.OnClientClick = "FindFormvar(" + String.valueOf(ControlList.get(a).FindFormID) + ",'" + ControlName + "','" + ControlList.get(a).Control_Caption + "'," + ArgData + ")";
                            ///onkeyup
                            if (ControlList.get(a).Tag.trim().length() == 0) {
                                CSearchText.onkeyup = ArgData;

                            } else if (ControlList.get(a).Tag.trim().toLowerCase().equals("barcode")) {
                                CSearchText.onkeyup = ArgData;
                            }

                        }
                    }

                    this.ContainerPanel.addControl(NowControl);

                    if (this.Sys_Object.Validator && ControlList.get(a).RequiredFieldText.trim().length() > 0 && LblTitle != null) {
                        if (!LblTitle.InnerText.contains("*")) {
                            LblTitle.InnerText += " * ";
                        }
                        LblTitle.CSSClass = "RequiedLable";
                    }
                    this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</td> \n"));
                    if (ExtraColumns) {
                        if (ControlCounter % 2 == 0) {
                            this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" </tr>  \n"));
                            this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<tr>  \n"));
                        }
                    } else {
                        this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" </tr>  \n"));
                        this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<tr>  \n"));

                    }

                } else {
                    if (NowControlTypeID == 15 || NowControlTypeID == 16) {
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<tr> <td Align=\"Center\" style=\"width:100%\" colspan=\"" + String.valueOf(Colspan) + "\">"));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Table style=\"width:100%\">"));
                        if (ControlList.get(a).Tag.trim().length() == 0 || "0".equals(ControlList.get(a).Tag.trim())) {
                            ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Tr><td style=\"width:100%\" Class=\"listObjectHeader\">"));
                            ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Span class=\"Title\">" + ControlList.get(a).Control_Caption + "</span>"));
                            ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</td></tr>"));
                        }
                        if (this.LTR == 1) {
                            ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Tr><td style=\"width:100%\" align=\"LEFT\">"));
                        } else {
                            ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Tr><td style=\"width:100%\" align=\"Right\">"));
                        }

                        ZWebControl NowControl = this.CControlFactory.createControlByTypeID(NowControlTypeID, ControlName, ControlTitleText);
                        if (ControlList.get(a).Tag.trim().length() != 0) {
                            NowControl.DeveloperTag = ControlList.get(a).Tag;
                        }
                        ControlList.get(a).Control = NowControl;
                        this.ContainerPanel.addControl(NowControl);
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</td></tr> "));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</table> "));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</td></tr> "));
                        continue;//Next
                    }
                    if (NowControlTypeID == 17) {

                        ControlList.get(a).Control_Name = ControlList.get(a).Control_Name + this.P_RecordID;
                        Panel ChildFormMainPanel = null;

                        if (!IsTabContainer) {
                            String ParamNameDiplay = "vdiv" + ControlList.get(a).Control_Name;
                            String ParamValue = this.WebPage.getHttpServletRequest().getParameter(ParamNameDiplay);
                            String DisplayStyle = " style =\"display:none;\" ";
                            if (ParamValue == null && ControlList.get(a).Tag.equals("1")) {
                                ParamValue = "1";

                            }
                            String Onclick = "onclick=\"showFormChildinContain('imgbuttondiv" + ControlList.get(a).Control_Name + "','div" + ControlList.get(a).Control_Name + "','" + ParamNameDiplay + "');\"";

                            ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<tr> <td Align=\"Center\" style=\"width:100%\" colspan=\"" + String.valueOf(Colspan) + "\">"));
                            ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Table class=\"binding_main_table_class\"  style=\"width:100%\">"));
                            ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Tr><td style=\"width:100%\" Class=\"listObjectHeaderF\" " + Onclick + " >"));
                            ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Span class=\"Title\">" + ControlList.get(a).Control_Caption + "</span>"));
                            ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</td>"));
                            ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<td align=\"left\" Class=\"listObjectHeaderF\" >"));
                            if (ParamValue == null) {
                                ParamValue = "0";
                            }
                            if (ThisIsChildForm && ChildFormCount == 1) {
                                ParamValue = "1";
                            }
                            if (ParamValue.equals("1")) {
                                DisplayStyle = "style = \"display:block;\" ";
                                ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<img id=\"imgbuttondiv" + ControlList.get(a).Control_Name + "\" class=\"expand\" " + Onclick + " src=\"Images/Control/collapse.png\"  height=\"20\" width=\"20\"> "));
                            } else {
                                ParamValue = "0";
                                ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<img id=\"imgbuttondiv" + ControlList.get(a).Control_Name + "\" class=\"expand\" " + Onclick + " src=\"Images/Control/expand.png\" id=\"imgbuttondiv" + ControlList.get(a).Control_Name + "\"  height=\"20\" width=\"20\"> "));
                            }
                            ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</td>"));
                            ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</tr>"));
                            ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Tr><td colspan=\"2\"  style=\"width:100%\" align=\"Right\"><div id=\"div" + ControlList.get(a).Control_Name + "\" " + DisplayStyle + " >" + "<input type=\"hidden\" name=\"" + ParamNameDiplay + "\"  id=\"" + ParamNameDiplay + "\" value=\"" + ParamValue + "\" >"));
                        }

                        ChildFormMainPanel = new Panel(this.WebPage);
                        Panel PanelGrid = new Panel(this.WebPage);
                        Panel PanelControl = new Panel(this.WebPage);
                        ChildFormMainPanel.ID = ControlName;
                        ChildFormMainPanel.Name = ControlName;

                        ChildFormMainPanel.addCSSAttribute("display", "block");

                        if (ControlList.get(a).FindFormID != 0) {
                            //Bring From Cash ... 
                            ControlList.get(a).Control = ChildFormMainPanel;
                            String CashFormName = "ZFrameForm" + String.valueOf(ControlList.get(a).FindFormID);
                            DataTable _tableChildFormExist = null;
                            try {
                                _tableChildFormExist = (DataTable) this.CCacheManagement.getCacheData(this.WebPage, CashFormName);
                            } catch (Exception e) {
                            }
                            if (_tableChildFormExist == null) {
                                _tableChildFormExist = this.CDataProvider.executeDataTable("Select * from Sys_Object Where Sys_Object_ID = " + String.valueOf(ControlList.get(a).FindFormID));
                                this.CCacheManagement.setCacheValue(WebPage, CashFormName, _tableChildFormExist);
                            }

                            if (_tableChildFormExist != null) {
                                if (_tableChildFormExist.getRowCount() > 0) {
                                    Sys_Object ChildFormObject = new Sys_Object();
                                    try {
                                        ChildFormObject.fill(_tableChildFormExist.getDataRow(0));

                                        if (ChildFormObject.Sys_Design_Pattern_ID == 6) {
                                            try {
                                                String QPassForFormList = ControlList.get(a).Control_DataSource;
                                                String KeyID = this.WebPage.getHttpServletRequest().getParameter("KeyID");
                                                if (KeyID != null) {
                                                    QPassForFormList = QPassForFormList.replace("#KEYID", String.valueOf(Long.parseLong(KeyID.trim())));

                                                }
                                                DataTable _tableRepeatForm = this.CDataManipulation.executeDataTable(QPassForFormList, this.ControlList);

                                                if (_tableRepeatForm != null && _tableRepeatForm.getRowCount() > 0) {
                                                    ControlList.get(a).RepeatFormList = new ArrayList<UIFromFactory>();
                                                    for (int q = 0; q <= _tableRepeatForm.getRowCount() - 1; q++) {
                                                        Panel ContentForm = new Panel(this.WebPage);
                                                        ContentForm.ID = "divform" + ControlList.get(a).Control_Name + String.valueOf(q);
                                                        ContentForm.Name = "divform" + ControlList.get(a).Control_Name + String.valueOf(q);
                                                        UIFromFactory CRepeatForm = new UIFromFactory();
                                                        CRepeatForm.ParentUIFromFactory = this;
                                                        String NFORMRecordID = "0";
                                                        try {
                                                            NFORMRecordID = _tableRepeatForm.getDataRow(q).getColumnData(0).toString();

                                                        } catch (Exception e) {
                                                        }
                                                        try {
                                                            DataRow C = _tableRepeatForm.getDataRow(q);
                                                            C.getColumnData(0).toString();
                                                            CRepeatForm.___lock____ = ___lock____;
                                                            CRepeatForm.createFormInRequest(ChildFormObject.Sys_Object_ID, NFORMRecordID, ControlList.get(a).Control_Name + "_" + String.valueOf(P_RecordID) + "_" + String.valueOf(q), false, this.WebPage, ContentForm, null, null, this.P_CallMode, false, "", false, false, C, null);
                                                            ControlList.get(a).RepeatFormList.add(CRepeatForm);
                                                            ChildFormMainPanel.Controls.add(ContentForm);

                                                        } catch (IllegalArgumentException | IllegalAccessException | InstantiationException ex) {
                                                            Logger.getLogger(UIFromFactory.class.getName()).log(Level.SEVERE, null, ex);
                                                        }

                                                    }
                                                }
                                                ContainerPanel.addControl(ChildFormMainPanel);

                                            } catch (Exception ex) {

                                            }
                                        } else if (ChildFormObject.Sys_Design_Pattern_ID == 4 && this.Sys_Object.Sys_Design_Pattern_ID != 4) {
                                            if (!this.P_RecordID.equals("0")) {

                                                UIBindingForm CbindingForm = new UIBindingForm();
                                                String ChildloadQuery = ControlList.get(a).Control_DataSource;
                                                int len = ControlList.get(a).Data_Length;
                                                if (len == 0) {
                                                    len = 5;
                                                }
                                                boolean ReadOnly = false;
                                                CbindingForm.createFormInBinding(ChildFormObject.Sys_Object_ID, ChildFormMainPanel, ChildloadQuery, ControlList.get(0).Control_Name, String.valueOf(this.P_RecordID), this.WebPage, this.P_CallMode, this.___lock____, len, ControlList.get(a).Max_Value, this);
                                                ControlList.get(a).BindingForm = CbindingForm;
                                                ControlList.get(a).Control = ChildFormMainPanel;
                                                ContainerPanel.addControl(ChildFormMainPanel);

                                            }

                                        } else {
                                            String ChildFormRecordId = ControlList.get(a).DataBaseValue;

                                            String FormControlDataSource = ControlList.get(a).Control_DataSource;
                                            if (ChildFormRecordId.trim().length() == 0 || ChildFormRecordId.trim().equals("0")) {
                                                ChildFormRecordId = "0";
                                                if (FormControlDataSource.trim().length() > 0) {
                                                    DataTable LoadFormTableID = this.CDataManipulation.executeDataTable(FormControlDataSource, this.ControlList);
                                                    if (LoadFormTableID != null && LoadFormTableID.getRowCount() > 0) {
                                                        try {
                                                            String SelectedID = LoadFormTableID.getDataRow(0).getColumnData(0).toString();
                                                            Long.parseLong(ChildFormRecordId);
                                                            ChildFormRecordId = SelectedID;
                                                        } catch (Exception e) {
                                                        }

                                                    }
                                                }

                                            }
                                            UIFromFactory CInternalFormFactory = new UIFromFactory();
                                            CInternalFormFactory.ParentUIFromFactory = this;
                                            CInternalFormFactory.P_ShowButton = false;
                                            CInternalFormFactory.ParentFormControlList = this.ControlList;
                                            CInternalFormFactory.___lock____ = this.___lock____;
                                            CInternalFormFactory.createFormInRequest(ChildFormObject.Sys_Object_ID, ChildFormRecordId, ControlName + "__" + ChildFormRecordId, false, this.WebPage, ChildFormMainPanel, PanelControl, PanelGrid, this.P_CallMode, false, "", P_CreateHeader, true, null, null);
                                            ControlList.get(a).FormObject = CInternalFormFactory;
                                            ControlList.get(a).Control = ChildFormMainPanel;
                                            if(this.IsTabContainer){
                                                boolean IsNowActiveTab = false;
                                               Panel ChildTABFormPlace = new Panel(this.WebPage);
                                               ChildTABFormPlace.ID = "Tab" + ControlName.trim() + "";
                                                ChildTABFormPlace.Name = "Tab" + ControlName.trim() + "";
                                                 ChildTABFormPlace.CSSClass ="tabcontent";
                                                 ChildTABFormPlace.Controls.add(ChildFormMainPanel);
                                                 
                                                   if("POST".equalsIgnoreCase(this.WebPage.getHttpServletRequest().getMethod())){
                                                       String TabPassForView  = this.WebPage.getHttpServletRequest().getParameter(SelectTabNameValue);
                                                       if(TabPassForView != null){
                                                           if(TabPassForView.equals(ChildTABFormPlace.Name)){
                                                               ChildTABFormPlace.addCSSAttribute("display", "block");
                                                               SelectTab.Value = ChildTABFormPlace.Name;
                                                               IsNowActiveTab = true;
                                                           }
                                                       }
                                                   }else{
                                                       if(FormTabCounter == 0){
                                                           ChildTABFormPlace.addCSSAttribute("display", "block");
                                                           SelectTab.Value = ChildTABFormPlace.Name;
                                                           IsNowActiveTab = true;    
                                                       }
                                                   } 
                                                   if(IsNowActiveTab){
                                                       TabButton.Controls.add(this.CControlFactory.createLiteralControl("  <input class=\"tablinks active\" onclick=\"opentab(event, 'Tab" + ControlName.trim() + "','" + SelectTabNameValue + "')\"  value='" + ControlTitleText + "' type=\"button\" />"));
                                                   }else{
                                                        TabButton.Controls.add(this.CControlFactory.createLiteralControl("  <input class=\"tablinks\" onclick=\"opentab(event, 'Tab" + ControlName.trim() + "','" + SelectTabNameValue + "')\"  value='" + ControlTitleText + "' type=\"button\" />"));
                                                   }
                                                 TabContainer.Controls.add(ChildTABFormPlace);
                                                 //Add Panel in Tab... 
                                                 TabContainer.Name = "TABCC";
                TabContainer.ID = "TABCC";
                TabContainer.CSSClass = "MainClass";
                                               FormTabCounter ++;
                                            }else{
                                              ContainerPanel.addControl(ChildFormMainPanel);
                                            }
                                            
                                         

                                        }
                                    } catch (IllegalArgumentException | IllegalAccessException | InstantiationException ex) {
                                        Logger.getLogger(UIFromFactory.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                            }
                        }
                        if (!IsTabContainer) {
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</div></td></tr> "));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</table> "));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</td></tr> "));
                        }
                        continue;
                    }
                    if (NowControlTypeID == 21) {
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<tr> <td Align=\"Center\" style=\"width:100%\" colspan=\"" + String.valueOf(Colspan) + "\">"));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Table style=\"width:100%\">"));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Tr><td style=\"width:100%\" Class=\"listObjectHeader\">"));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Span class=\"Title\">" + ControlList.get(a).Control_Caption + "</span>"));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</td></tr>"));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Tr><td style=\"width:100%\" align=\"Right\">"));

                        ZWebControl NowControl = this.CControlFactory.createControlByTypeID(NowControlTypeID, ControlName, ControlTitleText);
                        ControlList.get(a).Control = NowControl;
                        this.ContainerPanel.addControl(NowControl);
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</td></tr> "));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</table> "));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</td></tr> "));
                        continue;//Next
                    }
                    if (NowControlTypeID == 7 || NowControlTypeID == 8) {
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<tr> <td Align=\"Center\" style=\"width:100%\" colspan=\"" + String.valueOf(Colspan) + "\">"));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Table style=\"width:100%\">"));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Tr><td style=\"width:100%\" Class=\"listObjectHeader\">"));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Span class=\"Title\">" + ControlList.get(a).Control_Caption + "</span>"));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</td></tr>"));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Tr><td style=\"width:100%\" align=\"Right\">"));

                        ZWebControl NowControl = this.CControlFactory.createControlByTypeID(NowControlTypeID, ControlName, ControlTitleText);

                        ControlList.get(a).Control = NowControl;
                        if (ControlList.get(a).CssClass.trim().length() > 0) {
                            NowControl.CSSClass = ControlList.get(a).CssClass;
                        }

                        this.ContainerPanel.addControl(NowControl);
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</td></tr> "));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</table> "));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</td></tr> "));

                        if (NowControlTypeID == 8) {
                            LookupTableBox Clookup = (LookupTableBox) NowControl;
                            Clookup.OnClientClick = "@FXNAME@(" + String.valueOf(ControlList.get(a).FindFormID) + ",'" + ControlName + "','" + ControlList.get(a).Control_Caption + "','@CONTROL@)";
                            Clookup.ShowButton = this.getbooleanfromString(ControlList.get(a).Tag);
                        }
                        continue;//Next
                    }
                    if (NowControlTypeID == 24) {

                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" <td Align=\"Center\" style=\"width:100%\" colspan=\"" + String.valueOf(Colspan) + "\">"));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Table style=\"width:100%\">"));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Tr><td style=\"width:100%\" align=\"Right\">"));

                        ZWebControl NowControl = this.CControlFactory.createControlByTypeID(NowControlTypeID, ControlName, ControlTitleText);
                        ControlList.get(a).Control = NowControl;
                        this.ContainerPanel.addControl(NowControl);
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</td></tr> "));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</table> "));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</td> "));
                        continue;//Next
                    }

                    if (NowControlTypeID == 25) {
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" <td Align=\"Center\" style=\"width:100%\" colspan=\"" + String.valueOf(Colspan) + "\">"));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Table style=\"width:100%\">"));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Tr><td style=\"width:100%\" align=\"Right\">"));

                        ZWebControl NowControl = this.CControlFactory.createControlByTypeID(NowControlTypeID, ControlName, ControlTitleText);
                        ControlList.get(a).Control = NowControl;
                        this.ContainerPanel.addControl(NowControl);
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</td></tr> "));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</table> "));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</td> "));
                        continue;//Next
                    }
                    if (NowControlTypeID == 10) {
                        String GridControlName = this.Sys_Object.Sys_Object_Name + ControlList.get(a).Control_Name;
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<tr> <td Align=\"Center\" style=\"width:100%\" colspan=\"" + String.valueOf(Colspan) + "\">"));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Table style=\"width:100%\">"));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Tr><td style=\"width:100%\" Class=\"listObjectHeader\">"));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Span class=\"Title\">" + ControlList.get(a).Control_Caption + "</span>"));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</td></tr>"));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("<Tr><td style=\"width:100%\" align=\"Right\">"));

                        ZWebControl NowControl = this.CControlFactory.createControlByTypeID(NowControlTypeID, GridControlName, ControlTitleText);
                        ControlList.get(a).Control = NowControl;
                        NowControl.CSSClass = ControlList.get(a).CssClass;
                        ((DataGrid) ControlList.get(a).Control).SelectedText = ControlList.get(a).Tag;
                        ((DataGrid) ControlList.get(a).Control).IsDefaultGrid = false;
                        this.ContainerPanel.addControl(NowControl);
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</td></tr> "));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</table> "));
                        ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</td></tr> "));
                        NowControl.addChageEventListenet(new Z_EventListener() {
                            @Override
                            public void onChanging(Z_OnChangeEvent e) {
                                onFormButtonClick(NowControl);
                            }
                        });
                        continue;//Next
                    }
                }
            }
        }

        if (CountOfActiveControl % 2 != 0 && ExtraColumns) {
            int NowCountColspan = (Colspan / 2);
            ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" <td class=\"ObjectControl\" colspan=\"" + String.valueOf(NowCountColspan) + "\">  \n"));
            ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" </td>  \n"));

        }
        this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</tr> \n"));
        //Now Create Command Button ....
        if (this.Sys_Object.Sys_Design_Pattern_ID == 1) {

            this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" <tr>  \n"));
            this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" <td class=\"ObjectControl\" colspan=\"" + String.valueOf(Colspan) + "\">  \n"));
            Lable Clblmessage = (Lable) this.CControlFactory.createLable(this.Sys_Object.Sys_Object_Name + "lblmessage", " ");
            Clblmessage.CSSClass = "ZLBLMESSAGE";
            LblMessage = Clblmessage;
            this.ContainerPanel.addControl(Clblmessage);
            this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" </td>  \n"));
            this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" </tr>  \n"));

        }

        if (ExistButton) {
            this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" <tr>  \n"));
            this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" <td class=\"ObjectControl\" colspan=\"" + String.valueOf(Colspan) + "\">  \n"));
            this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" <Table> \n"));
            this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" <tr> \n"));
            for (int a = 0; a < ControlList.size(); a++) {
                int NowControlTypeID = ControlList.get(a).Sys_Control_Type_ID;
                String ControlName = this.Sys_Object.Sys_Object_Name + ControlList.get(a).Control_Name;
                String Title = ControlList.get(a).Control_Name;
                String ControlTitleText = ControlList.get(a).Control_Caption;

                if (NowControlTypeID == 12) {
                    this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" <td>  \n"));
                    ZWebControl NowControl = this.CControlFactory.createControlByTypeID(NowControlTypeID, ControlName, ControlTitleText);
                    ControlList.get(a).Control = NowControl;
                    NowControl.addChageEventListenet(new Z_EventListener() {
                        @Override
                        public void onChanging(Z_OnChangeEvent e) {
                            onFormButtonClick(NowControl);
                        }
                    });
                    this.ContainerPanel.addControl(NowControl);
                    if (ControlList.get(a).CssClass.trim().length() == 0) {
                        NowControl.CSSClass = "FormButton";

                    } else {
                        NowControl.CSSClass = ControlList.get(a).CssClass.trim();
                    }
                    Events.add(ControlName);
                    this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" </td>  \n"));

                }
            }
            this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" </tr>  \n"));
            this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" </table>  \n"));
            this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" </td>  \n"));
            this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" </tr>  \n"));
        }
        if (this.Sys_Object.Sys_Design_Pattern_ID == 3) {
            this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" <tr>  \n"));
            this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" <td class=\"ObjectControl\" colspan=\"" + String.valueOf(Colspan) + "\">  \n"));
            this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" <table>  \n"));
            this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" <tr>  \n"));
            final ZWebControl ObjectControl = this.CControlFactory.createButton(this.Sys_Object.Sys_Object_Name + "printreportservice", Language.viewReport(User_Language_ID));
            ObjectControl.addChageEventListenet(new Z_EventListener() {
                @Override
                public void onChanging(Z_OnChangeEvent e) {
                    onFormButtonClick(ObjectControl);
                }
            });
            Sys_Object_Control CmdPrintControlLocal = new Sys_Object_Control();
            CmdPrintControlLocal.Sys_Object_Control_ID = 0;
            CmdPrintControlLocal.Control = ObjectControl;
            CmdPrintControlLocal.Control.Value = "Show Report";
            CmdPrintControlLocal.Active = true;
            CmdPrintControlLocal.Control_Name = this.Sys_Object.Sys_Object_Name + "printreportservice";
            CmdPrintControlLocal.Control_Caption = "Show Report";
            this.ControlList.add(CmdPrintControlLocal);
            Events.add(this.Sys_Object.Sys_Object_Name + "printreportservice");

            this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" <td>  \n"));
            ObjectControl.CSSClass = "FormButton";
            this.ContainerPanel.addControl(ObjectControl);
            this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" </td>  \n"));
            this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</tr>  \n"));
            this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</table>  \n"));
            this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" </td>  \n"));
            this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" </tr>  \n"));

        }
        String CashChildObjectWithParent = "ZFrameFormChildObjectWithParent" + String.valueOf(this.Sys_Object.Sys_Object_ID);

        DataTable ChildAction = null;

        try {
            ChildAction = (DataTable) this.CCacheManagement.getCacheData(this.WebPage, CashChildObjectWithParent);
        } catch (Exception e) {
        }
        if (ChildAction == null) {
            ChildAction = this.CDataProvider.executeDataTable(" select * from Sys_Object_Child  where Active = 1 And  Parent_Sys_Object_ID = " + String.valueOf(this.Sys_Object.Sys_Object_ID));
            this.CCacheManagement.setCacheValue(this.WebPage, CashChildObjectWithParent, ChildAction);
        }
        if (this.P_RecordID == null) {
            this.P_RecordID = "0";
        }
        if (ChildAction != null && !P_RecordID.equals("0")) {
            if (ChildAction.getRowCount() > 0) {
                //Create Control .

                this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" <tr>  \n"));
                this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" <td class=\"ObjectControl\" colspan=\"" + String.valueOf(Colspan) + "\">  \n"));
                this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" <table>  \n"));
                this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" <tr>  \n"));

                DataConvertor<Sys_Object_Child> CChildConvertor = new DataConvertor<Sys_Object_Child>();
                try {
                    ArrayList<Sys_Object_Child> ChildList = CChildConvertor.convert(ChildAction, Sys_Object_Child.class);
                    for (int a = 0; a < ChildList.size(); a++) {
                        this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" <td>  \n"));
                        this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" <input type=\"button\" value=\"" + ChildList.get(a).Caption + "\" class=\"ChildObjectButton\" id=\"cmd" + this.Sys_Object.Sys_Object_Name + "childactionbutton" + String.valueOf(ChildList.get(a).Sys_Object_Child_ID) + "\" OnClick=\"loadChildObject(" + String.valueOf(ChildList.get(a).Sys_Object_Child_ID) + "," + String.valueOf(this.P_RecordID) + ")\"  > \n"));
                        this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" </td>  \n"));
                    }
                } catch (Exception e) {
                }
                this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" </tr>  \n"));
                this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" </table>  \n"));
                this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" </td>  \n"));
                this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl(" </tr>  \n"));

            }
        }

        this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</table> \n"));

        for (int a = 0; a < ControlList.size(); a++) {
            int NowControlTypeID = ControlList.get(a).Sys_Control_Type_ID;
            String ControlName = this.Sys_Object.Sys_Object_Name + ControlList.get(a).Control_Name;
            String Title = ControlList.get(a).Control_Name;
            String ControlTitleText = ControlList.get(a).Control_Caption;
            if (!ControlList.get(a).Active || NowControlTypeID == 1) {
                //Page Hide Controls (Hidden);
                ZWebControl NowControl = this.CControlFactory.createHidden(ControlName);
                ControlList.get(a).Control = NowControl;
                this.ContainerPanel.addControl(NowControl);
            }
        }

        this.ContainerPanel.addControl(this.CControlFactory.createLiteralControl("</div> \n"));
        this.addRequired();


    }

	private void createFormInitModeWithTemplate()  {

		int CountOfActiveControl =0 ; 
		for (int a =0 ; a <=ControlList.size()-1 ; a++)
		{
			if (ControlList.get(a).Active ==true)
			{
				CountOfActiveControl++; 
			}
		}

		if (P_RecordID ==null)
		{
			P_RecordID  = "0";
		}

		int Colspan = 2 ; 
		int processWith = Colspan*190 ; 
		boolean ExtraColumns = false; 
		if (CountOfActiveControl >12)
		{
			ExtraColumns = true; 
			Colspan = 4 ; 
			processWith = Colspan*190;
		}
		boolean ExistButton =false; 

		CH1 =new Hidden(WebPage);
		CH2 =new Hidden(WebPage);
		SelectRecordID =new Hidden(WebPage);
		CSRFTOKEN = new Hidden(WebPage);
		CSRFTOKENID = new Hidden(WebPage);
		SelectRecordValue =  new Hidden(WebPage);
		SELECTROWID = new Hidden(WebPage);

		SelectRecordID.ID = "SelectRecordID";
		SelectRecordID.Name = "SelectRecordID";
		String LastRecordPassing = "0";
		try
		{
			LastRecordPassing = WebPage.getHttpServletRequest().getParameter("SelectRecordID");
		}
		catch (Exception ex)
		{

		}

		String CSRFTOken = CSRFTOKENMAKER(LastRecordPassing);
		CSRFTOKEN.ID = "csrftoken";
		CSRFTOKEN.Name = "csrftoken";
		CSRFTOKEN.Value = CSRFTOken ;

		String HashHashing = hashMd5(CSRFTOken + "ZFCHEKDATA10C") ; 
		CSRFTOKENID.ID = "csrftokencid";
		CSRFTOKENID.Name = "csrftokencid";
		CSRFTOKENID.Value = HashHashing ; 

		SELECTROWID.ID = "SELECTROWID";
		SELECTROWID.Name = "SELECTROWID";

		SelectRecordValue.ID = "SelectRecordValue";
		SelectRecordValue.Name = "SelectRecordValue";


		ContainerPanel.addControl(SelectRecordID);
		ContainerPanel.addControl(CSRFTOKEN);
		ContainerPanel.addControl(CSRFTOKENID);
		ContainerPanel.addControl(SELECTROWID);
		ContainerPanel.addControl(SelectRecordValue);

		CH1.ID ="__EVENTTARGET"+Sys_Object.Sys_Object_Name ;
		CH1.Name =CH1.ID;
		P_OT=CH1.ID;
		CH2.ID ="__EVENTARGUMENT"+Sys_Object.Sys_Object_Name ;
		CH2.Name =CH2.ID;
		P_OA=CH2.ID;

		P_ZFDefine.ID ="__INFORMATION_CON"; 
		P_ZFDefine.Name ="__INFORMATION_CON"; 
		P_ZFDefine.Value = Sys_Object.Sys_Object_Name ; 


		P_Message.ID = Sys_Object.Sys_Object_Name.trim()+"P_Message" ; 
		P_Message.Name = Sys_Object.Sys_Object_Name.trim()+"P_Message" ; 

		OUT_ID.ID = "ZF_OUT_REC_ID"; 
		OUT_ID.Name = "ZF_OUT_REC_ID" ; 

		OUT_MID.ID = "ZF_OUT_MESSAGE_ID"; 
		OUT_MID.Name = "ZF_OUT_MESSAGE_ID" ; 

		OUT_TXT.ID = "ZF_OUT_TXT"; 
		OUT_TXT.Name = "ZF_OUT_TXT" ; 

		P_EditMode.ID = Sys_Object.Sys_Object_Name.trim()+"P_EditMode" ; 
		P_EditMode.Name = Sys_Object.Sys_Object_Name.trim()+"P_EditMode" ; 
		
		P_GridSelectRecordId.ID = Sys_Object.Sys_Object_Name.trim()+"P_GridSelectRecordID" ; 
		P_GridSelectRecordId.Name = Sys_Object.Sys_Object_Name.trim()+"P_GridSelectRecordID" ; 
		
		P_GridSelectColumnsSort.ID = Sys_Object.Sys_Object_Name.trim()+"P_GridSelectColumnsSort" ; 
		P_GridSelectColumnsSort.Name = Sys_Object.Sys_Object_Name.trim()+"P_GridSelectColumnsSort" ; 

		P_GridSelectColumnsSortMode.ID = Sys_Object.Sys_Object_Name.trim()+"P_GridSelectColumnsSortMode" ; 
		P_GridSelectColumnsSortMode.Name = Sys_Object.Sys_Object_Name.trim()+"P_GridSelectColumnsSortMode" ; 

		P_GridSelectPageIndex.ID = Sys_Object.Sys_Object_Name.trim()+"P_GridSelectPageIndex" ; 
		P_GridSelectPageIndex.Name = Sys_Object.Sys_Object_Name.trim()+"P_GridSelectPageIndex" ; 

		P_GridSearchMode.ID = Sys_Object.Sys_Object_Name.trim()+"P_GridSearchMode" ; 
		P_GridSearchMode.Name = Sys_Object.Sys_Object_Name.trim()+"P_GridSearchMode" ; 

		String TreeViewExpandValue = "";
		try
		{
			String ValueForExpand   = WebPage.getHttpServletRequest().getParameter("___formtreeviewstatus");
			if (ValueForExpand!=null)
			{
				// escaped because the value is written back into an HTML attribute
				TreeViewExpandValue = ValueForExpand.replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;") ;
			}
		}
		catch (Exception ex )
		{

		}

		ContainerPanel.addControl(CControlFactory.createLiteralControl("<input type=\"hidden\" id=\"___formtreeviewstatus\" name=\"___formtreeviewstatus\" value=\""+TreeViewExpandValue+"\"  > "));
		ContainerPanel.addControl(P_UIFromFactoryFormRecordID);
		ContainerPanel.addControl(CH1);
		ContainerPanel.addControl(CH2);
		ContainerPanel.addControl(P_Message);
		ControlPanel.addControl(OUT_ID);
		ControlPanel.addControl(OUT_MID);
		ControlPanel.addControl(OUT_TXT);
		ContainerPanel.addControl(P_ZFDefine);
		ContainerPanel.addControl(P_EditMode);
		ContainerPanel.addControl(P_GridSelectRecordId);
		ContainerPanel.addControl(P_GridSelectColumnsSort);
		ContainerPanel.addControl(P_GridSelectColumnsSortMode);
		ContainerPanel.addControl(P_GridSelectPageIndex);
		ContainerPanel.addControl(P_GridSearchMode);

		if (ThisIsChildForm==false)
		{
			if (Sys_Object.Sys_Design_Pattern_ID ==1 && Sys_Object.ShowMode==1)
			{
				// Show Toolbox 
				boolean ShowEdit = false ; 
				try
				{
					String ValueforShowMode =  WebPage.getHttpServletRequest().getParameter(Sys_Object.Sys_Object_Name.trim()+"P_EditMode");
					ShowEdit = Boolean.valueOf(ValueforShowMode);
				}
				catch (Exception ex)
				{

				}

				if (ShowEdit ==false)
				{
					ContainerPanel.CSSClass = "hiddenObject";
				}
				else
				{
					ContainerPanel.CSSClass = "ShowObjectDive";
				}


				// Check Special Condition
				String ShowMode = WebPage.m_HttpServletRequest.getParameter("ZFSHOWMODE");
				if (ShowMode!=null)
				{
					if (ShowMode.equals("1"))
					{
					
						P_EditMode.Value = "true";
						ContainerPanel.CSSClass = "ShowObjectDive";

					}
				}

				ContainerPanel.addControl(CControlFactory.createLiteralControl("<Div id=\""+Sys_Object.Sys_Object_Name+"subpanel1\" class=\"ToolBoxChild\">"));
				ContainerPanel.addControl(CControlFactory.createLiteralControl("<Table  width=\"100%\" > \n"));
				ContainerPanel.addControl(CControlFactory.createLiteralControl("<tr> \n"));

				if (LTR==1)
				{
					ContainerPanel.addControl(CControlFactory.createLiteralControl("<td align=\"left\"> \n"));
					ContainerPanel.addControl(CControlFactory.createLiteralControl("<Table dir=\"ltr\"  id=\"submenu1\" ><tr>  \n"));
				}
				else
				{
					ContainerPanel.addControl(CControlFactory.createLiteralControl("<td align=\"Right\"> \n"));
					ContainerPanel.addControl(CControlFactory.createLiteralControl("<Table dir=\"rtl\"  id=\"submenu1\"><tr>  \n"));
				}


				ContainerPanel.addControl(CControlFactory.createLiteralControl("<Td>"));
				ContainerPanel.addControl(CControlFactory.createLiteralControl("<img  id=\""+Sys_Object.Sys_Object_Name+"closeformobject\""+"  title=\""+Language.close(User_Language_ID)+"\" class=\"ToolBoxControl\" src=\""+ApplicationInformation.DomainAddressOnWebServer+"Images/Control/CloseForm.png\""+" onclick=\"CloseFormPanel('"+ContainerPanel.ID +"','"+P_EditMode.ID +"')\"" +
						" alt=\""+Language.close(User_Language_ID)+"\" style=\"height:25px;width:25px;\" >"));
				ContainerPanel.addControl(CControlFactory.createLiteralControl("</Td>"));

				ContainerPanel.addControl(CControlFactory.createLiteralControl("<Td>"));
				if (ToolboxRule.RSave)
				{
					ContainerPanel.addControl(cmdsave);
				}
				ContainerPanel.addControl(CControlFactory.createLiteralControl("</Td>"));

				ContainerPanel.addControl(CControlFactory.createLiteralControl("</tr></Table >  \n"));
				ContainerPanel.addControl(CControlFactory.createLiteralControl("</Td>"));
				ContainerPanel.addControl(CControlFactory.createLiteralControl("</tr></Table >  \n"));
				ContainerPanel.addControl(CControlFactory.createLiteralControl("</div>  \n"));
			}

			if (P_ShowButton==true)
			{
				ContainerPanel.addControl(CControlFactory.createLiteralControl("<div dir=\""+FormDirection+"\" id=\"formcontainer\" style=\"margin: 3px 0 0 0;\"  align=\"center\"> \n"));
			}
			else
			{
				ContainerPanel.addControl(CControlFactory.createLiteralControl("<div dir=\""+FormDirection+"\" id=\"formcontainer\" style=\"margin: 0 0 0 0;\"  align=\"center\"> \n"));
			}

		}

		boolean End =false ;
		int AtIndex = 0 ;
		String Direction = "dir=\"rtl\"";
		if (LTR ==1)
		{
			Direction = "dir=\"ltr\"";
		}
		String XV = WebPage.getHttpServletRequest().getParameter("zxposvalueform");
		String YV = WebPage.getHttpServletRequest().getParameter("zyposvalueform");

		String ReplaceData = "";

		if (XV == null)
		{
			XV = "";
		}

		if (YV == null)
		{
			YV = "20%";
		}

		// the position values end up inside a style attribute
		XV = XV.replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
		YV = YV.replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");

		if (XV.trim().length() ==0)
		{
			ReplaceData = "\"moveTbl\" "+Direction+"   style=\"left:20%;\"";

		}
		else
		{
			ReplaceData = "\"moveTbl\" "+Direction+"   style=\"top:"+XV+";left:"+YV+" \"";
		}



		P_TemplateData =  P_TemplateData.replace("moveTbl ", ReplaceData) ;

		int StartIndex =0 ;
		while (End==false)
		{
			if (StartIndex >=P_TemplateData.length())
			{
				End=true;
				break;
			}
			AtIndex = P_TemplateData.indexOf("@",StartIndex);
			if (AtIndex ==-1)
			{
				String EndCode = P_TemplateData.substring(StartIndex) ; 
				ContainerPanel.addControl(CControlFactory.createLiteralControl(EndCode));
				End=true;
				continue;
			}

			String NowLiteralCode =P_TemplateData.substring(StartIndex,AtIndex);
			ContainerPanel.addControl(CControlFactory.createLiteralControl(NowLiteralCode));

			int SecondAt = P_TemplateData.indexOf("@",AtIndex+1);
			String KeyName="";
			if (SecondAt >0)
			{
				KeyName =P_TemplateData.substring(AtIndex+1,SecondAt);
				StartIndex =SecondAt+1;
			}
			else
			{
				End=true;
			}

			if (KeyName.toUpperCase().equals("LBLMESSAGE") ||KeyName.toUpperCase().contains("CHILDFORM") )
			{
				if (KeyName.toUpperCase().trim().equals("LBLMESSAGE") ) 
				{
					Lable Clblmessage =(Lable) CControlFactory.createLable(Sys_Object.Sys_Object_Name + "lblmessage", " ");
					Clblmessage.CSSClass="ZLBLMESSAGE";
					LblMessage  =  Clblmessage;
					ContainerPanel.addControl(Clblmessage);
					continue;
				}

				if (KeyName.toUpperCase().trim().equals("CHILDFORM") ) 
				{
					if (!P_RecordID.equals("0"))
					{
						//Load Child Object With Parent Object;
						DataTable ChildAction =null ;
						String CashChildObjectWithParent="ZFrameFormChildObjectWithParent"+String.valueOf(Sys_Object.Sys_Object_ID);
						try
						{
							ChildAction =(DataTable)CCacheManagement.getCacheData(WebPage, CashChildObjectWithParent);
						}
						catch (Exception ex )
						{

						}
						if (ChildAction ==null)
						{
							ChildAction = CDataProvider.executeDataTable(" select * from Sys_Object_Child  "+"where Active  = 1 " +
									"And  Parent_Sys_Object_ID = "+String.valueOf(Sys_Object.Sys_Object_ID));
							CCacheManagement.setCacheValue(WebPage, CashChildObjectWithParent, ChildAction);
						}
						if (ChildAction != null)
						{
							if (ChildAction.getRowCount() >0)
							{
								ContainerPanel.addControl(CControlFactory.createLiteralControl(" <tr>  \n"));
								ContainerPanel.addControl(CControlFactory.createLiteralControl(" <td class=\"ObjectControl\" colspan=\""+String.valueOf(Colspan)+"\">  \n"));
								ContainerPanel.addControl(CControlFactory.createLiteralControl(" <table>  \n"));
								ContainerPanel.addControl(CControlFactory.createLiteralControl(" <tr>  \n"));
								// Create Button
								DataConvertor<Sys_Object_Child> CChildConvertor = new DataConvertor<Sys_Object_Child>() ;
								try
								{
									ArrayList<Sys_Object_Child> ChildList = CChildConvertor.convert(ChildAction, Sys_Object_Child.class) ;
									for (int c = 0 ; c < ChildList.size() ; c++)
									{
										ContainerPanel.addControl(CControlFactory.createLiteralControl(" <td>  \n"));
										ContainerPanel.addControl(CControlFactory.createLiteralControl(" <input type=\"button\" value=\""+ChildList.get(c).Caption+"\" class=\"ChildObjectButton\" " +
												"id=\"cmd"+Sys_Object.Sys_Object_Name+"childactionbutton"+String.valueOf(ChildList.get(c).Sys_Object_Child_ID)+"\" " +
												"OnClick=\"loadChildObject("+String.valueOf(ChildList.get(c).Sys_Object_Child_ID)+","+String.valueOf(P_RecordID)+")\"  > \n"));
										ContainerPanel.addControl(CControlFactory.createLiteralControl(" </td>  \n"));
									}
								}
								catch (Exception ex )
								{

								}
								ContainerPanel.addControl(CControlFactory.createLiteralControl(" </tr>  \n"));
								ContainerPanel.addControl(CControlFactory.createLiteralControl(" </table>  \n"));
								ContainerPanel.addControl(CControlFactory.createLiteralControl(" </td>  \n"));
								ContainerPanel.addControl(CControlFactory.createLiteralControl(" </tr>  \n"));
							}
						}

					}
					continue;
				}
				continue;
			}

			for (int a =0;a<ControlList.size();a++)
			{
				int NowControlTypeID = ControlList.get(a).Sys_Control_Type_ID;
				if (ControlList.get(a).Control_Name.trim().equals(KeyName.trim()))
				{
					String ControlTitleText = "";
					ControlTitleText = ControlList.get(a).Control_Caption ; 

					String ControlName = Sys_Object.Sys_Object_Name + ControlList.get(a).Control_Name + P_RecordID;

					if (ControlList.get(a).Sys_Control_Type_ID ==23 || ControlList.get(a).Sys_Control_Type_ID ==26 || ControlList.get(a).Sys_Control_Type_ID ==10)
					{
						ControlName = Sys_Object.Sys_Object_Name + ControlList.get(a).Control_Name ; 
					}

					if (ControlList.get(a).Sys_Control_Type_ID != 15 && ControlList.get(a).Sys_Control_Type_ID !=16 && ControlList.get(a).Sys_Control_Type_ID !=17)
					{

						ZWebControl NowControl =null ;

						if (NowControlTypeID ==2)
						{
							NowControl =CControlFactory.createTextBox(ControlName,"");
							if (ControlList.get(a).TextMode.trim().length()>0)
							{
								String TextModeValue = ControlList.get(a).TextMode;
								if (!TextModeValue.toLowerCase().trim().equals("none"))
								{
									TextBox Mtext = (TextBox)NowControl ;
									Mtext.setControlType(TextModeValue);
								}
							}
						}
						else
						{
							NowControl = CControlFactory.createControlByTypeID( NowControlTypeID,ControlName,ControlTitleText);
							//Add Custom Event 
							if (NowControlTypeID ==12 ||NowControlTypeID == 10 )
							{
								if (NowControl !=null)
								{
									final ZWebControl ButtonControl = NowControl;
									ButtonControl.addChageEventListenet(new Z_EventListener() {
										@Override
										public void onChanging(Z_OnChangeEvent e) {
											onFormButtonClick(ButtonControl);
										}
									});
								}
							}
							Events.add(ControlName);
						}
						ControlList.get(a).Control =NowControl;
						if (NowControlTypeID ==5 ||NowControlTypeID ==4  )
						{
							NowControl.Value =  ControlList.get(a).Tag;
						}

						if (ControlList.get(a).CssClass.trim().length()>0)
						{
							NowControl.CSSClass =  ControlList.get(a).CssClass;

							if (ControlList.get(a).CssClass.toLowerCase().trim().equals("pricetext"))
							{
								NowControl.addJavaCallFunction("onload ","ToPriceChange('"+NowControl.ID+"');");
								NowControl.addJavaCallFunction("onkeyup ","ToPriceChange('"+NowControl.ID+"');");
							}

						}


						if (NowControlTypeID ==9 )
						{
							if (ControlList.get(a).Related_Control_ID.trim().length()==0)
							{
								FindObjectBox CFind = (FindObjectBox)NowControl;
								CFind.ShowButton = getbooleanfromString(ControlList.get(a).Tag);
								CFind.Value="0";
								CFind.DiplayValue="";
								CFind.OnClientClick="FindForm("+String.valueOf(ControlList.get(a).FindFormID)+",'"+ControlName+"','"+ControlList.get(a).Control_Caption+"')";
								if (ControlList.get(a).Tag.trim().length()==0)
								{
									CFind.onkeyup ="autosearch(0,"+String.valueOf(Sys_Object.Sys_Object_ID)+","+String.valueOf(ControlList.get(a).Sys_Object_Control_ID)+",event,'"+ControlName+"txt')";
								}
								else if (ControlList.get(a).Tag.trim().toLowerCase().equals("barcode"))
								{
									CFind.onkeyup ="autosearchcomplete(0,"+String.valueOf(Sys_Object.Sys_Object_ID)+","+String.valueOf(ControlList.get(a).Sys_Object_Control_ID)+",event,'"+ControlName+"txt')";
								}
							}
							else
							{
								String RelatedControl = ControlList.get(a).Related_Control_ID.trim() ;
								String ArgData = "";

								if (!RelatedControl.contains(","))
								{
									boolean ControlIsTreeViewOrGrid =false;
									for (int q =0 ; q <ControlList.size(); q++)
									{
										if (ControlList.get(q).Control_Name.toLowerCase().trim().equals(RelatedControl.trim().toLowerCase()))
										{
											if (ControlList.get(q).Sys_Control_Type_ID ==10 ||
													ControlList.get(q).Sys_Control_Type_ID ==23 ||
													ControlList.get(q).Sys_Control_Type_ID ==26) 
											{
												ControlIsTreeViewOrGrid=true;
												break;
											}
										}
									}
									if (ControlIsTreeViewOrGrid==false)
									{
										ArgData = "'"+Sys_Object.Sys_Object_Name+RelatedControl+String.valueOf(P_RecordID)+"'";
									}
									else
									{
										ArgData = "'"+Sys_Object.Sys_Object_Name+RelatedControl+"'";
									}
								}
								else
								{
									// Create Arg Data For Related Control !!                                               
									String[] Clist = RelatedControl.split(",");
									for (int h =0 ; h < Clist.length ; h++)
									{
										String NowName = Clist[h].toLowerCase().trim();
										boolean ControlIsTreeViewOrGrid =false;
										for (int q =0 ; q <ControlList.size(); q++)
										{
											if (ControlList.get(q).Control_Name.toLowerCase().trim().equals(NowName))
											{
												if (ControlList.get(q).Sys_Control_Type_ID ==10 ||
														ControlList.get(q).Sys_Control_Type_ID ==23 ||
														ControlList.get(q).Sys_Control_Type_ID ==26) 
												{
													ControlIsTreeViewOrGrid=true;
													break;
												}
											}
										}

										if (ControlIsTreeViewOrGrid==false)
										{
											ArgData +="'"+Sys_Object.Sys_Object_Name+Clist[h]+String.valueOf(P_RecordID)+"'";
										}
										else
										{
											ArgData +="'"+Sys_Object.Sys_Object_Name+Clist[h]+"'";
										}

										if (h!=Clist.length-1)
										{
											ArgData += ",";
										}
									}
								}

								FindObjectBox CFind = (FindObjectBox)NowControl;
								CFind.ShowButton = getbooleanfromString(ControlList.get(a).Tag);
								CFind.Value="0";
								CFind.DiplayValue="";
								CFind.OnClientClick="FindFormvar("+String.valueOf(ControlList.get(a).FindFormID)+",'"+ControlName+"','"+ControlList.get(a).Control_Caption+"',"+ArgData+")";
								if (ControlList.get(a).Tag.trim().length()==0)
								{
									CFind.onkeyup =ArgData;
								}
								else if (ControlList.get(a).Tag.trim().toLowerCase().equals("barcode"))
								{
									CFind.onkeyup =ArgData;
								}
								
							}

						}

						if (NowControlTypeID ==29 )
						{
							if (ControlList.get(a).Related_Control_ID.trim().length()==0)
							{
								LookUpFormControl CFind = (LookUpFormControl)NowControl;
								CFind.ShowButton = getbooleanfromString(ControlList.get(a).Tag);
								CFind.Value="0";
								CFind.DiplayValue="";
								CFind.OnClientClick="FindForm("+String.valueOf(ControlList.get(a).FindFormID)+",'"+ControlName+"','"+ControlList.get(a).Control_Caption+"')";
								if (ControlList.get(a).Tag.trim().length()==0)
								{
									CFind.onkeyup ="autosearch(0,"+String.valueOf(Sys_Object.Sys_Object_ID)+","+String.valueOf(ControlList.get(a).Sys_Object_Control_ID)+",event,'"+ControlName+"txt')";
								}
								else if (ControlList.get(a).Tag.trim().toLowerCase().equals("barcode"))
								{
									CFind.onkeyup ="autosearchcompleteForm(0,"+String.valueOf(Sys_Object.Sys_Object_ID)+","+String.valueOf(ControlList.get(a).Sys_Object_Control_ID)+",event,'"+ControlName+"txt')";
								}
							}
							else
							{
								String RelatedControl = ControlList.get(a).Related_Control_ID.trim() ;
								String ArgData = "";

								if (!RelatedControl.contains(","))
								{
									boolean ControlIsTreeViewOrGrid =false;
									for (int q =0 ; q <ControlList.size(); q++)
									{
										if (ControlList.get(q).Control_Name.toLowerCase().trim().equals(RelatedControl.trim().toLowerCase()))
										{
											if (ControlList.get(q).Sys_Control_Type_ID ==10 ||
													ControlList.get(q).Sys_Control_Type_ID ==23 ||
													ControlList.get(q).Sys_Control_Type_ID ==26) 
											{
												ControlIsTreeViewOrGrid=true;
												break;
											}
										}
									}
									if (ControlIsTreeViewOrGrid==false)
									{
										ArgData = "'"+Sys_Object.Sys_Object_Name+RelatedControl+String.valueOf(P_RecordID)+"'";
									}
									else
									{
										ArgData = "'"+Sys_Object.Sys_Object_Name+RelatedControl+"'";
									}
								}
								else
								{
									// Create Arg Data For Related Control !!                                               
									String[] Clist = RelatedControl.split(",");
									for (int h =0 ; h < Clist.length ; h++)
									{
										String NowName = Clist[h].toLowerCase().trim();
										boolean ControlIsTreeViewOrGrid =false;
										for (int q =0 ; q <ControlList.size(); q++)
										{
											if (ControlList.get(q).Control_Name.toLowerCase().trim().equals(NowName))
											{
												if (ControlList.get(q).Sys_Control_Type_ID ==10 ||
														ControlList.get(q).Sys_Control_Type_ID ==23 ||
														ControlList.get(q).Sys_Control_Type_ID ==26) 
												{
													ControlIsTreeViewOrGrid=true;
													break;
												}
											}
										}

										if (ControlIsTreeViewOrGrid==false)
										{
											ArgData +="'"+Sys_Object.Sys_Object_Name+Clist[h]+String.valueOf(P_RecordID)+"'";
										}
										else
										{
											ArgData +="'"+Sys_Object.Sys_Object_Name+Clist[h]+"'";
										}

										if (h!=Clist.length-1)
										{
											ArgData += ",";
										}
									}
								}

								LookUpFormControl CFind = (LookUpFormControl)NowControl;
								CFind.ShowButton = getbooleanfromString(ControlList.get(a).Tag);
								CFind.Value="0";
								CFind.DiplayValue="";
								CFind.OnClientClick="FindFormvar("+String.valueOf(ControlList.get(a).FindFormID)+",'"+ControlName+"','"+ControlList.get(a).Control_Caption+"',"+ArgData+")";
								if (ControlList.get(a).Tag.trim().length()==0)
								{
									CFind.onkeyup =ArgData;
								}
								else if (ControlList.get(a).Tag.trim().toLowerCase().equals("barcode"))
								{
									CFind.onkeyup =ArgData;
								}
							}

						}

						if (NowControlTypeID ==8 )
						{

							LookupTableBox Clookup =(LookupTableBox)NowControl;
							Clookup.OnClientClick="@FXNAME@("+String.valueOf(ControlList.get(a).FindFormID)+",'"+ControlName+"','"+ControlList.get(a).Control_Caption+"','@CONTROL@)";
							Clookup.ShowButton = getbooleanfromString(ControlList.get(a).Tag);

						}

						if (NowControlTypeID==14 )
						{
							
							try
							{
								Image Cimage =(Image) NowControl;
								if (P_RecordID.equals("0"))
								{
									try
									{

										String DataBaseKey = ControlList.get(a).DataBase_Key;
										if (DataBaseKey.trim().length()>0 )
										{
											String KeyID = "NULL";
											try
											{
												KeyID = WebPage.getTokenValue(DataBaseKey).toString();
											}
											catch(Exception ex )
											{

											}
											if (KeyID.equals("NULL"))
											{
												for (int h = 0 ; h <ControlList.size() ; h++)
												{
													if (ControlList.get(h).Control_Name.toLowerCase().trim().equals(DataBaseKey.toLowerCase().trim()) )
													{
														try
														{
															KeyID = WebPage.getHttpServletRequest().getParameter(ControlList.get(h).Control.Name) ;
															if (KeyID ==null)
															{
																KeyID = ControlList.get(h).InputValue;
															}
															break;
														}
														catch (Exception eee)
														{
															KeyID = "0";
														}
													}
												}
											}
											{
												if (ControlList.get(a).FindFormID !=0)
												{
													if (DataBaseKey.trim().length()>0 )
													{
														try
														{
															KeyID = WebPage.getTokenValue(DataBaseKey).toString();
														}
														catch(Exception ex )
														{

														}
														if (KeyID.equals("NULL"))
														{
															for (int h = 0 ; h <ControlList.size() ; h++)
															{
																if (ControlList.get(h).Control_Name.toLowerCase().trim().equals(DataBaseKey.toLowerCase().trim()) )
																{
																	try
																	{
																		KeyID = WebPage.getHttpServletRequest().getParameter(ControlList.get(h).Control.Name) ;
																		break;
																	}
																	catch (Exception eee)
																	{
																		KeyID = "NULL";
																	}
																}
															}
														}
														if (ControlList.get(a).FindFormID !=0)
														{
														
															String Address = ApplicationInformation.DomainAddressOnWebServer+"Image.jsp?"+"id="+String.valueOf(ControlList.get(a).FindFormID).trim()+"&"+
																	"keyid="+ControlList.get(a).Tag.trim()+"&Valueid="+KeyID.trim()+""+"&height="+String.valueOf(ControlList.get(a).Control_Height).trim()+""+"&weight="+String.valueOf(ControlList.get(a).Control_Width).trim()+"";
															Cimage.Src=Address;
														}
														else
														{
															String Address = ApplicationInformation.DomainAddressOnWebServer+"Image.jsp?"+"id="+String.valueOf(Sys_Object.Sys_Object_ID).trim()+"&"+
																	"keyid="+ControlList.get(a).Tag.trim()+"&Valueid="+KeyID.trim()+""+"&height="+String.valueOf(ControlList.get(a).Control_Height).trim()+""+"&weight="+String.valueOf(ControlList.get(a).Control_Width).trim()+"";
															Cimage.Src=Address;
														}
														
														
													}
													if (KeyID.equals("NULL"))
													{
														KeyID = String.valueOf(P_RecordID).trim();
													}
													String Address = ApplicationInformation.DomainAddressOnWebServer+"Image.jsp?"+"id="+String.valueOf(ControlList.get(a).FindFormID).trim()+"&"+
															"keyid="+ControlList.get(a).Tag.trim()+"&Valueid="+KeyID+""+"&height="+String.valueOf(ControlList.get(a).Control_Height).trim()+""+"&weight="+String.valueOf(ControlList.get(a).Control_Width).trim()+"";
													Cimage.Src=Address;
												}
												else
												{
													String Address = ApplicationInformation.DomainAddressOnWebServer+"Image.jsp?"+"id="+String.valueOf(Sys_Object.Sys_Object_ID).trim()+"&"+
															"keyid="+ControlList.get(a).Tag.trim()+"&Valueid="+KeyID.trim()+""+"&height="+String.valueOf(ControlList.get(a).Control_Height).trim()+""+"&weight="+String.valueOf(ControlList.get(a).Control_Width).trim()+"";
													Cimage.Src=Address;
												}

											}
										}
										else
										{
											Cimage.Src=" ";                      
										}
									}
									catch(Exception ex)
									{
										Cimage.Src="";
									}
								}
								else
								{
									if (ControlList.get(a).FindFormID !=0)
									{
										String DataBaseKey = ControlList.get(a).DataBase_Key;
										String KeyID = "NULL";
										if (DataBaseKey.trim().length()>0 )
										{

											try
											{
												KeyID = WebPage.getTokenValue(DataBaseKey).toString();
											}
											catch(Exception ex )
											{

											}
											if (KeyID.equals("NULL"))
											{
												for (int h = 0 ; h <ControlList.size() ; h++)
												{
													if (ControlList.get(h).Control_Name.toLowerCase().trim().equals(DataBaseKey.toLowerCase().trim()) )
													{
														try
														{
															KeyID = WebPage.getHttpServletRequest().getParameter(ControlList.get(h).Control.Name) ;
															if (KeyID ==null)
															{
																KeyID = ControlList.get(h).InputValue;
															}
															break;
														}
														catch (Exception eee)
														{
															KeyID = "NULL";
														}
													}
												}
											}
										}
										if (KeyID.equals("NULL"))
										{
											KeyID = String.valueOf(P_RecordID).trim();
										}
										String Address = ApplicationInformation.DomainAddressOnWebServer+"Image.jsp?"+"id="+String.valueOf(ControlList.get(a).FindFormID).trim()+"&"+
												"keyid="+ControlList.get(a).Tag.trim()+"&Valueid="+KeyID+""+"&height="+String.valueOf(ControlList.get(a).Control_Height).trim()+""+"&weight="+String.valueOf(ControlList.get(a).Control_Width).trim()+"";
										Cimage.Src=Address;

									}
									else
									{
										String Address = ApplicationInformation.DomainAddressOnWebServer+"Image.jsp?"+"id="+String.valueOf(Sys_Object.Sys_Object_ID).trim()+"&"+
												"keyid="+ControlList.get(a).Tag.trim()+"&Valueid="+String.valueOf(P_RecordID).trim()+""+"&height="+String.valueOf(ControlList.get(a).Control_Height).trim()+""+"&weight="+String.valueOf(ControlList.get(a).Control_Width).trim()+"";
										Cimage.Src=Address;
									}

								}
									
							}
							catch (Exception ex )
							{
								
							}
						}

						if (NowControlTypeID==18)
						{
							LinkButtom CLinkButton = (LinkButtom)NowControl ;
							if (!P_RecordID.equals("0"))
							{
								CLinkButton.InnerText =Language.receiveFile(User_Language_ID) ;
								String now_DataSource = ControlList.get(a).Control_DataSource.toLowerCase().trim();
								CLinkButton.CSSClass="LinkStyle1";
								if (ControlList.get(a).FindFormID !=0)
								{

									CLinkButton.setSrc(ApplicationInformation.DomainAddressOnWebServer+"Data.jsp?"+"MID="+String.valueOf(ControlList.get(a).FindFormID)+"&"+
											"VID="+now_DataSource.trim()+"&R="+String.valueOf(P_RecordID)+"&T="+ControlList.get(a).Tag)  ;
								}
								else
								{
									CLinkButton.setSrc(ApplicationInformation.DomainAddressOnWebServer+"Data.jsp?"+"MID="+String.valueOf(Sys_Object.Sys_Object_ID)+"&"+
											"VID="+now_DataSource.trim()+"&R="+String.valueOf(P_RecordID)+"&T="+ControlList.get(a).Tag)  ;
								}



							}
							else
							{
								//Load Sub Object for This file !
								try
								{
									String DataSource = ControlList.get(a).Control_DataSource;
									if (DataSource.trim().length()>0)
									{
										String Tag = ControlList.get(a).Tag;
										String KeyID = WebPage.getTokenValue(DataSource).toString();

										CLinkButton.CSSClass="LinkStyle1";
										CLinkButton.InnerText =Language.receiveFile(User_Language_ID)  ;
										if (ControlList.get(a).FindFormID !=0)
										{
											CLinkButton.setSrc(ApplicationInformation.DomainAddressOnWebServer+"Data.jsp?"+"MID="+String.valueOf(ControlList.get(a).FindFormID)+"&"+
													"VID="+String.valueOf(ControlList.get(a).DataBase_Key)+"&R="+String.valueOf(KeyID)+"&T="+ControlList.get(a).Tag)  ;
										}
										else
										{
											CLinkButton.setSrc(ApplicationInformation.DomainAddressOnWebServer+"Data.jsp?"+"MID="+String.valueOf(Sys_Object.Sys_Object_ID)+"&"+
													"VID="+String.valueOf(ControlList.get(a).DataBase_Key)+"&R="+String.valueOf(KeyID)+"&T="+ControlList.get(a).Tag)  ;
										}
									}
									else
									{
										CLinkButton.InnerText ="  " ;
										CLinkButton.setSrc(" ");
									}

								}
								catch(Exception ex)
								{
									CLinkButton.InnerText =" " ;
									CLinkButton.setSrc(" ");
								}
							}
						}

						if (NowControlTypeID ==19 )
						{
							
							if (ControlList.get(a).Related_Control_ID.trim().length()==0)
							{
								SearchText CSearchText = (SearchText)NowControl;
								CSearchText.Value="0";
								CSearchText.DiplayValue="";
								CSearchText.OnClientClick="FindForm("+String.valueOf(ControlList.get(a).FindFormID)+",'"+ControlName+"','"+ControlList.get(a).Control_Caption+"')";
								if (ControlList.get(a).Tag.trim().length()==0)
								{
									CSearchText.onkeyup ="autosearch(0,"+String.valueOf(Sys_Object.Sys_Object_ID)+","+String.valueOf(ControlList.get(a).Sys_Object_Control_ID)+",event,'"+ControlName+"txt')";
								}
								else if (ControlList.get(a).Tag.trim().toLowerCase().equals("barcode"))
								{
									CSearchText.onkeyup ="autosearchcomplete(0,"+String.valueOf(Sys_Object.Sys_Object_ID)+","+String.valueOf(ControlList.get(a).Sys_Object_Control_ID)+",event,'"+ControlName+"txt')";
								}
							}
							else
							{
								String RelatedControl = ControlList.get(a).Related_Control_ID.trim() ;
								String ArgData = "";

								if (!RelatedControl.contains(","))
								{
									boolean ControlIsTreeViewOrGrid =false;
									for (int q =0 ; q <ControlList.size(); q++)
									{
										if (ControlList.get(q).Control_Name.toLowerCase().trim().equals(RelatedControl.trim().toLowerCase()))
										{
											if (ControlList.get(q).Sys_Control_Type_ID ==10 ||
													ControlList.get(q).Sys_Control_Type_ID ==23 ||
													ControlList.get(q).Sys_Control_Type_ID ==26) 
											{
												ControlIsTreeViewOrGrid=true;
												break;
											}
										}
									}
									if (ControlIsTreeViewOrGrid==false)
									{
										ArgData = "'"+Sys_Object.Sys_Object_Name+RelatedControl+String.valueOf(P_RecordID)+"'";
									}
									else
									{
										ArgData = "'"+Sys_Object.Sys_Object_Name+RelatedControl+"'";
									}
								}
								else
								{
									// Create Arg Data For Related Control !!                                               
									String[] Clist = RelatedControl.split(",");
									for (int h =0 ; h < Clist.length ; h++)
									{
										String NowName = Clist[h].toLowerCase().trim();
										boolean ControlIsTreeViewOrGrid =false;
										for (int q =0 ; q <ControlList.size(); q++)
										{
											if (ControlList.get(q).Control_Name.toLowerCase().trim().equals(NowName))
											{
												if (ControlList.get(q).Sys_Control_Type_ID ==10 ||
														ControlList.get(q).Sys_Control_Type_ID ==23 ||
														ControlList.get(q).Sys_Control_Type_ID ==26) 
												{
													ControlIsTreeViewOrGrid=true;
													break;
												}
											}
										}

										if (ControlIsTreeViewOrGrid==false)
										{
											ArgData +="'"+Sys_Object.Sys_Object_Name+Clist[h]+String.valueOf(P_RecordID)+"'";
										}
										else
										{
											ArgData +="'"+Sys_Object.Sys_Object_Name+Clist[h]+"'";
										}

										if (h!=Clist.length-1)
										{
											ArgData += ",";
										}
									}
								}

								SearchText CSearchText = (SearchText)NowControl;
								CSearchText.Value="0";
								CSearchText.DiplayValue="";
								CSearchText.OnClientClick="FindFormvar("+String.valueOf(ControlList.get(a).FindFormID)+",'"+ControlName+"','"+ControlList.get(a).Control_Caption+"',"+ArgData+")";
								if (ControlList.get(a).Tag.trim().length()==0)
								{
									CSearchText.onkeyup =ArgData;
								}
								else if (ControlList.get(a).Tag.trim().toLowerCase().equals("barcode"))
								{
									CSearchText.onkeyup =ArgData;
								}
							}
						}
							ContainerPanel.addControl(NowControl);
							
					}
					else if (ControlList.get(a).Sys_Control_Type_ID != 17  )
					{
						

						ContainerPanel.addControl(CControlFactory.createLiteralControl("<Table style=\"width:100%\">"));
						
						if (ControlList.get(a).Tag.trim().length()==0 || ControlList.get(a).Tag.trim().equals("0"))
						{
							ContainerPanel.addControl(CControlFactory.createLiteralControl("<Tr><td style=\"width:100%\" Class=\"listObjectHeader\">"));
							ContainerPanel.addControl(CControlFactory.createLiteralControl("<Span class=\"Title\">"+ControlList.get(a).Control_Caption+"</span>"));
							ContainerPanel.addControl(CControlFactory.createLiteralControl("</td></tr>"));
						}

						ContainerPanel.addControl(CControlFactory.createLiteralControl("<Tr><td style=\"width:100%\" align=\"Right\">"));
						ZWebControl NowControl = CControlFactory.createControlByTypeID( NowControlTypeID ,ControlName,ControlTitleText);
						if (ControlList.get(a).Tag.trim().length()!=0)
						{
							NowControl.DeveloperTag =  ControlList.get(a).Tag;
						}
						ControlList.get(a).Control =NowControl;
						ContainerPanel.addControl(NowControl);
						ContainerPanel.addControl(CControlFactory.createLiteralControl("</td></tr> "));
						ContainerPanel.addControl(CControlFactory.createLiteralControl("</table> "));
					}
					else if (ControlList.get(a).Sys_Control_Type_ID ==17    )
					{
							ControlList.get(a).Control_Name =ControlList.get(a).Control_Name + P_RecordID;
							String ParamNameDiplay = "vdiv"+ControlList.get(a).Control_Name;
							String ParamValue = WebPage.getHttpServletRequest().getParameter(ParamNameDiplay);
							String DisplayStyle =" style =\"display:none;\" " ;
							String Onclick="" ;

							
								if (ParamValue ==null)
								{
									if (ControlList.get(a).Tag.equals("1"))
									{
										ParamValue = "1" ;
									}
								}
								Onclick="onclick=\"showFormChildinContain('imgbuttondiv"+ControlList.get(a).Control_Name+"','div"+ControlList.get(a).Control_Name+"','"+ParamNameDiplay+"');\"";

								ContainerPanel.addControl(CControlFactory.createLiteralControl("<Table class=\"binding_main_table_class\" style=\"width:100%\">"));
								ContainerPanel.addControl(CControlFactory.createLiteralControl("<Tr><td style=\"width:100%\" Class=\"listObjectHeaderF\" "+Onclick+" >"));
								ContainerPanel.addControl(CControlFactory.createLiteralControl("<Span class=\"Title\">"+ControlList.get(a).Control_Caption+"</span>"));
								ContainerPanel.addControl(CControlFactory.createLiteralControl("</td>"));
								ContainerPanel.addControl(CControlFactory.createLiteralControl("<td align=\"left\" Class=\"listObjectHeaderF\" >"));
								if (ParamValue ==null) ParamValue = "0";
								
								if (ThisIsChildForm==true )
								{
									if (ChildFormCount ==1)
									{
										ParamValue = "1" ;
									}
								}
							
								if (ParamValue.equals("1"))
								{
									DisplayStyle ="style = \"display:block;\" ";
									ContainerPanel.addControl(CControlFactory.createLiteralControl("<img id=\"imgbuttondiv"+ControlList.get(a).Control_Name+"\"  class=\"expand\" "+Onclick+" src=\"Images/Control/collapse.png\"  height=\"20\" width=\"20\"> "));
								}
								else
								{
									ParamValue = "0" ;
									ContainerPanel.addControl(CControlFactory.createLiteralControl("<img id=\"imgbuttondiv"+ControlList.get(a).Control_Name+"\"  class=\"expand\" "+Onclick+" src=\"Images/Control/expand.png\" id=\"imgbuttondiv"+ControlList.get(a).Control_Name+"\"  height=\"20\" width=\"20\"> "));
								}
								ContainerPanel.addControl(CControlFactory.createLiteralControl("</td>"));
								ContainerPanel.addControl(CControlFactory.createLiteralControl("</tr>"));
								

							
							
							String ClassNameInternalForm = "" ; 
							String DivName = " formid=\""+ControlList.get(a).Control_Name+"\"  ";
							if (ControlList.get(a).CssClass !=null)
							{
								if (ControlList.get(a).CssClass.trim().length()>0)
								{
									ClassNameInternalForm =" class=\""+ControlList.get(a).CssClass+"\"  " ;      
								}
							}
							
							ContainerPanel.addControl(CControlFactory.createLiteralControl("<Tr><td colspan=\"2\"  style=\"width:100%\" align=\"Right\"><div   "+DivName+ClassNameInternalForm+"   id=\"div"+ControlList.get(a).Control_Name+"\" "+DisplayStyle+" >"+
									"<input type=\"hidden\" name=\""+ParamNameDiplay+"\"  id=\""+ParamNameDiplay+"\" value=\""+ParamValue+"\" >"));

							Panel FormPanel = new Panel(WebPage);
							Panel PanelGrid = new Panel(WebPage);
							Panel PanelControl = new Panel(WebPage);

							FormPanel.ID = ControlName;
							FormPanel.Name = ControlName;

							ControlList.get(a).Control = FormPanel;  
							//Load Form in Edit Mode 

							if (ControlList.get(a).FindFormID !=0 ) 
							{
								DataTable _tableChildFormExist =null;
								String CashFormName = "ZFrameForm"+String.valueOf(ControlList.get(a).FindFormID);
								try
								{
									_tableChildFormExist =(DataTable)CCacheManagement.getCacheData(WebPage, CashFormName);
								}
								catch (Exception ex )
								{

								}
								if (_tableChildFormExist ==null)
								{
									_tableChildFormExist = CDataProvider.executeDataTable("Select * from Sys_Object Where Sys_Object_ID = "+String.valueOf(ControlList.get(a).FindFormID));
									CCacheManagement.setCacheValue(WebPage, CashFormName, _tableChildFormExist);
								}

								{
									if (_tableChildFormExist !=null)
									{
										if (_tableChildFormExist.getRowCount() >0 )
										{
											//create Form;
											Sys_Object ChildFormObject = new Sys_Object() ; 
											try
											{
												ChildFormObject.fill(_tableChildFormExist.getDataRow(0));
												
												if (ChildFormObject.Sys_Design_Pattern_ID ==6)
												{
													// Load SQL ;
													try
													{
														String QPassForFormList = ControlList.get(a).Control_DataSource;
														String KeyID = WebPage.getHttpServletRequest().getParameter("KeyID");

														if (KeyID !=null)
														{
															// quotes doubled so the request value cannot end a quoted SQL literal
															QPassForFormList = QPassForFormList.replace("#KEYID", KeyID.replace("'", "''"));
														}

														DataTable _tableRepeatForm =CDataManipulation.executeDataTable(QPassForFormList,ControlList);

														if (_tableRepeatForm !=null)
														{
															if (_tableRepeatForm.getRowCount() >0 )
															{
																ControlList.get(a).RepeatFormList = new ArrayList<UIFromFactory>();
																for (int q =0 ; q <_tableRepeatForm.getRowCount() ; q++)
																{

																	Panel ContentForm = new Panel(WebPage);
																	ContentForm.ID = "divform"+ControlList.get(a).Control_Name+String.valueOf(q);
																	ContentForm.Name = "divform"+ControlList.get(a).Control_Name+String.valueOf(q);
																	ContentForm.CSSClass = "bindingformmaindiv";


																	UIFromFactory CRepeatForm = new UIFromFactory() ; 
																	CRepeatForm.ParentUIFromFactory=this;   
																	String NFORMRecordID = "0";
																	try
																	{
																		NFORMRecordID = _tableRepeatForm.getDataRow(q).getColumnData(0).toString() ;
																	}
																	catch (Exception ex ) 
																	{
																	}
																	CRepeatForm.___lock____ = this.___lock____ ; 
																	CRepeatForm.createFormInRequest(ChildFormObject.Sys_Object_ID, NFORMRecordID, ControlList.get(a).Control_Name+"_"+String.valueOf(P_RecordID)+"_"+String.valueOf(q), false, WebPage, ContentForm, null, null, P_CallMode, false, "", false, false, _tableRepeatForm.getDataRow(q),null);
																	ControlList.get(a).RepeatFormList.add(CRepeatForm);
																	FormPanel.Controls.add(ContentForm);
																}
															}
														}
														ContainerPanel.addControl(FormPanel); 
													}
													catch (Exception ex )
													{

													}
												}
												else
												{
													

													{

														if (ChildFormObject.Sys_Design_Pattern_ID == 4 && Sys_Object.Sys_Design_Pattern_ID != 4)
														{
															if (!P_RecordID.equals("0"))
															{
																UIBindingForm CbindingForm = new UIBindingForm() ; 
																
																String ChildloadQuery = ControlList.get(a).Control_DataSource;
																
																int len = ControlList.get(a).Data_Length;
																if (len ==0)
																{
																	len = 5;
																}
																CbindingForm.createFormInBinding(ChildFormObject.Sys_Object_ID, FormPanel, ChildloadQuery, ControlList.get(0).Control_Name, String.valueOf(P_RecordID), WebPage, P_CallMode, ___lock____, len ,ControlList.get(a).Max_Value,this);
																ControlList.get(a).BindingForm=CbindingForm;
																
																ControlList.get(a).Control = FormPanel;
																ContainerPanel.addControl(FormPanel); 
																

															}
														}
														else
														{
															//Load SuccfullForm
															String ChildFormRecordId =ControlList.get(a).DataBaseValue ; 
															if (ChildFormRecordId.trim().length()==0)
															{
																ChildFormRecordId ="0";
															}
															UIFromFactory CInternalFormFactory = new UIFromFactory();
															CInternalFormFactory.ParentUIFromFactory=this;
															CInternalFormFactory.ParentFormControlList = this.ControlList ; 
															CInternalFormFactory.P_ShowButton = false ;
															CInternalFormFactory.___lock____ = ___lock____ ; 
															CInternalFormFactory.createFormInRequest(ChildFormObject.Sys_Object_ID, ChildFormRecordId, ControlName+"__"+ChildFormRecordId, false,WebPage, FormPanel, PanelControl, PanelGrid,P_CallMode,false,"",P_CreateHeader,true,null,null);
															ControlList.get(a).FormObject = CInternalFormFactory;
															ControlList.get(a).Control = FormPanel ;
															ContainerPanel.addControl(FormPanel); 
														}
														
													}
												}

											}
											catch (Exception ex)
											{


											}
										}
									}
								}

							}
							
							ContainerPanel.addControl(CControlFactory.createLiteralControl("</div></td></tr> "));
							ContainerPanel.addControl(CControlFactory.createLiteralControl("</table> "));
					}

				}
			}


		}

		// Add Background Control For Disable Mode               
		for (int a =0;a<ControlList.size();a++)
		{
			int NowControlTypeID = ControlList.get(a).Sys_Control_Type_ID;
			String ControlName = Sys_Object.Sys_Object_Name+ControlList.get(a).Control_Name;
			String Title = ControlList.get(a).Control_Name;
			String ControlTitleText = "";
			ControlTitleText = ControlList.get(a).Control_Caption ; 
			if (ControlList.get(a).Active==false  || NowControlTypeID ==1)
			{
				// add Hidden Form .... 
				ZWebControl NowControl = CControlFactory.createHidden(ControlName);
				ControlList.get(a).Control =NowControl;
				ContainerPanel.addControl(NowControl);
			}

		}

		if (ThisIsChildForm ==false)
		{
			ContainerPanel.addControl(CControlFactory.createLiteralControl("</div> \n"));
		}


		addRequired();
	}

    /*
     * The UIFromFactory class is a component of the ZFrame framework.
     * This class is used to generate form objects based on database metadata.
     */

    /**
     * Builds one table row of a binding form for the current record. The order is table open,
     * optional header, one row with a notification cell, one cell per visible control, the
     * child-object buttons, then table close, and after that every inactive or type 1 control as a
     * hidden field outside the table. ContainerPanel, CControlFactory, ControlList, Sys_Object,
     * WebPage, CDataProvider and Control_Notification_Binding must already be set, because none of
     * them is checked for null here.
     */
    private void createFormForBinding() {
        // A null record ID is treated as a new record, so the "0" checks further down and the
        // control names built from P_RecordID never hit a null.
        if (P_RecordID == null) {
            P_RecordID = "0";
        }
        ContainerPanel.addControl(CControlFactory.createLiteralControl("<div width=\"100%\" align=\"Center\"> \n"));
        ContainerPanel.addControl(CControlFactory.createLiteralControl("<Table dir=\"rtl\"  style=\"width:100%;\" cellspacing=\"0\" class=\"FormBinding\" >"));
        // Every cell in the row gets the same width share. If no control counts as active,
        // GetActive is 0 and the division below throws ArithmeticException before anything else is
        // added.
        int GetActive = getActiveCountInBindingForm(ControlList);
        // Integer division drops the remainder, so the cells may not add up to 100%. For example,
        // 3 active controls give 33% each, 99% in total.
        int percentSize = 100 / GetActive;
        // The header row repeats the same filter as the body loop (active and not type 1). It does
        // not also skip types 15, 16, 17, 21 and 10, so the header can have more columns than the
        // body has cells.
        if (P_CreateHeader) {
            ContainerPanel.addControl(CControlFactory.createLiteralControl("<thead id=\"frm_bindingheader_" + Sys_Object.Sys_Object_Name + "\"  >"));
            ContainerPanel.addControl(CControlFactory.createLiteralControl("<tr class=\"BindingHeader\"  >"));
            ContainerPanel.addControl(CControlFactory.createLiteralControl("<th align=\"Center\" style=\"vertical-align:top;width:30px;\">"));
            ContainerPanel.addControl(CControlFactory.createLiteralControl("<span class=\"BindingTitle\" style=\"width:30px;\" > </span>"));
            ContainerPanel.addControl(CControlFactory.createLiteralControl("</th>"));
            // The header has one column per visible control, each with a caption and a hidden
            // search input. The input ID is "seach_" plus the control name, and its change handler
            // is given "C_S" plus the object ID.
            for (int index = 0; index < ControlList.size(); index++) {
                if (ControlList.get(index).Active && ControlList.get(index).Sys_Control_Type_ID != 1) {
                    ContainerPanel.addControl(CControlFactory.createLiteralControl("<th align=\"Center\" style=\"vertical-align:top;\">"));
                    ContainerPanel.addControl(CControlFactory.createLiteralControl("<span class=\"BindingTitle\" >" + ControlList.get(index).Control_Caption + " </span>"));
                    ContainerPanel.addControl(CControlFactory.createLiteralControl("<input type=\"text\" class=\"Binding_Search_Object\"  style=\"display:none\" id=\"seach_" + ControlList.get(index).Control_Name + "\"  onchange=\"searchbindingform(this,'" + ControlList.get(index).Control_Name + "','C_S" + String.valueOf(Sys_Object.Sys_Object_ID) + "')\"> </input>"));
                    ContainerPanel.addControl(CControlFactory.createLiteralControl("</th>"));
                }

            }


            // The header and the action-button block below share one cache key for the active
            // child objects of this form. Whichever runs first fills the cache, and the other one
            // reuses the table.
            DataTable TableChild = null;
            String CashChildObjectWithParent = "ZFrameFormChildObjectWithParent" + String.valueOf(Sys_Object.Sys_Object_ID);
            try {
                // A failed cache read is swallowed on purpose. It leaves TableChild null, which
                // falls through to a database load.
                TableChild = (DataTable) CCacheManagement.getCacheData(WebPage, CashChildObjectWithParent);
            } catch (Exception ee) {
            }
            if (TableChild == null) {
                // This query is built by concatenating the numeric object ID, so the key depends
                // only on Sys_Object_ID.
                TableChild = CDataProvider.executeDataTable(" select * from Sys_Object_Child  where  Active  = 1 And  Parent_Sys_Object_ID = " + String.valueOf(Sys_Object.Sys_Object_ID));
                CCacheManagement.setCacheValue(WebPage, CashChildObjectWithParent, TableChild);
            }
            // A null result from the provider only skips the child captions. It does not stop the
            // header from being closed.
            if (TableChild != null) {
                for (int index = 0; index < TableChild.getRowCount(); index++) {
                    Sys_Object_Child nowChild = new Sys_Object_Child();
                    nowChild.fill(TableChild.getDataRow(index));
                    // Child captions go in td cells inside the thead row, one per active child
                    // object, in the order the query returns them.
                    ContainerPanel.addControl(CControlFactory.createLiteralControl("<td align=\"Center\" style=\"vertical-align :top;\">"));
                    ContainerPanel.addControl(CControlFactory.createLiteralControl("<span class=\"BindingTitle\" >" + nowChild.Caption + " </span>"));
                    ContainerPanel.addControl(CControlFactory.createLiteralControl("</td>"));
                }

            }

            ContainerPanel.addControl(CControlFactory.createLiteralControl("</tr>"));
            ContainerPanel.addControl(CControlFactory.createLiteralControl("</thead>"));

        }

        //Row
        ContainerPanel.addControl(CControlFactory.createLiteralControl("<tbody>"));
        // The form has exactly one body row. Every active control and every child-object button
        // becomes a cell in this row.
        ContainerPanel.addControl(CControlFactory.createLiteralControl("<tr>"));

        // The notification cell always has the fixed name and ID "NotificationBinding". Two
        // binding forms on the same page therefore share that ID.
        Control_Notification_Binding.Name = "NotificationBinding";
        Control_Notification_Binding.ID = "NotificationBinding";
        Control_Notification_Binding.InnerText = "<div Style=\"width:20px;height:20px;\"   ><img src=\"" + ApplicationInformation.DomainAddressOnWebServer
                + "Images/Control/Notify.png\" style=\"width:20px;height:20px;\" >" + "</div>";
        ContainerPanel.addControl(CControlFactory.createLiteralControl("<td style=\"width:22px;\">"));
        ContainerPanel.addControl(Control_Notification_Binding);
        ContainerPanel.addControl(CControlFactory.createLiteralControl("</td>"));

        // ControlCounter and Colspan only ever start at these values here. Colspan stays 1, so the
        // full-width cells below always get colspan="1".
        int ControlCounter = 2;
        int Colspan = 1;
        boolean ExistButton = false;
        for (int index = 0; index < ControlList.size(); index++) {

            int NowControlTypeID = ControlList.get(index).Sys_Control_Type_ID;
            String ControlName = Sys_Object.Sys_Object_Name + ControlList.get(index).Control_Name + String.valueOf(P_RecordID);
            String Title = ControlList.get(index).Control_Name;
            String ControlTitleText = ControlList.get(index).Control_Caption;
            if (ControlList.get(index).Active && NowControlTypeID != 1) {
                // Types 15, 16, 17, 21 and 10 are left out of this branch and handled as
                // full-width cells further down. Every other visible type becomes one plain cell.
                if (NowControlTypeID != 15 && NowControlTypeID != 16 && NowControlTypeID != 17 && NowControlTypeID != 21 && NowControlTypeID != 10) {
                    ControlCounter++;
                    // Types 4 and 5 do no width setup. The width values in the other branch are
                    // local and never used outside this block.
                    if (NowControlTypeID == 4 || NowControlTypeID == 5) {
                    } else {
                        int lablewidth = 0;
                        int controlwidth = 0;
                        if (Colspan == 4) {
                            lablewidth = 20;
                            controlwidth = 30;
                        } else {
                            lablewidth = 30;
                            controlwidth = 70;
                        }
                    }

                    // Every cell uses the shared percentSize width.
                    ContainerPanel.addControl(CControlFactory.createLiteralControl("<td  class=\"ObjectControl\" style=\"width:" + percentSize + "%;\" >  \n"));
                    // Every control is named object name + control name + record ID. A control
                    // named "Price" on object "Order" with record 12 becomes "Order" + "Price" +
                    // "12". The related-control arguments below rebuild the same pattern, so they
                    // must stay in step with this line.
                    ZWebControl NowControl = CControlFactory.createControlByTypeID(NowControlTypeID, ControlName, ControlTitleText);
                    // The created control is stored back on its definition, so later code can find
                    // the live control by definition, for example the image key lookup reads
                    // Control.Name.
                    ControlList.get(index).Control = NowControl;
                    // For text boxes (type 2), a non-blank TextMode other than "none" is passed to
                    // the text box as its input type. TextMode must not be null.
                    if (NowControlTypeID == 2) {
                        if (ControlList.get(index).TextMode.trim().length() > 0) {
                            String TextModeValue = ControlList.get(index).TextMode;
                            if (!TextModeValue.toLowerCase().trim().equals("none")) {
                                TextBox Mtext = (TextBox) NowControl;
                                Mtext.setControlType(TextModeValue);
                            }
                        }
                    }
                    // Only a new record (record ID null or "0") preloads the lookup table. Its
                    // source query is rewritten so it returns no rows.
                    if (NowControlTypeID == 8) {
                        if (P_RecordID == null || P_RecordID.equals("0")) {
                            // The result of as() is used without a null check, so a type 8
                            // definition whose control is not a LookupTableBox would fail here.
                            LookupTableBox ClookUpControl = as(LookupTableBox.class, ControlList.get(index).Control);
                            ClookUpControl.ShowButton = getbooleanfromString(ControlList.get(index).Tag);
                            // Values
                            QueryParser CQueryParser = new QueryParser();
                            String QueryForLoad = ControlList.get(index).Control_DataSource;
                            // Columns[0] must exist, so the data source has to be a query whose
                            // first select column QueryParser can read.
                            String[] Columns = CQueryParser.getSelectColumns(QueryForLoad);
                            // Any existing WHERE clause, plus everything after it, is cut off and
                            // replaced with "first column = -1". Only a lowercase " where " with
                            // spaces around it is detected. For example, "select ID, Name from T
                            // where X=1 order by Name" becomes "select ID, Name from T where ID =
                            // -1", which also drops the ORDER BY.
                            if (!QueryForLoad.toLowerCase().contains(" where ")) {
                                QueryForLoad = QueryForLoad + " Where " + Columns[0] + " = -1";
                            } else {
                                int startindex = QueryForLoad.toLowerCase().indexOf(" where ");
                                String NowQuery = QueryForLoad.substring(0, startindex);
                                QueryForLoad = NowQuery + " where " + Columns[0] + " = -1";
                            }
                            // The control definitions are passed along with the query, so
                            // Manipulation can use them when running it.
                            DataTable loadTable = CDataManipulation.executeDataTable(QueryForLoad, ControlList);
                            ClookUpControl.DataSource = loadTable;
                        }
                    }

                    // Changing a type 12 control raises the form button handler with that control.
                    // Its name is recorded in Events as a control that causes a postback.
                    if (NowControlTypeID == 12) {
                        ControlList.get(index).Control = NowControl;
                        NowControl.addChageEventListenet(new Z_EventListener() {
                            @Override
                            public void onChanging(Z_OnChangeEvent e) {
                                // This relies on NowControl being effectively final, which it is
                                // because it is declared once per loop pass.
                                onFormButtonClick(NowControl);
                            }
                        });
                        Events.add(ControlName);
                    }
                    if (NowControlTypeID == 5 || NowControlTypeID == 4) {
                        NowControl.Value = ControlList.get(index).Tag;
                        NowControl.InnerText = "";
                    }
                    // A CSS class of "pricetext" (any case) also adds price-formatting script
                    // calls on load and on every key release, both keyed by the control's client
                    // ID.
                    if (ControlList.get(index).CssClass.trim().length() > 0) {
                        NowControl.CSSClass = ControlList.get(index).CssClass;
                        if (ControlList.get(index).CssClass.toLowerCase().trim().equals("pricetext")) {
                            NowControl.addJavaCallFunction("onload ", "ToPriceChange('" + NowControl.ID + "');");
                            NowControl.addJavaCallFunction("onkeyup ", "ToPriceChange('" + NowControl.ID + "');");
                        }
                    }
                    // For type 9, an empty Related_Control_ID opens the plain find form. Otherwise
                    // a variant is used that is also given the client names of the related
                    // controls.
                    if (NowControlTypeID == 9) {
                        if (ControlList.get(index).Related_Control_ID.trim().length() == 0) {
                            FindObjectBox CFind = (FindObjectBox) NowControl;
                            CFind.ShowButton = getbooleanfromString(ControlList.get(index).Tag);
                            // Values
                            CFind.Value = "0";
                            CFind.DiplayValue = "";
                            CFind.OnClientClick = "FindForm(" + String.valueOf(ControlList.get(index).FindFormID) + ",'" + ControlName + "','" + ControlList.get(index).Control_Caption + "')";
                            // An empty Tag turns on plain autosearch, and Tag "barcode" turns on
                            // the completing variant. Any other Tag leaves onkeyup unset.
                            // ShowButton is derived from the same Tag.
                            if (ControlList.get(index).Tag.trim().length() == 0) {
                                CFind.onkeyup = "autosearch(0," + String.valueOf(Sys_Object.Sys_Object_ID) + "," + String.valueOf(ControlList.get(index).Sys_Object_Control_ID) + ",event,'" + ControlName + "txt')";
                            } else if (ControlList.get(index).Tag.trim().toLowerCase().equals("barcode")) {
                                CFind.onkeyup = "autosearchcomplete(0," + String.valueOf(Sys_Object.Sys_Object_ID) + "," + String.valueOf(ControlList.get(index).Sys_Object_Control_ID) + ",event,'" + ControlName + "txt')";
                            }
                        } else {
                            // Related_Control_ID holds one control name or a comma-separated list
                            // of names. Each name becomes a quoted client-side control name.
                            String RelatedControl = ControlList.get(index).Related_Control_ID.trim();
                            String ArgData = "";
                            if (!RelatedControl.contains(","))//Just One
                            {
                                // Names are compared case-insensitively and after trimming. A
                                // related grid or tree (types 10, 23, 26) is named without the
                                // record ID suffix, because the grid in this form is created from
                                // object name + control name only.
                                boolean ControlIsTreeViewOrGrid = false;
                                for (int q = 0; q < ControlList.size(); q++) {
                                    if (((ControlList.get(q).Control_Name.toLowerCase().trim().equals(RelatedControl.trim().toLowerCase())) && ((ControlList.get(q).Sys_Control_Type_ID == 10) || (ControlList.get(q).Sys_Control_Type_ID == 23) || (ControlList.get(q).Sys_Control_Type_ID == 26)))) {
                                        ControlIsTreeViewOrGrid = true;
                                        break;
                                    }
                                }
                                if (!ControlIsTreeViewOrGrid) {
                                    // A single related name is used as trimmed, but its original
                                    // case is kept.
                                    ArgData = "'" + Sys_Object.Sys_Object_Name + RelatedControl + String.valueOf(P_RecordID) + "'";
                                } else {
                                    ArgData = "'" + Sys_Object.Sys_Object_Name + RelatedControl + "'";
                                }
                            } else {
                                // With several names, each part is used untrimmed in the output,
                                // so "a, b" gives a name containing " b". The matching step does
                                // trim, so the lookup still works.
                                String[] Clist = RelatedControl.split(",");
                                for (int h = 0; h < Clist.length; h++) {
                                    String NowName = Clist[h].toLowerCase().trim();
                                    boolean ControlIsTreeViewOrGrid = false;
                                    for (int q = 0; q < ControlList.size(); q++) {
                                        if (((ControlList.get(q).Control_Name.toLowerCase().trim().equals(NowName)) && ((ControlList.get(q).Sys_Control_Type_ID == 10) || (ControlList.get(q).Sys_Control_Type_ID == 23) || (ControlList.get(q).Sys_Control_Type_ID == 26)))) {
                                            ControlIsTreeViewOrGrid = true;
                                            break;
                                        }
                                    }
                                    if (!ControlIsTreeViewOrGrid) {
                                        ArgData += "'" + Sys_Object.Sys_Object_Name + Clist[h] + String.valueOf(P_RecordID) + "'";
                                    } else {
                                        ArgData += "'" + Sys_Object.Sys_Object_Name + Clist[h] + "'";
                                    }
                                    // The separator goes between entries only. For example, names
                                    // a and b on object O with record 5 give 'Oa5','Ob5'.
                                    if (h != Clist.length - 1) {
                                        ArgData += ",";
                                    }
                                }
                            }
                            FindObjectBox CFind = (FindObjectBox) NowControl;
                            CFind.ShowButton = getbooleanfromString(ControlList.get(index).Tag);
                            // Values
                            CFind.Value = "0";
                            CFind.DiplayValue = "";
                            CFind.OnClientClick = "FindFormvar(" + String.valueOf(ControlList.get(index).FindFormID) + ",'" + ControlName + "','" + ControlList.get(index).Control_Caption + "'," + ArgData + ")";
                            if (ControlList.get(index).Tag.trim().length() == 0) {
                                // When there are related controls, onkeyup is set to the bare
                                // argument list rather than a function call, for both an empty Tag
                                // and "barcode".
                                CFind.onkeyup = ArgData;
                            } else if (ControlList.get(index).Tag.trim().toLowerCase().equals("barcode")) {
                                CFind.onkeyup = ArgData;
                            }
                        }
                    }
                    // Type 29 repeats the type 9 setup on a LookUpFormControl. The only difference
                    // is that barcode autosearch calls autosearchcompleteForm.
                    if (NowControlTypeID == 29) {
                        if (ControlList.get(index).Related_Control_ID.trim().length() == 0) {
                            LookUpFormControl CFind = (LookUpFormControl) NowControl;
                            CFind.ShowButton = getbooleanfromString(ControlList.get(index).Tag);
                            // Values
                            CFind.Value = "0";
                            CFind.DiplayValue = "";
                            CFind.OnClientClick = "FindForm(" + String.valueOf(ControlList.get(index).FindFormID) + ",'" + ControlName + "','" + ControlList.get(index).Control_Caption + "')";
                            if (ControlList.get(index).Tag.trim().length() == 0) {
                                CFind.onkeyup = "autosearch(0," + String.valueOf(Sys_Object.Sys_Object_ID) + "," + String.valueOf(ControlList.get(index).Sys_Object_Control_ID) + ",event,'" + ControlName + "txt')";
                            } else if (ControlList.get(index).Tag.trim().toLowerCase().equals("barcode")) {
                                CFind.onkeyup = "autosearchcompleteForm(0," + String.valueOf(Sys_Object.Sys_Object_ID) + "," + String.valueOf(ControlList.get(index).Sys_Object_Control_ID) + ",event,'" + ControlName + "txt')";
                            }
                        } else {
                            String RelatedControl = ControlList.get(index).Related_Control_ID.trim();
                            String ArgData = "";
                            if (!RelatedControl.contains(","))//Just One
                            {
                                boolean ControlIsTreeViewOrGrid = false;
                                for (int q = 0; q < ControlList.size(); q++) {
                                    if (((ControlList.get(q).Control_Name.toLowerCase().trim().equals(RelatedControl.trim().toLowerCase())) && ((ControlList.get(q).Sys_Control_Type_ID == 10) || (ControlList.get(q).Sys_Control_Type_ID == 23) || (ControlList.get(q).Sys_Control_Type_ID == 26)))) {
                                        ControlIsTreeViewOrGrid = true;
                                        break;
                                    }
                                }
                                if (!ControlIsTreeViewOrGrid) {
                                    ArgData = "'" + Sys_Object.Sys_Object_Name + RelatedControl + String.valueOf(P_RecordID) + "'";
                                } else {
                                    ArgData = "'" + Sys_Object.Sys_Object_Name + RelatedControl + "'";
                                }
                            } else {
                                String[] Clist = RelatedControl.split(",");
                                for (int h = 0; h < Clist.length; h++) {
                                    String NowName = Clist[h].toLowerCase().trim();
                                    boolean ControlIsTreeViewOrGrid = false;
                                    for (int q = 0; q < ControlList.size(); q++) {
                                        if (((ControlList.get(q).Control_Name.toLowerCase().trim().equals(NowName)) && ((ControlList.get(q).Sys_Control_Type_ID == 10) || (ControlList.get(q).Sys_Control_Type_ID == 23) || (ControlList.get(q).Sys_Control_Type_ID == 26)))) {
                                            ControlIsTreeViewOrGrid = true;
                                            break;
                                        }
                                    }
                                    if (!ControlIsTreeViewOrGrid) {
                                        ArgData += "'" + Sys_Object.Sys_Object_Name + Clist[h] + String.valueOf(P_RecordID) + "'";
                                    } else {
                                        ArgData += "'" + Sys_Object.Sys_Object_Name + Clist[h] + "'";
                                    }
                                    if (h != Clist.length - 1) {
                                        ArgData += ",";
                                    }
                                }
                            }
                            LookUpFormControl CFind = (LookUpFormControl) NowControl;
                            CFind.ShowButton = getbooleanfromString(ControlList.get(index).Tag);
                            // Values
                            CFind.Value = "0";
                            CFind.DiplayValue = "";
                            CFind.OnClientClick = "FindFormvar(" + String.valueOf(ControlList.get(index).FindFormID) + ",'" + ControlName + "','" + ControlList.get(index).Control_Caption + "'," + ArgData + ")";
                            if (ControlList.get(index).Tag.trim().length() == 0) {
                                CFind.onkeyup = ArgData;
                            } else if (ControlList.get(index).Tag.trim().toLowerCase().equals("barcode")) {
                                CFind.onkeyup = ArgData;
                            }
                        }
                    }
                    // Every type 8 lookup, new or existing, gets a click template with @FXNAME@
                    // and @CONTROL@ placeholders. These are presumably filled in by the control
                    // when it renders. The opening quote before @CONTROL@ is left unclosed in this
                    // string.
                    if (NowControlTypeID == 8) {
                        LookupTableBox Clookup = (LookupTableBox) NowControl;
                        Clookup.OnClientClick = "@FXNAME@(" + String.valueOf(ControlList.get(index).FindFormID) + ",'" + ControlName + "','" + ControlList.get(index).Control_Caption + "','@CONTROL@)";
                        Clookup.ShowButton = getbooleanfromString(ControlList.get(index).Tag);
                    }
                    // Type 18 is a download link to Data.jsp. MID is the linked form if FindFormID
                    // is set, otherwise this object.
                    if (NowControlTypeID == 18) {
                        LinkButtom CLinkButton = (LinkButtom) NowControl;
                        // For an existing record, VID is the lowercased data source and R is the
                        // record ID.
                        if (!P_RecordID.equals("0")) {
                            CLinkButton.InnerText = Language.receiveFile(User_Language_ID);
                            String now_DataSource = ControlList.get(index).Control_DataSource.toLowerCase().trim();
                            CLinkButton.CSSClass = "LinkStyle1";
                            if (ControlList.get(index).FindFormID != 0) {
                                //Child
                                CLinkButton.setSrc(ApplicationInformation.DomainAddressOnWebServer + "Data.jsp?MID=" + String.valueOf(ControlList.get(index).FindFormID) + "&VID=" + now_DataSource.trim() + "&R=" + String.valueOf(P_RecordID) + "&T=" + ControlList.get(index).Tag);
                            } else {
                                CLinkButton.setSrc(ApplicationInformation.DomainAddressOnWebServer + "Data.jsp?MID=" + String.valueOf(Sys_Object.Sys_Object_ID) + "&VID=" + now_DataSource.trim() + "&R=" + String.valueOf(P_RecordID) + "&T=" + ControlList.get(index).Tag);
                            }
                        } else { // NEW
                            // For a new record, R comes from the page token named by the data
                            // source, and VID comes from DataBase_Key. Any failure, such as a
                            // missing token, leaves a blank link instead of stopping the form.
                            try {
                                String DataSource = ControlList.get(index).Control_DataSource;
                                if (DataSource.trim().length() > 0) {
                                    String Tag = ControlList.get(index).Tag;
                                    String KeyID = WebPage.getTokenValue(DataSource).toString();
                                    CLinkButton.CSSClass = "LinkStyle1";
                                    CLinkButton.InnerText = Language.receiveFile(User_Language_ID);
                                    if (ControlList.get(index).FindFormID != 0) {
                                        CLinkButton.setSrc(ApplicationInformation.DomainAddressOnWebServer + "Data.jsp?MID=" + String.valueOf(ControlList.get(index).FindFormID) + "&VID=" + String.valueOf(ControlList.get(index).DataBase_Key) + "&R=" + String.valueOf(KeyID) + "&T=" + ControlList.get(index).Tag);
                                    } else {
                                        CLinkButton.setSrc(ApplicationInformation.DomainAddressOnWebServer + "Data.jsp?MID=" + String.valueOf(Sys_Object.Sys_Object_ID) + "&VID=" + String.valueOf(ControlList.get(index).DataBase_Key) + "&R=" + String.valueOf(KeyID) + "&T=" + ControlList.get(index).Tag);
                                    }
                                } else {
                                    CLinkButton.InnerText = "  ";
                                    CLinkButton.setSrc(" ");
                                }

                            } catch (Exception ex) {
                                CLinkButton.InnerText = " ";
                                CLinkButton.setSrc(" ");
                            }
                        }

                    }
                    // Type 14 is an image served by Image.jsp. keyid comes from Tag, Valueid from
                    // a key value, and height and width from the definition. Note that width is
                    // sent as the "weight" parameter.
                    if (NowControlTypeID == 14) {
                        try {
                            Image Cimage = (Image) NowControl;
                            // For a new record, the key comes first from the page token named by
                            // DataBase_Key. If that is missing, it comes from the posted value of
                            // the control with that name, and then from that control's InputValue.
                            // The literal "NULL" marks that nothing was found yet.
                            if (P_RecordID.equals("0")) {
                                try {
                                    String DataBaseKey = ControlList.get(index).DataBase_Key;
                                    if (DataBaseKey.trim().length() > 0) {
                                        String KeyID = "NULL";
                                        try {
                                            KeyID = WebPage.getTokenValue(DataBaseKey).toString();
                                        } catch (Exception ex_get_Value_From_token) {

                                        }
                                        if (KeyID.equals("NULL")) {
                                            // The posted-value lookup needs that control's Control
                                            // to be created already. A control that comes later in
                                            // ControlList still has no Control here, so the access
                                            // throws and KeyID becomes "0".
                                            for (int h = 0; h < ControlList.size(); h++) {
                                                if (ControlList.get(h).Control_Name.toLowerCase().trim().equals(DataBaseKey.toLowerCase().trim())) {
                                                    try {
                                                        KeyID = WebPage.getHttpServletRequest().getParameter(ControlList.get(h).Control.Name);
                                                        if (KeyID == null) {
                                                            KeyID = ControlList.get(h).InputValue;
                                                        }

                                                        break;
                                                    } catch (Exception eee) {
                                                        KeyID = "0";
                                                    }
                                                }
                                            }
                                        }
                                        // With a linked form, the key lookup runs again without
                                        // the InputValue fallback. If nothing is found, the record
                                        // ID is used.
                                        if (ControlList.get(index).FindFormID != 0) {
                                            if (DataBaseKey.trim().length() > 0) {
                                                try {
                                                    KeyID = WebPage.getTokenValue(DataBaseKey).toString();
                                                } catch (Exception ex_get_Value_From_token) {

                                                }
                                                if (KeyID.equals("NULL")) {
                                                    for (int h = 0; h < ControlList.size(); h++) {
                                                        if (ControlList.get(h).Control_Name.toLowerCase().trim().equals(DataBaseKey.toLowerCase().trim())) {
                                                            try {
                                                                KeyID = WebPage.getHttpServletRequest().getParameter(ControlList.get(h).Control.Name);
                                                                break;
                                                            } catch (Exception eee) {
                                                                KeyID = "NULL";
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            if (KeyID.equals("NULL")) {
                                                KeyID = String.valueOf(P_RecordID).trim();
                                            }
                                            // The key value is URL-encoded because it may come
                                            // from user input. Tag, height and width are inserted
                                            // as they are.
                                            String Address = ApplicationInformation.DomainAddressOnWebServer + "Image.jsp?id=" + String.valueOf(ControlList.get(index).FindFormID).trim() + "&keyid=" + ControlList.get(index).Tag.trim() + "&Valueid=" + encodeQueryValue(KeyID) + "&height=" + String.valueOf(ControlList.get(index).Control_Height).trim() + "&weight=" + String.valueOf(ControlList.get(index).Control_Width).trim();
                                            Cimage.Src = Address;
                                        } else {
                                            String Address = ApplicationInformation.DomainAddressOnWebServer + "Image.jsp?id=" + String.valueOf(Sys_Object.Sys_Object_ID).trim() + "&keyid=" + ControlList.get(index).Tag.trim() + "&Valueid=" + encodeQueryValue(KeyID.trim()) + "&height=" + String.valueOf(ControlList.get(index).Control_Height).trim() + "&weight=" + String.valueOf(ControlList.get(index).Control_Width).trim();
                                            Cimage.Src = Address;
                                        }

                                    } else {
                                        Cimage.Src = " ";
                                    }
                                } catch (Exception ex) {
                                    // Any failure leaves an empty image source and logs the error
                                    // with the control name. It does not stop building the rest of
                                    // the form.
                                    Cimage.Src = "";
                                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, WebPage.IPAddress + "Error :" + ex.getMessage() + " " + Cimage.Name, 1001, "UI_FORM_FACTOTY : From With out Template Image  " + Info_Sys_Object_Pointer_Handler, ex);
                                }

                            } else {
                                // For an existing record with a linked form, the key is looked up
                                // in the same way. Without a linked form, the record ID itself is
                                // the value and is not encoded.
                                if (ControlList.get(index).FindFormID != 0) {
                                    //Update
                                    try {
                                        String DataBaseKey = ControlList.get(index).DataBase_Key;
                                        if (DataBaseKey.trim().length() > 0) {
                                            String KeyID = "NULL";
                                            try {
                                                KeyID = WebPage.getTokenValue(DataBaseKey).toString();
                                            } catch (Exception ex_get_Value_From_token) {

                                            }
                                            if (KeyID.equals("NULL")) {
                                                // Unlike the new-record lookup, this loop has no
                                                // break, so the last control with a matching name
                                                // wins.
                                                for (int h = 0; h < ControlList.size(); h++) {
                                                    if (ControlList.get(h).Control_Name.toLowerCase().trim().equals(DataBaseKey.toLowerCase().trim())) {
                                                        try {
                                                            KeyID = WebPage.getHttpServletRequest().getParameter(ControlList.get(h).Control.Name);
                                                            if (KeyID == null) {
                                                                KeyID = ControlList.get(h).InputValue;
                                                            }
                                                        } catch (Exception eee) {
                                                            KeyID = "0";
                                                        }
                                                    }
                                                }
                                            }
                                            String Address = ApplicationInformation.DomainAddressOnWebServer + "Image.jsp?id=" + String.valueOf(ControlList.get(index).FindFormID).trim() + "&keyid=" + ControlList.get(index).Tag.trim() + "&Valueid=" + encodeQueryValue(KeyID.trim()) + "&height=" + String.valueOf(ControlList.get(index).Control_Height).trim() + "&weight=" + String.valueOf(ControlList.get(index).Control_Width).trim();
                                            Cimage.Src = Address;
                                        } else {
                                            Cimage.Src = " ";
                                        }
                                    } catch (Exception ex) {
                                        Cimage.Src = "";
                                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, WebPage.IPAddress + "Error :" + ex.getMessage() + " " + Cimage.Name, 1001, "UI_FORM_FACTOTY : From With out Template Image  " + Info_Sys_Object_Pointer_Handler, ex);
                                    }
                                } else {
                                    String Address = ApplicationInformation.DomainAddressOnWebServer + "Image.jsp?id=" + String.valueOf(Sys_Object.Sys_Object_ID).trim() + "&keyid=" + ControlList.get(index).Tag.trim() + "&Valueid=" + String.valueOf(P_RecordID).trim() + "&height=" + String.valueOf(ControlList.get(index).Control_Height).trim() + "&weight=" + String.valueOf(ControlList.get(index).Control_Width).trim();
                                    Cimage.Src = Address;
                                }
                            }
                        } catch (Exception ex) {
                            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, WebPage.IPAddress + "Error :" + ex.getMessage(), 1001, "UI_FORM_FACTOTY : From With out Template Image  " + Info_Sys_Object_Pointer_Handler, ex);
                        }
                    }
                    // Type 19 search text follows the type 9 pattern, but without setting
                    // ShowButton.
                    if (NowControlTypeID == 19) {
                        if (ControlList.get(index).Related_Control_ID.trim().length() == 0) {
                            SearchText CSearchText = (SearchText) NowControl;
                            CSearchText.Value = "0";
                            CSearchText.DiplayValue = "";
                            CSearchText.OnClientClick = "FindForm(" + String.valueOf(ControlList.get(index).FindFormID) + ",'" + ControlName + "','" + ControlList.get(index).Control_Caption + "')";
                            if (ControlList.get(index).Tag.trim().length() == 0) {
                                CSearchText.onkeyup = "autosearch(0," + String.valueOf(Sys_Object.Sys_Object_ID) + "," + String.valueOf(ControlList.get(index).Sys_Object_Control_ID) + ",event,'" + ControlName + "txt')";
                            } else if (ControlList.get(index).Tag.trim().toLowerCase().equals("barcode")) {
                                CSearchText.onkeyup = "autosearchcomplete(0," + String.valueOf(Sys_Object.Sys_Object_ID) + "," + String.valueOf(ControlList.get(index).Sys_Object_Control_ID) + ",event,'" + ControlName + "txt')";
                            }
                        } else {
                            String RelatedControl = ControlList.get(index).Related_Control_ID.trim();
                            String ArgData = "";
                            if (!RelatedControl.contains(","))//Just One
                            {
                                boolean ControlIsTreeViewOrGrid = false;
                                for (int q = 0; q < ControlList.size(); q++) {
                                    if (((ControlList.get(q).Control_Name.toLowerCase().trim().equals(RelatedControl.trim().toLowerCase())) && ((ControlList.get(q).Sys_Control_Type_ID == 10) || (ControlList.get(q).Sys_Control_Type_ID == 23) || (ControlList.get(q).Sys_Control_Type_ID == 26)))) {
                                        ControlIsTreeViewOrGrid = true;
                                        break;
                                    }
                                }
                                if (!ControlIsTreeViewOrGrid) {
                                    ArgData = "'" + Sys_Object.Sys_Object_Name + RelatedControl + String.valueOf(P_RecordID) + "'";
                                } else {
                                    ArgData = "'" + Sys_Object.Sys_Object_Name + RelatedControl + "'";
                                }
                            } else {
                                String[] Clist = RelatedControl.split(",");
                                for (int h = 0; h < Clist.length; h++) {
                                    String NowName = Clist[h].toLowerCase().trim();
                                    boolean ControlIsTreeViewOrGrid = false;
                                    for (int q = 0; q < ControlList.size(); q++) {
                                        if (((ControlList.get(q).Control_Name.toLowerCase().trim().equals(NowName)) && ((ControlList.get(q).Sys_Control_Type_ID == 10) || (ControlList.get(q).Sys_Control_Type_ID == 23) || (ControlList.get(q).Sys_Control_Type_ID == 26)))) {
                                            ControlIsTreeViewOrGrid = true;
                                            break;
                                        }
                                    }
                                    if (!ControlIsTreeViewOrGrid) {
                                        ArgData += "'" + Sys_Object.Sys_Object_Name + Clist[h] + String.valueOf(P_RecordID) + "'";
                                    } else {
                                        ArgData += "'" + Sys_Object.Sys_Object_Name + Clist[h] + "'";
                                    }
                                    if (h != Clist.length - 1) {
                                        ArgData += ",";
                                    }
                                }
                            }
                            SearchText CSearchText = (SearchText) NowControl;
                            CSearchText.Value = "0";
                            CSearchText.DiplayValue = "";
                            CSearchText.OnClientClick = "FindFormvar(" + String.valueOf(ControlList.get(index).FindFormID) + ",'" + ControlName + "','" + ControlList.get(index).Control_Caption + "'," + ArgData + ")";
                            if (ControlList.get(index).Tag.trim().length() == 0) {
                                CSearchText.onkeyup = ArgData;
                            } else if (ControlList.get(index).Tag.trim().toLowerCase().equals("barcode")) {
                                CSearchText.onkeyup = ArgData;
                            }
                        }
                    }
                    // The control is added after all type-specific setup, so every property above
                    // is set before it joins the container.
                    ContainerPanel.addControl(NowControl);
                    ContainerPanel.addControl(CControlFactory.createLiteralControl("</td> \n"));
                } else if (NowControlTypeID != 15 && NowControlTypeID != 16) {
                    // Type 17 embeds a child form, but only for an existing record. For a new
                    // record the cell is left empty.
                    if (NowControlTypeID == 17) {
                        // Embedded child form
                        ContainerPanel.addControl(CControlFactory.createLiteralControl(" <td Align=\"Center\" style=\"width:100%\" colspan=\"" + String.valueOf(Colspan) + "\">"));
                        ContainerPanel.addControl(CControlFactory.createLiteralControl("<Table style=\"width:100%\">"));
                        ContainerPanel.addControl(CControlFactory.createLiteralControl("<Tr><td style=\"width:100%\" align=\"Right\">"));
                        if (!P_RecordID.equals("0")) {
                            Panel FormPanel = new Panel(WebPage);
                            Panel PanelGrid = new Panel(WebPage);
                            Panel PanelControl = new Panel(WebPage);
                            FormPanel.ID = ControlName;
                            FormPanel.Name = ControlName;
                            if (ControlList.get(index).FindFormID != 0) {
                                ControlList.get(index).Control = FormPanel;
                                // Child form metadata is cached per form ID under "ZFrameForm" +
                                // ID, and this cache is shared with other callers that use the
                                // same key.
                                String CashFormName = "ZFrameForm" + String.valueOf(ControlList.get(index).FindFormID);
                                DataTable _tableChildFormExist = null;
                                try {
                                    _tableChildFormExist = (DataTable) CCacheManagement.getCacheData(WebPage, CashFormName);
                                } catch (Exception ee) {
                                }
                                if (_tableChildFormExist == null) {
                                    _tableChildFormExist = CDataProvider.executeDataTable("Select * from Sys_Object Where Sys_Object_ID = " + String.valueOf(ControlList.get(index).FindFormID));
                                    CCacheManagement.setCacheValue(WebPage, CashFormName, _tableChildFormExist);
                                }
                                if (_tableChildFormExist != null && _tableChildFormExist.getRowCount() > 0) {
                                    Sys_Object ChildFormObject = new Sys_Object();
                                    try {
                                        ChildFormObject.fill(_tableChildFormExist.getDataRow(0));
                                        // A child with design pattern 4 is embedded only when this
                                        // form also has pattern 4. Otherwise the cell stays empty.
                                        if (ChildFormObject.Sys_Design_Pattern_ID != 4 || Sys_Object.Sys_Design_Pattern_ID == 4) {
                                            // The child record ID comes from DataBaseValue, which
                                            // must be filled before this method runs.
                                            String ChildFormRecordId = ControlList.get(index).DataBaseValue;
                                            UIFromFactory CInternalFormFactory = new UIFromFactory();
                                            CInternalFormFactory.ParentUIFromFactory = this;
                                            CInternalFormFactory.P_ShowButton = false;
                                            // The child shares this form's busy flag value and
                                            // never shows its own buttons. Its controls render
                                            // into FormPanel, which is placed in this cell.
                                            CInternalFormFactory.___lock____ = ___lock____;
                                            // Any failure while loading the child form is
                                            // swallowed, leaving an empty cell.
                                            CInternalFormFactory.createFormInRequest(ChildFormObject.Sys_Object_ID, ChildFormRecordId, ControlName, false, WebPage, FormPanel, PanelControl, PanelGrid, P_CallMode, false, "", false, true, null, null);
                                            ControlList.get(index).FormObject = CInternalFormFactory;
                                            ControlList.get(index).Control = FormPanel;
                                            ContainerPanel.addControl(FormPanel);
                                        }
                                    } catch (Exception ee) {
                                    }
                                }
                            }
                        }
                        ContainerPanel.addControl(CControlFactory.createLiteralControl("</td></tr> "));
                        ContainerPanel.addControl(CControlFactory.createLiteralControl("</table> "));
                        ContainerPanel.addControl(CControlFactory.createLiteralControl("</td> "));
                    } else if (NowControlTypeID == 21) {
                        ContainerPanel.addControl(CControlFactory.createLiteralControl("<td Align=\"Center\" style=\"width:100%\" colspan=\"" + String.valueOf(Colspan) + "\">"));
                        ContainerPanel.addControl(CControlFactory.createLiteralControl("<Table style=\"width:100%\">"));
                        ContainerPanel.addControl(CControlFactory.createLiteralControl("<Tr><td style=\"width:100%\" align=\"Right\">"));
                        ZWebControl NowControl = CControlFactory.createControlByTypeID(NowControlTypeID, ControlName, ControlTitleText);
                        ControlList.get(index).Control = NowControl;
                        ContainerPanel.addControl(NowControl);
                        ContainerPanel.addControl(CControlFactory.createLiteralControl("</td></tr> "));
                        ContainerPanel.addControl(CControlFactory.createLiteralControl("</table> "));
                        ContainerPanel.addControl(CControlFactory.createLiteralControl("</td> "));
                    } else if (NowControlTypeID == 10) {
                        // The grid name has no record ID suffix. The related-control arguments
                        // above rely on this when they name grids.
                        String GridControlName = Sys_Object.Sys_Object_Name + ControlList.get(index).Control_Name;
                        ContainerPanel.addControl(CControlFactory.createLiteralControl(" <td Align=\"Center\" style=\"width:100%\" colspan=\"" + String.valueOf(Colspan) + "\">"));
                        ContainerPanel.addControl(CControlFactory.createLiteralControl("<Table style=\"width:100%\">"));
                        ContainerPanel.addControl(CControlFactory.createLiteralControl("<Tr><td style=\"width:100%\" align=\"Right\">"));
                        ZWebControl NowControl = CControlFactory.createControlByTypeID(NowControlTypeID, GridControlName, ControlTitleText);
                        ControlList.get(index).Control = NowControl;
                        NowControl.CSSClass = ControlList.get(index).CssClass;
                        ((DataGrid) ControlList.get(index).Control).SelectedText = ControlList.get(index).Tag;
                        ((DataGrid) ControlList.get(index).Control).IsDefaultGrid = false;
                        ContainerPanel.addControl(NowControl);
                        ContainerPanel.addControl(CControlFactory.createLiteralControl("</td></tr> "));
                        ContainerPanel.addControl(CControlFactory.createLiteralControl("</table> "));
                        ContainerPanel.addControl(CControlFactory.createLiteralControl("</td> "));
                    }
                } else {
                    // The remaining types, 15 and 16, become full-width cells. Their alignment
                    // follows LTR, and a non-blank Tag is copied to DeveloperTag.
                    ContainerPanel.addControl(CControlFactory.createLiteralControl(" <td Align=\"Center\" style=\"width:100%\" colspan=\"" + String.valueOf(Colspan) + "\">"));
                    ContainerPanel.addControl(CControlFactory.createLiteralControl("<Table style=\"width:100%\">"));
                    if (LTR == 1) {
                        ContainerPanel.addControl(CControlFactory.createLiteralControl("<Tr><td style=\"width:100%\" align=\"Left\">"));
                    } else {
                        ContainerPanel.addControl(CControlFactory.createLiteralControl("<Tr><td style=\"width:100%\" align=\"Right\">"));
                    }
                    ZWebControl NowControl = CControlFactory.createControlByTypeID(NowControlTypeID, ControlName, ControlTitleText);
                    ControlList.get(index).Control = NowControl;
                    ContainerPanel.addControl(NowControl);
                    if (ControlList.get(index).Tag.trim().length() != 0) {
                        NowControl.DeveloperTag = ControlList.get(index).Tag;
                    }
                    ContainerPanel.addControl(CControlFactory.createLiteralControl("</td></tr> "));
                    ContainerPanel.addControl(CControlFactory.createLiteralControl("</table> "));
                    ContainerPanel.addControl(CControlFactory.createLiteralControl("</td>"));
                }
            }
        }
        // This reuses the child-object cache key from the header, so both parts show the same list
        // of child objects.
        DataTable ChildAction = null;
        String CashChildObjectWithParent = "ZFrameFormChildObjectWithParent" + String.valueOf(Sys_Object.Sys_Object_ID);
        try {
            ChildAction = (DataTable) CCacheManagement.getCacheData(WebPage, CashChildObjectWithParent);
        } catch (Exception ee) {

        }
        if (ChildAction == null) {
            ChildAction = CDataProvider.executeDataTable(" select * from Sys_Object_Child  where Active = 1 And  Parent_Sys_Object_ID = " + String.valueOf(Sys_Object.Sys_Object_ID));
            CCacheManagement.setCacheValue(WebPage, CashChildObjectWithParent, ChildAction);
        }
        // Each active child object gets a button cell at the end of the row. Clicking it calls
        // loadChildObject with the child ID and this record ID.
        if (ChildAction != null && ChildAction.getRowCount() > 0) {
            DataConvertor<Sys_Object_Child> CChildConvertor = new DataConvertor<Sys_Object_Child>();
            try {

                ArrayList<Sys_Object_Child> ChildList = CChildConvertor.convert(ChildAction, Sys_Object_Child.class);
                for (int index = 0; index < ChildList.size(); index++) {
                    ContainerPanel.addControl(CControlFactory.createLiteralControl(" <td>  \n"));
                    ContainerPanel.addControl(CControlFactory.createLiteralControl(" <input type=\"button\" value=\"" + ChildList.get(index).Caption + "\" class=\"ChildObjectButton\" id=\"cmd" + Sys_Object.Sys_Object_Name + "childactionbutton" + String.valueOf(ChildList.get(index).Sys_Object_Child_ID) + "\" OnClick=\"loadChildObject(" + String.valueOf(ChildList.get(index).Sys_Object_Child_ID) + "," + String.valueOf(P_RecordID) + ")\"  > \n"));
                    ContainerPanel.addControl(CControlFactory.createLiteralControl(" </td>  \n"));
                }
            } catch (Exception exx) {

            }
        }

        ContainerPanel.addControl(CControlFactory.createLiteralControl(" </tr>  \n"));
        ContainerPanel.addControl(CControlFactory.createLiteralControl("</tbody>"));
        ContainerPanel.addControl(CControlFactory.createLiteralControl(" </table>  \n"));

        // Inactive and hidden-type controls are rendered as hidden fields
        for (int index = 0; index < ControlList.size(); index++) {

            int NowControlTypeID = ControlList.get(index).Sys_Control_Type_ID;
            String ControlName = Sys_Object.Sys_Object_Name + ControlList.get(index).Control_Name + String.valueOf(P_RecordID);
            String Title = ControlList.get(index).Control_Name;

            if (!ControlList.get(index).Active || NowControlTypeID == 1) {
                ZWebControl NowControl = CControlFactory.createHidden(ControlName);
                ControlList.get(index).Control = NowControl;
                ContainerPanel.addControl(NowControl);
            }

        }
        ContainerPanel.addControl(CControlFactory.createLiteralControl(" </div>  \n"));

    }

    /**
     * URL-encodes a query value as UTF-8, turning null into the text "null". Since UTF-8 is always
     * supported, the empty-string fallback should never be returned.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    private void showFormLabelValue() {
        // Failures are swallowed at two levels. A bad control skips just itself, while a failure
        // in the outer loop stops the rest.
        try {
            for (int a = 0; a < ControlList.size(); a++) {
                // controls of type 20 take their value from the first cell of their data source query
                if (ControlList.get(a).Sys_Control_Type_ID == 20) {
                    if (ControlList.get(a).Control_DataSource.trim().length() > 0) {
                        try {
                            String Q = ControlList.get(a).Control_DataSource;

                            // The query is handed the whole control list along with its text. An
                            // empty table, a null table or a failing query leaves the control's
                            // value unchanged.
                            DataTable tbl1 = CDataManipulation.executeDataTable(Q, ControlList);

                            if (tbl1 != null) {
                                if (tbl1.getRowCount() > 0) {
                                    // Only row 0, column 0 is read. Any further rows or columns
                                    // are ignored.
                                    String V = tbl1.getDataRow(0).getColumnData(0).toString();
                                    ControlList.get(a).Control.Value = V;
                                }
                            }

                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private void fillControlWithParentControl() {
        // This runs only for child forms. It does nothing when either list is null.
        if (ThisIsChildForm) {
            if (ControlList != null && ParentFormControlList != null) {

                for (int t = 0; t < ControlList.size(); t++) {
                    for (int p = 0; p < ParentFormControlList.size(); p++) {
                        // Only parent controls of type 1 act as value sources, and only when their
                        // DataBase_Key is non-empty.
                        if (ParentFormControlList.get(p).Sys_Control_Type_ID == 1)
                        {
                            if (ParentFormControlList.get(p).DataBase_Key.trim().length() > 0) {
                                // Keys match after trimming and ignoring case, so "Name " and
                                // "name" pair up.
                                if (ParentFormControlList.get(p).DataBase_Key.trim().toLowerCase().equals(ControlList.get(t).DataBase_Key.trim().toLowerCase())) {
                                    // get value and set in entry control
                                    try {
                                        String PValue = ParentFormControlList.get(p).DataBaseValue;
                                        ControlList.get(t).InputValue = PValue;
                                        ControlList.get(t).Control.Value = PValue;
                                        // Only the first matching parent control is copied. The
                                        // break leaves the inner loop only, so every child control
                                        // is still visited.
                                        break;
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void actionForManageBindingButton() {
    }

    private void fillDataFormDataRow() {
        try {
            // This walks the row's columns. Each column fills the first control whose key matches
            // it after trimming and ignoring case.
            for (int a = 0; a < DataRowContain.m_DataTable.getMetaData().getColumnCount(); a++) {
                String columnName = DataRowContain.getColumns(a).getName();
                for (int c = 0; c < ControlList.size(); c++) {
                    String DataBaseKey = ControlList.get(c).DataBase_Key;
                    if (DataBaseKey.trim().length() > 0) {
                        if (DataBaseKey.trim().toLowerCase().equals(columnName.trim().toLowerCase())) {
                            try {
                                String ControldataBaseKey = ControlList.get(c).DataBase_Key;

                                String F = columnName;
                                String V = DataRowContain.getColumns(a).StringData();

                                // Both the displayed value and InputValue get the same string.
                                ControlList.get(c).Control.Value = V;
                                ControlList.get(c).InputValue = V;
                                // The break ends the search for this column once one control has
                                // been filled, so later controls with the same key are not
                                // updated.
                                break;
                            } catch (Exception exv) {
                                exv.getMessage();
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            String s = ex.getMessage();
            String s1 = s;
        }
    }

    // Builds the form's toolbar buttons and lays them out in the control panel according to the toolbox rules.
    private void createFormButton() {
        // Without a ControlPanel nothing is built and AssistantControlFormList is left unchanged.
        // Every cmd* button, Sys_Object, ToolboxRule, CControlFactory and CDataProvider must be
        // non-null before this point, because none of them is checked.
        if (ControlPanel != null) {
            // A fresh list is made on each call, but Events is only ever appended to. Calling this
            // method twice registers every event name a second time.
            AssistantControlFormList = new ArrayList<ZWebControl>();
            //////////////////////////////////////////create Save Button//////////////////////
            cmdsave.ID = this.Sys_Object.Sys_Object_Name + "CmdSave";
            cmdsave.Name = this.Sys_Object.Sys_Object_Name + "CmdSave";
            // The registered event name equals the button's ID and Name. The page presumably uses
            // this to route a postback to the listener below, so all three must stay identical.
            this.Events.add(this.Sys_Object.Sys_Object_Name + "CmdSave");
            cmdsave.addChageEventListenet(new Z_EventListener() {

                @Override
                public void onChanging(Z_OnChangeEvent e) {
                    onCmdSaveClick(cmdsave);
                }
            });
            cmdsave.CSSClass = "ToolBoxControl";
            /////////////////////////////////////////////////create New Button//////////////////
            cmdnew.ID = this.Sys_Object.Sys_Object_Name + "CmdNew";
            cmdnew.Name = this.Sys_Object.Sys_Object_Name + "CmdNew";
            this.Events.add(this.Sys_Object.Sys_Object_Name + "CmdNew");
            cmdnew.addChageEventListenet(new Z_EventListener() {

                @Override
                public void onChanging(Z_OnChangeEvent e) {
                    onCmdNewClick(cmdnew);
                }
            });
            cmdnew.CSSClass = "ToolBoxControl";
            // The first control's name is passed to setnew only when one exists. With an empty or
            // null ControlList, the new button gets no client-side onclick.
            if (ControlList != null && !ControlList.isEmpty() && ControlList.get(0).Control != null && ControlList.get(0).Control.Name != null) {
                cmdnew.addJavaCallFunction("onclick", "return setnew('" + ControlList.get(0).Control.Name + "');");
            }

            ///////////////////////////////////////////////////Create Delete Button
            cmddelete.ID = this.Sys_Object.Sys_Object_Name + "cmdDelete";
            cmddelete.Name = this.Sys_Object.Sys_Object_Name + "cmdDelete";
            this.Events.add(this.Sys_Object.Sys_Object_Name + "cmdDelete");
            cmddelete.addChageEventListenet(new Z_EventListener() {

                @Override
                public void onChanging(Z_OnChangeEvent e) {
                    onCmdDeleteClick(cmddelete);
                }
            });
            cmddelete.CSSClass = "ToolBoxControl";
            ////////////////////////////////////////////////Create Search Button////////////////
            cmdsearch.ID = this.Sys_Object.Sys_Object_Name + "cmdSearch";
            cmdsearch.Name = this.Sys_Object.Sys_Object_Name + "cmdSearch";
            this.Events.add(this.Sys_Object.Sys_Object_Name + "cmdSearch");
            cmdsearch.addChageEventListenet(new Z_EventListener() {

                @Override
                public void onChanging(Z_OnChangeEvent e) {
                    onCmdSearchClick(cmdsearch);
                }
            });
            cmdsearch.CSSClass = "ToolBoxControl";
            //////////////////////////////////////////////Create Print Button///////////////
            cmdPrint.ID = this.Sys_Object.Sys_Object_Name + "cmdPrint";
            cmdPrint.Name = this.Sys_Object.Sys_Object_Name + "cmdPrint";
            this.Events.add(this.Sys_Object.Sys_Object_Name + "cmdPrint");
            cmdPrint.addChageEventListenet(new Z_EventListener() {

                @Override
                public void onChanging(Z_OnChangeEvent e) {
                    onCmdPrintClick(cmdPrint);
                }
            });
            cmdPrint.CSSClass = "ToolBoxControl";
            ///////////////////////////////////////////Create Next Button/////////////////
            cmdNext.ID = this.Sys_Object.Sys_Object_Name + "cmdNext";
            cmdNext.Name = this.Sys_Object.Sys_Object_Name + "cmdNext";
            this.Events.add(this.Sys_Object.Sys_Object_Name + "cmdNext");
            cmdNext.addChageEventListenet(new Z_EventListener() {

                @Override
                public void onChanging(Z_OnChangeEvent e) {
                    onCmdNextClick(cmdNext);
                }
            });
            cmdNext.CSSClass = "ToolBoxControl";
            /////////////////////////////////////////Create Back Button//////////////////
            cmdBack.ID = this.Sys_Object.Sys_Object_Name + "cmdBack";
            cmdBack.Name = this.Sys_Object.Sys_Object_Name + "cmdBack";
            this.Events.add(this.Sys_Object.Sys_Object_Name + "cmdBack");
            cmdBack.addChageEventListenet(new Z_EventListener() {

                @Override
                public void onChanging(Z_OnChangeEvent e) {
                    onCmdBackClick(cmdBack);
                }
            });
            cmdBack.CSSClass = "ToolBoxControl";
            //////////////////////////////Create Firest Button///////////////////////////
            cmdFirest.ID = this.Sys_Object.Sys_Object_Name + "cmdFirest";
            cmdFirest.Name = this.Sys_Object.Sys_Object_Name + "cmdFirest";
            this.Events.add(this.Sys_Object.Sys_Object_Name + "cmdFirest");
            cmdFirest.addChageEventListenet(new Z_EventListener() {

                @Override
                public void onChanging(Z_OnChangeEvent e) {
                    onCmdFirestClick(cmdFirest);
                }
            });
            cmdFirest.CSSClass = "ToolBoxControl";
            /////////////////////////////Create End Button/////////////////////////////
            cmdEnd.ID = this.Sys_Object.Sys_Object_Name + "cmdEnd";
            cmdEnd.Name = this.Sys_Object.Sys_Object_Name + "cmdEnd";
            this.Events.add(this.Sys_Object.Sys_Object_Name + "cmdEnd");
            cmdEnd.addChageEventListenet(new Z_EventListener() {

                @Override
                public void onChanging(Z_OnChangeEvent e) {
                    onCmdEndClick(cmdEnd);
                }
            });
            cmdEnd.CSSClass = "ToolBoxControl";
            /////////////////////////////////////Create Excel Grid Report/////////////////////////
            cmdExcelGridReport.ID = this.Sys_Object.Sys_Object_Name + "cmdExcelGridReport";
            cmdExcelGridReport.Name = this.Sys_Object.Sys_Object_Name + "cmdExcelGridReport";
            this.Events.add(this.Sys_Object.Sys_Object_Name + "cmdExcelGridReport");
            cmdExcelGridReport.addChageEventListenet(new Z_EventListener() {

                @Override
                public void onChanging(Z_OnChangeEvent e) {
                    onCmdExcelGridReportClick(cmdExcelGridReport);
                }
            });
            cmdExcelGridReport.CSSClass = "ToolBoxControl";
            /////////////////////////////////////Create Excel Report/////////////////////////
            cmdExcelReport.ID = this.Sys_Object.Sys_Object_Name + "cmdExcelReport";
            cmdExcelReport.Name = this.Sys_Object.Sys_Object_Name + "cmdExcelReport";
            this.Events.add(this.Sys_Object.Sys_Object_Name + "cmdExcelReport");
            cmdExcelReport.addChageEventListenet(new Z_EventListener() {

                @Override
                public void onChanging(Z_OnChangeEvent e) {
                    onCmdExcelReport(cmdExcelReport);
                }
            });
            cmdExcelReport.CSSClass = "ToolBoxControl";
            /////////////////////////////////////Create Design Report/////////////////////////
            cmdDesignReport.ID = this.Sys_Object.Sys_Object_Name + "cmdDesignReport";
            cmdDesignReport.Name = this.Sys_Object.Sys_Object_Name + "cmdDesignReport";
            this.Events.add(this.Sys_Object.Sys_Object_Name + "cmdDesignReport");
            cmdDesignReport.addChageEventListenet(new Z_EventListener() {

                @Override
                public void onChanging(Z_OnChangeEvent e) {
                    onCmdDesignReport(cmdDesignReport);
                }
            });
            cmdDesignReport.CSSClass = "ToolBoxControl";
            /////////////////////////////////////Create Help /////////////////////////
            cmdHelp.ID = this.Sys_Object.Sys_Object_Name + "cmdhelpfrom";
            cmdHelp.Name = this.Sys_Object.Sys_Object_Name + "cmdhelpfrom";
            cmdHelp.CSSClass = "ToolBoxControl";

            /////////////////////////////////////Create Import /////////////////////////
            cmdImport.ID = this.Sys_Object.Sys_Object_Name + "cmdimportfrom";
            cmdImport.Name = this.Sys_Object.Sys_Object_Name + "cmdimportfrom";
            cmdImport.CSSClass = "ToolBoxControl";

            /////////////////////////////////////Create Refresh /////////////////////////
            cmdRefresh.ID = this.Sys_Object.Sys_Object_Name + "cmdrefreshform";
            cmdRefresh.Name = this.Sys_Object.Sys_Object_Name + "cmdrefreshform";
            cmdRefresh.CSSClass = "ToolBoxControl";

            cmdRefresh.addChageEventListenet(new Z_EventListener() {
                @Override
                public void onChanging(Z_OnChangeEvent e) {
                    onCmdRefreshClick(cmdRefresh);
                }
            });
            /////////////////////////////////////Create SendToWorkFlow /////////////////////////
            cmdSendToWorkFlow.ID = this.Sys_Object.Sys_Object_Name + "cmdSendToWorkFlow";
            cmdSendToWorkFlow.Name = this.Sys_Object.Sys_Object_Name + "cmdSendToWorkFlow";
            cmdSendToWorkFlow.CSSClass = "ToolBoxControl";
            this.Events.add(this.Sys_Object.Sys_Object_Name + "cmdSendToWorkFlow");
            cmdSendToWorkFlow.addChageEventListenet(new Z_EventListener() {
                @Override
                public void onChanging(Z_OnChangeEvent e) {
                    onCmdSendToWorkFlowClick(cmdSendToWorkFlow);
                }
            });
            // This list holds every button in a fixed order, whatever the toolbox rules say. Only
            // the drawing below filters buttons by ToolboxRule.
            this.AssistantControlFormList.add(cmdnew);
            this.AssistantControlFormList.add(this.cmdsave);
            this.AssistantControlFormList.add(this.cmddelete);
            this.AssistantControlFormList.add(cmdsearch);
            this.AssistantControlFormList.add(this.cmdPrint);
            this.AssistantControlFormList.add(this.cmdNext);
            this.AssistantControlFormList.add(this.cmdBack);
            this.AssistantControlFormList.add(this.cmdFirest);
            this.AssistantControlFormList.add(this.cmdEnd);
            this.AssistantControlFormList.add(this.cmdExcelGridReport);
            this.AssistantControlFormList.add(this.cmdExcelReport);
            this.AssistantControlFormList.add(this.cmdDesignReport);
            this.AssistantControlFormList.add(this.cmdImport);
            this.AssistantControlFormList.add(this.cmdHelp);
            this.AssistantControlFormList.add(this.cmdRefresh);
            this.AssistantControlFormList.add(this.cmdSendToWorkFlow);
            /////////////////////////////////////////Set Image Address/////////////////////////////
            if(___lock____){
                cmdsave.Src = ApplicationInformation.DomainAddressOnWebServer + "Images/Control/lock.png";
            }else{
                cmdsave.Src = ApplicationInformation.DomainAddressOnWebServer + "Images/Control/Save.png";
            }
            cmdnew.Src = ApplicationInformation.DomainAddressOnWebServer + "Images/Control/New.png";
            this.cmddelete.Src = ApplicationInformation.DomainAddressOnWebServer + "Images/Control/Delete.png";
            cmdsearch.Src = ApplicationInformation.DomainAddressOnWebServer + "Images/Control/Search.png";
            this.cmdPrint.Src = ApplicationInformation.DomainAddressOnWebServer + "Images/Control/Print.png";
            this.cmdNext.Src = ApplicationInformation.DomainAddressOnWebServer + "Images/Control/NavigationNext.png";
            this.cmdBack.Src = ApplicationInformation.DomainAddressOnWebServer + "Images/Control/NavigationPrevious.png";
            cmdFirest.Src = ApplicationInformation.DomainAddressOnWebServer + "Images/Control/NavigationFirst.png";
            cmdEnd.Src = ApplicationInformation.DomainAddressOnWebServer + "Images/Control/NavigationLast.png";
            cmdExcelGridReport.Src = ApplicationInformation.DomainAddressOnWebServer + "Images/Control/ExcelGrid.png";
            cmdExcelReport.Src = ApplicationInformation.DomainAddressOnWebServer + "Images/Control/ExcelReport.png";
            cmdDesignReport.Src = ApplicationInformation.DomainAddressOnWebServer + "Images/Control/DesignReport.png";
            cmdHelp.Src = ApplicationInformation.DomainAddressOnWebServer + "Images/Control/Help.png";
            cmdRefresh.Src = ApplicationInformation.DomainAddressOnWebServer + "Images/Control/Reload.png";
            cmdImport.Src = ApplicationInformation.DomainAddressOnWebServer + "Images/Control/Import.png";
            cmdSendToWorkFlow.Src = ApplicationInformation.DomainAddressOnWebServer + "Images/Control/SendToWorkflow.png";
            // Failures while attaching the help and import scripts are ignored. Those buttons are
            // then drawn without an onclick.
            try {
                cmdHelp.addJavaCallFunction("onclick", "return Showhelp(" + String.valueOf(this.P_Sys_Object_ID) + ");");
            } catch (Exception e) {
            }
            try {
                cmdImport.addJavaCallFunction("onclick", "return ShowImportForm(" + String.valueOf(this.P_Sys_Object_ID) + ");");
            } catch (Exception e) {
            }


            cmdsave.addCSSAttribute("height", "25px");
            cmdsave.addCSSAttribute("width", "25px");

            cmdnew.addCSSAttribute("height", "25px");
            cmdnew.addCSSAttribute("width", "25px");

            cmddelete.addCSSAttribute("height", "25px");
            cmddelete.addCSSAttribute("width", "25px");


            cmdsearch.addCSSAttribute("height", "25px");
            cmdsearch.addCSSAttribute("width", "25px");

            cmdPrint.addCSSAttribute("height", "25px");
            cmdPrint.addCSSAttribute("width", "25px");

            cmdNext.addCSSAttribute("height", "25px");
            cmdNext.addCSSAttribute("width", "25px");

            cmdBack.addCSSAttribute("height", "25px");
            cmdBack.addCSSAttribute("width", "25px");

            cmdFirest.addCSSAttribute("height", "25px");
            cmdFirest.addCSSAttribute("width", "25px");

            cmdEnd.addCSSAttribute("height", "25px");
            cmdEnd.addCSSAttribute("width", "25px");

            cmdExcelGridReport.addCSSAttribute("height", "25px");
            cmdExcelGridReport.addCSSAttribute("width", "25px");

            cmdExcelReport.addCSSAttribute("height", "25px");
            cmdExcelReport.addCSSAttribute("width", "25px");

            cmdDesignReport.addCSSAttribute("height", "25px");
            cmdDesignReport.addCSSAttribute("width", "25px");

            cmdHelp.addCSSAttribute("height", "25px");
            cmdHelp.addCSSAttribute("width", "25px");

            cmdRefresh.addCSSAttribute("height", "25px");
            cmdRefresh.addCSSAttribute("width", "25px");

            cmdImport.addCSSAttribute("height", "25px");
            cmdImport.addCSSAttribute("width", "25px");

            cmdSendToWorkFlow.addCSSAttribute("height", "25px");
            cmdSendToWorkFlow.addCSSAttribute("width", "25px");
            ////////////////////////////////////////////////////Set Image ToolTip///////////////////////////////
            cmdNext.ToolTip = Language.nextPage(User_Language_ID);
            cmddelete.ToolTip = Language.delete(User_Language_ID);
            cmdFirest.ToolTip = Language.firstPage(User_Language_ID);
            cmdEnd.ToolTip = Language.lastPage(User_Language_ID);
            cmdnew.ToolTip = Language.newRecord(User_Language_ID);
            cmdBack.ToolTip = Language.previouspage(User_Language_ID);
            cmdPrint.ToolTip = Language.print(User_Language_ID);
            cmdExcelReport.ToolTip = Language.excelReport(User_Language_ID);
            cmdExcelGridReport.ToolTip = Language.excelGridReport(User_Language_ID);
            cmdHelp.ToolTip = "Help";
            cmdRefresh.ToolTip = "Refresh";
            cmdDesignReport.ToolTip = "Design Report";
            cmdImport.ToolTip="Import From Excel";
            cmdSendToWorkFlow.ToolTip = "Send Selected Record To Approval Status";
            if(___lock____){
                cmdsave.ToolTip = Language.lockRecord(User_Language_ID);
            }else{
                cmdsave.ToolTip = Language.save(User_Language_ID);
            }            
            cmdsearch.ToolTip = Language.seacrh(User_Language_ID);

            // The cache key is per Sys_Object_ID, for example "ZFrameFormObjectQuery42" for object
            // 42, so every form instance of the same object shares one cached query table for the
            // page's cache scope.
            String CashObjectQuery = "ZFrameFormObjectQuery" + String.valueOf(this.Sys_Object.Sys_Object_ID);
            DataTable DataQuery = null;
            // A failed cache read is swallowed and treated like a miss, so the rows are then read
            // from Sys_Object_Query and written back to the cache.
            try {
                DataQuery = (DataTable) CCacheManagement.getCacheData(WebPage, CashObjectQuery);
            } catch (Exception e) {
            }
            if (DataQuery == null) {
                // When the provider returns null, null is written to the cache, so the next build
                // misses again and queries again; the guard below skips the button wiring in that
                // case.
                DataQuery = CDataProvider.executeDataTable("Select * from Sys_Object_Query Where Sys_Object_ID =" + String.valueOf(this.Sys_Object.Sys_Object_ID));
                CCacheManagement.setCacheValue(WebPage, CashObjectQuery, DataQuery);
            }
            if (DataQuery != null) {
                if (DataQuery.getRowCount() > 0) {
                    try {
                        DataConvertor<Sys_Object_Query> CCQuery = new DataConvertor<Sys_Object_Query>();
                        ArrayList<Sys_Object_Query> CQueryListData = CCQuery.convert(DataQuery, Sys_Object_Query.class);
                        CQueryListData = this.convertObjectQuery(CQueryListData);
                        for (int a = 0; a < CQueryListData.size(); a++) {
                            String Msg = CQueryListData.get(a).BeforExecuteMessage;
                            // Single quotes are stripped because the message is placed inside a
                            // single-quoted JavaScript string in the dodeleteaction call below.
                            // The P_Message values above keep their quotes, since they go into a
                            // hidden field rather than into script.
                            Msg = Msg.replaceAll("'", "");
                            // Type 1 wires the save button only when P_RecordID is "0", which this
                            // code treats as a new, unsaved record.
                            if (CQueryListData.get(a).Sys_CRUD_Type_ID == 1 && this.P_RecordID.equals("0")) {
                                this.cmdsave.addJavaCallFunction("onclick", "return doaction('" + this.Sys_Object.Sys_Object_Name + "');");
                                // When both a type 1 and a type 2 row match, the later row in the
                                // list wins the message. Each match also appends another onclick
                                // call, so the order of the rows matters.
                                this.P_Message.Value = CQueryListData.get(a).BeforExecuteMessage;
                            }
                            // Type 2 wires the save button only for an existing record that is not
                            // locked. A locked record therefore gets no doaction handler, which
                            // matches the lock image and the disabled flag set at the end.
                            if (CQueryListData.get(a).Sys_CRUD_Type_ID == 2 && !this.P_RecordID.equals("0") && !___lock____) {

                                this.cmdsave.addJavaCallFunction("onclick", "return doaction('" + this.Sys_Object.Sys_Object_Name + "');");
                                this.P_Message.Value = CQueryListData.get(a).BeforExecuteMessage;

                            }
                            if (CQueryListData.get(a).Sys_CRUD_Type_ID == 3) {

                                this.cmddelete.addJavaCallFunction("onclick", "return dodeleteaction('" + Msg + "');");
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            ///////////////////////////////Draw ToolBar Button///////////////////
            if (LTR == 1) {
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("<Table dir=\"rtl\"  width=\"100%\" id=\"main_panel\" class=\"cpanelmenu\" >  \n"));
            } else {
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("<Table dir=\"ltr\"  width=\"100%\" id=\"main_panel\" class=\"cpanelmenu\">  \n"));
            }
            ControlPanel.addControl(this.CControlFactory.createLiteralControl("<tr> \n"));
            ControlPanel.addControl(this.CControlFactory.createLiteralControl("<td align=\"Center\"> \n"));
            // The caption is inserted into the HTML as it is, without escaping.
            ControlPanel.addControl(this.CControlFactory.createLiteralControl("<span class=\"toptitle\">" + this.Sys_Object.Sys_Object_Caption + "<span>"));
            ControlPanel.addControl(this.CControlFactory.createLiteralControl("</td> \n"));
            if (LTR == 1) {
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("<td align=\"left\"> \n"));
            } else {
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("<td align=\"right\"> \n"));
            }

            if (LTR == 1) {
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("<Table dir=\"ltr\" id=\"menupanel\" ><tr>  \n"));
            } else {
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("<Table dir=\"rtl\" id=\"menupanel\" ><tr>  \n"));
            }

            if (ToolboxRule.RNew) {
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("<Td>"));
                ControlPanel.addControl(cmdnew);
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("</Td>"));
            }

            if (ToolboxRule.RSave) {
                // ShowMode 1 replaces the save button with a plain edit image that calls
                // ShowPanel. That image is only clickable when a non-empty, non-"0" record id
                // exists; otherwise OnclickImageEdit stays a single space.
                if (this.Sys_Object.ShowMode == 1) {
                    boolean disablelock = true;
                    String OnclickImageEdit = " ";
                    if (this.P_RecordID.trim().length() > 0 && !this.P_RecordID.equals("0")) {
                        disablelock = false;
                        // This uses the IDs of ContainerPanel and P_EditMode, so both must already
                        // be assigned before this method runs in ShowMode 1 with a saved record.
                        OnclickImageEdit = "onclick=\"ShowPanel('" + this.ContainerPanel.ID + "','" + this.P_EditMode.ID + "')\"";
                    }
                    ControlPanel.addControl(this.CControlFactory.createLiteralControl("<Td>"));
                    if(!___lock____){
                        // The image paths here start with "/Images", while the button sources
                        // above use "Images" with no leading slash. Either form depends on how
                        // DomainAddressOnWebServer ends.
                        ControlPanel.addControl(this.CControlFactory.createLiteralControl("<img  id=\"" + this.Sys_Object.Sys_Object_Name + "editView" + "\"  title=\"" + Language.edit(User_Language_ID) + "\" class=\"ToolBoxControl\" src=\"" + ApplicationInformation.DomainAddressOnWebServer + "/Images/Control/edit.png\"  " + OnclickImageEdit + "  alt=\"" + Language.edit(User_Language_ID) + "\" style=\"height:25px;width:25px;\" >"));
                    }else{
                        ControlPanel.addControl(this.CControlFactory.createLiteralControl("<img  id=\"" + this.Sys_Object.Sys_Object_Name + "editView" + "\"  title=\" " + Language.viewLockRecord(User_Language_ID) + " \" class=\"ToolBoxControl\" src=\"" + ApplicationInformation.DomainAddressOnWebServer + "/Images/Control/lock.png\" " + OnclickImageEdit + "  alt=\"" + Language.viewLockRecord(User_Language_ID) + "\" style=\"height:25px;width:25px;\" >"));
                    }
                    
                    ControlPanel.addControl(this.CControlFactory.createLiteralControl("</Td>"));
                } else {
                    ControlPanel.addControl(this.CControlFactory.createLiteralControl("<Td>"));
                    ControlPanel.addControl(this.cmdsave);
                    ControlPanel.addControl(this.CControlFactory.createLiteralControl("</Td>"));
                }
            }
            if (ToolboxRule.RDelete) {
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("<Td>"));
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("<span class=\"split\">|<span>"));
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("</Td>"));
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("<Td>"));
                ControlPanel.addControl(this.cmddelete);
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("</Td>"));
            }

            if (ToolboxRule.RSearch) {
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("<Td>"));
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("<span class=\"split\">|<span>"));
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("</Td>"));
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("<Td>"));
                ControlPanel.addControl(cmdsearch);
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("</Td>"));
            }

            if (ToolboxRule.RFirest) {
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("<Td>"));
                ControlPanel.addControl(this.cmdFirest);
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("</Td>"));
            }

            if (ToolboxRule.RBack) {
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("<Td>"));
                ControlPanel.addControl(this.cmdBack);
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("</Td>"));
            }

            if (ToolboxRule.RNext) {
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("<Td>"));
                ControlPanel.addControl(this.cmdNext);
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("</Td>"));
            }

            if (ToolboxRule.REnd) {
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("<Td>"));
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("<span class=\"split\">|<span>"));
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("</Td>"));
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("<Td>"));
                ControlPanel.addControl(this.cmdEnd);
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("</Td>"));
            }

            if (ToolboxRule.RPrint) {
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("<Td>"));
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("<span class=\"split\">|<span>"));
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("</Td>"));
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("<Td>"));
                ControlPanel.addControl(cmdPrint);
                ControlPanel.addControl(this.CControlFactory.createLiteralControl("</Td>"));
            }
            // The later toolbox flags sit in their own try block. An exception part way through
            // stops the rest of these cells from being added, but the closing tags below are still
            // written, so the table stays balanced.
            try {
                if (ToolboxRule.RExcelReport) {
                    ControlPanel.addControl(this.CControlFactory.createLiteralControl("<Td>"));
                    ControlPanel.addControl(cmdExcelReport);
                    ControlPanel.addControl(this.CControlFactory.createLiteralControl("</Td>"));
                }

                if (ToolboxRule.RExcelGrid) {
                    ControlPanel.addControl(this.CControlFactory.createLiteralControl("<Td>"));
                    ControlPanel.addControl(cmdExcelGridReport);
                    ControlPanel.addControl(this.CControlFactory.createLiteralControl("</Td>"));
                }
                if (ToolboxRule.RDesign) {
                    ControlPanel.addControl(this.CControlFactory.createLiteralControl("<Td>"));
                    ControlPanel.addControl(cmdDesignReport);
                    ControlPanel.addControl(this.CControlFactory.createLiteralControl("</Td>"));
                }

                if (ToolboxRule.RImport) {
                    ControlPanel.addControl(this.CControlFactory.createLiteralControl("<Td>"));
                    ControlPanel.addControl(cmdImport);
                    ControlPanel.addControl(this.CControlFactory.createLiteralControl("</Td>"));
                }

                if (ToolboxRule.RRefresh) {
                    ControlPanel.addControl(this.CControlFactory.createLiteralControl("<Td>"));
                    ControlPanel.addControl(cmdRefresh);
                    ControlPanel.addControl(this.CControlFactory.createLiteralControl("</Td>"));
                }


                if (ToolboxRule.RHelp) {
                    ControlPanel.addControl(this.CControlFactory.createLiteralControl("<Td>"));
                    ControlPanel.addControl(cmdHelp);
                    ControlPanel.addControl(this.CControlFactory.createLiteralControl("</Td>"));
                }
                
                if (ToolboxRule.RWorkFlow) {
                    ControlPanel.addControl(this.CControlFactory.createLiteralControl("<Td>"));
                    ControlPanel.addControl(cmdSendToWorkFlow);
                    ControlPanel.addControl(this.CControlFactory.createLiteralControl("</Td>"));
                }

                
            } catch (Exception e) {
            }
            // This empty container is left inside the menu row so that other code can append extra
            // toolbar cells before the row and table are closed.
            AppendPlaceToolbox = new LiteralControlContainer(WebPage);
            ControlPanel.addControl(AppendPlaceToolbox);
            ControlPanel.addControl(CControlFactory.createLiteralControl("</Tr>"));
            ControlPanel.addControl(CControlFactory.createLiteralControl("</Table>\n"));
            ControlPanel.addControl(this.CControlFactory.createLiteralControl("</td> \n"));
            ControlPanel.addControl(this.CControlFactory.createLiteralControl("</tr> \n"));
            ControlPanel.addControl(this.CControlFactory.createLiteralControl("</Table>\n"));
            // Disabling comes last, after all the handlers have been attached. A locked record
            // therefore still renders these buttons, only in a disabled state.
            if(___lock____){
                cmdsave.Disable = true;
                cmddelete.Disable = true;
            }
        }

    }

    private  void createExtraCommandInToolBox()
    {
        if(!CreateButtonOnToolBax)
        {
            CreateButtonOnToolBax =true;
            for(int a= 0 ;a<ControlList.size(); a++)
            {
                if(
                        (ControlList.get(a).Sys_Control_Type_ID!=10 )
                                &&(ControlList.get(a).Sys_Control_Type_ID!=11 )
                                &&(ControlList.get(a).Sys_Control_Type_ID!=1 )
                                &&  (  ControlList.get(a).Attributes2 .equals( "1") ||  ControlList.get(a).Attributes2 .equals( "3")  )

                )
                {
                    AppendPlaceToolbox.addControl(this.CControlFactory.createLiteralControl("<Td>")   );
                    AppendPlaceToolbox.addControl(   ControlList.get(a).Control   );
                    AppendPlaceToolbox.addControl(this.CControlFactory.createLiteralControl("</Td>")   );
                }

            }

        }
    }
    private  void fillDataFromDataBase  ()
    {
        if(Sys_Object ==null)
        {
            return;
        }

        String Query=   Sys_Object.Record_Source  ;
        if(Query.trim().length()>0)
        {
            if( BindingFormDataForFilling !=null)
            {
                 _TableFillData=new  DataTable (BindingFormDataForFilling.getDataTable().m_MetaData);
                _TableFillData.addRow(  BindingFormDataForFilling  );
            }
             else if (Query.trim(). substring(0,4).equals("REST"))
             {
                 CDataManipulation.WebPage=this.WebPage;
                _TableFillData   =   CDataManipulation.executeDataTable(Query, this.ControlList);
             }
             else
             {

            QueryParser CQuery=new QueryParser();
            ParameterStructure[] Param= CQuery .getParameterList  ( Query);
             if(Param==null||Param.length==0)
             {
                String KeyID=ControlList.get(0).getControl_Name();
                 if(isNumeric(P_RecordID))
                 {
                     Query=Query + " Where  " + KeyID +" = @LNGID " ;
                 }
                 else
                 {
                     Query=Query + " Where  " + KeyID +" = @STRID" ;
                 }
             }
                  ArrayList<Dictionary> ParamList=new ArrayList<Dictionary>();
                  ParamList.add( new Dictionary( "ID",P_RecordID));
                  _TableFillData   =   CDataManipulation.executeDataTableByDictionery(Query, ParamList);
             }

             if(_TableFillData !=null &&_TableFillData.getRowCount() ==1)
            {
                DynamicRuleManagement CDynamicRule=new DynamicRuleManagement(WebPage);
                CDynamicRule.processRule(this,_TableFillData ,  P_Sys_Object_ID,1);
                CCommandRuleManagement.doActionOnFormEvent( this ,Sys_Object  ,getControls() ,P_RecordID , BaseCommandRule.StandardCommandType .OnInitForm ,null   ,_TableFillData );
                try
                {

                    for (int a = 0; a < ControlList.size(); a++)
                    {
                        String ControlName = ControlList.get(a).Control_Name    ;
                        String DataBaseKey = ControlList.get(a).DataBase_Key;
                        int ColumnsCount=_TableFillData.m_MetaData.getColumnCount();
                        for (int c=0;c<ColumnsCount ;c++)
                        {
                            String TableColumnName = _TableFillData.getDataRow( 0).getColumnName( c);
                            if(TableColumnName.trim().toLowerCase().equals("approval_status_id")   )
                            {
                                try
                                {
                                    int approval_status_id=Integer. valueOf(_TableFillData.getDataRow( 0  ).getColumnData(c).toString() ) ;
                                    if( approval_status_id>1&&cmdSendToWorkFlow!=null   )
                                    {
                                        cmdSendToWorkFlow.Disable=true;
                                    }
                                }
                                catch ( Exception ee)
                                {}
                            }
                            if (ControlName.toLowerCase().trim().equals(TableColumnName.toLowerCase().trim() )
                            ||DataBaseKey.toLowerCase().trim().equals(TableColumnName.toLowerCase().trim() ))
                            {
                                try
                                {
                                    String ValueFromDB = _TableFillData.getDataRow(0).getColumnData(c).toString();
                                    ControlList.get(a).InputValue = ValueFromDB;
                                    ControlList.get(a).DataBaseValue = ValueFromDB;
                                } catch (Exception e2) {

                                }
                                break;
                            }
                        }
                    }
                }
                catch (Exception ex)  {

                }

            }
            // Custom DataBaseControl
            for(int a = 0;a<ControlList.size()  ; a++)
            {

                if( ControlList.get(a).Sys_Control_Type_ID ==17  &&ControlList.get(a).DataBaseValue.trim().length()==0
                        &&  ControlList.get(a).Control_DataSource.trim().length()>0)
                {
                    ControlList.get(a).DataBaseValue="0";
                    String QueryFillForm =   ControlList.get(a).Control_DataSource  ;
                    DataTable TableObject=this.CDataManipulation.executeDataTable(  QueryFillForm,ControlList  );
                    if(TableObject !=null  &&TableObject.getRowCount()>0 )
                    {
                        try
                        {
                            ControlList.get(a).DataBaseValue= TableObject.getDataRow(0).getColumnData( 0).toString();
                        }
                        catch (Exception ex)
                        {}
                    }

                }
            }
        }
    }
    private  void createGridView()
    {

        boolean Ploaded=true;
        if(this.P_LoadQuery.trim().length()==0)
        {
            this.P_LoadQuery= Sys_Object.Grid_Source  ;
            Ploaded=false;
        }

        if(WebPage !=null)
        {
            String ShowMode=  this.WebPage.m_HttpServletRequest.getParameter("ZFSHOWMODE") ;
            if(ShowMode !=null  && ShowMode.equals("1"))
            {
                P_EditMode.Value="true";
                ContainerPanel.CSSClass ="ShowObjectDive";
            }
             String GridMode=   this.WebPage.m_HttpServletRequest.getParameter("ZFGRIDMODE")   ;
            if(GridMode !=null  && GridMode.equals("1"))
            {
                Ploaded = false  ;
                return;
            }
        }


        if(!Show_Grid_Mode )
        {
            Ploaded = false  ;
            return;
        }
        this.CDataGrid=new DataGrid(this.WebPage);
        ((DataGrid)this.CDataGrid ).SelectedText=this.Sys_Object .GridSelectText ;
        ((DataGrid)this.CDataGrid ).IsDefaultGrid =true    ;
        ((DataGrid)this.CDataGrid ).ID="DataGrid" + Sys_Object .Sys_Object_Name; ((DataGrid) CDataGrid).Name="DataGrid" + Sys_Object .Sys_Object_Name;
        ((DataGrid)this.CDataGrid ).ParentFormName=Sys_Object .Sys_Object_Name;
        DataTable GridTableSource=null;
        String Grid_Style="";

        if( Sys_Object .Grid_Load_Mode  ==0  ||Sys_Object .Grid_Select_Count.trim().length()==0    ||Ploaded)
        {

            if( Sys_Object .CacheKey.trim().length()>0)
            {
                GridTableSource =   BusinessApplicationCacheManagement.getCacheData( Sys_Object .CacheKey);
            }
            if(GridTableSource ==null)
            {
                if(P_LoadQuery.trim().length()!=0)
                {
                    int Indexof_Style=    P_LoadQuery.indexOf("START_GRID_STYLE");
             if(this.P_Grid_Style .trim().length()>0)
            {
                ((DataGrid)this.CDataGrid ).setGridFilter(   this.P_Grid_Style );
            }
            else if(Indexof_Style>0  )
            {
                Grid_Style=  P_LoadQuery.substring(Indexof_Style+16 , P_LoadQuery.length() );
                this.P_Grid_Style=Grid_Style ;
                P_LoadQuery=P_LoadQuery.substring(0 , Indexof_Style );
             ((DataGrid)this.CDataGrid ).setGridFilter(Grid_Style   ) ;
            }
            if(P_LoadQuery.trim().length()!=0)
            {
            GridTableSource =   CDataManipulation.executeDataTable(P_LoadQuery, this.getControls() );
            }
                }
                else
                {
                    WebServiceRPC CServiceRPC=new WebServiceRPC ();
                    try{GridTableSource=CServiceRPC.executeWebServiceDataTable(    Sys_Object ,this.getControls() , 4);}
                    catch ( RemoteException e ){}
                }

             if(   GridTableSource !=null&&Sys_Object .CacheKey.trim().length()>0)
             {
              BusinessApplicationCacheManagement.setCacheData( GridTableSource,  Sys_Object .CacheKey);
             }
          }
        }
        else
        {
            int Indexof_Style= Sys_Object.Grid_Source .indexOf("START_GRID_STYLE");
            if(this.P_Grid_Style .trim().length()>0  )
            {
                ((DataGrid)this.CDataGrid ).setGridFilter(   this.P_Grid_Style );
            }
            else if(Indexof_Style>0)
            {
                Grid_Style=  Sys_Object.Grid_Source.substring(Indexof_Style+16 , Sys_Object.Grid_Source  .length() );
                this.P_Grid_Style=Grid_Style ;
                Sys_Object.Grid_Source=Sys_Object.Grid_Source .substring(0 , Indexof_Style );
                ((DataGrid)this.CDataGrid ).setGridFilter(   this.P_Grid_Style );
            }
            String CountQuery=Sys_Object.Grid_Select_Count ;
            DataTable TableCount=null;
            TableCount =CDataManipulation.executeDataTable(CountQuery	,this.getControls()	);
            if(TableCount.getRowCount() ==1)
            {
                try
                {
                    int RowCount=	Integer.valueOf(TableCount.getDataRow( 0).getColumnData(0 ).toString());
                    ((DataGrid)this.CDataGrid ).setCustomRender(true);
                    ((DataGrid)this.CDataGrid  ).SetCustomRecordCount(RowCount  );
                    String QueryForPagination="";
                    if(ApplicationInformation.DataBaseTypeID.equals("2"))
                    {
                    QueryForPagination=
                            "SELECT * FROM ("  +
                                    " " +
                                    "    SELECT  a.* , rownum Row_Index      FROM     ( " +
                                    Sys_Object.Grid_Source
                                    +
                                    "    ) a " +
                                    "    WHERE rownum < (("   + this.CDataGrid.GetSelectedPageNumber() + " * "+   this.CDataGrid.GetSelectedPageSize() +") + 1 )"+
                                    " ) " +
                                    " WHERE Row_Index  >= ((( " +this.CDataGrid.GetSelectedPageNumber()+ "-1) * "+ this.CDataGrid.GetSelectedPageSize() +") + 1)" ;
                    }
                    else if(ApplicationInformation.DataBaseTypeID.equals("1") || ApplicationInformation.DataBaseTypeID.equals("5"))
                    {
                        int startoffset=(CDataGrid.GetSelectedPageNumber() - 1) * CDataGrid.GetSelectedPageSize();
                         String SortColumn= this.CDataGrid .getSortColumn();
                         if(SortColumn.trim()  .length()==0)  {   SortColumn = ControlList.get(0).Control_Name ;}
                        QueryForPagination =      Sys_Object.Grid_Source +  " Order by " + SortColumn +" OFFSET " + startoffset    + " ROWS FETCH NEXT " +   CDataGrid.GetSelectedPageSize()  + " ROWS ONLY ";
                    }

                    GridTableSource =   CDataManipulation.executeDataTable(QueryForPagination, this.getControls() );
                }
                catch ( Exception e)
                {
                }
            }
        }

        if( GridTableSource !=null  ){
            ((DataGrid)this.CDataGrid  ).LTR=LTR; Events.add(CDataGrid.Name);
            ((DataGrid)this.CDataGrid ).DataSource=      GridTableSource;
            if(Sys_Object.ShowMode==1)
            { ((DataGrid)this.CDataGrid ).PageSize =20;}
            else
            {
                ((DataGrid)this.CDataGrid ).PageSize =10;
            }
        }
        try{ this.CDataGrid.PageNumber=Integer. parseInt (this.P_GridSelectPageIndex.Value   );} catch ( Exception e){}
        try{  if( this.P_RecordID .equals("0"))
        {
        ((DataGrid)this.CDataGrid ).SelectedValue="0"  ;
        }
        else
        { this.P_GridSelectRecordId .Value=String.valueOf(this.P_RecordID    );
          ((DataGrid)this.CDataGrid ).SelectedValue=String.valueOf(this.P_RecordID      )  ;
        }
        }
        catch  (Exception e){}
        try{ ((DataGrid)this.CDataGrid ).SearchMode= Boolean. valueOf (this.P_GridSearchMode.Value );} catch ( Exception e){}
        try{ this.CDataGrid.SortColumn=this.P_GridSelectColumnsSort.Value;} catch ( Exception e){}

        this.GridPanel .addControl(   this.CDataGrid  );

        try{
            this.CDataGrid.addChageEventListenet(new Z_EventListener()
            {
                @Override
                public void onChanging(Z_OnChangeEvent e)
                {
                    onGridChange(   CDataGrid);
                }
            });
        }
        catch(   Exception e ){}

        CCommandRuleManagement.doActionOnFormEvent( this ,Sys_Object  ,this.getControls() ,this.P_RecordID , BaseCommandRule.StandardCommandType .OnLoadDataGrid ,null);
    }

    private  void createGridViewForSearch(String Query)
    {
        String  ExcuteQuery=Query;
        String Grid_Style="";
        int Indexof_Style=      ExcuteQuery .indexOf("START_GRID_STYLE");
        if(this.P_Grid_Style .trim().length()>0)
        {
            ((DataGrid)this.CDataGrid ).setGridFilter(   this.P_Grid_Style );
        }
        else if(Indexof_Style>0  )
        {
            Grid_Style=  ExcuteQuery.substring(Indexof_Style+16 , ExcuteQuery.length() );
            this.P_Grid_Style=Grid_Style ;
            ExcuteQuery=ExcuteQuery.substring(0 , Indexof_Style );
            ((DataGrid)this.CDataGrid ).setGridFilter(Grid_Style   ) ;
        }

        DataTable GridTableSource=null ;
         GridTableSource = CDataManipulation.executeDataTable( ExcuteQuery, this.getControls() );
        this.CDataGrid  =new DataGrid(WebPage);
        ((DataGrid)this.CDataGrid ).ID="DataGrid" + Sys_Object .Sys_Object_Name; ((DataGrid)this.CDataGrid ).Name="DataGrid" + Sys_Object .Sys_Object_Name;
        ((DataGrid)this.CDataGrid ).ParentFormName=Sys_Object .Sys_Object_Name;
        Events.add(CDataGrid.Name);
        ((DataGrid)this.CDataGrid ).DataSource=      GridTableSource;
              try{ this.CDataGrid.PageNumber=Integer. parseInt (this.P_GridSelectPageIndex.Value   );} catch ( Exception e){}
        try{ ((DataGrid)this.CDataGrid ).SelectedValue=this.P_GridSelectRecordId.Value;} catch ( Exception e){}
        try{ ((DataGrid)this.CDataGrid ).SearchMode= Boolean. valueOf (this.P_GridSearchMode.Value );} catch ( Exception e){}
        try{ this.CDataGrid.SortColumn=this.P_GridSelectColumnsSort.Value;} catch ( Exception e){}
        this.GridPanel .addControl(   this.CDataGrid  );   this.CDataGrid.addChageEventListenet(new Z_EventListener()
    {
        @Override
        public void onChanging (Z_OnChangeEvent e) { onGridChange(   CDataGrid);}});

    }

       public void addRequired( )
       {
           try
           {
               for(int a = 0 ;a<ControlList.size()  ; a++)
               {
                   try
                   {
                       if( this.ControlList.get(a).Control !=null )
                       {

                           if( this.ControlList.get(a).RequiredFieldRegular .trim().length()>0)
                           {
                               ControlList.get(a).Control .addJavaCallFunction("pattern", this.ControlList.get(a).RequiredFieldRegular  );
                               ControlList.get(a).Control.addJavaCallFunction("title", this.ControlList.get(a).RequiredFieldText   );
                               ControlList.get(a).Control.addJavaCallFunction("required", ""   );
                               if(ControlList.get(a).Sys_Control_Type_ID  != 6 &&ControlList.get(a).Sys_Control_Type_ID  != 9 &&ControlList.get(a).Sys_Control_Type_ID  != 29)
                               {
                                   ControlList.get(a).Control.addJavaCallFunction("oninvalid", "this.setCustomValidity('"+this.ControlList.get(a).RequiredFieldText +"')" );
                                   ControlList.get(a).Control.addJavaCallFunction("oninput", "this.setCustomValidity('')"   );
                               }
                               else
                               {
                                   ControlList.get(a).Control.addJavaCallFunction("oninvalid", "this.setCustomValidity(this.willValidate?'"+this.ControlList.get(a).RequiredFieldText +"':'"+this.ControlList.get(a).RequiredFieldText+"')"   );

                               }
                           }
                           else if(ControlList.get(a).RequiredFieldText.trim().length()>0)
                           {
                               ControlList.get(a).Control.addJavaCallFunction("required", ""   );
                               if(ControlList.get(a).Sys_Control_Type_ID  != 6 &&ControlList.get(a).Sys_Control_Type_ID  != 9 &&ControlList.get(a).Sys_Control_Type_ID  != 29)
                               {

                                   ControlList.get(a).Control.addJavaCallFunction("oninvalid", "this.setCustomValidity('"+ControlList.get(a).RequiredFieldText+"')"   );
                                   ControlList.get(a).Control.addJavaCallFunction("oninput", "this.setCustomValidity('')"   );
                               }
                               else
                               {
                                   ControlList.get(a).Control.addJavaCallFunction("oninvalid", "this.setCustomValidity(this.willValidate?'"+this.ControlList.get(a).RequiredFieldText +"':'"+this.ControlList.get(a).RequiredFieldText+"')"   );
                               }
                           }


                       }
                   }catch ( Exception exx ){ LIB_ASPECT.zPrintD(   LIB_ASPECT.ViewMode.Error,"  AddRequired Error For Control   "+ this.ControlList.get(a).Control_Name     + exx.getMessage() ,_UserID_)   ;
                   }
               }

           }
           catch ( Exception ex ){  LIB_ASPECT.zPrintD(   LIB_ASPECT.ViewMode.Error,"  AddRequired  Error for Control   "     + ex.getMessage() ,_UserID_)   ;}
       }

    private void loadBindingControlData() {
        try {
            // *****************************************************************************************
            // Filling Binding Control
            // *****************************************************************************************
            for (int i = 0; i < ControlList.size(); i++) {
                if ((ControlList.get(i).Control instanceof ZWebBindingControl
                        || ControlList.get(i).Control instanceof SubmitButton)
                        && ControlList.get(i).Sys_Data_Type_ID != 17) {
                    // Fill All itemed Objects like (List, Combo,LookUp)
                    String QueryForLoad = ControlList.get(i).Control_DataSource;
                    if (ControlList.get(i).Sys_Control_Type_ID == 10) {
                        // the grid filter follows the START_GRID_STYLE key in the data source
                        String Grid_Style = "";

                        int Indexof_Style = QueryForLoad
                                .indexOf("START_GRID_STYLE");
                        if (Indexof_Style > 0) {
                            // EXTRACT THE QUERY FOR GRID
                            Grid_Style = QueryForLoad.substring(Indexof_Style + 16);
                            QueryForLoad = QueryForLoad.substring(0, Indexof_Style);
                            // Add The Style To Grid
                            DataGrid NowGrid = as(DataGrid.class, ControlList.get(i).Control);
                            NowGrid.setGridFilter(Grid_Style);
                        }
                    }

                    if (QueryForLoad != null
                            && QueryForLoad.trim().length() > 0) {

                        DataTable loadTable = null;
                        if (ControlList.get(i).CacheKey.trim().length() > 0) {
                            loadTable = BusinessApplicationCacheManagement
                                    .getCacheData(ControlList.get(i).CacheKey);
                        }
                        // Loading From Database when not cached
                        if (loadTable == null && ControlList.get(i).Sys_Control_Type_ID != 8) {
                            loadTable = CDataManipulation.executeDataTable(QueryForLoad, ControlList);
                            if(loadTable != null && ControlList.get(i).CacheKey.trim().length() > 0)
                                BusinessApplicationCacheManagement.setCacheData(loadTable, ControlList.get(i).CacheKey);
                        }
                        // Fill all binding Item Control (List,Combo) and Date Range Control
                        ZWebBindingControl NowControl = as(ZWebBindingControl.class, ControlList.get(i).Control);
                        if (NowControl != null) {
                            // set the datasource
                            if (ControlList.get(i).Sys_Control_Type_ID != 15 && ControlList.get(i).Sys_Control_Type_ID != 16 && ControlList.get(i).Sys_Control_Type_ID != 8) {
                                if (ControlList.get(i).Sys_Control_Type_ID != 24) {
                                    NowControl.setDataSource(loadTable);
                                } else {
                                    // date range control: only set the datasource when none is set yet
                                    if (NowControl.getDataSource() == null) {
                                        NowControl.setDataSource(loadTable);

                                    }
                                }
                            }
                        }
                        if (ControlList.get(i).Sys_Control_Type_ID == 8) {

                            LookupTableBox ClookUpControl = as(LookupTableBox.class, ControlList.get(i).Control);
                            ClookUpControl.Sys_Control_ID = ControlList.get(i).Sys_Object_Control_ID;
                            String REC = "0";

                            if (P_RecordID == null) {
                                REC = "0";
                            } else {
                                REC = P_RecordID.trim();
                            }

                            if (!REC.trim().equals("0")) {
                                // get the select columns as array to filter on the key column
                                QueryParser CQueryParser = new QueryParser();
                                String[] Columns = CQueryParser
                                        .getSelectColumns(QueryForLoad);
                                // no data base value: select no row
                                if (ControlList.get(i).DataBaseValue.trim()
                                        .length() == 0) {
                                    if (!QueryForLoad.toLowerCase().contains(
                                            " where ")) {
                                        QueryForLoad += " Where " + Columns[0]
                                                + " = -1";
                                    } else {
                                        QueryForLoad += "  And " + Columns[0]
                                                + " = -1";
                                    }
                                } else {
                                    // filter on the data base value
                                    if (!QueryForLoad.toLowerCase().contains(
                                            " where ")) {
                                        QueryForLoad += " Where "
                                                + Columns[0]
                                                + " = "
                                                + ControlList.get(i).DataBaseValue
                                                .replace("'", "");
                                    } else {
                                        QueryForLoad += "   And  "
                                                + Columns[0]
                                                + " = "
                                                + ControlList.get(i).DataBaseValue
                                                .replace("'", "");
                                    }
                                }
                                loadTable = CDataManipulation.executeDataTable(
                                        QueryForLoad, ControlList);
                                ClookUpControl.DataSource = loadTable;
                            } else {
                                // no record: replace any where clause so no row is selected
                                // get the select columns as array to filter on the key column

                                QueryParser CQueryParser = new QueryParser();
                                String[] Columns = CQueryParser
                                        .getSelectColumns(QueryForLoad);
                                if (!QueryForLoad.toLowerCase()
                                        .contains(" where ")) {
                                    QueryForLoad += " Where " + Columns[0]
                                            + " = -1";
                                } else {
                                    int startindex = QueryForLoad.toLowerCase()
                                            .indexOf(" where ");
                                    String NowQuery = QueryForLoad.substring(0,
                                            startindex);
                                    QueryForLoad = NowQuery + "  where  "
                                            + Columns[0] + " = -1";

                                }

                                loadTable = CDataManipulation.executeDataTable(
                                        QueryForLoad, ControlList);
                                ClookUpControl.DataSource = loadTable;
                            }

                        }

                        if (ControlList.get(i).Sys_Control_Type_ID == 15) {
                            // Fill Check Box List DataSource
                            CheckBoxList CheckBoxListControl = as(CheckBoxList.class, ControlList.get(i).Control);
                            if (loadTable != null) {

                                CheckBoxListControl.setDisplayMember(loadTable
                                        .getMetaData().getColumnName(1));
                                CheckBoxListControl.setValueMember(loadTable
                                        .getMetaData().getColumnName(0));
                                CheckBoxListControl.setDataSource(loadTable);
                            }
                            // Fill Check Mark
                            DataTable FillData = loadSelectedData(ControlList.get(i).FillQuery);
                            CheckBoxListControl.setSeletedDataSource(FillData);
                        }

                        // Radio List loading
                        if (ControlList.get(i).Sys_Control_Type_ID == 16) {

                            // Fill Radio List DataSource
                            RadioBoxList RadioListControl = as(RadioBoxList.class, ControlList.get(i).Control);
                            if (loadTable != null) {

                                RadioListControl.setDisplayMember(loadTable
                                        .getMetaData().getColumnName(1));
                                RadioListControl.setValueMember(loadTable
                                        .getMetaData().getColumnName(0));
                                RadioListControl.setDataSource(loadTable);

                            }

                            // Fill Check Mark
                            DataTable FillData = loadSelectedData(ControlList.get(i).FillQuery);
                            RadioListControl.setSeletedDataSource(FillData);
                        }

                    }
                    // Enable the change event for controls that have look up entries
                    String CashControlLookUp = "ZFrameControlLookUp"
                            + String.valueOf(ControlList.get(i).Sys_Object_Control_ID);

                    DataTable _Lookuplist = null;
                    try {

                        _Lookuplist = (DataTable) CCacheManagement.getCacheData(WebPage, CashControlLookUp);

                    } catch (Exception e1) {

                    }
                    if (_Lookuplist == null) {
                        // check the look up table if the control have look up fillter
                        _Lookuplist = CDataProvider
                                .executeDataTable(" select * from Sys_Object_Control_Lookup Where Sys_Object_Control_ID = "
                                        + String.valueOf(ControlList.get(i).Sys_Object_Control_ID));
                        CCacheManagement.setCacheValue(WebPage,
                                CashControlLookUp, _Lookuplist);
                    }

                    if (_Lookuplist != null && _Lookuplist.getRowCount() > 0)
                    {
                        // Add Java Script On OnChange
                        if (ControlList.get(i).Control instanceof ZWebBindingControl) {
                            ControlList.get(i).Control.addJavaCallFunction(
                                    "onchange",
                                    "__doPostBack('" + P_OA + "','" + P_OT + "','" + ControlList.get(i).Control.ID
                                            + "','')");
                            Events.add(ControlList.get(i).Control.ID);
                        }
                        // Add Event Listener
                        final ZWebControl NOwControl = ControlList.get(i).Control;
                        ControlList.get(i).Control
                                .addChageEventListenet(new Z_EventListener() {
                                    @Override
                                    public void onChanging(Z_OnChangeEvent e) {
                                        try {
                                            onListItemChange(NOwControl);
                                        } catch (Exception exx1) {

                                        }
                                    }
                                });
                        // remember submit buttons that have look up entries
                        if (ControlList.get(i).Control instanceof SubmitButton) {
                            ButtonLookUpList.add(NOwControl);
                        }
                    }
                }
            }
        } catch (Exception exl2) {

        }
    }


    private DataTable loadSelectedData(String FillQuery) {
        String Query = FillQuery + (isNumeric(P_RecordID) ? " @LNGID " : " @STRID ");
        ArrayList<Dictionary> ParamList = new ArrayList<Dictionary>();
        ParamList.add(new Dictionary("ID", P_RecordID));
        return CDataManipulation.executeDataTableByDictionery(Query, ParamList);
    }

    private void fillDataFromDataBaseAndInputValue(int RefrenceCall) {
        int refCallValue = RefrenceCall;

        if (Sys_Object != null) {
            String Query = Sys_Object.Record_Source;
            DataTable _TableFillData_internal = null;
            if (Query.trim().length() < 4)
                return;
            if (Query.trim().substring(0, 4).equals("REST"))
            {
                // Execute Manipulation To Get Result For Rest
                CDataManipulation.WebPage = WebPage;
                _TableFillData_internal = CDataManipulation.executeDataTable(Query, ControlList);
            }
            Query = Query.replace(";", "");
            if (Query.trim().length() > 0) {
                String KeyID = ControlList.get(0).getControl_Name();
                // Prepare the Fill Value From Data Base
                QueryParser CQuery = new QueryParser();
                ParameterStructure[] Param = CQuery.getParameterList(Query);
                if (Param == null || Param.length == 0) {
                    if (isNumeric(P_RecordID)) {
                        Query += " Where  " + KeyID + " = @LNGID ";
                    } else {
                        Query += " Where  " + KeyID + " = @STRID";
                    }
                }
                if (_TableFillData_internal == null) {
                    // use the bound form row if given, else load the record by its id
                    if (BindingFormDataForFilling != null) {
                        _TableFillData_internal = new DataTable(
                                BindingFormDataForFilling.getDataTable().m_MetaData);
                        _TableFillData_internal
                                .addRow(BindingFormDataForFilling);
                    } else {
                        ArrayList<Dictionary> ParamList = new ArrayList<Dictionary>();
                        ParamList.add(new Dictionary("ID", P_RecordID));
                        _TableFillData_internal = CDataManipulation
                                .executeDataTableByDictionery(Query, ParamList);
                    }

                }
                if (_TableFillData_internal != null
                        && _TableFillData_internal.getRowCount() == 1) {
                    try {
                        // *****************************************************************************************
                        // Filling Data From Data Base
                        // *****************************************************************************************
                        for (int i = 0; i < ControlList.size(); i++) {
                            // match the control name with the field in the data table
                            String ControlName = ControlList.get(i).Control_Name;
                            try {
                                ResultSetMetaData m_MetaData = _TableFillData_internal.m_MetaData;
                                int LocalColumnCount = _TableFillData_internal.m_MetaData.getColumnCount();
                            } catch (Exception exxx) {
                                String message = exxx.getMessage();
                                String copy = message;

                            }
                            // loop in data columns of the first row
                            for (int col = 0; col < _TableFillData_internal.m_MetaData.getColumnCount(); col++) {
                                String TableColumnName = _TableFillData_internal
                                        .getDataRow(0).getColumnName(col);

                                if (ControlName.toLowerCase().trim()
                                        .equals(TableColumnName.toLowerCase().trim())) {
                                    String ValueFromDB = _TableFillData_internal
                                            .getDataRow(0)
                                            .getColumnData(
                                                    col)
                                            .toString();
                                    // now match the control type



                                    if (ControlList.get(i).Sys_Control_Type_ID == 4) {
                                        Checkbox NowCheckBox = as(Checkbox.class, ControlList.get(i).Control);
                                        if (ValueFromDB.trim().length() > 0) {
                                            // if the value equals the tag then check it
                                            if (ValueFromDB.trim()
                                                    .equals(ControlList.get(i).Tag.trim())) {
                                                ControlList.get(i).Control.Value = ValueFromDB;
                                                NowCheckBox.Checked = true;
                                                break;
                                            } else {

                                                if (getBooleanCheckFormValue(ValueFromDB)) {
                                                    // if the value reads as true then check it
                                                    try {
                                                        ControlList.get(i).InputValue = "1";
                                                        ControlList.get(i).DataBaseValue = "1";
                                                        NowCheckBox.Checked = true;
                                                        break;
                                                    } catch (Exception exx45) {
                                                    }
                                                }
                                            }
                                        } else {

                                            try {
                                                ControlList.get(i).InputValue = "0";
                                                ControlList.get(i).DataBaseValue = "0";

                                                NowCheckBox.Checked = false;
                                                break;
                                            } catch (Exception exxx7) {
                                            }
                                        }

                                    } else {

                                        if (ControlList.get(i).Sys_Control_Type_ID == 5) {
                                            Radio NowRaido = as(Radio.class, ControlList.get(i).Control);
                                            if (ValueFromDB.trim().length() > 0) {
                                                if (ValueFromDB.trim()
                                                        .equals(ControlList.get(i).Tag.trim())) {
                                                    ControlList.get(i).Control.Value = ValueFromDB;
                                                    NowRaido.Checked = true;
                                                    break;
                                                } else {
                                                    if (getBooleanCheckFormValue(ValueFromDB)) {
                                                        // if the value reads as true then check it
                                                        try {
                                                            ControlList.get(i).InputValue = "1";
                                                            ControlList.get(i).DataBaseValue = "1";
                                                            NowRaido.Checked = true;
                                                            break;

                                                        } catch (Exception exx456) {
                                                        }
                                                    }

                                                }
                                            } else {

                                                try {
                                                    ControlList.get(i).InputValue = "0";
                                                    ControlList.get(i).DataBaseValue = "0";
                                                    NowRaido.Checked = false;
                                                    break;
                                                } catch (Exception exxx57) {
                                                }

                                            }

                                        } else {

                                            if (ControlList.get(i).Sys_Control_Type_ID == 9) {
                                                FindObjectBox CFindObject = (FindObjectBox) ControlList.get(i).Control;
                                                String AppendQuery = ValueFromDB;
                                                if (ValueFromDB.trim().length() == 0) {
                                                    AppendQuery = "0";
                                                }
                                                try {
                                                    String ProcessQuery = processRawQueryForFindObjectBoxAndSearchText(ControlList
                                                            .get(i).Control_DataSource.toLowerCase());
                                                    String BaseQuery = ProcessQuery;
                                                    if (ControlList.get(i).Attributes1 == null) {
                                                        ControlList.get(i).Attributes1 = "0";
                                                    }
                                                    if (ControlList.get(i).Attributes1.equals("1")) {

                                                        BaseQuery += " @strvalue ";
                                                    } else {

                                                        BaseQuery += " @lngvalue ";

                                                    }
                                                    ArrayList<Dictionary> ParamCq = new ArrayList<>();
                                                    ParamCq.add(new Dictionary("value", AppendQuery));
                                                    DataTable TableForLookup = CDataManipulation
                                                            .executeDataTableByDictionery(BaseQuery, ParamCq);
                                                    if (TableForLookup != null
                                                            && TableForLookup.getRowCount() > 0) {
                                                        try {
                                                            String Value = TableForLookup.getDataRow(0).getColumns(0)
                                                                    .StringData();
                                                            String Name = TableForLookup.getDataRow(0).getColumns(1)
                                                                    .StringData();
                                                            CFindObject.DiplayValue = Name;
                                                            CFindObject.Value = Value;
                                                        } catch (Exception exx1) {
                                                        }
                                                    }
                                                    break;
                                                } catch (Exception exc1) {

                                                    LIB_ASPECT.zPrintD(
                                                            LIB_ASPECT.ViewMode.Error,
                                                            " Find Object Box Query Processing Not Valid Control Name"
                                                                    + ControlList.get(i).Control_Name,
                                                            100, exc1);
                                                    break;
                                                }
                                            } else if (ControlList.get(i).Sys_Control_Type_ID == 29) {
                                                // fill lookup control as find object control
                                                LookUpFormControl CFindObject = (LookUpFormControl) ControlList
                                                        .get(i).Control;
                                                String AppendQuery = ValueFromDB;
                                                if (ValueFromDB.trim().length() == 0) {
                                                    AppendQuery = "0";
                                                }


                                                String ProcessQuery = ControlList.get(i).UpdateQuery;
                                                String BaseQuery = ProcessQuery;

                                                ArrayList<Dictionary> ParamCq = new ArrayList<>();
                                                ParamCq.add(new Dictionary("id", AppendQuery));
                                                DataTable TableForLookup = CDataManipulation
                                                        .executeDataTableByDictionery(BaseQuery, ParamCq);
                                                if (TableForLookup != null && TableForLookup.getRowCount() > 0) {
                                                    try {
                                                        String Value = TableForLookup.getDataRow(0).getColumns(0)
                                                                .StringData();
                                                        String Name = TableForLookup.getDataRow(0).getColumns(1)
                                                                .StringData();
                                                        CFindObject.DiplayValue = Name;
                                                        CFindObject.Value = Value;
                                                    } catch (Exception exx1) {
                                                    }
                                                }
                                                break;
                                            } else {
                                                if (ControlList.get(i).Sys_Control_Type_ID == 19) {
                                                    SearchText CSearchText = (SearchText) ControlList.get(i).Control;
                                                    String AppendQuery = ValueFromDB;
                                                    if (ValueFromDB.trim().length() == 0) {
                                                        AppendQuery = "0";
                                                    }
                                                    String ProcessQuery = processRawQueryForFindObjectBoxAndSearchText(
                                                            ControlList.get(i).Control_DataSource.toLowerCase());
                                                    String BaseQuery = ProcessQuery;
                                                    if (ControlList.get(i).Attributes1 == null) {
                                                        ControlList.get(i).Attributes1 = "0";
                                                    }

                                                    if (ControlList.get(i).Attributes1.equals("1")) {

                                                        BaseQuery = BaseQuery + " @strvalue ";
                                                    } else {

                                                        BaseQuery = BaseQuery + " @lngvalue ";

                                                    }
                                                    ArrayList<Dictionary> ParamCq = new ArrayList<Dictionary>();
                                                    ParamCq.add(new Dictionary("value", AppendQuery));
                                                    DataTable TableForLookup = CDataManipulation
                                                            .executeDataTableByDictionery(BaseQuery, ParamCq);
                                                    if (TableForLookup != null
                                                            && TableForLookup.getRowCount() > 0) {
                                                        try {
                                                            String Value = TableForLookup.getDataRow(0).getColumns(0)
                                                                    .StringData();
                                                            String Name = TableForLookup.getDataRow(0).getColumns(1)
                                                                    .StringData();
                                                            CSearchText.DiplayValue = Name;
                                                            CSearchText.Value = Value;
                                                        } catch (Exception exx1) {
                                                        }
                                                    }
                                                    break;
                                                }

                                                ControlList.get(i).InputValue = ValueFromDB;
                                                ControlList.get(i).DataBaseValue = ValueFromDB;
                                                try {
                                                    ControlList.get(i).Control.Value = ValueFromDB;
                                                    break;
                                                } catch (Exception e) {
                                                    break;
                                                }

                                            }
                                        }
                                    }
                                }
                            }

                        }
                    } catch (Exception ex) {
                        String errorMessage = ex.getMessage();
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Fill Control Error " + errorMessage, 100,
                                ex);
                    }
                }
            } else { // no query for record fill


                for (int i = 0; i < ControlList.size(); i++) {
                    // get data from Request
                    {
                        if (ControlList.get(i).Control != null && ControlList.get(i).Control.Name != null
                                && ControlList.get(i).Control.Name.trim().length() > 0) {

                            String Value = WebPage.getHttpServletRequest().getParameter(ControlList.get(i).Control.Name);
                            if (Value != null && ControlList.get(i).Control.Value.trim().length() == 0) {
                                ControlList.get(i).Control.Value = Value;
                            }
                        }
                    }
                }


            }


        }
    }

    /*
     * This class builds and fills a form from Sys_Object metadata. ControlList, ContainerPanel,
     * WebPage and the hidden fields must be set before any fill method runs, because none of them is
     * checked for null.
     */

    private void fillDataAsNew() {
        if (Sys_Object != null) {
            //بررسی وجود فراخوانی نمودار مربوط به پیش فرض ساخت
            if (Sys_Object.NEW_ACTION == 1) {
                // With NEW_ACTION 1 and design pattern 1 or 5, a new record is created at once by
                // the insert query and then opened. The normal clearing of controls below is
                // skipped entirely.
                if (Sys_Object.Sys_Design_Pattern_ID == 1 || Sys_Object.Sys_Design_Pattern_ID == 5) {
                    fillDataAsNewForPrepair();
                    return;
                }
            }
            // ShowMode 1 marks the form as editable and styles the container as a shown object.
            if (Sys_Object.ShowMode == 1) {
                P_EditMode.Value = "true";
                ContainerPanel.CSSClass = "ShowObjectDive";
            }

            // A new record always starts with record id "0", both on the page and in the hidden
            // passing field.
            P_RecordID = "0";
            P_ZBPMSKEYIDFORPASSING.Value = "0";

            // This resets every control for a new record. Type 17 controls are hidden unless the
            // form sits in a tab container, type 12 controls are left as they are, and type 27
            // keeps its value. Type 18 is only cast and is not changed.
            for (int a = 0; a < ControlList.size(); a++) {

                try {
                    if (ControlList.get(a).Sys_Control_Type_ID != 17)
                    {
                        if (ControlList.get(a).Sys_Control_Type_ID != 12)
                        {
                            if (ControlList.get(a).Sys_Control_Type_ID == 4) //نوع چک باکس
                            {
                                Checkbox CCHeck = (Checkbox) ControlList.get(a).Control;
                                CCHeck.Checked = false;
                            } else if (ControlList.get(a).Sys_Control_Type_ID == 5) //نوع راديو باکس
                            {
                                Radio CRadio = (Radio) ControlList.get(a).Control;
                                CRadio.Checked = false;
                            } else if (ControlList.get(a).Sys_Control_Type_ID == 15) //نوع چک لیست باکس
                            {
                                // clear every item of the check box list
                                CheckBoxList CCheckListBox = (CheckBoxList) ControlList.get(a).Control;
                                for (int i = 0; i < CCheckListBox.Items.size(); i++) {
                                    CCheckListBox.Items.get(i).Checked = false;
                                }
                            } else if (ControlList.get(a).Sys_Control_Type_ID == 18) // کنترل لینک باتم
                            {
                                LinkButtom buttom = (LinkButtom) ControlList.get(a).Control;

                            } else if (ControlList.get(a).Sys_Control_Type_ID == 27)
                            {
                                // value is left unchanged
                            } else // clear the values
                            {
                                ControlList.get(a).InputValue = "";
                                ControlList.get(a).DataBaseValue = "";
                                ControlList.get(a).Control.Value = "";
                            }
                            if (ControlList.get(a).Sys_Control_Type_ID == 23) // کنترل درختواره ای
                            {
                                DropDownTree Ctree = (DropDownTree) ControlList.get(a).Control;
                                Ctree.IsNewRecord = true;
                                // A null Tag throws here. The exception is swallowed by the
                                // surrounding catch, so that tree simply stays without page
                                // selection.
                                if (ControlList.get(a).Tag.equals("1")) {
                                    Ctree.ActivePageSelection = true;
                                }
                            }
                        }
                    } else {
                        // hide the control when the form is not inside a tab container
                        if (!IsTabContainer) {
                            ZWebControl nc = ControlList.get(a).Control;
                            nc.addCSSAttribute("visibility", "hidden");
                            nc.addCSSAttribute("height", "0px");
                        }
                    }
                } catch (Exception e) {
                }

                //چک مربوط به  پیش فرض ساختن داده ها 
                if ((ControlList.get(a).Sys_Default_Value_ID != 0)) {
                    processDefaultValue(ControlList.get(a));
                }
            }

            //برای هر شی چایلد آی دی وجود دارد برای برابر نهااده اتوماتیک مقدار 
            if ((ChildObject != null) && (ChildObjectKeyID.trim().length() > 0)) {
                for (int a = 0; a < ControlList.size(); a++) {
                    if (ControlList.get(a).Control_Name.toLowerCase().trim().equals(ChildObject.KeyName.trim().toLowerCase())) {
                        ControlList.get(a).InputValue = ChildObjectKeyID;
                        ControlList.get(a).Control.Value = ChildObjectKeyID;
                        break;
                    }
                }
            }

        }
    }

    private boolean fillDataAsNewForPrepair() {
        //گرفتن کوئریهای مربوط به پیش ساخت 
        String CashObjectQuery = "ZFrameFormObjectQuery" + String.valueOf(Sys_Object.Sys_Object_ID);
        DataTable CTable = null;
        try {
            // The query table is cached in the servlet context under a key built from the object
            // id, so it is shared by every session and user of the application. A missing entry or
            // any failure while reading it falls through to a database load, which then refills
            // the cache.
            CTable = (DataTable) WebPage.getHttpServletRequest().getSession().getServletContext().getAttribute(CashObjectQuery);
        } catch (Exception ex) {
        }
        if (CTable == null) {
            CTable = CDataProvider.executeDataTable("Select * from Sys_Object_Query Where Sys_Object_ID =" + String.valueOf(Sys_Object.Sys_Object_ID));
            WebPage.getHttpServletRequest().getSession().getServletContext().setAttribute(CashObjectQuery, CTable);
        }

        if (CTable != null) {
            Sys_Object_Query CQueryDataValue = new Sys_Object_Query();

            //تبدیل به لیست کوئری
            DataConvertor<Sys_Object_Query> CDataConvert = new DataConvertor<>();
            ArrayList<Sys_Object_Query> QueryList = CDataConvert.convert(CTable, Sys_Object_Query.class);
            QueryList = convertObjectQuery(QueryList);
            //پردازش تمامی کوئریهای مربوط به شئ مربوطه
            for (int a = 0; a < QueryList.size(); a++) {
                //پیدا کردن  کوئری مربوط به دستور درج از بین تمامی کوئریها
                if (QueryList.get(a).Sys_CRUD_Type_ID == 1) {
                    CQueryDataValue = QueryList.get(a);
                    if ((CQueryDataValue.Query != null) && (CQueryDataValue.Query.length() > 0)) {
                        Manipulation DBH = new Manipulation();
                        DBH.SystemID = Sys_Object.Sys_System_ID;
                        DBH.WebPage = WebPage;
                        String Record_ID = "";
                        //اجرای کوئری مربوطه
                        if ((CQueryDataValue.SYS_EXECUTE_MODEL_ID != 1)
                                && (CQueryDataValue.SYS_EXECUTE_MODEL_ID != 5)
                                && (CQueryDataValue.SYS_EXECUTE_MODEL_ID != 6)) {

                            ArrayList<Dictionary> NullParam = new ArrayList<>();
                            DBH.executeByDictionery(CQueryDataValue.Query, NullParam);
                            // read the new record id as the maximum of the first control's column
                            String QueryGetMaxID = "select Max( " + this.ControlList.get(0).Control_Name + " )  from " + Sys_Object.DataBaseObjectName;
                            DataTable MaxRec = DBH.executeDataTable(QueryGetMaxID);
                            if (MaxRec != null) {
                                if (MaxRec.getRowCount() > 0) {
                                    Record_ID = MaxRec.getDataRow(0).getColumnData(0).toString();
                                }
                            }
                        } else {
                            ArrayList<Dictionary> NullParam = new ArrayList<>();
                            DataTable OutputTable = DBH.executeDataTableByDictionery(CQueryDataValue.Query, NullParam);
                            String Message_ID = "";
                            String Message_Data = "";
                            try {
                                if (OutputTable != null) {
                                    if (OutputTable.getRowCount() > 0) {
                                        if (CQueryDataValue.MESSAGE_ID_INDEX > 0) {
                                            // The index fields are 1-based, and 0 or below means
                                            // "do not read". A MESSAGE_ID_INDEX of 2 reads column
                                            // 1 of the first output row.
                                            Message_ID = OutputTable.getDataRow(0).getColumnData((CQueryDataValue.MESSAGE_ID_INDEX - 1)).toString();
                                        }
                                        if (CQueryDataValue.MESSAGE_TEXT_INDEX > 0) {
                                            Message_Data = OutputTable.getDataRow(0).getColumnData((CQueryDataValue.MESSAGE_TEXT_INDEX - 1)).toString();
                                        }
                                        if (CQueryDataValue.RECORD_ID_INDEX > 0) {
                                            Record_ID = OutputTable.getDataRow(0).getColumnData((CQueryDataValue.RECORD_ID_INDEX - 1)).toString();
                                        }
                                    }
                                }

                            } catch (Exception exx) {
                                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,
                                        exx.getMessage() + " >> " + "New Insert " + ">>" + CQueryDataValue.Query,
                                        100,
                                        " Read Record Value for Record Index Assign Value Index In CRUD Insert    [" + Sys_Object.Sys_Object_Name + "]",
                                        exx
                                );
                            }
                        }

                        // Redirecting happens only when a record id was found. Otherwise the
                        // method returns false, and the caller has already returned without
                        // clearing the form.
                        if (Record_ID.trim().length() > 0) {
                            try {

                                // The redirect reopens this object on the new record in show mode.
                                // It carries the ZPPA1 to ZPPA9 and ZFGRIDMODE parameters through
                                // unchanged, and a missing parameter becomes an empty value.
                                String Address_For_Navigation = "ZBPMS.bpm?ID=" + String.valueOf(Sys_Object.Sys_Object_ID) + "&" + "KeyID=" + Record_ID + "&" + "ZPPA1=" + getParameterValue("ZPPA1") + "&" + "ZPPA2=" + getParameterValue("ZPPA2") + "&" + "ZPPA3=" + getParameterValue("ZPPA3")
                                        + "&" + "ZPPA4=" + getParameterValue("ZPPA4") + "&" + "ZPPA5=" + getParameterValue("ZPPA5") + "&" + "ZPPA6=" + getParameterValue("ZPPA6") + "&" + "ZPPA7=" + getParameterValue("ZPPA7")
                                        + "&" + "ZPPA8=" + getParameterValue("ZPPA8") + "&" + "ZPPA9=" + getParameterValue("ZPPA9") + "&" + "ZFSHOWMODE=1&ZFGRIDMODE=" + getParameterValue("ZFGRIDMODE");
                                WebPage.m_HttpServletResponse.sendRedirect(Address_For_Navigation);
                                // Once sendRedirect has been called, the response is committed, so
                                // nothing further may be written for this request.
                                return true;
                            } catch (IOException ex) {
                                Logger.getLogger(UIFromFactory.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * A missing request parameter is returned as an empty string, so the redirect address never
     * contains the word "null".
     */
    private String getParameterValue(String ParamName) {
        String rt = this.WebPage.m_HttpServletRequest.getParameter(ParamName);
        if (rt == null) {
            return "";
        }
        return rt;
    }

    /**
     * The events block in zFrameWorkEventManagment reads AllRequetParameter, so this must run
     * first. Each call appends entries and never clears the list, so running it twice duplicates
     * the parameters.
     */
    private void fillPageRequestParameter() {
        // collect all request parameters with their values
        Enumeration enumeration = WebPage.getHttpServletRequest().getParameterNames();
        while (enumeration.hasMoreElements()) {
            String parameterName = enumeration.nextElement().toString();
            String ValueFromUser = WebPage.getHttpServletRequest().getParameter(parameterName);
            ZAttribute CAtrrib = new ZAttribute();
            CAtrrib.setAttributeName(parameterName);
            CAtrrib.setAttributeValue(ValueFromUser);
            AllRequetParameter.add(CAtrrib);
        }
    }

    /**
     * This walks the submitted parameters, not the controls. A control whose parameter is absent
     * keeps its earlier value. Browsers do not submit unchecked checkboxes, so a box the user
     * clears is not reset here.
     */
    private void fillDataFromPageRequest() {
        Enumeration enumeration = WebPage.getHttpServletRequest().getParameterNames();

        int sizeOfControl = ControlList.size();
        while (enumeration.hasMoreElements()) {
            String parameterName = enumeration.nextElement().toString();
            String ValueFromUser = WebPage.getHttpServletRequest().getParameter(parameterName);

            new ZAttribute();

            // event target parameters of this object are not copied to the container controls
            if (!parameterName.equals("__EVENTTARGET" + Sys_Object.Sys_Object_Name)
                    && !parameterName.equals("__EVENTTARGET" + Sys_Object.Sys_Object_Name)) {

                //ست کردن پارامتر های مربوط به کتنرولهای مشترک اساسپی و جی اسپی
                for (int a = 0; a < ContainerPanel.Controls.size(); a++) {
                    try {
                        if (ContainerPanel.Controls.get(a).Name.equals(parameterName)) {
                            ContainerPanel.Controls.get(a).Value = ValueFromUser;
                            break;
                        }
                    } catch (Exception ex) {
                    }
                }
            }

            //ست کردن پارامتر ها برای همه کتنرلهای داخل فرم
            for (int a = 0; a < sizeOfControl; a++) {

                // For checkboxes, only the browser value "on" counts as checked. It is stored as
                // "1", and anything else is stored as "0".
                if (ControlList.get(a).Sys_Control_Type_ID == 4) {

                    if (ControlList.get(a).Control != null) {
                        if (parameterName.trim().toLowerCase().equals(ControlList.get(a).Control.Name.trim().toLowerCase())) {

                            Checkbox NowCheckBox = as(Checkbox.class, ControlList.get(a).Control);
                            String ValueFromDB = "false";
                            if (ValueFromUser.equals("on")) {
                                ValueFromDB = "true";
                            }
                            if (getBooleanCheckFormValue(ValueFromDB) == true) {

                                try {
                                    ControlList.get(a).InputValue = "1";
                                    ControlList.get(a).DataBaseValue = "1";
                                    NowCheckBox.Checked = true;
                                    break;
                                } catch (Exception ex) {
                                }
                            } else {
                                try {
                                    ControlList.get(a).InputValue = "0";
                                    ControlList.get(a).DataBaseValue = "0";
                                    NowCheckBox.Checked = false;
                                    break;
                                } catch (Exception ex) {

                                }
                            }
                        }
                    }

                } else if (ControlList.get(a).Sys_Control_Type_ID == 5) {
                    if (ControlList.get(a).Control != null) {

                        if (parameterName.toLowerCase().trim().equals(ControlList.get(a).Control.Name.toLowerCase().trim())) {

                            Radio NowRaido = as(Radio.class, ControlList.get(a).Control);

                            // A radio without a data source is checked when the submitted value
                            // equals its Tag. Otherwise it falls back to the on/off rule below.
                            if (ControlList.get(a).Control_DataSource.trim().length() == 0) {
                                if (ValueFromUser.equals(ControlList.get(a).Tag)) {
                                    NowRaido.Checked = true;
                                    break;
                                }

                            }

                            String ValueFromDB = "false";
                            if (ValueFromUser.equals("on")) {
                                ValueFromDB = "true";
                            }

                            if (Boolean.valueOf(ValueFromDB) == true) {
                                try {
                                    ControlList.get(a).InputValue = "1";
                                    ControlList.get(a).DataBaseValue = "1";
                                    NowRaido.Checked = true;
                                    break;
                                } catch (Exception ex) {
                                }
                            } else {
                                try {
                                    ControlList.get(a).InputValue = "0";
                                    ControlList.get(a).DataBaseValue = "0";
                                    NowRaido.Checked = false;
                                } catch (Exception ex) {

                                }
                            }
                        }
                    }
                } else {
                    //گرفتن مقدار فایند آبجکت
                    if (ControlList.get(a).Sys_Control_Type_ID == 9) {
                        if (ControlList.get(a).Control != null) {
                            FindObjectBox CFindObject = (FindObjectBox) ControlList.get(a).Control;
                            try {
                                // A find box posts its display text under its name plus "txt" and
                                // its selected value under its bare name. Both parameters are read
                                // together when the "txt" one arrives.
                                if (parameterName.toLowerCase().trim().equals(CFindObject.Name.toLowerCase().trim() + "txt")) {
                                    String ValueSelect = WebPage.getHttpServletRequest().getParameter(CFindObject.Name);
                                    CFindObject.DiplayValue = ValueFromUser;
                                    CFindObject.Value = ValueSelect;
                                    break;
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }

                    //گرفتن مقدار لوکاپ کنترل
                    if (ControlList.get(a).Sys_Control_Type_ID == 29) {
                        if (ControlList.get(a).Control != null) {
                            LookUpFormControl CFindObject = (LookUpFormControl) ControlList.get(a).Control;
                            try {
                                if (parameterName.toLowerCase().trim().equals(CFindObject.Name.toLowerCase().trim() + "txt")) {
                                    String ValueSelect = WebPage.getHttpServletRequest().getParameter(CFindObject.Name);
                                    CFindObject.DiplayValue = ValueFromUser;
                                    CFindObject.Value = ValueSelect;
                                    break;
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }

                    //گرفتن مقدار سرچ تکست 
                    if (ControlList.get(a).Sys_Control_Type_ID == 19) {
                        if (ControlList.get(a).Control != null) {
                            SearchText CFindObject = (SearchText) ControlList.get(a).Control;
                            try {
                                if (parameterName.toLowerCase().trim().equals(CFindObject.Name.toLowerCase().trim() + "txt")) {
                                    String ValueSelect = WebPage.getHttpServletRequest().getParameter(CFindObject.Name);
                                    CFindObject.DiplayValue = ValueFromUser;
                                    CFindObject.Value = ValueSelect;
                                    break;
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }

                    //گرفتن مقدار درون گرید و انتخاب سطر خاص از بین گرید
                    if (ControlList.get(a).Sys_Control_Type_ID == 10) {
                        if (ControlList.get(a).Control != null) {
                            try {
                                if (parameterName.toLowerCase().trim().equals(ControlList.get(a).Control.Name.toLowerCase().trim())) {
                                    // The selected grid row id comes from a parameter named
                                    // "__RecordID" followed by the object name and the control
                                    // name.
                                    String ParamName = "__RecordID" + Sys_Object.Sys_Object_Name + ControlList.get(a).Control_Name;
                                    String GridValue = WebPage.getHttpServletRequest().getParameter(ParamName);

                                    ControlList.get(a).InputValue = GridValue;
                                    ControlList.get(a).Control.Value = GridValue;
                                    ((DataGrid) (ControlList.get(a).Control)).SelectedText = ControlList.get(a).Tag;
                                    ((DataGrid) (ControlList.get(a).Control)).IsDefaultGrid = false;

                                    break;
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }

                    // any other control takes the value whose parameter name matches its name
                    try {
                        String ControlNameV = ControlList.get(a).Control.Name.toLowerCase().trim();
                        if (ControlNameV.equals(parameterName.toLowerCase().trim())) {

                            ControlList.get(a).InputValue = ValueFromUser;
                            ControlList.get(a).Control.Value = ValueFromUser;
                            break;
                        }
                    } catch (Exception ex) {
                    }

                }
            }
        }
    }

    /**
     * The events run in a fixed order: every control first checks its event action, then the event
     * target or grid, then tree arguments, then plugin events, then control events. Every failure
     * is swallowed, so a failing step silently skips the steps after it in the same try.
     */
    private void zFrameWorkEventManagment() {
        try{

        try {
            for (int a = 0; a < ControlList.size(); a++) {
                try {
                    ControlList.get(a).Control.checkEventAction();
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }

            // P_OA and P_OT hold the names of the parameters that carry the event target and the
            // event argument. If either is absent, getParameter gives null and the outer catch
            // skips the rest of this block, including the tree handling.
            String __EVENTTARGET = WebPage.getHttpServletRequest().getParameter(this.P_OA);
            String __EVENTARGUMENT = WebPage.getHttpServletRequest().getParameter(this.P_OT);

             if (__EVENTTARGET.trim().length() > 0) {
                if (CDataGrid != null) {

                    String GridName = CDataGrid.Name;
                    // An event aimed at the grid is handled by the grid alone, and the method
                    // returns before plugin and control events run.
                    if (__EVENTARGUMENT.toLowerCase().trim().equals(GridName.toLowerCase().trim())) {
                        this.P_GridEventAction = __EVENTTARGET;
                        CDataGrid.doChange();
                        return;
                    }
                }

                // Unlike the first loop, checkEventAction here is outside the try. An exception
                // from it ends the whole block through the outer catch.
                for (int a = 0; a <= ControlList.size() - 1; a++) {
                    ControlList.get(a).Control.checkEventAction();
                    try {

                        String ObjectName = ControlList.get(a).Control.Name;
                        if (__EVENTTARGET.equals(ObjectName)) {
                            ControlList.get(a).Control.doChange();
                        }
                    } catch (Exception ex) {
                    }
                }
            }

            // Any argument containing "tree" fires the form button action for the first binding
            // control only.
            if ((__EVENTARGUMENT.trim().length() > 0)&&(__EVENTARGUMENT.toLowerCase().contains("tree"))) {
                for (int a = 0; a < ControlList.size(); a++) {
                    if (ControlList.get(a).Control instanceof ZWebBindingControl) {
                        onFormButtonClick(ControlList.get(a).Control);
                        break;
                    } 
                }

            }

        } catch (Exception ex) {
        }

        //اجرای رویدادهای مربوط به پلاگین ها
        try {
            // Plugin events run before control events. The first assistant control whose name
            // equals a matching event runs, and then the method returns, so no control events are
            // raised on that request.
            for (int a = 0; a < Events.size(); a++) {
                String EventName = Events.get(a);
                //اگر رویدادی مربوط به این شئ بود انرا اجرا کند
                for (int c = 0; c < AllRequetParameter.size(); c++) {
                    String RequestName = AllRequetParameter.get(c).AttributeName;
                    // The match is a substring test, so an event name that is part of a longer
                    // parameter name also fires.
                    if (RequestName.contains(EventName)) {
                        // run the event of the assistant control with the same name
                        if (AssistantControlFormList != null) {
                            for (int i = 0; i < AssistantControlFormList.size(); i++) {
                                try {
                                    String ControlName = AssistantControlFormList.get(i).Name;
                                    if (ControlName.equals(EventName)) {

                                        AssistantControlFormList.get(i).doChange();

                                        return;

                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }

        for (int a = 0; a < Events.size(); a++) {
            String EventName = Events.get(a);
            //اگر رویدادی مربوط به این شئ بود انرا اجرا کند
            for (int c = 0; c < AllRequetParameter.size(); c++) {
                String RequestName = AllRequetParameter.get(c).AttributeName;
                if (RequestName.contains(EventName)) {
                    //اجرای رویداد منطبق بر نام کنترل
                    for (int i = 0; i < ControlList.size(); i++) {
                        try {
                            String ControlName = ControlList.get(i).Control.Name;
                            if (ControlName.equals(EventName)) {
                                // Type 10 grids are excluded here because they receive their
                                // change through the grid branch above.
                                if (ControlList.get(i).Sys_Control_Type_ID != 10) {
                                    // grids are skipped here
                                    ControlList.get(i).Control.doChange();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

        } catch (Exception ex) {
        return;
        }

    }

	// مقدار را برای درج امن در ویژگی HTML آماده می کند
	private static String escapeHtmlAttribute(Object value) {
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

	private void onFormButtonClick(ZWebControl ControlClick) {
		
		if (!validateCSRFTOKENOnCommand()) {
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,
					WebPage.IPAddress + "CSRF Token Validation Error On Action {"
							+ this.Info_Sys_Object_Pointer_Handler + "}",
					110, "UI_FORM_FACTOTY");
			return;
		}

		if (RiseEvent.contains(ControlClick.ID)) {
			return;
		}
		RiseEvent.add(ControlClick.ID);
		
		boolean NeedToRefresh = false;

		if (Sys_Object.Sys_Design_Pattern_ID != 3) {
			if (P_RecordID.equals("0")) {

				if (cmddelete != null)
					cmddelete.Disable = true;
			} else {
				if (cmddelete != null)
					cmddelete.Disable = false;
			}

			Sys_Object_Control CCurentSysControl = null;

			for (int a = 0; a < ControlList.size(); a++)
				if (ControlList.get(a).Control != null)
					if (ControlList.get(a).Control.Name.equals(ControlClick.Name)) {
						CCurentSysControl = ControlList.get(a);
						break;
					}

			if (CCurentSysControl != null) {

				String CashControlLookUp = "ZFrameControlLookUp" + String.valueOf(CCurentSysControl.Sys_Object_Control_ID);
				DataTable TableLookupControl = null;

				try {
					TableLookupControl = (DataTable) CCacheManagement.getCacheData(WebPage, CashControlLookUp);
				} catch (Exception t) {
				}

				if (TableLookupControl == null) {
					TableLookupControl = CDataProvider.executeDataTable(
							" select * from Sys_Object_Control_Lookup Where Sys_Object_Control_ID = "
									+ String.valueOf(CCurentSysControl.Sys_Object_Control_ID));
					CCacheManagement.setCacheValue(WebPage, CashControlLookUp, TableLookupControl);
				}

				if (TableLookupControl != null) {

					if (TableLookupControl.getRowCount() > 0) {

						DataConvertor<Sys_Object_Control_Lookup> ZConvertorSys_Object_Control_Lookup = new DataConvertor<>();

						ArrayList<Sys_Object_Control_Lookup> ListSys_Object_Control_Lookup = ZConvertorSys_Object_Control_Lookup
								.convert(TableLookupControl, Sys_Object_Control_Lookup.class);

						if (ListSys_Object_Control_Lookup != null)
							if (ListSys_Object_Control_Lookup.size() > 0) {
								for (int a = 0; a < ListSys_Object_Control_Lookup.size(); a++)
									for (int c = 0; c < ControlList.size(); c++)
										if (ControlList.get(c).Sys_Object_Control_ID == ListSys_Object_Control_Lookup
										.get(a).Child_Sys_Object_Control_ID) {
									try {

										if (!ControlList.get(c).Control_Name.toLowerCase()
												.contains("void")) {
											DataTable TableData = CDataManipulation.executeDataTable(
													ListSys_Object_Control_Lookup.get(a).Query,
													getControls());

											if (TableData != null)
												if (TableData.getRowCount() > 0) {

													try {

														if (TableData.m_MetaData.getColumnCount() == 1) {
															String DataValue = TableData.getDataRow(0)
																	.getColumnData(0).toString();

															ControlList.get(c).Control.Value = DataValue;
														} else if (ControlList.get(c).Control instanceof ZWebBindingControl) {
															ZWebBindingControl NowControl = as(
																	ZWebBindingControl.class,
																	ControlList.get(c).Control);

															if (NowControl != null)
																if (ControlList
																		.get(a).Sys_Control_Type_ID != 15)
																	NowControl.setDataSource(TableData);
														}

													} catch (Exception t) {
													}

												}
										} else {
											// کنترل های void فقط دستور را اجرا می کنند
											String QueryForExcute = ListSys_Object_Control_Lookup.get(a).Query;
											if (QueryForExcute.toLowerCase().trim().substring(0, 5).equals("plsql")
													|| QueryForExcute.toLowerCase().trim().substring(0, 5)
															.equals("ppsql")) {
												if (QueryForExcute.toLowerCase().trim().substring(0, 5).equals("plsql"))
													CDataManipulation.executePLSQLDataTable(
															ListSys_Object_Control_Lookup.get(a).Query.substring(5),
															getControls());
												else {
													CDataManipulation
															.executePLSQLDataTableByDictioneryInOutParam(
																	ListSys_Object_Control_Lookup.get(a).Query.trim()
																			.substring(5),
																	getControlsDic());
												}
											} else
												CDataManipulation
														.execute(ListSys_Object_Control_Lookup.get(a).Query, getControls());

											NeedToRefresh = true;
										}

									} catch (Exception ex) {
										ex.getMessage();
									}

								}
							}
					} else {
						if (CCurentSysControl.Sys_Default_Value_ID == 5) { // ارسال به فرم
							if (CCurentSysControl.FindFormID > 0) {
								String NavigateAddress = ApplicationInformation.DomainAddressOnWebServer
										+ "ZBPMS.bpm?ID=" + String.valueOf(CCurentSysControl.FindFormID) + "&KeyID=0";

								try {
									WebPage.getHttpServletResponse().sendRedirect(NavigateAddress);
								} catch (IOException e) {
								}
							} else if (CCurentSysControl.Tag.trim().length() > 0) {
								// داخل تگ لینک مقصد نوشته شده است
								try {
									WebPage.getHttpServletResponse().sendRedirect(CCurentSysControl.Tag);
								} catch (IOException e) {
								}
							}
						} else if (CCurentSysControl.Sys_Default_Value_ID == 6) { // save
							OutputResult rt = doSaveAction();
							if (LblMessage != null)
								LblMessage.InnerText = rt.Message;

							return;

						} else if (CCurentSysControl.Sys_Default_Value_ID == 7) { // new
							fillDataAsNew();
						}

						else if (CCurentSysControl.Sys_Default_Value_ID == 8) { // delete
							doDeleteAction();
						} else if (CCurentSysControl.Sys_Default_Value_ID == 9) {
							doPrint();
						} else if (CCurentSysControl.Sys_Default_Value_ID == 10) { // گزارش اکسل از
							// گرید
							doExcelReportGrid();
						} else if (CCurentSysControl.Sys_Default_Value_ID == 11) { // گزارش اکسل
							doExcelReport();
						} else if (Sys_Object.Sys_Design_Pattern_ID == 2) {
							if (CCurentSysControl.Control_DataSource.trim().length() > 0) {
								String Query = CCurentSysControl.Control_DataSource;
								createGridViewForSearch(Query);
							}
						}
					}

				}
			}

			if (NeedToRefresh)
				if (Sys_Object.Sys_Design_Pattern_ID == 1)
					refreshUIForView();
			CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), P_RecordID,
					BaseCommandRule.StandardCommandType.OtherCommand, ControlClick);
		} else {
			// گزارش ساز استیمول
			boolean isStimulReport = false;
			String url = ApplicationInformation.DomainAddressOnWebServer + "ReportViewer.jsp";
			if (this.Sys_Object.DataBaseObjectName.toLowerCase().contains(".mrt")) {
				isStimulReport = true;
				url =  ApplicationInformation.DomainAddressOnWebServer +  "Viewer.jsp";
			}

			 StringBuilder sb = new StringBuilder();  
		        sb.append("<html>");  
		        sb.append("<body onload='document.forms[0].submit()'>");  
		        sb.append("<form action='"+url+"' method='post'>");  
		        sb.append("<input type='hidden' name='Sys_Object_ID' value='"+this.Sys_Object.RuleID+"'>");  
		        if(isStimulReport)
		        sb.append("<input type='hidden' name='Sys_Object_Report_ID' value='"+this.Sys_Object.RuleID+"'>");  
		        for (int a=0;a<ControlList.size()-1;a++)
		        {
		        	sb.append("<input type='hidden' name='"+escapeHtmlAttribute(ControlList.get(a).Control_Name)+"' value='"+escapeHtmlAttribute(ControlList.get(a).InputValue)+"'>"); 
		        }
		        sb.append("</form>");  
		        sb.append("</body>");            
		        sb.append("</html>");  
		       
			try {
				WebPage.getHttpServletResponse().getWriter().write(sb.toString());
				
				WebPage.getHttpServletResponse().getWriter().close();
			
			    
			}catch(Exception ex)
			{
				
			}
		}
	}

	private void onListItemChange(ZWebControl ControlClick) {
		
		if (!validateCSRFTOKENOnCommand()) {
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,
					WebPage.IPAddress + "CSRF Token Validation Error On Action {"
							+ this.Info_Sys_Object_Pointer_Handler + "}",
					110, "UI_FORM_FACTOTY");
			return;
		}
		 
		if (RiseEvent.contains(ControlClick.ID)) {
			return;
		}
		RiseEvent.add(ControlClick.ID);
		
		
		if (ControlClick instanceof Button || ControlClick instanceof SubmitButton) {
			return;
		}

		String H = ControlClick.Name;
		for (int i = 0; i < ControlList.size(); i++) {
			if (ControlList.get(i).Control == ControlClick) {
				String CashControlLookUp = "ZFrameControlLookUp" + String.valueOf(ControlList.get(i).Sys_Object_Control_ID);
				DataTable _Lookuplist = null;

				try {
					_Lookuplist = (DataTable) CCacheManagement.getCacheData(WebPage, CashControlLookUp);
				} catch (Exception t) {
				}

				if (_Lookuplist == null) {
					_Lookuplist = CDataProvider.executeDataTable(
							" select * from Sys_Object_Control_Lookup Where Sys_Object_Control_ID = "
									+ String.valueOf(ControlList.get(i).Sys_Object_Control_ID));
					CCacheManagement.setCacheValue(WebPage, CashControlLookUp, _Lookuplist);
				}
				if (_Lookuplist != null)
					if (_Lookuplist.getRowCount() > 0) {
						DataConvertor<Sys_Object_Control_Lookup> LookupListConvert = new DataConvertor<>();

						ArrayList<Sys_Object_Control_Lookup> LookupClass = LookupListConvert
								.convert(_Lookuplist, Sys_Object_Control_Lookup.class);

						for (int a = 0; a < LookupClass.size(); a++) {
							String Query = LookupClass.get(a).Query;
							int DestinationControl = LookupClass.get(a).Child_Sys_Object_Control_ID;
							ControlClick.getValue();
							if (Query.trim().length() > 0) {
								for (int h = 0; h < ControlList.size(); h++) {
									if (ControlList.get(h).Sys_Object_Control_ID == DestinationControl) {

										if (ControlList.get(h).Control_Name.toLowerCase().trim().contains("void")) {
											CDataManipulation.execute(Query, getControls());
										} else {

											DataTable loadTable = CDataManipulation.executeDataTable(Query, ControlList);

											ZWebBindingControl NowControl = as(ZWebBindingControl.class, ControlList.get(h).Control);
																		
											if (NowControl != null)
												if (ControlList.get(a).Sys_Control_Type_ID != 15)
													if(loadTable!=null)
													NowControl.setDataSource(loadTable);

											if (ControlList.get(a).Sys_Control_Type_ID == 15) {

												CheckBoxList CheckBoxListControl = as(CheckBoxList.class, ControlList.get(a).Control);

												QueryParser CQueryParser = new QueryParser();
												String[] Columns = CQueryParser.getSelectColumns(Query);

												// گرفتن نام ستون ها جهت
												// استفاده در جدول اطلاعاتی
												CheckBoxListControl.setDisplayMember(Columns[1].replace("/r", "")
														.replace("/t", "").replace("/n", "").trim().replace("dbo.", ""));
												CheckBoxListControl.setValueMember(Columns[0].replace("/r", "")
														.replace("/t", "").replace("/n", "").trim().replace("dbo.", ""));

												CheckBoxListControl.ButtonCaptionList = ControlList.get(a).Control_Caption;

												if(loadTable!=null)
												CheckBoxListControl.setDataSource(loadTable);

												String FillQuery = ControlList.get(a).FillQuery + String.valueOf(P_RecordID);
												DataTable FillData = CDataManipulation.executeDataTable(FillQuery);
												if (FillData != null)
													CheckBoxListControl.setSeletedDataSource(FillData);
											}

											try {

												if (loadTable.m_MetaData.getColumnCount() == 1) {
													String DataValue = loadTable.getDataRow(0).getColumnData(0).toString();

													ControlList.get(h).Control.Value = DataValue;
												} else if (ControlList.get(h).Control instanceof ZWebBindingControl) {
													ZWebBindingControl NowControl1 = (ZWebBindingControl) ControlList.get(h).Control;

													if (NowControl != null)
														if (ControlList.get(a).Sys_Control_Type_ID != 15)
															 NowControl1.setDataSource(loadTable);
												}

											} catch (Exception t) {
											}

										}
									}
								}
							}
						}
					}
				break;
			}
		}

	}

	private void onCmdSaveClick(ZWebControl ControlClick) {
		if (!validateCSRFTOKENOnCommand()) {
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,
					WebPage.IPAddress + "CSRF Token Validation Error On Action {"
							+ this.Info_Sys_Object_Pointer_Handler + "}",
					110, "UI_FORM_FACTOTY");
			return;
		}
		 
		if (RiseEvent.contains(ControlClick.ID)) {
			return;
		}
		RiseEvent.add(ControlClick.ID);

		if (___lock____) {
			LblMessage.InnerText = Language.lockRecordFull(User_Language_ID);
			return;
		}

		if (this.P_RecordID.equals("0"))
			ISINSERT = true;

		if (EventCounter == 0) {

			if (validateControl()) { // چک کردن اجباری بودن

				CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), P_RecordID,
						BaseCommandRule.StandardCommandType.SaveCommand, ControlClick);
				if (this.Sys_Object.AlowDoactionBeforeSave) {
					EventCounter = 1;

					String Message = "";

					try {

						if (this.P_RecordID.equals("0")) {
							// PASS
						} else {
							try {
								saveChildFormControl();
								saveListBoxControl();
							} catch (Exception CCCIO) {
								Logger.getLogger(UIFromFactory.class.getName()).log(Level.SEVERE, null, CCCIO);
							};
						}

						OutputResult rt;

						if (Sys_Object.UpdateMode == 0) {
							rt = CDataManipulation.update(Sys_Object, getControls());

							if (rt.OutputTable != null)
								if (OUT_ID != null) {
									OUT_ID.Value = rt.Record_ID;
									OUT_MID.Value = rt.Message_ID;
									OUT_TXT.Value = rt.Message_Data;
								}

							Message = rt.Message;

						} else if (this.P_ZBPMSKEYIDFORPASSING.Value.trim().equals("0")) {
							rt = CDataManipulation.updateWithManual(Sys_Object, getControls(), 1); // ثبت

							Message = rt.Message;
						} else { // ویرایش
							rt = CDataManipulation.updateWithManual(Sys_Object, getControls(), 2);
							Message = rt.Message;
						}

						SaveActionEvent = rt; // ذخیره مقدار خروجی اجرای ثبت جهت امکان بررسی و بازبینی در سایر حالات
						// مثلا اقدامات بعد از ثبت

						// پس از درج، شناسه رکورد جدید از اولین کنترل خوانده می شود
						try {
							if (this.ISINSERT == true) {
								this.P_RecordID = ControlList.get(0).InputValue;
								saveListBoxControl();
							}
						} catch (Exception mr) {

						}

						try {
							if (Sys_Object.GridSessionName != null)
								if (Sys_Object.GridSessionName.trim().length() > 0)
									this.WebPage.setTokenValue(Sys_Object.GridSessionName.trim().toUpperCase(),
											this.P_RecordID);
						} catch (Exception tc) {
						}

						if (rt.Error == false) {
							try {
								this.refreshUIForView();
							} catch (Exception tc) {
							}
						} else {
							if (LblMessage != null)
								LblMessage.CSSClass = "ErrorLable";
							this.WebPage.ErrorList.add(rt.Message);
						}

						if (LblMessage != null)
							LblMessage.InnerText = Message;

						ResultAction = rt;

					} catch (SQLException ex) {
						Logger.getLogger(UIFromFactory.class.getName()).log(Level.SEVERE, null, ex);
						if (LblMessage != null)
							LblMessage.InnerText = ex.getMessage();
					}
				}
				CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), P_RecordID,
						BaseCommandRule.StandardCommandType.OnAfterSave, ControlClick);
				
			} else {
				if (LblMessage != null)
					LblMessage.InnerText = Language.fillDataImportant(User_Language_ID)
							+ this.Validation_Control_list_Names;
			}
		}

	}

	private void onCmdNewClick(ZWebControl ControlClick) {
		
		if (!validateCSRFTOKENOnCommand()) {
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,
					WebPage.IPAddress + "CSRF Token Validation Error On Action {"
							+ this.Info_Sys_Object_Pointer_Handler + "}",
					110, "UI_FORM_FACTOTY");
			return;
		}
		 
		if (RiseEvent.contains(ControlClick.ID)) {
			return;
		}
		RiseEvent.add(ControlClick.ID);
		
		P_UIFromFactoryFormRecordID.Value = "0";
		fillDataAsNew();
		CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), "0",
				BaseCommandRule.StandardCommandType.NewCommand, ControlClick);
	}

	private void onCmdRefreshClick(ZWebControl ControlClick) {
		if (!validateCSRFTOKENOnCommand()) {
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,
					WebPage.IPAddress + "CSRF Token Validation Error On Action {"
							+ this.Info_Sys_Object_Pointer_Handler + "}",
					110, "UI_FORM_FACTOTY");
			return;
		}
		 
		if (RiseEvent.contains(ControlClick.ID)) {
			return;
		}
		RiseEvent.add(ControlClick.ID);
		
		CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), P_RecordID,
				BaseCommandRule.StandardCommandType.RefreshCommand, cmdRefresh);

	}

	/**
	 * A workflow request is queued only for a saved record (P_RecordID > 0). OUT_ID and OUT_MID
	 * are set to "0" on success and "1" on failure. Any exception, including a P_RecordID that is
	 * not a number, leaves the OUT fields unchanged. The SendToWorkFlow rule still runs in every
	 * case.
	 */
	private void onCmdSendToWorkFlowClick(ZWebControl ControlClick) {
		// Every command handler checks the CSRF token first. A failure is logged with the client
		// IP and the handler returns before any rule or data change.
		if(!validateCSRFTOKENOnCommand())
		{
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, this.WebPage.IPAddress + "CSRF Token Validation Error On Action {"+Info_Sys_Object_Pointer_Handler+ "}", 110, "UI_FORM_FACTOTY");
			return ;
		}
		// RiseEvent holds the IDs of controls already handled on this instance. A second event
		// from the same control ID is ignored, so each button acts once per request. The same
		// guard appears in every handler.
		if (RiseEvent.contains(ControlClick.ID) == true)
			return;
		RiseEvent.add(ControlClick.ID);
		try {
			long w_sys_object_id = this.Sys_Object.Sys_Object_ID;
			long p_record_id = Long.valueOf(P_RecordID);
			if (p_record_id > 0) {
				String GetSession_List = getSessionListToken(WebPage.m_HttpServletRequest);
				String JsonParameter = getParamListToJeson(GetSession_List, getControlsDic());
				boolean Can_Send_To_BPMS = BPMS_Queue.addToBPMS_Queue_With_Check_Error(BPMS_Queue.MessageType.Form,
						w_sys_object_id, JsonParameter, 0, Long.valueOf(this.WebPage.getTokenValue("USER_ID").toString()), p_record_id);
				if (Can_Send_To_BPMS == true) {

					OUT_ID.Value = "0";
					OUT_TXT.Value = Language.sendRequestToWorkFlow(this.User_Language_ID);
					OUT_MID.Value = "0";

				} else {
					OUT_ID.Value = "1";
					OUT_TXT.Value = Language.sendErrorRequestToWorkFlow(this.User_Language_ID);
					OUT_MID.Value = "1";
				}
			}
		} catch (Exception ex) {
		
		}

		CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), this.P_RecordID, BaseCommandRule.StandardCommandType.SendToWorkFlow,
			    cmdSendToWorkFlow);
	}
	
	/**
	 * Builds {"data":[{name: value, ...}], "session":[SessionList]}. Double quotes inside a value
	 * are doubled rather than backslash-escaped. Two parameters give two pairs joined by
	 * ",\n\t\t", and there is no comma after the last pair. Any exception returns its message in
	 * place of the payload.
	 */
	private static String getParamListToJeson(String SessionList, ArrayList<Dictionary> Parameter) {
		try {
			StringBuilder Sbb = new StringBuilder();
			Sbb.append("{\"data\": \n\t [{\n");
			for (int a = 0; a <= Parameter.size() - 1; a++) {
				Sbb.append("\"" + Parameter.get(a).Name + "\":");
				Sbb.append(" \"" + Parameter.get(a).Value.replace("\"","\"\"") + "\"");
				if (a != Parameter.size() - 1)
					Sbb.append(",\n\t\t");
			}
			Sbb.append("\n\t}]\n");
			Sbb.append("\t,\"session\":[\n");
			Sbb.append(SessionList);
			Sbb.append("\n]}");

			return Sbb.toString();
		} catch (Exception ex) {
			return ex.getMessage() ;
		}

	}
	
	/**
	 * Collects session attributes as name/value pairs and always ends with "zftag": "ok", so every
	 * pair written in the loop can carry a trailing comma. Values of 100 or more characters are
	 * left out, as are names containing "m_c" in any case, names containing "datagrid", and the
	 * name "counter". It returns null if no attribute was read without error.
	 */
	private String getSessionListToken(HttpServletRequest request) {
		boolean Add = false;
		StringBuilder Sb = new StringBuilder();
		try {
			Enumeration<String> attributes = request.getSession().getAttributeNames();
			Sb.append("	{ \n");
			while (attributes.hasMoreElements()) {
				String attribute = attributes.nextElement();
				try {
					// An attribute whose value is null throws on toString(). The catch then skips
					// that attribute, and Add stays unchanged for it.
					String SessionValue = request.getSession().getAttribute(attribute).toString();
					if (SessionValue != null)
						if (SessionValue.length() < 100) {
							if (attribute.toLowerCase().contains("m_c") == false)
								if (attribute.contains("datagrid") == false)
									if (attribute.equals("counter") == false) {
										Sb.append("		 \"").append(attribute).append("\"").append(": \"").append(SessionValue.replace("\"","\"\"") + "\" ,\n");
									}
						}
					Add = true;
				} catch (Exception ex) {
					
				}
			}
			Sb.append("		 \"").append("zftag").append("\"").append(": \"").append("ok\" \n");
			Sb.append("	 }");
		} catch (Exception ex) {
			
		}

		if (Add == true)
			return Sb.toString();
		else
			return null;

		
	}

	private void onCmdDeleteClick(ZWebControl ControlClick) {
		if(!validateCSRFTOKENOnCommand())
		{
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, this.WebPage.IPAddress + "CSRF Token Validation Error On Action {"+Info_Sys_Object_Pointer_Handler+ "}", 110, "UI_FORM_FACTOTY");
			return ;
		}
		if (RiseEvent.contains(ControlClick.ID) == true)
			return;
		RiseEvent.add(ControlClick.ID);
		// A locked record is never deleted; only the lock message is shown.
		if (___lock____) {
			if (LblMessage != null)
				LblMessage.InnerText = Language.lockRecordFull(this.User_Language_ID);
			return;
		}

		// EventCounter keeps the delete to a single run per instance. The DeleteCommand rule runs
		// before the delete, and the delete goes ahead only when AlowDoactionBeforeDelete is true
		// and a record is selected (P_RecordID is not "0").
		if (this.EventCounter == 0) {
			CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), this.P_RecordID,
					BaseCommandRule.StandardCommandType.DeleteCommand, ControlClick);
			if (this.Sys_Object.AlowDoactionBeforeDelete == true) {
				this.EventCounter = 1;
				if (!this.P_RecordID.equals("0")) {

					OutputResult rt = CDataManipulation.delete(Sys_Object, getControls());
					// The view is refreshed after the delete and before OnAfterDelete, so the
					// after-delete rules see the refreshed controls.
					refreshUIForView();
					ResultAction = rt;
					CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), this.P_RecordID,
							BaseCommandRule.StandardCommandType.OnAfterDelete, cmddelete);
					if (LblMessage != null) {

						LblMessage.InnerText = rt.Message;
						try {
							// The OUT fields are copied only when the result carries an
							// OutputTable and the hidden fields exist.
							if (rt.OutputTable != null)
								if (OUT_ID != null) {
									OUT_ID.Value = rt.Record_ID;
									OUT_MID.Value = rt.Message_ID;
									OUT_TXT.Value = rt.Message_Data;
								}
						} catch (Exception ex) {

						}
					}
				}
			}
		}

	}
	
	private void onCmdSearchClick(ZWebControl ControlClick) {
		if(!validateCSRFTOKENOnCommand())
		{
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, this.WebPage.IPAddress + "CSRF Token Validation Error On Action {"+Info_Sys_Object_Pointer_Handler+ "}", 110, "UI_FORM_FACTOTY");
			return ;
		}
		if (RiseEvent.contains(ControlClick.ID) == true)
			return;
		RiseEvent.add(ControlClick.ID);
		// Only the first search event on this instance toggles search mode. Later calls skip the
		// toggle but still run the SearchQuery rule.
		DoActionCounter++;
		if (DoActionCounter == 1) {
			boolean NowSearch = false;
			try {
				// A missing or non-boolean value counts as false, so the first click turns search
				// mode on and resets the grid to page 1.
				NowSearch = Boolean.valueOf(this.P_GridSearchMode.Value);
			} catch (Exception ex) {

			}
			if (NowSearch == false) {
				this.P_GridSearchMode.Value = "true";
				this.CDataGrid.SearchMode = true;
				this.P_GridSelectPageIndex.Value = "1";
			} else {
				this.P_GridSearchMode.Value = "false";
				this.CDataGrid.SearchMode = false;
			}

			// Grid state is rebuilt from the hidden fields posted back: page, selected record,
			// sort column and sort mode. The same five assignments follow every paging command.
			this.CDataGrid.PageNumber = Integer.parseInt(P_GridSelectPageIndex.Value);
			this.P_UIFromFactoryFormRecordID.Value = this.P_GridSelectRecordId.Value;
			this.CDataGrid.SelectedValue = this.P_GridSelectRecordId.Value;
			this.CDataGrid.SortColumn = this.P_GridSelectColumnsSort.Value;
			this.CDataGrid.SortMode = this.P_GridSelectColumnsSortMode.Value;
		}
		CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), this.P_RecordID,
				BaseCommandRule.StandardCommandType.SearchQuery, cmdsearch);
	}

	private void onCmdPrintClick(ZWebControl ControlClick) {
		if(!validateCSRFTOKENOnCommand())
		{
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, this.WebPage.IPAddress + "CSRF Token Validation Error On Action {"+Info_Sys_Object_Pointer_Handler+ "}", 110, "UI_FORM_FACTOTY");
			return ;
		}
		if (RiseEvent.contains(ControlClick.ID) == true)
			return;
		RiseEvent.add(ControlClick.ID);
		doPrint();

	}

	private void doPrint() {
		
		CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), this.P_RecordID,
				BaseCommandRule.StandardCommandType.PrintCommand, cmdPrint);
		boolean isStimulReport = false;
		// Printing looks up the report object (design pattern 3) whose RuleID equals this object's
		// ReportRuleID. Only the first matching row is used, and nothing happens if none is found.
		if (this.Sys_Object.AlowDoaction) {

			DataTable ReportDataObject = CDataProvider
					.executeDataTable(" select * from Sys_Object Where RuleID = "
							+ String.valueOf(this.Sys_Object.ReportRuleID) + " And Sys_Design_Pattern_ID = 3 ");
			
			/*
			 * Sys_Design_Pattern_ID = 3 is Report
			 * */
			
			Sys_Object fPreintForm = new Sys_Object();
			if((ReportDataObject!=null) && (ReportDataObject.getRowCount()> 0))
			{
				fPreintForm.fill(ReportDataObject.getDataRow(0));
				int reportformid = fPreintForm.Sys_Object_ID;
				int ReportRuleID = fPreintForm.RuleID;
				
				// A report whose object name contains ".mrt" in any letter case is posted to
				// Viewer.jsp and also gets a Sys_Object_Report_ID field; any other report goes to
				// ReportViewer.jsp.
				if (fPreintForm.DataBaseObjectName.toLowerCase().contains(".mrt") == true)
				{
					isStimulReport = true;
				}
				DataTable ReportItemControlTable = CDataProvider
						.executeDataTable("SELECT * FROM  Sys_Object_Control Where Sys_Object_ID = " + String.valueOf(reportformid));
				DataConvertor<Sys_Object_Control> ZConvertSys_Object_Control = new DataConvertor<Sys_Object_Control>();
				ArrayList<Sys_Object_Control> ReportFormControlList = ZConvertSys_Object_Control.convert(
						ReportItemControlTable, zdg.zframe.dal.structure.table.Sys_Object_Control.class);
				boolean CoverControl = true;
				// Each report control takes its value from the form control with the same
				// Control_Name. The first report control with no match stops the loop, and the
				// report is then treated as not fully covered.
				for (int a = 0; a < ReportFormControlList.size(); a++) {
					boolean Find = false;
					for (int c = 0; c < ControlList.size(); c++) {
						if (ReportFormControlList.get(a).Control_Name.equals(ControlList.get(c).Control_Name)) {
							ReportFormControlList.get(a).InputValue = ControlList.get(c).InputValue;
							ReportFormControlList.get(a).ValidatorCssClass = "1";
							Find = true;
							break;
						}
					}
					if (Find == false) {
						CoverControl = false;
						break;
					}
				}

				// When form values do not cover every report control, a second pass fills controls
				// from their default source: 1 gives today's date as yyyy/MM/dd, 2 gives
				// getCurrentTimeStamp(), and 4 reads the session token named in Tag. A control is
				// covered only if ValidatorCssClass becomes "1", so one uncovered control sends
				// the user to the report's own parameter form.
				if (CoverControl == false) {
					boolean ReCheck = true;
					for (int a = 0; a < ReportFormControlList.size(); a++) {
						if (ReportFormControlList.get(a).Sys_Default_Value_ID == 1) {
							try {
								DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy/MM/dd");
								LocalDate localDate = LocalDate.now();

								ReportFormControlList.get(a).InputValue = dtf.format(localDate);
								ReportFormControlList.get(a).ValidatorCssClass = "1";
							} catch (Exception ex) {

							}
						}

						if (ReportFormControlList.get(a).Sys_Default_Value_ID == 2) {
							try {
								ReportFormControlList.get(a).InputValue = getCurrentTimeStamp();
								ReportFormControlList.get(a).ValidatorCssClass = "1";
							} catch (Exception ex) {

							}
						}

						if (ReportFormControlList.get(a).Sys_Default_Value_ID == 4) {
							try {
								String SessionName = ReportFormControlList.get(a).Tag;
								String SessionValue = this.WebPage.getTokenValue(SessionName).toString();
								ReportFormControlList.get(a).InputValue = SessionValue;
								ReportFormControlList.get(a).ValidatorCssClass = "1";
							} catch (Exception ex) {

							}
						}

						// ValidatorCssClass is used here as a "value filled" flag. Controls
						// matched in the first pass already hold "1", so they count as covered in
						// this second pass.
						if (ReportFormControlList.get(a).ValidatorCssClass.equals("1") == false) {
							ReCheck = false;
							break;
						}
					}
					CoverControl = ReCheck;
				}
				if (CoverControl == true) {
					String url = "";
					if (isStimulReport == false)
						url = ApplicationInformation.DomainAddressOnWebServer + "ReportViewer.jsp";
					else
						url = ApplicationInformation.DomainAddressOnWebServer + "Viewer.jsp";
					
					// Self-submitting form that posts the report parameters to the viewer
					StringBuilder sb = new StringBuilder();
					sb.append("<html>");
					// The page submits itself on load. This posts the parameters to the viewer
					// instead of putting them in a query string.
					sb.append("<body onload='document.forms[0].submit()'>");
					sb.append("<form action='" + url + "' method='post'>");
					sb.append("<input type='hidden' name='Sys_Object_ID' value='"+ String.valueOf(ReportRuleID)+"'>");
					if (isStimulReport == true)
						sb.append("<input type='hidden' name='Sys_Object_Report_ID' value='"+ ReportRuleID+"'>");
					
					
					// Values are escaped because each one sits inside a single-quoted attribute.
					// Control names are written as they are.
					for (int a = 0; a <= ReportFormControlList.size() - 1; a++) {
						sb.append("<input type='hidden' name='" + ReportFormControlList.get(a).Control_Name + "' value='"
								+ escapeHtmlAttributeValue(ReportFormControlList.get(a).InputValue) + "'>");
					}
					sb.append("</form>");
					sb.append("</body>");
					sb.append("</html>");
					try {

						// The writer is closed right after the form is written, so nothing else
						// can be added to this response.
						this.WebPage.getHttpServletResponse().getWriter().write(sb.toString());
						this.WebPage.getHttpServletResponse().getWriter().close();
					} catch (Exception ex) {

					}
				} 
				else {
					// Without full coverage the user is redirected to the report form itself with
					// KeyID=0, so the missing parameters can be entered there.
					try {
						this.WebPage.getHttpServletResponse()
								.sendRedirect(ApplicationInformation.DomainAddressOnWebServer + "ZBPMS.bpm" + "?ID="
										+ String.valueOf(fPreintForm.Sys_Object_ID) + "&KeyID=0");
					} catch (IOException ex) {
						String s = ex.getMessage();
						String s1 = s;
					}

				}
			}	
		}
	}

	// Escapes a value for use inside a single-quoted HTML attribute
	private static String escapeHtmlAttributeValue(String value) {
		if (value == null)
			return null;
		return value.replace("&", "&amp;").replace("'", "&#39;").replace("\"", "&quot;").replace("<", "&lt;")
				.replace(">", "&gt;");
	}

	private void onCmdNextClick(ZWebControl ControlClick) {
		if(!validateCSRFTOKENOnCommand())
		{
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, this.WebPage.IPAddress + "CSRF Token Validation Error On Action {"+Info_Sys_Object_Pointer_Handler+ "}", 110, "UI_FORM_FACTOTY");
			return ;
		}
		if (RiseEvent.contains(ControlClick.ID) == true)
			return;
		RiseEvent.add(ControlClick.ID);
		Integer nowPage = 1;
		try {
			nowPage = Integer.parseInt(this.P_GridSelectPageIndex.Value);
		} catch (Exception ex) {

		}
		// Clamps so the result never exceeds getMaxPage(). With max 5, page 5 or more becomes 4
		// and then 5, and page 3 becomes 4. An unparsable index counts as 1, so the result is 2.
		if (nowPage.intValue() >= this.CDataGrid.getMaxPage()) {
			nowPage = this.CDataGrid.getMaxPage() - 1;
		}
		this.P_GridSelectPageIndex.Value = String.valueOf(nowPage.intValue() + 1);

		this.CDataGrid.PageNumber = Integer.parseInt(this.P_GridSelectPageIndex.Value);
		this.P_UIFromFactoryFormRecordID.Value = this.P_GridSelectRecordId.Value;
		this.CDataGrid.SelectedValue = this.P_GridSelectRecordId.Value;
		this.CDataGrid.SortColumn = this.P_GridSelectColumnsSort.Value;
		this.CDataGrid.SortMode = this.P_GridSelectColumnsSortMode.Value;
		CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), this.P_RecordID,
				BaseCommandRule.StandardCommandType.NextCommand, cmdBack);
	}

	private void onCmdBackClick(ZWebControl ControlClick) {
		if(!validateCSRFTOKENOnCommand())
		{
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, this.WebPage.IPAddress + "CSRF Token Validation Error On Action {"+Info_Sys_Object_Pointer_Handler+ "}", 110, "UI_FORM_FACTOTY");
			return ;
		}
		if (RiseEvent.contains(ControlClick.ID) == true)
			return;
		RiseEvent.add(ControlClick.ID);
		Integer nowPage = 1;
		try {
			nowPage = Integer.parseInt(this.P_GridSelectPageIndex.Value);
		} catch (Exception ex) {

		}
		// Clamps so the result is never below 1. Pages 1 and 2 both give 1, and page 7 gives 6.
		if (nowPage.intValue() <= 2) {
			nowPage = 2;
		}
		this.P_GridSelectPageIndex.Value = String.valueOf(nowPage.intValue() - 1);

		this.CDataGrid.PageNumber = Integer.parseInt(this.P_GridSelectPageIndex.Value);
		this.P_UIFromFactoryFormRecordID.Value = this.P_GridSelectRecordId.Value;
		this.CDataGrid.SelectedValue = this.P_GridSelectRecordId.Value;
		this.CDataGrid.SortColumn = this.P_GridSelectColumnsSort.Value;
		this.CDataGrid.SortMode = this.P_GridSelectColumnsSortMode.Value;
		CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), this.P_RecordID,
				BaseCommandRule.StandardCommandType.BackCommand, cmdNext);
	}

	private void onCmdFirestClick(ZWebControl ControlClick) {
		if(!validateCSRFTOKENOnCommand())
		{
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, this.WebPage.IPAddress + "CSRF Token Validation Error On Action {"+Info_Sys_Object_Pointer_Handler+ "}", 110, "UI_FORM_FACTOTY");
			return ;
		}
		if (RiseEvent.contains(ControlClick.ID) == true)
			return;
		RiseEvent.add(ControlClick.ID);
		this.P_GridSelectPageIndex.Value = "1";

		this.CDataGrid.PageNumber = Integer.parseInt(this.P_GridSelectPageIndex.Value);
		this.P_UIFromFactoryFormRecordID.Value = this.P_GridSelectRecordId.Value;
		this.CDataGrid.SelectedValue = this.P_GridSelectRecordId.Value;
		this.CDataGrid.SortColumn = this.P_GridSelectColumnsSort.Value;
		this.CDataGrid.SortMode = this.P_GridSelectColumnsSortMode.Value;
		CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), this.P_RecordID,
				BaseCommandRule.StandardCommandType.FirstCommand, cmdEnd);
	}

	private void onCmdEndClick(ZWebControl ControlClick) {
		if(!validateCSRFTOKENOnCommand())
		{
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, this.WebPage.IPAddress + "CSRF Token Validation Error On Action {"+Info_Sys_Object_Pointer_Handler+ "}", 110, "UI_FORM_FACTOTY");
			return ;
		}
		if (RiseEvent.contains(ControlClick.ID) == true)
			return;
		RiseEvent.add(ControlClick.ID);
		// Jumps to getMaxPage() as reported by the grid at this point.
		this.P_GridSelectPageIndex.Value = String.valueOf(this.CDataGrid.getMaxPage());

		this.CDataGrid.PageNumber = Integer.parseInt(this.P_GridSelectPageIndex.Value);
		this.P_UIFromFactoryFormRecordID.Value = this.P_GridSelectRecordId.Value;
		this.CDataGrid.SelectedValue = this.P_GridSelectRecordId.Value;
		this.CDataGrid.SortColumn = this.P_GridSelectColumnsSort.Value;
		this.CDataGrid.SortMode = this.P_GridSelectColumnsSortMode.Value;
		CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), this.P_RecordID,
				BaseCommandRule.StandardCommandType.EndCommand, cmdFirest);
	}

    //<editor-fold defaultstate="collapsed" desc="COMMAND">
    private void onCmdExcelGridReportClick(ZWebControl ControlClick) {
        if (!validateCSRFTOKENOnCommand()) {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, WebPage.IPAddress + "CSRF Token Validation Error On Action {" + Info_Sys_Object_Pointer_Handler + "}", 110, "UI_FORM_FACTOTY");
            return;
        }
        if (RiseEvent.contains(ControlClick.ID)) {
            return;
        } else {
            RiseEvent.add(ControlClick.ID);
        }
        doExcelReportGrid();

    }

    private void onCmdExcelReport(ZWebControl ControlClick) {
        if (!validateCSRFTOKENOnCommand()) {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, WebPage.IPAddress + "CSRF Token Validation Error On Action {" + Info_Sys_Object_Pointer_Handler + "}", 110, "UI_FORM_FACTOTY");
            return;
        }
        if (RiseEvent.contains(ControlClick.ID)) {
            return;
        } else {
            RiseEvent.add(ControlClick.ID);
        }
        doExcelReport();

    }

    private void onCmdDesignReport(ZWebControl ControlClick) {
        if (RiseEvent.contains(ControlClick.ID)) {
            return;
        } else {
            RiseEvent.add(ControlClick.ID);
        }
        try {
            String NavigateAddress = ApplicationInformation.DomainAddressOnWebServer + "Design.jsp?Sys_Object_ID=" + Sys_Object.Sys_Object_ID + "&Sys_Object_Report_ID=" + Sys_Object.ReportRuleID;
            WebPage.getHttpServletResponse().sendRedirect(NavigateAddress);
        } catch (IOException e) {
        }
    }

    private void onGridChange(ZWebControl ControlClick) {
        if (RiseEvent.contains(ControlClick.ID)) {
            return;
        } else {
            RiseEvent.add(ControlClick.ID);
        }
        try {
            String S = P_GridEventAction;
            String[] Data = S.split("\\$");
            if (Data[0].toLowerCase().equals("select")) {
                try {
                    P_GridSelectRecordId.Value = Data[1];
                    P_RecordID = Data[1];
                    if (Sys_Object.GridSessionName != null) {
                        if (Sys_Object.GridSessionName.trim().length() > 0) {
                            WebPage.setTokenValue(Sys_Object.GridSessionName.trim().toUpperCase(), P_RecordID);
                        }
                    }
                    fillDataFromDataBaseAndInputValue(1);
                    if (Sys_Object.Sys_Design_Pattern_ID == 1)
                        refreshUIForView();
                    CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), P_RecordID, BaseCommandRule.StandardCommandType.OnGridChange, CDataGrid);
                } catch (Exception ex) {
                    ex.getMessage();
                }
            } else if (Data[0].toLowerCase().equals("sort")) {
                P_GridSelectColumnsSort.Value = Data[1];
                P_GridSelectColumnsSortMode.Value = Data[2];
                CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), P_RecordID, BaseCommandRule.StandardCommandType.OnGridSort, CDataGrid);
            } else if (Data[0].toLowerCase().equals("page")) {
                P_GridSelectPageIndex.Value = Data[1];
                CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), P_RecordID, BaseCommandRule.StandardCommandType.OnGridPageChange, CDataGrid);
            }
            CDataGrid.PageNumber = Integer.parseInt(P_GridSelectPageIndex.Value);

        } catch (Exception ex) {
            ex.getMessage();
        }
        P_UIFromFactoryFormRecordID.Value = P_GridSelectRecordId.Value;
        CDataGrid.SelectedValue = P_GridSelectRecordId.Value;
        CDataGrid.SortColumn = P_GridSelectColumnsSort.Value;
        CDataGrid.SortMode = P_GridSelectColumnsSortMode.Value;
        if (SelectRecordID != null) {
            SelectRecordID.Value = P_GridSelectRecordId.Value;
            SELECTROWID.Value = P_GridSelectRecordId.Value;
            SelectRecordValue.Value = CDataGrid.getValueText();
        }
        try {
            CDataGrid.SearchMode = Boolean.valueOf(P_GridSearchMode.Value);
        } catch (Exception e) {
        }
        if (Sys_Object.Grid_Load_Mode == 1 || Sys_Object.Grid_Select_Count.trim().length() > 0) {
            String CountQuery = Sys_Object.Grid_Select_Count;
            DataTable TableCount = CDataManipulation.executeDataTable(CountQuery, getControls());
            if (TableCount.getRowCount() == 1) {
                try {
                    int RowCount = Integer.valueOf(TableCount.getDataRow(0).getColumnData(0).toString());
                    CDataGrid.setCustomRender(true);
                    CDataGrid.SetCustomRecordCount(RowCount);
                    String QueryForPagination = "";
                    if (ApplicationInformation.DataBaseTypeID.equals("2")) {
                        QueryForPagination = "SELECT * FROM (" + "     SELECT  a.* , rownum Row_Index  "
                                + "    FROM     ( " + Sys_Object.Grid_Source + "    ) a "
                                + "    WHERE rownum < ((" + CDataGrid.PageNumber + " * " + CDataGrid.GetSelectedPageSize() + ") + 1 )"
                                + " ) "
                                + " WHERE Row_Index  >= (((" + " " + CDataGrid.PageNumber + "-1) * " + CDataGrid.GetSelectedPageSize() + ")" + " + 1)";

                    } else if (ApplicationInformation.DataBaseTypeID.equals("1") || ApplicationInformation.DataBaseTypeID.equals("5")) {
                        int startoffset = (CDataGrid.PageNumber - 1) * CDataGrid.GetSelectedPageSize();
                        String SortColumn = CDataGrid.getSortColumn();
                        if (SortColumn.trim().length() == 0 || !isColumnIdentifier(SortColumn.trim())) {
                            SortColumn = ControlList.get(0).Control_Name;
                        } else {
                            SortColumn = SortColumn.trim();
                        }
                        QueryForPagination = Sys_Object.Grid_Source + " Order by " + SortColumn + " OFFSET " + startoffset + " ROWS FETCH NEXT " + CDataGrid.GetSelectedPageSize() + " ROWS ONLY ";
                    }
                    ((DataGrid) CDataGrid).DataSource = CDataManipulation.executeDataTable(QueryForPagination, getControls());
                } catch (Exception e) {
                }

            }

        }
    }

    //</editor-fold> 
    //<editor-fold defaultstate="collapsed" desc="HELPER BLOCK">
    private static boolean isColumnIdentifier(String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        for (char ch : name.toCharArray()) {
            if (!Character.isLetterOrDigit(ch) && ch != '_' && ch != '.') {
                return false;
            }
        }
        return true;
    }

    /**
     * بازگردانده کنتول های موجود بر روی فرم
     *
     * @return کنتول های فرم
     */
    public Sys_Object_Control[] getControls() {
        Sys_Object_Control[] m_Controls = new Sys_Object_Control[ControlList.size()];
        //<editor-fold defaultstate="collapsed" desc="ADD CONTROLS IN LIST">
        for (int a = 0; a < ControlList.size(); a++) {
            m_Controls[a] = ControlList.get(a);
        }
        //</editor-fold> 
        return m_Controls;
    }

    /**
     * بازگردانده کنتول های موجود بر روی فرم
     *
     * @return کنتول های فرم
     */
    public ArrayList<Dictionary> getControlsDic() {
        ArrayList<Dictionary> Cdic = new ArrayList<Dictionary>();
        //<editor-fold defaultstate="collapsed" desc="ADD CONTROLS IN LIST">
        for (int a = 0; a < ControlList.size(); a++) {
            String Val = "";
            String Name = "";
            try {
                Name = ControlList.get(a).Control_Name;
                Val = ControlList.get(a).Control.Value;
            } catch (Exception e) {
            }
            Cdic.add(new Dictionary(Name, Val));
        }
        //</editor-fold> 
        return Cdic;
    }

    /**
     * متدی جهت ذخیره سازی اطلاعات موجود در کنتول بر روی پایگاه داده در حالت
     * ثبت
     *
     * در صورت بروز مشکل خطا روی خطای پمایش شده بازگردانده می شود
     *
     * @return ResultAction مقدار بازگشتی در صورت عدم بروز خطا اجرای دستور
     * دستور
     */
    public OutputResult doSaveAction() {
        String O = Sys_Object.Sys_Object_Name;
        OutputResult rt = new OutputResult();
        //<editor-fold defaultstate="collapsed" desc="IS FORM LOCK?">
        if (___lock____) {
            if (LblMessage != null) {
                LblMessage.InnerText = Language.lockRecordFull(User_Language_ID);
            }
            rt.Error = true;
            rt.Message = " Record Is Lock ";
            WebPage.ErrorList.add(rt.Message);
            return rt;
        }
        //</editor-fold> 
        if (P_RecordID == null) {
            P_RecordID = "0";
        }
        if (P_RecordID.equals("0")) {
            ISINSERT = true;
        }

        if (EventCounter == 0) {
            if (validateControl()) {
                CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), P_RecordID, BaseCommandRule.StandardCommandType.SaveCommand, cmdsave);
                if (Sys_Object.AlowDoactionBeforeSave) {
                    EventCounter = 1;
                    try {
                        if (!P_RecordID.equals("0")) {
                            try {
                                saveChildFormControl();
                                saveListBoxControl();
                            } catch (Exception ex) {
                                Logger.getLogger(UIFromFactory.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                        if (IsTabContainer) {
                            saveChildFormControl();
                        }
                        String Message = "";
                        if (Sys_Object.UpdateMode == 0) {
                            //<editor-fold defaultstate="collapsed" desc="Save Zmode">

                            rt = CDataManipulation.update(Sys_Object, getControls());
                            if ((rt.OutputTable != null) && (OUT_ID != null)) {
                                OUT_ID.Value = rt.Record_ID;
                                OUT_MID.Value = rt.Message_ID;
                                OUT_TXT.Value = rt.Message_Data;

                            }
                            Message = rt.Message;
                            //</editor-fold> 
                            //<editor-fold defaultstate="collapsed" desc="IS TrueBPMS-zSaveCall">
                        } else if (!P_ZBPMSKEYIDFORPASSING.Value.trim().equals("0") && !P_ZBPMSKEYIDFORPASSING.Value.trim().isEmpty()) {
                            rt = CDataManipulation.updateWithManual(Sys_Object, getControls(), 2);
                            Message = rt.Message;
                        } else {
                            rt = CDataManipulation.updateWithManual(Sys_Object, getControls(), 1);
                            Message = rt.Message;
                        }
                        //</editor-fold> 

                        try {
                            if (ISINSERT) {
                                P_RecordID = ControlList.get(0).InputValue;
                                saveListBoxControl();
                            }
                        } catch (Exception e) {
                        }

                        if (!rt.Error && Sys_Object.Sys_Design_Pattern_ID == 1) {
                            refreshUIForView();
                        }

                        if (LblMessage != null) {
                            LblMessage.InnerText = Message;
                        }

                        //notification
                        if (IsBindingForm) {
                            if (rt.Error == true) {
                                Control_Notification_Binding.InnerText = "<div  Style=\"background-color:#F00;width:20px;height:20px;\" title=\"" + Message + "\"  ><img src=\"" + ApplicationInformation.DomainAddressOnWebServer + "Images/Control/Notify.png\" style=\"width:20px;height:20px;\" >" + "</div>";
                            } else {
                                Control_Notification_Binding.InnerText = "<div Style=\"width:20px;height:20px;\"   ><img src=\"" + ApplicationInformation.DomainAddressOnWebServer + "Images/Control/Notify.png\" style=\"width:20px;height:20px;\" >" + "</div>";
                            }

                        }

                        ResultAction = rt;
                    } catch (SQLException ex) {
                        Logger.getLogger(UIFromFactory.class.getName()).log(Level.SEVERE, null, ex);
                        if (LblMessage != null) {
                            LblMessage.InnerText = ex.getMessage();
                        }
                    }
                    //<editor-fold defaultstate="collapsed" desc="Exec OnAfterSave">

                    CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), P_RecordID, BaseCommandRule.StandardCommandType.OnAfterSave, cmdsave);
                    //</editor-fold> 
                }
            } else if (LblMessage != null) {
                LblMessage.InnerText = Language.fillDataImportant(User_Language_ID) + Validation_Control_list_Names;
                //notification
                if (IsBindingForm) {
                    Control_Notification_Binding.InnerText = "<div Style=\"background-color:#FF0;width:20px;height:20px;\" title=\"" + Language.fillDataImportant(User_Language_ID) + Validation_Control_list_Names + "\"  ><img src=\"" + ApplicationInformation.DomainAddressOnWebServer + "Images/Control/Notify.png\" style=\"width:20px;height:20px;\" >" + "</div>";
                }
            }

        }
        //<editor-fold defaultstate="collapsed" desc="SetGridSession">
        try {
            if (Sys_Object.GridSessionName != null) {
                if (Sys_Object.GridSessionName.trim().length() > 0) {
                    WebPage.setTokenValue(Sys_Object.GridSessionName.trim().toUpperCase(), P_RecordID);
                }
            }
        } catch (Exception e) {
        }
        //</editor-fold> 
        if (rt.Error) {
            if (rt.Message != null) {
                WebPage.ErrorList.add(rt.Message);
            }
        }
        if (ResultAction != null) {
            return ResultAction;
        } else {
            return rt;
        }

    }

    /**
     * متدی جهت ذخیره سازی اطلاعات موجود در کنتول بر روی پایگاه داده در حالت
     * حذف رکورد
     *
     * در صورت بروز مشکل خطا روی خطای پمایش شده بازگردانده می شود
     *
     * @return ResultAction مقدار بازگشتی در صورت عدم بروز خطا اجرای دستور
     * دستور
     */
    public OutputResult doDeleteAction() {
        OutputResult rt = new OutputResult();
        //<editor-fold defaultstate="collapsed" desc="IS FORM LOCK?">
        if (___lock____) {
            if (LblMessage != null) {
                LblMessage.InnerText = Language.lockRecordSaveError(User_Language_ID);
            }
            rt.Error = true;
            rt.Message = Language.lockRecordSaveError(User_Language_ID);
            rt.Exception = null;
            rt.Sys_Application_Log_ID = 0L;
            return rt;
        }//</editor-fold> 
        if ((Sys_Object.Sys_Design_Pattern_ID == 1) || (Sys_Object.Sys_Design_Pattern_ID == 4)) {
            CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), P_RecordID, BaseCommandRule.StandardCommandType.DeleteCommand, cmddelete);

            if (Sys_Object.AlowDoactionBeforeDelete) {
                rt = CDataManipulation.delete(Sys_Object, getControls());
                ResultAction = rt;
                CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), P_RecordID, BaseCommandRule.StandardCommandType.OnAfterDelete, cmddelete);
                return rt;
            }

        }
        rt.Error = true;
        return rt;
    }

    /**
     * گزارش اکسل ساده ای به نمایش گذاشته می شود
     */
    public void doExcelReportGrid() {
        ExcelReport CExcelReport = new ExcelReport();
        try {
            ArrayList<DataTable> TableList = new ArrayList<DataTable>();
            //<editor-fold defaultstate="collapsed" desc="ADD MAIN GRID">
            if (CDataGrid != null) {
                CDataGrid.renderControl();
                TableList.add(((DataGrid) CDataGrid).DataSource);
            }
            //</editor-fold> 
            //<editor-fold defaultstate="collapsed" desc="ADD CHILD GRID">
            for (int a = 0; a < ControlList.size(); a++) {
                if (ControlList.get(a).Sys_Control_Type_ID == 10) {
                    DataGrid NCON = ((DataGrid) ControlList.get(a).Control);
                    NCON.renderControl();
                    DataTable NTBL = NCON.DataSource;
                    TableList.add(NTBL);
                }
            }
            //</editor-fold>  
            if (Sys_Object.Sys_Object_Caption.trim().length() > 0) {
                WebPage.setTokenValue("ZFrameXLSGRIDDATACAPTION", Sys_Object.Sys_Object_Caption);
            } else {
                WebPage.setTokenValue("ZFrameXLSGRIDDATACAPTION", "");
            }
            WebPage.setTokenValue("ZFrameXLSGRIDDATA", TableList);
            LiteralControl ClJS = new LiteralControl(WebPage);
            ClJS.InnerText = " <script type='text/javascript' >\n"
                    + "    $(document).ready(function(){\n"
                    + "            window.open('EXCEL.xlsx','_blank')\n"
                    + "    })\n"
                    + "</script> ";
            ContainerPanel.Controls.add(ClJS);

        } catch (Exception ex) {
            Logger.getLogger(UIFromFactory.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    //<editor-fold defaultstate="collapsed" desc="EXCEL REPORT">
    public void doExcelReport() {
        CCommandRuleManagement.doActionOnFormEvent(this, Sys_Object, getControls(), P_RecordID, BaseCommandRule.StandardCommandType.PrintCommand, cmdPrint);
        if (Sys_Object.AlowDoaction) {
            //<editor-fold defaultstate="collapsed" desc="DataTable ReportDataObject = CDataProvider.executeDataTable(SQL)">                        
            String SQL = " select * from Sys_Object"
                    + " Where RuleID = " + String.valueOf(Sys_Object.ReportRuleID)
                    + " And Sys_Design_Pattern_ID = 3"
                    + " And DataBaseObjectName Like '%xlsx%' ";
            DataTable ReportDataObject = CDataProvider.executeDataTable(SQL);
            //</editor-fold>       
            Sys_Object fPreintForm = new Sys_Object();
            if (ReportDataObject != null) {
                if (ReportDataObject.getRowCount() > 0) {
                    //------------------------------------------------------------Fill Form                                            
                    {
                        fPreintForm.fill(ReportDataObject.getDataRow(0));
                        int reportformid = fPreintForm.Sys_Object_ID;
                        int ReportRuleID = fPreintForm.RuleID;
                        //<editor-fold defaultstate="collapsed" desc="ReportItemControlTable = Report(Form)->Items Of Control">                                
                        String SQL2 = "SELECT * FROM "
                                + " Sys_Object_Control "
                                + " Where Sys_Object_ID = " + String.valueOf(reportformid);
                        DataTable ReportItemControlTable = CDataProvider.executeDataTable(SQL2);
                        DataConvertor<Sys_Object_Control> ZConvertSys_Object_Control = new DataConvertor<Sys_Object_Control>();
                        ArrayList<Sys_Object_Control> ReportFormControlList = ZConvertSys_Object_Control.convert(ReportItemControlTable,Sys_Object_Control.class);

                        //</editor-fold>
                        boolean CoverControl = true;
                        //check all on ReportItem Filled From Current form
                        for (int a = 0; a < ReportFormControlList.size(); a++) {

                            boolean Find = false;
                            for (int c = 0; c < ControlList.size(); c++) {
                                if (ReportFormControlList.get(a).Control_Name.equals(ControlList.get(c).Control_Name)) {
                                    ReportFormControlList.get(a).InputValue = ControlList.get(c).InputValue;
                                    Find = true;
                                    break;
                                }
                            }
                            if (!Find) {
                                //find One Controle Control not Find in current Fom
                                CoverControl = false;
                                break;
                            }

                        }
                        if (CoverControl) {
                            String url = ApplicationInformation.DomainAddressOnWebServer + "ReportViewer.jsp";
                            StringBuilder sb = new StringBuilder();
                            sb.append("<html>");
                            sb.append("<body onload='document.forms[0].submit()'>");
                            sb.append("<form action='" + url + "' method='post'>");
                            sb.append("<input type='hidden' name='Sys_Object_ID' value='X" + String.valueOf(reportformid) + "'>");
                            for (int a = 0; a <= ReportFormControlList.size() - 1; a++) {
                                sb.append("<input type='hidden' name='" + ReportFormControlList.get(a).Control_Name + "' value='" + ReportFormControlList.get(a).InputValue + "'>");
                            }
                            sb.append("</form>");
                            sb.append("</body>");
                            sb.append("</html>");

                            try {
                                //Regular Report Data
                                WebPage.getHttpServletResponse().getWriter().write(sb.toString());
                                //End Regular Report Data
                                WebPage.getHttpServletResponse().getWriter().close();
                            } catch (Exception e) {
                            }

                        } else {

                            try {
                                //<editor-fold defaultstate="collapsed" desc="WebPage.getHttpServletResponse().sendRedirect">                                        
                                WebPage.getHttpServletResponse().sendRedirect(ApplicationInformation.DomainAddressOnWebServer + "ZBPMS.bpm?ID=" + String.valueOf(fPreintForm.Sys_Object_ID) + "&KeyID=0");
                                //</editor-fold>
                            } catch (IOException ex) {
                                String s = ex.getMessage();
                                String s1 = s;
                            }
                        }
                    }
                }
            }

        }

    }
    //</editor-fold> 
    //</editor-fold> 

   /**
    * Saves embedded child forms, which are controls of type 17. It returns false if any child
    * reports an error, but it keeps going through the other children. Exceptions are swallowed and
    * do not change the result.
    */
   private boolean saveChildFormControl() {
        boolean SaveSuccess = true;
        for (int a = 0; a < ControlList.size(); a++) {
            if (ControlList.get(a).Sys_Control_Type_ID == 17) {
                try {
                    if (ControlList.get(a).FormObject != null) {
                        OutputResult rt = ControlList.get(a).FormObject.doSaveAction();
                        if (rt.Error) {
                            WebPage.ErrorList.add(rt.Message);
                            SaveSuccess = false;
                            // After an error from the child's own save, its binding and repeat
                            // forms are skipped.
                            continue;
                        }
                    }
                    if (ControlList.get(a).BindingForm != null && !ControlList.get(a).BindingForm.doSaveChildObject()) {
                        SaveSuccess = false;
                    } else if (ControlList.get(a).RepeatFormList != null) {
                        for (int c = 0; c < ControlList.get(a).RepeatFormList.size(); c++) {
                            ControlList.get(a).RepeatFormList.get(c).doSaveAction();
                        }
                    }
                } catch (Exception Ex) {
                    Ex.getMessage();
                }
            }
        }

        return SaveSuccess;
    }

    /**
     * Checks required fields and regular-expression rules against the posted request values. It
     * collects the captions of failing controls, separated by <br>, into
     * Validation_Control_list_Names. A control failing both checks is listed twice.
     */
    private boolean validateControl() {
        Validation_Control_list_Names = "<br>";
        boolean returnvalue = true;
        if (Sys_Object.Validator) {

            for (int a = 0; a < ControlList.size(); a++) {
                if (ControlList.get(a).Active && ControlList.get(a).RequiredFieldText.trim().length() > 0) {
                    String ValuefromClient = "";
                    try {
                        ValuefromClient = WebPage.getHttpServletRequest().getParameter(ControlList.get(a).Control.Name);
                        if (ValuefromClient == null) ValuefromClient = "";
                    } catch (Exception e3) {
                    }
                    if (ValuefromClient.trim().length() == 0) {
                        ControlList.get(a).Control.addControlAttribute("placeholder", ControlList.get(a).RequiredFieldText);
                        Validation_Control_list_Names = Validation_Control_list_Names + ControlList.get(a).Control_Caption + "<br>";
                        returnvalue = false;
                    }
                    // The regular expression must match the whole value, since matches() is used.
                    // An empty value is tested too, so a pattern that rejects "" adds a second
                    // failure.
                    if (ControlList.get(a).RequiredFieldRegular.trim().length() > 0) {
                        Pattern p = Pattern.compile(ControlList.get(a).RequiredFieldRegular);
                        CharSequence C = ValuefromClient;
                        Matcher m = p.matcher(C);
                        if (!m.matches()) {
                            returnvalue = false;
                            Validation_Control_list_Names = Validation_Control_list_Names + ControlList.get(a).Control_Caption + "<br>";
                            ControlList.get(a).Control.addControlAttribute("placeholder", ControlList.get(a).RequiredFieldText);
                        }

                    }
                }
            }
        }
        return returnvalue;
    }

    private void setTextMask() {
        try {
            for (int a = 0; a < ControlList.size(); a++) {
                // Input masks apply only to type-2 controls that have no default-value rule and a
                // non-blank tag. The tag text is used as the mask.
                if (ControlList.get(a).Sys_Control_Type_ID == 2 && ControlList.get(a).Sys_Default_Value_ID == 0 && ControlList.get(a).Tag != null && ControlList.get(a).Tag.trim().length() > 0) {
                    ControlList.get(a).Control.addControlAttribute("data-mask", ControlList.get(a).Tag);
                    ControlList.get(a).Control.addControlAttribute("data-mask-selectonfocus", "true");
                }
            }
        } catch (Exception e) {
        }
    }

    private void saveListBoxControl() {
        try {
            for (int a = 0; a < ControlList.size(); a++) {
                if (ControlList.get(a).Sys_Control_Type_ID == 15) {
                    CheckBoxList CnowCheckListbox = (CheckBoxList) ControlList.get(a).Control;
                    String DeleteQuery = ControlList.get(a).DeleteQuery;
                    //AutoSet KEY

                    if (DeleteQuery.trim().substring(DeleteQuery.trim().length() - 1, DeleteQuery.trim().length()).equals("=")) {
                        DeleteQuery = DeleteQuery + String.valueOf(P_RecordID);
                    }


                    CDataManipulation.execute(DeleteQuery,getControls());
                    String ReTmplateInsertQuery = ControlList.get(a).UpdateQuery.replace("@KEY", String.valueOf(P_RecordID));
                    for (int c = 0; c < CnowCheckListbox.Items.size(); c++) {
                        String NowValue = CnowCheckListbox.Items.get(c).Value;// IDValue
                        String IDV = CnowCheckListbox.Items.get(c).ID.trim();
                        String[] OnCheckID = WebPage.getHttpServletRequest().getParameterValues(IDV);
                        boolean Exist = false;
                        if (OnCheckID != null) {
                            for (int i = 0; i < OnCheckID.length; i++) {
                                // An item counts as checked only when the posted values under its
                                // ID include exactly its Value string.
                                if (OnCheckID[i].equals(NowValue)) {
                                    Exist = true;
                                    break;
                                }
                            }
                        }

                        if (Exist) {
                            String IDValue = CnowCheckListbox.Items.get(c).Value;
                            String NowQuery = ReTmplateInsertQuery.replace("@ID", IDValue);
                            CDataManipulation.execute(NowQuery,getControls());
                        }
                    }
                }
            }

        } catch (Exception ex) {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, WebPage.IPAddress + "Error :" + ex.getMessage(), 1001, "UI_FORM_FACTOTY : SaveListBoxControl  " + Info_Sys_Object_Pointer_Handler, ex);
        }
    }

    /**
     * Applies access rights to the toolbar buttons and controls. It does nothing unless
     * CheckUserAccessInSystem is set. If the user cannot view the form, or any step throws, the
     * panel is replaced by an access-denied label and the grid is hidden.
     */
    public void userAccessValidation() {
        if (ApplicationInformation.CheckUserAccessInSystem) {
            try {
                int Active_User_ID = Integer.valueOf(WebPage.getTokenValue("USER_ID").toString());
                boolean Call_Custom_Service = false;
                if (Custom_Security_Management_Rule != null) {
                    try {
                        // The rule service is only asked when no form rights are cached yet for
                        // this object. Once "M_CCF" is set, later rule results are never used in
                        // this session.
                        Object CashData = WebPage.getTokenValue("M_CCF" + String.valueOf(Sys_Object.Sys_Object_ID));
                        if (CashData == null)
                            Call_Custom_Service = true;
                    } catch (Exception exxx) {
                        Call_Custom_Service = true;
                    }
                    if (Call_Custom_Service && Custom_Security_Management_Rule != null) {
                        try {
                            Engine_Form_Access_Rule.Form_Security_Policy_Struct Service_Security_Data = Custom_Security_Management_Rule.manageSecurityPolicy(this, Sys_Object.Authentication);
                            C_Form_AccessLevel = Service_Security_Data.Level1;
                            C_Form_ControlAccessLevel = Service_Security_Data.Level2;
                        } catch (Exception exxx) {
                            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, WebPage.IPAddress + "Error :" + exxx.getMessage(), 1001, "UI_FORM_FACTOTY : Custom Security Management Rule  " + Info_Sys_Object_Pointer_Handler, exxx);
                        }
                    }
                }

                Sys_Accessibility_Level1 AccessAgregate = getAccessLevelToForm(Active_User_ID);
                if (AccessAgregate.CanView) {
                    try {
                        if (cmdnew != null) {
                            // A button that is already disabled stays disabled. Rights can only
                            // turn buttons off, never back on.
                            if (!cmdnew.Disable) {
                                cmdnew.Disable = !AccessAgregate.CanInsert;
                            }
                        }
                        if (cmdsave != null) {
                            if (!cmdsave.Disable) {
                                // The save button is limited by CanEdit only while P_RecordID is
                                // "0". For any other record id, save keeps its current state.
                                if (P_RecordID.equals("0"))
                                    cmdsave.Disable = !AccessAgregate.CanEdit;
                            }
                        }
                        if (cmdPrint != null) {
                            if (!cmdPrint.Disable) {
                                cmdPrint.Disable = !AccessAgregate.CanReport;
                            }
                        }
                        if (cmddelete != null) {
                            if (!cmddelete.Disable) {
                                cmddelete.Disable = !AccessAgregate.CanDelete;
                            }
                        }
                        if (cmdExcelReport != null) {
                            if (!cmdExcelReport.Disable) {
                                cmdExcelReport.Disable = !AccessAgregate.CanReport;
                            }
                        }
                        if (cmdExcelGridReport != null) {
                            if (!cmdExcelGridReport.Disable) {
                                cmdExcelGridReport.Disable = !AccessAgregate.CanExport;
                            }
                        }
                    } catch (Exception Ex) {
                    }
                    for (int a = 0; a <= ControlList.size() - 1; a++) {
                        try {
                            int SysObjectControlID = ControlList.get(a).Sys_Object_Control_ID;
                            // Per-control checks cost one lookup per control, so they run only
                            // when DeniedViewAndEditAcessToChildControl is on.
                            if (ApplicationInformation.DeniedViewAndEditAcessToChildControl) {
                                Sys_Accessibility_Level2 NowControlCheck = getAccessLevelToControl(Active_User_ID, ControlList.get(a).Sys_Object_Control_ID);

                                if (NowControlCheck.CanView) {
                                    if (!NowControlCheck.CanEdit) {
                                        ControlList.get(a).Control.Disable = true;
                                        ControlList.get(a).Control.ReadOnly = true;
                                    }
                                } else {
                                    ControlList.get(a).Control.addCSSAttribute("visibility", "hidden");
                                    ControlList.get(a).Control.Disable = true;
                                    ControlList.get(a).Control.ReadOnly = true;
                                    ControlList.get(a).Control.Visible = false;
                                }
                            }
                        } catch (Exception exxx) {
                        }
                    }
                } else {
                    ContainerPanel.Controls.clear();
                    Lable lbl = (Lable) CControlFactory.createLable(Sys_Object.Sys_Object_Name + "LBLAccessToForm", Language.formAccessDenied(User_Language_ID));
                    ContainerPanel.Controls.add(CControlFactory.createLiteralControl("<Center>"));
                    ContainerPanel.Controls.add(lbl);
                    ContainerPanel.Controls.add(CControlFactory.createLiteralControl("</Center>"));
                    deleteGridForNoAccess();

                }
            } catch (Exception ex) {

                ContainerPanel.Controls.clear();
                Lable lbl = (Lable) CControlFactory.createLable(Sys_Object.Sys_Object_Name + "LBLAccessToForm", Language.formAccessDenied(User_Language_ID));
                ContainerPanel.Controls.add(CControlFactory.createLiteralControl("<Center>"));
                ContainerPanel.Controls.add(lbl);
                ContainerPanel.Controls.add(CControlFactory.createLiteralControl("</Center>"));
                deleteGridForNoAccess();

            }
        }
    }

    private void deleteGridForNoAccess() {
        try {
            if (this.CDataGrid != null) {
                this.CDataGrid.Visible = false;
            }
        } catch (Exception zz) {
        }
    }

    public void processDefaultValue(Sys_Object_Control InputObject) {
        // Default-value kinds handled here: 1 is today's date, Gregorian when the tag is "en" and
        // Shamsi otherwise; 2 is the current time; 3 is a script formula, a fixed tag, or a query;
        // 4 is a session token; 12 is a random UUID. Any other id leaves the control untouched.
        if (InputObject.Sys_Default_Value_ID == 1) {
            if (InputObject.Tag.trim().toLowerCase().equals("en")) {
                DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy/MM/dd");
                LocalDate localDate = LocalDate.now();
                InputObject.Control.Value = dtf.format(localDate);
                InputObject.InputValue = dtf.format(localDate);
            } else {
                InputObject.Control.Value = PersianCalendar.getCurrentShamsidate();
                InputObject.InputValue = PersianCalendar.getCurrentShamsidate();
            }
        } else if (InputObject.Sys_Default_Value_ID == 2) { //timeStamp
            InputObject.Control.Value = getCurrentTimeStamp();
            InputObject.InputValue = getCurrentTimeStamp();
        } else if (InputObject.Sys_Default_Value_ID == 3) {//use Query

            if (InputObject.Tag.trim().length() > 0) {
                // A semicolon in the tag marks it as a script formula to evaluate. A tag without
                // one is used directly as a fixed default value.
                if (InputObject.Tag.contains(";")) {
                    ScriptEngineManager manager = new ScriptEngineManager();
                    ScriptEngine engine = manager.getEngineByName("js");
                    try {
                        QueryParser CQueryParser = new QueryParser();
                        ParameterStructure[] ParameterList = CQueryParser.getParameterList(InputObject.Tag);
                        String TagResultFormula = InputObject.Tag;
                        if (ParameterList != null) {
                            for (int p = 0; p < ParameterList.length; p++) {
                                try {
                                    String Value = controlByName(ParameterList[p].ParameterName).InputValue;
                                    // Each placeholder is replaced by a script literal rather than
                                    // the raw text, so a value containing quotes or semicolons
                                    // stays a single string instead of becoming script code.
                                    TagResultFormula = TagResultFormula.replace(ParameterList[p].ParameterFullName, toScriptLiteral(Value));
                                } catch (Exception e) {
                                }
                            }
                        }
                        // The script engine for "js" may be missing on the running JVM. Then
                        // engine is null and this throws a NullPointerException, which the
                        // ScriptException catch below does not handle. A script that returns no
                        // value also makes rt null and fails on toString.
                        Object rt = engine.eval(TagResultFormula);
                        InputObject.Control.Value = rt.toString();
                        InputObject.InputValue = rt.toString();
                    } catch (ScriptException ex) {
                        InputObject.Control.Value = ex.getMessage();
                        InputObject.InputValue = ex.getMessage();
                    }

                } else {
                    //WEB_CONTROL_VALUE
                    InputObject.Control.Value = InputObject.Tag.trim();
                    InputObject.InputValue = InputObject.Tag.trim();
                }
            } else if (InputObject.Control_DataSource.trim().length() > 0) {
                // The first column of the first row becomes the default. An empty result or a null
                // table leaves the control value unchanged.
                DataTable Result = CDataManipulation.executeDataTable(InputObject.Control_DataSource,ControlList);
                if (Result != null) {
                    Result.getRowCount();
                    if (Result.getRowCount() > 0) {
                        InputObject.Control.Value = Result.getDataRow(0).getColumnData(0).toString();
                        InputObject.InputValue = Result.getDataRow(0).getColumnData(0).toString();
                    }
                }
            }
        } else if (InputObject.Sys_Default_Value_ID == 4) {

            try {
                // String.valueOf turns a missing token into the text "null", so an absent session
                // value fills the control with that word, not an empty string.
                String SessionValue = String.valueOf(WebPage.getTokenValue(InputObject.Tag));
                InputObject.Control.Value = SessionValue;
                InputObject.InputValue = SessionValue;

            }catch (Exception ex){

            }
        } else if (InputObject.Sys_Default_Value_ID == 12) {
            UUID uuid = UUID.randomUUID();
            String ValueUUid = uuid.toString();
            InputObject.Control.Value = ValueUUid;
            InputObject.InputValue = ValueUUid;
        }
    }

    /**
     * Turns a control value into a JavaScript literal before it is pasted into a formula. Numeric
     * text goes in bare so arithmetic still works; anything else becomes a double-quoted string. A
     * null value throws here, and the caller's per-parameter catch then leaves that placeholder
     * unreplaced.
     */
    private static String toScriptLiteral(String value) {
        String trimmed = value.trim();
        if (NUMERIC_LITERAL.matcher(trimmed).matches()) {
            return trimmed;
        }
        // The string body is built from the untrimmed value, so surrounding spaces survive inside
        // the quotes; only the numeric test uses the trimmed form.
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            // Backslash and both quote kinds are escaped so the value cannot close the literal
            // early. For example, the input a"b becomes "a\"b".
            if (ch == '\\' || ch == '"' || ch == '\'') {
                sb.append('\\').append(ch);
            } else if (ch < 0x20 || ch == '\u2028' || ch == '\u2029') {
                sb.append(String.format("\\u%04x", (int) ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.append('"').toString();
    }

    /**
     * Returns the user's form-level rights, looked up in this order: the session token cache, then
     * the rule service's result, then the database. Whichever result is used is stored under
     * "M_CCF" plus the object id, so later calls in the same session skip the query.
     */
    private Sys_Accessibility_Level1 getAccessLevelToForm(int UserID) {
        Object CashData = WebPage.getTokenValue("M_CCF" + String.valueOf(Sys_Object.Sys_Object_ID));
        if (CashData != null) {
            Sys_Accessibility_Level1 Rt = (Sys_Accessibility_Level1) CashData;
            return Rt;
        } else {
            if (C_Form_AccessLevel != null) {
                WebPage.setTokenValue("M_CCF" + String.valueOf(Sys_Object.Sys_Object_ID), C_Form_AccessLevel);
                return C_Form_AccessLevel;
            }
        }
        // Every right starts false, so a user in no matching group gets no access.
        Sys_Accessibility_Level1 Rt = new Sys_Accessibility_Level1();
        Rt.Sys_Accessibility_Level1_ID = 0;
        Rt.Sys_Object_ID = Sys_Object.Sys_Object_ID;
        Rt.Sys_UserGroup_ID = 0;
        Rt.CanDelete = false;
        Rt.CanEdit = false;
        Rt.CanExport = false;
        Rt.CanInsert = false;
        Rt.CanReport = false;
        Rt.CanView = false;
        DataTable TableAccessLevel1 = CDataProvider.executeDataTable("Select A1.* from Sys_Accessibility_Level1  A1 Inner Join Sys_UserGroupList  UGL on UGL.Sys_UserGroup_ID = A1.Sys_UserGroup_ID Where UGL.SYS_User_ID = " + String.valueOf(UserID) + " And A1.Sys_Object_ID = " + String.valueOf(Sys_Object.Sys_Object_ID));
        DataConvertor<Sys_Accessibility_Level1> ZDataConvertorSys_Accessibility_Level1 = new DataConvertor<Sys_Accessibility_Level1>();
        ArrayList<Sys_Accessibility_Level1> LevelList = ZDataConvertorSys_Accessibility_Level1.convert(TableAccessLevel1, Sys_Accessibility_Level1.class);
        // Rights from all of the user's groups are OR-ed together. If any one group grants a
        // right, the user has it.
        for (int a = 0; a < LevelList.size(); a++) {
            if (LevelList.get(a).CanDelete)
                Rt.CanDelete = true;
            if (LevelList.get(a).CanEdit)
                Rt.CanEdit = true;
            if (LevelList.get(a).CanExport)
                Rt.CanExport = true;
            if (LevelList.get(a).CanInsert)
                Rt.CanInsert = true;
            if (LevelList.get(a).CanReport)
                Rt.CanReport = true;
            if (LevelList.get(a).CanView)
                Rt.CanView = true;
        }

        WebPage.setTokenValue("M_CCF" + String.valueOf(Sys_Object.Sys_Object_ID), Rt);
        return Rt;
    }

    /**
     * Works like the form-level lookup but per control, cached under "M_CCC" plus the control id.
     * A control missing from the rule service's array falls through to the database query.
     */
    private Sys_Accessibility_Level2 getAccessLevelToControl(int UserID, int Sys_Control_ID) {
        Object CashData = WebPage.getTokenValue("M_CCC" + String.valueOf(Sys_Control_ID));
        if (CashData != null) {
            Sys_Accessibility_Level2 Rt = (Sys_Accessibility_Level2) CashData;
            return Rt;
        } else {
            if (C_Form_ControlAccessLevel != null) {
                for (int a = 0; a < C_Form_ControlAccessLevel.length; a++) {
                    if (C_Form_ControlAccessLevel[a].Sys_Object_Control_ID == Sys_Control_ID) {
                        WebPage.setTokenValue("M_CCC" + String.valueOf(Sys_Control_ID), C_Form_ControlAccessLevel[a]);
                        return C_Form_ControlAccessLevel[a];
                    }
                }
            }
        }
        // The query already keeps only rows with CANVIEW = 1. So CanView ends up true exactly when
        // at least one row exists, and CanEdit is true when any of those rows allows editing.
        String Query = " Select l2.* from  Sys_Accessibility_Level2  L2   Inner Join Sys_Accessibility_Level1  l1 On L1.Sys_Accessibility_Level1_ID = L2.Sys_Accessibility_Level1_ID  inner Join Sys_UserGroupList  UGL ON UGL.Sys_UserGroup_ID = L1.Sys_UserGroup_ID  inner Join SYS_User  U on U.SYS_User_ID = UGL.SYS_User_ID  Where U.SYS_User_ID = " + String.valueOf(UserID) + " And L2.Sys_Object_Control_ID =" + String.valueOf(Sys_Control_ID) + " AND  L2.CANVIEW = 1 ";
        Sys_Accessibility_Level2 Rt = new Sys_Accessibility_Level2();
        Rt.Sys_Accessibility_Level1_ID = 0;
        Rt.Sys_Accessibility_Level2_ID = 0;
        Rt.CanEdit = false;
        Rt.CanView = false;
        Rt.Sys_Object_Control_ID = Sys_Control_ID;

        // Control id 0 is given full view and edit rights without a query, and this result is not
        // cached.
        if (Sys_Control_ID == 0) {
            Rt.CanEdit = true;
            Rt.CanView = true;
            return Rt;
        }

        DataTable TableAccessLevel2 = CDataProvider.executeDataTable(Query);
        DataConvertor<Sys_Accessibility_Level2> ZDataConvertorSys_Accessibility_Level2 = new DataConvertor<Sys_Accessibility_Level2>();
        ArrayList<Sys_Accessibility_Level2> DataList = ZDataConvertorSys_Accessibility_Level2.convert(TableAccessLevel2, Sys_Accessibility_Level2.class);
        if (DataList != null && DataList.size() > 0) {
            for (int a = 0; a <= DataList.size() - 1; a++) {
                if (DataList.get(a).CanView)
                    Rt.CanView = true;

                if (DataList.get(a).CanEdit)
                    Rt.CanEdit = true;
            }
        }
        WebPage.setTokenValue("M_CCC" + String.valueOf(Sys_Control_ID), Rt);
        return Rt;
    }

    public String getCurrentTimeStamp() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
        // output is only the time of day, such as 14:05:09.
        SimpleDateFormat sdfDate = new SimpleDateFormat("HH:mm:ss");
        Date now = new Date();
        String strDate = sdfDate.format(now);
        return strDate;
    }

    public void fillPageRequet() {
        Enumeration enumeration = WebPage.getHttpServletRequest().getParameterNames();
        while (enumeration.hasMoreElements()) {
            String parameterName = enumeration.nextElement().toString();
            String ValueFromUser = WebPage.getHttpServletRequest().getParameter(parameterName);
            ZAttribute CAtrrib = new ZAttribute();
            CAtrrib.setAttributeName(parameterName);
            CAtrrib.setAttributeValue(ValueFromUser);
            InitAllRequetParameter.add(CAtrrib);
        }
    }

    private void fillJavaScriptAction() {
        if (ControlList != null && ControlList.size() > 0) {
            for (int a = 0; a < ControlList.size(); a++) {

                if (ControlList.get(a).Control != null) {

                    if (ControlList.get(a).JavaScriptAction != null && ControlList.get(a).JavaScriptAction.trim().length() > 0) {

                        if (ControlList.get(a).JavaScriptAction.contains("@")) {
                            ControlList.get(a).Control.ZFrameData = replaceControlNameInJavaScript(ControlList.get(a).JavaScriptAction);
                        } else {

                            ControlList.get(a).Control.ZFrameData = ControlList.get(a).JavaScriptAction;
                        }

                    }
                }
            }

        }

    }

    private void readOnlyAttributeManager() {

        try {

            for (int a = 0; a < ControlList.size(); a++) {
                if (ControlList.get(a).Control != null) {
                    ControlList.get(a).Control.ReadOnly = ControlList.get(a).ReadOnly;
                    ControlList.get(a).Control.Disable = ControlList.get(a).Disable;
                    ControlList.get(a).Control.ButtonCaptionList = ControlList.get(a).Control_Caption;
                }
            }
        } catch (Exception e) {
        }
    }

    private void makeReadOnlyAttributeForLock() {

        try {

            for (int a = 0; a < ControlList.size(); a++) {
                if (ControlList.get(a).Control != null) {
                    ControlList.get(a).Control.ReadOnly = true;
                    ControlList.get(a).Control.Disable = true;
                    ControlList.get(a).Control.ButtonCaptionList = ControlList.get(a).Control_Caption;
                }
            }
        } catch (Exception e) {
        }
    }

    private String replaceControlNameInJavaScript(String MainCode) {

        String Code = MainCode;
        if (ControlList != null && ControlList.size() > 0) {
            for (int a = 0; a < ControlList.size(); a++) {
                try {

                    Code = Code.replace("@" + ControlList.get(a).Control_Name + "@", ControlList.get(a).Control.Name);

                } catch (Exception e) {

                }
            }
        }

        return Code;
    }

    private boolean getBooleanCheckFormValue(Object v) {
        String s = String.valueOf(v);
        if (s != null) {
            String VC = s.trim().toLowerCase();

            if (s.trim().length() > 0) {
                if (VC.equals("on")) {
                    return true;
                } else if (VC.equals("1")) {
                    return true;
                } else if (VC.equals("true")) {
                    return true;
                }
            }

        }
        return false;
    }

    public int getActiveCountInBindingForm(ArrayList<Sys_Object_Control> List) {
        int rt = 0;
        for (int a = 0; a < List.size(); a++) {

            if (List.get(a).Active) {
                if (List.get(a).Sys_Control_Type_ID != 1) {
                    rt++;
                }

            }
        }
        return rt;
    }

    public void treeViewPropertion() {
        for (int a = 0; a < ControlList.size(); a++) {
            if (ControlList.get(a).Sys_Control_Type_ID == 26 || ControlList.get(a).Sys_Control_Type_ID == 23 || ControlList.get(a).Sys_Control_Type_ID == 13) {
                if (ControlList.get(a).Tag.trim().equals("1")) {
                    if (ControlList.get(a).Control != null) {
                        ControlList.get(a).Control.ActivePageSelection = true;
                    }

                }
            }
        }
    }

    public void calanderRegionalManager() {

        for (int a = 0; a < ControlList.size(); a++) {
            if (ControlList.get(a).Sys_Control_Type_ID == 6) {
                if (ControlList.get(a).Tag.trim().length() > 0) {
                    if (ControlList.get(a).Control != null) {
                        zdg.zframe.presentation_layer.web.web_control.PersianCalendar Cl = (zdg.zframe.presentation_layer.web.web_control.PersianCalendar) ControlList.get(a).Control;
                        Cl.LanguageTag = ControlList.get(a).Tag.trim();
                    }

                }

            }
        }

    }

    public ArrayList<Sys_Object_Control> convertControlToSelectLanguage(ArrayList<Sys_Object_Control> List) {

        try {
            int Language_ID = Integer.valueOf(WebPage.getTokenValue("Language_ID").toString());
            int Dic_Object_Type = 5;
            for (int a = 0; a < List.size(); a++) {
                int ID = List.get(a).Sys_Object_Control_ID;
                String CaptionText = LanguageDictionary.getTranslateText(Language_ID, Dic_Object_Type, ID);
                String RqT = LanguageDictionary.getTranslateText(Language_ID, 6, ID);
                if (CaptionText != null) {
                    List.get(a).Control_Caption = CaptionText;
                }
                if (RqT != null) {
                    List.get(a).RequiredFieldText = RqT;
                }
            }
        } catch (Exception e) {
        }
        return List;
    }

    public Sys_Object convertObjectToSelectLanguage(Sys_Object FormObject) {

        try {
            int Language_ID = Integer.valueOf(WebPage.getTokenValue("Language_ID").toString());
            int Dic_Object_Type = 4;
            String V = LanguageDictionary.getTranslateText(Language_ID, Dic_Object_Type, FormObject.Sys_Object_ID);
            if (V != null) {
                FormObject.Sys_Object_Caption = V;
            }

        } catch (Exception e) {
        }
        return FormObject;
    }

    public ArrayList<Sys_Object_Query> convertObjectQuery(ArrayList<Sys_Object_Query> QueryList) {

        try {
            int Language_ID = Integer.valueOf(WebPage.getTokenValue("Language_ID").toString());
            for (int a = 0; a < QueryList.size(); a++) {
                int ObjectID = QueryList.get(a).Sys_Object_Query_ID;
                String BMsg = LanguageDictionary.getTranslateText(Language_ID, 9, ObjectID);
                String ExcuteMsg = LanguageDictionary.getTranslateText(Language_ID, 7, ObjectID);
                String ErrorMsg = LanguageDictionary.getTranslateText(Language_ID, 8, ObjectID);
                if (BMsg != null) {
                    QueryList.get(a).BeforExecuteMessage = BMsg;
                }
                if (ExcuteMsg != null) {
                    QueryList.get(a).ExecuteMessage = ExcuteMsg;
                }
                if (ErrorMsg != null) {
                    QueryList.get(a).ExecuteErrorMessage = ErrorMsg;
                }
            }

        } catch (Exception e) {
        }
        return QueryList;
    }

    public boolean getbooleanfromString(String V) {

        if (V == null) {
            return true;
        }
        if (V.equals("0")) {
            return false;
        }
        if (V.toLowerCase().trim().equals("false")) {
            return false;
        }
        return true;
    }

    public Sys_Object_Control controlByName(String Name) {
        if (ControlList != null) {
            for (int a = 0; a < ControlList.size(); a++) {
                if (ControlList.get(a).Control_Name.equals(Name)) {
                    return ControlList.get(a);
                }
            }
        }
        return null;
    }

    public Part getWebPartData(String ControlName) {
        try {
            Part filePart = WebPage.getHttpServletRequest().getPart(ControlName);
            return filePart;
        } catch (Exception ex) {
        }
        return null;
    }

    private void refresh() {
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, WebPage.IPAddress + "Refresh UIFromFactory(" + CLASS_UUID + ")", 10, "UI_FORM_FACTOTY ");
        try {
            CheckrefreshForm = true;
            ContainerPanel.clear();
            GridPanel.clear();
            ControlPanel.clear();
            String SaveID = "0";
            //from RecordID
            try {
                String NewID = ControlList.get(0).InputValue;
                if (NewID.trim().length() > 0) {
                    P_RecordID = NewID;
                    SaveID = NewID;
                }
            } catch (Exception ex) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, WebPage.IPAddress + "Error :" + ex.getMessage(), 1001, "UI_FORM_FACTOTY : RefreshUIForView" + Info_Sys_Object_Pointer_Handler, ex);

            }
            P_UIFromFactoryFormRecordID.Value = SaveID;
            createFormInRequest(P_Sys_Object_ID, P_RecordID, P_ExtentionName, P_Binding, WebPage, ContainerPanel, ControlPanel, GridPanel, P_CallMode, P_ShowButton, P_LoadQuery, P_CreateHeader, ThisIsChildForm, DataRowContain, BindingFormDataForFilling);
            P_UIFromFactoryFormRecordID.Value = SaveID;
        } catch (IllegalArgumentException ex) {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, WebPage.IPAddress + "Error :" + ex.getMessage(), 1001, "UI_FORM_FACTOTY : RefreshUIForView" + Info_Sys_Object_Pointer_Handler, ex);
        } catch (IllegalAccessException ex) {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, WebPage.IPAddress + "Error :" + ex.getMessage(), 1001, "UI_FORM_FACTOTY : RefreshUIForView" + Info_Sys_Object_Pointer_Handler, ex);
        } catch (InstantiationException ex) {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, WebPage.IPAddress + "Error :" + ex.getMessage(), 1001, "UI_FORM_FACTOTY : RefreshUIForView" + Info_Sys_Object_Pointer_Handler, ex);
        }
    }

    public String processRawQueryForFindObjectBoxAndSearchText(String Query) {
        String ReturnValue = "";
        QueryParser CQueryParser = new QueryParser();
        String Columns[] = CQueryParser.getSelectColumns(Query);

        if (!CQueryParser.queryContainWhere(Query)) {
            ReturnValue = Query + " Where " + Columns[0] + " = ";
        } else {

            ReturnValue = CQueryParser.rawQueryWithOutWhere(Query) + " Where " + Columns[0] + " = ";
        }
        return ReturnValue;
    }

    public String CSRFTOKENMAKER(String PassID) {
        try {
            String Code = WebPage.getHttpServletRequest().getSession().getId() + Sys_Object.Sys_Object_Name + PassID + "ZFENGIN";
            String Rt = hashMd5(Code);
            return Rt;
        } catch (Exception e) {
            return "-";
        }

    }

    public String hashMd5(String Data) {

        try {

            java.security.MessageDigest md = java.security.MessageDigest.getInstance("md5");
            byte[] data = md.digest(Data.getBytes());
            String Rt = bytesToHex(data);
            return Rt;
        } catch (Exception e) {
            return "-";
        }
    }

    private boolean validateCSRFTOKEN() {

        try {
            String PassedToken = WebPage.getHttpServletRequest().getParameter("csrftoken");
            String HashHashing = WebPage.getHttpServletRequest().getParameter("csrftokencid");
            String NowHashing = hashMd5(PassedToken + "ZFCHEKDATA10C");
            if (!NowHashing.trim().equals(HashHashing.trim())) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    private boolean validateCSRFTOKENOnCommand() {

        try {

            return true;
        } catch (Exception e) {
            return false;
        }

    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public void checkboxAndRadioBoxOnPost() {
        if (ControlList != null) {
            for (int a = 0; a < ControlList.size(); a++) {
                try {

                    if (ControlList.get(a).Sys_Control_Type_ID == 4 || ControlList.get(a).Sys_Control_Type_ID == 5) {

                        boolean check_value = true;

                        if (ControlList.get(a).Sys_Control_Type_ID == 4) {
                            Checkbox NowCheckBox = as(Checkbox.class, ControlList.get(a).Control);
                            if (WebPage.isExistInControlBag(ControlList.get(a).Control.Name.trim())) {

                                if (WebPage.getHttpServletRequest().getParameter(ControlList.get(a).Control.Name.trim()) != null) {
                                    check_value = true;
                                } else {
                                    check_value = false;
                                }

                            } else {
                                check_value = NowCheckBox.Checked;
                            }
                            NowCheckBox.Checked = check_value;

                        } else {
                            Radio NowRaido = as(Radio.class, ControlList.get(a).Control);
                            if (WebPage.isExistInControlBag(ControlList.get(a).Control.Name.trim())) {
                                if (WebPage.getHttpServletRequest().getParameter(ControlList.get(a).Control.Name.trim()) != null) {
                                    check_value = true;
                                } else {

                                    check_value = false;
                                }

                            } else {
                                check_value = NowRaido.Checked;
                            }
                            NowRaido.Checked = check_value;

                        }

                    }

                } catch (Exception e) {

                }

            }
        }
    }

    public static String proccessGetCurrentTimeStamp() {

        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date now = new Date();
        String strDate = sdfDate.format(now);
        return strDate;

    }

    public static long proccessDifferenceTime(String DateTime1, String DateTime2) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        long difference = 0;
        try {
            Date date1 = format.parse(DateTime1);
            Date date2 = format.parse(DateTime2);
            difference = date2.getTime() - date1.getTime();

        } catch (ParseException e) {

        }
        return difference;

    }

    public void addIligalCount(Sys_Object NowForm) {
        try {

            if (TreeFormList.containsKey(NowForm.Sys_Object_ID)) {
                TreeFormList.get(NowForm.Sys_Object_ID).statistics_callilligal++;
            }
        } catch (Exception e) {

        }
    }

    public void addErrorCount(Sys_Object NowForm) {
        try {

            if (TreeFormList.containsKey(NowForm.Sys_Object_ID)) {
                TreeFormList.get(NowForm.Sys_Object_ID).statistics_errorcount++;
            }
        } catch (Exception e) {

        }
    }

    public void addStatisticsExcutionCount(Sys_Object NowForm) {
        try {

            if (TreeFormList.containsKey(NowForm.Sys_Object_ID)) {
                TreeFormList.get(NowForm.Sys_Object_ID).statistics_excutioncount++;
            }
        } catch (Exception e) {

        }
    }

    private void processEndTimeNowForm(String StartTime, Sys_Object NowFormC) {
        try {

            if (TreeFormList.containsKey(NowFormC.Sys_Object_ID)) {

                Sys_Object NowForm = TreeFormList.get(NowFormC.Sys_Object_ID);

                String EndTime = proccessGetCurrentTimeStamp();
                long Def = proccessDifferenceTime(StartTime, EndTime);

                if (NowForm.statistics_minexcutetime == 0 || NowForm.statistics_minexcutetime > Def) {
                    NowForm.statistics_minexcutetime = Def;
                }

                if (NowForm.statistics_maxexcutetime < Def) {
                    NowForm.statistics_maxexcutetime = Def;
                }

                NowForm.statistics_sumallexcution += Def;
            }
        } catch (Exception e) {

        }

    }

}
