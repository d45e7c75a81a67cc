package zdg.zframe.relational_database;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.Part;

import org.apache.poi.util.IOUtils;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.business_log.ApplicationLog;
import zdg.zframe.cache.BusinessApplicationCacheManagement;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.context.ZContext;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.dal.structure.table.Sys_Object_Query;
import zdg.zframe.file.FileManagement;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.rpc_wsdl.WebServiceRPC;
import zdg.zframe.statistics.QueryStatisticsStruct;

/**
 * Holds per-call state in instance fields: WebPage is filled in lazily and kept for later calls,
 * and ClassExption keeps the last exception that was swallowed. Reuse an instance only for one
 * request at a time.
 */
public class Manipulation {

    Metadata_DataBase_Handler CDataProvider = null;
    QueryParser CQueryParser = new QueryParser();
    WebServiceRPC CRpc = new WebServiceRPC();
    private FileManagement CFileManagement = new FileManagement();

    private ApplicationLog CApplicationLog = new ApplicationLog();
    private String QueryForDataBasePassing = "";
    public ZContext WebPage = null;
    public int SystemID = 0;
    public Exception ClassExption = null;
    public int QueryTimeOut = 0;
    public boolean IS_JWT = false;
    public String JWT_TOKEN = " ";
    public int TRANSACTION_LEVEL = -1;

