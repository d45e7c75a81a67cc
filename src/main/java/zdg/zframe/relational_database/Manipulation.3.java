package zdg.zframe.relational_database;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.servlet.http.Part;

import org.apache.poi.util.IOUtils;

import zdg.zframe.Dictionary;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.business_log.ApplicationLog;
import zdg.zframe.cache.BusinessApplicationCacheManagement;
import zdg.zframe.context.ZContext;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.dal.structure.table.Sys_Object_Query;
import zdg.zframe.infrastructure.DataColumn;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataRow;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.multilingual.LanguageDictionary;
import zdg.zframe.rpc_wsdl.WebServiceRPC;
import zdg.zframe.statistics.QueryStatisticsStruct;

public class Manipulation {

    Metadata_DataBase_Handler CDataProvider = null;
    QueryParser CQueryParser = new QueryParser();
    WebServiceRPC CRpc = new WebServiceRPC();

    private ApplicationLog CApplicationLog = new ApplicationLog();

    private String QueryForDataBasePassing = "";
    public ZContext WebPage = null;
    public int SystemID = 0;
    public Exception ClassExption = null;
    /**
     * Passed to setQueryTimeout, where 0 means no limit under JDBC.
     */
    public int QueryTimeOut = 0;
    public boolean IS_JWT = false;
    public String JWT_TOKEN = " ";
    /**
     * Values above -1 are passed straight to setTransactionIsolation.
     */
    public int TRANSACTION_LEVEL = -1;

