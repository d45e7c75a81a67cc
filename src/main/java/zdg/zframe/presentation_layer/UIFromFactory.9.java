package zdg.zframe.presentation_layer;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;

import zdg.zframe.Dictionary;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.cache.BusinessApplicationCacheManagement;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.diagnostic.CacheManagement;
import zdg.zframe.infrastructure.DataRow;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.presentation_layer.web.ZWebBindingControl;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.presentation_layer.web.Z_EventListener;
import zdg.zframe.presentation_layer.web.Z_OnChangeEvent;
import zdg.zframe.presentation_layer.web.web_control.CheckBoxList;
import zdg.zframe.presentation_layer.web.web_control.Checkbox;
import zdg.zframe.presentation_layer.web.web_control.DataGrid;
import zdg.zframe.presentation_layer.web.web_control.FindObjectBox;
import zdg.zframe.presentation_layer.web.web_control.LookUpFormControl;
import zdg.zframe.presentation_layer.web.web_control.LookupTableBox;
import zdg.zframe.presentation_layer.web.web_control.Radio;
import zdg.zframe.presentation_layer.web.web_control.RadioBoxList;
import zdg.zframe.presentation_layer.web.web_control.SearchText;
import zdg.zframe.presentation_layer.web.web_control.SubmitButton;
import zdg.zframe.relational_database.Manipulation;
import zdg.zframe.relational_database.ParameterStructure;
import zdg.zframe.relational_database.QueryParser;

public class UIFromFactory {
    private Manipulation CDataManipulation = null;
    public Sys_Object Sys_Object = null;
    public ZWebPage WebPage;
    public String P_RecordID = "0";
    public String P_OT = "";
    public String P_OA = "";
    private Metadata_DataBase_Handler CDataProvider = null;

    public ArrayList<Sys_Object_Control> ControlList;
    public ArrayList<String> Events = new ArrayList<>();
    public ArrayList<ZWebControl> ButtonLookUpList = new ArrayList<>();
    public CacheManagement CCacheManagement = new CacheManagement();
    public DataRow BindingFormDataForFilling = null;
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



}