    /**
     * Runs the form's stored insert query (Mode 1) or update query (Mode 2) with values taken from
     * ControlList. Any other Mode runs no SQL. A null ControlList returns an OutputResult left at
     * its defaults. In update mode, ControlList[0] must hold the record id.
     */
    public OutputResult updateWithManual(Sys_Object Form, Sys_Object_Control[] ControlList, int Mode) throws SQLException {
        boolean SetCommit = false;
        QueryForDataBasePassing = "";
        ConnectionAction CheckCnnState = new ConnectionAction();
        OutputResult rt = new OutputResult();
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        if (ControlList != null) {
            // When WebPage is unset, it is taken from the first control that has a Control.
            if (WebPage == null) {
                for (int i = 0; i < ControlList.length; i++) {
                    if (ControlList[i].Control != null) {
                        WebPage = ControlList[i].Control.getParent();
                        break;
                    }
                }

            }
            // Form queries are cached in the servlet context under e.g. "ZFrameFormObjectQuery42"
            // for form 42. All sessions share this entry, so changed query rows are not seen until
            // the attribute is cleared.
            String CashObjectQuery = "ZFrameFormObjectQuery" + String.valueOf(Form.Sys_Object_ID);
            DataTable CTable = null;
            CDataProvider.executeDataTable(" Select * from Sys_Object_Query Where Sys_Object_ID = " + String.valueOf(Form.Sys_Object_ID));

            try {
                // A failed cache lookup is only recorded, and CTable stays null so the rows are
                // loaded from the database below.
                CTable = (DataTable) WebPage.getHttpServletRequest().getSession().getServletContext().getAttribute(CashObjectQuery);
            } catch (Exception ex) {
                ClassExption = ex;
            }

            if (CTable == null) {
                CTable = CDataProvider.executeDataTable("Select * from Sys_Object_Query Where Sys_Object_ID =" + String.valueOf(Form.Sys_Object_ID));
                WebPage.getHttpServletRequest().getSession().getServletContext().setAttribute(CashObjectQuery, CTable);
            }

            if (CTable.getRowCount() > 0) {
                boolean ExecuteSuccess = false;
                boolean ISUpdate = false;
                String RecordID = "0";
                int ActionType = 0;
                String QueryCommand = "";
                Sys_Object_Query CQueryDataValue = new Sys_Object_Query();
                ParameterStructure[] ParNames;
                DataConvertor<Sys_Object_Query> CDataConvert = new DataConvertor<>();
                ArrayList<Sys_Object_Query> QueryList = CDataConvert.convert(CTable, Sys_Object_Query.class);
                QueryList = convertObjectQuery(QueryList);
                // Takes the first query whose CRUD type matches Mode (1 = insert, 2 = update) and
                // stops. Later matching rows are ignored.
                for (int i = 0; i < QueryList.size(); i++) {
                    if (Mode == 1) {
                        if (QueryList.get(i).Sys_CRUD_Type_ID == 1) {
                            CQueryDataValue = QueryList.get(i);
                            QueryCommand = CQueryDataValue.Query;
                            // Session placeholders are filled in before clearSession checks the
                            // result. A missing session value returns here, before any web service
                            // call or database work.
                            C_SessionQuery = injectSessionData(QueryCommand);
                            QueryCommand = C_SessionQuery.Query_For_Parsing;
                            if (!clearSession(QueryCommand)) {
                                rt.Error = true;
                                rt.Exception = new Exception("Session Value Not Exist");
                                rt.Message = QueryList.get(i).ExecuteErrorMessage;
                                return rt;
                            }
                            ActionType = 1;
                            //Call WebSerive
                            try {
                                // The web service runs before the SQL, and its failure is only
                                // recorded in ClassExption, so the save still goes ahead.
                                CRpc.executeWebService(Form, ControlList, 1);
                            } catch (Exception ex) {
                                ClassExption = ex;

                            }
                            break;
                        }
                    } else if (Mode == 2) {
                        if (QueryList.get(i).Sys_CRUD_Type_ID == 2) {
                            try {
                                // In update mode the first control carries the record id, which is
                                // used for the stored file name and the application log.
                                RecordID = ControlList[0].InputValue;
                            } catch (Exception ex) {
                                ClassExption = ex;
                            }
                            CQueryDataValue = QueryList.get(i);
                            QueryCommand = QueryList.get(i).Query;
                            C_SessionQuery = injectSessionData(QueryCommand);
                            QueryCommand = C_SessionQuery.Query_For_Parsing;
                            if (!clearSession(QueryCommand)) {
                                rt.Error = true;
                                rt.Exception = new Exception("Session Value Not Exist");
                                rt.Message = QueryList.get(i).ExecuteErrorMessage;
                                return rt;
                            }

                            ISUpdate = true;
                            ActionType = 2;
                            //Call WebSerive
                            try {
                                CRpc.executeWebService(Form, ControlList, 2);
                            } catch (Exception ex) {
                                ClassExption = ex;

                            }
                            break;
                        }

                    }
                }
                if (Mode == 2) {
                    // store uploaded file contents of file controls on disk
                    for (int i = 0; i <= ControlList.length - 1; i++) {
                        // On update, file controls (type 11) whose Data_Length is not 1 are stored
                        // on disk as one file per record, not bound as a query parameter.
                        if (ControlList[i].Sys_Control_Type_ID == 11) {
                            if (ControlList[i].Data_Length != 1) {
                                try {
                                    // Example: form object "Orders", control "Photo" and record id
                                    // "17" give <base>FileDataBaseContent/Orders/Photo/17.Dat.
                                    String PathAddress = ApplicationInformation.BasePathFileDataBaseContent + "FileDataBaseContent/" + Form.DataBaseObjectName + "/" + ControlList[i].Control_Name;
                                    CFileManagement.directoryRepairer(PathAddress);
                                    String ValueID = ControlList[0].InputValue;
                                    Path directory = Paths.get(PathAddress).toAbsolutePath().normalize();
                                    PathAddress = PathAddress + "/" + ValueID + ".Dat";
                                    String ControlName = ControlList[i].Control.ID;
                                    Part filePart = ControlList[0].Control.getParent().getHttpServletRequest().getPart(ControlName);
                                    Path distination = Paths.get(PathAddress);
                                    // The record id becomes part of the file name, so the
                                    // normalized target must stay inside the control's directory.
                                    // An id such as "../x" resolves outside it and is rejected
                                    // before anything is written.
                                    if (!distination.toAbsolutePath().normalize().startsWith(directory)) {
                                        throw new IOException("Invalid file name: " + ValueID);
                                    }
                                    InputStream fileContent = filePart.getInputStream();
                                    // Only a part with readable bytes replaces the stored file. An
                                    // empty upload keeps the previous file.
                                    if (fileContent.available() > 0) {
                                        // Files.copy without REPLACE_EXISTING fails when the
                                        // target exists, so the old file is deleted first.
                                        if (Files.exists(distination)) {
                                            Files.delete(distination);
                                        }
                                        Files.copy(fileContent, distination);
                                    }

                                } catch (IOException ex) {
                                    ClassExption = ex;
                                    Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
                                } catch (ServletException ex) {
                                    ClassExption = ex;
                                    Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        }
                    }
                }

                // Constraint queries (CRUD type 5) run only when a matching insert or update query
                // was found. Any returned row counts as a violation and stops the save. A null
                // result passes.
                if (QueryCommand.trim().length() > 0) {
                    for (int i = 0; i <= QueryList.size() - 1; i++) {
                        if (QueryList.get(i).Sys_CRUD_Type_ID == 5) {
                            String ConstraintQuery = QueryList.get(i).Query;

                            if (ISUpdate) {
                                // On update, the record being edited is excluded so it does not
                                // clash with its own stored values. This relies on the constraint
                                // query ending in a WHERE condition that " And ..." can extend.
                                ConstraintQuery += " And " + ControlList[0].Control_Name + " <> " + "@LNG" + ControlList[0].Control_Name;
                            }
                            DataTable _tableConstraintCheck = executeDataTable(ConstraintQuery, ControlList);
                            if (_tableConstraintCheck != null) {
                                if (_tableConstraintCheck.getRowCount() > 0) {
                                    rt.Error = true;
                                    rt.Exception = new Exception("Constraints Check");
                                    rt.Message = QueryList.get(i).ExecuteErrorMessage;
                                    return rt;
                                }
                            }
                        }
                    }
                }

                if (Mode == 2) {
                    // The parameter list is parsed before "$" is turned into "@".
                    ParNames = CQueryParser.getParameterList(QueryCommand);
                    QueryCommand = QueryCommand.replace("$", "@");
                    PreparedStatement m_PreparedStatement = null;
                    Connection m_Connection = null;
                    QueryStatisticsStruct Profiler = null;

                    try {
                        m_Connection = getDBConnection(SystemID);
                        // Auto-commit is off, so the statement only takes effect through the
                        // commit flag passed to removeConnectionFormInUseListWithState in finally.
                        m_Connection.setAutoCommit(false);
                        // -1 keeps the connection's current isolation level. Any other value must
                        // be a JDBC isolation constant.
                        if (TRANSACTION_LEVEL > -1) {
                            m_Connection.setTransactionIsolation(TRANSACTION_LEVEL);
                        }
                        String NativeQuery = QueryCommand;
                        for (int i = 0; i < ParNames.length; i++) {
                            // Each parameter name is used as a case-insensitive regular
                            // expression, and every match becomes a "?". A name that is a prefix
                            // of another also matches inside it: replacing "@ID" in "@IDX" leaves
                            // " ? X".
                            NativeQuery = NativeQuery.replaceAll("(?i)" + ParNames[i].ParameterFullName.toString(), " ? ");
                        }
                        QueryForDataBasePassing = NativeQuery;
                        m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);
                        for (int i = 0; i < ParNames.length; i++) {
                            // Byte-array parameters come from the multipart part named by the ID
                            // of the control whose Control_Name matches case-insensitively. With
                            // no match, PartName stays "". An empty part binds null. Exceptions
                            // here are only logged, which can leave the parameter unbound so
                            // execute fails.
                            if (ParNames[i].ShortType.equals("BYA")) {

                                String PartName = "";
                                String ParamName = ParNames[i].ParameterName;
                                for (int q = 0; q < ControlList.length; q++) {
                                    if (ControlList[q].Control_Name.toLowerCase().trim().equals(ParamName.toLowerCase().trim())) {
                                        PartName = ControlList[q].Control.ID;
                                        break;
                                    }

                                }

                                try {
                                    Part filePart = ControlList[0].Control.getParent().getHttpServletRequest().getPart(PartName);
                                    InputStream fileContent = filePart.getInputStream();
                                    if (fileContent.available() > 0) {
                                        byte[] bytes = IOUtils.toByteArray(fileContent);
                                        ParNames[i].setAssigneBytesValue(m_PreparedStatement, bytes);
                                    } else {
                                        ParNames[i].setAssigneBytesValue(m_PreparedStatement, null);
                                    }
                                } catch (Exception ex) {
                                    Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
                                }

                            } else {
                                // All other parameters take the control value looked up by
                                // parameter name, cast to String.
                                ParNames[i].setAssigneValue(m_PreparedStatement, (String) getPropertyValue(ControlList, ParNames[i].ParameterName), WebPage, JWT_TOKEN, IS_JWT);
                            }
                        }
                        Profiler = new QueryStatisticsStruct(QueryCommand, "Update Manual /Update", "Manipulation");
                        // A timeout of 0 means no limit under JDBC.
                        m_PreparedStatement.setQueryTimeout(QueryTimeOut);
                        Profiler.setPrepareQuery(NativeQuery);
                        Profiler.setParameterInProfiler(ParNames);
                        ExecuteSuccess = m_PreparedStatement.execute();
                        // execute() only reports whether a result set came back, not a row count,
                        // so RowEffect is fixed at 0.
                        Profiler.RowEffect = 0L;
                        // SetCommit turns true only after execute returns, so any earlier failure
                        // leaves the work uncommitted.
                        SetCommit = true;
                        // A cache key on the query row names business cache data that the write
                        // makes stale, and it is cleared only after a successful execute.
                        if (CQueryDataValue.CacheKey != null) {
                            if (CQueryDataValue.CacheKey.trim().length() > 0) {
                                BusinessApplicationCacheManagement.clearCacheData(CQueryDataValue.CacheKey);
                            }
                        }

                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, QueryCommand, 100,
                                " Manipulation Update Manual Update  [" + Form.Sys_Object_Name + "] "
                                + "Count Effect:(Menual Proc)");

                        rt.Exception = null;
                        rt.Message = CQueryDataValue.ExecuteMessage;
                        rt.Error = false;

                    } catch (SQLException ex) {
                        if (Profiler != null) {
                            Profiler.Error = true;
                            Profiler.ExptionError = ex.getMessage();
                        }
                        rt.Exception = ex;
                        // The message is shown as HTML, so the database error follows on a new
                        // line after "<Br>".
                        rt.Message = CQueryDataValue.ExecuteErrorMessage + "<Br>" + ex.getMessage();
                        rt.Error = true;
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, ex.getMessage() + " >> " + QueryForDataBasePassing + ">>" + QueryCommand, 100,
                                " Manipulation Update Manual Update  [" + Form.Sys_Object_Name + "]", ex);
                        if (m_Connection != null) {
                            try {
                                m_Connection.rollback();
                            } catch (SQLException exx) {
                            }
                        }

                    } finally {
                        if (m_PreparedStatement != null) {
                            try {
                                m_PreparedStatement.close();
                            } catch (SQLException ex) {
                            }
                        }
                        // Releases the connection, committing or not according to SetCommit. The
                        // statement is closed first.
                        removeConnectionFormInUseListWithState(m_Connection, CheckCnnState, SetCommit);
                        if (Profiler != null) {
                            Profiler.stop();
                        }
                    }
                } else if (Mode == 1) {
                    ParNames = CQueryParser.getParameterList(QueryCommand);
                    QueryCommand = QueryCommand.replace('$', '@');
                    CQueryParser.getInsertTableName(QueryCommand);
                    String NativeQuery = QueryCommand;
                    for (int i = 0; i < ParNames.length; i++) {
                        NativeQuery = NativeQuery.replaceAll("(?i)" + ParNames[i].ParameterFullName.toString(), " ? ");
                    }

                    PreparedStatement m_PreparedStatement = null;
                    Connection m_Connection = null;
                    QueryStatisticsStruct Profiler = null;
                    try {
                        m_Connection = getDBConnection(SystemID);
                        m_Connection.setAutoCommit(false);
                        if (TRANSACTION_LEVEL > -1) {
                            m_Connection.setTransactionIsolation(TRANSACTION_LEVEL);
                        }
                        QueryForDataBasePassing = NativeQuery;
                        m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);
                        for (int i = 0; i < ParNames.length; i++) {
                            if (ParNames[i].ShortType.equals("BYA")) {
                                try {
                                    String PartName = "";
                                    String ParamName = ParNames[i].ParameterName;
                                    for (int q = 0; q < ControlList.length; q++) {
                                        if (ControlList[q].Control_Name.toLowerCase().trim().equals(ParamName.toLowerCase().trim())) {
                                            PartName = ControlList[q].Control.ID;
                                            break;
                                        }
                                    }
                                    Part filePart = ControlList[0].Control.getParent().getHttpServletRequest().getPart(PartName);
                                    InputStream fileContent = filePart.getInputStream();
                                    if (fileContent.available() > 0) {
                                        byte[] bytes = IOUtils.toByteArray(fileContent);
                                        ParNames[i].setAssigneBytesValue(m_PreparedStatement, bytes);
                                    } else {
                                        ParNames[i].setAssigneBytesValue(m_PreparedStatement, null);
                                    }
                                } catch (Exception ex) {
                                    Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);

                                }
                            } else {
                                ParNames[i].setAssigneValue(m_PreparedStatement, (String) getPropertyValue(ControlList, ParNames[i].ParameterName), WebPage, JWT_TOKEN, IS_JWT);
                            }
                        }
                        Profiler = new QueryStatisticsStruct(QueryCommand, "Update Manual /Insert", "Manipulation");
                        m_PreparedStatement.setQueryTimeout(QueryTimeOut);
                        Profiler.setPrepareQuery(NativeQuery);
                        Profiler.setParameterInProfiler(ParNames);
                        ExecuteSuccess = m_PreparedStatement.execute();
                        Profiler.RowEffect = 0L;
                        SetCommit = true;
                        if (CQueryDataValue.CacheKey != null) {
                            if (CQueryDataValue.CacheKey.trim().length() > 0) {
                                BusinessApplicationCacheManagement.clearCacheData(CQueryDataValue.CacheKey);
                            }
                        }

                        rt.Exception = null;
                        rt.Message = CQueryDataValue.ExecuteMessage;
                        rt.Error = false;
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, QueryCommand, 100,
                                " Manipulation Update Manual Insert  [" + Form.Sys_Object_Name + "] "
                                + "Count Effect:(Menual Proc)");
                    } catch (SQLException ex) {
                        if (Profiler != null) {
                            Profiler.Error = true;
                            Profiler.ExptionError = ex.getMessage();
                        }
                        // Only the insert path also copies the SQL error into ClassExption.
                        ClassExption = ex;
                        rt.Exception = ex;
                        rt.Message = CQueryDataValue.ExecuteErrorMessage + "<Br>" + ex.getMessage();
                        rt.Error = true;
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, ex.getMessage() + " >> " + QueryForDataBasePassing + ">>" + QueryCommand, 100,
                                " Manipulation Update Manual Insert  [" + Form.Sys_Object_Name + "] ", ex);
                        if (m_Connection != null) {
                            try {
                                m_Connection.rollback();
                            } catch (SQLException exx) {
                                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, QueryCommand, 100,
                                        " Manipulation Rollback   [" + Form.Sys_Object_Name + "]", exx);
                            }
                        }

                    } finally {
                        if (m_PreparedStatement != null) {
                            try {
                                m_PreparedStatement.close();
                            } catch (SQLException ex) {
                            }

                        }
                        if (Profiler != null) {
                            Profiler.stop();
                        }
                        removeConnectionFormInUseListWithState(m_Connection, CheckCnnState, SetCommit);
                    }
                }
                // The log is written only when no exception was set. Insert leaves RecordID at
                // "0", so inserts are logged with id 0.
                if (rt.Exception == null) {
                    if (isNumeric(RecordID)) {
                        CApplicationLog.saveLogOnly(Form, ControlList, ActionType, Long.valueOf(RecordID));
                    }

                }

            } else {
                //Can't find any query for Form
                rt.Error = true;
                rt.Exception = new Exception("Can Not Find CRUD Query for this Form ");
                rt.Message = "Can Not Find CRUD Query for this Form ";
            }

        }
        return rt;
    }

}
