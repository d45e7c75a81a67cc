package zdg.zframe.presentation_layer;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.TreeMap;
import javax.servlet.http.Part;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.dal.structure.table.Sys_Object_Query;
import zdg.zframe.infrastructure.DataRow;
import zdg.zframe.multilingual.LanguageDictionary;
import zdg.zframe.presentation_layer.web.ZAttribute;
import zdg.zframe.presentation_layer.web.ZWebContainerControl;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.presentation_layer.web.web_control.Checkbox;
import zdg.zframe.presentation_layer.web.web_control.Hidden;
import zdg.zframe.presentation_layer.web.web_control.Radio;
import zdg.zframe.relational_database.QueryParser;

public class UIFromFactory {

    public static TreeMap<Integer, Sys_Object> TreeFormList = new TreeMap<>();
    public String CLASS_UUID = "";
    public Sys_Object Sys_Object = null;
    public ZWebPage WebPage;
    public String P_RecordID = "0";
    public int P_Sys_Object_ID = 0;

    public String P_LoadQuery = "";

    public boolean P_ShowButton = true;
    public boolean P_CreateHeader = false;
    public int P_CallMode = 0;
    private String P_ExtentionName = "";
    private boolean P_Binding = false;
    private Hidden P_UIFromFactoryFormRecordID = null;

    public ZWebContainerControl ContainerPanel = null;
    public ZWebContainerControl ControlPanel = null;
    public ZWebContainerControl GridPanel = null;
    public ArrayList<Sys_Object_Control> ControlList;

    public DataRow DataRowContain = null;
    public String Info_Sys_Object_Pointer_Handler = "";
    public DataRow BindingFormDataForFilling = null;


    boolean CheckrefreshForm = false;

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

    public ArrayList<ZAttribute> InitAllRequetParameter = new ArrayList<>();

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

    private boolean ThisIsChildForm = false;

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
