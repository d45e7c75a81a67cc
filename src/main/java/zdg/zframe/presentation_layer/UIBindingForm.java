/*
 * Renders a paged, repeating list of child-record subforms inside a panel and saves the user's
 * changes to them on postback. createFormInBinding reads the form's metadata, which is cached in
 * the servlet context, and loads the child rows filtered by a foreign key. It then builds one
 * UIFromFactory subform per row inside HTML slides, adds add, delete and paging controls, and
 * writes hidden fields that browser scripts fill with keys to update or delete. When mode is 1,
 * eventManagement then fires the add button's listener, which calls saveObjects and rebuilds the
 * list by calling createFormInBinding again; doSaveChildObject offers the same save-and-rebuild to
 * the parent form. Controls, Events and CListControl are filled while building and read while
 * saving or dispatching, so a build must come first. EventCounter allows only one save-and-rebuild
 * per instance.
 */
package zdg.zframe.presentation_layer;

import java.util.ArrayList;

import zdg.zframe.Dictionary;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.globalization.Language;
import zdg.zframe.infrastructure.DataRow;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.presentation_layer.web.Z_EventListener;
import zdg.zframe.presentation_layer.web.Z_OnChangeEvent;
import zdg.zframe.presentation_layer.web.web_control.Hidden;
import zdg.zframe.presentation_layer.web.web_control.Panel;
import zdg.zframe.presentation_layer.web.web_control.SubmitButton;
import zdg.zframe.relational_database.Manipulation;
import zdg.zframe.relational_database.OutputResult;
import zdg.zframe.relational_database.ParameterStructure;
import zdg.zframe.relational_database.QueryParser;

/**
 * Holds the state of one rendered child list between the build and the later save or event
 * handling in the same request.
 */
public class UIBindingForm {

    /**
     * Set to 0 at construction and to 1 once a save has run (always in doSaveChildObject, only on
     * success in onAddClick). While it is 1, both save entry points do nothing and a rebuild
     * attaches no new add-button listener.
     */
    int EventCounter = 0;
    /**
     * Captions of the add buttons. eventManagement compares each control's posted value against
     * these captions to find the button that was pressed.
     */
    public ArrayList<String> Events = new ArrayList<String>();
    /**
     * Reads Sys_Object metadata. The constructor swallows any failure to create it, which leaves
     * this null.
     */
    Metadata_DataBase_Handler CDataProvider = null;
    /**
     * Runs the child-data query. Its SystemID and WebPage are set from the loaded metadata before
     * the first query.
     */
    Manipulation CAppDataProvider = new Manipulation();
    /**
     * ForeignKey, ForeignKeyValue and BaseQuery keep the build arguments so that onAddClick and
     * doSaveChildObject can repeat the same build after saving.
     */
    public String ForeignKey = "";
    public String ForeignKeyValue = "";
    public String BaseQuery = "";
    public int FormID = 0;
    public int FormMode = 0;
    /**
     * Number of rows per slide. It is used as a modulus when slides are split, so a value of 0
     * would throw ArithmeticException there.
     */
    public int LenForShowObject = 5;
    /**
     * 0 adds a blank entry row with an add button, 1 shows no buttons, and 4 hides the delete
     * button. Any value above 0 also drops the blank row and renders nothing when there are no
     * rows.
     */
    public int BindingStyle = 0;
    private ControlFactory CControlFactory = null;
    public Panel ContainerPanel = null;
    Hidden P_ForeignKey = null;
    Hidden P_ForeignKeyValue = null;
    /**
     * One type-17 entry per rendered row, in row order. Each entry holds that row's panel and
     * subform, and saveObjects walks them by index.
     */
    public ArrayList<Sys_Object_Control> Controls;
    /**
     * Controls that eventManagement checks against the request. The add button is registered here
     * even when it is not shown.
     */
    public ArrayList<ZWebControl> CListControl = new ArrayList<ZWebControl>();
    public ZWebPage WebPage = null;
    public Sys_Object SysObject = null;
    /**
     * When true, the add button and the delete buttons are left out, and existing rows show a lock
     * image instead.
     */
    public boolean __lock__ = false;

    public UIBindingForm() {

        try {
            CDataProvider = new Metadata_DataBase_Handler();
        } catch (Exception ex) {
        }
    }

    /**
     * Returns true when value parses as a long, which decides whether the foreign key value is
     * quoted in the filter. For example, "42" gives = 42 and "A7" gives = 'A7'. A null value
     * throws NumberFormatException inside the try, so it returns false.
     */
    private boolean isNumeric(String value) {
        try {
            long L = Long.valueOf(value).longValue();
        } catch (Exception ex) {
            return false;
        }
        return true;
    }
    /**
     * Replaces the five HTML-special characters with entities so a posted value can be echoed
     * inside a double-quoted attribute. For example, 2"> becomes 2&quot;&gt;.
     */
    private String escapeAttribute(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            switch (ch) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }
    /**
     * The enclosing form. It supplies parameter values, parent controls and the name prefix, and
     * it must be non-null when the load query has parameters or contains " where ".
     */
    private UIFromFactory ParentFactory = null;

