package zdg.zframe.relational_database;
import java.io.InputStream;
import java.sql.CallableStatement;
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
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.context.ZContext;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.infrastructure.DataColumn;
import zdg.zframe.infrastructure.DataRow;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.statistics.QueryStatisticsStruct;

/**
 * Runs SQL through a connection from getDBConnection(SystemID) and copies the result into a
 * DataTable. Each call turns auto-commit off, rolls back on an exception, and hands the connection
 * to removeConnectionFormInUseListWithState in its finally block. Fields such as
 * QueryForDataBasePassing, WebPage and ClassExption are written on every call, so they describe
 * the most recent call on this instance.
 */
public class Manipulation {

    QueryParser CQueryParser = new QueryParser();

    private String QueryForDataBasePassing = "";

    public ZContext WebPage = null;

    public int SystemID = 0;
    public Exception ClassExption = null;

    public int QueryTimeOut = 0;

    public boolean IS_JWT = false;
    public String JWT_TOKEN = " ";

    public int TRANSACTION_LEVEL = -1;

    /**
     * Returns the rows of the statement's result set. Returns null when the statement yields no
     * result set, when a session value is missing, or when an exception occurs; in the exception
     * case ClassExption holds the cause.
     */
    public DataTable executeDataTableByDictionery(String Query, ArrayList<Dictionary> QPRLIST) {
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();

        // Queries starting with REST are handed to the REST service handler
        if (Query != null && Query.trim().length() > 6 && Query.trim().substring(0, 4).equals("REST")) {
            // The trimmed query must be longer than six characters, so "REST" or "REST x" on its
            // own goes on to normal parsing.
            return executeRestServiceBeforParsingArrayDictionary(Query, QPRLIST);
        }

        QueryStatisticsStruct Profiler = new QueryStatisticsStruct(Query, "ExecuteDataTableByDictionery", "Manipulation");
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, " Init Query :" + Query, 80, "Manipulation/ExecuteDataTableByDictionery");
        boolean SetCommit = false;
        ConnectionAction CheckCnnState = new ConnectionAction();
        QueryForDataBasePassing = "";

