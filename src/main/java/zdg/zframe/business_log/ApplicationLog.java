/*
 * Writes audit rows into the Sys_Application_Log table over a separate log database connection. It
 * can also hand service calls to the BPMS queue as JSON. The first construction of ApplicationLog
 * sets up one of three connection modes, guarded by a class lock and the static init flag: an
 * Oracle UCP pool, a c3p0 pool, or one shared DriverManager connection. getlogDBConnection picks
 * its source from the static flags that setup left behind. Until a constructor has run, it returns
 * md_conn, which is still null. saveLog, saveLogOnly and executeDataTable each turn autocommit off
 * and pass the connection to removeConnectionFormInUseList in a finally block; that method commits
 * only on success and closes only pooled connections.
 */
package zdg.zframe.business_log;

import com.mchange.v2.c3p0.ComboPooledDataSource;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.ucp.UniversalConnectionPoolAdapter;
import oracle.ucp.UniversalConnectionPoolException;
import oracle.ucp.admin.UniversalConnectionPoolManager;
import oracle.ucp.admin.UniversalConnectionPoolManagerImpl;
import oracle.ucp.jdbc.PoolDataSource;
import oracle.ucp.jdbc.PoolDataSourceFactory;

import zdg.zframe.Dictionary;
import zdg.zframe.application_utilities.PersianCalendar;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.aspect.log.LIB_ASPECT.ViewMode;
import zdg.zframe.bpms.BPMS_Queue;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.dal.structure.table.Sys_Application_Log;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.infrastructure.DataColumn;
import zdg.zframe.infrastructure.DataRow;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;