    /**
     * Create Binding Form
     *
     * @param FormID The System form ID
     * @param CPanel The Panel for add new Controls
     * @param LoadQuery Load Query
     * @param ForeignKey The column that links the child records to the parent
     * @param ForeignKeyValue The value of the linking column
     * @param mode =1 For Building Controls And Add Event back Controls =0
     * only build controls
     * @param Lock Lock Current Object For update or Add New Item
     * @param Len Number of records shown per slide
     * @param BindingStyleMode =0 adds an empty row with an add button, =1
     * shows no add or delete buttons, =4 hides the delete button
     * @param MParent The parent form factory
     */
    public void createFormInBinding(int FormID, Panel CPanel, String LoadQuery, String ForeignKey, String ForeignKeyValue, ZWebPage WebPage, int mode, boolean Lock, int Len, int BindingStyleMode, UIFromFactory MParent) {
        Sys_Object CSysObject = null;
        String Row_FormName = "";
        // The cache key is "F" plus the form ID, so FormID 12 gives "F12". The servlet context is
        // shared by every session, so the metadata is read from the database once and then reused
        // from the context.
        String CashFormName = "F" + String.valueOf(FormID);
        ParentFactory = MParent;
        this.LenForShowObject = Len;
        this.WebPage = WebPage;
        this.FormMode = mode;
        this.__lock__ = Lock;
        DataTable _tableObject = null;
        this.BindingStyle = BindingStyleMode;
        this.CControlFactory = new ControlFactory(WebPage, MParent);
        this.FormID = FormID;
        CSysObject = new Sys_Object();
        // form metadata is cached in the servlet context
        try {
            // Any failure reading the cache leaves the table null, which falls through to the
            // database load below.
            _tableObject = (DataTable) WebPage.getHttpServletRequest().getSession().getServletContext().getAttribute(CashFormName);
        } catch (Exception ex) {
        }
        if (_tableObject == null) {
            _tableObject = CDataProvider.executeDataTable("Select * from Sys_Object Where Sys_Object_ID = " + String.valueOf(FormID));
            WebPage.getHttpServletRequest().getSession().getServletContext().setAttribute(CashFormName, _tableObject);
        }
        // Without a metadata row nothing is rendered and the panel is left untouched.
        if (_tableObject != null) {
            if (_tableObject.getRowCount() > 0) {

                CSysObject.fill(_tableObject.getDataRow(0));
                SysObject = CSysObject;
                String ParentName = "";
                if (MParent != null) {
                    // The parent's object name followed by its record ID, for example "Order" and
                    // 3 give "Order3".
                    ParentName = MParent.Sys_Object.Sys_Object_Name + MParent.P_RecordID;
                }
                // Built from the unmodified object ID and used only for the search div at the end.
                Row_FormName = "C_S" + String.valueOf(SysObject.Sys_Object_ID);
                // Makes the name unique per parent record and foreign key value. For example,
                // "Item" with key value "7" under "Order3" becomes "Item7Order3". Every HTML id
                // and request parameter below is prefixed with this name, so two lists of the same
                // form on one page do not collide.
                SysObject.Sys_Object_Name = SysObject.Sys_Object_Name + ForeignKeyValue + ParentName;

                CAppDataProvider.SystemID = SysObject.Sys_System_ID;
                CAppDataProvider.WebPage = this.WebPage;
                this.BaseQuery = LoadQuery;
                String QueryForLoad = "";
                QueryParser CQP = new QueryParser();
                String[] SelectColumns = null;
                try {
                    // If the parser throws, SelectColumns stays null and the generated filter gets
                    // no order-by clause.
                    SelectColumns = CQP.getSelectColumns(LoadQuery);
                } catch (Exception ex) {
                }

                DataTable _tableData = null;
                // When the query has parameters, the foreign key value is bound to the first
                // parameter, and the other values come from the parent's control dictionary.
                ParameterStructure[] paramList = CQP.getParameterList(LoadQuery);
                if (paramList != null) {
                    if (paramList.length != 0) {

                        ArrayList<Dictionary> Param = ParentFactory.getControlsDic();
                        Param.add(new Dictionary(paramList[0].ParameterName, ForeignKeyValue));
                        _tableData = CAppDataProvider.executeDataTableByDictionery(LoadQuery, Param);
                    } else {
                        // Without parameters, the filter is appended as text: " Where " if the
                        // lower-cased query has no " where " with spaces around it, otherwise "
                        // And ". Semicolons are removed so the clause lands inside the statement.
                        // For example, "Select ID, Name from Item;" with key Order_ID and value 3
                        // becomes "Select ID, Name from Item Where Order_ID = 3  order by  ID".
                        if (!LoadQuery.toLowerCase().contains(" where ")) {
                            if (SelectColumns == null) {
                                if (this.isNumeric(ForeignKeyValue)) {
                                    QueryForLoad = LoadQuery.replace(";", "") + " Where " + ForeignKey + " = " + ForeignKeyValue;
                                } else {
                                    QueryForLoad = LoadQuery.replace(";", "") + " Where " + ForeignKey + " = '" + ForeignKeyValue + "'";
                                }
                            } else {
                                if (this.isNumeric(ForeignKeyValue)) {
                                    QueryForLoad = LoadQuery.replace(";", "") + " Where " + ForeignKey + " = " + ForeignKeyValue + "  order by  " + SelectColumns[0];
                                } else {
                                    QueryForLoad = LoadQuery.replace(";", "") + " Where " + ForeignKey + " = '" + ForeignKeyValue + "' order by  " + SelectColumns[0];
                                }
                            }
                            _tableData = CAppDataProvider.executeDataTable(QueryForLoad);
                        } else {
                            if (SelectColumns == null) {
                                if (this.isNumeric(ForeignKeyValue)) {
                                    QueryForLoad = LoadQuery.replace(";", "") + " And " + ForeignKey + " = " + ForeignKeyValue;
                                } else {
                                    QueryForLoad = LoadQuery.replace(";", "") + " And " + ForeignKey + " = '" + ForeignKeyValue + "'";
                                }
                            } else {
                                if (this.isNumeric(ForeignKeyValue)) {
                                    QueryForLoad = LoadQuery.replace(";", "") + " And " + ForeignKey + " = " + ForeignKeyValue + "  order by  " + SelectColumns[0];
                                } else {
                                    QueryForLoad = LoadQuery.replace(";", "") + " And " + ForeignKey + " = '" + ForeignKeyValue + "' order by  " + SelectColumns[0];
                                }
                            }
                            // When the query already has a where clause, the parent's controls are
                            // passed along with it.
                            _tableData = CAppDataProvider.executeDataTable(QueryForLoad, ParentFactory.getControls());
                        }

                    }
                } else {
                    // A null parameter list builds the same filter text as the branch above.
                    if (!LoadQuery.toLowerCase().contains(" where ")) {
                        if (SelectColumns == null) {
                            if (this.isNumeric(ForeignKeyValue)) {
                                QueryForLoad = LoadQuery.replace(";", "") + " Where " + ForeignKey + " = " + ForeignKeyValue;
                            } else {
                                QueryForLoad = LoadQuery.replace(";", "") + " Where " + ForeignKey + " = '" + ForeignKeyValue + "'";
                            }
                        } else {
                            if (this.isNumeric(ForeignKeyValue)) {
                                QueryForLoad = LoadQuery.replace(";", "") + " Where " + ForeignKey + " = " + ForeignKeyValue + "  order by  " + SelectColumns[0];
                            } else {
                                QueryForLoad = LoadQuery.replace(";", "") + " Where " + ForeignKey + " = '" + ForeignKeyValue + "' order by  " + SelectColumns[0];
                            }
                        }
                        _tableData = CAppDataProvider.executeDataTable(QueryForLoad);
                    } else {
                        if (SelectColumns == null) {
                            if (this.isNumeric(ForeignKeyValue)) {
                                QueryForLoad = LoadQuery.replace(";", "") + " And " + ForeignKey + " = " + ForeignKeyValue;
                            } else {
                                QueryForLoad = LoadQuery.replace(";", "") + " And " + ForeignKey + " = '" + ForeignKeyValue + "'";
                            }
                        } else {
                            if (this.isNumeric(ForeignKeyValue)) {
                                QueryForLoad = LoadQuery.replace(";", "") + " And " + ForeignKey + " = " + ForeignKeyValue + "  order by  " + SelectColumns[0];
                            } else {
                                QueryForLoad = LoadQuery.replace(";", "") + " And " + ForeignKey + " = '" + ForeignKeyValue + "' order by  " + SelectColumns[0];
                            }
                        }
                        _tableData = CAppDataProvider.executeDataTable(QueryForLoad, ParentFactory.getControls());
                    }

                }

                // Set when the result has more than two columns. In that case each loaded row is
                // handed to its subform as NowRecord; otherwise null is passed.
                boolean FillChidDataFromThisLocation = false;
                int Count = _tableData.getRowCount();
                try {
                    if (_tableData.getMetaData().getColumnCount() > 2) {
                        FillChidDataFromThisLocation = true;
                    }
                } catch (Exception ex) {
                }
                this.Controls = new ArrayList<Sys_Object_Control>();
                int SlideCounter = 0;
                // With BindingStyle above 0 and no rows, the method returns before clearing the
                // panel, so nothing is rendered and no hidden fields are added.
                if (this.BindingStyle > 0) {
                    if (Count == 0) {
                        return;
                    }
                }

                // These hidden fields carry the foreign key name and value, named with the
                // object-name prefix so they come back on postback.
                P_ForeignKey = new Hidden(WebPage);
                P_ForeignKeyValue = new Hidden(WebPage);
                P_ForeignKey.ID = SysObject.Sys_Object_Name + "P_ForeignKey";
                P_ForeignKeyValue.ID = SysObject.Sys_Object_Name + "P_ForeignKeyValue";
                P_ForeignKey.Name = SysObject.Sys_Object_Name + "P_ForeignKey";
                P_ForeignKeyValue.Name = SysObject.Sys_Object_Name + "P_ForeignKeyValue";
                P_ForeignKey.Value = ForeignKey;
                this.ForeignKey = ForeignKey;
                P_ForeignKeyValue.Value = ForeignKeyValue;
                this.ForeignKeyValue = ForeignKeyValue;
                try {
                    // A posted foreign key name replaces the argument unless it is absent or
                    // blank.
                    String M_ForeignKey = WebPage.getHttpServletRequest().getParameter(P_ForeignKey.ID);
                    if (M_ForeignKey != null) {
                        P_ForeignKey.Value = M_ForeignKey;
                        this.ForeignKey = M_ForeignKey;
                        if (this.ForeignKey.trim().length() == 0) {
                            P_ForeignKey.Value = ForeignKey;
                            this.ForeignKey = ForeignKey;
                        }
                    } else {
                        P_ForeignKey.Value = ForeignKey;
                        this.ForeignKey = ForeignKey;
                    }
                } catch (Exception ex) {
                    P_ForeignKey.Value = ForeignKey;
                    this.ForeignKey = ForeignKey;
                }
                try {
                    // The posted value is read, but both branches and the catch set the field and
                    // the hidden value back to the argument.
                    String M_ForeignKeyValue = WebPage.getHttpServletRequest().getParameter(P_ForeignKeyValue.ID);
                    P_ForeignKeyValue.Value = M_ForeignKeyValue;
                    this.ForeignKeyValue = M_ForeignKeyValue;
                    if (this.ForeignKeyValue.trim().length() == 0) {
                        P_ForeignKeyValue.Value = ForeignKeyValue;
                        this.ForeignKeyValue = ForeignKeyValue;
                    } else {
                        P_ForeignKeyValue.Value = ForeignKeyValue;
                        this.ForeignKeyValue = ForeignKeyValue;
                    }

                } catch (Exception ex) {
                    P_ForeignKeyValue.Value = ForeignKeyValue;
                    this.ForeignKeyValue = ForeignKeyValue;
                }
                this.ContainerPanel = CPanel;
                // Clearing the panel lets a rebuild after a save replace the earlier rendering
                // instead of adding to it.
                CPanel.Controls.clear();
                CPanel.Controls.add(P_ForeignKeyValue);
                CPanel.Controls.add(P_ForeignKey);
                // Browser scripts put record IDs into these two fields, joined by "-", and
                // saveObjects splits them to decide what to delete or update.
                this.ContainerPanel.Controls.add(this.CControlFactory.createLiteralControl("<input type=\"hidden\" name=\"" + SysObject.Sys_Object_Name + "deletelist\" id=\"" + SysObject.Sys_Object_Name + "deletelist\" > "));
                this.ContainerPanel.Controls.add(this.CControlFactory.createLiteralControl("<input type=\"hidden\" name=\"" + SysObject.Sys_Object_Name + "updatelist\" id=\"" + SysObject.Sys_Object_Name + "updatelist\" > "));
                // Posts the loaded row count, taken before any reduction for BindingStyle.
                this.ContainerPanel.Controls.add(this.CControlFactory.createLiteralControl("<input type=\"hidden\" name=\"CLC_" + SysObject.Sys_Object_ID + "\" id=\"CLC_" + SysObject.Sys_Object_ID + "\" value=\"" + Count + "\" > "));
                // The slide the user last viewed comes back from the previous post and defaults to
                // "1". It must parse as an integer when visibility and paging are decided.
                String PageNumber = this.WebPage.getHttpServletRequest().getParameter(SysObject.Sys_Object_Name + "lastslideid");
                if (PageNumber == null) {
                    PageNumber = "1";
                }
                this.ContainerPanel.Controls.add(this.CControlFactory.createLiteralControl("<input type=\"hidden\" name=\"" + SysObject.Sys_Object_Name + "lastslideid\" id=\"" + SysObject.Sys_Object_Name + "lastslideid\" value=\"" + this.escapeAttribute(PageNumber) + "\" > "));

                CPanel.Controls.add(this.CControlFactory.createLiteralControl(" <div id=\"mainslide" + SysObject.Sys_Object_Name + "\" zcc=\"binding\" > "));

                // With BindingStyle 0 the loop runs one index past the last loaded row, and that
                // extra pass becomes the blank entry row. For example, 3 rows give passes 0 to 3
                // with style 0, but 0 to 2 with any higher style.
                if (this.BindingStyle > 0) {
                    Count = Count - 1;
                }

                String ParentFormName = "";
                for (int a = 0; a <= Count; a++) {
                    boolean CreateHedare = false;
                    if (a == 0) {
                        CreateHedare = true;
                    }
                    // A new slide starts at every multiple of LenForShowObject. With 5, rows 0, 5
                    // and 10 open slides 1, 2 and 3, and each slide after the first first closes
                    // the previous table and div.
                    if (a % this.LenForShowObject == 0) {
                        CreateHedare = true;
                    }
                    if (CreateHedare) {
                        SlideCounter = SlideCounter + 1;
                        if (a != 0) {
                            CPanel.Controls.add(this.CControlFactory.createLiteralControl("</Table>"));
                            CPanel.Controls.add(this.CControlFactory.createLiteralControl("</div>"));
                        }
                        String Visibility = "display:none;";
                        // Only the slide whose number matches PageNumber is displayed; the rest
                        // are hidden.
                        if (Integer.valueOf(PageNumber).intValue() == SlideCounter) {
                            Visibility = "display:block;";
                        }
                        CPanel.Controls.add(this.CControlFactory.createLiteralControl(" <div id=\"Slide" + String.valueOf(SlideCounter) + SysObject.Sys_Object_Name + "\" class=\"childslide\" style=\"" + Visibility + "\" >"));
                        CPanel.Controls.add(this.CControlFactory.createLiteralControl(" <Table cellspacing=\"0\" class=\"FormBinding\" >"));
                    }
                    String IDValue = "0";
                    // IDValue stays "0" if reading the row's first column throws. Any row read as
                    // "0" is rendered and saved as a new entry.
                    try {
                        IDValue = _tableData.getDataRow(a).getColumnData(0).toString();
                    } catch (Exception ex) {
                    }
                    if (IDValue.equals("0")) {
                        this.ContainerPanel.Controls.add(this.CControlFactory.createLiteralControl("<tr class=\"BindngListNewItem\"  id=\"" + SysObject.Sys_Object_Name + " formbindingtr" + String.valueOf(a) + "\"  itemcounter=\"" + String.valueOf(a) + "\" >"));

                    } else {
                        this.ContainerPanel.Controls.add(this.CControlFactory.createLiteralControl("<tr class=\"BindngListExistItem\"  id=\"" + SysObject.Sys_Object_Name + "formbindingtr" + String.valueOf(a) + "\"  itemcounter=\"" + String.valueOf(a) + "\"  >"));

                    }
                    // Both branches write the same cell, the 1-based row number a + 1.
                    if (CreateHedare) {
                        CPanel.Controls.add(this.CControlFactory.createLiteralControl("<td valign=\"bottom\"  style=\"width:50px;\">"));
                        CPanel.Controls.add(this.CControlFactory.createLiteralControl("<span class=\"BindingTitle\" > " + String.valueOf(a + 1) + " </span>"));
                        CPanel.Controls.add(this.CControlFactory.createLiteralControl("</td>"));

                    } else {
                        CPanel.Controls.add(this.CControlFactory.createLiteralControl("<td valign=\"bottom\"  style=\"width:50px;\">"));
                        CPanel.Controls.add(this.CControlFactory.createLiteralControl("<span class=\"BindingTitle\" > " + String.valueOf(a + 1) + " </span>"));
                        CPanel.Controls.add(this.CControlFactory.createLiteralControl("</td>"));
                    }
                    // Only existing rows get the onclick that records their ID in updatelist when
                    // the user clicks them.
                    if (!IDValue.equals("0")) {
                        CPanel.Controls.add(this.CControlFactory.createLiteralControl("<td  ><fieldset class=\"bindfs\" id=\"" + SysObject.Sys_Object_Name + "formbindingtr" + String.valueOf(a) + "fs\" onclick=\"TdUpdateObjectInBinding('" + SysObject.Sys_Object_Name + "formbindingtr" + String.valueOf(a) + "','" + String.valueOf(IDValue) + "','" + SysObject.Sys_Object_Name + "updatelist'" + ",'" + SysObject.Sys_Object_Name + "deletelist');\"   >"));
                    } else {
                        CPanel.Controls.add(this.CControlFactory.createLiteralControl("<td><fieldset class=\"bindfs\" id=\"" + SysObject.Sys_Object_Name + "formbindingtr" + String.valueOf(a) + "fs\"  >"));
                    }
                    Panel PanelChild = this.CControlFactory.createPanel(SysObject.Sys_Object_Name + "IDP" + String.valueOf(a));
                    this.ContainerPanel.Controls.add(PanelChild);

                    // A separate subform is built for each row. It shares the parent's control
                    // list so it can read parent values.
                    UIFromFactory CFromFactory = new UIFromFactory();
                    CFromFactory.ParentUIFromFactory = ParentFactory;
                    if (ParentFactory != null) {
                        CFromFactory.ParentFormControlList = ParentFactory.ControlList;
                    }

                    try {
                        if (ParentFactory != null) {
                            // The parent form name is computed on the first pass and reused for
                            // every later row.
                            if (ParentFormName.trim().length() == 0) {
                                ParentFormName = ParentFactory.Sys_Object.Sys_Object_Name + ParentFactory.P_RecordID;
                            }
                        }
                        DataRow NowRecord = null;
                        try {
                            if (FillChidDataFromThisLocation) {
                                NowRecord = _tableData.getDataRow(a);
                            }

                        } catch (Exception ex) {
                        
                        }
                        // An existing row builds its subform with its record ID, this form's mode
                        // and the name ParentFormName + "FrmID" + a.
                        if (!IDValue.equals("0")) {
                            CFromFactory.___lock____ = this.__lock__;
                            CFromFactory.createFormInRequest(FormID, IDValue, ParentFormName + "FrmID" + String.valueOf(a), true, WebPage, CPanel, null, null, mode, false, " ", CreateHedare, false, null, NowRecord);
                        } else {

                            CFromFactory.___lock____ = this.__lock__;
                            // The blank row is always built in mode 0, under a name that adds
                            // FormID and "S" so that its controls differ from those of existing
                            // rows.
                            CFromFactory.createFormInRequest(FormID, IDValue, ParentFormName + "FrmID" + String.valueOf(FormID) + "S" + String.valueOf(a), true, WebPage, CPanel, null, null, 0, false, " ", CreateHedare, false, null, NowRecord);

                            // After copying parent values into hidden controls, the control whose
                            // DataBase_Key matches the foreign key, compared ignoring case and
                            // spaces, gets the key value. Setting QQ to the list size stops the
                            // loop at the first match.
                            this.fillHiddenControlFromParent(ParentFactory, CFromFactory);
                            if (CFromFactory.ControlList != null) {
                                if (CFromFactory.ControlList.size() >= 1) {
                                    for (int QQ = 0; QQ < CFromFactory.ControlList.size(); QQ++) {
                                        if (CFromFactory.ControlList.get(QQ).Control != null) {
                                            if (CFromFactory.ControlList.get(QQ).DataBase_Key.toLowerCase().trim().equals(this.ForeignKey.toLowerCase().trim())) {
                                                CFromFactory.ControlList.get(QQ).Control.Value = this.ForeignKeyValue;
                                                QQ = CFromFactory.ControlList.size();
                                            }
                                        }

                                    }
                                }
                            }

                        }

                    } catch (Exception ex) {
                        String EXV = ex.getMessage();

                    }

                    Sys_Object_Control NowControl = new Sys_Object_Control();
                    NowControl.Control = PanelChild;
                    NowControl.FormObject = CFromFactory;
                    // Type 17 marks a binding row, and saveObjects processes only entries of this
                    // type. Their order matches the rows, so with BindingStyle 0 the last entry is
                    // the blank row.
                    NowControl.Sys_Control_Type_ID = 17;
                    this.Controls.add(NowControl);
                    CPanel.Controls.add(PanelChild);

                    CPanel.Controls.add(this.CControlFactory.createLiteralControl("</fieldset></td>"));
                    // Cel For Add New
                    boolean Colspan3 = false;
                    CPanel.Controls.add(this.CControlFactory.createLiteralControl("<td  style=\"vertical-align:bottom;width:50px;\" >"));
                    // BindingStyle 1 gets an empty action cell. For a row with ID "0", only style
                    // 0 gets the add button.
                    if (BindingStyle != 1) {
                        if (IDValue.equals("0")) {
                            if (this.BindingStyle == 0) {
                                SubmitButton AddNewItemInBindingControls = new SubmitButton(WebPage);
                                // eventManagement finds this button by looking up its Name in the
                                // request, so the name must be the same on every render of the
                                // same list.
                                AddNewItemInBindingControls.ID = "SaveNewData" + ParentFormName.trim() + String.valueOf(SysObject.Sys_Object_ID).trim();
                                AddNewItemInBindingControls.Name = "SaveNewData" + ParentFormName.trim() + String.valueOf(SysObject.Sys_Object_ID).trim();
                                AddNewItemInBindingControls.addControlAttribute("formnovalidate", "formnovalidate");
                                int LanguageID = 1;
                                try {
                                    // Language 1 is used when the Language_ID token is missing or
                                    // is not an integer.
                                    LanguageID = Integer.valueOf(this.WebPage.getTokenValue("Language_ID").toString());
                                } catch (Exception ex) {
                                }
                                AddNewItemInBindingControls.Value = Language.add(LanguageID);
                                AddNewItemInBindingControls.CSSClass = "NewItemAdd";
                                // A submit button posts its caption under its name, so the caption
                                // is recorded here for eventManagement to match.
                                this.Events.add(AddNewItemInBindingControls.Value);
                                // The listener is attached only while EventCounter is 0, so the
                                // rebuild after a save does not wire it again.
                                if (EventCounter == 0) {
                                    AddNewItemInBindingControls.addChageEventListenet(new Z_EventListener() {
                                        @Override
                                        public void onChanging(Z_OnChangeEvent e) {
                                            onAddClick(AddNewItemInBindingControls);
                                        }
                                    });
                                }
                                this.CListControl.add(AddNewItemInBindingControls);
                                // The button stays registered in CListControl even when locked,
                                // but it is shown only when unlocked.
                                if (this.__lock__ == false) {
                                    this.ContainerPanel.Controls.add(AddNewItemInBindingControls);
                                    Colspan3 = true;
                                }
                            }
                        } else {
                            if (this.__lock__ == false) {
                                int LanguageID = 1;
                                try {
                                    LanguageID = Integer.valueOf(this.WebPage.getTokenValue("Language_ID").toString());
                                } catch (Exception ex) {
                                }
                                // Style 4 hides the delete button. The button only runs
                                // DeleteObjectInBinding in the browser with the row's ID and the
                                // deletelist field; the delete itself happens in saveObjects on
                                // the next save.
                                if (this.BindingStyle != 4) {
                                    this.ContainerPanel.Controls.add(this.CControlFactory.createLiteralControl("<table><tr><td>"));
                                    this.ContainerPanel.Controls.add(this.CControlFactory.createLiteralControl("<input type=\"button\"  value=\"" + Language.delete(LanguageID) + "\" class=\"DeleteButton\" onclick=\"DeleteObjectInBinding('" + SysObject.Sys_Object_Name + "formbindingtr" + String.valueOf(a) + "','" + String.valueOf(IDValue) + "','" + SysObject.Sys_Object_Name + "deletelist'" + ",'" + SysObject.Sys_Object_Name + "updatelist');\" >"));
                                    this.ContainerPanel.Controls.add(this.CControlFactory.createLiteralControl("</td></tr></table>"));
                                    Colspan3 = true;
                                }
                            } else {
                                // A locked existing row shows a lock image, whose address starts
                                // with ApplicationInformation.DomainAddressOnWebServer.
                                this.ContainerPanel.Controls.add(this.CControlFactory.createLiteralControl("<img src=\"" + ApplicationInformation.DomainAddressOnWebServer + "Images/Control/lock.png\"" + " style=\"width:25px;height:25px;\" " + ">"));
                            }

                        }
                    }
                    CPanel.Controls.add(this.CControlFactory.createLiteralControl("</td>"));
                    CPanel.Controls.add(this.CControlFactory.createLiteralControl("</tr>"));
                    // A hidden placeholder row follows each record. Its cell spans 3 columns when
                    // an add or delete button was added, and 2 otherwise.
                    CPanel.Controls.add(this.CControlFactory.createLiteralControl("<tr id=\"hidp" + String.valueOf(a) + "\" class=\"temprecord\" style=\"display:none\">"));
                    if (Colspan3) {
                        CPanel.Controls.add(this.CControlFactory.createLiteralControl("<td id=\"td_hidp" + String.valueOf(a) + "\" colspan=\"3\" >"));
                    } else {
                        CPanel.Controls.add(this.CControlFactory.createLiteralControl("<td id=\"td_hidp" + String.valueOf(a) + "\" colspan=\"2\" >"));
                    }
                    CPanel.Controls.add(this.CControlFactory.createLiteralControl("</td>"));
                    CPanel.Controls.add(this.CControlFactory.createLiteralControl("</tr>"));
                }
                CPanel.Controls.add(this.CControlFactory.createLiteralControl("</div>  "));

                CPanel.Controls.add(this.CControlFactory.createLiteralControl("</div>"));
                CPanel.Controls.add(this.CControlFactory.createLiteralControl("</Table>"));
                // The pager is written only when there is more than one slide. Each button calls
                // BindingFormNavigatePage with its slide's id, the container id and the
                // lastslideid field, so the chosen page is posted back.
                if (SlideCounter > 1) {
                    CPanel.Controls.add(this.CControlFactory.createLiteralControl("</div><div ><Table id=\"paging" + SysObject.Sys_Object_Name.trim() + "\" >"));
                    CPanel.Controls.add(this.CControlFactory.createLiteralControl("<Tr>"));
                    for (int a = 1; a <= SlideCounter; a++) {
                        CPanel.Controls.add(this.CControlFactory.createLiteralControl("<Td>"));
                        if (a == Integer.parseInt(PageNumber)) {
                            CPanel.Controls.add(this.CControlFactory.createLiteralControl("<input class=\"NavigateButton\" id=\"navigatebutton" + String.valueOf(SlideCounter) + SysObject.Sys_Object_Name + "\" type=\"Button\" value=\"" + String.valueOf(a) + "\" onclick=\"BindingFormNavigatePage('Slide" + String.valueOf(a) + SysObject.Sys_Object_Name + "','mainslide" + SysObject.Sys_Object_Name + "','navigatebutton" + String.valueOf(a) + SysObject.Sys_Object_Name + "'," + String.valueOf(a) + ",'" + SysObject.Sys_Object_Name + "lastslideid')\" >"));
                        } else {
                            CPanel.Controls.add(this.CControlFactory.createLiteralControl("<input class=\"NavigateButton\" id=\"navigatebutton" + String.valueOf(SlideCounter) + SysObject.Sys_Object_Name + "\" type=\"Button\" value=\"" + String.valueOf(a) + "\" onclick=\"BindingFormNavigatePage('Slide" + String.valueOf(a) + SysObject.Sys_Object_Name + "','mainslide" + SysObject.Sys_Object_Name + "','navigatebutton" + String.valueOf(a) + SysObject.Sys_Object_Name + "'," + String.valueOf(a) + ",'" + SysObject.Sys_Object_Name + "lastslideid')\" >"));
                        }

                        CPanel.Controls.add(this.CControlFactory.createLiteralControl("</Td>"));
                        // start a new row of page buttons after every 15
                        if ((a >= 15)) {
                            // For example, 32 slides put buttons 1 to 15, 16 to 30 and 31 to 32 on
                            // three table rows.
                            if (a % 15 == 0) {
                                CPanel.Controls.add(this.CControlFactory.createLiteralControl("</Tr>"));
                                CPanel.Controls.add(this.CControlFactory.createLiteralControl("<Tr>"));
                            }
                        }
                    }
                    CPanel.Controls.add(this.CControlFactory.createLiteralControl("</Tr>"));
                    CPanel.Controls.add(this.CControlFactory.createLiteralControl("</Table></div>"));
                }
                CPanel.Controls.add(this.CControlFactory.createLiteralControl("</div>  "));
                // The search div is keyed by Row_FormName, which is based on the object ID only.
                CPanel.Controls.add(this.CControlFactory.createLiteralControl("<div id=\"search_slide" + Row_FormName + "\" class=\"searchslide\">"));
                CPanel.Controls.add(this.CControlFactory.createLiteralControl("</div>"));
                // In mode 1, postback events are dispatched after the build, so the add listener
                // acts on the subforms just created.
                if (mode == 1) {
                    this.eventManagement();
                }
            }
        }

    }

