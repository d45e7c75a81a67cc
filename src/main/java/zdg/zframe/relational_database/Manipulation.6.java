package zdg.zframe.relational_database;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import zdg.zframe.Dictionary;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.aspect.log.LIB_ASPECT.ViewMode;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.context.ZContext;
import zdg.zframe.infrastructure.DataColumn;
import zdg.zframe.infrastructure.DataManagement;
import zdg.zframe.infrastructure.DataRow;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.statistics.QueryStatisticsStruct;

/**
 * Runs parsed queries against the connection for SystemID. Each call takes its own connection,
 * works with auto-commit off, and reports success or failure through SetCommit when releasing it.
 */
public class Manipulation {
    
    QueryParser CQueryParser = new QueryParser();
    /**
     * Reset at the start of every call and then set to the exact SQL text prepared. It is instance
     * state, so it reflects only the most recent call on this object.
     */
    private String QueryForDataBasePassing = "";
    public ZContext WebPage = null;
    public int SystemID = 0;
    /**
     * Set on every failure and never cleared on success, so it can hold an exception from an
     * earlier call.
     */
    public  Exception  ClassExption = null ;
    /**
     * Passed straight to setQueryTimeout; 0 means no time limit in JDBC.
     */
    public int QueryTimeOut = 0 ;
    public boolean IS_JWT = false;
    public String JWT_TOKEN = " ";
   
    
    
