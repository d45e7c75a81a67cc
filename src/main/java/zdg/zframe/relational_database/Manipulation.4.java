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
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.context.ZContext;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.infrastructure.DataColumn;
import zdg.zframe.infrastructure.DataRow;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.statistics.QueryStatisticsStruct;

/*
 * Statement execution methods that run a query with parameters and either
 * report success or return its rows as a DataTable.
 */
public class Manipulation {

    QueryParser CQueryParser = new QueryParser();

    /**
     * Holds the SQL text last sent to prepareStatement. It is reset to "" at the start of each
     * call, so it stays "" if the call stops before preparing.
     */
    private String QueryForDataBasePassing = "";
    public ZContext WebPage = null;
    public int SystemID = 0;
    /**
     * Holds the last exception seen by any call on this instance. It is not cleared when a later
     * call succeeds.
     */
    public Exception ClassExption = null;
    /**
     * Passed to setQueryTimeout for every statement, in seconds.
     */
    public int QueryTimeOut = 0;
    public boolean IS_JWT = false;
    /**
     * Passed with IS_JWT to every parameter binding.
     */
    public String JWT_TOKEN = " ";

    /**
     * A value of -1 or below keeps the driver's default isolation level. Any other value is passed
     * to setTransactionIsolation.
     */
    public int TRANSACTION_LEVEL = -1;