    /**
     * For each recorded caption, finds a control whose posted parameter equals it and calls
     * doChange on that control; for the add button, its listener runs onAddClick. It returns after
     * the first match, so at most one event is handled per call.
     */
    void eventManagement() {
        for (int a = 0; a < this.Events.size(); a++) {
            String EventName = this.Events.get(a);
            for (int c = 0; c < this.CListControl.size(); c++) {
                String RequestName = this.WebPage.getHttpServletRequest().getParameter(this.CListControl.get(c).Name);
                if (RequestName != null) {
                    if (RequestName.equals(EventName)) {
                        this.CListControl.get(c).doChange();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Saves with ByAddValue 0, which includes the blank row so that it can be inserted. On success
     * it sets EventCounter to 1 and rebuilds, so the new record appears as an existing row along
     * with a fresh blank row. On failure nothing is rebuilt and EventCounter stays 0.
     */
    private void onAddClick(ZWebControl ControlClick) {
        if (EventCounter == 0) {
            boolean rt = this.saveObjects(0);
            if (rt == true) {
                EventCounter = 1;

                this.createFormInBinding(FormID, ContainerPanel, BaseQuery, ForeignKey, ForeignKeyValue, WebPage, FormMode, __lock__, LenForShowObject, BindingStyle, this.ParentFactory);
            }
        }
    }

    /**
     * The save entry point for the parent form. ByAddValue 1 leaves out the last Controls entry
     * when BindingStyle is 0, which is the blank row. EventCounter becomes 1 even if the save
     * fails, and a second call returns false without saving. The list is rebuilt only on success.
     */
    public boolean doSaveChildObject() {
        boolean rt = false;
        if (EventCounter == 0) {
            rt = this.saveObjects(1);
            EventCounter = 1;
            if (rt) {
                this.createFormInBinding(FormID, ContainerPanel, BaseQuery, ForeignKey, ForeignKeyValue, WebPage, FormMode, __lock__, LenForShowObject, BindingStyle, this.ParentFactory);
            }
        }
        return rt;
    }

    /**
     * Returns true when no subform save reported an error. ByAddValue is 0 for an add click and 1
     * for a parent save.
     */
    private boolean saveObjects(int ByAddValue) {
        OutputResult CO = null;
        boolean Have_error = false;
        String DeleteListline = this.ContainerPanel.getParent().getHttpServletRequest().getParameter(this.SysObject.Sys_Object_Name + "deletelist");
        // A missing list becomes " ", and splitting it gives the single entry " ", which matches
        // no record ID.
        if (DeleteListline == null) {
            DeleteListline = " ";
        }
        String UpdateListline = this.ContainerPanel.getParent().getHttpServletRequest().getParameter(this.SysObject.Sys_Object_Name + "updatelist");
        if (UpdateListline == null) {
            UpdateListline = " ";
        }
        // For example, "12-15" splits into "12" and "15", which are compared as exact strings with
        // each subform's P_RecordID.
        String[] UpdateKeyList = UpdateListline.split("-");
        String[] DelKeyList = DeleteListline.split("-");
        int FormCount = ByAddValue;
        // Without a blank row (BindingStyle above 0) there is no trailing entry to skip, so
        // FormCount is forced to 0.
        if (BindingStyle > 0) {
            if (FormCount == 1) {
                FormCount = 0;
            }
        }
        for (int a = 0; a < this.Controls.size() - FormCount; a++) {
            if (this.Controls.get(a).Sys_Control_Type_ID == 17) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information," Start For Manage CRUD Child In Binding ( "+Controls.get(a).Control_Name+") Record_ID:"+String.valueOf(this.Controls.get(a).FormObject.P_RecordID),300);
                if (this.Controls.get(a).FormObject != null) {
                    boolean ContaindDelete = false;
                    boolean updateobject = false;
                    // Deletion wins: a record listed in both fields is deleted and never checked
                    // for update.
                    for (int c = 0; c < DelKeyList.length; c++) {
                        if (DelKeyList[c].equals(String.valueOf(this.Controls.get(a).FormObject.P_RecordID))) {
                            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information," Detect Add For Delete Child In Binding ( "+Controls.get(a).Control_Name+") Record_ID:"+String.valueOf(this.Controls.get(a).FormObject.P_RecordID),300);
                            c = DelKeyList.length;
                            ContaindDelete = true;
                        }
                    }
                    if (!ContaindDelete) {
                        for (int c = 0; c < UpdateKeyList.length; c++) {
                            if (UpdateKeyList[c].equals(String.valueOf(this.Controls.get(a).FormObject.P_RecordID))) {
                                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information," Detect For Update Child In Binding ( "+Controls.get(a).Control_Name+") Record_ID:"+String.valueOf(this.Controls.get(a).FormObject.P_RecordID),300);
                                c = UpdateKeyList.length;
                                updateobject = true;
                            }
                        }
                    }
                    if (ContaindDelete) {
                        this.Controls.get(a).FormObject.doDeleteAction();
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information," Do Delete Child In Binding ( "+Controls.get(a).Control_Name+") Record_ID:"+String.valueOf(this.Controls.get(a).FormObject.P_RecordID),300);
                    } else {
                        // Before saving, the subform control whose Control_Name equals ForeignKey
                        // exactly, case and spaces included, takes the current key value so the
                        // row stays linked to the parent.
                        for (int i = 0; i < this.Controls.get(a).FormObject.ControlList.size(); i++) {
                            if (this.Controls.get(a).FormObject.ControlList.get(i).Control_Name.equals(this.ForeignKey)) {
                                this.Controls.get(a).FormObject.ControlList.get(i).InputValue = this.ForeignKeyValue;
                            }
                        }
                        // Only an add click (ByAddValue 0) inserts rows whose record ID is "0" or
                        // empty. Otherwise a row is saved only when its ID appears in updatelist.
                        if ((ByAddValue == 0) && ((this.Controls.get(a).FormObject.P_RecordID.equals("0") || this.Controls.get(a).FormObject.P_RecordID.isEmpty()))) {

                            CO = this.Controls.get(a).FormObject.doSaveAction();
                            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information," Do Update Child In Binding ( "+Controls.get(a).Control_Name+") Record_ID:"+String.valueOf(this.Controls.get(a).FormObject.P_RecordID),300);
                            if (CO.Error) {
                                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error," Error In  Update Child In Binding ( "+Controls.get(a).Control_Name+") Record_ID:"+String.valueOf(this.Controls.get(a).FormObject.P_RecordID),300);
                                String s = CO.Message;
                                CO.Exception.getMessage();
                                // An error is recorded and the loop continues, so later rows are
                                // still deleted or saved and the method returns false.
                                Have_error = true;
                            }

                        } else {
                            if (updateobject) {
                                CO = this.Controls.get(a).FormObject.doSaveAction();
                                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information," Do Update Child In Binding ( "+Controls.get(a).Control_Name+") Record_ID:"+String.valueOf(this.Controls.get(a).FormObject.P_RecordID),300);
                                if (CO.Error) {
                                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error," Error In  Update Child In Binding ( "+Controls.get(a).Control_Name+") Record_ID:"+String.valueOf(this.Controls.get(a).FormObject.P_RecordID),300);
                                    String s = CO.Message;
                                    CO.Exception.getMessage();
                                    Have_error = true;
                                }
                            }

                        }
                    }
                }
            }
        }
        return !Have_error;
    }

    /**
     * For each child control of type 1, copies DataBaseValue from the first parent control with
     * the same name, compared ignoring case and surrounding spaces. Setting c to the list size
     * stops at that match. Any exception, for example from a null parent, ends the copying
     * silently.
     */
    private void fillHiddenControlFromParent(UIFromFactory Parent, UIFromFactory Child) {
        try {
            for (int a = 0; a < Child.ControlList.size(); a++) {
                if (Child.ControlList.get(a).Sys_Control_Type_ID == 1) {

                    for (int c = 0; c < Parent.ControlList.size(); c++) {
                        if (Child.ControlList.get(a).Control_Name.toLowerCase().trim().equals(Parent.ControlList.get(c).Control_Name.toLowerCase().trim())) {
                            if (Child.ControlList.get(a).Control != null) {
                                try {
                                    Child.ControlList.get(a).Control.Value = Parent.ControlList.get(c).DataBaseValue;
                                    c = Parent.ControlList.size();
                                } catch (Exception ex) {
                                    c = Parent.ControlList.size();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }
}