    public OutputResult delete(Sys_Object Form, Sys_Object_Control[] ControlList) {
        boolean SetCommit = false;
        QueryForDataBasePassing = "";
        ConnectionAction CheckCnnState = new ConnectionAction();
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();

        OutputResult rt = new OutputResult();

        try {
            // A web service failure is only recorded in ClassExption, and the delete still
            // proceeds.
            this.CRpc.executeWebService(Form, ControlList, 3);
        } catch (Exception error) {
            this.ClassExption = error;
        }

        if (ControlList != null) {

            if (WebPage == null) {
                for (int controlIndex = 0; controlIndex < ControlList.length; controlIndex++) {
                    if (ControlList[controlIndex].Control != null) {
                        WebPage = ControlList[controlIndex].Control.getParent();
                        break;
                    }
                }
            }

            // The cache key is per form, e.g. Sys_Object_ID 42 gives "ZFrameFormObjectQuery42". It
            // lives in the servlet context, so all sessions share it and later edits to
            // Sys_Object_Query rows are not seen while the attribute stays set.
            String CashObjectQuery = "ZFrameFormObjectQuery" + String.valueOf(Form.Sys_Object_ID);
            DataTable CTable = null;

            CDataProvider.executeDataTable(" Select * from Sys_Object_Query Where Sys_Object_ID = " + String.valueOf(Form.Sys_Object_ID));

            try {
                CTable = (DataTable) WebPage.getHttpServletRequest().getSession().getServletContext().getAttribute(CashObjectQuery);
            } catch (Exception error) {
                this.ClassExption = error;
            }
            if (CTable == null) {
                CTable = CDataProvider.executeDataTable("Select * from Sys_Object_Query Where Sys_Object_ID =" + String.valueOf(Form.Sys_Object_ID));
                WebPage.getHttpServletRequest().getSession().getServletContext().setAttribute(CashObjectQuery, CTable);
            }

            if (CTable.getRowCount() > 0) {
                boolean ExecuteSuccess = false;
                boolean ISUpdate = false;
                long RecordID = 0;
                int ActionType = 0;
                String QueryCommand = "";

                Sys_Object_Query CQueryDataValue = new Sys_Object_Query();
                DataConvertor<Sys_Object_Query> CDataConvert = new DataConvertor<>();
                ArrayList<Sys_Object_Query> QueryList = CDataConvert.convert(CTable, Sys_Object_Query.class);

                QueryList = this.convertObjectQuery(QueryList);

                for (int queryIndex = 0; queryIndex < QueryList.size(); queryIndex++) {
                    if (QueryList.get(queryIndex).Sys_CRUD_Type_ID == 3) {
                        // The first control's InputValue must parse as a long; otherwise
                        // NumberFormatException leaves delete uncaught.
                        RecordID = Long.valueOf(ControlList[0].InputValue);
                        CQueryDataValue = QueryList.get(queryIndex);

                        QueryCommand = CQueryDataValue.Query;

                        C_SessionQuery = injectSessionData(QueryCommand);
                        QueryCommand = C_SessionQuery.Query_For_Parsing;

                        // A query referring to a missing session value is refused before any
                        // connection is taken.
                        if (!clearSession(QueryCommand)) {
                            rt.Error = true;
                            rt.Exception = new Exception("Session Value Not Exist");
                            rt.Message = QueryList.get(queryIndex).ExecuteErrorMessage;
                            return rt;
                        }

                        ActionType = 3;
                        break;
                    }

                }

                if (QueryCommand.trim().length() > 0) {

                    // The parameter list is read from the text before '$' is rewritten to '@'.
                    ParameterStructure[] ParNames = CQueryParser.getParameterList(QueryCommand);
                    QueryCommand = QueryCommand.replace('$', '@');
                    PreparedStatement m_PreparedStatement = null;
                    Connection m_Connection = null;

                    QueryStatisticsStruct Profiler = null;
                    try {

                        m_Connection = getDBConnection(SystemID);
                        // Auto-commit is off, so nothing is kept unless the release call in the
                        // finally block is told the work succeeded.
                        m_Connection.setAutoCommit(false);
                        // TRANSACTION_LEVEL -1 leaves the driver's default isolation in place.
                        if (this.TRANSACTION_LEVEL > -1) {
                            m_Connection.setTransactionIsolation(TRANSACTION_LEVEL);
                        }

                        String NativeQuery = QueryCommand;
                        for (int parIndex = 0; parIndex < ParNames.length; parIndex++) {
                            // "(?i)" makes the match case-insensitive, and ParameterFullName is
                            // used as a regular expression, so regex metacharacters in it are
                            // interpreted. The binding loop below assigns one value per ParNames
                            // entry in list order, so placeholder positions must line up with the
                            // list indexes.
                            NativeQuery = NativeQuery.replaceAll("(?i)" + ParNames[parIndex].ParameterFullName.toString(), " ? ");
                        }

                        this.QueryForDataBasePassing = NativeQuery;

                        m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);

                        for (int parIndex = 0; parIndex < ParNames.length; parIndex++) {
                            ParNames[parIndex].setAssigneValue(m_PreparedStatement, (String) this.getPropertyValue(ControlList, ParNames[parIndex].ParameterName), WebPage, JWT_TOKEN, IS_JWT);
                        }

                        Profiler = new QueryStatisticsStruct(QueryCommand, "Delete/Delete", "Manipulation");
                        m_PreparedStatement.setQueryTimeout(this.QueryTimeOut);

                        Profiler.setPrepareQuery(NativeQuery);
                        Profiler.setParameterInProfiler(ParNames);

                        int counteffect = 0;

                        // Model 0 discards the result, and model 1 copies rows into OutputTable.
                        // Models 2 and 3 store execute()'s return value, which is true when the
                        // first result is a ResultSet.
                        switch (CQueryDataValue.SYS_EXECUTE_MODEL_ID) {
                            case 0:
                                ExecuteSuccess = m_PreparedStatement.execute();
                                break;
                            case 1:
                                ResultSet rs = null;
                                rs = m_PreparedStatement.executeQuery();

                                ResultSetMetaData rsmd = rs.getMetaData();
                                DataColumn NowColumn;
                                DataTable TBLM1 = new DataTable(rsmd);
                                DataRow dr;
                                int columnsCount = rsmd.getColumnCount();
                                TBLM1.setName("Table");
                                while (rs.next()) {
                                    dr = new DataRow(TBLM1);
                                    for (int colIndex = 1; colIndex <= columnsCount; colIndex++) {
                                        String ColumnName = rsmd.getColumnName(colIndex);
                                        String TypeName = rsmd.getColumnTypeName(colIndex);
                                        NowColumn = new DataColumn(dr, ColumnName, rs.getObject(colIndex), TypeName);
                                        dr.AddColumns(NowColumn);
                                    }
                                    TBLM1.addRow(dr);
                                }
                                rs.close();
                                rs = null;
                                rt.OutputTable = TBLM1;
                                counteffect = TBLM1.getRowCount();
                                break;
                            case 2:
                                rt.Error = m_PreparedStatement.execute();
                                break;
                            case 3:
                                rt.Error = m_PreparedStatement.execute();
                                break;
                        }

                        // Models 4 and up match no case in the switch above, so the prepared
                        // statement is never executed for them; the command runs only through
                        // these helpers, and IDs above 6 run nothing at all.
                        if (CQueryDataValue.SYS_EXECUTE_MODEL_ID >= 4) {
                            if (CQueryDataValue.SYS_EXECUTE_MODEL_ID == 4) {
                                ArrayList<Dictionary> ParamArray = controlListToArray(ControlList);
                                rt.OutputTable = executeDataTableByDictionery(QueryCommand, ParamArray);
                            } else if (CQueryDataValue.SYS_EXECUTE_MODEL_ID == 5) {
                                rt.OutputTable = executePLSQLDataTable(QueryCommand, ControlList);
                            } else if (CQueryDataValue.SYS_EXECUTE_MODEL_ID == 6) {
                                ArrayList<Dictionary> ParamArray = controlListToArray(ControlList);
                                rt.OutputTable = executePLSQLDataTableByDictioneryInOutParam(QueryCommand, ParamArray);
                            }

                        }

                        // The three index fields are 1-based column positions in the first result
                        // row, and 0 disables each one. For example, MESSAGE_TEXT_INDEX 2 reads
                        // column index 1. A failed read is only logged, and the delete still
                        // counts as a success.
                        try {
                            if (rt.OutputTable != null) {
                                if (rt.OutputTable.getRowCount() > 0) {
                                    if (CQueryDataValue.MESSAGE_ID_INDEX > 0) {
                                        rt.Message_ID = rt.OutputTable.getDataRow(0).getColumnData(CQueryDataValue.MESSAGE_ID_INDEX - 1).toString();
                                    }
                                    if (CQueryDataValue.MESSAGE_TEXT_INDEX > 0) {
                                        rt.Message_Data = rt.OutputTable.getDataRow(0).getColumnData(CQueryDataValue.MESSAGE_TEXT_INDEX - 1).toString();
                                    }
                                    if (CQueryDataValue.RECORD_ID_INDEX > 0) {
                                        rt.Record_ID = rt.OutputTable.getDataRow(0).getColumnData(CQueryDataValue.RECORD_ID_INDEX - 1).toString();
                                    }

                                }
                            }
                        } catch (Exception readError) {
                            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, readError.getMessage() + " >> " + this.QueryForDataBasePassing + ">>" + QueryCommand, 100, " Read Record Value for Record Index Assign Value Index In CRUD Insert    [" + Form.Sys_Object_Name + "]", readError);
                        }
                        // counteffect stays 0 except for model 1, where it is the number of rows
                        // returned.
                        Profiler.RowEffect = counteffect;

                        rt.RowEffect = counteffect;
                        // SetCommit turns true only after every step above has finished. An
                        // SQLException, or any other exception thrown before this point, leaves it
                        // false when the connection is handed back in the finally block.
                        SetCommit = true;
                        // The cache is cleared only for a non-blank CacheKey, after the delete has
                        // run.
                        if (CQueryDataValue.CacheKey != null) {
                            if (CQueryDataValue.CacheKey.trim().length() > 0) {
                                BusinessApplicationCacheManagement.clearCacheData(CQueryDataValue.CacheKey);
                            }
                        }

                        rt.Exception = null;
                        rt.Message = CQueryDataValue.ExecuteMessage;
                        rt.Error = false;
                        CApplicationLog.saveLogOnly(Form, ControlList, 3, RecordID);
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, QueryCommand, 100, " Manipulation Delete  [" + Form.Sys_Object_Name + "]");

                    } catch (SQLException error) {
                        // Profiler is still null when the failure happens before the statement is
                        // prepared and bound.
                        if (Profiler != null) {
                            Profiler.Error = true;
                            Profiler.ExptionError = error.getMessage();
                        }
                        this.ClassExption = error;
                        rt.Exception = error;
                        rt.Message = CQueryDataValue.ExecuteErrorMessage + "<Br>" + error.getMessage();
                        rt.Error = true;
                        rt.Sys_Application_Log_ID = 0L;
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, error.getMessage() + " >> " + this.QueryForDataBasePassing + ">>" + QueryCommand, 100, " Manipulation Delete  [" + Form.Sys_Object_Name + "]", error);

                        if (m_Connection != null) {
                            try {
                                m_Connection.rollback();
                            } catch (SQLException rollbackError) {
                                this.ClassExption = rollbackError;
                                Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, rollbackError);
                            }
                        }

                    } finally {
                        if (m_PreparedStatement != null) {
                            try {
                                m_PreparedStatement.close();
                            } catch (SQLException error) {
                                Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, error);
                            }
                        }
                        removeConnectionFormInUseListWithState(m_Connection, CheckCnnState, SetCommit);
                        if (Profiler != null) {
                            Profiler.stop();
                        }

                    }
                    // The method returns here whenever a delete command was found, whether it
                    // succeeded or failed.
                    return rt;
                }
            }
        }

        // Reached when ControlList is null, no query rows exist for the form, or none has CRUD
        // type 3.
        rt.Error = true;
        rt.Message = "Can't find Command List  Define CRUD commnad for " + Form.Sys_Object_Name;
        rt.Sys_Application_Log_ID = 0L;
        rt.Exception = new Exception("can 't find Command");
        return rt;
    }

    /**
     * Overlays translated before-execute, execute and error messages (codes 9, 7 and 8) on each
     * query in place. Language 1 is returned unchanged. A null translation keeps the existing
     * text. Any exception, such as a missing or non-numeric Language_ID token, is swallowed, and
     * the list comes back as far as it got.
     */
    public ArrayList<Sys_Object_Query> convertObjectQuery(ArrayList<Sys_Object_Query> QueryList) {
        try {
            int Language_ID = Integer.valueOf(this.WebPage.getTokenValue("Language_ID").toString());
            if (Language_ID == 1) {
                return QueryList;
            } else {
                for (int queryIndex = 0; queryIndex < QueryList.size(); queryIndex++) {
                    int ObjectID = QueryList.get(queryIndex).Sys_Object_Query_ID;
                    String BMsg = LanguageDictionary.getTranslateText(Language_ID, 9, ObjectID);
                    String ExcuteMsg = LanguageDictionary.getTranslateText(Language_ID, 7, ObjectID);
                    String ErrorMsg = LanguageDictionary.getTranslateText(Language_ID, 8, ObjectID);

                    if (BMsg != null) {
                        QueryList.get(queryIndex).BeforExecuteMessage = BMsg;
                    }
                    if (ExcuteMsg != null) {
                        QueryList.get(queryIndex).ExecuteMessage = ExcuteMsg;
                    }
                    if (ErrorMsg != null) {
                        QueryList.get(queryIndex).ExecuteErrorMessage = ErrorMsg;
                    }
                }
            }
        } catch (Exception convertError) {
        }

        return QueryList;

    }

    /**
     * Runs a SELECT-style query bound from the controls and returns its rows. It returns null when
     * a session value is missing or any step fails.
     */
    public DataTable executeDataTable(String Query, Sys_Object_Control[] ControlList) {
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, " Init Query :" + Query, 80, "Manipulation/ExecuteDataTable ");

        boolean SetCommit = false;

        ConnectionAction CheckCnnState = new ConnectionAction();

        if (Query != null) {
            if (Query.trim().length() > 6) {
                // Routing happens only for trimmed queries longer than 6 characters, and the
                // prefix test ignores case. For example, "PLSQL begin x; end;" passes " begin x;
                // end;" on, with the first 5 characters cut from the trimmed text.
                if (Query.trim().substring(0, 4).toLowerCase().equals("rest")) {
                    return executeRestServiceBeforParsing(Query, ControlList);
                } else if (Query.trim().substring(0, 5).toLowerCase().equals("plsql")) {
                    return executePLSQLDataTable(Query.trim().substring(5), ControlList);
                }

            }
        }

        // The Profiler is created only after rest and plsql routing, so those calls are not timed
        // here.
        QueryStatisticsStruct Profiler = new QueryStatisticsStruct(Query, "ExecuteDataTable ControlList ", "Manipulation");

        this.QueryForDataBasePassing = "";
        Connection m_Connection = null;
        ResultSet rs = null;
        PreparedStatement m_PreparedStatement = null;
        DataTable rt = null;

        try {
            try {
                // A null ControlList throws here, is caught, and keeps the current WebPage.
                for (int controlIndex = 0; controlIndex < ControlList.length; controlIndex++) {
                    if (ControlList[controlIndex].Control != null) {
                        WebPage = ControlList[controlIndex].Control.getParent();
                        break;
                    }
                }
            } catch (Exception error) {
                this.ClassExption = error;
            }

            C_SessionQuery = injectSessionData(Query);
            String NativeQuery = C_SessionQuery.Query_For_Parsing;
            if (!clearSession(NativeQuery)) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError, "Error ExecuteDataTable :Prevent Execute Query Session Value Not Exist For Execute Query  :" + Query, 100, "Manipulation ");
                return null;
            }
            ParameterStructure[] ParameterList = CQueryParser.getParameterList(NativeQuery);
            for (int parIndex = 0; parIndex < ParameterList.length; parIndex++) {
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[parIndex].ParameterFullName.toString(), " ? ");
            }
            m_Connection = getDBConnection(this.SystemID);
            m_Connection.setAutoCommit(false);

            if (this.TRANSACTION_LEVEL > -1) {
                m_Connection.setTransactionIsolation(TRANSACTION_LEVEL);
            }

            // Here '$' is rewritten only after parameters have been turned into placeholders,
            // which is the reverse of the order in delete.
            NativeQuery = NativeQuery.replace('$', '@');
            this.QueryForDataBasePassing = NativeQuery;

            m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);

            Profiler.setPrepareQuery(NativeQuery);

            for (int parIndex = 0; parIndex < ParameterList.length; parIndex++) {
                String ParmeterName;
                // "BYA" parameters are bound from an uploaded file part. The part name is the
                // Control.ID of the control whose Control_Name equals the parameter name. An
                // upload reporting 0 available bytes is bound as null. Any failure here is logged
                // and leaves this parameter unbound.
                if (ParameterList[parIndex].ShortType.equals("BYA")) {
                    try {
                        String PartName = "";

                        String ParamName = ParameterList[parIndex].ParameterName;

                        for (int controlIndex = 0; controlIndex < ControlList.length; controlIndex++) {
                            if (ControlList[controlIndex].Control_Name.equals(ParamName)) {
                                PartName = ControlList[controlIndex].Control.ID;
                                break;
                            }
                        }

                        // The request is always taken from the first control's parent, not from
                        // the control matched above.
                        Part filePart = ControlList[0].Control.getParent().getHttpServletRequest().getPart(PartName);

                        InputStream fileContent = filePart.getInputStream();
                        if (fileContent.available() > 0) {
                            byte[] bytes = IOUtils.toByteArray(fileContent);
                            ParameterList[parIndex].setAssigneBytesValue(m_PreparedStatement, bytes);
                        } else {
                            ParameterList[parIndex].setAssigneBytesValue(m_PreparedStatement, null);
                        }
                    } catch (Exception error) {
                        Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, error);
                    }

                } else {
                    ParmeterName = ParameterList[parIndex].ParameterName;
                    String ValueFoAssigne = (String) getPropertyValue(ControlList, ParmeterName);
                    ParameterList[parIndex].setAssigneValue(m_PreparedStatement, ValueFoAssigne, WebPage, this.JWT_TOKEN, this.IS_JWT);
                }

            }

            m_PreparedStatement.setQueryTimeout(this.QueryTimeOut);

            Profiler.setParameterInProfiler(ParameterList);
            // executeQuery needs a statement that yields a ResultSet. Any other kind lands in the
            // catch below and returns null.
            rs = m_PreparedStatement.executeQuery();

            ResultSetMetaData rsmd = rs.getMetaData();
            DataTable rt1 = new DataTable(rsmd);
            DataColumn NowColumn;
            int columnsCount = rsmd.getColumnCount();
            rt1.setName("Table");
            rt = rt1;

            while (rs.next()) {
                DataRow dr = new DataRow(rt1);
                for (int colIndex = 1; colIndex <= columnsCount; colIndex++) {
                    String ColumnName = rsmd.getColumnName(colIndex);
                    String TypeName = rsmd.getColumnTypeName(colIndex);
                    NowColumn = new DataColumn(dr, ColumnName, rs.getObject(colIndex), TypeName);
                    dr.AddColumns(NowColumn);
                }
                rt1.addRow(dr);
            }

            Profiler.RowEffect = rt1.getRowCount();

            // Even a read releases its connection with SetCommit true once all rows are copied.
            SetCommit = true;
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " ExecuteDataTable Success:" + Query, 100, "Manipulation ");

        } catch (Exception error) {
            this.ClassExption = error;
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteDataTable :" + error.getMessage() + " :" + Query, 100, "Manipulation ", error);

            Profiler.Error = true;
            Profiler.ExptionError = error.getMessage();

            // The ResultSet is closed again in finally. Closing an already closed ResultSet is a
            // no-op under JDBC.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception Nullerror) {
            }
            // A failure never returns a partly filled table.
            rt = null;
            if (m_Connection != null) {
                try {
                    m_Connection.rollback();
                } catch (SQLException rollbackError) {
                    this.ClassExption = rollbackError;
                }
            }
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException error) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteDataTable :" + error.getMessage() + " :" + Query, 100, "Manipulation ", error);
                }
            }

            if (m_PreparedStatement != null) {
                try {
                    m_PreparedStatement.close();
                } catch (SQLException error) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteDataTable :" + error.getMessage() + " :" + Query, 100, "Manipulation ", error);
                }
            }
            Profiler.stop();
            removeConnectionFormInUseListWithState(m_Connection, CheckCnnState, SetCommit);
        }
        return rt;
    }

}
