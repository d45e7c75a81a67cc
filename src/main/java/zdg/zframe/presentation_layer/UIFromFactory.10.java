package zdg.zframe.presentation_layer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import zdg.zframe.Dictionary;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Child;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.dal.structure.table.Sys_Object_Query;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.presentation_layer.web.ZAttribute;
import zdg.zframe.presentation_layer.web.ZWebBindingControl;
import zdg.zframe.presentation_layer.web.ZWebContainerControl;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.presentation_layer.web.web_control.CheckBoxList;
import zdg.zframe.presentation_layer.web.web_control.Checkbox;
import zdg.zframe.presentation_layer.web.web_control.DataGrid;
import zdg.zframe.presentation_layer.web.web_control.DropDownTree;
import zdg.zframe.presentation_layer.web.web_control.FindObjectBox;
import zdg.zframe.presentation_layer.web.web_control.Hidden;
import zdg.zframe.presentation_layer.web.web_control.LinkButtom;
import zdg.zframe.presentation_layer.web.web_control.LookUpFormControl;
import zdg.zframe.presentation_layer.web.web_control.Radio;
import zdg.zframe.presentation_layer.web.web_control.SearchText;
import zdg.zframe.relational_database.Manipulation;

/**
 * This class builds and fills a form from Sys_Object metadata. ControlList, ContainerPanel,
 * WebPage and the hidden fields must be set before any fill method runs, because none of them is
 * checked for null.
 */
public class UIFromFactory {

    public Sys_Object Sys_Object = null;
    public ZWebPage WebPage;
    public String P_RecordID = "0";
    public String P_OT = "";
    public String P_OA = "";
    public String P_GridEventAction = "";
    private DataGrid CDataGrid = null;
    private Hidden P_EditMode = null;
    private Hidden P_ZBPMSKEYIDFORPASSING = null;
    public ZWebContainerControl ContainerPanel = null;

    private Metadata_DataBase_Handler CDataProvider = null;

    public ArrayList<Sys_Object_Control> ControlList;
    public ArrayList<String> Events = new ArrayList<String>();

    public ArrayList<ZWebControl> AssistantControlFormList = null;
    public ArrayList<ZAttribute> AllRequetParameter = new ArrayList<ZAttribute>();

    public Sys_Object_Child ChildObject = null;
    public String ChildObjectKeyID = "";
    public boolean IsTabContainer = false;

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

    private ArrayList<String> RiseEvent = new ArrayList<String>();

}
