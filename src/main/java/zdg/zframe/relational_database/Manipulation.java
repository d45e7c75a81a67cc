package zdg.zframe.relational_database;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.Part;
import oracle.ucp.admin.UniversalConnectionPoolManager;

import org.apache.poi.util.IOUtils;

import zdg.zframe.Dictionary;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.business_log.ApplicationLog;
import zdg.zframe.cache.BusinessApplicationCacheManagement;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.context.ZContext;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.dal.structure.table.Sys_Object_Query;
import zdg.zframe.file.FileManagement;
import zdg.zframe.infrastructure.DataColumn;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataRow;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.rpc_wsdl.WebServiceRPC;
import zdg.zframe.statistics.QueryStatisticsStruct;

public class Manipulation {
    Metadata_DataBase_Handler CDataProvider=null;
    QueryParser CQueryParser=new QueryParser();
    WebServiceRPC CRpc=new WebServiceRPC();
    private FileManagement CFileManagement=new FileManagement();
    private ApplicationLog CApplicationLog=new ApplicationLog();
    private String QueryForDataBasePassing="";
    public ZContext WebPage=null;
    public int  SystemID=0;
    public static String MSSQLDeriver="com.microsoft.sqlserver.jdbc.SQLServerDriver";
    public static String OracleDeriver="oracle.jdbc.driver.OracleDriver";
    public static String IBMDB2Driver="com.ibm.db2.jcc.DB2Driver";
    public static String MYSQLDRIVER="com.mysql.jdbc.Driver";
    public static String PostgreSQLDRIVER="org.postgresql.Driver";
    public Exception ClassExption=null;
    public int QueryTimeOut=0;
    public boolean IS_JWT=false;
    public String JWT_TOKEN = " ";
    private static UniversalConnectionPoolManager mgr;
    public int TRANSACTION_LEVEL=-1;
    public final int TRANSACTION_NONE=0;
    public final int TRANSACTION_READ_UNCOMMITTED=1;
    public final int TRANSACTION_READ_COMMITTED=2;
    public final int TRANSACTION_REPEATABLE_READ=4;
    public final int TRANSACTION_SERIALIZABLE=8;
    private Path resolveContentFile(String FolderAddress, String FileName) throws IOException {
        Path folder = Paths.get(FolderAddress).toAbsolutePath().normalize();
        Path file = folder.resolve(FileName).normalize();
        if (!file.startsWith(folder) || file.equals(folder)) {
            throw new IOException("Invalid content file name: " + FileName);
        }
        return file;
    }
    private boolean isNumeric(String strNum) {
        try {
            long d = Long.valueOf(strNum );
        } catch (Exception nfe) {
            ClassExption=nfe;
            return false;
        }
        return true;
    }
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
    public OutputResult update(Sys_Object Form,Sys_Object_Control[] ControlList) throws SQLException
    {
        QueryForDataBasePassing="";
        ConnectionAction CheckCnnState=new ConnectionAction();
        boolean SetCommit=false;
        SessionStructInQuery C_SessionQuery=new SessionStructInQuery();
        OutputResult rt=new OutputResult();
           if (ControlList!=null)
           {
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
              String CashObjectQuery="ZFrameFormObjectQuery"+String.valueOf(Form.Sys_Object_ID);
              DataTable CTable=null;
              try
              {
                 CTable=(DataTable)WebPage.getHttpServletRequest().getSession().getServletContext().getAttribute(CashObjectQuery);
              }
              catch (Exception ex)
              {
              ClassExption=ex;
              }
              if (CTable==null){
              CTable=CDataProvider.executeDataTable("Select * from Sys_Object_Query Where Sys_Object_ID ="+String.valueOf(Form.Sys_Object_ID));
              WebPage.getHttpServletRequest().getSession().getServletContext().setAttribute(CashObjectQuery, CTable);
              }
            if (CTable.getRowCount()>0)
            {
              boolean ExecuteSuccess=false;
              boolean ISUpdate=false;
              String RecordID="0";
              int ActionType=0;
              String QueryCommand="";
              Sys_Object_Query CQueryDataValue = new Sys_Object_Query();
              DataConvertor<Sys_Object_Query> CDataConvert=new DataConvertor<Sys_Object_Query>();
              ArrayList<Sys_Object_Query> QueryList=(ArrayList<Sys_Object_Query>)CDataConvert.convert(CTable, Sys_Object_Query.class);
              QueryList=convertObjectQuery(QueryList);
              for (int i=0;i<QueryList.size();i++)
              {
                  if (ControlList[0].InputValue==null || ControlList[0].InputValue.trim().length()==0)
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
                  else
                  {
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
                      CRpc.executeWebService(Form,ControlList,2);
                      }
                       catch (Exception ex)
                      {
                       ClassExption=ex;
                       }
                      break;
                      }
                  }}
               /*-------------------File Upload Function-----------*/
               if (ISUpdate)
               {
                  /*************Update Content File In Update Mode *********************/
                    for (int i=0;i<=ControlList.length-1;i++)
                    {
                    
                     try
                     {
                      if (ControlList[i].Sys_Control_Type_ID==11 && ControlList[i].Data_Length!=1   )
                      {  try
                          {
                            String PathAddress=ApplicationInformation.BasePathFileDataBaseContent + "/FileDataBaseContent/"+ Form.DataBaseObjectName  +"/" +ControlList[i].Control_Name ;
                            CFileManagement.directoryRepairer(PathAddress);
                            String ValueID=ControlList[0].InputValue ;
                            Path distination =resolveContentFile(PathAddress, ValueID + ".Dat");
                            String ControlName=ControlList[i].Control.ID;
                            Part filePart = ControlList[0].Control.getParent().getHttpServletRequest().getPart(ControlName);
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
                      }}catch (Exception ex){}
                     }
                 /*************** END Update Content File In Update Mode ******************/            
               }
               /*------------------END File Upload Function--------*/
               if (QueryCommand.trim().length()>0)
               {
                    /*----------Constraint Check---------*/
                    for (int i=0;i<=QueryList.size()-1;i++)
                      {
                       if (QueryList.get(i).Sys_CRUD_Type_ID==5) 
                           {
                            String ConstraintQuery=QueryList.get(i).Query;
                            if (ISUpdate)
                            { //Exclude the current record so it does not count as a conflict
                              ConstraintQuery=ConstraintQuery+" And "+ControlList[0].Control_Name+" <> @LNG"+ControlList[0].Control_Name;
                            }
                            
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
                      if (CQueryDataValue.SYS_EXECUTE_MODEL_ID>=4)
                      {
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
                    ParameterStructure[] ParNames;
                    ParNames=CQueryParser.getParameterList(QueryCommand);
                    QueryCommand=QueryCommand.replace("$", "@");
                PreparedStatement m_PreparedStatement=null;
                Connection m_Connection = null;
                QueryStatisticsStruct Profiler=null;
                try
                {
                   m_Connection =getDBConnection(SystemID);
                   m_Connection.setAutoCommit(false);
                   if (TRANSACTION_LEVEL>-1)
                   {
                   m_Connection.setTransactionIsolation(TRANSACTION_LEVEL);
                   }
                   String NativeQuery=QueryCommand;
                     for (int i = 0; i < ParNames.length; i++) {   
                       NativeQuery=NativeQuery.replaceAll("(?i)"+ParNames[i].ParameterFullName.toString()," ? ");
                     }
                    QueryForDataBasePassing=NativeQuery;
                    Profiler=new QueryStatisticsStruct(QueryCommand, "Update/Update", "Manipulation");
                    Profiler.setPrepareQuery(NativeQuery);
                    m_PreparedStatement =m_Connection.prepareStatement(NativeQuery);                    
                     for (int i = 0; i < ParNames.length; i++) {
                        try{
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
                     catch (Exception exx)
                     {
                      LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,exx.getMessage()+" >> "+QueryForDataBasePassing+">>"+QueryCommand, 100," Manipulation Fill Parameter ["+Form.Sys_Object_Name+"]",exx);
                     }
                     } 
                     m_PreparedStatement.setQueryTimeout(QueryTimeOut);
                     ExecuteSuccess=true;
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
                      LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,exx.getMessage()+" >> "+QueryForDataBasePassing+">>"+QueryCommand, 100," Read Record Value for Record Index Assign Value Index In CRUD UPDATE   ["+Form.Sys_Object_Name+"]",exx);
                     } 
                     Profiler.RowEffect=counteffect;
                     rt.RowEffect=counteffect;
                    
                     SetCommit=true; 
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
                 else
                 {
                     if (CQueryDataValue.SYS_EXECUTE_MODEL_ID>=4)
                      {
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
                    ParameterStructure[] ParNames;
                    ParNames=CQueryParser.getParameterList(QueryCommand);
                    QueryCommand=QueryCommand.replace("$", "@");
               
                
               String GetTableName=CQueryParser.getInsertTableName(QueryCommand);
               String NativeQuery=QueryCommand;
                for (int i = 0; i < ParNames.length; i++) {   
                    NativeQuery=NativeQuery.replaceAll("(?i)"+ParNames[i].ParameterFullName.toString()," ? ");
                }
               PreparedStatement m_PreparedStatement=null;
               PreparedStatement m_PreparedStatementgetMaxID=null;
                Connection m_Connection = null;
                QueryStatisticsStruct Profiler=null;
                try
                {
                   m_Connection =getDBConnection(SystemID);
                   m_Connection.setAutoCommit(false); 
                    if (TRANSACTION_LEVEL>-1)
                   {
                   m_Connection.setTransactionIsolation(TRANSACTION_LEVEL);
                   }
                   QueryForDataBasePassing=NativeQuery;
                   m_PreparedStatement =m_Connection.prepareStatement(NativeQuery,Statement.RETURN_GENERATED_KEYS);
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
                     if (CQueryDataValue.SYS_EXECUTE_MODEL_ID==0)
                     {
                       try{
                        ResultSet rsi=m_PreparedStatement.getGeneratedKeys();
                        { try{
                         if (rsi.next())
                           {
                           rsi.getRef(1).getBaseTypeName();
                           ID=String.valueOf(rsi.getRef(1).getObject().toString());
                            }
                           }catch (Exception ex){}
                         }
                        rsi.close();
                        }
                       catch (Exception exx)
                       {
                        exx.getMessage();
                       }
                     if (CQueryDataValue.CacheKey!=null && CQueryDataValue.CacheKey.trim().length()>0)
                     {
                      BusinessApplicationCacheManagement.clearCacheData(CQueryDataValue.CacheKey);
                     }
                     // Fall back to the highest key in the table when no generated key was returned
                     if (ID.equals("0"))
                     {
                      String QueryGetMaxID="select Max( "+ControlList[0].Control_Name+" )  from "+GetTableName;
                      m_PreparedStatementgetMaxID= m_Connection.prepareStatement(QueryGetMaxID);
                      m_PreparedStatementgetMaxID.setQueryTimeout(QueryTimeOut);
                      ResultSet rs=m_PreparedStatementgetMaxID.executeQuery();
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
                       if (rt.OutputTable!=null)
                       {
                         ID= rt.Record_ID;
                       }
                     }
                     m_PreparedStatement.close();
                     /*--------Upload File----------*/
                             for (int i=0;i<=ControlList.length-1;i++)
                            {if (ControlList[i].Sys_Control_Type_ID==11 && ControlList[i].Data_Length!=1  )
                              {  
                                try
                                {
                             String PathAddress=ApplicationInformation.BasePathFileDataBaseContent  +"FileDataBaseContent/"+ Form.DataBaseObjectName  +"/" +ControlList[i].Control_Name ;
                             CFileManagement.directoryRepairer(PathAddress);
                             PathAddress=PathAddress+"/"+ ID + ".Dat" ;

                               String ControlName=ControlList[i].Control.ID;
                               Part filePart = ControlList[0].Control.getParent().getHttpServletRequest().getPart(ControlName);
                                 Path distination =Paths.get(PathAddress);
                                 InputStream fileContent = filePart.getInputStream();
                                 if (fileContent.available()>0)
                                 {
                                 if (Files.exists(distination)) {
                                   Files.delete(distination);
                                 }
                                 Files.copy(fileContent, distination);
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
                     RecordID=ID;
                     SetCommit=true;
                     rt.Exception=null;
                     rt.Message=CQueryDataValue.ExecuteMessage;
                     rt.Error=false;
                     LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success ,QueryCommand, 100,  " Manipulation Update Insert  ["+Form.Sys_Object_Name+"] CountEffect:("+String.valueOf(counteffect)+")");
                 }
                catch (Exception ex)
                 {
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
                       removeConnectionFormInUseListWithState(m_Connection, CheckCnnState, SetCommit);
                  }
              }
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
              rt.Error=true;
              rt.Exception=new Exception("Can Not Find CRUD Query for this Form ");
              rt.Message="Can Not Find CRUD Query for this Form ";
            }
         }
           return rt;
    }
}
