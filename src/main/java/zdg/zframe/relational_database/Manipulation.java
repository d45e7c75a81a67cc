/*
 * Runs form inserts, updates and deletes, plus ad hoc SQL, stored procedure and REST calls,
 * against configured database systems, and returns DataTable rows or status values. The database
 * methods share one order: injectSessionData turns '#' references into parameters, clearSession
 * refuses text that still holds a '#', parameters become '?', getDBConnection supplies a
 * connection with auto-commit off, values are bound and executed, and
 * removeConnectionFormInUseListWithState commits only when success was marked and then releases
 * the connection. A static list shared by all instances holds either one direct connection per
 * system or per-system c3p0 or Oracle UCP pools, built on first pooled use.
 */
package zdg.zframe.relational_database;

import com.mchange.v2.c3p0.ComboPooledDataSource;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.Part;
import oracle.ucp.UniversalConnectionPoolAdapter;
import oracle.ucp.UniversalConnectionPoolException;
import oracle.ucp.admin.UniversalConnectionPoolManager;
import oracle.ucp.admin.UniversalConnectionPoolManagerImpl;
import oracle.ucp.jdbc.PoolDataSource;
import oracle.ucp.jdbc.PoolDataSourceFactory;

import org.apache.poi.util.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zdg.zframe.Dictionary;
import zdg.zframe.Dictionary3d;
import zdg.zframe.api_gateway.RestCaller_HttpClient;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.aspect.log.LIB_ASPECT.ViewMode;
import zdg.zframe.business_log.ApplicationLog;
import zdg.zframe.cache.BusinessApplicationCacheManagement;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.context.ZContext;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.dal.structure.table.Sys_Object_Query;
import zdg.zframe.diagnostic.ProxyServer;
import zdg.zframe.file.FileManagement;
import zdg.zframe.infrastructure.DataColumn;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataManagement;
import zdg.zframe.infrastructure.DataRow;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.InfrastructureObject;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.multilingual.LanguageDictionary;
import zdg.zframe.presentation_layer.web.ZAttribute;
import zdg.zframe.rpc_wsdl.WebServiceRPC;
import zdg.zframe.statistics.QueryStatisticsStruct;

/**
 * Instance fields carry one caller's settings (page context, system id, timeout, isolation, token)
 * and the last error, while ConnectionList, ConnectionAssign, start and lock are static. Every
 * instance in the process therefore draws from the same connections or pools for a given SystemID,
 * and pool creation happens once for all of them.
 */
