package zdg.zframe.presentation_layer;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;
import zdg.zframe.application_utilities.PersianCalendar;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.dal.structure.table.Sys_Accessibility_Level1;
import zdg.zframe.dal.structure.table.Sys_Accessibility_Level2;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.engine_interface_rule.Engine_Form_Access_Rule;
import zdg.zframe.globalization.Language;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.presentation_layer.web.ZWebContainerControl;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.presentation_layer.web.web_control.CheckBoxList;
import zdg.zframe.presentation_layer.web.web_control.DataGrid;
import zdg.zframe.presentation_layer.web.web_control.ImageButton;
import zdg.zframe.presentation_layer.web.web_control.Lable;
import zdg.zframe.relational_database.Manipulation;
import zdg.zframe.relational_database.OutputResult;
import zdg.zframe.relational_database.ParameterStructure;
import zdg.zframe.relational_database.QueryParser;

public class UIFromFactory {
    public static Engine_Form_Access_Rule Custom_Security_Management_Rule = null;
    private Manipulation CDataManipulation = null;
    public Sys_Object Sys_Object = null;
    public ZWebPage WebPage;
    public String P_RecordID = "0";
    private int User_Language_ID = 0;
    private DataGrid CDataGrid = null;
    private ImageButton cmdsave = null;
    private ImageButton cmdnew = null;
    private ImageButton cmddelete = null;
    private ImageButton cmdPrint = null;
    private ImageButton cmdExcelGridReport = null;
    private ImageButton cmdExcelReport = null;
    public ZWebContainerControl ContainerPanel = null;
    private ControlFactory CControlFactory;
    private Metadata_DataBase_Handler CDataProvider = null;
    public ArrayList<Sys_Object_Control> ControlList;
    private String Validation_Control_list_Names = "";
    public String Info_Sys_Object_Pointer_Handler = "";
    private Sys_Accessibility_Level1 C_Form_AccessLevel = null;
    private Sys_Accessibility_Level2[] C_Form_ControlAccessLevel = null;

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
     * Accepts an optional minus sign, digits, and an optional fraction with at least one digit
     * after the dot. "12", "-3.5" and "0.25" match; ".5", "1e3" and "+4" do not, so they are
     * quoted as strings.
     */
    private static final Pattern NUMERIC_LITERAL = Pattern.compile("-?\\d+(\\.\\d+)?");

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
}
