package zdg.zframe.relational_database;

import com.mchange.v2.c3p0.ComboPooledDataSource;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import oracle.ucp.jdbc.PoolDataSource;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zdg.zframe.Dictionary;
import zdg.zframe.api_gateway.RestCaller_HttpClient;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.context.ZContext;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.diagnostic.ProxyServer;
import zdg.zframe.infrastructure.DataManagement;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.presentation_layer.web.ZAttribute;

public class Manipulation 
{
  public ZContext WebPage = null; 



  /**
   * Query lines are split on "\n". Line 1 is the URL, line 2 the HTTP method, and lines from 3 on
   * are "name=value" pairs or the word add_header. A query with fewer than three lines throws
   * before any call is made.
   */
  public DataTable executeRestServiceBeforParsing(String Query, Sys_Object_Control[] ControlList)
  {
     boolean addHeader = false;
     String[] QueryStructure = Query.split("\n");
     String RestPreCompiler = QueryStructure[0];
     String Url = QueryStructure[1].trim();
     String Method = QueryStructure[2].trim();
     ArrayList<Dictionary> Parameter = new ArrayList<Dictionary>() ;
     for (int lineIndex = 3; lineIndex < QueryStructure.length; lineIndex++)
     {
       String[] Parameterinfo = QueryStructure[lineIndex].split("=");
       // add_header contains no '=', so it splits to a single part and is never added as a
       // parameter.
       if(QueryStructure[lineIndex].toLowerCase().trim().equals("add_header") )
       {
           addHeader = true;
           
       }
       // Only a single '=' is accepted here. "a=b=c" splits into 3 parts and "a=" into 1, because
       // split drops trailing empty strings, so both lines are skipped.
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
                 // Every '#' is removed, not only the leading one, so "#a#b" looks up the token
                 // "ab". The token is read from the parent of the first control, so ControlList
                 // needs at least one element.
                 String SessionName = Parameterinfo[1].trim().replace("#", "");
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
               

              // A value whose lookup throws never reaches this line, so that parameter is left out
              // of the request.
              Parameter.add(CDic);
            }

           }
           catch (Exception e){}
         

       }
     }
     return executeRestService(Url,Method,Parameter,addHeader);
  }

  public ArrayList<Dictionary> controlListToArray(Sys_Object_Control[] ControlList)
  {
    // Null or empty input yields null rather than an empty list.
    if(ControlList==null || ControlList.length==0)return null;
    ArrayList<Dictionary> Cdic=new ArrayList<Dictionary>();
    for(int controlIndex = 0 ; controlIndex < ControlList.length ; controlIndex++)
    {
      // If reading the control throws, the entry is still added, with the name or value left as
      // "".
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
 
 
 /**
  * Same query layout, but names are lowercased and '#' tokens come from WebPage, which must be
  * set. An empty value throws at substring and the line is dropped by the catch.
  */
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
                // The key matched is the left-hand name with '@' removed, compared without case
                // against Parameterin names. The first match wins.
                if(Parameterinfo[0].trim().toLowerCase().replace("@", "").equals(Parameterin.get(c).Name.toLowerCase()))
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
                   int StartIndexEqual = QueryStructure[lineIndex].indexOf("=");
                   String Part2 =  QueryStructure[lineIndex].substring(StartIndexEqual);
                   String ParseQuery = Part2.toLowerCase();
                   if( ParseQuery.contains("{sql=>") )
                   {
                       int startindex = ParseQuery.indexOf("{sql=>");
                       int endindex = ParseQuery.indexOf("}");

                       String ExcuteQuery = Part2.substring(startindex+6,endindex);
                       // Queries of six characters or fewer are not run. Only the first column of
                       // the first row is used.
                       if(ExcuteQuery.length()>6)
                       {
                           DataTable CTable = executeDataTableByDictionery(ExcuteQuery,Parameterin);
                           if(CTable!=null && CTable.getRowCount()>0)
                           {
                            CDic.Value=CTable.getDataRow(0).getColumnData(0).toString();
                           }
                       }
                   
                     // Added even when no {sql=>} block was found or the query returned no rows.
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

 public DataTable executeRestService(String Url, String CallMethod, ArrayList<Dictionary> Parameter, boolean AddHeader)
  {
    // The URL is first mapped through the proxy table before the HTTP call.
    String TrueDataUrl = ProxyServer.getUrlFromUrlProxy(Url);
    DataTable response =  executeRestServiceWithHttpClient(TrueDataUrl,CallMethod,Parameter,AddHeader);
    return response;
  }

  public DataTable executeRestServiceWithHttpClient(String Url, String CallMethod, ArrayList<Dictionary> Parameter, boolean addheader)
  {
    RestCaller_HttpClient RestCl = new RestCaller_HttpClient();
    // Headers from the page context are sent only when add_header was given.
    if(addheader){RestCl.ChannelContext = this.WebPage;}
    
    byte[] Data = null;
    // The comparison is case-sensitive, so any method other than exactly "GET" is sent as a POST
    // with a JSON object body.
    if(!CallMethod.equals("GET"))
    {
      
      // build the JSON request body from the parameters
     StringBuilder input = new StringBuilder();
     // With a null list the body is an empty string, not "{}".
     if(Parameter!=null)
     {
        
        input.append("{");
        int sizep = Parameter.size();
        for (int paramIndex = 0; paramIndex < sizep; paramIndex++) 
        {
          
          
          // Quotes are removed rather than escaped, and only then are backslashes doubled. A value
          // of a"b\c becomes "ab\\c". CR and LF become \r and \n.
          input.append("\""+Parameter.get(paramIndex).Name.replace("\"", "").replace("\\", "\\\\")+"\":"+"\""+ Parameter.get(paramIndex).Value.replace("\"", "").replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r") +"\"") ;
          if (paramIndex!=sizep-1) input.append(",") ;
        }
        input.append("}");
     }
     try
     { 
       // A failed call leaves Data null, so the method returns null.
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
              
              input.append("?");
              int sizep = Parameter.size();
              for (int paramIndex=0; paramIndex < sizep; paramIndex++) 
              {
               // Values are URL-encoded as UTF-8, but names only have quotes stripped. An empty
               // list yields just "?".
               String V= URLEncoder.encode(Parameter.get(paramIndex).Value,"UTF-8");
               input.append(Parameter.get(paramIndex).Name.replace("\"", "") + "=" + V ) ;
               if (paramIndex!=sizep-1) input.append("&") ;
              }

           }
            else 
            {
              input.append(" ");
            }



            URL url = new URL(Url+input);
            Data = RestCl.callGet(url.toString()).getRawBody();

           }
          catch ( RestCaller_HttpClient.restCallException |UnsupportedEncodingException | MalformedURLException e){}
      }
    if(Data!=null)
    {
     String JsonTxt= new String(Data, StandardCharsets.UTF_8);
     return getJsonData(JsonTxt);
    }
    return null;
  }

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
   * Expects a JSON array of objects. Row 0 of the table holds the keys of the first object. Later
   * objects add their values in their own key order, not aligned to that header. A parse failure
   * is logged and null is returned, and an empty array gives an empty collection.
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

          Iterator iter = jsonObj.keys();
          while(iter.hasNext())
          {
              String key = (String)iter.next();
              String value = jsonObj.getString(key);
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


  public static String getCurrentTimeStamp() 
  {
    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    Date now = new Date();
    String strDate = sdfDate.format(now);
    return strDate;
  }

  /**
   * Returns DateTime2 minus DateTime1 in milliseconds, so values 1.5 seconds apart give 1500. If
   * either string fails to parse the result is 0. The pattern matches getCurrentTimeStamp.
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
   * Bands are below 10, 10 to 99, 100 to 999, 1000 to 9999, and 10000 or more milliseconds.
   * Negative values fall in the first band.
   */
  public static String getHtmlColorFromMilisecond(long value) 
  {
    if(value<10) return "#FFF";
    if(value<100) return "#F99";
    if(value<1000) return "#F55";
    if(value<10000) return "#F33";
    return "#F00";
  }





  public static  boolean start=true;
  public static  ArrayList<ProjectConnection> ConnectionList =new ArrayList<ProjectConnection>();
  /**
   * One row per entry of SystemList, sized when the class loads, so systems added later get no
   * row. Column 0 holds the system id and column 1 the rotation counter. Column 2 is only ever set
   * to 0 here.
   */
  private static int[][] ConnectionAssign = new int[ApplicationInformation.SystemList.size()][3];
  public static Object lock=new Object();



  /**
   * Delegates to the pool when ConnectionPool is above 0. Otherwise one direct connection per
   * system is cached in ConnectionList. A closed or failing entry is removed and a fresh one is
   * opened. System id 0 is only reported, and null is returned when the system is unknown or the
   * connection fails.
   */
  public static  Connection getDBConnection (int SystemID)
  {
    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, " ___Start_Get_Connection__ " , 100, "Manipulation ");
    if(SystemID==0) 
    {
      System.out.println("Can't Find System ID For This Connection ");

    }




    if(ApplicationInformation.ConnectionPool>0)
    {
      Connection rtCnn = getDBConnectionpool(SystemID);
      return rtCnn;
    }
    else 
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


      for (int sysIndex=0 ; sysIndex< ApplicationInformation.SystemList.size() ; sysIndex++)
      {        
        if(ApplicationInformation.SystemList.get(sysIndex).Sys_System_ID == SystemID)
        {    
          try 
          {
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
            // Type 2 sets v$session.program and type 1 sets applicationName, labelling the
            // database session with ZFRAME and the system name.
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
            // When the setting is above 0, open cursors are closed at each commit.
            if(ApplicationInformation.SetHoldabilityforConnection>0)
             {
              Cnn.DBConnection.setHoldability(ResultSet.CLOSE_CURSORS_AT_COMMIT);
             }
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


    public static  Connection getDBConnectionpool (int SystemID)
    {
      LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, " ___Start_Get_Connection__From_Pool_New " , 100, "Manipulation CNN ");

      // The first caller creates the pools exactly once. The second check inside the lock stops a
      // thread that also saw start as true from creating them again.
      if(start)
       {
         synchronized(lock)
         {
          if(start)
           {
             start=false;
             createc3p0ConnectionPool();
             System.out.println("Create Connection And Connection Pool Count (" + String.valueOf(ApplicationInformation.ConnectionPool));

           }  
         }      
      }

     if(SystemID==0) 
     {
       System.out.println("Can't Find System ID For This Connection ");
     }


      // -1 means the system has no rotation row. In that case the first cached direct connection
      // for the system is returned, or null if that connection is closed or fails its check.
      int nowIndex = getNowConnectionIndex(SystemID);
      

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
        // The entry is picked by system id alone. The UCP flag chooses between the Oracle UCP
        // source and the c3p0 source. An entry with no source of the chosen kind is passed over.
        for(int listIndex = 0; listIndex < ConnectionList.size() ; listIndex++)
         {
          if(ConnectionList.get(listIndex).System_ID==SystemID )
           {    
            try
            {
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
   * Advances the per-system rotation counter in column 1 and returns the value it held before the
   * step; when the stored value is above ConnectionPool it is reset to 0 and 0 is returned. With
   * ConnectionPool 2 successive calls return 0, 1, 2, 0, 0, 1, 2, 0. Returns -1 when the system
   * has no row, which happens for systems that createConnectionPool never filled in.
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
 * Fills one rotation row per system in SystemList order and opens ConnectionPool direct
 * connections per system, each tagged with its pool index. A failed connection is logged and the
 * rest are still attempted.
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
            // For pool index 0 and system name X the label is "ZFRAME:0X".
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



}