    /**
     * Runs a stored-procedure call whose first placeholder is an output cursor and copies that
     * cursor into a DataTable named "Table". Returns null on a rejected session, on failure, or
     * when no cursor is returned.
     */
    public DataTable executePLSQLDataTable(String Query  )
    {
        QueryStatisticsStruct Profiler = new QueryStatisticsStruct(Query, "Execute_PLSQL_DataTable", "Manipulation");  
        LIB_ASPECT.zPrintD(  ViewMode.Default, " Init Query :" +  Query   ,80 , "Manipulation/Execute_PLSQL_DataTable ");
        boolean SetCommit = false;
        ConnectionAction CheckCnnState = new ConnectionAction();
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        QueryForDataBasePassing = "";
        Connection m_Connection = null; 
        ResultSet rs = null ;
        CallableStatement m_CallableStatement = null;
        try {
            C_SessionQuery =  injectSessionData(Query);
            String NativeQuery = C_SessionQuery.Query_For_Parsing;
            // When clearSession rejects the query, null is returned before any connection is
            // taken.
            if (!clearSession(NativeQuery)) {
                LIB_ASPECT.zPrintD(  ViewMode.IllegalStateError, "Error Execute_PLSQL_DataTable  :Prevent Execute Query Session Value Not Exist For Execute Query  :" + Query   ,100 , "Manipulation ");
            return null; 
            }
            ParameterStructure[] ParameterList = CQueryParser.getParameterListTypeInOut(NativeQuery);
            for (int a = 0; a < ParameterList.length ;a++) {
                 
                // replaceAll treats the parameter name as a case-insensitive regex and swaps every
                // occurrence for a JDBC placeholder.
                NativeQuery = NativeQuery.replaceAll("(?i)" +  ParameterList[a].ParameterFullName.toString() , " ? "  );
            }
              
           m_Connection =   getDBConnection( SystemID);
           // Auto-commit is off here. The outcome is passed on only through SetCommit, which the
           // finally block hands to removeConnectionFormInUseListWithState.
           m_Connection.setAutoCommit(false);
            // '$' is rewritten only after placeholders are substituted, so parameter names
            // containing '$' still match the text they came from.
            NativeQuery = NativeQuery.replace('$', '@'); 
            QueryForDataBasePassing = NativeQuery;
            m_CallableStatement = m_Connection.prepareCall(NativeQuery);
            if (C_SessionQuery.ExistSession) {
               for (int a = 0; a < ParameterList.length ;a++) { 
                    ParameterList[a].setAssigneValue(  m_CallableStatement    ,  "", this.WebPage  ,JWT_TOKEN ,IS_JWT);  
                } 
            } 
            Profiler.setPrepareQuery(NativeQuery);
            int setercount = 0 ;   
            // The cursor is registered at index 1, so the called procedure's first placeholder
            // must be the returned result set.
            int outputresultsetcount = setercount + 1 ;
            // -10 is the driver's cursor type for a returned result set
            m_CallableStatement.registerOutParameter(outputresultsetcount, -10);
            m_CallableStatement.setQueryTimeout( this.QueryTimeOut );
            Profiler.setParameterInProfiler(ParameterList);
            m_CallableStatement.execute();    
            if (  m_CallableStatement.getObject(outputresultsetcount) != null) {
                try {
                        rs = ( ResultSet )  m_CallableStatement.getObject(outputresultsetcount);
                        java.sql.ResultSetMetaData rsmd = rs.getMetaData();
                        // Each row is built with its own column objects carrying the column name,
                        // value and database type name.
                        zdg.zframe.infrastructure.DataTable rt = new   zdg.zframe.infrastructure.DataTable(rsmd); 
                        int columnsCount = rsmd.getColumnCount();   
                        rt.setName("Table");           
                     while (rs.next()) 
                     {  
                         DataRow dr = new DataRow(rt);
                         // JDBC columns are 1-based, so the loop runs 1..columnsCount inclusive.
                         for (int a = 1; a <= columnsCount ; a++) {
                             String ColumnName = rsmd.getColumnName(a);
                             String TypeName = rsmd.getColumnTypeName(a);
                             DataColumn NowColumn = new DataColumn(dr , ColumnName , rs.getObject(a), TypeName);                         
                             dr.AddColumns(NowColumn);
                         }
                         rt.addRow(dr);
                     }
                     SetCommit = true;
                     LIB_ASPECT.zPrintD(  ViewMode.Success, " Execute_PLSQL_DataTable Table Success " + Query  ,100 , "Manipulation ");
                     if ( rt != null ) {
                         Profiler.RowEffect = rt.getRowCount();
                     }
                     return rt ;     
                } catch (Exception e) {
                
                }
            }     
            // Reached when the cursor comes back null or reading it threw. Either way the call
            // counts as a success and null is returned.
            SetCommit = true;
            LIB_ASPECT.zPrintD(  ViewMode.Success, " Execute_PLSQL_DataTable Success " + Query  ,100 , "Manipulation ");
                     
            return null;
        } catch (Exception ex) {
            LIB_ASPECT.zPrintD(  ViewMode.Error, "Error Execute_PLSQL_DataTable By Dic:" + ex.getMessage() + " :" + Query  ,100 , "Manipulation " , ex);
            Profiler.Error = true;
            Profiler.ExptionError = ex.getMessage();
            ClassExption = ex;
            
            if (m_Connection != null) {
                try {
                     m_Connection.rollback();
                } catch (SQLException ex1) {
                    LIB_ASPECT.zPrintD(  ViewMode.Error, "Error Execute_PLSQL_DataTable  :" + ex1.getMessage() + " :" + Query  ,100 , "Manipulation " , ex1);
                }
            }
            return null; 
        } finally  {
            if (rs != null) {
                try {
                  rs.close();
                } catch (SQLException ex) {
                      LIB_ASPECT.zPrintD(  ViewMode.Error, "Error Execute_PLSQL_DataTable  :" + ex.getMessage() + " :" + Query  ,100 , "Manipulation " , ex);
                }
            }
            try {
                // The statement is closed only when ApplicationInformation.ConnectionPool is 0;
                // otherwise it is left open.
                if (( m_CallableStatement != null) && (ApplicationInformation.ConnectionPool == 0)) {
                     m_CallableStatement.close();     
                }
            } catch (SQLException ex) {
                    LIB_ASPECT.zPrintD(  ViewMode.Error, "Error Execute_PLSQL_DataTable  :" + ex.getMessage() + " :" + Query  ,100 , "Manipulation " , ex);
            }
            Profiler.stop();
            removeConnectionFormInUseListWithState(  m_Connection  ,  CheckCnnState , SetCommit );
        } 
        
    }
    /**
     * Binds caller values by name to in/out parameters, executes, and returns the output
     * parameters as a two-row table. Returns null on failure.
     */
    public DataTable executePLSQLDataTableByDictioneryInOutParam(String Query , ArrayList<Dictionary> QPRLIST)
    {
         QueryStatisticsStruct Profiler = new QueryStatisticsStruct(Query, "Execute_PLSQL_DataTableByDictionery_INOUTPARAM", "Manipulation");  
        LIB_ASPECT.zPrintD(  ViewMode.Default, " Init Query :" +  Query   ,80 , "Manipulation/Execute_PLSQL_DataTableByDictionery_INOUTPARAM");
        boolean SetCommit = false;
        ConnectionAction CheckCnnState = new ConnectionAction();
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        QueryForDataBasePassing = "";
        Connection m_Connection = null; 
        ResultSet rs = null ;
        CallableStatement m_CallableStatement = null;
         try {
              C_SessionQuery =  injectSessionDataForInOutQuery(Query);
            String NativeQuery = C_SessionQuery.Query_For_Parsing;
            if (!clearSession(NativeQuery)) {
                LIB_ASPECT.zPrintD(  ViewMode.IllegalStateError, "Error Execute_PLSQL_DataTableByDictionery_INOUTPARAM  :Prevent Execute Query Session Value Not Exist For Execute Query  :" + Query   ,100 , "Manipulation ");
            return null; 
            }
            ParameterStructure[] ParameterList = CQueryParser.getParameterListTypeInOut(NativeQuery);
            // A count mismatch is only reported; execution continues with whatever names match.
            if (ParameterList.length != QPRLIST.size()) {
                CQueryParser.showMissParameterInQuery(ParameterList,  QPRLIST);
            } 
            for (int a = 0; a < ParameterList.length ;a++) {
                 NativeQuery = NativeQuery.replaceAll("(?i)" +  ParameterList[a].ParameterFullName.toString() , " ? "  );
            } 
             
           m_Connection =   getDBConnection( SystemID);
           m_Connection.setAutoCommit(false); 
           NativeQuery = NativeQuery.replace('$', '@');
           QueryForDataBasePassing = NativeQuery;
           m_CallableStatement = m_Connection.prepareCall(NativeQuery);
            Profiler.setPrepareQuery(NativeQuery);
           int setercount = 0 ;
           boolean HaveExistoutParam = false;
           int maxlen =  ParameterList.length;
           
           // With a session present and no caller values, one "-" entry is added so the inner loop
           // below runs at least once and session-valued parameters still get bound through it.
           if (C_SessionQuery.ExistSession) {
               if (( QPRLIST == null ) || (QPRLIST.size() == 0 )) {
                    QPRLIST = new ArrayList<Dictionary>();
                    QPRLIST.add(new Dictionary( "-" ,"-") );
               }
           } 
            for (int a = 0; a < ParameterList.length ;a++) { 
                 boolean setAssigneparam = false;
                 for (int c = 0; c < QPRLIST.size();c++) {
                    // Names match ignoring case and surrounding spaces, and a session-valued
                    // parameter matches whatever entry comes first. The break means the first
                    // matching entry wins when names repeat.
                    if ((  ParameterList[a].ParameterName.toLowerCase().trim().equals( QPRLIST.get(c).Name.toLowerCase().trim()))  || (ParameterList[a].IS_SessionValue)) {
                             if (ParameterList[a].IsOutPutType) {
                                 HaveExistoutParam = true;
                             }  
                             ParameterList[a].oracleSetAssigneValueInOut( m_CallableStatement , QPRLIST.get(c).Value , setercount ,   this.WebPage ,JWT_TOKEN ,IS_JWT); 
                             setAssigneparam = true ;
                             // setercount advances only when a value is bound, so it is the
                             // running bind position. A non-output parameter with no matching
                             // entry is skipped and does not consume a position.
                             setercount++;
                                break;
                        }
                 }
                // An output parameter with no matching entry is still bound, with null, so that it
                // is registered before execute.
                if ((!setAssigneparam ) && (ParameterList[a].IsOutPutType)) {
                    ParameterList[a].oracleSetAssigneValueInOut(  m_CallableStatement , null ,setercount ,  this.WebPage ,JWT_TOKEN ,IS_JWT);
                    setercount++;
                } 
            } 
                    m_CallableStatement.setQueryTimeout( this.QueryTimeOut );
                    Profiler.setParameterInProfiler(ParameterList);
            m_CallableStatement.execute(); 
            // The result is always two rows, names then values. Example: outputs P_A=5 and
            // P_B=null give header [P_A, P_B] and data ["5", "NULL"]. With no output parameters
            // both rows are empty but are still added.
            ArrayList< ArrayList<String> > CTableData = new ArrayList< ArrayList<String>>();
            ArrayList<String> CHeader = new ArrayList<String>();
            ArrayList<String> CDataList = new ArrayList<String>();
            if (HaveExistoutParam) {
                for (int a = 0; a < ParameterList.length;a++) {
                    if ( ParameterList[a].IsOutPutType) {
                        // Output values are read back by each parameter's own ParameterIndex, not
                        // by setercount.
                        ParameterList[a].OutPutValue = m_CallableStatement.getObject( ParameterList[a].ParameterIndex );
                        CHeader.add(ParameterList[a].ParameterName);
                        if ( ParameterList[a].OutPutValue != null  ) {
                        CDataList.add( ParameterList[a].OutPutValue.toString());
                         
                        } else {
                            CDataList.add("NULL"); 
                        }
                         
                    }
                }
            }
           CTableData.add(CHeader);
           CTableData.add(CDataList); 
           
           DataManagement CdataManagement = new  DataManagement();
           
           DataTable Tbl1rt = CdataManagement.getDataTableFromArrayCollection(CTableData);
           SetCommit = true;
            LIB_ASPECT.zPrintD(  ViewMode.Success, " Execute_PLSQL_DataTableByDictionery_INOUTPARAM Success " + Query  ,100 , "Manipulation ");
             
            if ( Tbl1rt != null) {
                         Profiler.RowEffect = Tbl1rt.getRowCount();   
            } 
           
            return Tbl1rt;
        
        } catch (Exception ex) {
            LIB_ASPECT.zPrintD(  ViewMode.Error, "Error Execute_PLSQL_DataTableByDictionery_INOUTPARAM By Dic:" + ex.getMessage() + " :" + Query  ,100 , "Manipulation " , ex);
            Profiler.Error = true;
            Profiler.ExptionError = ex.getMessage();
            ClassExption = ex;
            if (m_Connection != null) {
                try {
                     m_Connection.rollback();
                } catch (SQLException ex1) {
                    LIB_ASPECT.zPrintD(  ViewMode.Error, "Error Execute_PLSQL_DataTableByDictionery_INOUTPARAM  :" + ex1.getMessage() + " :" + Query ,100 , "Manipulation " , ex1);
                }
            }
            return null; 
        } finally  {
            if (rs != null) {
                try {
                  rs.close();
                } catch (SQLException ex) {
                      LIB_ASPECT.zPrintD(  ViewMode.Error, "Error Execute_PLSQL_DataTableByDictionery_INOUTPARAM  :" + ex.getMessage() + " :" + Query ,100 , "Manipulation " , ex);
                }
            }
            try {
                if (( m_CallableStatement != null) && (ApplicationInformation.ConnectionPool == 0)) {
                     m_CallableStatement.close();     
                }
            } catch (SQLException ex) {
                    LIB_ASPECT.zPrintD(  ViewMode.Error, "Error Execute_PLSQL_DataTableByDictionery_INOUTPARAM  :" + ex.getMessage() + " :" + Query ,100 , "Manipulation " , ex);
            }
            Profiler.stop(); 
            removeConnectionFormInUseListWithState(  m_Connection  ,  CheckCnnState , SetCommit );
        } 
    }
     /**
      * Runs a non-returning statement with values bound by name. Returns true on success and false
      * on rejection or failure; the failure is kept in ClassExption.
      */
     public boolean  executeByDictionery(String Query , ArrayList<Dictionary> QPRLIST)
     {
        QueryStatisticsStruct Profiler = new QueryStatisticsStruct(Query, "ExecuteByDictionery", "Manipulation");  
        LIB_ASPECT.zPrintD(  ViewMode.Default, " Init Query :" +  Query   ,80 , "Manipulation/ExecuteByDictionery ");
        boolean SetCommit = false;
        ConnectionAction CheckCnnState = new ConnectionAction();
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        QueryForDataBasePassing = "";
        Connection m_Connection = null; 
        PreparedStatement m_PreparedStatement = null;
         try {
             C_SessionQuery =  injectSessionData(Query);
            String NativeQuery = C_SessionQuery.Query_For_Parsing;
            if (!clearSession(NativeQuery)) {
                LIB_ASPECT.zPrintD(  ViewMode.IllegalStateError, "Error ExecuteByDictionery  :Prevent Execute Query Session Value Not Exist For Execute Query  :" + Query   ,100 , "Manipulation ");
            return false; 
            }
            ParameterStructure[] ParameterList = CQueryParser.getParameterList(NativeQuery);
            if (ParameterList.length != QPRLIST.size()) {
                CQueryParser.showMissParameterInQuery(ParameterList,  QPRLIST);
            } 
            for (int a = 0; a < ParameterList.length ;a++) {
                 NativeQuery = NativeQuery.replaceAll("(?i)" +  ParameterList[a].ParameterFullName.toString() , " ? "  );
            } 
  
           m_Connection =   getDBConnection( SystemID);
           m_Connection.setAutoCommit(false); 
           NativeQuery = NativeQuery.replace('$', '@');
           QueryForDataBasePassing = NativeQuery;
           m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);
           Profiler.setPrepareQuery(NativeQuery);
           if (C_SessionQuery.ExistSession) {
               if (( QPRLIST == null ) || (QPRLIST.size() == 0 )) {
                    QPRLIST = new ArrayList<Dictionary>();
                    QPRLIST.add(new Dictionary( "-" ,"-") );
               }
           } 
            for (int a = 0; a < ParameterList.length ;a++) {
                 // The first entry whose name matches is used. A parameter with no matching entry
                 // is left unbound.
                 for (int c = 0; c < QPRLIST.size();c++) {
                     if (( ParameterList[a].ParameterName.toLowerCase().trim().equals( QPRLIST.get(c).Name.toLowerCase().trim())) || (ParameterList[a].IS_SessionValue)) { 
                        ParameterList[a].setAssigneValue(m_PreparedStatement, QPRLIST.get(c).Value, this.WebPage ,JWT_TOKEN ,IS_JWT); 
                                break;
                        }
                 }  
            }
           m_PreparedStatement.setQueryTimeout( this.QueryTimeOut );
            Profiler.setParameterInProfiler(ParameterList);
           m_PreparedStatement.execute(); 
           SetCommit = true;
           LIB_ASPECT.zPrintD(  ViewMode.Success, " ExecuteByDictionery Success " + Query  ,100 , "Manipulation ");
            return true; 
         } catch (Exception ex) { 
            ClassExption = ex;
            Profiler.Error = true;
            Profiler.ExptionError = ex.getMessage();
            LIB_ASPECT.zPrintD(  ViewMode.Error, "Error ExecuteByDictionery :" + ex.getMessage() + " :" + Query  ,100 , "Manipulation " , ex);
            if (m_Connection != null) {
                try {
                   m_Connection.rollback();
                      
                } catch (SQLException ex1) {
                   LIB_ASPECT.zPrintD(  ViewMode.Error, "Error ExecuteByDictionery :" + ex1.getMessage() + " :" + Query  ,100 , "Manipulation " , ex1);
                }
            }
            return false;        
         } finally {
            if (m_PreparedStatement != null) {
                try {
                m_PreparedStatement.close();
                } catch (SQLException ex) {
                   LIB_ASPECT.zPrintD(  ViewMode.Error, "Error  ExecuteByDictionery :" + ex.getMessage() + " :" + Query  ,100 , "Manipulation " , ex);
                }
            }
           Profiler.stop();   
           removeConnectionFormInUseListWithState(  m_Connection  ,  CheckCnnState , SetCommit );                 
       }
    }
}