public class Manipulation {
    /**
     * Source of a form's Sys_Object_Query rows when the servlet-context cache has none. It is
     * built in the constructor and stays null if that construction throws, in which case the
     * cache-miss path of the form methods has nothing to load the rows with.
     */
    Metadata_DataBase_Handler CDataProvider=null;
    /**
     * One parser per instance. It lists the parameters of a query, finds '#' session names and
     * reads the target table of an insert, and the form methods and every executor call it before
     * a connection is taken.
     */
    QueryParser CQueryParser=new QueryParser();
    /**
     * Called by the form methods with the action they are about to run: 1 for insert, 2 for update
     * and 3 for delete. Its exceptions are parked in ClassExption and never stop the database step
     * that follows.
     */
    WebServiceRPC CRpc=new WebServiceRPC();
    /**
     * Asked to repair the content folder before each uploaded file is written under it, in both
     * the insert and the update upload steps.
     */
    private FileManagement CFileManagement=new FileManagement();
    /**
     * Receives saveLogOnly calls after successful form actions. The update paths call it only when
     * the record id text parses as a long.
     */
    private ApplicationLog CApplicationLog=new ApplicationLog();
    /**
     * Holds the SQL text last sent to prepareStatement. It is reset to "" at the start of each
     * call, so it stays "" if the call stops before preparing.
     *
     * Reset at the start of every call and then set to the exact SQL text prepared. It is instance
     * state, so it reflects only the most recent call on this object.
     *
     * Reset to empty when each call starts, then set to the SQL text handed to the driver.
     */
    private String QueryForDataBasePassing="";
    /**
     * Page context of the current request. It supplies request parameters, uploaded parts, '#'
     * token values and the servlet context that caches form queries. update, updateWithManual and
     * delete fill it from the first control with a non-null Control only while it is still null,
     * whereas executeDataTable, execute and executePLSQLDataTable with controls overwrite it on
     * every call.
     */
    public ZContext WebPage=null;
    /**
     * Chooses the database system for every connection request made through getDBConnection. The
     * default 0 only makes that method print a warning; the lookup then still runs with 0 as the
     * id.
     */
    public int  SystemID=0;
    /**
     * Driver class names returned by databaseDriverType for database type ids 1 to 5.
     * getDBConnection, createConnectionPool and the c3p0 branch load them with Class.forName
     * before opening connections. They are public static and not final, so any change must happen
     * before the first connection of that type is opened.
     */
    public static String MSSQLDeriver="com.microsoft.sqlserver.jdbc.SQLServerDriver";
    public static String OracleDeriver="oracle.jdbc.driver.OracleDriver";
    public static String IBMDB2Driver="com.ibm.db2.jcc.DB2Driver";
    public static String MYSQLDRIVER="com.mysql.jdbc.Driver";
    public static String PostgreSQLDRIVER="org.postgresql.Driver";
    /**
     * Holds the last exception seen by any call on this instance. It is not cleared when a later
     * call succeeds.
     *
     * Set on every failure and never cleared on success, so it can hold an exception from an
     * earlier call.
     *
     * Assigned only on failure and never cleared when a call starts, so after a success it can
     * still hold an earlier call's error.
     */
    public Exception ClassExption=null;
    /**
     * Passed to setQueryTimeout, where 0 means no limit under JDBC.
     *
     * Passed to setQueryTimeout for every statement, in seconds.
     *
     * Passed straight to setQueryTimeout; 0 means no time limit in JDBC.
     *
     * Passed to setQueryTimeout in seconds; 0, the default, means no limit under JDBC.
     */
    public int QueryTimeOut=0;
    /**
     * IS_JWT and JWT_TOKEN are passed unchanged, together with WebPage, to every value-binding
     * call on ParameterStructure. This class reads them in no other way.
     */
    public boolean IS_JWT=false;
    public String JWT_TOKEN = " ";
    /**
     * Universal pool manager fetched during createc3p0ConnectionPool for each type 2 system. The
     * field keeps the last one fetched, and each UCP pool is registered and started through it by
     * name.
     */
    private static UniversalConnectionPoolManager mgr;
    /**
     * Values above -1 are passed straight to setTransactionIsolation.
     *
     * A value of -1 or below keeps the driver's default isolation level. Any other value is passed
     * to setTransactionIsolation.
     */
    public int TRANSACTION_LEVEL=-1;
    /**
     * Same numbers as the java.sql.Connection isolation constants, so any of them can be stored in
     * TRANSACTION_LEVEL and reach setTransactionIsolation unchanged. Being instance finals, they
     * are read through an object rather than the class.
     */
    public final int TRANSACTION_NONE=0;
    public final int TRANSACTION_READ_UNCOMMITTED=1;
    public final int TRANSACTION_READ_COMMITTED=2;
    public final int TRANSACTION_REPEATABLE_READ=4;
    public final int TRANSACTION_SERIALIZABLE=8;
    /**
     * Read without the lock by getDBConnectionpool. It is volatile, so once one thread has built
     * the pools and set it to false, other threads see false and skip the lock. Nothing here sets
     * it back to true.
     */
    public static volatile boolean start=true;
    /**
     * Shared by all instances. In direct mode getDBConnection keeps one open connection per system
     * here, and createConnectionPool adds numbered ones. In pooled mode createc3p0ConnectionPool
     * adds one holder per system carrying a c3p0 or UCP data source. The release methods also scan
     * this list, and they never close a connection found in it.
     */
    public static  ArrayList<ProjectConnection> ConnectionList =new ArrayList<ProjectConnection>();
    /**
     * One row per entry of SystemList, sized when the class loads, so systems added later get no
     * row. Column 0 holds the system id and column 1 the rotation counter. Column 2 is only ever set
     * to 0 here.
     *
     * One row per entry of SystemList, sized when the class initializes, so SystemList must be
     * fully loaded before Manipulation is first used; a longer list at pool creation would overrun
     * this array.
     */
    private static int[][] ConnectionAssign = new int[ApplicationInformation.SystemList.size()][3];
    /**
     * Monitor for first-time pool creation and for every direct-mode lookup in getDBConnection.
     * The static synchronized release methods hold the class monitor, which is a different lock.
     */
    public static Object lock=new Object();
    private static ArrayList<Connection> CnnInUse_List = new ArrayList<Connection>();
    /**
     * Builds the on-disk path of a stored content file and refuses any name that would leave the
     * folder. Both paths are made absolute and normalized before they are compared. For folder
     * /data/Form/Photo, the name 12.Dat gives /data/Form/Photo/12.Dat, while ../x.Dat normalizes
     * to /data/Form/x.Dat and "." gives the folder itself. Those last two throw IOException, which
     * the update upload step logs and stores in ClassExption.
     */
    private Path resolveContentFile(String FolderAddress, String FileName) throws IOException {
        Path folder = Paths.get(FolderAddress).toAbsolutePath().normalize();
        Path file = folder.resolve(FileName).normalize();
        if (!file.startsWith(folder) || file.equals(folder)) {
            throw new IOException("Invalid content file name: " + FileName);
        }
        return file;
    }
    /**
     * True only when the whole text parses as a signed long. "42" and "-7" pass; "4.2", " 42" with
     * a leading space, "9223372036854775808" and null fail. A failed parse is also stored in
     * ClassExption, so checking a text value leaves a NumberFormatException there.
     */
    private boolean isNumeric(String strNum) {
        try {
            long d = Long.valueOf(strNum );
        } catch (Exception nfe) {
            ClassExption=nfe;
            return false;
        }
        return true;
    }
    /**
     * Creates the metadata handler first and only then copies
     * ApplicationInformation.MaxQueryTimeOutSecond into QueryTimeOut. If the handler throws, the
     * timeout assignment is skipped: QueryTimeOut stays 0, meaning no limit, CDataProvider stays
     * null, and the cause is in ClassExption.
     */
    public Manipulation()
    {
            try {
            CDataProvider=new Metadata_DataBase_Handler();
            QueryTimeOut=ApplicationInformation.MaxQueryTimeOutSecond;;
            }
            catch (Exception ex)
            {
                ClassExption=ex;
            }
    }
    /**
     * Saves one form, with ControlList[0] as the key control whose InputValue chooses the action.
     * A null, blank or "0" value picks the first CRUD type 1 query (insert). Any other value picks
     * the first type 2 query (update) and uses that value as the record id. Type 5 queries then
     * act as constraint checks, the chosen query runs by its SYS_EXECUTE_MODEL_ID, uploaded files
     * are stored, and a successful action is logged. Most errors come back in the OutputResult
     * rather than as exceptions.
     */
    public OutputResult update(Sys_Object Form,Sys_Object_Control[] ControlList) throws SQLException
    {
        QueryForDataBasePassing="";
        ConnectionAction CheckCnnState=new ConnectionAction();
        boolean SetCommit=false;
        SessionStructInQuery C_SessionQuery=new SessionStructInQuery();
        OutputResult rt=new OutputResult();
           // With a null control list nothing runs, and the fresh OutputResult is returned as
           // created.
           if (ControlList!=null)
           {
            // The page context is borrowed from the first control that has a Control object, and
            // only when none was set before. The cache, the uploads and the request values below
            // all depend on it.
            if (WebPage==null)
            {
               for (int i=0;i<ControlList.length;i++)
                   {
                                if (ControlList[i].Control!=null)
                                {
                                    WebPage=ControlList[i].Control.getParent();
                                    break;
                                }
                   }
            }
              // Queries are cached per form id in the servlet context, so one load serves every
              // session of the application. For form 12 the key is ZFrameFormObjectQuery12. Edits
              // to Sys_Object_Query rows are not picked up while that attribute stays set.
              String CashObjectQuery="ZFrameFormObjectQuery"+String.valueOf(Form.Sys_Object_ID);
              DataTable CTable=null;
              try
              {
                 // Any failure while reading the cache, such as a null WebPage, is parked in
                 // ClassExption and treated as a miss. With no page at all, the store after the
                 // reload then throws, so a page context is a precondition of this method.
                 CTable=(DataTable)WebPage.getHttpServletRequest().getSession().getServletContext().getAttribute(CashObjectQuery);
              }
              catch (Exception ex)
              {
              ClassExption=ex;
              }
              if (CTable==null){
              // On a cache miss the rows are read from CDataProvider by form id and stored for
              // later calls before they are used.
              CTable=CDataProvider.executeDataTable("Select * from Sys_Object_Query Where Sys_Object_ID ="+String.valueOf(Form.Sys_Object_ID));
              WebPage.getHttpServletRequest().getSession().getServletContext().setAttribute(CashObjectQuery, CTable);
              }
            // A form with no query rows at all falls through to the error result near the end,
            // without executing anything.
            if (CTable.getRowCount()>0)
            {
              boolean ExecuteSuccess=false;
              boolean ISUpdate=false;
              String RecordID="0";
              int ActionType=0;
              String QueryCommand="";
              Sys_Object_Query CQueryDataValue = new Sys_Object_Query();
              DataConvertor<Sys_Object_Query> CDataConvert=new DataConvertor<Sys_Object_Query>();
              // Rows are mapped onto Sys_Object_Query objects, and convertObjectQuery then swaps
              // their messages for the user's language. The selection loop keeps the list order,
              // so the first row of a matching CRUD type wins.
              ArrayList<Sys_Object_Query> QueryList=(ArrayList<Sys_Object_Query>)CDataConvert.convert(CTable, Sys_Object_Query.class);
              QueryList=convertObjectQuery(QueryList);
              for (int i=0;i<QueryList.size();i++)
              {
                  // A blank or missing key value means a new record. Each chosen query has its '#'
                  // references replaced first, and a query whose session values cannot all be
                  // supplied ends the call with that query's own error message.
                  if (ControlList[0].InputValue==null || ControlList[0].InputValue.trim().length()==0)
                  {
                      if (QueryList.get(i).Sys_CRUD_Type_ID==1)
                      {
                      CQueryDataValue= QueryList.get(i);
                      QueryCommand=CQueryDataValue.Query;
                      // injectSessionData returns the query with each '#name' turned into a bound
                      // session parameter. On any failure it returns the text unchanged, so the
                      // '#' survives and clearSession reports false.
                      C_SessionQuery=injectSessionData(QueryCommand);
                      QueryCommand=C_SessionQuery.Query_For_Parsing;
                       if (clearSession(QueryCommand)==false)
                      {
                          rt.Error= true;
                          rt.Exception=new Exception("Session Value Not Exist");
                          rt.Message=QueryList.get(i).ExecuteErrorMessage;
                          return rt;
                       }
                      ActionType=1;
                      try
                      {
                       // The web service hook runs as soon as the query is chosen, before the
                       // constraint checks and before the database statement, with 1 for insert.
                       CRpc.executeWebService(Form,ControlList,1);
                      }
                      catch (Exception ex)
                      {
                       ClassExption=ex;
                      }
                      break;
                     }
                  }
                  else
                  {
                      // A key value of "0" is treated as a new record, just like a blank one.
                      if (ControlList[0].InputValue.equals("0"))
                      {
                      if (QueryList.get(i).Sys_CRUD_Type_ID==1)
                      {
                      CQueryDataValue= QueryList.get(i);
                      QueryCommand=CQueryDataValue.Query;
                      C_SessionQuery=injectSessionData(QueryCommand);
                      QueryCommand=C_SessionQuery.Query_For_Parsing;
                       if (clearSession(QueryCommand)==false)
                      {
                          rt.Error= true;
                          rt.Exception=new Exception("Session Value Not Exist");
                          rt.Message=QueryList.get(i).ExecuteErrorMessage;
                          return rt;
                       }
                      ActionType=1;
                       try
                      {
                      CRpc.executeWebService(Form,ControlList,1);
                      }
                       catch (Exception ex)
                      {
                       ClassExption=ex;
                       }
                      break;
                       }
                      
                      }
                      else if (QueryList.get(i).Sys_CRUD_Type_ID==2)
                      { try{
                            RecordID=ControlList[0].InputValue;
                            }
                      catch (Exception ex)
                            {
                             ClassExption=ex;
                             }
                      CQueryDataValue= QueryList.get(i);
                      QueryCommand=CQueryDataValue.Query;
                      C_SessionQuery=injectSessionData(QueryCommand);
                      QueryCommand=C_SessionQuery.Query_For_Parsing;
                      if (clearSession(QueryCommand)==false)
                      {
                          rt.Error= true;
                          rt.Exception=new Exception("Session Value Not Exist");
                          rt.Message=QueryList.get(i).ExecuteErrorMessage;
                          return rt;
                       }
                      ISUpdate=true;
                      ActionType=2;
                       try
                      {
                      // Web service hook for updates, called with 2 before the constraint checks
                      // run.
                      CRpc.executeWebService(Form,ControlList,2);
                      }
                       catch (Exception ex)
                      {
                       ClassExption=ex;
                       }
                      break;
                      }
                  }}
               // Constraint queries run only when a main query was chosen. Each type 5 row holds a
               // select that must return no rows for the save to go on.
               if (QueryCommand.trim().length()>0)
               {
                    /*----------Constraint Check---------*/
                    for (int i=0;i<=QueryList.size()-1;i++)
                      {
                       if (QueryList.get(i).Sys_CRUD_Type_ID==5) 
                           {
                            String ConstraintQuery=QueryList.get(i).Query;
                            // In update mode the constraint gets an extra condition on the key
                            // control, written with the @LNG prefix. For key Person_ID the text
                            // gains " And Person_ID <> @LNGPerson_ID", so a stored constraint
                            // query must end where an And clause can be appended.
                            if (ISUpdate)
                            { //Exclude the current record so it does not count as a conflict
                              ConstraintQuery=ConstraintQuery+" And "+ControlList[0].Control_Name+" <> @LNG"+ControlList[0].Control_Name;
                            }
                            
                            // Each check runs through executeDataTable with the same controls, on
                            // its own connection checkout and with its own commit, before the main
                            // statement's transaction starts. A null result, which that method
                            // returns on any failure, lets the save go on.
                            DataTable _tableConstraintCheck=executeDataTable(ConstraintQuery,ControlList);
                            if (_tableConstraintCheck!=null && _tableConstraintCheck.getRowCount()>0)
                            {
                                rt.Error=true;
                                rt.Exception=new Exception("Constraints Check");
                                rt.Message=QueryList.get(i).ExecuteErrorMessage;
                                return rt;
                            }
                           }
                      }
               }
                
                  /*-------- Start Execute Update Query------*/
                  if (ActionType==2)
                  {
                      // Execute models 4 and above hand the whole query to another method of this
                      // class, which takes and releases its own connection. Models 0 to 3 run in
                      // the transaction opened below.
                      if (CQueryDataValue.SYS_EXECUTE_MODEL_ID>=4)
                      {
                          // Cleared so that the outcome check below reacts only to errors raised
                          // during the delegated call. A null table with no error is read as
                          // success with zero rows.
                          ClassExption=null;
                          if (CQueryDataValue.SYS_EXECUTE_MODEL_ID==4)
                          {
                            // Model 4: controls become name/value pairs from Control_Name and
                            // Control.Value, and executeDataTableByDictionery matches them by
                            // name. The returned row count becomes RowEffect.
                            ArrayList<Dictionary> ParamArray=controlListToArray(ControlList);
                            rt.OutputTable=executeDataTableByDictionery(QueryCommand,ParamArray);
                              if (rt.OutputTable!=null) {
                                  rt.Error=false;
                                  rt.Exception=null;
                                  rt.RowEffect=rt.OutputTable.getRowCount();
                              }
                              else if (ClassExption!=null){
                                  rt.Error=true;
                                  rt.Exception=ClassExption;
                                  rt.RowEffect=0;
                                  
                              }
                              else{
                                  rt.Error=false;
                                  rt.Exception=null;
                                  rt.RowEffect=0;
                              }
                          }
                          else if (CQueryDataValue.SYS_EXECUTE_MODEL_ID==5)
                          {
                            // Model 5: executePLSQLDataTable binds control values and reads a
                            // cursor out parameter registered after them.
                            rt.OutputTable=executePLSQLDataTable (QueryCommand,ControlList);
                              if (rt.OutputTable!=null) {
                                  rt.Error=false;
                                  rt.Exception=null;
                                  rt.RowEffect=rt.OutputTable.getRowCount();
                              }
                              else if (ClassExption!=null){
                                  rt.Error=true;
                                  rt.Exception=ClassExption;
                                  rt.RowEffect=0;
                                  
                              }
                              else{
                                  rt.Error=false;
                                  rt.Exception=null;
                                  rt.RowEffect=0;
                              }
                          }
                          else if (CQueryDataValue.SYS_EXECUTE_MODEL_ID==6)
                          {
                            ArrayList<Dictionary> ParamArray=controlListToArray(ControlList);
                            // Model 6: executePLSQLDataTableByDictioneryInOutParam returns the out
                            // parameter values as a one-row table, with the parameter names as
                            // header.
                            rt.OutputTable=executePLSQLDataTableByDictioneryInOutParam(QueryCommand,ParamArray);
                              if (rt.OutputTable!=null) {
                                  rt.Error=false;
                                  rt.Exception=null;
                                  rt.RowEffect=rt.OutputTable.getRowCount();
                              }
                              else if (ClassExption!=null){
                                  rt.Error=true;
                                  rt.Exception=ClassExption;
                                  rt.RowEffect=0;
                                  
                              }
                              else{
                                  rt.Error=false;
                                  rt.Exception=null;
                                  rt.RowEffect=0;
                              }
                            
                          }
                    
                  }
                  else
                  {
                    // Parameters are read from the query text before '$' becomes '@'. The replaced
                    // text is what the placeholders are cut from and what the error logs show.
                    ParameterStructure[] ParNames;
                    ParNames=CQueryParser.getParameterList(QueryCommand);
                    QueryCommand=QueryCommand.replace("$", "@");
                PreparedStatement m_PreparedStatement=null;
                Connection m_Connection = null;
                QueryStatisticsStruct Profiler=null;
                try
                {
                   // A null connection, which getDBConnection returns when no system or pool
                   // matches, makes the next line throw NullPointerException. This path handles
                   // only SQLException, so that exception leaves update after the finally block
                   // has run.
                   m_Connection =getDBConnection(SystemID);
                   // Auto-commit is off so the statement stays uncommitted until the release call
                   // in finally commits it, or the catch rolls it back.
                   m_Connection.setAutoCommit(false);
                   if (TRANSACTION_LEVEL>-1)
                   {
                   m_Connection.setTransactionIsolation(TRANSACTION_LEVEL);
                   }
                   String NativeQuery=QueryCommand;
                     // Each parameter's full name is replaced, ignoring case, by a " ? "
                     // placeholder. With full names @Name and @ID, "update T set Name=@Name where
                     // ID=@id" becomes "update T set Name= ?  where ID= ? ".
                     for (int i = 0; i < ParNames.length; i++) {   
                       NativeQuery=NativeQuery.replaceAll("(?i)"+ParNames[i].ParameterFullName.toString()," ? ");
                     }
                    QueryForDataBasePassing=NativeQuery;
                    // The profiler is started only once the statement text is final. It is stopped
                    // in finally and marked as failed in the catch.
                    Profiler=new QueryStatisticsStruct(QueryCommand, "Update/Update", "Manipulation");
                    Profiler.setPrepareQuery(NativeQuery);
                    m_PreparedStatement =m_Connection.prepareStatement(NativeQuery);                    
                     for (int i = 0; i < ParNames.length; i++) {
                        // Each parameter is bound inside its own try, so a value that fails to
                        // bind is logged and the remaining parameters are still bound.
                        try{
                        // Parameters whose ShortType is BYA take raw bytes from the uploaded part
                        // of the control that has the same name.
                        if (ParNames[i].ShortType.equals("BYA")) 
                        { try{
                              String PartName="";
                              String ParamName=ParNames[i].ParameterName;
                              // The control name is compared with the parameter name trimmed and
                              // ignoring case. With no match, PartName keeps its initial value and
                              // a missing part ends in the catch below.
                              for (int j=0;j<ControlList.length ; j++){
                                  if (ControlList[j].Control_Name.toLowerCase().trim().equals(ParamName.toLowerCase().trim()))
                                  {
                                      PartName=ControlList[j].Control.ID;  break;
                                  }
                              }
                            // Parts are read from the request of ControlList[0]'s page, so the
                            // first control must have a Control object with a parent page.
                            Part filePart = ControlList[0].Control.getParent().getHttpServletRequest().getPart(PartName);
                            InputStream fileContent = filePart.getInputStream();
                            // Bytes are read only when the stream reports some available.
                            // Otherwise null is bound, so an empty upload sets the column to null.
                            if (fileContent.available()>0)
                            {
                                 byte[] bytes = IOUtils.toByteArray(fileContent);
                                 ParNames[i].setAssigneBytesValue(m_PreparedStatement, bytes);
                            }
                             else{
                                 ParNames[i].setAssigneBytesValue(m_PreparedStatement, null);
                             }
                            }catch (Exception ex) {
                                Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                        else
                        {
                        // Ordinary parameters take their text from getPropertyValue, which looks
                        // in the request, then the controls, then the parent form's controls, and
                        // returns "" when nothing is found.
                        ParNames[i].setAssigneValue(m_PreparedStatement,(String) getPropertyValue(ControlList, ParNames[i].ParameterName),this.WebPage,JWT_TOKEN,IS_JWT);
                        }
                     }
                     catch (Exception exx)
                     {
                      LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,exx.getMessage()+" >> "+QueryForDataBasePassing+">>"+QueryCommand, 100," Manipulation Fill Parameter ["+Form.Sys_Object_Name+"]",exx);
                     }
                     } 
                     m_PreparedStatement.setQueryTimeout(QueryTimeOut);
                     ExecuteSuccess=true;
                     Profiler.setParameterInProfiler(ParNames);
                     int counteffect=0;
                     // The execute model decides how the statement runs: 0 counts changed rows, 1
                     // copies a result set into rt.OutputTable, and 2 and 3 call execute().
                     switch (CQueryDataValue.SYS_EXECUTE_MODEL_ID)
                     {
                     case 0:  counteffect= m_PreparedStatement.executeUpdate(); break;
                     case 1:
                     {
                     // Model 1 builds a DataTable named Table from the result set, with one
                     // DataColumn per column carrying the column name, the JDBC value and the type
                     // name. The row count becomes RowEffect.
                     ResultSet rs=null;
                     rs=m_PreparedStatement.executeQuery(); 
                     ResultSetMetaData rsmd = rs.getMetaData();
                     DataTable TBLM1 =new DataTable(rsmd);
                     int columnsCount = rsmd.getColumnCount();
                     TBLM1.setName("Table");
                     while (rs.next()) 
                           {
                            DataRow dr=new DataRow(TBLM1) ;
                            for( int i = 1 ; i <= columnsCount ;i++ )
                            {       
                                String ColumnName=rsmd.getColumnName(i);
                                String TypeName=rsmd.getColumnTypeName(i);
                                DataColumn NowColumn=new DataColumn(dr, ColumnName, rs.getObject( i ),TypeName);
                                dr.AddColumns(NowColumn);
                            }
                           TBLM1.addRow(dr);
                          }
                      rs.close();rs=null;
                      rt.OutputTable=TBLM1;
                      counteffect=TBLM1.getRowCount();
                     }
                         break;
                     // Models 2 and 3 store execute()'s flag in rt.Error, but the success block
                     // below sets Error back to false. On this path only a thrown SQLException
                     // marks these models as failed, and RowEffect stays 0.
                     case 2: 
                         rt.Error= m_PreparedStatement.execute(); 
                         break;
                     case 3 :
                         rt.Error=m_PreparedStatement.execute(); 
                         break;
                     }
                     try {
                     // Columns of the first returned row can fill the result. Each *_INDEX is
                     // 1-based, so RECORD_ID_INDEX 2 reads column 1 of row 0 into Record_ID, and 0
                     // skips that field. A failure here is only logged.
                     if (rt.OutputTable!=null && rt.OutputTable.getRowCount()>0)
                        {
                           if (CQueryDataValue.MESSAGE_ID_INDEX>0){rt.Message_ID = rt.OutputTable.getDataRow(0).getColumnData(CQueryDataValue.MESSAGE_ID_INDEX-1).toString(); }
                           if (CQueryDataValue.MESSAGE_TEXT_INDEX>0){rt.Message_Data = rt.OutputTable.getDataRow(0).getColumnData(CQueryDataValue.MESSAGE_TEXT_INDEX-1).toString(); }
                           if (CQueryDataValue.RECORD_ID_INDEX>0){rt.Record_ID= rt.OutputTable.getDataRow(0).getColumnData(CQueryDataValue.RECORD_ID_INDEX-1).toString();}
                        }
                     }
                     catch (Exception exx)
                     {
                      LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,exx.getMessage()+" >> "+QueryForDataBasePassing+">>"+QueryCommand, 100," Read Record Value for Record Index Assign Value Index In CRUD UPDATE   ["+Form.Sys_Object_Name+"]",exx);
                     } 
                     Profiler.RowEffect=counteffect;
                     rt.RowEffect=counteffect;
                    
                     // From here on, the release call in finally commits. An earlier exception
                     // leaves SetCommit false, so nothing is committed.
                     SetCommit=true; 
                     // The business cache entry named by CacheKey is dropped here, before the
                     // commit that happens in finally.
                     if (CQueryDataValue.CacheKey!=null && CQueryDataValue.CacheKey.trim().length()>0)
                     {
                      BusinessApplicationCacheManagement.clearCacheData(CQueryDataValue.CacheKey);
                     }
                     rt.Exception=null;
                     rt.Message=CQueryDataValue.ExecuteMessage;
                     rt.Error=false;
                     LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success ,QueryCommand, 100," Manipulation Update/Update  ["+Form.Sys_Object_Name+"] Count Effect :("+String.valueOf(counteffect)+")");
                }
                catch (SQLException ex)
                {
                 // On a database error the profiler is marked failed, the result carries the
                 // query's error message and the driver message joined by <Br>, and the
                 // transaction is rolled back. A failed rollback is ignored.
                 if (Profiler!=null)
                 {
                     Profiler.Error=true;
                     Profiler.ExptionError=ex.getMessage();
                 }
                 rt.Exception=ex;
                 rt.Message=CQueryDataValue.ExecuteErrorMessage+"<Br>"+ex.getMessage();
                 rt.Error=true;
                  LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,ex.getMessage()+" >> "+QueryForDataBasePassing+">>"+QueryCommand, 100," Manipulation Update  Update ["+Form.Sys_Object_Name+"]",ex);
                  if (m_Connection!=null)
                      {
                      try {
                     m_Connection.rollback();}catch (Exception e) {}
                       }
                 }
                finally
                 {   
                   // The statement is closed first. The connection is then committed if SetCommit
                   // is true and released through removeConnectionFormInUseListWithState.
                   if (m_PreparedStatement!=null)
                    {
                    try {
                     m_PreparedStatement.close();}catch (Exception e) {}
                    }
                  if (Profiler!=null)
                   {
                    Profiler.stop();
                   }
                    removeConnectionFormInUseListWithState(m_Connection, CheckCnnState, SetCommit);
                  }}
               /*-------------------File Upload Function-----------*/
               if (ISUpdate && !rt.Error)
               {
                  /*************Update Content File In Update Mode *********************/
                    for (int i=0;i<=ControlList.length-1;i++)
                    {
                    
                     // Each control is handled in its own try. Anything other than an I/O or
                     // servlet error, such as a control without a Control object, is ignored.
                     try
                     {
                      // In update mode, controls of type 11 whose Data_Length is not 1 are saved
                      // as files on disk, one file per record.
                      if (ControlList[i].Sys_Control_Type_ID==11 && ControlList[i].Data_Length!=1   )
                      {  try
                          {
                            // Files are stored under BasePathFileDataBaseContent, then
                            // FileDataBaseContent, the form's DataBaseObjectName and the control
                            // name.
                            String PathAddress=ApplicationInformation.BasePathFileDataBaseContent + "/FileDataBaseContent/"+ Form.DataBaseObjectName  +"/" +ControlList[i].Control_Name ;
                            CFileManagement.directoryRepairer(PathAddress);
                            // The key control's value names the file: with key 57 the target is
                            // 57.Dat in that folder. The path is resolved through
                            // resolveContentFile, so a value that leaves the folder raises
                            // IOException before any write.
                            String ValueID=ControlList[0].InputValue ;
                            Path distination =resolveContentFile(PathAddress, ValueID + ".Dat");
                            String ControlName=ControlList[i].Control.ID;
                            // The part is looked up under the control's ID on the request of the
                            // first control's page. A request without that part leaves the stored
                            // file as it is.
                            Part filePart = ControlList[0].Control.getParent().getHttpServletRequest().getPart(ControlName);
                            if (filePart!=null)
                            {
                             InputStream fileContent = filePart.getInputStream();
                             if (fileContent.available()>0)
                             {
                             // An existing file is deleted first because Files.copy without
                             // REPLACE_EXISTING throws FileAlreadyExistsException when the target
                             // exists. An upload with no available bytes keeps the old file.
                             if (Files.exists(distination)) {
                               Files.delete(distination);
                             }
                             Files.copy(fileContent, distination);
                             }
                            }
                         }
                         catch (IOException ex) {
                                ClassExption=ex;
                                Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
                        } catch (ServletException ex) {
                                ClassExption=ex;
                                Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
                            }
                      }}catch (Exception ex){}
                     }
                 /*************** END Update Content File In Update Mode ******************/            
               }
               /*------------------END File Upload Function--------*/
                  if (CQueryDataValue.SYS_EXECUTE_MODEL_ID>=4)
                  {
                      // Delegated models return here, after the file step and without writing the
                      // application log.
                      return rt;
                  }
                  }
                 else
                 {
                     // Insert with a delegated model: the outcome mapping matches the update
                     // branch, but the method returns at once, with no file step and no
                     // application log.
                     if (CQueryDataValue.SYS_EXECUTE_MODEL_ID>=4)
                      {
                          ClassExption=null;
                          if (CQueryDataValue.SYS_EXECUTE_MODEL_ID==4)
                          {
                            ArrayList<Dictionary> ParamArray=controlListToArray(ControlList);
                            rt.OutputTable=executeDataTableByDictionery(QueryCommand,ParamArray);
                              if (rt.OutputTable!=null) {
                                  rt.Error=false;
                                  rt.Exception=null;
                                  rt.RowEffect=rt.OutputTable.getRowCount();
                              }
                              else if (ClassExption!=null){
                                  rt.Error=true;
                                  rt.Exception=ClassExption;
                                  rt.RowEffect=0;
                                  
                              }
                              else{
                                  rt.Error=false;
                                  rt.Exception=null;
                                  rt.RowEffect=0;
                              }
                          }
                          else if (CQueryDataValue.SYS_EXECUTE_MODEL_ID==5)
                          {
                            rt.OutputTable=executePLSQLDataTable (QueryCommand,ControlList);
                              if (rt.OutputTable!=null) {
                                  rt.Error=false;
                                  rt.Exception=null;
                                  rt.RowEffect=rt.OutputTable.getRowCount();
                              }
                              else if (ClassExption!=null){
                                  rt.Error=true;
                                  rt.Exception=ClassExption;
                                  rt.RowEffect=0;
                                  
                              }
                              else{
                                  rt.Error=false;
                                  rt.Exception=null;
                                  rt.RowEffect=0;
                              }
                          }
                          else if (CQueryDataValue.SYS_EXECUTE_MODEL_ID==6)
                          {
                            ArrayList<Dictionary> ParamArray=controlListToArray(ControlList);
                            rt.OutputTable=executePLSQLDataTableByDictioneryInOutParam(QueryCommand,ParamArray);
                              if (rt.OutputTable!=null) {
                                  rt.Error=false;
                                  rt.Exception=null;
                                  rt.RowEffect=rt.OutputTable.getRowCount();
                              }
                              else if (ClassExption!=null){
                                  rt.Error=true;
                                  rt.Exception=ClassExption;
                                  rt.RowEffect=0;
                                  
                              }
                              else{
                                  rt.Error=false;
                                  rt.Exception=null;
                                  rt.RowEffect=0;
                              }
                          }

                      return rt;
                  }
                    // Insert with models 0 to 3: parameters are read, '$' becomes '@', and the
                    // target table name is taken from the insert text for the Max fallback further
                    // down.
                    ParameterStructure[] ParNames;
                    ParNames=CQueryParser.getParameterList(QueryCommand);
                    QueryCommand=QueryCommand.replace("$", "@");
               
                
               String GetTableName=CQueryParser.getInsertTableName(QueryCommand);
               String NativeQuery=QueryCommand;
                // Placeholders are cut before a connection is taken, in the same way as in the
                // update branch.
                for (int i = 0; i < ParNames.length; i++) {   
                    NativeQuery=NativeQuery.replaceAll("(?i)"+ParNames[i].ParameterFullName.toString()," ? ");
                }
               PreparedStatement m_PreparedStatement=null;
               PreparedStatement m_PreparedStatementgetMaxID=null;
                Connection m_Connection = null;
                QueryStatisticsStruct Profiler=null;
                try
                {
                   // This branch catches every Exception, so a null connection or a failed binding
                   // ends in the catch with a rollback attempt instead of escaping from update.
                   m_Connection =getDBConnection(SystemID);
                   m_Connection.setAutoCommit(false); 
                    if (TRANSACTION_LEVEL>-1)
                   {
                   m_Connection.setTransactionIsolation(TRANSACTION_LEVEL);
                   }
                   QueryForDataBasePassing=NativeQuery;
                   // The statement asks the driver for generated keys so that model 0 can read the
                   // new record id without a second query.
                   m_PreparedStatement =m_Connection.prepareStatement(NativeQuery,Statement.RETURN_GENERATED_KEYS);
                    // Unlike the update branch, ordinary bindings are not wrapped one by one here:
                    // an error while binding one aborts the insert through the catch below. Byte
                    // parameters still log their errors and continue.
                    for (int i = 0; i < ParNames.length; i++) {
                        
                        if (ParNames[i].ShortType.equals("BYA")) 
                        { try{
                              String PartName="";
                              String ParamName=ParNames[i].ParameterName;
                              for (int j=0;j<ControlList.length ; j++){
                                  if (ControlList[j].Control_Name.toLowerCase().trim().equals(ParamName.toLowerCase().trim()))
                                  {
                                      PartName=ControlList[j].Control.ID;  break;
                                  }
                              }
                            Part filePart = ControlList[0].Control.getParent().getHttpServletRequest().getPart(PartName);
                            InputStream fileContent = filePart.getInputStream();
                            if (fileContent.available()>0)
                            {
                                 byte[] bytes = IOUtils.toByteArray(fileContent);
                                 ParNames[i].setAssigneBytesValue(m_PreparedStatement, bytes);
                            }
                             else{
                                 ParNames[i].setAssigneBytesValue(m_PreparedStatement, null);
                             }
                            }catch (Exception ex) {
                                Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                        else
                        {
                        ParNames[i].setAssigneValue(m_PreparedStatement,(String) getPropertyValue(ControlList, ParNames[i].ParameterName),this.WebPage,JWT_TOKEN,IS_JWT); 
                        }
                    } 
                     Profiler=new QueryStatisticsStruct(QueryCommand, "Update/Insert", "Manipulation");
                     m_PreparedStatement.setQueryTimeout(QueryTimeOut);
                     Profiler.setPrepareQuery(NativeQuery);
                     Profiler.setParameterInProfiler(ParNames);
                     int counteffect=0;
                 switch (CQueryDataValue.SYS_EXECUTE_MODEL_ID)
                     {
                     case 0:  counteffect= m_PreparedStatement.executeUpdate(); break;
                     case 1:
                     {
                     ResultSet rs=null;
                     rs=m_PreparedStatement.executeQuery(); 
                     ResultSetMetaData rsmd = rs.getMetaData();
                     DataTable TBLM1 =new DataTable(rsmd);
                     int columnsCount = rsmd.getColumnCount();
                     TBLM1.setName("Table");
                     while (rs.next()) 
                           {
                            DataRow dr=new DataRow(TBLM1) ;
                            for( int i = 1 ; i <= columnsCount ;i++ )
                            {         
                                String ColumnName=rsmd.getColumnName(i);
                                String TypeName=rsmd.getColumnTypeName(i);
                                DataColumn NowColumn=new DataColumn(dr, ColumnName, rs.getObject( i ),TypeName);
                                dr.AddColumns(NowColumn);
                            }
                           TBLM1.addRow(dr);
                          }
                      rs.close();rs=null;
                      rt.OutputTable=TBLM1;
                      counteffect=TBLM1.getRowCount();
                     }
                         break;
                     case 2: 
                         rt.Error= m_PreparedStatement.execute(); 
                         break;
                     case 3 :
                         rt.Error=m_PreparedStatement.execute(); 
                         break;
                     }
                    try {
                     if (rt.OutputTable!=null && rt.OutputTable.getRowCount()>0)
                        {
                           if (CQueryDataValue.MESSAGE_ID_INDEX>0){rt.Message_ID = rt.OutputTable.getDataRow(0).getColumnData(CQueryDataValue.MESSAGE_ID_INDEX-1).toString(); }
                           if (CQueryDataValue.MESSAGE_TEXT_INDEX>0){rt.Message_Data = rt.OutputTable.getDataRow(0).getColumnData(CQueryDataValue.MESSAGE_TEXT_INDEX-1).toString(); }
                           if (CQueryDataValue.RECORD_ID_INDEX>0){rt.Record_ID= rt.OutputTable.getDataRow(0).getColumnData(CQueryDataValue.RECORD_ID_INDEX-1).toString();}
                        }
                     }
                     catch (Exception exx)
                     {
                      LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,exx.getMessage()+" >> "+QueryForDataBasePassing+">>"+QueryCommand, 100," Read Record Value for Record Index Assign Value Index In CRUD Insert    ["+Form.Sys_Object_Name+"]",exx);
                     } 
                       Profiler.RowEffect=counteffect;
                      rt.RowEffect=counteffect;
                     ExecuteSuccess=true; 
                     String ID="0";
                     // Model 0 reads the new id from the generated keys. Other models take it from
                     // the returned row through RECORD_ID_INDEX.
                     if (CQueryDataValue.SYS_EXECUTE_MODEL_ID==0)
                     {
                       try{
                        // The first key column of the first generated row is taken as text. No row
                        // leaves "0"; a null key becomes "null", which skips the Max fallback and
                        // later fails isNumeric, so no log is written.
                        ResultSet rsi=m_PreparedStatement.getGeneratedKeys();
                        { try{
                         if (rsi.next())
                           {
                           ID=String.valueOf(rsi.getObject(1));
                            }
                           }catch (Exception ex){}
                         }
                        rsi.close();
                        }
                       catch (Exception exx)
                       {
                        exx.getMessage();
                       }
                     // On insert, the cache key is cleared only inside this model 0 branch.
                     if (CQueryDataValue.CacheKey!=null && CQueryDataValue.CacheKey.trim().length()>0)
                     {
                      BusinessApplicationCacheManagement.clearCacheData(CQueryDataValue.CacheKey);
                     }
                     // Fall back to the highest key in the table when no generated key was returned
                     if (ID.equals("0"))
                     {
                      // The fallback reads the largest value of the key control's column from the
                      // insert's table, for example "select Max( Person_ID ) from Person". It runs
                      // in the same uncommitted transaction, so the row just inserted is visible
                      // to it.
                      String QueryGetMaxID="select Max( "+ControlList[0].Control_Name+" )  from "+GetTableName;
                      m_PreparedStatementgetMaxID= m_Connection.prepareStatement(QueryGetMaxID);
                      m_PreparedStatementgetMaxID.setQueryTimeout(QueryTimeOut);
                      ResultSet rs=m_PreparedStatementgetMaxID.executeQuery();
                        // Max returns a single row. The loop keeps the last value read, and a null
                        // maximum becomes "null".
                        while (rs.next())
                          {
                          ID=String.valueOf(rs.getObject(1));
                          } 
                         rs.close();
                       m_PreparedStatementgetMaxID.close();
                     }
                      
                     }
                     else
                     {
                       // For models 1 to 3 the id is the Record_ID read from the returned row.
                       // Without a returned table, ID stays "0".
                       if (rt.OutputTable!=null)
                       {
                         ID= rt.Record_ID;
                       }
                     }
                     // Closed here so the file step runs without the statement open. The second
                     // close in finally has no effect under JDBC.
                     m_PreparedStatement.close();
                     /*--------Upload File----------*/
                             for (int i=0;i<=ControlList.length-1;i++)
                            {if (ControlList[i].Sys_Control_Type_ID==11 && ControlList[i].Data_Length!=1 && ControlList[i].Control!=null )
                              {  
                                // New files are written only for type 11 controls whose
                                // Data_Length is not 1 and that carry a Control object. Each file
                                // is named after the new id.
                                try
                                {
                             // The folder layout matches the update step, with the new id as file
                             // name, for example 57.Dat. Files are written before the commit, and
                             // an I/O error here is only logged, so the insert still commits.
                             String PathAddress=ApplicationInformation.BasePathFileDataBaseContent  +"FileDataBaseContent/"+ Form.DataBaseObjectName  +"/" +ControlList[i].Control_Name ;
                             CFileManagement.directoryRepairer(PathAddress);
                             PathAddress=PathAddress+"/"+ ID + ".Dat" ;

                               String ControlName=ControlList[i].Control.ID;
                               Part filePart = ControlList[0].Control.getParent().getHttpServletRequest().getPart(ControlName);
                                 Path distination =Paths.get(PathAddress);
                                 if (filePart!=null)
                                 {
                                 InputStream fileContent = filePart.getInputStream();
                                 if (fileContent.available()>0)
                                 {
                                 if (Files.exists(distination)) {
                                   Files.delete(distination);
                                 }
                                 Files.copy(fileContent, distination);
                                 }
                                 }
                            }
                             catch (IOException ex) {
                                    ClassExption=ex;
                                    Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
                            } catch (ServletException ex) {
                                    ClassExption=ex;
                                    Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }     
                          }
                   /*-----------End Upload File----------*/
                     ControlList[0].InputValue=ID;
                     // The new id has just been written back into the key control, so the caller
                     // sees the created record's id, and a later save of the same controls with
                     // that value is handled as an update.
                     RecordID=ID;
                     SetCommit=true;
                     rt.Exception=null;
                     rt.Message=CQueryDataValue.ExecuteMessage;
                     rt.Error=false;
                     LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success ,QueryCommand, 100,  " Manipulation Update Insert  ["+Form.Sys_Object_Name+"] CountEffect:("+String.valueOf(counteffect)+")");
                 }
                catch (Exception ex)
                 {
                  // Any exception that reaches here marks the profiler, records ClassExption,
                  // reports the query's error message and rolls back. The new id is not written
                  // back in that case.
                  if (Profiler!=null)
                 {
                     Profiler.Error=true;
                     Profiler.ExptionError=ex.getMessage();
                 }
                 ClassExption=ex;
                 rt.Exception=ex;
                 rt.Message=CQueryDataValue.ExecuteErrorMessage+"<Br>"+ex.getMessage();
                 rt.Error=true;
                 LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error ,ex.getMessage()+" >> "+QueryForDataBasePassing+">>"+QueryCommand, 100  , " Manipulation Update Insert  ["+Form.Sys_Object_Name+"]",ex);
                  if (m_Connection!=null)
                      {
                      try {
                     m_Connection.rollback();}catch (SQLException e) {}
                       }
                 }
                 finally
                 {   
                      if (m_PreparedStatement!=null)
                       {
                          try {
                            m_PreparedStatement.close();
                            }catch (SQLException e) {}
                       }
                      // The Max statement may still be open if the fallback failed, so it is
                      // closed separately.
                      if (m_PreparedStatementgetMaxID!=null)
                       {
                          try {
                            m_PreparedStatementgetMaxID.close();
                            }catch (SQLException e) {}
                       }
                       if (Profiler!=null)
                        {
                        Profiler.stop();
                        }
                       // The insert is committed and released here, after both statements are
                       // closed.
                       removeConnectionFormInUseListWithState(m_Connection, CheckCnnState, SetCommit);
                  }
              }
                // The log runs only for an error-free result with a numeric record id: the update
                // key, or the new id from the insert.
                if (rt.Exception==null )
                {
                    if ( isNumeric(RecordID)){
                         CApplicationLog.saveLogOnly(Form,ControlList,ActionType,Long.valueOf(RecordID));
                    }
                }
                  return rt;
            }
            else
            {
              // The form has no query rows at all, so an error result is returned without calling
              // the web service or touching the database.
              rt.Error=true;
              rt.Exception=new Exception("Can Not Find CRUD Query for this Form ");
              rt.Message="Can Not Find CRUD Query for this Form ";
            }
         }
           return rt;
    }


    /**
     * Variant of update where the caller states the action. Mode 1 inserts with the first CRUD
     * type 1 query, and Mode 2 updates with the first type 2 query, using the key control's value
     * as record id. The chosen query always runs with execute(), whatever its
     * SYS_EXECUTE_MODEL_ID. No generated key is read, and RowEffect is not set in the result.
     */
    public OutputResult updateWithManual(Sys_Object Form, Sys_Object_Control[] ControlList, int Mode) throws SQLException {
        boolean SetCommit = false;
        QueryForDataBasePassing = "";
        ConnectionAction CheckCnnState = new ConnectionAction();
        OutputResult rt = new OutputResult();
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        if (ControlList != null) {
            if (WebPage == null) {
                for (int i = 0; i < ControlList.length; i++) {
                    if (ControlList[i].Control != null) {
                        WebPage = ControlList[i].Control.getParent();
                        break;
                    }
                }

            }
            String CashObjectQuery = "ZFrameFormObjectQuery" + String.valueOf(Form.Sys_Object_ID);
            DataTable CTable = null;
            CDataProvider.executeDataTable(" Select * from Sys_Object_Query Where Sys_Object_ID = " + String.valueOf(Form.Sys_Object_ID));

            try {
                // Uses the same per-form servlet-context cache and key as update, so both methods
                // share one loaded copy of the rows.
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
                for (int i = 0; i < QueryList.size(); i++) {
                    // Mode 1 ignores the key value. The first type 1 row is chosen and the web
                    // service hook is called with 1.
                    if (Mode == 1) {
                        if (QueryList.get(i).Sys_CRUD_Type_ID == 1) {
                            CQueryDataValue = QueryList.get(i);
                            QueryCommand = CQueryDataValue.Query;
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
                                CRpc.executeWebService(Form, ControlList, 1);
                            } catch (Exception ex) {
                                ClassExption = ex;

                            }
                            break;
                        }
                    } else if (Mode == 2) {
                        // Mode 2 takes the first type 2 row. RecordID keeps the key text for the
                        // log, and ISUpdate turns on the key exclusion in the constraint checks.
                        if (QueryList.get(i).Sys_CRUD_Type_ID == 2) {
                            try {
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

                // Constraint checks work as in update: every type 5 query runs with the controls,
                // and any returned row stops the save with that query's error message.
                if (QueryCommand.trim().length() > 0) {
                    for (int i = 0; i <= QueryList.size() - 1; i++) {
                        if (QueryList.get(i).Sys_CRUD_Type_ID == 5) {
                            String ConstraintQuery = QueryList.get(i).Query;

                            if (ISUpdate) {
                                // The update exclusion appends the key control with the @LNG
                                // prefix, for example " And Customer_ID <> @LNGCustomer_ID".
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

                // Mode 2 runs the update in its own transaction. Only SQLException is caught, so
                // other exceptions leave the method after finally.
                if (Mode == 2) {
                    ParNames = CQueryParser.getParameterList(QueryCommand);
                    QueryCommand = QueryCommand.replace("$", "@");
                    PreparedStatement m_PreparedStatement = null;
                    Connection m_Connection = null;
                    QueryStatisticsStruct Profiler = null;

                    try {
                        m_Connection = getDBConnection(SystemID);
                        m_Connection.setAutoCommit(false);
                        if (TRANSACTION_LEVEL > -1) {
                            m_Connection.setTransactionIsolation(TRANSACTION_LEVEL);
                        }
                        String NativeQuery = QueryCommand;
                        for (int i = 0; i < ParNames.length; i++) {
                            NativeQuery = NativeQuery.replaceAll("(?i)" + ParNames[i].ParameterFullName.toString(), " ? ");
                        }
                        QueryForDataBasePassing = NativeQuery;
                        m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);
                        for (int i = 0; i < ParNames.length; i++) {
                            // Byte parameters read the uploaded part of the control whose name
                            // matches, compared trimmed and ignoring case.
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
                                // Ordinary parameters come from getPropertyValue, with the same
                                // lookup order as in update.
                                ParNames[i].setAssigneValue(m_PreparedStatement, (String) getPropertyValue(ControlList, ParNames[i].ParameterName), WebPage, JWT_TOKEN, IS_JWT);
                            }
                        }
                        Profiler = new QueryStatisticsStruct(QueryCommand, "Update Manual /Update", "Manipulation");
                        m_PreparedStatement.setQueryTimeout(QueryTimeOut);
                        Profiler.setPrepareQuery(NativeQuery);
                        Profiler.setParameterInProfiler(ParNames);
                        // The flag returned by execute() is kept only in ExecuteSuccess. Success
                        // is judged by the absence of an exception.
                        ExecuteSuccess = m_PreparedStatement.execute();
                        // No count is read, so the profiler records 0 affected rows.
                        Profiler.RowEffect = 0L;
                        SetCommit = true;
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
                        removeConnectionFormInUseListWithState(m_Connection, CheckCnnState, SetCommit);
                        if (Profiler != null) {
                            Profiler.stop();
                        }
                    }
                } else if (Mode == 1) {
                    // Mode 1 insert follows the same steps as Mode 2, without generated keys, so
                    // RecordID stays "0" and the log below records record 0.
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
                        // Unlike Mode 2, a failed insert also stores the error in ClassExption,
                        // and a failed rollback is logged.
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
                // Mode 1 writes no files in this method; files are written only after a successful
                // update.
                if (Mode == 2 && !rt.Error) {
                    // store uploaded file contents of file controls on disk, once the update has succeeded
                    for (int i = 0; i <= ControlList.length - 1; i++) {
                        // On update, file controls (type 11) whose Data_Length is not 1 are stored
                        // on disk as one file per record, not bound as a query parameter. A call
                        // without a page (a REST save) brings no file.
                        if (ControlList[i].Sys_Control_Type_ID == 11) {
                            if (ControlList[i].Data_Length != 1 && ControlList[i].Control != null) {
                                try {
                                    String PathAddress = ApplicationInformation.BasePathFileDataBaseContent + "FileDataBaseContent/" + Form.DataBaseObjectName + "/" + ControlList[i].Control_Name;
                                    CFileManagement.directoryRepairer(PathAddress);
                                    // The key control's value names the file, so 57 gives 57.Dat.
                                    String ValueID = ControlList[0].InputValue;
                                    Path directory = Paths.get(PathAddress).toAbsolutePath().normalize();
                                    PathAddress = PathAddress + "/" + ValueID + ".Dat";
                                    String ControlName = ControlList[i].Control.ID;
                                    Part filePart = ControlList[0].Control.getParent().getHttpServletRequest().getPart(ControlName);
                                    Path distination = Paths.get(PathAddress);
                                    // Both paths are compared after normalizing, so a key such as
                                    // ../other is rejected: its file would land outside the
                                    // control's folder, and IOException is raised before anything
                                    // is written.
                                    if (!distination.toAbsolutePath().normalize().startsWith(directory)) {
                                        throw new IOException("Invalid file name: " + ValueID);
                                    }
                                    // Only a part with readable bytes replaces the stored file. An
                                    // empty upload, or none, keeps the previous file.
                                    if (filePart != null) {
                                    InputStream fileContent = filePart.getInputStream();
                                    if (fileContent.available() > 0) {
                                        if (Files.exists(distination)) {
                                            Files.delete(distination);
                                        }
                                        Files.copy(fileContent, distination);
                                    }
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
                // After an error-free run the log is written when RecordID parses: Mode 1 logs
                // record 0 because no new id is read, and Mode 2 logs the key value.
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

    /**
     * Deletes one record with the form's first CRUD type 3 query; ControlList[0].InputValue must
     * hold the numeric id. The web service hook runs before anything else, even when the control
     * list is null. Models 0 to 3 run on the statement prepared here, and models 4 to 6 are
     * delegated after it. The application log is written inside the transaction, before the
     * commit.
     */
    public OutputResult delete(Sys_Object Form, Sys_Object_Control[] ControlList) {
        boolean SetCommit = false;
        QueryForDataBasePassing = "";
        ConnectionAction CheckCnnState = new ConnectionAction();
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();

        OutputResult rt = new OutputResult();

        try {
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

            String CashObjectQuery = "ZFrameFormObjectQuery" + String.valueOf(Form.Sys_Object_ID);
            DataTable CTable = null;

            CDataProvider.executeDataTable(" Select * from Sys_Object_Query Where Sys_Object_ID = " + String.valueOf(Form.Sys_Object_ID));

            try {
                // Cache lookup as in update; a miss reloads the rows and stores them for later
                // calls.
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

                // The first type 3 row wins. Its text gets session values injected, and a missing
                // session value ends the call with that query's error message.
                for (int queryIndex = 0; queryIndex < QueryList.size(); queryIndex++) {
                    if (QueryList.get(queryIndex).Sys_CRUD_Type_ID == 3) {
                        // Long.valueOf throws NumberFormatException for a blank, null or
                        // non-numeric key. That exception is not caught and leaves delete.
                        RecordID = Long.valueOf(ControlList[0].InputValue);
                        CQueryDataValue = QueryList.get(queryIndex);

                        QueryCommand = CQueryDataValue.Query;

                        C_SessionQuery = injectSessionData(QueryCommand);
                        QueryCommand = C_SessionQuery.Query_For_Parsing;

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

                    // Every parameter is bound through getPropertyValue; BYA parameters get no
                    // byte handling in this method.
                    ParameterStructure[] ParNames = CQueryParser.getParameterList(QueryCommand);
                    QueryCommand = QueryCommand.replace('$', '@');
                    PreparedStatement m_PreparedStatement = null;
                    Connection m_Connection = null;

                    QueryStatisticsStruct Profiler = null;
                    try {

                        m_Connection = getDBConnection(SystemID);
                        m_Connection.setAutoCommit(false);
                        if (this.TRANSACTION_LEVEL > -1) {
                            m_Connection.setTransactionIsolation(TRANSACTION_LEVEL);
                        }

                        String NativeQuery = QueryCommand;
                        for (int parIndex = 0; parIndex < ParNames.length; parIndex++) {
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

                        // Models 0, 2 and 3 call execute(), whose flag lands in ExecuteSuccess or
                        // rt.Error, and model 1 builds rt.OutputTable as in update. This switch
                        // runs nothing for models 4 and above.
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

                        // Delegated models run after the switch on a separate connection checkout,
                        // and the statement prepared above is never executed for them. Their
                        // returned table feeds the message fields below.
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

                        // The first returned row can fill Message_ID, Message_Data and Record_ID
                        // through the 1-based *_INDEX columns, as in update.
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
                        Profiler.RowEffect = counteffect;

                        rt.RowEffect = counteffect;
                        SetCommit = true;
                        if (CQueryDataValue.CacheKey != null) {
                            if (CQueryDataValue.CacheKey.trim().length() > 0) {
                                BusinessApplicationCacheManagement.clearCacheData(CQueryDataValue.CacheKey);
                            }
                        }

                        rt.Exception = null;
                        rt.Message = CQueryDataValue.ExecuteMessage;
                        rt.Error = false;
                        // The log call comes after SetCommit is set and before the commit in
                        // finally.
                        CApplicationLog.saveLogOnly(Form, ControlList, 3, RecordID);
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, QueryCommand, 100, " Manipulation Delete  [" + Form.Sys_Object_Name + "]");

                    } catch (SQLException error) {
                        if (Profiler != null) {
                            Profiler.Error = true;
                            Profiler.ExptionError = error.getMessage();
                        }
                        this.ClassExption = error;
                        rt.Exception = error;
                        rt.Message = CQueryDataValue.ExecuteErrorMessage + "<Br>" + error.getMessage();
                        rt.Error = true;
                        // A failed delete reports application log id 0.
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
                    // Once a type 3 query was found, delete returns here whatever the outcome.
                    return rt;
                }
            }
        }

        // Reached with a null control list, a form without query rows, or no type 3 query for the
        // form.
        rt.Error = true;
        rt.Message = "Can't find Command List  Define CRUD commnad for " + Form.Sys_Object_Name;
        rt.Sys_Application_Log_ID = 0L;
        rt.Exception = new Exception("can 't find Command");
        return rt;
    }

    /**
     * Replaces each query's before-execute, success and error messages in place with translations
     * for the token Language_ID. Language 1 keeps the list untouched. For any other id, lookups
     * with 9, 7 and 8 by Sys_Object_Query_ID feed BeforExecuteMessage, ExecuteMessage and
     * ExecuteErrorMessage, and a null translation keeps the original. Any exception, such as a
     * missing page, a missing token or a non-numeric id, returns the list as it stands, possibly
     * half translated.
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

    public DataTable executeDataTable(String Query, Sys_Object_Control[] ControlList) {
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, " Init Query :" + Query, 80, "Manipulation/ExecuteDataTable ");

        boolean SetCommit = false;

        ConnectionAction CheckCnnState = new ConnectionAction();

        if (Query != null) {
            if (Query.trim().length() > 6) {
                // Both prefix checks look at the trimmed text and need more than 6 characters, so
                // shorter text always runs as SQL.
                if (Query.trim().substring(0, 4).toLowerCase().equals("rest")) {
                    return executeRestServiceBeforParsing(Query, ControlList);
                } else if (Query.trim().substring(0, 5).toLowerCase().equals("plsql")) {
                    return executePLSQLDataTable(Query.trim().substring(5), ControlList);
                }

            }
        }

        // The profiler is created before the session and connection steps, so the catch can mark
        // it for any failure and finally can stop it.
        QueryStatisticsStruct Profiler = new QueryStatisticsStruct(Query, "ExecuteDataTable ControlList ", "Manipulation");

        this.QueryForDataBasePassing = "";
        Connection m_Connection = null;
        ResultSet rs = null;
        PreparedStatement m_PreparedStatement = null;
        DataTable rt = null;

        try {
            try {
                // The page context is always replaced by the first control's page here. A failure,
                // such as a null ControlList, is only stored in ClassExption.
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
            // A '#' left after injection means a session value was missing. The query is refused
            // and null is returned before any connection is taken.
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

            // '$' becomes '@' only after the placeholders are cut, so the '@' produced here
            // reaches the driver as written.
            NativeQuery = NativeQuery.replace('$', '@');
            this.QueryForDataBasePassing = NativeQuery;

            m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);

            Profiler.setPrepareQuery(NativeQuery);

            for (int parIndex = 0; parIndex < ParameterList.length; parIndex++) {
                String ParmeterName;
                // BYA parameters read bytes from the uploaded part. Here the control name must
                // match the parameter name exactly, including case.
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
                    // Other parameters are bound from getPropertyValue's text, passed with the
                    // page and token settings.
                    ParmeterName = ParameterList[parIndex].ParameterName;
                    String ValueFoAssigne = (String) getPropertyValue(ControlList, ParmeterName);
                    ParameterList[parIndex].setAssigneValue(m_PreparedStatement, ValueFoAssigne, WebPage, this.JWT_TOKEN, this.IS_JWT);
                }

            }

            m_PreparedStatement.setQueryTimeout(this.QueryTimeOut);

            Profiler.setParameterInProfiler(ParameterList);
            // executeQuery needs a statement that returns rows; an update statement here fails
            // into the catch and yields null.
            rs = m_PreparedStatement.executeQuery();

            ResultSetMetaData rsmd = rs.getMetaData();
            // The DataTable is built from the result metadata and named Table. Each row gets one
            // DataColumn per column, in column order, holding the JDBC object value.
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

            // Reads are committed too, because auto-commit is off and the release call commits
            // only when SetCommit is set.
            SetCommit = true;
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " ExecuteDataTable Success:" + Query, 100, "Manipulation ");

        } catch (Exception error) {
            // Every failure stores the cause in ClassExption, marks the profiler, closes the
            // result set early and rolls back, and the method returns null.
            this.ClassExption = error;
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ExecuteDataTable :" + error.getMessage() + " :" + Query, 100, "Manipulation ", error);

            Profiler.Error = true;
            Profiler.ExptionError = error.getMessage();

            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception Nullerror) {
            }
            rt = null;
            if (m_Connection != null) {
                try {
                    m_Connection.rollback();
                } catch (SQLException rollbackError) {
                    this.ClassExption = rollbackError;
                }
            }
        } finally {
            // The result set may already have been closed by the catch; closing it again has no
            // effect.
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

    /*
     * Statement execution methods that run a query with parameters and either
     * report success or return its rows as a DataTable.
     */

    public boolean execute(String Query, Sys_Object_Control[] ControlList) {
        // Runs one statement with control values and returns execute()'s flag: true when the first
        // result is a result set, false for an update count. A successful UPDATE or INSERT
        // therefore also returns false. Failures return false too and leave the cause in
        // ClassExption, and success commits.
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
                for (int i = 0; i < ControlList.length; i++) {
                    if (ControlList[i].Control != null) {
                        // The page context is replaced by the first control's page, as in
                        // executeDataTable.
                        WebPage = ControlList[i].Control.getParent();
                        break;
                    }
                }
            } catch (Exception ex) {
                ClassExption = ex;
            }
            C_SessionQuery = injectSessionData(Query);
            String NativeQuery = C_SessionQuery.Query_For_Parsing;
            // A missing session value refuses the statement before any connection is used.
            if (!clearSession(NativeQuery)) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError, "Error Execute :Prevent Execute Query Session Value Not Exist For Execute Query  :" + Query, 100, "Manipulation ");
                return false;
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

                if (ParameterList[i].ShortType.equals("BYA")) {
                    // Byte-array parameters are read from the uploaded file part of the control with that name
                    try {
                        String PartName = "";
                        Part filePart = null;
                        String ParamName = ParameterList[i].ParameterName;
                        for (int j = 0; j < ControlList.length; j++) {
                            // Exact, case-sensitive match between control name and parameter name.
                            if (ControlList[j].Control_Name.equals(ParamName)) {
                                PartName = ControlList[j].Control.ID;
                                break;
                            }
                        }
                        filePart = ControlList[0].Control.getParent().getHttpServletRequest().getPart(PartName);
                        InputStream fileContent = filePart.getInputStream();
                        if (fileContent.available() > 0) {
                            byte[] bytes = IOUtils.toByteArray(fileContent);
                            ParameterList[i].setAssigneBytesValue(m_PreparedStatement, bytes);
                        } else {
                            ParameterList[i].setAssigneBytesValue(m_PreparedStatement, null);
                        }
                    } catch (Exception ex) {
                        Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else {
                    ParameterList[i].setAssigneValue(m_PreparedStatement, (String) getPropertyValue(ControlList, ParameterList[i].ParameterName), WebPage, JWT_TOKEN, IS_JWT);
                }

            }
            m_PreparedStatement.setQueryTimeout(QueryTimeOut);

            Profiler.setParameterInProfiler(ParameterList);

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

            // The catch returns rt, which is false unless execute() had already completed. finally
            // then commits nothing and releases the connection.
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
            removeConnectionFormInUseListWithState(m_Connection, CheckCnnState, SetCommit);

        }
        return rt;
    }

    /**
     * Array-list front end for executeDataTable. The page context is set from the list's first
     * control with a Control, and the list is then copied to an array. A null list passes the
     * checks above but fails at the copy with a NullPointerException, which is not caught.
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
     * Runs a query whose parameter values all come from the current request's parameters, so
     * WebPage must be set. execute() is used, and rows are returned only if a result set came
     * back. A statement without one returns null after committing, the same value as on failure.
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
                // The value is the request parameter named exactly as ParameterName, with no '@'
                // stripping. A missing one passes null to setAssigneValue.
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
                // The statement is closed here only in direct mode (ConnectionPool 0). In pooled
                // mode only the connection is released.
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
     * Same as the single-argument form, but stops reading after LimitRow rows.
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
            // As in the single-argument form, rows are returned only when execute() produced a
            // result set; otherwise null is returned after a commit.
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
                    // The row is added before the check, so with LimitRow 5 at most 5 rows are
                    // returned. With LimitRow 0 or less, only 1 row is returned.
                    if (RowCount >= LimitRow - 1) {
                        break;
                    }
                    RowCount++;
                }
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


    /**
     * Runs a query with values taken from a name/value list and returns its rows, or null when the
     * statement gave no result set or failed. Names are matched trimmed and ignoring case, and
     * parameters with no entry are bound as null. update and delete use it for execute model 4,
     * and the REST parser uses it for embedded {sql=>...} values.
     */
    public DataTable executeDataTableByDictionery(String Query, ArrayList<Dictionary> QPRLIST) {
        SessionStructInQuery C_SessionQuery = new SessionStructInQuery();

        // Queries starting with REST are handed to the REST service handler
        if (Query != null && Query.trim().length() > 6 && Query.trim().substring(0, 4).equals("REST")) {
            // This check is case-sensitive, so only "REST" in capitals goes to the REST parser,
            // unlike the lower-cased check in executeDataTable.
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
            if (!clearSession(NativeQuery)) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError, "Error ExecuteDataTableByDictionery :Prevent Execute Query Session Value Not Exist For Execute Query  :" + Query, 100, "Manipulation ");
                return null;
            }
            ParameterStructure[] ParameterList = CQueryParser.getParameterList(NativeQuery);

            // A count mismatch is passed to showMissParameterInQuery and execution continues. A
            // null list already fails on this size call, and the method returns null.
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
            m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);
            Profiler.setPrepareQuery(NativeQuery);

            // Session parameters are bound inside the loop below, so it needs at least one entry
            if ((C_SessionQuery.ExistSession) && (QPRLIST == null || QPRLIST.size() == 0)) {
                QPRLIST = new ArrayList<Dictionary>();
                QPRLIST.add(new Dictionary("-", "-"));
            }

            for (int i = 0; i < ParameterList.length; i++) {
                boolean Add_P = false;
                for (int j = 0; j < QPRLIST.size(); j++) {
                    // A session parameter matches the first list entry whatever its name, and that
                    // entry's value is passed along with WebPage.
                    if ((ParameterList[i].ParameterName.toLowerCase().trim().equals(QPRLIST.get(j).Name.toLowerCase().trim())) || (ParameterList[i].IS_SessionValue)) {
                        String valuein = QPRLIST.get(j).Value;
                        ParameterList[i].setAssigneValue(m_PreparedStatement, valuein, WebPage, JWT_TOKEN, IS_JWT);
                        Add_P = true;
                        break;
                    }
                }
                // A parameter with no entry of the same name is bound with null.
                if (!Add_P) {
                    ParameterList[i].setAssigneValue(m_PreparedStatement, null, WebPage, JWT_TOKEN, IS_JWT);
                }
            }
            m_PreparedStatement.setQueryTimeout(QueryTimeOut);
            Profiler.setParameterInProfiler(ParameterList);

            // Using execute() rather than executeQuery lets this method run statements without
            // rows; those return null after a commit.
            m_PreparedStatement.execute();

            DataTable rt = null;
            boolean ExecuteinStep1 = false;
            // Errors while reading the result set are only logged. The method still commits and
            // returns what it read so far, or null.
            try {
                if (m_PreparedStatement.getResultSet() != null) {
                    rs = m_PreparedStatement.getResultSet();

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
                    rs.close();
                    rs = null;
                    SetCommit = true;
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " ExecuteDataTableByDictionery (Return Table) Success " + Query, 100, "Manipulation ");

                    ExecuteinStep1 = true;
                }
            } catch (SQLException eeee) {
                eeee.getMessage();

                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error Main Exption  Execute DataTable By Dic:" + eeee.getMessage() + " :" + Query, 100, "Manipulation ", eeee);
            }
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
                    if (ApplicationInformation.ConnectionPool == 0) {
                        m_PreparedStatement.close();
                    }
                }
            } catch (SQLException ex) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error  m_PreparedStatement.Close()  ExecuteDataTableByDictionery Close PreparedStatement  :" + ex.getMessage() + " :" + Query, 100, "Manipulation ", ex);
            }
            Profiler.stop();
            removeConnectionFormInUseListWithState(m_Connection, CheckCnnState, SetCommit);
        }
    }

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
            // setercount counts the inputs bound and fixes where the cursor is registered.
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

                        Part filePart = ControlList[0].Control.getParent().getHttpServletRequest().getPart(PartName);
                        InputStream fileContent = filePart.getInputStream();
                        if (fileContent.available() > 0) {
                            byte[] bytes = IOUtils.toByteArray(fileContent);
                            ParameterList[i].setAssigneBytesValue(m_CallableStatement, bytes);
                            setercount++;
                        } else {
                            ParameterList[i].setAssigneBytesValue(m_CallableStatement, null);
                            setercount++;
                        }
                    } catch (Exception ex) {
                        Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else {
                    ParameterList[i].setAssigneValue(m_CallableStatement, (String) getPropertyValue(ControlList, ParameterList[i].ParameterName), WebPage, JWT_TOKEN, IS_JWT);
                     setercount++;
                }

            }
            // The result cursor is the out parameter after all bound inputs
            int outputresultsetcount = setercount + 1;

            // The cursor type comes from the Oracle driver, so this method needs an Oracle
            // connection.
            m_CallableStatement.registerOutParameter(outputresultsetcount, oracle.jdbc.OracleTypes.CURSOR);

            m_CallableStatement.setQueryTimeout(QueryTimeOut);
            Profiler.setParameterInProfiler(ParameterList);
            m_CallableStatement.execute();

            DataTable rt = null;
            // A null cursor leaves the table null, yet the call still counts as success and is
            // committed.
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
     * Dictionary form of the cursor call. Inputs are matched by name against QPRLIST, and only
     * matched parameters are bound and counted, so the cursor sits one past the number of matches.
     * A null list fails at the size check and the method returns null.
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

                // A session parameter takes the first entry, as in executeDataTableByDictionery.
                for (int j = 0; j < QPRLIST.size(); j++) {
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
                // Failures while reading the cursor are swallowed; the method then commits and
                // returns null, as if no cursor had come back.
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


    /**
     * Calls a procedure without input values and returns its cursor rows. The cursor is always
     * registered at position 1, so the call text must start its placeholders with the cursor.
     * Parameters are collected with getParameterListTypeInOut, but values are bound only when the
     * text held '#' session references.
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
            if (!clearSession(NativeQuery)) {
                LIB_ASPECT.zPrintD(  ViewMode.IllegalStateError, "Error Execute_PLSQL_DataTable  :Prevent Execute Query Session Value Not Exist For Execute Query  :" + Query   ,100 , "Manipulation ");
            return null; 
            }
            ParameterStructure[] ParameterList = CQueryParser.getParameterListTypeInOut(NativeQuery);
            for (int a = 0; a < ParameterList.length ;a++) {
                 
                NativeQuery = NativeQuery.replaceAll("(?i)" +  ParameterList[a].ParameterFullName.toString() , " ? "  );
            }
              
           m_Connection =   getDBConnection( SystemID);
           // TRANSACTION_LEVEL is not applied here, so the connection keeps its current isolation.
           m_Connection.setAutoCommit(false);
            NativeQuery = NativeQuery.replace('$', '@'); 
            QueryForDataBasePassing = NativeQuery;
            m_CallableStatement = m_Connection.prepareCall(NativeQuery);
            // With '#' references present, every parsed parameter is handed "" together with
            // WebPage before the cursor is registered.
            if (C_SessionQuery.ExistSession) {
               for (int a = 0; a < ParameterList.length ;a++) { 
                    ParameterList[a].setAssigneValue(  m_CallableStatement    ,  "", this.WebPage  ,JWT_TOKEN ,IS_JWT);  
                } 
            } 
            Profiler.setPrepareQuery(NativeQuery);
            int setercount = 0 ;   
            int outputresultsetcount = setercount + 1 ;
            // -10 is the driver's cursor type for a returned result set
            m_CallableStatement.registerOutParameter(outputresultsetcount, -10);
            m_CallableStatement.setQueryTimeout( this.QueryTimeOut );
            Profiler.setParameterInProfiler(ParameterList);
            m_CallableStatement.execute();    
            // A cursor that is null, or that fails while being read, ends as null after a commit.
            // Only errors before this point take the rollback path.
            if (  m_CallableStatement.getObject(outputresultsetcount) != null) {
                try {
                        rs = ( ResultSet )  m_CallableStatement.getObject(outputresultsetcount);
                        java.sql.ResultSetMetaData rsmd = rs.getMetaData();
                        zdg.zframe.infrastructure.DataTable rt = new   zdg.zframe.infrastructure.DataTable(rsmd); 
                        int columnsCount = rsmd.getColumnCount();   
                        rt.setName("Table");           
                     while (rs.next()) 
                     {  
                         DataRow dr = new DataRow(rt);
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
           // Turned on only when an OUT parameter matched a list entry or is a session value. OUT
           // parameters bound with null below do not turn it on, and without it no values are read
           // back.
           boolean HaveExistoutParam = false;
           int maxlen =  ParameterList.length;
           
           if (C_SessionQuery.ExistSession) {
               if (( QPRLIST == null ) || (QPRLIST.size() == 0 )) {
                    QPRLIST = new ArrayList<Dictionary>();
                    QPRLIST.add(new Dictionary( "-" ,"-") );
               }
           } 
            for (int a = 0; a < ParameterList.length ;a++) { 
                 boolean setAssigneparam = false;
                 for (int c = 0; c < QPRLIST.size();c++) {
                    if ((  ParameterList[a].ParameterName.toLowerCase().trim().equals( QPRLIST.get(c).Name.toLowerCase().trim()))  || (ParameterList[a].IS_SessionValue)) {
                             if (ParameterList[a].IsOutPutType) {
                                 HaveExistoutParam = true;
                             }  
                             ParameterList[a].oracleSetAssigneValueInOut( m_CallableStatement , QPRLIST.get(c).Value , setercount ,   this.WebPage ,JWT_TOKEN ,IS_JWT); 
                             setAssigneparam = true ;
                             setercount++;
                                break;
                        }
                 }
                // OUT parameters without a list entry are still passed to
                // oracleSetAssigneValueInOut with null and counted.
                if ((!setAssigneparam ) && (ParameterList[a].IsOutPutType)) {
                    ParameterList[a].oracleSetAssigneValueInOut(  m_CallableStatement , null ,setercount ,  this.WebPage ,JWT_TOKEN ,IS_JWT);
                    setercount++;
                } 
            } 
                    m_CallableStatement.setQueryTimeout( this.QueryTimeOut );
                    Profiler.setParameterInProfiler(ParameterList);
            m_CallableStatement.execute(); 
            ArrayList< ArrayList<String> > CTableData = new ArrayList< ArrayList<String>>();
            ArrayList<String> CHeader = new ArrayList<String>();
            ArrayList<String> CDataList = new ArrayList<String>();
            // Each OUT value is read at the parameter's own ParameterIndex, named after the
            // parameter and turned into text, with "NULL" for a null value.
            if (HaveExistoutParam) {
                for (int a = 0; a < ParameterList.length;a++) {
                    if ( ParameterList[a].IsOutPutType) {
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
           // The table data is two lists, header names then values: OUT parameters P_ID = 15 and
           // P_MSG = null give [P_ID, P_MSG] and [15, NULL]. With nothing read back, both lists
           // are empty.
           CTableData.add(CHeader);
           CTableData.add(CDataList); 
           
           DataManagement CdataManagement = new  DataManagement();
           
           // DataManagement turns the two lists into the DataTable, and its row count goes to the
           // profiler.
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
      * Runs one statement with values from a name/value list. It returns true when the statement
      * completes, and false when a session value is missing or anything fails, with the cause in
      * ClassExption. Unlike executeDataTableByDictionery, parameters without an entry are left
      * unbound, and TRANSACTION_LEVEL is not applied.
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
                 for (int c = 0; c < QPRLIST.size();c++) {
                     if (( ParameterList[a].ParameterName.toLowerCase().trim().equals( QPRLIST.get(c).Name.toLowerCase().trim())) || (ParameterList[a].IS_SessionValue)) { 
                        ParameterList[a].setAssigneValue(m_PreparedStatement, QPRLIST.get(c).Value, this.WebPage ,JWT_TOKEN ,IS_JWT); 
                                break;
                        }
                 }  
            }
           m_PreparedStatement.setQueryTimeout( this.QueryTimeOut );
            Profiler.setParameterInProfiler(ParameterList);
           // Success is judged by the absence of an exception, not by execute()'s flag, so updates
           // and selects both return true.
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


    /**
     * Same as executeByDictionery but prepares a CallableStatement, so procedure calls can be run.
     * No OUT parameters are registered and no results are read.
     */
    public  boolean executeByDictioneryProcedure(String Query,ArrayList<Dictionary> QPRLIST )
    {
       QueryStatisticsStruct Profiler=new QueryStatisticsStruct(Query,"ExecuteByDictionery","Manipulation") ;
       LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default," Init Query :"+Query,80,"Manipulation/ExecuteByDictionery ");

       boolean SetCommit=false;
       ConnectionAction CheckCnnState=new ConnectionAction();
       SessionStructInQuery C_SessionQuery=new SessionStructInQuery();
       QueryForDataBasePassing="";



      Connection m_Connection=null;

      CallableStatement m_callstatement=null;

      try
      {
          C_SessionQuery=injectSessionData(Query);
          String NativeQuery=C_SessionQuery.Query_For_Parsing;

           if (!clearSession(NativeQuery))
           {

            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError,"Error ExecuteByDictionery  :Prevent Execute Query Session Value Not Exist For Execute Query  :"+Query,100,"Manipulation ");
            return false;
           }

          ParameterStructure[] ParameterList = CQueryParser.getParameterList(NativeQuery);

            if (ParameterList.length != QPRLIST.size())
            {

              CQueryParser.showMissParameterInQuery(ParameterList,QPRLIST);

            }

            for (int a = 0; a < ParameterList.length; a++)
            {
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[a].ParameterFullName.toString(), " ? ");
            }

             m_Connection = getDBConnection(SystemID);

             m_Connection.setAutoCommit(false);

             NativeQuery=NativeQuery.replace('$', '@');

             QueryForDataBasePassing = NativeQuery;
             m_callstatement = m_Connection.prepareCall(NativeQuery);

             Profiler.setPrepareQuery(NativeQuery);





            if (C_SessionQuery.ExistSession==true)
            {
                 if (QPRLIST==null || QPRLIST.size()==0)
                 {
                   QPRLIST = new ArrayList<Dictionary>();
                   QPRLIST.add(new Dictionary("-","-"));

                 }
            }


            for (int a = 0; a < ParameterList.length; a++)
            {

                for (int c = 0; c < QPRLIST.size(); c++)
                {
                    if (ParameterList[a].ParameterName.toLowerCase().trim().equals(QPRLIST.get(c).Name.toLowerCase().trim())|| ParameterList[a].IS_SessionValue )
                    {
                        ParameterList[a].setAssigneValue(m_callstatement, QPRLIST.get(c).Value,WebPage,JWT_TOKEN,IS_JWT);

                         break;
                    }
                }

            }



            m_callstatement.setQueryTimeout(QueryTimeOut);
            Profiler.setParameterInProfiler(ParameterList);
            m_callstatement.execute();
            SetCommit=true;

            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success," ExecuteByDictionery Success "+Query,100,"Manipulation ");
            return true;

        }

        catch (Exception ex)
        {
            ClassExption=ex;
            Profiler.Error=true;
            Profiler.ExptionError=ex.getMessage();

            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"Error ExecuteByDictionery :"+ex.getMessage() + " :"+Query,100,"Manipulation ",ex);

            if (m_Connection!=null)
            {
                try
                {
                    m_Connection.rollback();

                }
                catch (SQLException ex1)
                {
                  LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"Error ExecuteByDictionery :"+ex1.getMessage() + " :"+Query,100,"Manipulation ",ex1);
                }
            }
            return false;
        }

        finally
        {
            if (m_callstatement!=null)
            {
                try
                {
                    m_callstatement.close();
                }
                catch (SQLException ex)
                {
                 LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"Error  ExecuteByDictionery :"+ex.getMessage() + " :"+Query,100,"Manipulation ",ex);
                }
            }

            Profiler.stop();
            removeConnectionFormInUseListWithState(m_Connection,CheckCnnState,SetCommit);


        }

    }
    /**
     * Runs one statement whose values come from an InfrastructureObject's properties, matched to
     * parameter names trimmed and ignoring case. It returns true on completion and false on a
     * missing session value or any error.
     */
    public boolean  executeByClass(String Query, InfrastructureObject ClassObject)
    {

         QueryStatisticsStruct Profiler=new QueryStatisticsStruct(Query,"ExecuteByClass","Manipulation") ;
         LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default," Init Query :"+Query,80,"Manipulation/ExecuteByClass");


        boolean SetCommit=false;
        ConnectionAction CheckCnnState=new ConnectionAction();
        SessionStructInQuery C_SessionQuery=new SessionStructInQuery();
        QueryForDataBasePassing="";

        Connection m_Connection = null;
        PreparedStatement m_PreparedStatement = null;
        try
        {
            C_SessionQuery=injectSessionData(Query);
            String NativeQuery=C_SessionQuery.Query_For_Parsing;

            if (!clearSession(NativeQuery))
            {

              LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError,"Error ExecuteByClass  :Prevent Execute Query Session Value Not Exist For Execute Query  :" + Query,100,"Manipulation ");
              return false;
            }

            ParameterStructure[] ParameterList = CQueryParser.getParameterList(NativeQuery);

            for (int a = 0; a < ParameterList.length; a++)
            {
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[a].ParameterFullName.toString(), " ? ");
            }

            m_Connection = getDBConnection(SystemID);
            m_Connection.setAutoCommit(false);

            NativeQuery=NativeQuery.replace('$', '@');


            QueryForDataBasePassing=NativeQuery;
            m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);
            Profiler.setPrepareQuery(NativeQuery);

            // The property names are read once. A parameter with no matching property is left
            // unbound.
            String[] PropertyInClass = ClassObject.getPropertyNames();
            int PropertyLen = PropertyInClass.length;

            for (int a = 0; a < ParameterList.length; a++)
            {
                int c = 0;

                while (c < PropertyLen)
                {

                    // A session parameter matches the first property, whose value is passed along
                    // with WebPage.
                    if (ParameterList[a].ParameterName.toLowerCase().trim().equals(PropertyInClass[c].toLowerCase().trim())|| ParameterList[a].IS_SessionValue)
                    {


                        String h = null;
                        Object C = null;
                        C = ClassObject.getPropertyValue(PropertyInClass[c]);

                        // A null property value is bound as null; any other value is bound as its
                        // toString() text.
                        if (C != null)
                        {
                          h = C.toString();
                        }

                        ParameterList[a].setAssigneValue(m_PreparedStatement, h,WebPage,JWT_TOKEN ,IS_JWT);

                         break;
                    }

                        c = c + 1;
                }
            }

            m_PreparedStatement.setQueryTimeout(QueryTimeOut);
            Profiler.setParameterInProfiler(ParameterList);
            m_PreparedStatement.execute();
            SetCommit=true;

            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success," Excute ExecuteByClass Success "+Query,100,"Manipulation ");
            return true;


        }
        catch (Exception ex)
        {
          Profiler.Error=true;
          Profiler.ExptionError=ex.getMessage();
          ClassExption=ex;


          LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"Error ExecuteByClass :"+ex.getMessage() + " :"+Query,100,"Manipulation ",ex);



            if (m_Connection!=null)
            {
                try
                {
                    m_Connection.rollback();

                }
                catch (SQLException ex1)
                {

                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"Error ExecuteByClass :"+ex1.getMessage() + " :"+Query,100,"Manipulation ",ex1);

                }

            }
            return false;
        }
        finally
        {
            if (m_PreparedStatement!=null)
            {
                try
                {
                    m_PreparedStatement.close();
                }
                catch (SQLException ex)
                {

                     LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"Error ExecuteByClass :"+ex.getMessage() + " :"+Query,100,"Manipulation ",ex);

                }
            }

            Profiler.stop();
            removeConnectionFormInUseListWithState(m_Connection,CheckCnnState,SetCommit);

        }
    }
    /**
     * Runs an update with values from a name/value list and returns the affected row count. A
     * count of 0 or less returns 0 without setting SetCommit, so this call commits nothing; errors
     * also return 0.
     */
    public int executeUpdateByDictionery(String Query,ArrayList<Dictionary> QPRLIST )
    {

       QueryStatisticsStruct Profiler=new QueryStatisticsStruct(Query,"ExecuteUpdateByDictionery","Manipulation") ;
       LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default," Init Query :"+Query,80,"Manipulation/ExecuteUpdateByDictionery");

       boolean SetCommit=false;
       ConnectionAction CheckCnnState=new ConnectionAction();
       SessionStructInQuery C_SessionQuery=new SessionStructInQuery();
       QueryForDataBasePassing="";

      Connection m_Connection=null;
      PreparedStatement m_PreparedStatement = null;

      try
      {

          C_SessionQuery=injectSessionData(Query);

          String NativeQuery=C_SessionQuery.Query_For_Parsing;
          if (!clearSession(NativeQuery))
          {

            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError,"Error ExecuteUpdateByDictionery  :Prevent Execute Query Session Value Not Exist For Execute Query  :"+Query,100,"Manipulation ");
            return 0;
          }



          ParameterStructure[] ParameterList = CQueryParser.getParameterList(NativeQuery);

            if (ParameterList.length != QPRLIST.size())
            {

               CQueryParser.showMissParameterInQuery(ParameterList,QPRLIST);
            }

            for (int a = 0; a < ParameterList.length; a++)
            {

                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[a].ParameterFullName.toString(), " ? ");
            }

             m_Connection = getDBConnection(SystemID);
             m_Connection.setAutoCommit(false);

             NativeQuery=NativeQuery.replace('$', '@');

             QueryForDataBasePassing=NativeQuery;
             m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);
             Profiler.setPrepareQuery(NativeQuery);


            if (C_SessionQuery.ExistSession==true)
            {
                 if (QPRLIST==null || QPRLIST.size()==0)
                 {
                   QPRLIST = new ArrayList<Dictionary>();
                   QPRLIST.add(new Dictionary("-","-"));

                 }
            }


            for (int a = 0; a < ParameterList.length; a++)
            {

                for (int c = 0; c < QPRLIST.size(); c++)
                {
                    if (ParameterList[a].ParameterName.toLowerCase().trim().equals(QPRLIST.get(c).Name.toLowerCase().trim())|| ParameterList[a].IS_SessionValue )
                    {
                        ParameterList[a].setAssigneValue(m_PreparedStatement, QPRLIST.get(c).Value,WebPage,JWT_TOKEN,IS_JWT);
                         break;
                    }



                }

            }




            m_PreparedStatement.setQueryTimeout(QueryTimeOut);
            Profiler.setParameterInProfiler(ParameterList);
            // executeUpdate needs a statement that returns no rows; a select here fails into the
            // catch and gives 0.
            int rt= m_PreparedStatement.executeUpdate();
            Profiler.RowEffect=rt;

            if (rt <= 0 )
            {
                return 0;
            }
            else
            {


              SetCommit=true;
              LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success," ExecuteUpdateByDictionery Success "+Query,100,"Manipulation ");
              return rt ;
            }

        }

        catch (Exception ex)
        {
            ClassExption=ex;

            Profiler.Error=true;
            Profiler.ExptionError=ex.getMessage();

            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"Error ExecuteUpdateByDictionery :"+ex.getMessage() + " :"+Query,100,"Manipulation ",ex);




            if (m_Connection!=null)
            {
                try
                {
                    m_Connection.rollback();

                }
                catch (SQLException ex1)
                {
                  LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"Error ExecuteUpdateByDictionery :"+ex1.getMessage() + " :"+Query,100,"Manipulation ",ex1);
                }
            }
            return 0;
        }

        finally
        {
            if (m_PreparedStatement!=null)
            {
                try
                {
                    m_PreparedStatement.close();
                }
                catch (SQLException ex)
                {
                  LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"Error  ExecuteUpdateByDictionery :"+ex.getMessage() + " :"+Query,100,"Manipulation ",ex);
                }
            }
            Profiler.stop();
            removeConnectionFormInUseListWithState(m_Connection,CheckCnnState,SetCommit);


        }

    }


    /**
     * Class-property form of executeUpdateByDictionery. Values come from the object's properties
     * as in executeByClass, and the count rule is the same: 0 for no rows or for an error.
     */
    public int executeUpdateByClass(String Query, InfrastructureObject ClassObject)
    {
       QueryStatisticsStruct Profiler=new QueryStatisticsStruct(Query,"ExecuteUpdateByClass","Manipulation") ;
       LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default," Init Query :"+Query,80,"Manipulation/ExecuteUpdateByClass");

       boolean SetCommit=false;
       ConnectionAction CheckCnnState=new ConnectionAction();
       SessionStructInQuery C_SessionQuery=new SessionStructInQuery();
       QueryForDataBasePassing="";

      Connection m_Connection=null;
      PreparedStatement m_PreparedStatement = null;

      try
      {
          C_SessionQuery=injectSessionData(Query);

          String NativeQuery=C_SessionQuery.Query_For_Parsing;
           if (!clearSession(NativeQuery))
           {

            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError,"Error ExecuteUpdateByClass  :Prevent Execute Query Session Value Not Exist For Execute Query  :"+Query,100,"Manipulation ");
            return 0;
           }

           ParameterStructure[] ParameterList = CQueryParser.getParameterList(NativeQuery);


            for (int a = 0; a < ParameterList.length; a++)
            {
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[a].ParameterFullName.toString(), " ? ");
            }

             m_Connection = getDBConnection(SystemID);
             m_Connection.setAutoCommit(false);

             NativeQuery=NativeQuery.replace('$', '@');

             QueryForDataBasePassing=NativeQuery;
             m_PreparedStatement = m_Connection.prepareStatement(NativeQuery);
             Profiler.setPrepareQuery(NativeQuery);

            String[] PropertyInClass = ClassObject.getPropertyNames();
            int PropertyLen = PropertyInClass.length;

            for (int a = 0; a < ParameterList.length; a++)
            {
                int c = 0;

                while (c < PropertyLen)
                {

                    if (ParameterList[a].ParameterName.toLowerCase().trim().equals(PropertyInClass[c].toLowerCase().trim()) || ParameterList[a].IS_SessionValue)
                    {


                         String h = null;
                         Object C = null;
                         C = ClassObject.getPropertyValue(PropertyInClass[c]);

                         if (C != null)
                         {
                            h = C.toString();
                         }

                         ParameterList[a].setAssigneValue(m_PreparedStatement, h,WebPage,JWT_TOKEN,IS_JWT );
                         break;
                    }
                    c = c + 1;
                }
            }

            m_PreparedStatement.setQueryTimeout(QueryTimeOut);
            Profiler.setParameterInProfiler(ParameterList);

            int rt=  m_PreparedStatement.executeUpdate();
            Profiler.RowEffect=rt;

            if (rt <= 0)
            {
                return 0;
            }
            else
            {


              SetCommit=true;
              LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success," Excute ExecuteUpdateByClass Success "+Query,100,"Manipulation ");
              return rt;
            }

        }
        catch (Exception ex)
        {
          ClassExption=ex;
          Profiler.Error=true;
          Profiler.ExptionError=ex.getMessage();

          LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"Error ExecuteUpdateByClass :"+ex.getMessage() + " :"+Query,100,"Manipulation ",ex);


            if (m_Connection!=null)
            {
                try
                {
                    m_Connection.rollback();

                }
                catch (SQLException ex1)
                {
                   LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"Error ExecuteUpdateByClass :"+ex1.getMessage() + " :"+Query,100,"Manipulation ",ex1);
                }
            }

            return 0;
        }
        finally
        {
            if (m_PreparedStatement!=null)
            {
                try
                {
                    m_PreparedStatement.close();
                }
                catch (SQLException ex)
                {
                   LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"Error ExecuteUpdateByClass :"+ex.getMessage() + " :"+Query,100,"Manipulation ",ex);

                }
            }
            Profiler.stop();
            removeConnectionFormInUseListWithState(m_Connection,CheckCnnState,SetCommit);


        }


    }
    /**
     * Runs an update given as plain SQL and returns the affected row count, or 0 on a missing
     * session value or an error. Without '#' references the text goes to the driver as written,
     * apart from '$' becoming '@'; with them, every parsed parameter becomes a placeholder.
     */
    public int executeUpdateQuery(  String Query )
    {

       QueryStatisticsStruct Profiler=new QueryStatisticsStruct(Query,"ExecuteUpdateQuery","Manipulation") ;
       LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default," Init Query :"+Query,80,"Manipulation/ExecuteUpdateQuery");

       boolean SetCommit=false;
       ConnectionAction CheckCnnState=new ConnectionAction();
       SessionStructInQuery C_SessionQuery=new SessionStructInQuery();
       QueryForDataBasePassing="";
       int ExecuteRowCount=0;

       Connection m_Connection=null;
       PreparedStatement mStatement=null;

       try
       {

          C_SessionQuery=injectSessionData(Query);



          String NativeQuery=C_SessionQuery.Query_For_Parsing;
           if (!clearSession(NativeQuery))
           {

            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.IllegalStateError,"Error ExecuteUpdateQuery  :Prevent Execute Query Session Value Not Exist For Execute Query  :"+Query,100,"Manipulation ");
            return 0;
           }


            // Here '$' is replaced before parameters are parsed, unlike update and
            // executeDataTable with controls, so the parser receives '@' wherever the stored text
            // had '$'.
            NativeQuery=NativeQuery.replace('$', '@');

            m_Connection=getDBConnection(SystemID);
            m_Connection.setAutoCommit(false);

           ParameterStructure[] ParameterList = null;


           // only session parameters are bound in a plain update query
           if (C_SessionQuery.ExistSession==true)
           {

             ParameterList = CQueryParser.getParameterList(NativeQuery);
             for (int a = 0; a < ParameterList.length; a++)
             {
                NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[a].ParameterFullName.toString(), " ? ");
             }
           }

            mStatement= m_Connection.prepareStatement(NativeQuery);
            Profiler.setPrepareQuery(NativeQuery);


           if (C_SessionQuery.ExistSession==true)
           {

               for (int a = 0; a < ParameterList.length; a++)
               {
                 ParameterList[a].setAssigneValue(mStatement, "",WebPage,JWT_TOKEN,IS_JWT);
               }
           }

            QueryForDataBasePassing=NativeQuery;
            mStatement.setQueryTimeout(QueryTimeOut);
            // With no session references ParameterList is null, and that null is what the profiler
            // receives.
            Profiler.setParameterInProfiler(ParameterList);

            ExecuteRowCount=mStatement.executeUpdate();
            Profiler.RowEffect=ExecuteRowCount;



            SetCommit=true;

              LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success," ExecuteUpdateQuery(Query) Success "+Query,100,"Manipulation ");
              return ExecuteRowCount;

        }

         catch(Exception ex)
         {

           LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"Error ExecuteUpdateQuery :"+ex.getMessage() + " :"+Query,100,"Manipulation ",ex);
           ClassExption=ex;
           Profiler.ExptionError=ex.getMessage();
           Profiler.Error=true;

            ExecuteRowCount=0;
            if (m_Connection!=null)
            {
                try
                {
                    m_Connection.rollback();

                }
                catch (SQLException ex1)
                {
                   ClassExption=ex1;
                }
            }

            return ExecuteRowCount;
          }
         finally
        {

            if (mStatement!=null)
            {
                try{mStatement.close();}catch (SQLException ss){}

            }
            Profiler.stop();
            removeConnectionFormInUseListWithState(m_Connection,CheckCnnState,SetCommit);



        }

    }

    /**
     * Runs SQL statements with session values injected into them, and resolves
     * control values for parameters.
     */

    public DataTable executeDataTable(String Query) {
        // Runs a select given as plain SQL and returns its rows, or null on failure or a missing
        // session value. The read is committed like a write.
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
            NativeQuery = NativeQuery.replace('$', '@');
            m_Connection = getDBConnection(SystemID);
            m_Connection.setAutoCommit(false);

            ParameterStructure[] ParameterList = null;

            // Without '#' references no parameters are parsed, so the text reaches the driver
            // unchanged apart from '$' becoming '@'.
            if (C_SessionQuery.ExistSession == true) {

                ParameterList = CQueryParser.getParameterList(NativeQuery);
                for (int i = 0; i < ParameterList.length; i++) {
                    NativeQuery = NativeQuery.replaceAll("(?i)" + ParameterList[i].ParameterFullName.toString(), " ? ");
                }
            }

            m_Statement = m_Connection.prepareStatement(NativeQuery);
            Profiler.setPrepareQuery(NativeQuery);
            // Each parsed parameter is handed "" together with WebPage and the token settings.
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
     * Follows the same steps as executeDataTable(String): plain SQL, parameters handled only when
     * '#' references were found, rows returned, or null on failure.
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
     * Runs plain SQL for its effect and returns true when it completes, whatever execute()
     * reports. False means a missing session value or an error, with the cause in ClassExption.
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
        // Reached only after the catch, so the value returned here is false.
        return ExecuteSuccess;
    }

    public SessionStructInQuery injectSessionData(String Query) {

        SessionStructInQuery rtvalue = new SessionStructInQuery();
        rtvalue.Context = this.WebPage;
        rtvalue.Query_For_Parsing = Query;
        rtvalue.ExistSession = false;
        String SessionNameforError = "";
        try {
            // Only a first '#' after position 0 starts the search. A query whose first character
            // is '#' is returned unchanged and also passes clearSession, because both tests look
            // only at the first '#'.
            int Result = Query.indexOf("#", 0);
            if (Result > 0) {
                Dictionary[] SessionList = CQueryParser.getSessionInQueryList(Query);
                if (SessionList != null) {
                    for (int i = 0; i <= SessionList.length - 1; i++) {
                        String SessionName = SessionList[i].Name.trim();
                        SessionNameforError = SessionName;
                        // A missing token makes toString() throw, and the catch then returns the
                        // unchanged query, so the '#' stays and clearSession refuses it.
                        String SessionValue = String.valueOf(this.WebPage.getTokenValue(SessionName).toString());
                        if (SessionValue == null) {
                            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Session In Query Not Valid (" + SessionNameforError + ") :" + Query, 100, "Manipulation ");
                            return rtvalue;
                        }
                        SessionList[i].Value = SessionValue;
                        // isNumeric picks the prefix; for text values it also leaves its parse
                        // error in ClassExption.
                        String SessionParameter_Name = "@LNGZFRAMEFSESSIONVALUE" + SessionName;
                        if (isNumeric(SessionValue) == false) {
                            SessionParameter_Name = "@STRZFRAMEFSESSIONVALUE" + SessionName;
                        }
                        // The replacement is a case-insensitive regex on '#' plus the name, so
                        // every spelling of the reference in the query is replaced.
                        Query = Query.replaceAll("(?i)#" + SessionList[i].Name, SessionParameter_Name);
                        rtvalue.ExistSession = true;
                        rtvalue.ParamList.add(new Dictionary3d(SessionName, SessionValue, SessionParameter_Name));

                    }
                    // The rewritten text is stored only after every name was handled; a failure
                    // part way through returns the original query.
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
     * Returns false when the query's first '#' lies past position 0, which every caller treats as
     * a missing session value and refuses to run. Any '#' counts, including one inside a string
     * literal, so "select '#' from dual" is refused.
     */
    public boolean clearSession(String Query) {
        if (Query.indexOf("#") > 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Finds the text for one parameter, with '@' removed from the name. A request parameter of
     * that name wins first. Next comes the first control with that name (trimmed, any case) that
     * yields a non-blank value, and failing that the parent form's controls. "" is returned when
     * nothing matches or an error occurs.
     */
    private Object getPropertyValue(Sys_Object_Control[] ControlList, String propertyname) {

        try {
            propertyname.toUpperCase().trim().replace("@", "");
            ZContext Cpage = null;
            Cpage = this.WebPage;
            if (Cpage != null) {
                try {
                    // A request parameter named after the parameter without '@' overrides any
                    // control value, so a request field Code=7 beats the Code control.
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

                    // A control flagged ManualAction returns its own InputValue, trimmed, without
                    // looking at the request.
                    if (ControlList[i].ManualAction == true && ControlList[i].InputValue != null) {
                        return ControlList[i].InputValue.trim();
                    }

                    // A control with no InputValue answers with its DataBaseValue, which may
                    // itself be null.
                    if (ControlList[i].InputValue == null) {

                        String RtValue = ControlList[i].DataBaseValue;
                        return RtValue;

                    } else {

                        // Types 4 and 5 read the request field named by Control.Name. A missing
                        // field gives "0"; on, 1 or true give "1"; any other text is kept. The
                        // result is also stored back into InputValue.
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
                                // When the request field differs from InputValue, ignoring case
                                // and surrounding spaces, the request value is used. The exception
                                // is type 1 controls with a non-blank InputValue, which keep their
                                // InputValue.
                                String ValueFromUser = ControlList[i].Control.getParent().getHttpServletRequest().getParameter(ControlList[i].Control.Name);
                                RtValue = ControlList[i].InputValue.trim();
                                if (ValueFromUser != null) {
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

                        // A blank value does not end the search: later controls with the same name
                        // are tried, then the parent form's list.
                        if (RtValue == null || RtValue.trim().length() == 0) {
                            continue;
                        }
                        return RtValue;
                    }
                }
            }
            // The parent form's control list is searched recursively with the same rules.
            if (ControlList[0].FormObject != null && ControlList[0].FormObject.ParentFormControlList != null) {
                return getPropertyValue(ControlList[0].FormObject.ParentFormControlList.toArray(new Sys_Object_Control[ControlList[0].FormObject.ParentFormControlList.size()]), propertyname);
            }
        } catch (Exception ex) {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, ex.getMessage() + " >>  Get Object Control Value Error  >>" + propertyname, 100, " Manipulation Fill Parameter", ex);
        }
        return "";

    }

  public DataTable executeRestServiceBeforParsing(String Query, Sys_Object_Control[] ControlList)
  {
     boolean addHeader = false;
     // Lines are split on \n only; the trims below drop any trailing \r left by CRLF text.
     String[] QueryStructure = Query.split("\n");
     String RestPreCompiler = QueryStructure[0];
     String Url = QueryStructure[1].trim();
     String Method = QueryStructure[2].trim();
     ArrayList<Dictionary> Parameter = new ArrayList<Dictionary>() ;
     for (int lineIndex = 3; lineIndex < QueryStructure.length; lineIndex++)
     {
       String[] Parameterinfo = QueryStructure[lineIndex].split("=");
       if(QueryStructure[lineIndex].toLowerCase().trim().equals("add_header") )
       {
           addHeader = true;
           
       }
       // Only lines with exactly one '=' become parameters, so a value containing '=' skips its
       // line, and a blank value is skipped too.
       if (Parameterinfo.length == 2)
       {
         Dictionary CDic=new Dictionary();
         CDic.Name=Parameterinfo[0].trim();
         try
         {
            if(Parameterinfo[1].trim().length()>0)
            {
               if(Parameterinfo[1].trim().substring(0,1).equals("#"))
               {
                 String SessionName = Parameterinfo[1].trim().replace("#", "");
                 // '#' values come from the page of ControlList[0], so the first control needs a
                 // Control object. Any failure drops just this parameter.
                 CDic.Value = ControlList[0].Control.getParent().getTokenValue(SessionName).toString().trim() ;   
               } 
               else if(Parameterinfo[1].trim().substring(0,1).equals("@"))
               {
                   CDic.Value=getPropertyValue(ControlList,Parameterinfo[1].trim()).toString().trim();  
               } 
               else 
               {
                CDic.Value = Parameterinfo[1].trim() ; 
               }
               

              Parameter.add(CDic);
            }

           }
           catch (Exception e){}
         

       }
     }
     return executeRestService(Url,Method,Parameter,addHeader);
  }

  /**
   * Turns controls into name/value pairs from Control_Name and the Control's current Value, in
   * list order. A control without a Control keeps its name, with value "". Null or empty input
   * gives null, on which the dictionary executors fail and return null.
   */
  public ArrayList<Dictionary> controlListToArray(Sys_Object_Control[] ControlList)
  {
    if(ControlList==null || ControlList.length==0)return null;
    ArrayList<Dictionary> Cdic=new ArrayList<Dictionary>();
    for(int controlIndex = 0 ; controlIndex < ControlList.length ; controlIndex++)
    {
      String Val="";
      String Name="";
      try
      {
      Name=ControlList[controlIndex].Control_Name;
       Val = ControlList[controlIndex].Control.Value;
      }
      catch(Exception e){}

      Cdic.add(new Dictionary(Name,Val));



    }
    return Cdic;
  }
 
 
 public DataTable executeRestServiceBeforParsingArrayDictionary(String Query, ArrayList<Dictionary> Parameterin)
  {
     boolean addHeader = false;
     String[] QueryStructure = Query.split("\n");
     String RestPreCompiler = QueryStructure[0];
     String Url = QueryStructure[1].trim();
     String Method = QueryStructure[2].trim();
     ArrayList<Dictionary> Parameter = new ArrayList<Dictionary>() ;
     for (int lineIndex = 3; lineIndex < QueryStructure.length; lineIndex++)
     {
        try
        {

          String[] Parameterinfo = QueryStructure[lineIndex].split("=");

          if(QueryStructure[lineIndex].toLowerCase().trim().equals("add_header") )
          {
              addHeader = true;

          }
          if (Parameterinfo.length == 2)
          {
            Dictionary CDic=new Dictionary();
            CDic.Name=Parameterinfo[0].trim().toLowerCase();
            if(Parameterinfo[1].trim().substring(0,1).equals("#"))
            {
              String SessionName = Parameterinfo[1].trim().replace("#", "");
              CDic.Value = WebPage.getTokenValue(SessionName).toString().trim() ;   
            } 

            else if(Parameterinfo[1].trim().substring(0,1).equals("@"))
            {
              for(int c = 0 ; c < Parameterin.size() ; c++)
              {
                // The key matched is the right-hand name with '@' removed, compared without case
                // against Parameterin names. The first match wins.
                if(Parameterinfo[1].trim().toLowerCase().replace("@", "").equals(Parameterin.get(c).Name.toLowerCase()))
                {
                  CDic.Value=Parameterin.get(c).Value; 
                  break;
                }
              }
              
            } 
           

           else 
           {
            CDic.Value = Parameterinfo[1].trim() ; 
           }

          Parameter.add(CDic);
          } 
          else if(Parameterinfo.length > 2)
          {
                   Dictionary CDic=new Dictionary();
                   CDic.Name=Parameterinfo[0].trim().toLowerCase();
                   // Lines with more than one '=' are cut at the first '='. For code={sql=>select
                   // c from t where id=@id}, Part2 starts at that '=', the {sql=> marker is found
                   // at index 1, and the text between index 7 and the first '}' is "select c from
                   // t where id=@id".
                   int StartIndexEqual = QueryStructure[lineIndex].indexOf("=");
                   String Part2 =  QueryStructure[lineIndex].substring(StartIndexEqual);
                   String ParseQuery = Part2.toLowerCase();
                   if( ParseQuery.contains("{sql=>") )
                   {
                       int startindex = ParseQuery.indexOf("{sql=>");
                       int endindex = ParseQuery.indexOf("}");

                       String ExcuteQuery = Part2.substring(startindex+6,endindex);
                       // Queries of 6 characters or fewer are skipped, and an empty result leaves
                       // the value unset. The entry is added either way, but only when the {sql=>
                       // marker was present.
                       if(ExcuteQuery.length()>6)
                       {
                           DataTable CTable = executeDataTableByDictionery(ExcuteQuery,Parameterin);
                           if(CTable!=null && CTable.getRowCount()>0)
                           {
                            CDic.Value=CTable.getDataRow(0).getColumnData(0).toString();
                           }
                       }
                   
                     Parameter.add(CDic);
          }
          }

        }
        catch(Exception e){}
     }
     return executeRestService(Url,Method,Parameter,addHeader);
  }

  private String urlReplace(String RawUrl)
  {
      return RawUrl;
  }

 /**
  * Maps the URL through ProxyServer.getUrlFromUrlProxy before calling it, so that mapping applies
  * to every REST call made by this class.
  */
 public DataTable executeRestService(String Url, String CallMethod, ArrayList<Dictionary> Parameter, boolean AddHeader)
  {
    String TrueDataUrl = ProxyServer.getUrlFromUrlProxy(Url);
    DataTable response =  executeRestServiceWithHttpClient(TrueDataUrl,CallMethod,Parameter,AddHeader);
    return response;
  }

  /**
   * Calls the URL and parses the reply as a JSON array into a DataTable; a failed call or a reply
   * that is not an array gives null. GET sends parameters in the query string, and any other
   * method posts them as a flat JSON object of string values.
   */
  public DataTable executeRestServiceWithHttpClient(String Url, String CallMethod, ArrayList<Dictionary> Parameter, boolean addheader)
  {
    RestCaller_HttpClient RestCl = new RestCaller_HttpClient();
    // With the header flag set, the page context is handed to the HTTP client; without it the
    // client gets none.
    if(addheader){RestCl.ChannelContext = this.WebPage;}
    
    byte[] Data = null;
    if(!CallMethod.equals("GET"))
    {
      
      // build the JSON request body from the parameters
     StringBuilder input = new StringBuilder();
     // A null parameter list posts an empty body rather than {}.
     if(Parameter!=null)
     {
        
        input.append("{");
        int sizep = Parameter.size();
        for (int paramIndex = 0; paramIndex < sizep; paramIndex++) 
        {
          
          
          // Each pair becomes "name":"value". Double quotes are removed, backslashes are doubled,
          // and newlines and carriage returns become \n and \r, so a value C:\tmp is sent as
          // C:\\tmp inside the quotes. A null Value throws NullPointerException, which is not
          // caught here.
          input.append("\""+Parameter.get(paramIndex).Name.replace("\"", "").replace("\\", "\\\\")+"\":"+"\""+ Parameter.get(paramIndex).Value.replace("\"", "").replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r") +"\"") ;
          if (paramIndex!=sizep-1) input.append(",") ;
        }
        input.append("}");
     }
     try
     { 
       // Only the client's own call exception is caught; Data then stays null and the method
       // returns null.
       Data=RestCl.callPost(Url,input.toString()).getRawBody();
       
   
     }
    catch (RestCaller_HttpClient.restCallException e){}

    }
   else
    {
          try 
          {

            StringBuilder input = new StringBuilder();

            if(Parameter!=null)
            {
              
              // Values are URL-encoded as UTF-8, names only lose their double quotes, and pairs
              // are joined with '&', so a=1 and b=x y give ?a=1&b=x+y.
              input.append("?");
              int sizep = Parameter.size();
              for (int paramIndex=0; paramIndex < sizep; paramIndex++) 
              {
               String V= URLEncoder.encode(Parameter.get(paramIndex).Value,"UTF-8");
               input.append(Parameter.get(paramIndex).Name.replace("\"", "") + "=" + V ) ;
               if (paramIndex!=sizep-1) input.append("&") ;
              }

           }
            else 
            {
              // Without parameters, a single space is appended to the URL.
              input.append(" ");
            }



            URL url = new URL(Url+input);
            Data = RestCl.callGet(url.toString()).getRawBody();

           }
          catch ( RestCaller_HttpClient.restCallException |UnsupportedEncodingException | MalformedURLException e){}
      }
    if(Data!=null)
    {
     // The reply bytes are decoded as UTF-8 before JSON parsing.
     String JsonTxt= new String(Data, StandardCharsets.UTF_8);
     return getJsonData(JsonTxt);
    }
    return null;
  }

  /**
   * Copies each ZAttribute's name and value into a Dictionary, keeping the order. A null list
   * throws NullPointerException.
   */
  public ArrayList<Dictionary> convertAttributeToDictionary(ArrayList<ZAttribute> ParamList)
  {
      ArrayList<Dictionary> rt = new ArrayList<Dictionary>();
      for(int attrIndex = 0; attrIndex < ParamList.size() ; attrIndex++)
      {
          rt.add(new Dictionary(ParamList.get(attrIndex).AttributeName, ParamList.get(attrIndex).AttributeValue));
      }
      return rt;
  }


  /**
   * Reads a JSON array of objects into a DataTable through a list of string lists: the first list
   * holds the first object's keys as header, followed by one list of values per object. Values are
   * taken with optString, so numbers and nested objects arrive as text. Text that is not an array
   * of objects is logged and gives null.
   */
  public   DataTable getJsonData(String TextData )
    {

      try
      {
      JSONArray jsonArr = new JSONArray(TextData);
      ArrayList<ArrayList<String>> H = new ArrayList<ArrayList<String>>();
      ArrayList<String> Header = new ArrayList<String>();
      for(int jsonIndex = 0; jsonIndex< jsonArr.length() ; jsonIndex++)
      {
        ArrayList<String> RowData = new ArrayList<String>();
        JSONObject jsonObj = jsonArr.getJSONObject(jsonIndex);

          // Every object lists its own keys in the order the JSON library yields them. Later
          // objects are not reordered to match the header, so their columns line up only if they
          // yield the same keys in the same order.
          Iterator iter = jsonObj.keys();
          while(iter.hasNext())
          {
              String key = (String)iter.next();
              String value = jsonObj.optString(key);
              if(jsonIndex==0)
              {
                  Header.add(key);
              }
               RowData.add(value);
          }

          if(jsonIndex==0) 
          {
              H.add(Header);
          }

          H.add(RowData);

        }

        DataManagement CDataManagement = new DataManagement();

        return CDataManagement.getDataTableFromArrayCollection(H);
        
      }
     catch (JSONException ex) {
            Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
        }

      return null; 
    }


  /**
   * Formats the current local time as year-month-day hour:minute:second.milliseconds, the pattern
   * that differenceTime parses.
   */
  public static String getCurrentTimeStamp() 
  {
    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    Date now = new Date();
    String strDate = sdfDate.format(now);
    return strDate;
  }

  /**
   * Milliseconds from DateTime1 to DateTime2 in the getCurrentTimeStamp pattern. Stamps ending
   * 10:00:00.000 and 10:00:01.250 on the same day give 1250, the reverse order gives -1250, and
   * text that does not parse gives 0.
   */
  public static long differenceTime(String DateTime1,String DateTime2) {

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    long difference = 0;
    Date date1;
    Date date2;

    try 
    {
      date1 = format.parse(DateTime1);
      date2 = format.parse(DateTime2);
      difference = ((date2.getTime() - date1.getTime()));
    } catch (ParseException e){}

    return difference;
  }

  /**
   * Maps a duration to a shorthand HTML color that gets redder as it grows: below 10 gives #FFF,
   * below 100 #F99, below 1000 #F55, below 10000 #F33, and anything larger #F00. For example, 250
   * gives #F55.
   */
  public static String getHtmlColorFromMilisecond(long value) 
  {
    if(value<10) return "#FFF";
    if(value<100) return "#F99";
    if(value<1000) return "#F55";
    if(value<10000) return "#F33";
    return "#F00";
  }

  /**
   * Returns a JDBC connection for a system id. With ConnectionPool above 0 it borrows from the
   * pools. Otherwise it keeps one direct connection per system in ConnectionList and hands the
   * same object to every caller, so a commit or rollback by one caller applies to all work on that
   * connection. Null comes back when the system is unknown or the connection cannot be opened.
   */
  public static  Connection getDBConnection (int SystemID)
  {
    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, " ___Start_Get_Connection__ " , 100, "Manipulation ");
    // System id 0 only prints a warning; the lookup continues with it.
    if(SystemID==0) 
    {
      System.out.println("Can't Find System ID For This Connection ");

    }




    if(ApplicationInformation.ConnectionPool>0)
    {
      Connection rtCnn = getDBConnectionpool(SystemID);
      return rtCnn;
    }
    // Threads share ConnectionList: one at a time finds, drops or adds a system's connection.
    else synchronized (lock)
    {
      // A cached connection that reports closed, or whose check fails, is removed, and a new one
      // is opened below. Removing and then breaking out keeps the loop from reading past the
      // shortened list.
      for(int listIndex = 0; listIndex < ConnectionList.size() ; listIndex++)
      {
        if(ConnectionList.get(listIndex).System_ID==SystemID && ConnectionList.get(listIndex).DBConnection!=null)
        {
          try
          {
            if(ConnectionList.get(listIndex).DBConnection.isClosed())
            {
              ConnectionList.remove(listIndex);
              break;
            }

            return ConnectionList.get(listIndex).DBConnection;
          }
          catch (SQLException ex)
          {
            ConnectionList.remove(listIndex);
            break;

          }
        }

      }


      // The system is found by Sys_System_ID in ApplicationInformation.SystemList, and the first
      // match is used.
      for (int sysIndex=0 ; sysIndex< ApplicationInformation.SystemList.size() ; sysIndex++)
      {        
        if(ApplicationInformation.SystemList.get(sysIndex).Sys_System_ID == SystemID)
        {    
          try 
          {
            // An unknown type id gives an empty class name. The ClassNotFoundException is printed
            // and the connection attempt still goes ahead, relying on DriverManager to find a
            // driver for the URL.
            Class.forName(databaseDriverType(ApplicationInformation.SystemList.get(sysIndex).Sys_DataBase_Type_ID));
          }
          catch(ClassNotFoundException e)
          {
             System.out.println(e.getMessage());
          }

          try
          {

            Properties jdbcProperties = new Properties();
            jdbcProperties.put("user",  ApplicationInformation.SystemList.get(sysIndex).DataBaseUserName);
            jdbcProperties.put("password",  ApplicationInformation.SystemList.get(sysIndex).DataBasePassword);
            // Type 2 reports the program name through v$session.program and type 1 through
            // applicationName, both as ZFRAME plus the system name.
            if(ApplicationInformation.SystemList.get(sysIndex).Sys_DataBase_Type_ID==2) 
            {
              jdbcProperties.put("v$session.program", "ZFRAME " + ApplicationInformation.SystemList.get(sysIndex).Name);
            }
            else if(ApplicationInformation.SystemList.get(sysIndex).Sys_DataBase_Type_ID==1) 
            {
             jdbcProperties.put("applicationName", "ZFRAME " + ApplicationInformation.SystemList.get(sysIndex).Name);
            }

           Connection dbConnection = DriverManager.getConnection(ApplicationInformation.SystemList.get(sysIndex).JDBCCnn,jdbcProperties);
            ProjectConnection Cnn = new ProjectConnection();
            Cnn.System_ID=SystemID;
            Cnn.DBConnection=dbConnection;
            // With SetHoldabilityforConnection above 0, result sets are closed when their
            // transaction commits.
            if(ApplicationInformation.SetHoldabilityforConnection>0)
             {
              Cnn.DBConnection.setHoldability(ResultSet.CLOSE_CURSORS_AT_COMMIT);
             }
            // The new connection is cached before it is returned, so the next call for this system
            // reuses it.
            ConnectionList.add(Cnn);
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, " Create New Connection By ZFrame For System_ID" + String.valueOf(SystemID) , 100, "Manipulation ");
            return Cnn.DBConnection;

          }
          catch(SQLException e) 
          {
            System.out.println(e.getMessage());
          }
        }
      }
     return null;
    }
  }


    /**
     * Borrows a pooled connection for a system, building every pool on first use. A system listed
     * in ConnectionAssign is served by its c3p0 or UCP holder in ConnectionList. A system that is
     * not listed falls back to a direct connection already kept there. Null is returned when
     * nothing fits or the pool fails.
     */
    public static  Connection getDBConnectionpool (int SystemID)
    {
      LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, " ___Start_Get_Connection__From_Pool_New " , 100, "Manipulation CNN ");

      // The first caller creates the pools exactly once. The second check inside the lock stops a
      // thread that also saw start as true from creating them again; start turns false only once
      // the pools are built, so no thread reads them half-filled.
      if(start)
       {
         synchronized(lock)
         {
          if(start)
           {
             createc3p0ConnectionPool();
             start=false;
             System.out.println("Create Connection And Connection Pool Count (" + String.valueOf(ApplicationInformation.ConnectionPool));

           }  
         }      
      }

     if(SystemID==0) 
     {
       System.out.println("Can't Find System ID For This Connection ");
     }


      // A result of -1 means the system has no ConnectionAssign row; any other result sends the
      // request to the system's pool holder.
      int nowIndex = getNowConnectionIndex(SystemID);
      

      // Unlisted system: a direct connection already kept in ConnectionList is returned, or null
      // if there is none. A closed one is removed and null is returned at once, without opening a
      // new connection.
      if(nowIndex==-1)
      {

        for(int listIndex = 0; listIndex < ConnectionList.size() ; listIndex++)
         {
           if(ConnectionList.get(listIndex).System_ID==SystemID && ConnectionList.get(listIndex).DBConnection!=null)
            {
              try
              {
                if(ConnectionList.get(listIndex).DBConnection.isClosed())
                {
                  ConnectionList.remove(listIndex);
                  return null;
                }
                if(ApplicationInformation.SetHoldabilityforConnection>0) {
                  ConnectionList.get(listIndex).DBConnection.setHoldability(ResultSet.CLOSE_CURSORS_AT_COMMIT);
                }  
                return ConnectionList.get(listIndex).DBConnection;
              }
               catch (SQLException ex)
              {
                ConnectionList.remove(listIndex);
                return null;
              }
            }
         }
        return null;
      }
      else
      {
        for(int listIndex = 0; listIndex < ConnectionList.size() ; listIndex++)
         {
          if(ConnectionList.get(listIndex).System_ID==SystemID )
           {    
            try
            {
              // Holders with UCP false borrow from c3p0, logging the idle count first; holders
              // with UCP true borrow from the Oracle UCP data source.
              if(ConnectionList.get(listIndex).UCP==false )
               {
                 if(ConnectionList.get(listIndex).PoolProvider != null)
                 {

                  ComboPooledDataSource mySource = ConnectionList.get(listIndex).PoolProvider;
                  try 
                  {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " C3P0  AvailableConnectionsCount :" + String.valueOf(mySource.getNumIdleConnections()), 100, "Manipulation CNN ");
                  }
                  catch (SQLException exx)
                  {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " CNNError  getNumIdleConnections Errpr In C3P0 ", 100, "Manipulation CNN ",exx);;
                  }
                  // Holdability is set on every borrowed connection when
                  // SetHoldabilityforConnection is above 0.
                  Connection mCnn = mySource.getConnection();
                  if(ApplicationInformation.SetHoldabilityforConnection>0) {
                    mCnn.setHoldability(ResultSet.CLOSE_CURSORS_AT_COMMIT);
                  }  
                  return mCnn;
                 }
               }
              else if(ConnectionList.get(listIndex).UCP==true)
              {
               if(ConnectionList.get(listIndex).Oracle_UCP_DataSource!=null)
                {               
                  PoolDataSource mySource = ConnectionList.get(listIndex).Oracle_UCP_DataSource;
                  Connection mCnn = mySource.getConnection();
                  try
                  {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " UCP Available Count:(" + String.valueOf(mySource.getAvailableConnectionsCount()) + ") UCP Borrowed Count:(" +    String.valueOf(mySource.getBorrowedConnectionsCount())+")", 100, "Manipulation ");
                  }
                  catch (Exception exx)
                  {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " CNNError  getNumIdleConnections Errpr In UCP ", 100, "Manipulation CNN ",exx);;

                  }
                   
                  // A null borrow is logged and the search moves on to later holders of the same
                  // system; SQLExceptions from a pool are logged the same way.
                  if(mCnn==null)
                  {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Error In Return Connection From Connection Pool UCP " , 100, "Manipulation CNN ");
                  }
                  else 
                  {
                  
                   if(ApplicationInformation.SetHoldabilityforConnection>0) {
                     mCnn.setHoldability(ResultSet.CLOSE_CURSORS_AT_COMMIT);
                   }  
                   return mCnn;


                  } 

                }
         
              }

            }
            catch (SQLException ex)
            {
              String H = ex.getMessage();
              LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Error In Return Connection From Connection Pool " + H, 100, "Manipulation CNN ",ex);;
            }
          }
          }
      }
     LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Return Null Connection For System (" + String.valueOf(SystemID) + ")", 100, "Manipulation CNN ");

     return null;
    }



  /**
   * Round-robin counter per system, kept in column 1 of ConnectionAssign. It returns the stored
   * value and then increments it, resetting to 0 once the value exceeds ConnectionPool. With
   * ConnectionPool 3 the calls return 0, 1, 2, 3, 0, 1 and so on, a cycle of four. A system
   * without a row gives -1.
   */
  static int getNowConnectionIndex(int SystemID)
  {
   
    for(int assignIndex = 0; assignIndex < ConnectionAssign.length ; assignIndex++)
    {
      if(ConnectionAssign[assignIndex][0]==SystemID)
      {
        int nowIndex = ConnectionAssign[assignIndex][1];
        if(nowIndex>ApplicationInformation.ConnectionPool)
        {
          ConnectionAssign[assignIndex][1]=0;
          return 0;
        }
        else 
        {
          ConnectionAssign[assignIndex][1]++;
          return nowIndex;
        }
      }

    }
    return -1;
  }

 
  
