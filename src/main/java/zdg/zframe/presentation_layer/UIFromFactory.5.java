package zdg.zframe.presentation_layer;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Child;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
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
import zdg.zframe.presentation_layer.web.web_control.DataGrid;
import zdg.zframe.presentation_layer.web.web_control.FindObjectBox;
import zdg.zframe.presentation_layer.web.web_control.Image;
import zdg.zframe.presentation_layer.web.web_control.LinkButtom;
import zdg.zframe.presentation_layer.web.web_control.LiteralControl;
import zdg.zframe.presentation_layer.web.web_control.LookUpFormControl;
import zdg.zframe.presentation_layer.web.web_control.LookupTableBox;
import zdg.zframe.presentation_layer.web.web_control.Panel;
import zdg.zframe.presentation_layer.web.web_control.SearchText;
import zdg.zframe.presentation_layer.web.web_control.TextBox;
import zdg.zframe.relational_database.Manipulation;
import zdg.zframe.relational_database.QueryParser;

/**
 * The UIFromFactory class is a component of the ZFrame framework.
 * This class is used to generate form objects based on database metadata.
 */
public class UIFromFactory {

    //region properties

    /**
     * The final user interface (HTML) of the currently executing object.
     */
    public ZWebContainerControl ContainerPanel = null;

    /**
     * The primary object used for accessing and executing easy queries on the database.
     */
    private Manipulation CDataManipulation = null;

    /**
     * General information about the current object.
     */
    public Sys_Object Sys_Object = null;

    /**
     * The current web page.
     */
    public ZWebPage WebPage;

    /**
     * The primary key ID of the current object. If this object is used for inserting, the value is "0".
     */
    public String P_RecordID = "0";

    /**
     * A flag indicating whether the form buttons are shown.
     */
    public boolean P_ShowButton = true;

    /**
     * A flag indicating whether the binding header should be created for this form.
     */
    public boolean P_CreateHeader = false;

    /**
     * The current execution mode of this object.
     */
    public int P_CallMode = 0;
    /**
     * The display direction of the controls; 1 aligns full-width controls to the left.
     */
    public int LTR = 0;
    /**
     * The language of the current user, used for localized texts.
     */
    private int User_Language_ID = 0;
    /**
     * The Parent UI Factory of the current object.
     */
    public UIFromFactory ParentUIFromFactory = null;
    /**
     * This is an ArrayList of 'String' objects. This property contains the source controls that cause a postback on click or some other action.
     */
    public ArrayList<String> Events = new ArrayList<String>();


    /**
     * This is a 'ControlFactory' object. Used to create UI controls.
     * {@link zdg.zframe.presentation_layer.ControlFactory}.
     */
    private ControlFactory CControlFactory;


    /**
     * This object is used to execute metadata queries on the database.
     */
    private Metadata_DataBase_Handler CDataProvider = null;
    /**
     * This is an ArrayList of 'Sys_Object_Control' objects. This property contains the control definitions of the current object.
     */
    public ArrayList<Sys_Object_Control> ControlList;


    /**
     * This is a 'CacheManagement' object. This object is used to access easy cache functionality.
     * {@link zdg.zframe.diagnostic.CacheManagement}.
     */
    public CacheManagement CCacheManagement = new CacheManagement();

    // endregion

    /**
     * A busy flag indicating that this object and its children are in the middle of an operation.
     */
    public boolean ___lock____ = false;

    /**
     * The notification cell shown at the start of a binding row.
     */
    private LiteralControl Control_Notification_Binding;

    /**
     * Extra information about the current object, used in log messages.
     */
    public String Info_Sys_Object_Pointer_Handler = "";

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
}
