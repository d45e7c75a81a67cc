package zdg.zframe.presentation_layer;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.UUID;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.business_log.ApplicationLog;
import zdg.zframe.concurrency.ConcurrencyManagement;
import zdg.zframe.dal.structure.table.Sys_Accessibility_Level1;
import zdg.zframe.dal.structure.table.Sys_Accessibility_Level2;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Child;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.dal.structure.table.Sys_Object_Rule_Control;
import zdg.zframe.diagnostic.CacheManagement;
import zdg.zframe.engine_interface_rule.Engine_Form_Access_Rule;
import zdg.zframe.infrastructure.DataRow;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.presentation_layer.interface_rule.CommandRuleManagement;
import zdg.zframe.presentation_layer.web.ZAttribute;
import zdg.zframe.presentation_layer.web.ZWebContainerControl;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.presentation_layer.web.web_control.DataGrid;
import zdg.zframe.presentation_layer.web.web_control.Hidden;
import zdg.zframe.presentation_layer.web.web_control.ImageButton;
import zdg.zframe.presentation_layer.web.web_control.Lable;
import zdg.zframe.presentation_layer.web.web_control.LiteralControl;
import zdg.zframe.presentation_layer.web.web_control.LiteralControlContainer;
import zdg.zframe.relational_database.Manipulation;
import zdg.zframe.relational_database.OutputResult;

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
    int EventCounter = 0;
    private Manipulation CDataManipulation;
    private CommandRuleManagement CCommandRuleManagement;
    private ApplicationLog CApplicationLog = null;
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

    public String P_RecordID = "0";
    public int P_Sys_Object_ID = 0;
    public String P_TemplateData = "";
    public String P_LoadQuery = "";
    public String P_Grid_Style = "";
    public boolean P_LoadFromTemplateData = false;
    public boolean P_ShowButton = true;
    public boolean P_CreateHeader = false;
    public int P_CallMode = 0;
    public int LTR = 0;
    public String FormDirection = "RTL";
    public String P_OT = "";
    public String P_OA = "";
    public String P_GridEventAction = "";
    private String P_ExtentionName = "";
    private boolean P_Binding = false;
    
    private boolean ThisIsChildForm = false;

    private int User_Language_ID = 0;

    public ZWebPage WebPage;
    private LiteralControlContainer AppendPlaceToolbox = null;
    private DataGrid CDataGrid = null;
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
    public ZWebContainerControl ContainerPanel = null;
    public ZWebContainerControl ControlPanel = null;
    public ZWebContainerControl GridPanel = null;
    private ControlFactory CControlFactory;
    private Metadata_DataBase_Handler CDataProvider = null;

    public ArrayList<Sys_Object_Control> ControlList;


    public UIFromFactory ParentUIFromFactory = null;
    public ArrayList<Sys_Object_Control> ParentFormControlList;


    public ArrayList<String> Events = new ArrayList<>();

    public ArrayList<ZWebControl> AssistantControlFormList = null;
    public ArrayList<ZAttribute> AllRequetParameter = new ArrayList<>();
    private String StartRequest = "";
    public ArrayList<ZWebControl> ButtonLookUpList = new ArrayList<>();
    public ArrayList<ZAttribute> InitAllRequetParameter = new ArrayList<>();
    public DataRow DataRowContain = null;

    private DataTable _TableFillData = null;

    public Sys_Object_Rule_Control ToolboxRule = null;

    //Child Form Param
    public Sys_Object_Child ChildObject = null;

    public String ChildObjectKeyID = "";
    public boolean ChildFormSingleMode = false;
    public CacheManagement CCacheManagement = new CacheManagement();
    public ConcurrencyManagement CCouncurencyManagement = null;
    public OutputResult ResultAction = null;
    public String _SessionID_ = "";
    public int _UserID_ = 0;
    public OutputResult SaveActionEvent = null;
    public int _ConcurrencyMode_ = 0;
    public boolean ___lock____ = false;
    public boolean IsRepeatForm = false;
    public boolean IsTabContainer = false;
    private Hidden SelectTab = null;
    private int FormTabCounter = 0;
    private LiteralControl Control_Notification_Binding;
    public boolean IsBindingForm = false;
    private int ChildFormCount = 0;
    private String Validation_Control_list_Names = "";
    public String Info_Sys_Object_Name = "";
    public String Info_Sys_Object_Title = "";
    public String Info_Sys_Object_ID = "";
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

    private boolean _NeedToRefreshAfterFinshAction = false;
    private int RefreshCountRequest = 0;
    private boolean CreateButtonOnToolBax = false;

    private Sys_Accessibility_Level1 C_Form_AccessLevel = null;

    private Sys_Accessibility_Level2[] C_Form_ControlAccessLevel = null;


}
