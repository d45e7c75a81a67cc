package zdg.zframe.presentation_layer;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Child;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.dal.structure.table.Sys_Object_Rule_Control;
import zdg.zframe.diagnostic.CacheManagement;
import zdg.zframe.globalization.Language;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataRow;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.presentation_layer.web.ZWebContainerControl;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.presentation_layer.web.Z_EventListener;
import zdg.zframe.presentation_layer.web.Z_OnChangeEvent;
import zdg.zframe.presentation_layer.web.web_control.DataGrid;
import zdg.zframe.presentation_layer.web.web_control.FindObjectBox;
import zdg.zframe.presentation_layer.web.web_control.Hidden;
import zdg.zframe.presentation_layer.web.web_control.Image;
import zdg.zframe.presentation_layer.web.web_control.ImageButton;
import zdg.zframe.presentation_layer.web.web_control.Lable;
import zdg.zframe.presentation_layer.web.web_control.LinkButtom;
import zdg.zframe.presentation_layer.web.web_control.LookUpFormControl;
import zdg.zframe.presentation_layer.web.web_control.LookupTableBox;
import zdg.zframe.presentation_layer.web.web_control.Panel;
import zdg.zframe.presentation_layer.web.web_control.SearchText;
import zdg.zframe.presentation_layer.web.web_control.TextBox;
import zdg.zframe.relational_database.Manipulation;

public class UIFromFactory {

    private Manipulation CDataManipulation = null;

    public Sys_Object Sys_Object = null;

    public ZWebPage WebPage;

    public String P_RecordID = "0";

    public boolean P_ShowButton = true;

    public boolean P_CreateHeader = false;

    public int P_CallMode = 0;

    public int LTR = 0;

    public String P_OT = "";

    public String P_OA = "";

    private boolean ThisIsChildForm = false;

    private int User_Language_ID = 0;

    private ImageButton cmdsave = null;

    private Hidden P_ZFDefine = null;

    private Hidden P_Message = null;

    private Hidden P_EditMode = null;

    private Hidden P_UIFromFactoryFormRecordID = null;

    private Hidden P_GridSelectRecordId = null;

    private Hidden P_GridSelectColumnsSort = null;

    private Hidden P_GridSelectColumnsSortMode = null;

    private Hidden P_GridSelectPageIndex = null;

    private Hidden P_GridSearchMode = null;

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

    private ControlFactory CControlFactory;

    private Metadata_DataBase_Handler CDataProvider = null;

    public ArrayList<Sys_Object_Control> ControlList;

    public UIFromFactory ParentUIFromFactory = null;

    public ArrayList<Sys_Object_Control> ParentFormControlList;

    public ArrayList<String> Events = new ArrayList<>();

    public Sys_Object_Rule_Control ToolboxRule = null;

    public CacheManagement CCacheManagement = new CacheManagement();

    public boolean ___lock____ = false;

    public boolean IsTabContainer = false;

    private Hidden SelectTab = null;

    private int FormTabCounter = 0;

    private int ChildFormCount = 0;

    public String Info_Sys_Object_Pointer_Handler = "";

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

    
        
}
