package zdg.zframe.presentation_layer;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import zdg.zframe.Dictionary;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.globalization.Language;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.presentation_layer.interface_rule.BaseCommandRule;
import zdg.zframe.presentation_layer.interface_rule.CommandRuleManagement;
import zdg.zframe.presentation_layer.web.ZWebContainerControl;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.presentation_layer.web.web_control.DataGrid;
import zdg.zframe.presentation_layer.web.web_control.Hidden;
import zdg.zframe.presentation_layer.web.web_control.ImageButton;
import zdg.zframe.presentation_layer.web.web_control.Lable;
import zdg.zframe.presentation_layer.web.web_control.LiteralControl;
import zdg.zframe.relational_database.Manipulation;
import zdg.zframe.relational_database.OutputResult;
import zdg.zframe.xlsx.ExcelReport;

public class UIFromFactory {

    //<editor-fold defaultstate="collapsed" desc="PROPERTY">
    int EventCounter = 0;
    private Manipulation CDataManipulation = null;
    private CommandRuleManagement CCommandRuleManagement = null;
    public Sys_Object Sys_Object = null;
    public ZWebPage WebPage;
    public String P_RecordID = "0";
    public String P_GridEventAction = "";
    private int User_Language_ID = 0;
    private DataGrid CDataGrid = null;
    private ImageButton cmdsave = null;
    private ImageButton cmddelete = null;
    private ImageButton cmdPrint = null;
    private Hidden P_UIFromFactoryFormRecordID = null;
    private Hidden P_GridSelectRecordId = null;
    private Hidden P_GridSelectColumnsSort = null;
    private Hidden P_GridSelectColumnsSortMode = null;
    private Hidden P_GridSelectPageIndex = null;
    private Hidden P_GridSearchMode = null;
    private Hidden P_ZBPMSKEYIDFORPASSING = null;
    private Hidden SelectRecordID = null;
    private Hidden OUT_ID = null;
    private Hidden OUT_MID = null;
    private Hidden OUT_TXT = null;
    private Hidden SELECTROWID = null;
    private Hidden SelectRecordValue = null;
    public Lable LblMessage = null;
    public ZWebContainerControl ContainerPanel = null;
    private Metadata_DataBase_Handler CDataProvider = null;
    public ArrayList<Sys_Object_Control> ControlList;
    public OutputResult ResultAction = null;
    public boolean ___lock____ = false;
    public boolean IsTabContainer = false;
    private LiteralControl Control_Notification_Binding;
    public boolean IsBindingForm = false;
    private String Validation_Control_list_Names = "";
    public String Info_Sys_Object_Pointer_Handler = "";
    //</editor-fold> 

    private ArrayList<String> RiseEvent = new ArrayList<String>();//جلوگیری از اجرا شدن دو رویداد
    //<editor-fold defaultstate="collapsed" desc="COMMAND">
    boolean ISINSERT = false;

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

                    } else if (ApplicationInformation.DataBaseTypeID.equals("1")) {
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
    
}
