package zdg.zframe.relational_database;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import zdg.zframe.Dictionary;
import zdg.zframe.Dictionary3d;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.context.ZContext;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.infrastructure.DataColumn;
import zdg.zframe.infrastructure.DataRow;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.statistics.QueryStatisticsStruct;

/**
 * Runs SQL statements with session values injected into them, and resolves
 * control values for parameters.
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

    /**
     * Runs a query and copies every row into a DataTable named "Table". Returns null when a
     * session marker is left unresolved or when any step throws; in the latter case ClassExption
     * holds the exception.
     */
    public DataTable executeDataTable(String Query) {
        QueryStatisticsStruct Profiler = new QueryStatisticsStruct(Query, "ExecuteDataTable", "Manipulation");
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, " Init Query :" + Query, 80, "Manipulation/ExecuteDataTable");

        boolean SetCommit = false;
        ConnectionAction CheckCnnState = new ConnectionAction();
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        QueryForDataBasePassing = "";
        Connection m_Connection = null;
        ResultSet rs = null;
        PreparedStatement m_Statement = null;

        try {
            C_SessionQuery = injectSessionData(Query);

            String NativeQuery = C_SessionQuery.Query_For_Parsing;

            if (clearSession(NativeQuery) == false) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError, "Error ExecuteDataTable  :Prevent Execute Query Session Value Not Exist For Execute Query  :" + Query, 100, "Manipulation ");
                return null;
            }
            // This runs after the '#' check and before getParameterList, so parameters written
            // with '$' are collected and bound the same way as '@' ones, including the injected
            // session names.
            NativeQuery = NativeQuery.replace('$', '@');
            m_Connection = getDBConnection(SystemID);
            // Auto-commit is off so nothing is kept unless SetCommit reaches true.
            // removeConnectionFormInUseListWithState receives that flag in finally, and failures
            // also roll back in the catch.
            m_Connection.setAutoCommit(false);

            ParameterStructure[] ParameterList = null;

            // Placeholders are bound only when a session marker was found. Otherwise the text goes
            // to the driver as is, and ParameterList stays null when handed to the profiler.
            if (C_SessionQuery.ExistSession == true) {

                ParameterList = CQueryParser.getParameterList(NativeQuery);
                for (int i = 0; i < ParameterList.length; i++) {
                    // Each parameter name is swapped for a JDBC '?' ignoring case. This must be
                    // finished before prepareStatement, since the driver only sees the '?'
                    // markers.
                    NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[i].ParameterFullName.toString(), " ? ");
                }
            }

            m_Statement = m_Connection.prepareStatement(NativeQuery);
            Profiler.setPrepareQuery(NativeQuery);
            if (C_SessionQuery.ExistSession == true) {
                for (int i = 0; i < ParameterList.length; i++) {
                    ParameterList[i].setAssigneValue(m_Statement, "", this.WebPage, this.JWT_TOKEN, this.IS_JWT);
                }
            }
            // Recorded only after binding succeeds. It is reset to empty at the start of each
            // call, so after an early failure it stays empty.
            QueryForDataBasePassing = NativeQuery;
            // Per JDBC, a timeout of 0 means no limit.
            m_Statement.setQueryTimeout(QueryTimeOut);
            Profiler.setParameterInProfiler(ParameterList);

            rs = m_Statement.executeQuery();

            ResultSetMetaData rsmd = rs.getMetaData();
            DataTable rt = new DataTable(rsmd);

            int columnsCount = rsmd.getColumnCount();
            rt.setName("Table");
            while (rs.next()) {
                DataRow dr = new DataRow(rt);
                // JDBC column indexes start at 1, hence the range 1 to columnsCount inclusive.
                for (int i = 1; i <= columnsCount; i++) {
                    String ColumnName = rsmd.getColumnName(i);
                    String TypeName = rsmd.getColumnTypeName(i);
                    DataColumn NowColumn = new DataColumn(dr, ColumnName, rs.getObject(i), TypeName);
                    dr.AddColumns(NowColumn);
                }
                rt.addRow(dr);
            }

            if (rt != null) {
                Profiler.RowEffect = rt.getRowCount();
            }

            // Set only after every row has been copied, so a failure while reading leaves
            // SetCommit false.
            SetCommit = true;
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " ExecuteDataTable (Query) Success " + Query, 100, "Manipulation ");
            return rt;
        } catch (Exception ex) {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteDataTable :" + ex.getMessage() + " :" + Query, 100, "Manipulation ", ex);
            Profiler.Error = true;
            Profiler.ExptionError = ex.getMessage();

            ClassExption = ex;
            if (m_Connection != null) {
                try {
                    m_Connection.rollback();

                } catch (SQLException e) {

                }
            }
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteDataTable :" + ex.getMessage() + " :" + Query, 100, "Manipulation ", ex);
            return null;
        } finally {

            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteDataTable :" + ex.getMessage() + " :" + Query, 100, "Manipulation ", ex);
                }
            }

            if (m_Statement != null) {
                try {
                    m_Statement.close();
                } catch (SQLException ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteDataTable :" + ex.getMessage() + " :" + Query, 100, "Manipulation ", ex);
                }
            }
            Profiler.stop();
            removeConnectionFormInUseListWithState(m_Connection, CheckCnnState, SetCommit);
        }
    }

    /**
     * Same steps and return rules as executeDataTable, except that errors while closing the result
     * set or statement are ignored rather than logged.
     */
    public DataTable executeDataTableWithPureSQL(String Query) {

        QueryStatisticsStruct Profiler = new QueryStatisticsStruct(Query, "ExecuteDataTableWithPureSQL", "Manipulation");
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, " Init Query :" + Query, 80, "Manipulation/ExecuteDataTableWithPureSQL");
        boolean SetCommit = false;
        ConnectionAction CheckCnnState = new ConnectionAction();
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        QueryForDataBasePassing = "";

        Connection m_Connection = null;
        ResultSet rs = null;
        PreparedStatement m_Statement = null;
        try {

            C_SessionQuery = injectSessionData(Query);

            String NativeQuery = C_SessionQuery.Query_For_Parsing;

            if (clearSession(NativeQuery) == false) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError, "Error ExecuteDataTableWithPureSQL  :Prevent Execute Query Session Value Not Exist For Execute Query  :" + Query, 100, "Manipulation ");
                return null;
            }

            NativeQuery = NativeQuery.replace('$', '@');

            m_Connection = getDBConnection(SystemID);
            m_Connection.setAutoCommit(false);
            ParameterStructure[] ParameterList = null;

            if (C_SessionQuery.ExistSession == true) {

                ParameterList = CQueryParser.getParameterList(NativeQuery);
                for (int i = 0; i < ParameterList.length; i++) {
                    NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[i].ParameterFullName.toString(), " ? ");
                }
            }

            m_Statement = m_Connection.prepareStatement(NativeQuery);
            Profiler.setPrepareQuery(NativeQuery);
            if (C_SessionQuery.ExistSession == true) {
                for (int i = 0; i < ParameterList.length; i++) {
                    ParameterList[i].setAssigneValue(m_Statement, "", this.WebPage, this.JWT_TOKEN, this.IS_JWT);
                }
            }

            QueryForDataBasePassing = NativeQuery;
            m_Statement.setQueryTimeout(QueryTimeOut);
            Profiler.setParameterInProfiler(ParameterList);
            rs = m_Statement.executeQuery();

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

            if (rt != null) {
                Profiler.RowEffect = rt.getRowCount();
            }

            SetCommit = true;

            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " ExecuteDataTableWithPureSQL(Query) Success " + Query, 100, "Manipulation ");
            return rt;
        } catch (Exception ex) {

            Profiler.Error = true;
            Profiler.ExptionError = ex.getMessage();
            ClassExption = ex;
            if (m_Connection != null) {
                try {
                    m_Connection.rollback();

                } catch (SQLException ex1) {
                    ClassExption = ex;
                }
            }
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteDataTableWithPureSQL  :" + ex.getMessage() + " :" + Query, 100, "Manipulation ", ex);
            return null;
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException e) {

            }
            try {
                if (m_Statement != null) {
                    m_Statement.close();
                }
            } catch (SQLException e) {

            }

            Profiler.stop();

            removeConnectionFormInUseListWithState(m_Connection, CheckCnnState, SetCommit);
        }
    }

    /**
     * Returns true when execute() finishes without throwing, whatever its own boolean result.
     * Returns false when a session marker is left unresolved or any step throws.
     */
    public boolean executeNonQuery(String Query) {
        QueryStatisticsStruct Profiler = new QueryStatisticsStruct(Query, "ExecuteNonQuery", "Manipulation");
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, " Init Query :" + Query, 80, "Manipulation/ExecuteNonQuery");
        boolean SetCommit = false;
        ConnectionAction CheckCnnState = new ConnectionAction();
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        QueryForDataBasePassing = "";
        boolean ExecuteSuccess = false;
        Connection m_Connection = null;
        PreparedStatement mStatement = null;
        try {
            C_SessionQuery = injectSessionData(Query);

            String NativeQuery = C_SessionQuery.Query_For_Parsing;

            if (clearSession(NativeQuery) == false) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError, "Error ExecuteNonQuery  :Prevent Execute Query Session Value Not Exist For Execute Query  :" + Query, 100, "Manipulation ");
                return false;
            }

            NativeQuery = NativeQuery.replace('$', '@');
            m_Connection = getDBConnection(SystemID);
            m_Connection.setAutoCommit(false);
            ParameterStructure[] ParameterList = null;

            if (C_SessionQuery.ExistSession == true) {
                ParameterList = CQueryParser.getParameterList(NativeQuery);
                for (int i = 0; i < ParameterList.length; i++) {
                    NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[i].ParameterFullName.toString(), " ? ");
                }
            }

            mStatement = m_Connection.prepareStatement(NativeQuery);
            Profiler.setPrepareQuery(NativeQuery);
            if (C_SessionQuery.ExistSession == true) {
                for (int i = 0; i < ParameterList.length; i++) {
                    ParameterList[i].setAssigneValue(mStatement, "", this.WebPage, this.JWT_TOKEN, this.IS_JWT);
                }
            }

            QueryForDataBasePassing = NativeQuery;

            mStatement.setQueryTimeout(QueryTimeOut);
            Profiler.setParameterInProfiler(ParameterList);
            // execute() reports whether a result set came back, not success, so this value is not
            // what the method returns on the success path.
            ExecuteSuccess = mStatement.execute();

            SetCommit = true;
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " ExecuteNonQuery(Query) Success " + Query, 100, "Manipulation ");

            return true;
        } catch (Exception ex) {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteNonQuery :" + ex.getMessage() + " :" + Query, 100, "Manipulation ", ex);
            Profiler.Error = true;
            Profiler.ExptionError = ex.getMessage();

            ClassExption = ex;
            ExecuteSuccess = false;
            if (m_Connection != null) {
                try {
                    m_Connection.rollback();

                } catch (SQLException ex1) {
                    // A rollback failure replaces the original exception in ClassExption.
                    ClassExption = ex1;
                }
            }
        } finally {

            if (mStatement != null) {
                try {
                    mStatement.close();
                } catch (SQLException e) {

                }
            }

            Profiler.stop();

            removeConnectionFormInUseListWithState(m_Connection, CheckCnnState, SetCommit);
        }
        return ExecuteSuccess;
    }

    public SessionStructInQuery injectSessionData(String Query) {

        SessionStructInQuery rtvalue = new SessionStructInQuery();
        rtvalue.Context = this.WebPage;
        rtvalue.Query_For_Parsing = Query;
        rtvalue.ExistSession = false;
        String SessionNameforError = "";
        try {
            int Result = Query.indexOf("#", 0);
            // Only a '#' after the first character starts the session lookup. A query with no '#'
            // comes back unchanged with ExistSession false.
            if (Result > 0) {
                Dictionary[] SessionList = CQueryParser.getSessionInQueryList(Query);
                if (SessionList != null) {
                    for (int i = 0; i <= SessionList.length - 1; i++) {
                        String SessionName = SessionList[i].Name.trim();
                        SessionNameforError = SessionName;
                        String SessionValue = String.valueOf(this.WebPage.getTokenValue(SessionName).toString());
                        if (SessionValue == null) {
                            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Session In Query Not Valid (" + SessionNameforError + ") :" + Query, 100, "Manipulation ");
                            return rtvalue;
                        }
                        SessionList[i].Value = SessionValue;
                        // With value "42" the marker #UserId becomes
                        // @LNGZFRAMEFSESSIONVALUEUserId; with value "abc" it becomes
                        // @STRZFRAMEFSESSIONVALUEUserId.
                        String SessionParameter_Name = "@LNGZFRAMEFSESSIONVALUE" + SessionName;
                        if (isNumeric(SessionValue) == false) {
                            SessionParameter_Name = "@STRZFRAMEFSESSIONVALUE" + SessionName;
                        }
                        // The match ignores case, so #UserId and #userid are both rewritten.
                        Query = Query.replaceAll("(?i)#" + SessionList[i].Name, SessionParameter_Name);
                        rtvalue.ExistSession = true;
                        rtvalue.ParamList.add(new Dictionary3d(SessionName, SessionValue, SessionParameter_Name));

                    }
                    rtvalue.Query_For_Parsing = Query;
                    return rtvalue;
                } else {
                    return rtvalue;
                }
            } else {
                return rtvalue;
            }
        } catch (Exception ex) {
            // On any failure rtvalue still carries the query as received, so any '#' in it is
            // still there and the callers' clearSession check refuses to run it.
            this.ClassExption = ex;
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Session In Query Not Valid (" + SessionNameforError + "):" + ex.getMessage() + " :" + Query, 100, "Manipulation ", ex);
            return rtvalue;
        }

    }

    public SessionStructInQuery injectSessionDataForInOutQuery(String Query) {

        SessionStructInQuery rtvalue = new SessionStructInQuery();
        rtvalue.Context = this.WebPage;
        rtvalue.Query_For_Parsing = Query;
        rtvalue.ExistSession = false;
        String SessionNameforError = "";
        try {
            int Result = Query.indexOf("#", 0);
            if (Result > 0) {
                Dictionary[] SessionList = CQueryParser.getSessionInQueryList(Query);
                if (SessionList != null) {
                    for (int i = 0; i <= SessionList.length - 1; i++) {
                        String SessionName = SessionList[i].Name.trim();
                        SessionNameforError = SessionName;
                        String SessionValue = String.valueOf(this.WebPage.getTokenValue(SessionName).toString());
                        if (SessionValue == null) {
                            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Session In Query Not Valid (" + SessionNameforError + ") :" + Query, 100, "Manipulation ");
                            return rtvalue;
                        }
                        SessionList[i].Value = SessionValue;

                        String SessionParameter_Name = "@ILNGZFRAMEFSESSIONVALUE" + SessionName;
                        if (isNumeric(SessionValue) == false) {
                            SessionParameter_Name = "@ISTRZFRAMEFSESSIONVALUE" + SessionName;
                        }
                        Query = Query.replaceAll("(?i)#" + SessionList[i].Name, SessionParameter_Name);
                        rtvalue.ExistSession = true;
                        rtvalue.ParamList.add(new Dictionary3d(SessionName, SessionValue, SessionParameter_Name));

                    }
                    rtvalue.Query_For_Parsing = Query;
                    return rtvalue;
                } else {
                    return rtvalue;
                }
            } else {
                return rtvalue;
            }
        } catch (Exception ex) {
            this.ClassExption = ex;
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Session In Query Not Valid (" + SessionNameforError + "):" + ex.getMessage() + " :" + Query, 100, "Manipulation ", ex);
            return rtvalue;
        }

    }

    /**
     * Returns false while any '#' past the first character remains, meaning a session marker was
     * not substituted. Every execute method treats that as a reason to return without running the
     * query.
     */
    public boolean clearSession(String Query) {
        if (Query.indexOf("#") > 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Looks up a value for a parameter name, with any '@' removed and case ignored. The order is a
     * request parameter of that name, then matching controls in ControlList, then the parent
     * form's control list. Returns "" when nothing matches or on any error, including an empty
     * ControlList, which fails at ControlList[0] and lands in the catch.
     */
    private Object getPropertyValue(Sys_Object_Control[] ControlList, String propertyname) {

        try {
            propertyname.toUpperCase().trim().replace("@", "");
            ZContext Cpage = null;
            Cpage = this.WebPage;
            if (Cpage != null) {
                try {
                    // A value posted under the bare name wins over everything in ControlList.
                    String V = Cpage.getHttpServletRequest().getParameter(propertyname.trim().replace("@", ""));
                    if (V != null) {
                        return V;
                    }
                } catch (Exception e) {
                }
            }

            if (Cpage == null && ControlList[0].Control != null) {
                if (Cpage == null) {
                    for (int i = 0; i < ControlList.length; i++) {
                        if (ControlList[i].Control != null) {
                            Cpage = ControlList[i].Control.getParent();
                            break;
                        }
                    }
                }
            }
            for (int i = 0; i <= ControlList.length - 1; i++) {
                if (ControlList[i].Control_Name.trim().toUpperCase().equals(propertyname.toUpperCase().trim().replace("@", ""))) {

                    // A manually set InputValue is returned as given, trimmed, without looking at
                    // the request.
                    if (ControlList[i].ManualAction == true && ControlList[i].InputValue != null) {
                        return ControlList[i].InputValue.trim();
                    }

                    // With no InputValue the stored database value is used, which may itself be
                    // null.
                    if (ControlList[i].InputValue == null) {

                        String RtValue = ControlList[i].DataBaseValue;
                        return RtValue;

                    } else {

                        // For control types 4 and 5 a missing request value maps to "0", and "on",
                        // "1" or "true" map to "1"; any other value passes through. The result is
                        // also stored as InputValue.
                        if (ControlList[i].Sys_Control_Type_ID == 4 || ControlList[i].Sys_Control_Type_ID == 5) {

                            String RtValue = ControlList[0].Control.getParent().getHttpServletRequest().getParameter(ControlList[i].Control.Name);
                            if (RtValue == null) {
                                RtValue = "0";
                            } else if (RtValue.equals("on") || RtValue.equals("1") || RtValue.equals("true")) {
                                RtValue = "1";
                            }
                            ControlList[i].InputValue = RtValue;
                            return RtValue;
                        }

                        String RtValue = null;
                        if (ControlList[i].Control != null) {
                            try {
                                String ValueFromUser = ControlList[i].Control.getParent().getHttpServletRequest().getParameter(ControlList[i].Control.Name);
                                RtValue = ControlList[i].InputValue.trim();
                                if (ValueFromUser != null) {
                                    // When the posted value differs from InputValue (ignoring case
                                    // and surrounding spaces), type 1 controls keep a non-blank
                                    // InputValue and all others take the posted value. An equal
                                    // posted value falls through to return InputValue.
                                    if (!ValueFromUser.trim().toLowerCase().equals(RtValue.trim().toLowerCase())) {
                                        if (ControlList[i].Sys_Control_Type_ID == 1) {
                                            if (RtValue.trim().length() != 0) {
                                                return RtValue;
                                            }
                                        }
                                        return ValueFromUser;
                                    }
                                }

                            } catch (Exception ex) {
                                ClassExption = ex;
                                ex.getMessage();
                            }
                        } else {
                            RtValue = ControlList[i].InputValue.trim();
                        }

                        // A blank value moves on to the next control, so a later control with the
                        // same name can still supply it.
                        if (RtValue == null || RtValue.trim().length() == 0) {
                            continue;
                        }
                        return RtValue;
                    }
                }
            }
            // Nothing was found here, so the lookup is repeated in the parent form's control list.
            if (ControlList[0].FormObject != null && ControlList[0].FormObject.ParentFormControlList != null) {
                return getPropertyValue(ControlList[0].FormObject.ParentFormControlList.toArray(new Sys_Object_Control[ControlList[0].FormObject.ParentFormControlList.size()]), propertyname);
            }
        } catch (Exception ex) {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, ex.getMessage() + " >>  Get Object Control Value Error  >>" + propertyname, 100, " Manipulation Fill Parameter", ex);
        }
        return "";

    }
}