    /**
     * Runs a statement whose parameter values come from the given controls and returns JDBC's
     * execute result. Failures are logged and kept in ClassExption, and false is returned.
     */
    public boolean execute(String Query, Sys_Object_Control[] ControlList) {
        QueryStatisticsStruct Profiler = new QueryStatisticsStruct(Query, "Execute ControlList", "Manipulation");
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, " Init Query :" + Query, 80, "Manipulation/Execute ");
        ConnectionAction CheckCnnState = new ConnectionAction();
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        boolean SetCommit = false;
        QueryForDataBasePassing = "";
        boolean rt = false;
        Connection m_Connection = null;
        PreparedStatement m_PreparedStatement = null;
        try {
            try {
                // WebPage is taken from the first control that has a non-null Control. Any
                // exception here is kept in ClassExption and execution continues.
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
            // If the session values the query needs are missing, the call stops before any
            // connection is taken.
            if (!clearSession(NativeQuery)) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError, "Error Execute :Prevent Execute Query Session Value Not Exist For Execute Query  :" + Query, 100, "Manipulation ");
                return false;
            }
            ParameterStructure[] ParameterList = CQueryParser.getParameterList(NativeQuery);
            for (int i = 0; i < ParameterList.length; i++) {
                // The parameter's full name is used as a case-insensitive regular expression, and
                // every occurrence becomes a JDBC placeholder.
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[i].ParameterFullName.toString(), " ? ");
            }
            m_Connection = getDBConnection(SystemID);
            // Auto-commit is off. SetCommit, which is handed over with the connection in finally,
            // becomes true only after execution succeeds. The catch path also rolls back
            // explicitly.
            m_Connection.setAutoCommit(false);
            // -1 leaves the connection's default isolation level unchanged.
            if (TRANSACTION_LEVEL > -1) {
                m_Connection.setTransactionIsolation(TRANSACTION_LEVEL);
            }
            // This runs after parameter names have been replaced, so they are matched with any '$'
            // they contain. Any '$' left in the text reaches the database as '@'.
            NativeQuery = NativeQuery.replace('$', '@');
            this.QueryForDataBasePassing = NativeQuery;
            m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);
            Profiler.setPrepareQuery(NativeQuery);
            for (int i = 0; i < ParameterList.length; i++) {

                if (ParameterList[i].ShortType.equals("BYA")) {
                    // Byte-array parameters are read from the uploaded file part of the control with that name
                    try {
                        String PartName = "";
                        Part filePart = null;
                        String ParamName = ParameterList[i].ParameterName;
                        for (int j = 0; j < ControlList.length; j++) {
                            if (ControlList[j].Control_Name.equals(ParamName)) {
                                PartName = ControlList[j].Control.ID;
                                break;
                            }
                        }
                        // The control with the same name as the parameter supplies the part name.
                        // If no control matches, PartName stays "".
                        filePart = ControlList[0].Control.getParent().getHttpServletRequest().getPart(PartName);
                        InputStream fileContent = filePart.getInputStream();
                        // An upload whose stream reports no available bytes is bound as null.
                        if (fileContent.available() > 0) {
                            byte[] bytes = IOUtils.toByteArray(fileContent);
                            ParameterList[i].setAssigneBytesValue(m_PreparedStatement, bytes);
                        } else {
                            ParameterList[i].setAssigneBytesValue(m_PreparedStatement, null);
                        }
                    } catch (Exception ex) {
                        // A failure reading the upload is only logged, and the loop goes on to the
                        // next parameter.
                        Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else {
                    // All non-byte parameters are bound from the control values matched by
                    // parameter name, cast to String.
                    ParameterList[i].setAssigneValue(m_PreparedStatement, (String) getPropertyValue(ControlList, ParameterList[i].ParameterName), WebPage, JWT_TOKEN, IS_JWT);
                }

            }
            // A timeout of 0 means no limit in JDBC.
            m_PreparedStatement.setQueryTimeout(QueryTimeOut);

            Profiler.setParameterInProfiler(ParameterList);

            // JDBC's execute returns true only when the first result is a result set, so a
            // successful insert, update or delete also returns false. Success and failure are told
            // apart through ClassExption, not this value.
            rt = m_PreparedStatement.execute();

            SetCommit = true;
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Execute Success " + Query, 100, "Manipulation ");
        } catch (Exception ex) {

            ClassExption = ex;
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error  Excute :" + ex.getMessage() + " :" + Query, 100, "Manipulation ", ex);
            Profiler.ExptionError = ex.getMessage();
            Profiler.Error = true;
            if (m_Connection != null) {
                try {
                    m_Connection.rollback();
                } catch (SQLException ex1) {
                    ClassExption = ex1;
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error  Execute :" + ex.getMessage() + " :" + Query, 100, "Manipulation ", ex1);
                }
            }

            // rt is still false here because nothing after execute can throw, so a failed call
            // returns false.
            return rt;
        } finally {
            if (m_PreparedStatement != null) {
                try {
                    m_PreparedStatement.close();
                } catch (SQLException ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error Execute :" + ex.getMessage() + " :" + Query, 100, "Manipulation ", ex);
                }
            }
            Profiler.stop();
            // This runs on every path, including the early return when session data is missing. In
            // that case m_Connection is still null.
            removeConnectionFormInUseListWithState(m_Connection, CheckCnnState, SetCommit);

        }
        return rt;
    }

    /**
     * Sets WebPage from the first control that has a non-null Control, then delegates to the array
     * overload.
     */
    public DataTable executeDataTable(String Query, ArrayList<Sys_Object_Control> ControlList) {
        new ConnectionAction();
        this.QueryForDataBasePassing = "";
        if (ControlList != null) {
            if (ControlList.size() != 0) {
                try {
                    for (int i = 0; i < ControlList.size(); i++) {
                        if (ControlList.get(i).Control != null) {
                            WebPage = ControlList.get(i).Control.getParent();
                            break;
                        }
                    }
                } catch (Exception ex) {
                    ClassExption = ex;
                }
            }
        }
        Sys_Object_Control[] Controls = ControlList.toArray(new Sys_Object_Control[ControlList.size()]);
        return executeDataTable(Query, Controls);
    }

    /**
     * Binds every parameter from the HTTP request parameter of the same name. WebPage must already
     * be set, or the call fails and returns null. A missing request parameter is passed on as
     * null.
     */
    public DataTable executeDataTableByWebPageRequest(String Query) {
        QueryStatisticsStruct Profiler = new QueryStatisticsStruct(Query, "ExecuteDataTableByWebPageRequest", "Manipulation");
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, " Init Query :" + Query, 80, "Manipulation / ExecuteDataTableByWebPageRequest ");
        ConnectionAction CheckCnnState = new ConnectionAction();
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        boolean SetCommit = false;
        this.QueryForDataBasePassing = "";
        Connection m_Connection = null;
        ResultSet rs = null;
        PreparedStatement m_PreparedStatement = null;
        try {
            C_SessionQuery = injectSessionData(Query);
            String NativeQuery = C_SessionQuery.Query_For_Parsing;
            if (!clearSession(NativeQuery)) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError, "Error ExecuteDataTableByWebPageRequest :Prevent Execute Query Session Value Not Exist For Execute Query  :" + Query, 100, "Manipulation ");
                return null;
            }
            ParameterStructure[] ParameterList = CQueryParser.getParameterList(NativeQuery);
            for (int i = 0; i < ParameterList.length; i++) {
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[i].ParameterFullName.toString(), " ? ");
            }
            m_Connection = getDBConnection(SystemID);
            m_Connection.setAutoCommit(false);
            if (TRANSACTION_LEVEL > -1) {
                m_Connection.setTransactionIsolation(TRANSACTION_LEVEL);
            }
            NativeQuery = NativeQuery.replace('$', '@');
            this.QueryForDataBasePassing = NativeQuery;
            m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);
            Profiler.setPrepareQuery(NativeQuery);
            for (int i = 0; i < ParameterList.length; i++) {
                String value = WebPage.m_HttpServletRequest.getParameter(ParameterList[i].ParameterName);
                ParameterList[i].setAssigneValue(m_PreparedStatement, value, WebPage, JWT_TOKEN, IS_JWT);
            }
            m_PreparedStatement.setQueryTimeout(QueryTimeOut);
            Profiler.setParameterInProfiler(ParameterList);
            m_PreparedStatement.execute();
            // A null result set means the first result was an update count. The work is still
            // committed, but null is returned, the same value as on failure.
            if (m_PreparedStatement.getResultSet() != null) {
                rs = m_PreparedStatement.getResultSet();
                ResultSetMetaData rsmd = rs.getMetaData();
                DataTable rt = new DataTable(rsmd);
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
                // This is set before returning so the release in finally sees the successful
                // outcome.
                SetCommit = true;
                if (rt != null) {
                    Profiler.RowEffect = rt.getRowCount();
                }
                return rt;
            }
            SetCommit = true;
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " ExecuteDataTableByWebPageRequest Success " + Query, 100, "Manipulation ");
            return null;
        } catch (Exception ex) {

            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error  Main Excption Execute DataTable By Dic:" + ex.getMessage() + " :" + Query, 100, "Manipulation ", ex);
            Profiler.ExptionError = ex.getMessage();
            Profiler.Error = true;
            ClassExption = ex;
            if (m_Connection != null) {
                try {
                    m_Connection.rollback();
                } catch (SQLException ex1) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error  m_Connection.rollback  DataTable By Dic :" + ex1.getMessage() + " :" + Query, 100, "Manipulation ", ex1);
                }
            }
            return null;
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error rs.close Execute DataTable By Dic :" + ex.getMessage() + " :" + Query, 100, "Manipulation ", ex);
                }
            }
            try {
                // The statement is closed here only when ConnectionPool is 0; otherwise it is left
                // open when the connection is released.
                if (m_PreparedStatement != null && ApplicationInformation.ConnectionPool == 0) {
                    m_PreparedStatement.close();
                }
            } catch (SQLException ex) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error m_PreparedStatement.Close  Execute DataTable By Dic :" + ex.getMessage() + " :" + Query, 100, "Manipulation ", ex);
            }
            Profiler.stop();
            removeConnectionFormInUseListWithState(m_Connection, CheckCnnState, SetCommit);

        }
    }

    /**
     * Same as the single-argument overload, but stops reading rows once the limit check below is
     * passed.
     */
    public DataTable executeDataTableByWebPageRequest(String Query, int LimitRow) {
        QueryStatisticsStruct Profiler = new QueryStatisticsStruct(Query, "ExecuteDataTableByWebPageRequest", "Manipulation");
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, " Init Query :" + Query, 80, "Manipulation ");
        ConnectionAction CheckCnnState = new ConnectionAction();
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        boolean SetCommit = false;
        this.QueryForDataBasePassing = "";
        Connection m_Connection = null;
        ResultSet rs = null;
        PreparedStatement m_PreparedStatement = null;
        try {
            C_SessionQuery = injectSessionData(Query);
            String NativeQuery = C_SessionQuery.Query_For_Parsing;
            if (!clearSession(NativeQuery)) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError, "Error ExecuteDataTableByWebPageRequest :Prevent Execute Query Session Value Not Exist For Execute Query  :" + Query, 100, "Manipulation ");
                return null;
            }
            ParameterStructure[] ParameterList = CQueryParser.getParameterList(NativeQuery);
            for (int i = 0; i < ParameterList.length; i++) {
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[i].ParameterFullName.toString(), " ? ");
            }
            m_Connection = getDBConnection(SystemID);
            m_Connection.setAutoCommit(false);
            if (TRANSACTION_LEVEL > -1) {
                m_Connection.setTransactionIsolation(TRANSACTION_LEVEL);
            }
            NativeQuery = NativeQuery.replace('$', '@');
            this.QueryForDataBasePassing = NativeQuery;
            m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);
            Profiler.setPrepareQuery(NativeQuery);
            for (int i = 0; i < ParameterList.length; i++) {
                String value = WebPage.m_HttpServletRequest.getParameter(ParameterList[i].ParameterName);
                ParameterList[i].setAssigneValue(m_PreparedStatement, value, WebPage, JWT_TOKEN, IS_JWT);
            }
            m_PreparedStatement.setQueryTimeout(QueryTimeOut);
            Profiler.setParameterInProfiler(ParameterList);
            m_PreparedStatement.execute();
            if (m_PreparedStatement.getResultSet() != null) {
                rs = m_PreparedStatement.getResultSet();
                ResultSetMetaData rsmd = rs.getMetaData();
                DataTable rt = new DataTable(rsmd);
                int columnsCount = rsmd.getColumnCount();
                rt.setName("Table");
                int RowCount = 0;
                while (rs.next()) {
                    DataRow dr = new DataRow(rt);
                    for (int i = 1; i <= columnsCount; i++) {
                        String ColumnName = rsmd.getColumnName(i);
                        String TypeName = rsmd.getColumnTypeName(i);
                        DataColumn NowColumn = new DataColumn(dr, ColumnName, rs.getObject(i), TypeName);
                        dr.AddColumns(NowColumn);
                    }
                    rt.addRow(dr);
                    // The row is added before the check and RowCount lags one behind, so with
                    // LimitRow 5 at most 7 rows are returned. With LimitRow -1, only 1 row is
                    // returned.
                    if (RowCount > LimitRow) {
                        break;
                    }
                    RowCount++;
                }
                // Unlike the unlimited overload, Profiler.RowEffect is not set here.
                SetCommit = true;
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " ExecuteDataTableByWebPageRequest Success " + Query, 100, "Manipulation ");
                return rt;
            }
            SetCommit = true;
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " ExecuteDataTableByWebPageRequest Success " + Query, 100, "Manipulation ");
            return null;
        } catch (Exception ex) {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error Execute DataTable By Dic:" + ex.getMessage() + " :" + Query, 100, "Manipulation ", ex);
            Profiler.Error = true;
            Profiler.ExptionError = ex.getMessage();
            ClassExption = ex;
            if (m_Connection != null) {
                try {
                    m_Connection.rollback();
                } catch (SQLException ex1) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error Execute DataTable By Dic :" + ex1.getMessage() + " :" + Query, 100, "Manipulation ", ex1);
                }
            }
            return null;
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error Execute DataTable By Dic :" + ex.getMessage() + " :" + Query, 100, "Manipulation ", ex);
                }
            }
            try {
                if (m_PreparedStatement != null && ApplicationInformation.ConnectionPool == 0) {
                    m_PreparedStatement.close();
                }
            } catch (SQLException ex) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error Execute DataTable By Dic :" + ex.getMessage() + " :" + Query, 100, "Manipulation ", ex);
            }
            Profiler.stop();
            removeConnectionFormInUseListWithState(m_Connection, CheckCnnState, SetCommit);

        }
    }

}