/**
 * Fills ConnectionAssign for each system and opens ConnectionPool direct connections per system.
 * Each is tagged with its pool index and named ZFRAME: plus the index and the system name. A
 * failed connection is printed and skipped, so a system can end up with fewer entries.
 */
static void createConnectionPool()
  {
    for (int sysIndex=0 ; sysIndex< ApplicationInformation.SystemList.size() ; sysIndex++)
    {
      ConnectionAssign[sysIndex][0]=ApplicationInformation.SystemList.get(sysIndex).Sys_System_ID;
      ConnectionAssign[sysIndex][1]=0;
      ConnectionAssign[sysIndex][2]=0;
      for (int poolIndex=0 ; poolIndex< ApplicationInformation.ConnectionPool ; poolIndex++) 
      {
        try 
        {
          Class.forName(Manipulation.databaseDriverType(ApplicationInformation.SystemList.get(sysIndex).Sys_DataBase_Type_ID));
        }
        catch(ClassNotFoundException e)
        {
         System.out.println(e.getMessage());
        }

        try
        {
         
          Properties jdbcProperties = new Properties();
          jdbcProperties.put("user",  ApplicationInformation.SystemList.get(sysIndex).DataBaseUserName);
          jdbcProperties.put("password",  ApplicationInformation.SystemList.get(sysIndex).DataBasePassword);

          
          if(ApplicationInformation.SystemList.get(sysIndex).Sys_DataBase_Type_ID==2) 
          {
            jdbcProperties.put("v$session.program","ZFRAME:"+Integer.valueOf(poolIndex) + "" +  ApplicationInformation.SystemList.get(sysIndex).Name);
          }
          else if(ApplicationInformation.SystemList.get(sysIndex).Sys_DataBase_Type_ID==1) 
          {
            jdbcProperties.put("applicationName", "ZFRAME:"+Integer.valueOf(poolIndex) + ApplicationInformation.SystemList.get(sysIndex).Name);
          }
          Connection dbConnection = DriverManager.getConnection(ApplicationInformation.SystemList.get(sysIndex).JDBCCnn,jdbcProperties);


          ProjectConnection Cnn = new ProjectConnection();
          Cnn.System_ID=ApplicationInformation.SystemList.get(sysIndex).Sys_System_ID;
          Cnn.Connectionindex=poolIndex;
          Cnn.DBConnection=dbConnection;
          if(ApplicationInformation.SetHoldabilityforConnection>0) {
            Cnn.DBConnection.setHoldability(ResultSet.CLOSE_CURSORS_AT_COMMIT);
          }
          ConnectionList.add(Cnn);
        }
        catch(SQLException e)
        {
          System.out.println(e.getMessage());
          System.out.println("In Create Connection For system_id ("+ApplicationInformation.SystemList.get(sysIndex).Sys_System_ID +") Pool_Index ("+String.valueOf(poolIndex)+")");
        }
      }

    }

  }

    /**
     * Builds one pool per configured system and records that system's row in ConnectionAssign.
     * Type 2 systems get an Oracle UCP pool and all others a c3p0 pool. Sizes come from
     * Connection_pool_count: with 10 the pool starts at 6, keeps at least 5 and grows to 10; with
     * 1 it starts at 1, keeps 0 and grows to 1. Each holder is added to ConnectionList for
     * getDBConnectionpool.
     */
    static void createc3p0ConnectionPool() {

        for (int a = 0; a < ApplicationInformation.SystemList.size(); a++) {

            // Row a belongs to SystemList entry a, and its rotation counter restarts at 0 whenever
            // the pools are built.
            ConnectionAssign[a][0] = ApplicationInformation.SystemList.get(a).Sys_System_ID;
            ConnectionAssign[a][1] = 0;
            ConnectionAssign[a][2] = 0;

            Properties jdbcProperties = new Properties();
            try {

                jdbcProperties.put("user", ApplicationInformation.SystemList.get(a).DataBaseUserName);
                jdbcProperties.put("password", ApplicationInformation.SystemList.get(a).DataBasePassword);
                String PreferredTestQuery = " SELECT 1 ";
                if (ApplicationInformation.SystemList.get(a).Sys_DataBase_Type_ID == 2) {
                    jdbcProperties.put("v$session.program", "ZFRAME " + ApplicationInformation.SystemList.get(a).Name);
                    PreferredTestQuery = " SELECT 1 FROM DUAL  ";
                } else if (ApplicationInformation.SystemList.get(a).Sys_DataBase_Type_ID == 1) {
                    jdbcProperties.put("applicationName", "ZFRAME " + ApplicationInformation.SystemList.get(a).Name);
                    PreferredTestQuery = " SELECT 1 ";
                }

                if (ApplicationInformation.SystemList.get(a).Sys_DataBase_Type_ID == 2) {

                    try {

                        // UCP pools are registered with the manager under ZFB plus the system name
                        // and then started by that name.
                        mgr = UniversalConnectionPoolManagerImpl.getUniversalConnectionPoolManager();
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "Starting Create Connection With Oracle UCP Pooling Success For Application:" + ApplicationInformation.SystemList.get(a).Name + " Pool Count(" + String.valueOf(ApplicationInformation.SystemList.get(a).Connection_pool_count) + ") ", 100);
                        ProjectConnection Cnn = new ProjectConnection();
                        Cnn.System_ID = ApplicationInformation.SystemList.get(a).Sys_System_ID;

                        PoolDataSource pds = PoolDataSourceFactory.getPoolDataSource();
                        pds.setInitialPoolSize(ApplicationInformation.SystemList.get(a).Connection_pool_count / 2 + 1);
                        pds.setConnectionFactoryClassName("oracle.jdbc.pool.OracleDataSource");
                        pds.setURL(ApplicationInformation.SystemList.get(a).JDBCCnn);
                        pds.setUser(ApplicationInformation.SystemList.get(a).DataBaseUserName);
                        pds.setPassword(ApplicationInformation.SystemList.get(a).DataBasePassword);
                        pds.setMinPoolSize(ApplicationInformation.SystemList.get(a).Connection_pool_count / 2);
                        pds.setMaxPoolSize(ApplicationInformation.SystemList.get(a).Connection_pool_count);

                        String PoolName = "ZFB" + ApplicationInformation.SystemList.get(a).Name;

                        pds.setConnectionPoolName(PoolName);
                        // Fast connection failover is enabled, and every borrow is validated with
                        // select 1 from DUAL.
                        pds.setFastConnectionFailoverEnabled(true);
                        pds.setValidateConnectionOnBorrow(true);
                        pds.setSQLForValidateConnection("select 1 from DUAL");
                        Cnn.Oracle_UCP_DataSource = pds;

                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Manipulation Oracle UCP Pooling Name ________________________________________________________________ " + PoolName, 100);

                        // A UCP error skips this system's holder. getDBConnectionpool later finds
                        // its ConnectionAssign row but no data source, and returns null.
                        mgr.createConnectionPool((UniversalConnectionPoolAdapter) pds);
                        mgr.startConnectionPool(PoolName);

                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, "Starting Create Connection With Oracle UCP Pooling Name:" + PoolName, 100);

                        ConnectionList.add(Cnn);
                        Cnn.UCP = true;

                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Create Connection With Oracle UCP Pooling Success For Application : " + ApplicationInformation.SystemList.get(a).Name + " Pool Count(" + String.valueOf(ApplicationInformation.SystemList.get(a).Connection_pool_count) + ") ", 100);

                    } catch (UniversalConnectionPoolException ex) {
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Error Create Connection With Oracle UCP Pooling Success For Application : " + ApplicationInformation.SystemList.get(a).Name + " Pool Count(" + String.valueOf(ApplicationInformation.SystemList.get(a).Connection_pool_count) + ") " + ex.getMessage(), 100, ex);
                    }

                } else {

                    try {
                        Class.forName(databaseDriverType(ApplicationInformation.SystemList.get(a).Sys_DataBase_Type_ID));
                    } catch (ClassNotFoundException e) {
                        System.out.println(e.getMessage());
                    }

                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, " Starting Connection Log With Pooling Success For Application :" + ApplicationInformation.SystemList.get(a).Name + " Pool Count(" + String.valueOf(ApplicationInformation.SystemList.get(a).Connection_pool_count) + ") ", 100);

                    ProjectConnection Cnn = new ProjectConnection();
                    Cnn.System_ID = ApplicationInformation.SystemList.get(a).Sys_System_ID;

                    // The c3p0 pool gets the JDBC properties carrying user, password and the
                    // application name. Connections grow two at a time and are tested on checkout
                    // and check-in with the test query. A max connection age of 0 means c3p0 does
                    // not retire connections by age.
                    ComboPooledDataSource cpds = new ComboPooledDataSource();

                    cpds.setJdbcUrl(ApplicationInformation.SystemList.get(a).JDBCCnn);
                    cpds.setPassword(ApplicationInformation.SystemList.get(a).DataBasePassword);
                    cpds.setUser(ApplicationInformation.SystemList.get(a).DataBaseUserName);
                    cpds.setProperties(jdbcProperties);
                    cpds.setDescription("ZFrame_c3p0_" + ApplicationInformation.SystemList.get(a).Name);
                    cpds.setInitialPoolSize(ApplicationInformation.SystemList.get(a).Connection_pool_count / 2 + 1);
                    cpds.setMinPoolSize(ApplicationInformation.SystemList.get(a).Connection_pool_count / 2);
                    cpds.setAcquireIncrement(2);
                    cpds.setMaxPoolSize(ApplicationInformation.SystemList.get(a).Connection_pool_count);
                    cpds.setMaxConnectionAge(0);
                    // Statement cache sizes and the helper thread count come from
                    // ApplicationInformation. The idle test period is set only when it is
                    // positive.
                    cpds.setMaxStatements(ApplicationInformation.MaxStatements);
                    cpds.setMaxStatementsPerConnection(ApplicationInformation.MaxStatementsPerConnection);
                    cpds.setNumHelperThreads(ApplicationInformation.NumHelperThreads);

                    if (ApplicationInformation.IdleConnectionTestPeriod > 0) {
                        cpds.setIdleConnectionTestPeriod(ApplicationInformation.IdleConnectionTestPeriod);
                    }
                    cpds.setMaxAdministrativeTaskTime(30);

                    cpds.setTestConnectionOnCheckin(true);
                    cpds.setTestConnectionOnCheckout(true);
                    cpds.setPreferredTestQuery(PreferredTestQuery);

                    Cnn.PoolProvider = cpds;
                    Cnn.UCP = false;

                    ConnectionList.add(Cnn);

                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Create Connection Log With Pooling Success For Application : " + ApplicationInformation.SystemList.get(a).Name + " Pool Count(" + String.valueOf(ApplicationInformation.SystemList.get(a).Connection_pool_count) + ") ", 100);

                }

            } catch (SQLException e) {
                // An SQLException during setup, such as one from the UCP data source setters, is
                // printed and the next system is tried.
                System.out.println(e.getMessage());
            }

        }

    }

    /**
     * Maps database type ids to driver class fields: 1 MSSQLDeriver, 2 OracleDeriver, 3
     * IBMDB2Driver, 4 MYSQLDRIVER and 5 PostgreSQLDRIVER. Any other id gives an empty name.
     */
    private static String databaseDriverType(int DataBaseTypeID) {
        if (DataBaseTypeID == 1) {
            return MSSQLDeriver;
        }
        if (DataBaseTypeID == 2) {
            return OracleDeriver;
        }
        if (DataBaseTypeID == 3) {
            return IBMDB2Driver;
        }
        if (DataBaseTypeID == 4) {
            return MYSQLDRIVER;
        }
        if (DataBaseTypeID == 5) {
            return PostgreSQLDRIVER;
        }
        return "";
    }

    private static synchronized boolean addConenctionToInUseList(Connection Cnn) {
        return true;
    }

    /**
     * Closes a pooled connection, which hands it back to its pool, unless it is a direct
     * connection kept in ConnectionList. In direct mode it does nothing, and it never commits.
     */
    public static synchronized void removeConnectionFormInUseList(Connection Cnn) {

        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Start  Closeing Connection And Adding To Pool ", 100);

        try {

            if (ApplicationInformation.ConnectionPool > 0) {

                boolean CanClose = true;

                // A connection held by an entry of ConnectionList is kept open
                for (int a = 0; a < ConnectionList.size(); a++) {
                    if (ConnectionList.get(a).DBConnection != null) {
                        if (ConnectionList.get(a).DBConnection == Cnn) {
                            CanClose = false;
                            break;
                        }
                    }
                }

                if (CanClose) {
                    if (Cnn != null) {
                        if (!Cnn.isClosed()) {
                            Cnn.close();
                            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, "  Closed Connection And Adding To Pool ", 100);
                        }
                    }
                }

            } else {
                return;
            }

        } catch (SQLException ex) {
            Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Release step used by every finally block. It first commits when Commit is true and the
     * connection is open, and a failed commit is only logged. It then closes the connection the
     * way removeConnectionFormInUseList does. Being static synchronized, releases from all
     * instances run one at a time.
     */
    public static synchronized void removeConnectionFormInUseListWithState(Connection Cnn, ConnectionAction State, boolean Commit) {

        try {
            // The commit is attempted even when State.IsClosed is already set, since that flag is
            // checked only afterwards and guards only the close.
            if (Commit) {
                if (Cnn != null) {
                    if (!Cnn.isClosed()) {
                        Cnn.commit();
                    }
                }
            }

        } catch (SQLException ex) {
            Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
        }

        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, " Start Closeing Connection And Adding To Pool ", 100);

        if (State.IsClosed) {
            return;
        } else {
            try {
                if (ApplicationInformation.ConnectionPool > 0) {

                    boolean CanClose = true;

                    // A connection held by an entry of ConnectionList is kept open
                    for (int a = 0; a < ConnectionList.size(); a++) {
                        if (ConnectionList.get(a).DBConnection != null) {
                            if (ConnectionList.get(a).DBConnection == Cnn) {
                                CanClose = false;
                                break;
                            }
                        }
                    }

                    if (CanClose) {
                        if (Cnn != null) {
                            if (!Cnn.isClosed()) {
                                Cnn.close();
                                State.IsClosed = true;
                                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, "  Closed Connection And Adding To Pool ", 100);
                            }
                        }
                    }

                } else {
                    // Direct mode: the connection stays open for reuse from ConnectionList, and
                    // State is only marked as closed.
                    State.IsClosed = true;
                    return;
                }

            } catch (SQLException ex) {
                Logger.getLogger(Manipulation.class.getName()).log(Level.SEVERE, null, ex);
            }

        }

    }
}