public class ApplicationLog 
    {
    /**
     * Single connection shared by every caller when no pool is configured;
     * removeConnectionFormInUseList never closes it, so it stays open for the life of the class.
     */
    private static Connection md_conn=null;
    /**
     * Becomes true on the first construction whatever the outcome, so a failed connection setup is
     * not retried by later instances.
     */
    private static boolean init=false;
    public DataTable Convert ;
    /**
     * Chooses between the pools and md_conn in getlogDBConnection, and decides whether
     * removeConnectionFormInUseList closes a connection after use.
     */
    public   static boolean Using_Connection_Pool=false;
    /**
     * c3p0 pool used when Using_Connection_Pool is true and Eneable_LogOracle_UCP_DataSource is
     * false.
     */
    public   static ComboPooledDataSource cpds;
    public   static   PoolDataSource LogOracle_UCP_DataSource;
    /**
     * Checked in getlogDBConnection only after Using_Connection_Pool, so it has no effect unless
     * the UCP pool also started.
     */
    public   static   boolean    Eneable_LogOracle_UCP_DataSource=false;
    private  static UniversalConnectionPoolManager mgr;
    
     public ApplicationLog()
      {
      // Locks on the class object so that two threads constructing at once cannot both run the
      // setup.
      synchronized(ApplicationLog.class)
          {
           if (init==false)
             {
              // The flag is set before any setup work, so an exception further down still leaves
              // the setup marked as done.
              init=true;
              if ( ApplicationInformation.LogDisable==0)    
                 {
                    // Fall back to the main project connection when no separate log connection is configured
                    if (ApplicationInformation.LogProjectConnectionString.trim().length()==0)
                    {
                        ApplicationInformation.LogProjectConnectionString=ApplicationInformation.ProjectConnectionString;
                        ApplicationInformation.LogProjectDataBaseUserName=ApplicationInformation.ProjectDataBaseUserName;
                        ApplicationInformation.LogProjectDataPassPassword=ApplicationInformation.ProjectDataPassPassword;
                        ApplicationInformation.LogProjectDataBaseType=ApplicationInformation.ProjectDataBaseType;
                        ApplicationInformation.LogProjectDataDriver=ApplicationInformation.ProjectDataDriver;
                    } 
                   // A positive pool count selects a pool; zero or less opens the single shared
                   // connection. Sizing example: a count of 10 gives minimum 5, initial 6, maximum
                   // 10; a count of 1 gives minimum 0, initial 1, maximum 1, because the halving
                   // is integer division.
                   if  (ApplicationInformation.LogConnectionPoolCount>0 )
                    {
                try
                {
                    // Database type 2 is given an Oracle UCP pool; every other type gets the c3p0
                    // pool in the else branch.
                    if (ApplicationInformation.LogProjectDataBaseType==2) // Oracle Database UCP 
                    {
                    LIB_ASPECT.zPrintD(ViewMode.Default,"  Starting  [Create Log Connection UCP Oracle ] Success With Pooling Service ("+String.valueOf(ApplicationInformation.LogConnectionPoolCount)+")  ",100);
                    Properties lppro= new Properties();
                    lppro.put("user", ApplicationInformation.LogProjectDataBaseUserName);
                    lppro.put("password", ApplicationInformation.LogProjectDataPassPassword);
                    if (ApplicationInformation.LogProjectDataBaseType==2)
                       lppro.put("v$session.program", "ZFRAME_LOG_ENGINE_POOL");
                    try
                     {
                          // The UCP manager creates and starts the pool by name below, so it is
                          // held in a static field.
                          mgr = UniversalConnectionPoolManagerImpl.getUniversalConnectionPoolManager(); 
                          LogOracle_UCP_DataSource= PoolDataSourceFactory.getPoolDataSource();
                          LogOracle_UCP_DataSource.setConnectionFactoryClassName("oracle.jdbc.pool.OracleDataSource");
                          LogOracle_UCP_DataSource.setURL(ApplicationInformation.LogProjectConnectionString);
                          LogOracle_UCP_DataSource.setUser(ApplicationInformation.LogProjectDataBaseUserName);
                          LogOracle_UCP_DataSource.setPassword(ApplicationInformation.LogProjectDataPassPassword);
                          // set the minimum and initial number of connections
                          LogOracle_UCP_DataSource.setMinPoolSize(ApplicationInformation.LogConnectionPoolCount/2);
                          LogOracle_UCP_DataSource.setInitialPoolSize(ApplicationInformation.LogConnectionPoolCount/2+1);
                          // set the maximum number of connections
                          LogOracle_UCP_DataSource.setMaxPoolSize(ApplicationInformation.LogConnectionPoolCount);
                          // startConnectionPool looks the pool up by this name, so the same string
                          // must be passed to setConnectionPoolName and to startConnectionPool.
                          String Pooring_Name="ZFLOG" +ApplicationInformation.Project_Name;         
                          LogOracle_UCP_DataSource.setConnectionPoolName(Pooring_Name);
                          LogOracle_UCP_DataSource.setFastConnectionFailoverEnabled(true);            
                          // With validation on borrow, each getConnection runs the DUAL query
                          // before returning the connection.
                          LogOracle_UCP_DataSource.setValidateConnectionOnBorrow(true);
                          LogOracle_UCP_DataSource.setSQLForValidateConnection("select 1 from DUAL");
                          // Set before the pool is created and started. If either step throws,
                          // this flag stays true but Using_Connection_Pool stays false, and
                          // getlogDBConnection then falls through to md_conn.
                          Eneable_LogOracle_UCP_DataSource=true;
                          LIB_ASPECT.zPrintD(ViewMode.Success," Application Log Oracle UCP Pooling Name ________________________________________________________________ "+Pooring_Name,100);
                          mgr.createConnectionPool((UniversalConnectionPoolAdapter)  LogOracle_UCP_DataSource);
                          // Starting the pool opens the initial connections. Connection errors for
                          // the UCP mode therefore surface here and end in the catch below.
                          mgr.startConnectionPool(Pooring_Name);
                          LIB_ASPECT.zPrintD(ViewMode.Success," [Create Log Connection UCP Oracle ] Success With Pooling Service ("+String.valueOf(ApplicationInformation.LogConnectionPoolCount)+")  ",100);
                          Using_Connection_Pool=true;   
                          init=true;
                         }
                    catch ( UniversalConnectionPoolException | SQLException ex)
                    {     
                        // The failure is only logged. The constructor goes on and sets init, so no
                        // pool or shared connection exists afterwards.
                        LIB_ASPECT.zPrintD(ViewMode.Error,"Error  [Create Log Connection UCP Oracle ] Success With Pooling Service ("+String.valueOf(ApplicationInformation.LogConnectionPoolCount)+")  "+ex.getMessage(),100,ex);
                    }
                    } 
                    else
                    {    
                    // A driver that cannot be loaded is only logged. Pool setup continues and any
                    // failure shows up later when connections are requested.
                    try
                       {
                         Class.forName(ApplicationInformation.LogProjectDataDriver);
                       }
                    catch  (ClassNotFoundException e)
                    {
                         LIB_ASPECT.zPrintD(ViewMode.Error," Application Start Error In Create LOg  Connection "+e.getMessage()+" JDBC Driver "+ApplicationInformation.LogProjectDataDriver,0,e); 

                      }  
                    LIB_ASPECT.zPrintD(ViewMode.Default,"Starting [Create Log Connection] Success With Pooling Service ("+String.valueOf(ApplicationInformation.LogConnectionPoolCount)+")  ",100); 
                    Properties lppro= new Properties();
                    lppro.put("user", ApplicationInformation.LogProjectDataBaseUserName);
                    lppro.put("password", ApplicationInformation.LogProjectDataPassPassword);
                    // For database type 1 the connection property applicationName tags the pooled
                    // sessions. No tag property is set for other types in this branch.
                    if (ApplicationInformation.LogProjectDataBaseType==1)                          
                       lppro.put("applicationName", "ZFRAME_LOG_ENGINE_POOL");
                    cpds = new ComboPooledDataSource();
                    cpds.setJdbcUrl(ApplicationInformation.LogProjectConnectionString);
                    cpds.setPassword(ApplicationInformation.LogProjectDataPassPassword);
                    cpds.setUser(ApplicationInformation.LogProjectDataBaseUserName);                                  
                    cpds.setProperties(lppro);
                    cpds.setDescription("ZFrame_c3p0_Log_Engine");
                    // Same sizing as the UCP branch: initial is half the count plus one, minimum
                    // is half the count.
                    cpds.setInitialPoolSize(ApplicationInformation.LogConnectionPoolCount/2+1);
                    cpds.setMinPoolSize(ApplicationInformation.LogConnectionPoolCount/2);
                    // The pool grows by one connection at a time up to the maximum.
                    cpds.setAcquireIncrement(1);
                    cpds.setMaxPoolSize(ApplicationInformation.LogConnectionPoolCount);
                    // A maximum connection age of 0 means c3p0 does not retire connections by age.
                    cpds.setMaxConnectionAge(0);                
                    cpds.setMaxStatements(ApplicationInformation.LogMaxStatements);                
                    cpds.setMaxStatementsPerConnection(ApplicationInformation.LogMaxStatementsPerConnection);                
                    cpds.setNumHelperThreads(ApplicationInformation.NumHelperThreads);
                    cpds.setMaxAdministrativeTaskTime(60);
                    // c3p0 tests each connection as it is checked out, so a broken connection is
                    // detected before a caller uses it.
                    cpds.setTestConnectionOnCheckout(true);                           
                    Using_Connection_Pool=true;   
                    init=true;
                    LIB_ASPECT.zPrintD(ViewMode.Success," [Create Log Connection] Success With Pooling Service ("+String.valueOf(ApplicationInformation.LogConnectionPoolCount)+")  ",100);
                    }
                    }
                catch (Exception ex)
                {
                    LIB_ASPECT.zPrintD(ViewMode.Error," Application Start Error In Create Log Connection (Pool) "+ex.getMessage(),100,ex);
                 }
                }
               else
                {
               // No pool was requested, so one DriverManager connection is opened and shared by
               // all callers.
               try
                  {
                  Class.forName(ApplicationInformation.LogProjectDataDriver);
                  }
               catch  (ClassNotFoundException e)
                 {
                 LIB_ASPECT.zPrintD(ViewMode.Error," Application Start Error In Create Log Connection "+e.getMessage(),0,e); 
                 }              
               // Only opened while md_conn is still null, so only one shared connection is
               // created.
               if (md_conn==null)
               {
               try {
                   Properties lppro= new Properties();
                   lppro.put("user",ApplicationInformation.LogProjectDataBaseUserName);
                   lppro.put("password", ApplicationInformation.LogProjectDataPassPassword);
                   // The session tag property depends on the database type: v$session.program for
                   // type 2, applicationName for type 1, and none for other types.
                   if (ApplicationInformation.LogProjectDataBaseType==2)
                       lppro.put("v$session.program", "ZFRAME_LOG_ENGINE");
                   else if (ApplicationInformation.LogProjectDataBaseType==1)
                          lppro.put("applicationName", "ZFRAME_LOG_ENGINE");
                   String url=  ApplicationInformation.LogProjectConnectionString;
                   Class.forName(ApplicationInformation.LogProjectDataDriver);
                   md_conn =DriverManager.getConnection(url, lppro);
                   // Holdability is set only when SetHoldabilityforConnection is positive.
                   if (ApplicationInformation.SetHoldabilityforConnection>0)
                       md_conn.setHoldability(ResultSet.CLOSE_CURSORS_AT_COMMIT);
                    init=true;
                   LIB_ASPECT.zPrintD(ViewMode.Default," Application Start  [Create Log Connection] Success With Out Pooling Service  ",100); 
                  }
               catch (ClassNotFoundException | SQLException ex)
               {
                LIB_ASPECT.zPrintD(ViewMode.Error," Application Start Error In Create Connection Log "+ex.getMessage(),100,ex);
                }
                 }                
                 }
                 }
              // Reached on every path through the setup, including the LogDisable path, which
              // opens no connection at all.
              init=true;
              }
          }
      }
   /**
    * Returns a UCP connection, a c3p0 connection or the shared md_conn, in that order of
    * preference by the static flags. Returns null when a pool fails to supply a connection or when
    * no connection was ever opened, so every caller must check for null.
    */
   public static Connection getlogDBConnection()
    {
      if ( Using_Connection_Pool==true)
       {
        if (Eneable_LogOracle_UCP_DataSource)
         {
            try 
              {
              // Borrowing validates the connection first, as configured in the constructor.
              Connection cnn= LogOracle_UCP_DataSource.getConnection();
              if (cnn==null)
              {
               LIB_ASPECT.zPrintD(ViewMode.Error," Log Connection Pool With UCP Oracle  is Not available Connection  ",100);
               return null; 
              }
              else
              {
               return cnn; 
               }
              }
            catch (SQLException ex) 
              {
                LIB_ASPECT.zPrintD(ViewMode.Error," Log Connection Pool With UCP Oracle  is Not available Connection  "+ex.getMessage(),100,ex);
                return null;
              }
          }
         else
            {
            try
             {
            // c3p0 connections get the configured holdability on each checkout; UCP connections in
            // the branch above do not.
            Connection rtCnn=cpds.getConnection();
            if (ApplicationInformation.SetHoldabilityforConnection>0)
                rtCnn.setHoldability(ResultSet.CLOSE_CURSORS_AT_COMMIT);
            return rtCnn;
            }
            catch (SQLException ex)
            {
                LIB_ASPECT.zPrintD(ViewMode.Error," Log Connection Pool With Default Pool is Not available Connection  "+ex.getMessage(),100,ex);
                return null;
            }
            }
        }
        // With no pool, every caller receives the same Connection object, so all callers share its
        // transaction and commit state.
        return md_conn; 
    }
    /**
     * Inserts one log row for a form action and returns its id. Returns 0 when logging is
     * disabled, when no connection is available, or when the id could not be obtained.
     */
    public  long  saveLog (Sys_Object Form,Sys_Object_Control[] ControlList,int ActionID ,long RecordID  )
        {
        boolean SetCommit=false;
        if (ApplicationInformation.LogDisable==0)
         {
         String Sys_Application_Log_ID="0";
         Sys_Application_Log CLog=new Sys_Application_Log();
                   CLog.Sys_Application_Log_ID=0;
                   CLog.Sys_Object_ID=Form.Sys_Object_ID;
                   DateTimeFormatter dtf = DateTimeFormatter.ofPattern("HH:mm:ss");
                   LocalDateTime now = LocalDateTime.now(); 
                   String TimeV=dtf.format(now);
                   CLog.TimeValue=TimeV;
                   CLog.DateValue=PersianCalendar.getCurrentShamsidate().replace(",", "/");
                   // ActionID 2 stores a before row and an after row, 1 and 4 store only the after
                   // row, and 3 stores only the before row. Any other ActionID leaves CLog.Data at
                   // whatever default Sys_Application_Log gives it.
                   if ( ActionID==2)
                     CLog.Data=getDataLog(ControlList);
                   else if ( ActionID==1 || ActionID==4)
                        CLog.Data=getDataLogInsert(ControlList);
                    else if ( ActionID==3)
                        CLog.Data=getDataLogDelete(ControlList); 
                  CLog.ActionID=ActionID;
                  CLog.RecordID=RecordID;
                  CLog.Sys_User_ID=0;
                  CLog.Sys_Connection_Log_ID=0;
                  // The user and connection-log ids come from tokens on the parent of the first
                  // control. An empty ControlList, a missing token or a non-numeric value is
                  // swallowed, and both ids stay 0.
                  try
                    {
                     CLog.Sys_User_ID=Integer.parseInt(ControlList[0].Control.getParent().getTokenValue("User_ID").toString());
                     CLog.Sys_Connection_Log_ID=Long.valueOf(ControlList[0].Control.getParent().getTokenValue("Connection_Log_ID").toString());
                    }
                 catch(Exception e){}
                  // This branch tests LogProjectDataBaseType. On the
                  // Oracle branch the id is taken from a sequence before the insert.
                  if (ApplicationInformation.LogProjectDataBaseType==2)
                     Sys_Application_Log_ID=String.valueOf(getNextValSys_Application_Log_ID());
                  PreparedStatement m_PreparedStatement = null;
                  PreparedStatement m_PreparedStatementgetMaxID = null;
                  Connection m_Connection=null;
                  try{
                     // When this is null, the method returns 0 before any SQL runs.
                     m_Connection=getlogDBConnection(); 
                     if (m_Connection==null)
                        return 0;
                     // With autocommit off, the insert becomes permanent only through the commit
                     // in removeConnectionFormInUseList, which happens only when SetCommit is
                     // true.
                     m_Connection.setAutoCommit(false);
                     if (ApplicationInformation.LogProjectDataBaseType==2)
                       {
                       // The sequence value is placed into the SQL text as a literal, and the
                       // remaining eight values are bound as parameters in column order.
                       String NativeQuery =                      
                        "INSERT INTO Sys_Application_Log ( Sys_Application_Log_ID ," +
                        "Sys_Object_ID,DateValue,TimeValue,Sys_User_ID,ActionID" +
                        ",RecordID,Sys_Connection_Log_ID,Data) VALUES ("+Sys_Application_Log_ID+",?,?,?,?,?,?,?,?"           
                        +")";
                        m_PreparedStatement=m_Connection.prepareStatement(NativeQuery);
                        m_PreparedStatement.setInt(1  ,CLog.Sys_Object_ID);
                        m_PreparedStatement.setString(2 ,CLog.DateValue);                 
                        m_PreparedStatement.setString(3 ,CLog.TimeValue);                 
                        m_PreparedStatement.setInt(4  ,CLog.Sys_User_ID);
                        m_PreparedStatement.setInt(5 ,CLog.ActionID);
                        // RecordID and Sys_Connection_Log_ID are bound as doubles, so they are
                        // exact only up to 2^53. For example, 9007199254740993 would be stored as
                        // 9007199254740992.
                        m_PreparedStatement.setDouble(6 ,CLog.RecordID);
                        m_PreparedStatement.setDouble(7 ,CLog.Sys_Connection_Log_ID);
                        m_PreparedStatement.setString(8 ,CLog.Data);
                       }
                      else
                       {
                        String NativeQuery =                      
                        "INSERT INTO Sys_Application_Log ( "  +
                        "Sys_Object_ID,DateValue,TimeValue,Sys_User_ID,ActionID" +
                        ",RecordID,Sys_Connection_Log_ID,Data) VALUES (?,?,?,?,?,?,?,?"           
                        +")";
                        // RETURN_GENERATED_KEYS is required for getGeneratedKeys below to return
                        // the id the database assigned.
                        m_PreparedStatement=m_Connection.prepareStatement(NativeQuery, Statement.RETURN_GENERATED_KEYS);
                        m_PreparedStatement.setInt(1  ,CLog.Sys_Object_ID);
                        m_PreparedStatement.setString(2 ,CLog.DateValue);
                        m_PreparedStatement.setString(3 ,CLog.TimeValue);
                        m_PreparedStatement.setInt(4  ,CLog.Sys_User_ID);
                        m_PreparedStatement.setInt(5 ,CLog.ActionID);
                        m_PreparedStatement.setDouble(6 ,CLog.RecordID);
                        m_PreparedStatement.setDouble(7 ,CLog.Sys_Connection_Log_ID);
                        m_PreparedStatement.setString(8 ,CLog.Data);
                       }
                     m_PreparedStatement.execute();    
                     // Other databases generate the id themselves. It is read back from the
                     // generated keys of this insert.
                     if (ApplicationInformation.LogProjectDataBaseType!=2)
                                 {
                                  // The loop keeps the last key returned. If the driver returns no
                                  // keys, the id text stays "0".
                                  ResultSet rs = m_PreparedStatement.getGeneratedKeys();
                                       while (rs.next()) 
                                        {
                                         Sys_Application_Log_ID=String.valueOf(rs.getObject(1)) ;
                                        }
                                  try
                                     {
                                       rs.close();
                                     }
                                  catch (Exception e){}
                                  }
                   // Set only after the insert, and on other databases after the key has been
                   // read, so a failed statement is never committed.
                   SetCommit=true;
                  } 
                 catch (SQLException ex)  
                  {  
                   ex.getMessage();
                   // The error is logged and not rethrown. The method still returns the id text
                   // afterwards.
                   LIB_ASPECT.zPrintD(ViewMode.Error,"Save Log Error",100,  " Log Management Save Log   ["+Form.Sys_Object_Name+"] "+ex.getMessage(),ex);
                  }
                 finally
                  {
                   if (m_PreparedStatement!=null)
                        try 
                            { 
                                m_PreparedStatement.close();
                            } 
                        catch (SQLException ignore) 
                            { 

                            }
                    if (m_PreparedStatementgetMaxID!=null) 
                        try 
                            { 
                                m_PreparedStatementgetMaxID.close();
                            } 
                        catch (SQLException ignore) 
                            {
                            } 
                    // Runs on success and on failure. On failure nothing is committed and no
                    // rollback is issued here; a pooled connection is then closed, while the
                    // shared connection stays open as it is.
                    removeConnectionFormInUseList(m_Connection,SetCommit);
                  }
            // Parses the id text, which is "0" unless a sequence or generated key value was read.
            return Long.valueOf(Sys_Application_Log_ID);
          }
          // Logging is disabled, so no row is written.
          return 0;  
        }
        /**
         * Writes the same log row as saveLog but returns nothing and reads no id back. On the
         * Oracle branch the id column receives the literal 0 instead of a sequence value.
         */
        public  void saveLogOnly (Sys_Object Form,Sys_Object_Control[] ControlList,int ActionID ,long RecordID  )
        {
        long User_ID=0;
        boolean SetCommit=false;
        if ( ApplicationInformation.LogDisable==0)     
         {
         Sys_Application_Log CLog=new Sys_Application_Log();
                   CLog.Sys_Application_Log_ID=0;
                   CLog.Sys_Object_ID=Form.Sys_Object_ID;
                   DateTimeFormatter dtf = DateTimeFormatter.ofPattern("HH:mm:ss");
                   LocalDateTime now = LocalDateTime.now(); 
                   String TimeV=dtf.format(now);
                   CLog.TimeValue=TimeV;
                   CLog.DateValue=PersianCalendar.getCurrentShamsidate().replace(",", "/");
                   if ( ActionID==2)
                     CLog.Data=getDataLog(ControlList);
                   else if ( ActionID==1 || ActionID==4)
                        CLog.Data=getDataLogInsert(ControlList);
                    else if ( ActionID==3)
                        CLog.Data=getDataLogDelete(ControlList); 
                  CLog.ActionID=ActionID;
                  CLog.RecordID=RecordID;
                  CLog.Sys_User_ID=0;
                  CLog.Sys_Connection_Log_ID=0;
                  try
                    {
                     // Same token lookup as in saveLog. Any failure leaves both ids at 0.
                     CLog.Sys_User_ID=Integer.parseInt(ControlList[0].Control.getParent().getTokenValue("User_ID").toString());
                     CLog.Sys_Connection_Log_ID=Long.valueOf(ControlList[0].Control.getParent().getTokenValue("Connection_Log_ID").toString());
                      User_ID=CLog.Sys_User_ID;
                     }
                 catch(Exception e){}
                  PreparedStatement m_PreparedStatement = null;
                  PreparedStatement m_PreparedStatementgetMaxID = null;
                  Connection m_Connection=null;
                  try{
                     m_Connection=getlogDBConnection(); 
                     // Without a connection, the method returns silently and nothing is logged.
                     if (m_Connection==null)
                        return;
                     m_Connection.setAutoCommit(false);
                     if (ApplicationInformation.LogProjectDataBaseType==2)                    
                       {
                        // A literal 0 is inserted as Sys_Application_Log_ID, since this method
                        // takes no sequence value.
                        String NativeQuery =                      
                          "INSERT INTO Sys_Application_Log ( Sys_Application_Log_ID ," +
                          "Sys_Object_ID,DateValue,TimeValue,Sys_User_ID,ActionID" +
                          ",RecordID,Sys_Connection_Log_ID,Data) VALUES (0,?,?,?,?,?,?,?,?"           
                          +")";
                           m_PreparedStatement=m_Connection.prepareStatement(NativeQuery);
                           m_PreparedStatement.setInt(1  ,CLog.Sys_Object_ID);
                           m_PreparedStatement.setString(2 ,CLog.DateValue);                 
                           m_PreparedStatement.setString(3 ,CLog.TimeValue);                 
                           m_PreparedStatement.setInt(4  ,CLog.Sys_User_ID);
                           m_PreparedStatement.setInt(5 ,CLog.ActionID);
                           m_PreparedStatement.setDouble(6 ,CLog.RecordID);
                           m_PreparedStatement.setDouble(7 ,CLog.Sys_Connection_Log_ID);
                           m_PreparedStatement.setString(8 ,CLog.Data);
                       }
                      else
                       {
                        String NativeQuery =                      
                        "INSERT INTO Sys_Application_Log ( "  +
                        "Sys_Object_ID,DateValue,TimeValue,Sys_User_ID,ActionID" +
                        ",RecordID,Sys_Connection_Log_ID,Data) VALUES (?,?,?,?,?,?,?,?"           
                        +")";
                        // Prepared without RETURN_GENERATED_KEYS, because the database-assigned id
                        // is not read back.
                        m_PreparedStatement=m_Connection.prepareStatement(NativeQuery);
                        m_PreparedStatement.setInt(1  ,CLog.Sys_Object_ID);
                        m_PreparedStatement.setString(2 ,CLog.DateValue);
                        m_PreparedStatement.setString(3 ,CLog.TimeValue);
                        m_PreparedStatement.setInt(4  ,CLog.Sys_User_ID);
                        m_PreparedStatement.setInt(5 ,CLog.ActionID);
                        m_PreparedStatement.setDouble(6 ,CLog.RecordID);
                        m_PreparedStatement.setDouble(7 ,CLog.Sys_Connection_Log_ID);
                        m_PreparedStatement.setString(8 ,CLog.Data);
                       }
                     m_PreparedStatement.execute();    
                   SetCommit=true;
                   // Logged after the insert ran but before the commit, which happens in
                   // removeConnectionFormInUseList.
                   LIB_ASPECT.zPrintD(ViewMode.Success,"Save Log ",100," Log Management Save Log   ["+Form.Sys_Object_Name+"] ");
                  } 
                 catch (SQLException ex)  
                  {   
                   ex.getMessage();
                   LIB_ASPECT.zPrintD(ViewMode.Error,"Save Log Error",100,  " Log Management Save Log   ["+Form.Sys_Object_Name+"] "+ex.getMessage(),ex);
                  }
                 finally
                  {
                   if (m_PreparedStatement!=null) try {m_PreparedStatement.close(); } catch (Exception ignore) { }
                   if (m_PreparedStatementgetMaxID!=null) try {m_PreparedStatementgetMaxID.close(); } catch (Exception ignore) {} 
                   // Commits only if SetCommit was set, and closes the connection only when a pool
                   // is in use.
                   removeConnectionFormInUseList(m_Connection,SetCommit);
                  }
          }
         }
    /**
     * Writes nothing to the log table. When EnableBPMS is positive, it serializes the parameters
     * and session text to JSON and enqueues them on BPMS_Queue as a Service message; otherwise it
     * only logs that BPMS is disabled.
     */
    public  static void  SaveLogOnlyService (long ServiceID,String JsonContenet,long User_ID,ArrayList<Dictionary> Paramlist, String SessionList)
      {
       LIB_ASPECT.zPrintD(ViewMode.Information,"  Check Send Data To ZBPMS Engine for Service : "+String.valueOf(ServiceID),10);
       if (ApplicationInformation.EnableBPMS>0)
           {
           LIB_ASPECT.zPrintD(ViewMode.Information,"  Enable BPMS Service : "+String.valueOf(ServiceID),10);
           // Built only when BPMS is enabled, so the parameter list is not read when BPMS is
           // disabled.
           String  JsonParameter= getParamListToJeson(SessionList,Paramlist);
           BPMS_Queue.addToBPMS_Queue(BPMS_Queue.MessageType.Service, ServiceID, JsonParameter, 0,User_ID,0);
          }  
       else
          LIB_ASPECT.zPrintD(ViewMode.Information," Disable BPMS Configuration   "+String.valueOf(ServiceID),10);
        
      }   
    /**
     * Takes the next value of SQ_APPLICATION_LOG_ID from SYS.DUAL through executeDataTable.
     * saveLog calls it only for database type 2. Returns 0 if the query fails or yields no row.
     */
    public  long getNextValSys_Application_Log_ID()
      {
        DataTable Tbl=executeDataTable( " SELECT SQ_APPLICATION_LOG_ID.NEXTVAL  Sys_Application_Log_ID  FROM SYS.DUAL   ");
        if (Tbl!=null && Tbl.getRowCount()>0)
           {
             // Reads the first column of the first row as text and parses it as a long.
             String H= Tbl.getDataRow(0).getColumnData(0).toString();
             return Long.valueOf(H) ;
          }
          else return  0;
      }
    /**
     * Runs a query on a log connection and copies every row into a DataTable, storing each
     * column's name, value and type name. Returns null on any exception or when no connection is
     * available.
     */
    public DataTable executeDataTable(String Query)
        { 
        boolean SetCommit=false;
        Statement statement = null;
        ResultSet rs = null;    
        Connection conn =   getlogDBConnection(); 
        try
            {
            // Even on this early return, the finally block runs and passes the null connection on;
            // removeConnectionFormInUseList checks for null before using it.
            if  (  conn==null)
               return null;
              // Autocommit is turned off so that the final commit through
              // removeConnectionFormInUseList matches the other methods.
              conn.setAutoCommit(false);
              statement = conn.createStatement();
              String queryString = Query;
              rs = statement.executeQuery(queryString);
              ResultSetMetaData rsmd = rs.getMetaData();
              DataTable rt=new  DataTable(rsmd);
              int columnsCount = rsmd.getColumnCount();
              rt.setName("Table");
              while (rs.next()) 
                 {
                  DataRow dr=new DataRow(rt); 
                  // JDBC column indexes start at 1, hence the loop from 1 up to and including
                  // columnsCount.
                  for(int a = 1; a <= columnsCount; a++) 
                    {
                     String ColumnName = rsmd.getColumnName(a);
                     String TypeName=rsmd.getColumnTypeName(a);
                     DataColumn NowColumn=new DataColumn(dr,ColumnName,rs.getObject(a),TypeName);
                     dr.AddColumns(NowColumn);
                    }    
                  rt.addRow(dr);
                 } 
                // Set only after every row has been copied, so the connection is committed only
                // when the whole read succeeded.
                SetCommit=true;
            return rt;
          } 
        catch (Exception ex)
            {
              ex.getMessage();
              return null;
            }     
          finally 
            {  
            if (rs != null) 
                { 
                    try {rs.close();} catch (SQLException ex) {Logger.getLogger(Metadata_DataBase_Handler.class.getName()).log(Level.SEVERE, null, ex);} 
                }
            if (statement != null)
                {
                    try {statement.close();} catch (SQLException ex) {Logger.getLogger(Metadata_DataBase_Handler.class.getName()).log(Level.SEVERE, null, ex);}
                    } 
            // Releases the connection on every path: pooled connections are closed, and the shared
            // one is only committed.
            removeConnectionFormInUseList(conn,SetCommit);
            }
        }
    /**
     * Builds an XML rowset with a before row (TATID B) from DataBaseValue and an after row (TATID
     * A) from InputValue. For a control Name with old value a<b and new value c the result is
     * <ROWSET><ROW><TATID>B</TATID><Name>a&lt;b</Name> </ROW><ROW><TATID>A</TATID><Name>c</Name>
     * </ROW></ROWSET>.
     */
    private String getDataLog (Sys_Object_Control[] ControlList)
        {
        try
            { 
                 StringBuilder Sbb =new StringBuilder();
                 StringBuilder Sba =new StringBuilder();
                 Sbb.append("<ROW><TATID>B</TATID>");
                 Sba.append("<ROW><TATID>A</TATID>");
                  for (int a=0;a<=ControlList.length-1;a++)
                 {
                   Sbb.append("<"+ControlList[a].Control_Name+">");
                   Sba.append("<"+ControlList[a].Control_Name+">");
                   // Only &, < and > are escaped. A null value gives an empty element, and control
                   // names are used as tag names unchanged.
                   if (ControlList[a].DataBaseValue!=null)
                     Sbb.append(ControlList[a].DataBaseValue.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
                   if (ControlList[a].InputValue!=null)   
                     Sba.append(ControlList[a].InputValue.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
                   Sbb.append("</"+ControlList[a].Control_Name+">");
                   Sba.append("</"+ControlList[a].Control_Name+">");
                 }  
                 Sbb.append(" </ROW>");
                 Sba.append(" </ROW>");
                return "<ROWSET>"+Sbb.toString()+Sba.toString()+"</ROWSET>";    
             }
        catch (Exception ex)
            {
            // On failure, the exception message itself is returned and ends up stored as the log
            // Data text.
            return ex.getMessage();
            }
        }
    /**
     * Builds a rowset with only the after row, taken from InputValue. For a control Name with
     * input x and a control Age with a null input, the result is
     * <ROWSET><ROW><TATID>A</TATID><Name>x</Name><Age></Age> </ROW></ROWSET>.
     */
    private String getDataLogInsert (Sys_Object_Control[] ControlList)
        {
        try
            { 
                 StringBuilder Sba =new StringBuilder();
                 Sba.append("<ROW><TATID>A</TATID>");
                  // An empty ControlList yields a row holding only the TATID element.
                  for (int a=0;a<=ControlList.length-1;a++)
                 {
                   Sba.append("<"+ControlList[a].Control_Name+">");
                   if (ControlList[a].InputValue!=null)   
                     Sba.append(ControlList[a].InputValue.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
                   Sba.append("</"+ControlList[a].Control_Name+">");
                 }  
                 Sba.append(" </ROW>");
                return "<ROWSET>"+Sba.toString()+"</ROWSET>";    
             }
        catch (Exception ex)
            {
            return ex.getMessage();
            }
        }
    /**
     * Builds a rowset with only the before row, taken from DataBaseValue, using the same escaping
     * as getDataLog.
     */
    private String getDataLogDelete (Sys_Object_Control[] ControlList)
        {
        try
            { 
                 StringBuilder Sbb =new StringBuilder();
                 Sbb.append("<ROW><TATID>B</TATID>");
                  for (int a=0;a<=ControlList.length-1;a++)
                 {
                   Sbb.append("<"+ControlList[a].Control_Name+">");
                   if (ControlList[a].DataBaseValue!=null)
                     Sbb.append(ControlList[a].DataBaseValue.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
                   Sbb.append("</"+ControlList[a].Control_Name+">");
                 }  
                 Sbb.append(" </ROW>");
                return "<ROWSET>"+Sbb.toString()+"</ROWSET>";   
             }
        catch (Exception ex)
            {
            return ex.getMessage();
            }
        }
    /**
     * Builds a one-object JSON-like array from control names and DataBaseValue. A double quote
     * inside a value is doubled rather than backslash-escaped, and a null value leaves the name
     * with nothing after the colon.
     */
    private String getControlListToJeson (Sys_Object_Control[] ControlList)
        {
        try
            { 
                 StringBuilder Sbb =new StringBuilder();
                  Sbb.append("[{\n");
                  for (int a=0;a<=ControlList.length-1;a++)
                 {
                   Sbb.append("\""+ControlList[a].Control_Name+"\":");
                   if (ControlList[a].DataBaseValue!=null)
                     Sbb.append("\""+ControlList[a].DataBaseValue.toString().replace("\"", "\"\"")+"\"");
                  // A separator goes after every entry except the last. Two controls A="x" and
                  // B="y" give [{ "A":"x", "B":"y" }] across three lines.
                  if (a!= ControlList.length-1)
                     Sbb.append(",\n\t");
                 }  
                 Sbb.append("\n}]");
                return Sbb.toString();
             }
        catch (Exception ex)
            {
            return ex.getMessage();
            }
        }
    /**
     * Builds the JSON text for BPMS: a data array holding one object of parameter name and value
     * pairs, followed by a session array into which SessionList is inserted as given. Parameter
     * names are not escaped.
     */
    private static String getParamListToJeson (String SessionList,ArrayList<Dictionary> Parameter)
        {
        try
            { 
                 StringBuilder Sbb =new StringBuilder();
                Sbb.append("{\"data\": \n\t [{\n");
                for (int a=0;a<=Parameter.size()-1;a++)
                 {
                  Sbb.append("\""+Parameter.get(a).Name+"\":");
                  // Backslashes are escaped before quotes so that the backslashes added for quotes
                  // are not doubled again. The value a"b\c becomes "a\"b\\c".
                  Sbb.append(" \""+Parameter.get(a).Value.replace("\\", "\\\\").replace("\"", "\\\"")+"\"");
                  if (a!=Parameter.size()-1)
                     Sbb.append(",\n\t\t");
                 }  
                // The session text is appended unchanged, so it must already be valid JSON array
                // content. A parameter k=v with session S gives {"data": [{"k": "v"}],
                // "session":[S]} with line breaks and tabs between the parts.
                Sbb.append("\n\t}]\n");    
                 // Session value 
                Sbb.append("\t,\"session\":[\n");
                Sbb.append(SessionList);
                Sbb.append("\n]}");
                return Sbb.toString();
             }
        catch (Exception ex)
            {
            // A null Value or a null list raises an exception here, and its message is returned
            // and queued in place of the JSON.
            return ex.getMessage();
            }
        }
    
    /**
     * Static synchronized, so commits and closes from every thread are serialized on the class
     * lock. Returns true on every path, so the result carries no information.
     */
    public static  synchronized boolean removeConnectionFormInUseList (Connection Cnn,boolean Commit)
    {
        try
        {
          // Commits only when the caller reports success and the connection is non-null and still
          // open. A commit failure is logged and not passed to the caller.
          if( Commit && (Cnn != null && !Cnn.isClosed()))    
            Cnn.commit();    
        } catch (SQLException ex) {
            Logger.getLogger(ApplicationLog.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Pooled connections are returned to the pool; the single shared connection stays open
        if (Using_Connection_Pool==true)    
          {  
            try
             {
              if (Cnn!= null && !Cnn.isClosed())
                 Cnn.close(); 
             } catch (SQLException ex) {
            Logger.getLogger(ApplicationLog.class.getName()).log(Level.SEVERE, null, ex);
        }
        return true;
           }
         return true;    
    }
    }
