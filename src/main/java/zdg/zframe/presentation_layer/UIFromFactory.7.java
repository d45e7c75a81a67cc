package zdg.zframe.presentation_layer;

import java.util.ArrayList;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.dal.structure.table.Sys_Object_Query;
import zdg.zframe.dal.structure.table.Sys_Object_Rule_Control;
import zdg.zframe.diagnostic.CacheManagement;
import zdg.zframe.globalization.Language;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.presentation_layer.web.ZWebContainerControl;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.presentation_layer.web.Z_EventListener;
import zdg.zframe.presentation_layer.web.Z_OnChangeEvent;
import zdg.zframe.presentation_layer.web.web_control.Hidden;
import zdg.zframe.presentation_layer.web.web_control.ImageButton;
import zdg.zframe.presentation_layer.web.web_control.LiteralControlContainer;

public class UIFromFactory {

    public Sys_Object Sys_Object = null;
    public ZWebPage WebPage;
    public String P_RecordID = "0";
    public int P_Sys_Object_ID = 0;
    public int LTR = 0;
    private int User_Language_ID = 0;
    private LiteralControlContainer AppendPlaceToolbox = null;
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
    private Hidden P_Message = null;
    private Hidden P_EditMode = null;
    public ZWebContainerControl ContainerPanel = null;
    public ZWebContainerControl ControlPanel = null;
    private ControlFactory CControlFactory;
    private Metadata_DataBase_Handler CDataProvider = null;
    public ArrayList<Sys_Object_Control> ControlList;
    public ArrayList<String> Events = new ArrayList<String>();

    public ArrayList<ZWebControl> AssistantControlFormList = null;
    public Sys_Object_Rule_Control ToolboxRule = null;
    public CacheManagement CCacheManagement = new CacheManagement();
    public boolean ___lock____ = false;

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

    
}