        Connection m_Connection = null;
        ResultSet rs = null;
        PreparedStatement m_PreparedStatement = null;
        try {

            C_SessionQuery = injectSessionData(Query);
            String NativeQuery = C_SessionQuery.Query_For_Parsing;
            // This return comes before any connection is taken, so the finally block passes a null
            // connection and SetCommit false to the release step.
            if (!clearSession(NativeQuery)) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError, "Error ExecuteDataTableByDictionery :Prevent Execute Query Session Value Not Exist For Execute Query  :" + Query, 100, "Manipulation ");
                return null;
            }
            ParameterStructure[] ParameterList = CQueryParser.getParameterList(NativeQuery);

            // A count mismatch is only reported and execution continues. QPRLIST must be non-null,
            // because a null list throws here and the call then returns null.
            if (ParameterList.length != QPRLIST.size()) {
                CQueryParser.showMissParameterInQuery(ParameterList, QPRLIST);
            }

            for (int i = 0; i < ParameterList.length; i++) {
                // ParameterFullName is used as a case-insensitive regular expression. Every
                // occurrence becomes a JDBC positional marker.
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[i].ParameterFullName.toString(), " ? ");
            }

            m_Connection = getDBConnection(SystemID);
            // Auto-commit is off, so the statement's work depends on the release step, which
            // receives SetCommit.
            m_Connection.setAutoCommit(false);
            // The default of -1 keeps the driver's isolation level. Any other value is passed to
            // setTransactionIsolation and should be one of the Connection.TRANSACTION_ constants.
            if(TRANSACTION_LEVEL>-1){
                m_Connection.setTransactionIsolation(TRANSACTION_LEVEL);
            }
            // This runs after placeholder substitution, so placeholders are still matched against
            // the text as parsed. Any '$' left in the SQL is sent as '@'.
            NativeQuery = NativeQuery.replace('$', '@');
            QueryForDataBasePassing = NativeQuery;
            m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);
            Profiler.setPrepareQuery(NativeQuery);

            // Session parameters are bound inside the loop below, so it needs at least one entry
            if ((C_SessionQuery.ExistSession) && (QPRLIST == null || QPRLIST.size() == 0)) {
                QPRLIST = new ArrayList<Dictionary>();
                // The name "-" matches no parameter. A session parameter matches the first entry
                // whatever its name, so it receives that entry's Value.
                QPRLIST.add(new Dictionary("-", "-"));
            }

            for (int i = 0; i < ParameterList.length; i++) {
                boolean Add_P = false;
                for (int j = 0; j < QPRLIST.size(); j++) {
                    // Names are compared trimmed and case-insensitively. With duplicate names the
                    // first entry wins.
                    if ((ParameterList[i].ParameterName.toLowerCase().trim().equals(QPRLIST.get(j).Name.toLowerCase().trim())) || (ParameterList[i].IS_SessionValue)) {
                        String valuein = QPRLIST.get(j).Value;
                        ParameterList[i].setAssigneValue(m_PreparedStatement, valuein, WebPage, JWT_TOKEN, IS_JWT);
                        Add_P = true;
                        break;
                    }
                }
                // A parameter with no matching entry is still bound, with a null value.
                if (!Add_P) {
                    ParameterList[i].setAssigneValue(m_PreparedStatement, null, WebPage, JWT_TOKEN, IS_JWT);
                }
            }
            // A timeout of 0 means no limit under JDBC.
            m_PreparedStatement.setQueryTimeout(QueryTimeOut);
            Profiler.setParameterInProfiler(ParameterList);

            // execute() is used so that statements returning only an update count also run. For
            // those, getResultSet() is null and rt stays null.
            m_PreparedStatement.execute();

            DataTable rt = null;
            boolean ExecuteinStep1 = false;
            // A SQLException while reading rows is only logged. Control still reaches SetCommit =
            // true below, and rt may be null or hold the rows read so far.
            try {
                if (m_PreparedStatement.getResultSet() != null) {
                    rs = m_PreparedStatement.getResultSet();

                    ResultSetMetaData rsmd = rs.getMetaData();
                    rt = new DataTable(rsmd);
                    int columnsCount = rsmd.getColumnCount();
                    rt.setName("Table");
                    while (rs.next()) {
                        DataRow dr = new DataRow(rt);

                        // JDBC column indexes start at 1.
                        for (int i = 1; i <= columnsCount; i++) {
                            String ColumnName = rsmd.getColumnName(i);
                            String TypeName = rsmd.getColumnTypeName(i);
                            DataColumn NowColumn = new DataColumn(dr, ColumnName, rs.getObject(i), TypeName);
                            dr.AddColumns(NowColumn);
                        }
                        rt.addRow(dr);
                    }
                    rs.close();
                    // rs is cleared so the finally block does not close it a second time.
                    rs = null;
                    SetCommit = true;
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " ExecuteDataTableByDictionery (Return Table) Success " + Query, 100, "Manipulation ");

                    ExecuteinStep1 = true;
                }
            } catch (SQLException eeee) {
                eeee.getMessage();

                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error Main Exption  Execute DataTable By Dic:" + eeee.getMessage() + " :" + Query, 100, "Manipulation ", eeee);
            }
            // Reaching this line means execute() succeeded, so the commit flag is set whether or
            // not rows came back.
            SetCommit = true;
            if (!ExecuteinStep1) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " ExecuteDataTableByDictionery (With Out Return) Success " + Query, 100, "Manipulation ");
            }

            if (rt != null) {
                Profiler.RowEffect = rt.getRowCount();
            }
            return rt;
        } catch (Exception ex) {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error Main Exption  Execute DataTable By Dic:" + ex.getMessage() + " :" + Query, 100, "Manipulation ", ex);
            Profiler.Error = true;
            Profiler.ExptionError = ex.getMessage();
            ClassExption = ex;
            // No rollback is attempted when the failure happened before a connection was obtained.
            if (m_Connection != null) {
                try {
                    m_Connection.rollback();
                } catch (SQLException ex1) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error Connection.Rollback Execute DataTable By Dic :" + ex1.getMessage() + " :" + Query, 100, "Manipulation ", ex);
                }
            }

            return null;
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error rs.Close() Execute DataTable By Dic :" + ex.getMessage() + " :" + Query, 100, "Manipulation ", ex);
                }
            }
            try {
                if (m_PreparedStatement != null) {
                    // The statement is closed only when ConnectionPool is 0. Otherwise it is left
                    // open here.
                    if (ApplicationInformation.ConnectionPool == 0) {
                        m_PreparedStatement.close();
                    }
                }
            } catch (SQLException ex) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error  m_PreparedStatement.Close()  ExecuteDataTableByDictionery Close PreparedStatement  :" + ex.getMessage() + " :" + Query, 100, "Manipulation ", ex);
            }
            Profiler.stop();
            // The release step always runs. SetCommit is false on every early return and every
            // exception.
            removeConnectionFormInUseListWithState(m_Connection, CheckCnnState, SetCommit);
        }
    }

    /**
     * Calls a stored procedure whose input values come from the controls in ControlList, looked up
     * by parameter name. The result is read from a CURSOR out parameter registered after the
     * inputs. There is no session-value padding and no parameter-count report here.
     */
    public DataTable executePLSQLDataTable(String Query, Sys_Object_Control[] ControlList) {

        QueryStatisticsStruct Profiler = new QueryStatisticsStruct(Query, "Execute_PLSQL_DataTable", "Manipulation");
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, " Init Query :" + Query, 80, "Manipulation/Execute_PLSQL_DataTable");
        boolean SetCommit = false;
        ConnectionAction CheckCnnState = new ConnectionAction();
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        QueryForDataBasePassing = "";
        Connection m_Connection = null;
        ResultSet rs = null;
        CallableStatement m_CallableStatement = null;
        try {
            try {
                // WebPage is taken from the first entry with a non-null Control. A failure is only
                // stored in ClassExption and the call goes on.
                for (int i = 0; i < ControlList.length; i++) {
                    if (ControlList[i].Control != null) {
                        WebPage = ControlList[i].Control.getParent();
                        break;
                    }
                }
            } catch (Exception ex) {
                ClassExption = ex;
            }
            C_SessionQuery = injectSessionData(Query);

            String NativeQuery = C_SessionQuery.Query_For_Parsing;
            if (!clearSession(NativeQuery)) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError, "Error Execute_PLSQL_DataTable  :Prevent Execute Query Session Value Not Exist For Execute Query  :" + Query, 100, "Manipulation ");
                return null;
            }

            ParameterStructure[] ParameterList = CQueryParser.getParameterList(NativeQuery);

            for (int i = 0; i < ParameterList.length; i++) {
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[i].ParameterFullName.toString(), " ? ");

            }

            m_Connection = getDBConnection(SystemID);
            m_Connection.setAutoCommit(false);
            if(TRANSACTION_LEVEL>-1){
                  m_Connection.setTransactionIsolation(TRANSACTION_LEVEL);
            }
            NativeQuery = NativeQuery.replace('$', '@');
            QueryForDataBasePassing = NativeQuery;
            m_CallableStatement = m_Connection.prepareCall(NativeQuery);
            Profiler.setPrepareQuery(NativeQuery);
            int setercount = 0;
            for (int i = 0; i < ParameterList.length; i++) {

                if (ParameterList[i].ShortType.equals("BYA")) {
                    // Byte array parameters are read from the uploaded request part of the matching control
                    try {
                        String PartName = "";

                        String ParamName = ParameterList[i].ParameterName;
                        for (int k = 0; k < ControlList.length; k++) {
                            if (ControlList[k].Control_Name.equals(ParamName)) {
                                PartName = ControlList[k].Control.ID;
                                break;
                            }
                        }

                        // The request is always reached through ControlList[0].Control, so that
                        // entry must be non-null. If no Control_Name matches, PartName stays "".
                        Part filePart = ControlList[0].Control.getParent().getHttpServletRequest().getPart(PartName);
                        InputStream fileContent = filePart.getInputStream();
                        // An empty stream binds null instead of a byte array.
                        if (fileContent.available() > 0) {
                            byte[] bytes = IOUtils.toByteArray(fileContent);
                            ParameterList[i].setAssigneBytesValue(m_CallableStatement, bytes);
                            setercount++;
                        } else {
                            ParameterList[i].setAssigneBytesValue(m_CallableStatement, null);
                            setercount++;
                        }
                    } catch (Exception ex) {
                        // On failure the parameter stays unbound and setercount is not
                        // incremented, so the cursor index moves one place earlier.
                        Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else {
                    // getPropertyValue must return a String or null. Any other type throws
                    // ClassCastException, which leads to the rollback path.
                    ParameterList[i].setAssigneValue(m_CallableStatement, (String) getPropertyValue(ControlList, ParameterList[i].ParameterName), WebPage, JWT_TOKEN, IS_JWT);
                     setercount++;
                }

            }
            // The result cursor is the out parameter after all bound inputs
            int outputresultsetcount = setercount + 1;

            // OracleTypes.CURSOR requires the Oracle JDBC driver, and the procedure's cursor must
            // follow all of its inputs.
            m_CallableStatement.registerOutParameter(outputresultsetcount, oracle.jdbc.OracleTypes.CURSOR);

            m_CallableStatement.setQueryTimeout(QueryTimeOut);
            Profiler.setParameterInProfiler(ParameterList);
            m_CallableStatement.execute();

            DataTable rt = null;
            if (m_CallableStatement.getObject(outputresultsetcount) != null) {
                rs = (ResultSet) m_CallableStatement.getObject(outputresultsetcount);

                ResultSetMetaData rsmd = rs.getMetaData();
                rt = new DataTable(rsmd);
                int columnsCount = rsmd.getColumnCount();
                rt.setName("Table");
                while (rs.next()) {
                    DataRow dr = new DataRow(rt);
                    for (int i = 1; i <= columnsCount; i++) {
                        String ColumnName = rsmd.getColumnName(i);
                        String TypeName = rsmd.getColumnTypeName(i);
                        DataColumn NowColumn = new DataColumn(dr, ColumnName, rs.getObject(i), TypeName);
                        dr.AddColumns(NowColumn);

                    }
                    rt.addRow(dr);
                }
            }
            // The commit flag is set even when the procedure returned a null cursor.
            SetCommit = true;
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Execute_PLSQL_DataTable Success :" + Query, 100, "Manipulation ");
            if (rt != null) {
                Profiler.RowEffect = rt.getRowCount();
            }
            return rt;
        } catch (Exception ex) {
            Profiler.Error = true;
            Profiler.ExptionError = ex.getMessage();
            ClassExption = ex;
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error Execute_PLSQL_DataTable :" + ex.getMessage() + " :" + Query, 100, "Manipulation ", ex);
            if (m_Connection != null) {
                try {
                    m_Connection.rollback();

                } catch (SQLException ex1) {
                    ClassExption = ex1;
                }
            }

            return null;
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {

                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error Execute_PLSQL_DataTable :" + ex.getMessage() + " :" + Query, 100, "Manipulation ", ex);
                    Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            try {
                if (m_CallableStatement != null) {
                    if (ApplicationInformation.ConnectionPool == 0) {
                        m_CallableStatement.close();
                    }
                }
            } catch (SQLException ex) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error Execute_PLSQL_DataTable :" + ex.getMessage() + " :" + Query, 100, "Manipulation ", ex);
                Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
            }
            Profiler.stop();
            removeConnectionFormInUseListWithState(m_Connection, CheckCnnState, SetCommit);

        }
    }

    /**
     * Like executePLSQLDataTable, but values come from QPRLIST. Unlike
     * executeDataTableByDictionery, a parameter with no matching entry is neither bound nor
     * counted, so it does not shift the cursor index.
     */
    public DataTable executePLSQLDataTableByDictionery(String Query, ArrayList<Dictionary> QPRLIST) {
        QueryStatisticsStruct Profiler = new QueryStatisticsStruct(Query, "Execute_PLSQL_DataTableByDictionery", "Manipulation");
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, " Init Query :" + Query, 80, " Manipulation/Execute_PLSQL_DataTableByDictionery ");
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        boolean SetCommit = false;
        ConnectionAction CheckCnnState = new ConnectionAction();
        QueryForDataBasePassing = "";
        Connection m_Connection = null;
        ResultSet rs = null;
        CallableStatement m_CallableStatement = null;
        try {
            C_SessionQuery = injectSessionData(Query);

            String NativeQuery = C_SessionQuery.Query_For_Parsing;
            if (!clearSession(NativeQuery)) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError, "Error Execute_PLSQL_DataTableByDictionery  :Prevent Execute Query Session Value Not Exist For Execute Query  :" + Query, 100, "Manipulation ");
                return null;
            }
            ParameterStructure[] ParameterList = CQueryParser.getParameterList(NativeQuery);

            // QPRLIST must be non-null. A null list throws here, before the empty-list padding
            // further down, and the call returns null.
            if (ParameterList.length != QPRLIST.size()) {
                CQueryParser.showMissParameterInQuery(ParameterList, QPRLIST);
            }

            for (int i = 0; i < ParameterList.length; i++) {
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[i].ParameterFullName.toString(), " ? ");

            }

            m_Connection = getDBConnection(SystemID);
            m_Connection.setAutoCommit(false);
            if(TRANSACTION_LEVEL>-1){
                 m_Connection.setTransactionIsolation(TRANSACTION_LEVEL);
            }
           
            NativeQuery = NativeQuery.replace('$', '@');
            QueryForDataBasePassing = NativeQuery;
            m_CallableStatement = m_Connection.prepareCall(NativeQuery);
            Profiler.setPrepareQuery(NativeQuery);
            int setercount = 0;

            // Session parameters are bound inside the loop below, so it needs at least one entry
            if ((C_SessionQuery.ExistSession) && (QPRLIST == null || QPRLIST.size() == 0)) {
                QPRLIST = new ArrayList<Dictionary>();
                QPRLIST.add(new Dictionary("-", "-"));
            }
            for (int i = 0; i < ParameterList.length; i++) {

                for (int j = 0; j < QPRLIST.size(); j++) {
                    // A session parameter matches the first entry whatever its name.
                    if ((ParameterList[i].ParameterName.toLowerCase().trim().equals(QPRLIST.get(j).Name.toLowerCase().trim())) || (ParameterList[i].IS_SessionValue)) {
                        String valuein = QPRLIST.get(j).Value;
                        ParameterList[i].setAssigneValue(m_CallableStatement, valuein, WebPage, JWT_TOKEN, IS_JWT);
                        setercount++;
                        break;

                    }
                }

            }
            // The result cursor is the out parameter after all bound inputs
            int outputresultsetcount = setercount + 1;

            m_CallableStatement.registerOutParameter(outputresultsetcount, oracle.jdbc.OracleTypes.CURSOR);

            m_CallableStatement.setQueryTimeout(QueryTimeOut);

            Profiler.setParameterInProfiler(ParameterList);

            m_CallableStatement.execute();

            if (m_CallableStatement.getObject(outputresultsetcount) != null) {
                // Any exception while reading the cursor is swallowed. Control then falls through
                // to the success path, which sets the commit flag and returns null.
                try {
                    rs = (ResultSet) m_CallableStatement.getObject(outputresultsetcount);
                    ResultSetMetaData rsmd = rs.getMetaData();
                    DataTable rt = new DataTable(rsmd);
                    int columnsCount = rsmd.getColumnCount();
                    rt.setName("Table");
                    while (rs.next()) {
                        DataRow dr = new DataRow(rt);

                        for (int i = 1; i <= columnsCount; i++) {
                            String ColumnName = rsmd.getColumnName(i);
                            String TypeName = rsmd.getColumnTypeName(i);
                            DataColumn NowColumn = new DataColumn(dr, ColumnName, rs.getObject(i), TypeName);
                            dr.AddColumns(NowColumn);
                        }
                        rt.addRow(dr);
                    }
                    SetCommit = true;
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Execute_PLSQL_DataTableByDictionery Table Success " + Query, 100, "Manipulation ");
                    if (rt != null) {
                        Profiler.RowEffect = rt.getRowCount();
                    }
                    // Returning from inside the try still runs the finally block, which closes rs.
                    return rt;
                } catch (Exception M) {
                }

            }

            SetCommit = true;
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Execute_PLSQL_DataTableByDictionery Success " + Query, 100, "Manipulation ");
            return null;
        } catch (Exception ex) {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error Execute_PLSQL_DataTableByDictionery By Dic:" + ex.getMessage() + " :" + Query, 100, "Manipulation ", ex);
            ClassExption = ex;
            Profiler.Error = true;
            Profiler.ExptionError = ex.getMessage();
            if (m_Connection != null) {
                try {
                    m_Connection.rollback();
                } catch (SQLException ex1) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error Execute_PLSQL_DataTableByDictionery  :" + ex1.getMessage() + " :" + Query, 100, "Manipulation ", ex1);
                }
            }
            return null;
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error Execute_PLSQL_DataTableByDictionery  :" + ex.getMessage() + " :" + Query, 100, "Manipulation ", ex);
                }
            }
            try {
                if (m_CallableStatement != null) {
                    if (ApplicationInformation.ConnectionPool == 0) {
                        m_CallableStatement.close();
                    }
                }
            } catch (SQLException ex) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error Execute_PLSQL_DataTableByDictionery  :" + ex.getMessage() + " :" + Query, 100, "Manipulation ", ex);
            }
            Profiler.stop();
            removeConnectionFormInUseListWithState(m_Connection, CheckCnnState, SetCommit);
        }
    }

}
