/*
 * Serves every *.zjs request as a REST call defined by database rows. Each HTTP handler starts an
 * asynchronous task that calls processRequest with a method code (1 GET, 2 POST, 3 PUT, 5 DELETE).
 * processRequest resolves the URL path against the static TreeFunctionList map, which is rebuilt
 * from SYS_REST_FUNCTION and SYS_REST_ACCESS when the cache is empty. It then checks the method,
 * login, access lists and a rotating one-time token, gathers and validates parameters from the
 * query string or JSON body, and runs the function's rule, query or procedure through
 * Manipulation. Finished executions record timing statistics on the shared function object,
 * optionally write a workflow log, and call doneExecuteService.
 */
package zdg.zframe.gatway.web.servlet;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Objects;
import java.util.TreeMap;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.AsyncContext;
import javax.servlet.AsyncEvent;
import javax.servlet.AsyncListener;
import javax.servlet.ServletException;
import javax.servlet.annotation.MultipartConfig;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import zdg.zframe.Dictionary;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.business_log.ApplicationLog;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.context.ZContext;
import zdg.zframe.dal.structure.table.Sys_REST_Function;
import zdg.zframe.dal.structure.table.Sys_REST_Function_Param;
import zdg.zframe.diagnostic.CacheManagement;
import zdg.zframe.diagnostic.Debuging;
import zdg.zframe.diagnostic.DiagnosticViewer;
import zdg.zframe.engine_interface_rule.After_Action_Service;
import zdg.zframe.engine_interface_rule.Request_Preparation;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.JsonHandler;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.licence.LicenceManagement;
import zdg.zframe.presentation_layer.interface_rule.RestRuleManagement;
import zdg.zframe.relational_database.Manipulation;
import zdg.zframe.webtoken.TokenManager;

/**
 * asyncSupported must stay true because every do* handler calls request.startAsync, which the
 * container refuses on a servlet not marked async. The extension mapping sends any path ending in
 * .zjs here. The full URL is later reduced to a map key, so the servlet's own mapping does not
 * decide which function runs.
 */
@WebServlet(asyncSupported = true, urlPatterns = {"*.zjs"})
@MultipartConfig
public class ZJS extends HttpServlet {

private static final long serialVersionUID = -8258424630879697367L;
    private static final String AUTH_HEADER_KEY = "Authorization";
    private static final String AUTH_HEADER_VALUE_PREFIX = "ZFTOKEN";

    // Shared by all requests and advanced only while LicenceManagement reports a demo version.
    // Nothing in this class resets it, so once it passes 5000 every later demo request gets 410
    // until the class is loaded again.
    private static long requestCounter = 0;
    
    // Function definitions keyed by BaseUrl + FunctionName, shared by every request thread. Both
    // the rebuild and each lookup synchronize on this map object, so code that touches it
    // elsewhere should take the same lock. Lookup keys are built in lower case, so a stored
    // BaseUrl or FunctionName containing upper-case letters can never be matched.
    public static TreeMap<String,Sys_REST_Function> TreeFunctionList=new TreeMap<>();
    
    
    // Turns the numeric Call_Method stored on a function into a label used only for the session
    // diagnostics. The codes match those passed by the handlers (1, 2, 3, 5), so 4 or any other
    // value comes back as "UN".
    private String getCallMethodName(int value ) 
    {
        switch (value)
        {
            case 1:
                return "GET";
            case 2:
                return "POST";
            case 3:
                return "PUT";
            case 5:
                return "DELETE";
            default:
                return "UN";
        }   
    }
    // Runs the optional after-action hook once a function has been handled, passing the success or
    // failure flag and the raw request body. Any exception from the hook is caught and logged
    // instead of reaching the request task. Early rejections such as 404, 403 and 400 return
    // before any call to this method.
    public void doneExecuteService(boolean Error,Sys_REST_Function Function,String  OutputData)
    {
        try
        {
           if (After_Action_Service.After_Action_Service_Main_Instance!=null) // After Action Service Is Registered
           {
               After_Action_Service.After_Action_Service_Main_Instance.After_Service_Execute(Error, Function, OutputData);
           }
        }   
        catch(Exception exx)
        {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " After Action Error "+ Function.FunctionName , 100, "  Service Generator ", exx);
        }
           
    }
    
    // Handles one REST call from start to finish. page_call_method is the code chosen by the
    // calling handler and must equal the function's Call_Method. The steps run in a fixed order:
    // demo limit, response headers, preparation hook, function-map load, URL resolution,
    // one-time-token rotation, method check, authorization, parameter reading and validation,
    // token validation. Last comes dispatch to a rule, the empty-query default, the query-text
    // routes or the execute-model routes. Each route writes its own response and returns.
    protected void processRequest(HttpServletRequest request, HttpServletResponse response,int  page_call_method) throws ServletException, IOException 
    {  
       
       if (LicenceManagement.getDemoVersion()) // Demo Version Request Limit
        {
           requestCounter++;
           LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Request Counter "+ String.valueOf(requestCounter),100, "  Service  Generator ");
           // The counter is increased before the test, so requests 1 through 5000 pass and the
           // 5001st is the first to get 410. The method returns immediately after sending that
           // error.
           if (requestCounter > 5000) 
           {
               response.sendError(HttpServletResponse.SC_GONE, " To upgrade your trial version of zframe to the full version, you must first purchase a license contact us in web site and get license vendor-site.example ");
               return;
           }
        }
       
       
        // These are the default statuses for the execute-model routes. A function with a nonzero
        // Http_Sucess_Code or Http_Error_Code replaces them once it is found. The query-text
        // routes, taken when Sys_Execute_Model_ID is null or 0, ignore both values and use the
        // response's existing status or a fixed 500 instead.
        int  Http_Success_Message=HttpServletResponse.SC_OK ;
        int  Http_Internal_error=HttpServletResponse.SC_INTERNAL_SERVER_ERROR ;
        int  Http_Access_error=HttpServletResponse.SC_BAD_REQUEST ;
        
        // Wraps the request and response for the cache, token and request-body helpers used
        // throughout. All token reads and writes below go through this context.
        ZContext  ChannelContext=new ZContext(request, response);
        Metadata_DataBase_Handler   CDataProvider=new Metadata_DataBase_Handler();
        DataTable    RestFunctionlistTable=null;
        ArrayList<Sys_REST_Function>   FunctionList=null;
        CacheManagement   CCacheManagement=new CacheManagement();
        
        
        // The start time is kept as text with millisecond precision. processEndTimeNowRestFunction
        // parses it back to compute the elapsed time added to the function's statistics.
        String StartRequest=getCurrentTimeStamp();
        String  OldValidOTP="";
        String  NewValidOTP="";
        String  ClientOtpSendValue="";
        // Starts true, so functions without OTTAction, and systems with ZFrameOTP set to 0, are
        // not marked as failing the token check. For a function without OTTAction, OldValidOTP
        // stays empty and cannot equal the client value, which leaves this flag untouched.
        boolean  OTPValidation=true;
        // Holds the parsed JSON body. It stays null for GET calls, for an empty body and when
        // parsing fails, and is handed as it is to the rule manager.
        JSONObject  jo=null;
        // Raw request body as read, kept for the workflow log and the after-action hook. It can be
        // null when the context has no body, because it is copied before the null check.
        String JsonPassData="";
        // Zero means no logged-in user. It stays 0 when the USER_ID token is missing or is not a
        // number.
        long  UserID=0;
        
        response.setContentType("application/json;charset=UTF-8");
        response.setCharacterEncoding("UTF-8");
        response.setHeader("XFunction", "ZFrame");
        
        // RestHeader holds extra headers as name::value pairs separated by ;; — for example
        // "X-A::1;;X-B::two" adds X-A: 1 and X-B: two. Every pair must contain ::, because the
        // value part is read without a length check.
        if (ApplicationInformation.Have_RestHeader) // Set Rest Header
        {
             String[]  P=ApplicationInformation.RestHeader.split(";;");
             for (int a=0;a<P.length;a++)
             {
                 String[]  H=P[a].split("::");
                 response.addHeader(H[0],H[1]);
             }
        }
        
        // A new object of the registered preparation class is built by reflection for each
        // request, so the registered instance only supplies the type and its state is not shared
        // between requests. The class needs an accessible no-argument constructor. If
        // processOnInitRequest returns false, this method returns without writing anything, so the
        // hook must send its own response. Instantiation failures are only logged, and the request
        // continues as if the hook had agreed.
        if (Request_Preparation.Request_Preparation_Main_Instance!=null) // Check Ideal State For Request Preparation
        {
           try 
           {
               Request_Preparation CC =Request_Preparation.Request_Preparation_Main_Instance.getClass().newInstance();
               if (!CC.processOnInitRequest(ChannelContext)) // Stop Request
               {
                   LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Stop Rest Request With Requet Preparation ",200);
                    return;
               }
           }    
           catch (InstantiationException ex) 
           {
               Logger.getLogger(ZJS.class.getName()).log(Level.SEVERE, null, ex);
           } 
           catch (IllegalAccessException ex) 
           {
               Logger.getLogger(ZJS.class.getName()).log(Level.SEVERE, null, ex);
           }
        }
        
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default,ChannelContext.IPAddress+  " Call Rest Service [ZJS] :",10," ZJS "+ request.getRequestURL().toString());
        
        // Two cache entries hold the same data: the raw table and its converted list. A failed
        // read is logged and leaves the variable null, which forces the reload below.
        try
        {
          RestFunctionlistTable=(DataTable) CCacheManagement.getCacheData(ChannelContext,"ZFrameAllRestFunctionList");  
          FunctionList=(ArrayList) CCacheManagement.getCacheData(ChannelContext,"ZFrameAllRestFunctionListConvert");  
        }
        catch (Exception ex)
        {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,  "Error :" + ex.getMessage(),10,"zjs : Cache Loading", ex);  
        }  
        
        // The check and the rebuild run under the map's own lock, so the lookup below never sees a
        // half-cleared map. The test also reloads when the map is empty even if both cache entries
        // were found. A thread whose cache read returned null still reloads after another thread
        // has just rebuilt, because the test uses that thread's own local variables.
        synchronized (TreeFunctionList) {
        if (RestFunctionlistTable==null || FunctionList==null || TreeFunctionList.size()==0 )   // No Cache Data
        {
            // The raw table is cached before conversion. When the query returns no rows,
            // FunctionList keeps whatever the cache gave, possibly null, and the map is left
            // unchanged; a null list then ends in the 404 further down.
            RestFunctionlistTable=CDataProvider.executeDataTable(" SELECT * FROM SYS_REST_FUNCTION ");
            CCacheManagement.setCacheValue(ChannelContext,"ZFrameAllRestFunctionList",RestFunctionlistTable); // Set Cache memory
            if (RestFunctionlistTable!=null && RestFunctionlistTable.getRowCount()>0)
            {
                DataConvertor<Sys_REST_Function>  CRestFunctionConvertorTable=new DataConvertor<>();
                FunctionList=CRestFunctionConvertorTable.convert(RestFunctionlistTable,Sys_REST_Function .class); 
                CCacheManagement.setCacheValue(ChannelContext,"ZFrameAllRestFunctionListConvert",FunctionList); // Set Cache memory
                // Cleared just before refilling, so functions removed from the database stop
                // resolving once a rebuild has run.
                TreeFunctionList.clear();
                for (int p=0;p<FunctionList.size();p++) // Set Function Address Map
                {
                    // Example: BaseUrl /api/orders/ with FunctionName list.zjs gives
                    // /api/orders/list.zjs, which is the key the URL example further down
                    // produces.
                    String MapKey=FunctionList.get(p).BaseUrl + FunctionList.get(p).FunctionName;
                    Sys_REST_Function NowFunction=FunctionList.get(p);
                    
                    // Builds the function's group list from its SYS_REST_ACCESS rows as a
                    // dot-prefixed string. Groups 3 and 7 give ".3.7", and splitting on dots gives
                    // ["", "3", "7"]; the empty first element is skipped by the blank check in the
                    // JWT access loop. One query runs per function on every rebuild.
                    DataTable  RestFunctionUserGroupListAccess=CDataProvider.executeDataTable(" SELECT SYS_USERGROUP_ID FROM SYS_REST_ACCESS WHERE SYS_REST_FUNCTION_ID ="+String.valueOf(NowFunction.Sys_REST_Function_ID) );
                    if (RestFunctionUserGroupListAccess!=null && RestFunctionUserGroupListAccess.getRowCount()>0)
                    {
                       int  QC=RestFunctionUserGroupListAccess.getRowCount();
                       String  CodeAcceess="";
                       for (int RFS=0;RFS<QC;RFS++)
                       {
                           CodeAcceess=CodeAcceess+ "." + RestFunctionUserGroupListAccess.getDataRow(RFS).getColumnData(0).toString();
                       } 
                       NowFunction.UserGroupAccess=CodeAcceess;
                       NowFunction.UserGroupAccessList=CodeAcceess.split("\\.");
                    }
                    else
                    {
                        // With no access rows, only UserGroupAccess is set. UserGroupAccessList is
                        // left as the converter produced it, and the JWT access check reads that
                        // list, not this string.
                        NowFunction. UserGroupAccess=".0"; // Public Method
                    }
                    TreeFunctionList.put(MapKey, NowFunction);
                }  
            }  
        }
        }
        
        // A null list means the function table could not be loaded from the cache or the database;
        // the call is answered with 404.
        if (FunctionList!=null) // Page List Is Exist In Database
        {   
            String  RequestUrl=request.getRequestURL().toString();
            // Slashes become spaces and are trimmed away, so "/app" gives "app". A nested context
            // such as "/a/b" gives "a b", which matches no segment, and the key collapses to "/"
            // plus the page name.
            String  DomainName=request.getContextPath().replace('/',' ').trim().toLowerCase();
            String[] FullAddressSplit=RequestUrl.split("/");
            String PageAddress=FullAddressSplit[FullAddressSplit.length-1].toLowerCase().trim();

            boolean  AppednData=false;
            String   PathAddressInDomain="/";

            for (int a=0;a<FullAddressSplit.length-1;a++) // Add Data After Map
            {
               if (AppednData)
                  PathAddressInDomain=PathAddressInDomain+FullAddressSplit[a].trim().toLowerCase()+"/";
               // In each pass the append happens before this test, so the matching segment itself
               // is not part of the key; only the segments after it are.
               if ((DomainName.length() == 0) ? (a == 2) : FullAddressSplit[a].toLowerCase().equals(DomainName)) // Middle Name Exist
                   AppednData=true;                // Tag Appending Data
            }  
            String  FullAddressInMap=PathAddressInDomain+PageAddress;   

            Sys_REST_Function ActiveFnr;
            // Read under the same lock as the rebuild, because TreeMap does not synchronize itself
            // and the rebuild clears and refills it.
            synchronized (TreeFunctionList) {
                ActiveFnr = TreeFunctionList.get(FullAddressInMap);
            }  

            if (ActiveFnr!=null )
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information," Service Workflow Activity : "+ String.valueOf(ActiveFnr.ISWorkFlowActive()),100);
                
                // A zero or null value in either column keeps the servlet default, so 0 cannot be
                // used to mean a real status.
                if (ActiveFnr.Http_Sucess_Code!=null && ActiveFnr.Http_Sucess_Code!=0)
                     Http_Success_Message=ActiveFnr.Http_Sucess_Code ;
                if (ActiveFnr.Http_Error_Code!=null && ActiveFnr.Http_Error_Code!=0)
                     Http_Internal_error=ActiveFnr.Http_Error_Code ;
                // Token rotation happens before the method and access checks, so every request to
                // an OTTAction function issues a new token, even a request that is rejected later.
                // The previous token is read first, then a fresh random UUID replaces it in the
                // token store and is sent back in the server header. The client must therefore
                // echo the value from its previous response, not from this one.
                if (ApplicationInformation.ZFrameOTP!=0 && ActiveFnr.OTTAction) // Validate OTP
                {
                    OTPValidation=false;
                    
                    try
                    {
                        OldValidOTP=TokenManager.getTokenValue(ChannelContext,"ZFONETIMEPASSWORD").toString();
                    }
                    catch (Exception e)
                    {
                       
                    }
                    
                    // A missing or empty stored token becomes "0000", the same placeholder that an
                    // absent client value turns into, so the two placeholders compare equal in the
                    // check further down.
                    if (OldValidOTP==null || OldValidOTP.equals(""))
                        OldValidOTP="0000";
                    
                    NewValidOTP=UUID.randomUUID().toString();
                    TokenManager.setTokenValue(ChannelContext,"ZFONETIMEPASSWORD",NewValidOTP);
                    response.setHeader(ApplicationInformation.CSRF_TOKEN_NAME_SERVER,NewValidOTP);
                    
                    try
                    {
                        // The client's echoed value is read from a header first. The GET
                        // query-parameter fallback and the JSON-body fallback below run only when
                        // this value is null or empty.
                        ClientOtpSendValue=request.getHeader(ApplicationInformation.CSRF_TOKEN_NAME_CLENT); // Get Value 
                    }
                    catch (Exception e)
                    {
                       
                    }
                    
                    
                }
                
                Integer  Systemid=ActiveFnr.Sys_System_ID;
                Integer  Function_ID=ActiveFnr.Sys_REST_Function_ID;
                String   Query=ActiveFnr.Function_Query;
                
                // A function answers a single HTTP method, and any other method gets 404 rather
                // than 405, after the token has already been rotated. Example: a GET (code 1) to a
                // function with Call_Method 2 is refused here.
                if (ActiveFnr.Call_Method!=page_call_method) // Http Method Is Not Match
                {
                     response.sendError(HttpServletResponse.SC_NOT_FOUND," HTTP 404, 404 Not Found HTTP Methods");
                     LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"["+ChannelContext.IPAddress+ " ]REST SERVICE  HTTP 404, 404 Not Found HTTP Methods ",100," AsyncListener *zjs "); 
                     return;
                }
                
               try
               {
                   // Any failure, such as a missing USER_ID token or non-numeric text, leaves
                   // UserID at 0, which the authentication check treats as not logged in.
                   UserID=Long.valueOf(TokenManager.getTokenValue(ChannelContext,"USER_ID").toString());
               }
               catch(Exception e)
               {
                   
               }
                
                // Functions without Authentication skip both access checks and run for anyone,
                // logged in or not.
                if (ActiveFnr.Authentication)
                {
                    
                    if (UserID==0) // User Is Not Login
                    {
                         response.sendError(HttpServletResponse.SC_FORBIDDEN," 403 Forbidden vs 401 Unauthorized HTTP responses ");
                         return;
                    }
                    
                    // When Enable_JWT is nonzero, access is granted if any non-empty group id from
                    // the token's UGL entry equals any non-empty entry of the function's
                    // UserGroupAccessList. Example: UGL "3.9" against ["", "3", "7"] matches on 3.
                    // A null list or no common id gives 403. A missing UGL entry throws inside the
                    // block and is also answered with 403.
                    if (ApplicationInformation.Enable_JWT!=0)  // Validate Configration Is Code Value
                    {
                      try 
                      {
                           String  UserGroupListID=TokenManager.getTokenValue(ChannelContext,"UGL").toString(); // User Group List User ID
                           String[] User_Group_List=UserGroupListID.split("\\.");
                           boolean Access=false;
                           
                           // An empty UGL string still splits into one element, so in practice the
                           // loop is skipped only when the function's list is null or empty.
                           if (User_Group_List!=null && ActiveFnr.UserGroupAccessList!=null && ActiveFnr.UserGroupAccessList.length>0 && User_Group_List.length >0 ) // User Have Accesslist
                           {
                                for (int Q=0;Q<User_Group_List.length;Q++)
                                {
                                    for (int VQ=0;VQ<ActiveFnr.UserGroupAccessList.length;VQ++)
                                    {
                                        // Blank entries on either side are ignored, so the leading
                                        // empty element produced by the ".3.7" form never grants
                                        // access. The breaks stop at the first matching pair.
                                        if (ActiveFnr.UserGroupAccessList[VQ].trim().length()>0 && ActiveFnr.UserGroupAccessList[VQ].equals(User_Group_List[Q]) && User_Group_List[Q].trim().length()>0)
                                        {
                                            Access=true; // Grant Access
                                            break;
                                        }
                                    }  
                                    if(Access)
                                        break;
                                }
                                
                                
                           }
                           
                           if (!Access)
                           {
                               response.sendError(HttpServletResponse.SC_FORBIDDEN," 403 Forbidden vs 401 Unauthorized HTTP responses ");
                               LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"["+ChannelContext.IPAddress+"]ZFrame Prevent Access To Rest Function (ZJS) "+ ActiveFnr.FunctionName,100);
                               return;  // Prevent Access To Rest Function
                           }
                      }
                      catch(Exception exx)
                      {
                            response.sendError(HttpServletResponse.SC_FORBIDDEN," 403 Forbidden vs 401 Unauthorized HTTP responses ");
                            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"["+ChannelContext.IPAddress+"]ZFrame Prevent Access To Rest Function (ZJS) "+ ActiveFnr.FunctionName,100);
                            return;  // Prevent Access To Rest Function
                      }
                        
                    }
                    else // User ID List
                    {
                         String  RestFunctionActionList="";
                        
                         try
                         {
                             RestFunctionActionList=TokenManager.getTokenValue(ChannelContext,"ZF_RESTFUNCTIONACC").toString();// Function List Access When User Login to Application
                         }
                         catch (Exception exxxx) // Not Set Var
                         {
                             DataTable  Table_List_Function_Access=CDataProvider.executeDataTable("SELECT distinct RA.SYS_REST_FUNCTION_ID , UGL.SYS_USER_ID FROM SYS_REST_ACCESS RA INNER JOIN SYS_USERGROUPLIST UGL  ON  RA.SYS_USERGROUP_ID = UGL.SYS_USERGROUP_ID  WHERE  UGL.SYS_USER_ID = "+String.valueOf(UserID)+ " order by RA.SYS_REST_FUNCTION_ID");   
                             if (Table_List_Function_Access!=null)
                             {
                                  // Each id is wrapped in its own pair of dots after a leading
                                  // ".0.": ids 4 and 12 give ".0..4..12.". The contains test below
                                  // then matches ".12." but not ".1.", so one id cannot match
                                  // inside another, and id 0 is present in any list built here. If
                                  // the query returns null, the list stays empty and every
                                  // function is refused.
                                  StringBuilder Sb=new  StringBuilder() ;
                                  Sb.append(".0.");
                                  for (int qq=0;qq<Table_List_Function_Access.getRowCount();qq++)
                                  {
                                        Sb.append("."+ Table_List_Function_Access.getDataRow(qq).getColumnData(0).toString().trim() +".");  
                                  }
                                  String  VV=Sb.toString();
                                  TokenManager.setTokenValue(ChannelContext,"ZF_RESTFUNCTIONACC",VV);
                                  RestFunctionActionList=VV;
                             }
                             
                         }
                         
                      
                        // Example: Function_ID 12 gives ".12.", which is found in ".0..4..12.", so
                        // access is granted.
                        String FunctionTag="."+String.valueOf(Function_ID).trim()+".";
                        if (!RestFunctionActionList.contains(FunctionTag))
                        {
                            response.sendError(HttpServletResponse.SC_FORBIDDEN," 403 Forbidden vs 401 Unauthorized HTTP responses ");
                            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"["+ChannelContext.IPAddress+"]ZFrame Prevent Access To Rest Function (ZJS) "+ ActiveFnr.FunctionName,100);
                            return;  // Prevent Access To Rest Function
                        }

                    }
                    
                }
                
                
                DataTable  ParameterTable=null;
                // Parameter definitions are cached per function under a key ending in the function
                // id, e.g. ZFrameRestFunctionParam12. A null database result is not cached, so it
                // is retried on the next request. These entries are not cleared when the function
                // map is rebuilt above.
                String  FunctionParamCacheName="ZFrameRestFunctionParam"+String.valueOf(Function_ID);
                try
                {
                    ParameterTable=(DataTable) CCacheManagement.getCacheData(ChannelContext,FunctionParamCacheName);
                }
                catch (Exception e)
                {
                     
                }
                if (ParameterTable==null)
                {
                   ParameterTable=CDataProvider.executeDataTable(" SELECT * FROM SYS_REST_FUNCTION_PARAM WHERE SYS_REST_FUNCTION_ID = "+ String.valueOf(Function_ID));
                   if(ParameterTable!=null)
                      CCacheManagement.setCacheValue(ChannelContext,FunctionParamCacheName,ParameterTable); // Set Cache Value
                }
                
                // For GET calls with token checking on, a missing header falls back to a query
                // parameter of the same name, and to "0000" when that is also empty. This runs
                // whether or not the function has OTTAction.
                if (ApplicationInformation.ZFrameOTP!=0 && ActiveFnr.Call_Method==1 && (ClientOtpSendValue==null || ClientOtpSendValue.equals("")) ) // Method Get Not Assign Data Get From Parameter
                {
                  try
                  {
                       ClientOtpSendValue=request.getParameter(ApplicationInformation.CSRF_TOKEN_NAME_CLENT);
                  }
                  catch(Exception e) 
                  {
                       
                  }
                  if (ClientOtpSendValue==null || ClientOtpSendValue.equals(""))
                      ClientOtpSendValue="0000";
                }
                
                // Stays null when the function has no parameter rows. In that case no values are
                // read, nothing is validated and the executor receives an empty list.
                ArrayList<Sys_REST_Function_Param>  ParameterList=null; // Create Parameter List
                if (ParameterTable!=null && ParameterTable.getRowCount()>0)
                {
                    DataConvertor<Sys_REST_Function_Param>  CRestFunctionParameterConvertorTable=new DataConvertor<>();
                    ParameterList=CRestFunctionParameterConvertorTable.convert(ParameterTable,Sys_REST_Function_Param.class); 

                    if ( ActiveFnr.Call_Method==1) // Http Method For Get
                    { 
                        if (ParameterList!=null)
                            for (int c=0;c<ParameterList.size();c++)
                            {
                               try
                               {
                                   // Query parameters are looked up by the lower-cased, trimmed
                                   // definition name. Servlet parameter names are case-sensitive,
                                   // so clients must send them in lower case. An absent parameter
                                   // leaves ObjectValue null.
                                   ParameterList.get(c).ObjectValue=request.getParameter(ParameterList.get(c).ParamName.toLowerCase().trim());
                               }
                               catch (Exception ex)
                               {
                                   LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Warning,"["+ChannelContext.IPAddress+" ] Parameter Value In Get Mode Is Not Exist ZJS ParamName :"+ParameterList.get(c).ParamName.toLowerCase().trim(),100,ex); 
                               }
                            }
                    }
                    else // Other Http Methods Read Json Body
                    {
                         try
                         {
                             // The body comes from the context and is cast to String; every method
                             // other than GET takes its parameters from this body.
                             String Data=(String) ChannelContext.getRequestData();
                             JsonPassData=Data;
                             if (Data==null)
                                 Data="";
                             if (Data.length()>0)
                             {
                                  LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information,Data,50,"REST_API body ");
                                  // The cast below expects the body to be a JSON object, not an
                                  // array or a bare value.
                                  Object obj=new JSONParser().parse(Data); 
                                 //typecasting obj to JSONObject 
                                  jo = (JSONObject) obj; 

                                  // Values are keyed by the lower-cased definition name.
                                  // Objects.toString keeps a missing key as null and turns
                                  // numbers, booleans or nested values into their text, e.g.
                                  // {"qty": 5} gives "5".
                                  for (int c=0;c<ParameterList.size();c++)
                                  {
                                     try 
                                     {
                                        ParameterList.get(c).ObjectValue=Objects.toString(jo.get(ParameterList.get(c).ParamName.toLowerCase().trim()), null);
                                     }
                                     catch (Exception ex)
                                     {
                                          LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"["+ChannelContext.IPAddress+" ] Error In Parse Json Data ZJS ParamName :"+ParameterList.get(c).ParamName.toLowerCase().trim() +"   "+ex.getMessage(),100,ex);
                                     }
                                  }
                                  
                                  // Only for OTTAction functions, a token missing from the header
                                  // is taken from the JSON body under the client token name. A
                                  // non-string value there fails the cast and is logged, which
                                  // leaves the client value as it was.
                                  if (ApplicationInformation.ZFrameOTP!=0 && ActiveFnr.OTTAction && (ClientOtpSendValue==null || ClientOtpSendValue.equals("") ) )
                                  {
                                      try
                                      {
                                           ClientOtpSendValue=(String) jo.get(ApplicationInformation.CSRF_TOKEN_NAME_CLENT);
                                      }
                                      catch(Exception exx)
                                      {
                                           LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error," Get OTT Action Erorr In Parse Data "+ exx.getMessage(),100,exx);
                                      }
                                  }
                                  
                             }
                             
                             
                        } 
                        catch (ParseException ex) 
                        {
                             LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"Error In Parse Json Data ZJS 2" + ex.getMessage(),100,ex);
                        }
                    }
                    
                }
                

                // Validation Parameter Value
                if (ParameterList!=null)
                {
                   for (int p=0;p<ParameterList.size();p++)
                   {
                      // A NotNull value above zero makes a parameter mandatory, and a null or
                      // whitespace-only value stops the call with 400. This rejection is counted
                      // in statistics_countdefaultoutput, not in statistics_errorcount.
                      if (ParameterList.get(p).NotNull>0)
                      {
                          if (ParameterList.get(p).ObjectValue==null || ParameterList.get(p).ObjectValue.trim().length()==0) // Check Not Null
                          {
                              response.sendError(HttpServletResponse.SC_BAD_REQUEST," Error In Input Parameter Validation Data Is Null  ");
                              ActiveFnr.statistics_countdefaultoutput++;
                              LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"["+ChannelContext.IPAddress+  "] Parameter Validation Error (Null Parameter)  Function "+ ActiveFnr.FunctionName+" => ParamName:"+ ParameterList.get(p).ParamName+ ", Type:"+ParameterList.get(p).DataType ,100);
                              return;
                          }
                              
                      }
                      
                      
                      if (ParameterList.get(p).ObjectValue!=null && ParameterList.get(p).ObjectValue.trim().length()>0)
                      {
                          // Any declared type whose lower-cased name contains none of str, bln,
                          // tis, tim or dat is treated as numeric and must parse as a double.
                          // Example: type "int" with value "12.5" passes and stores 12.5 in
                          // DoubleObjectValue, while "12a" gets 400. Double.valueOf also accepts
                          // forms such as "1e3" and "NaN". Blank optional values skip this check.
                          String ShortTypeValue=ParameterList.get(p).DataType.toLowerCase().trim();

                          if (!ShortTypeValue.contains("str") && !ShortTypeValue.contains("bln") && !ShortTypeValue.contains("tis") && !ShortTypeValue.contains("tim") && !ShortTypeValue.contains("dat") )
                          {
                              try 
                              {
                               double d = Double.valueOf(ParameterList.get(p).ObjectValue.trim()).doubleValue();
                               ParameterList.get(p).DoubleObjectValue=d;
                              }
                              catch (Exception ex) 
                              {
                               response.sendError(HttpServletResponse.SC_BAD_REQUEST," Error In Input Parameter Validation Data Type  ");
                               LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"["+ChannelContext.IPAddress+"] Parameter Validation Error (Type Parameter Numeric)  Function "+ ActiveFnr.FunctionName+" => ParamName:"+ ParameterList.get(p).ParamName+ ", Type:"+ParameterList.get(p).DataType+" Value:"+ ParameterList.get(p).ObjectValue ,100);
                               ActiveFnr.statistics_countdefaultoutput++;
                               return;
                              }

                          }

                      }
                      
                   }
                    
                }
                // Set Parameter To Dictionary List
                ArrayList<Dictionary>    Paramlist=new ArrayList<>();
                // Values are passed to the executor as the original strings, in definition order.
                // DoubleObjectValue is not copied into the dictionary.
                if (ParameterList!=null)
                for (int c=0;c<ParameterList.size();c++)
                {
                   Dictionary  mnDic=new  Dictionary();   
                   mnDic.Name=ParameterList.get(c).ParamName;
                   mnDic.Value=ParameterList.get(c).ObjectValue;
                   Paramlist.add(  mnDic );
                }
                
                // Valid Crosssite Token For All Method
                if (ApplicationInformation.ZFrameOTP!=0 ) 
                {
                    if (ClientOtpSendValue==null || ClientOtpSendValue.equals(""))
                          ClientOtpSendValue="0000";
                
                    if (OldValidOTP.equals(ClientOtpSendValue))
                    {
                       OTPValidation=true; 

                       if (ActiveFnr.Authentication && ClientOtpSendValue.equals("0000")) // Error Protect CROSFSITE
                           OTPValidation=false; 
                    
                    }
                    
                    if (!OTPValidation)
                    {
                        if (ActiveFnr.OTTAction)  // Active OTP
                        {
                            response.sendError(HttpServletResponse.SC_FORBIDDEN," 403 Forbidden vs 401 Unauthorized HTTP responses OTT Validation ");
                            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"["+ChannelContext.IPAddress+" ]ZFrame Prevent Access To Rest Function OTT Validation (ZJS) "+ ActiveFnr.FunctionName,100);
                            return;  // Prevent Access To Rest Function
                        }
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Warning,"["+ChannelContext.IPAddress+" ]!ZFrame Don't Prevent Access To Rest Function OTT Validation (ZJS) "+ ActiveFnr.FunctionName,100);
                    }
                        
                } 
                
                try
                {
                    // Records the call against the session in the diagnostic viewer. Any exception
                    // here is ignored so that diagnostics do not stop the call.
                    String SessionId = TokenManager.getTokenID(ChannelContext);
                    DiagnosticViewer.updateSessionInformatiOnRestfunction(SessionId,ActiveFnr.BaseUrl,ActiveFnr.FunctionName,getCallMethodName( ActiveFnr.Call_Method)+" JSON ",String.valueOf(ActiveFnr.Sys_REST_Function_ID),String.valueOf(ActiveFnr.Function_RuleID));
                }
                catch(Exception e)
                {

                }
                
                // Counted after all checks pass and before execution, so statistics_excutioncount
                // includes runs that later fail. The counters live on the function object held in
                // TreeFunctionList and are shared by every request to that function.
                ActiveFnr.statistics_excutioncount++; // Increament Excution Count
                
                // A nonzero rule id hands the whole call to RestRuleManagement, which receives the
                // parameters, the token result and the parsed body. Function_Query and the execute
                // model are then ignored, and the hook is told the run succeeded whatever the rule
                // did.
                if (ActiveFnr.Function_RuleID!=0 )
                {
                    RestRuleManagement  CRuleManagement=new RestRuleManagement();
                    CRuleManagement.doActionOnFormEvent(ActiveFnr.Function_RuleID,ActiveFnr,ChannelContext,Paramlist,OTPValidation,jo);

                    // The rule route ends the same way as the query routes: the end time goes into
                    // the statistics, token data is shown, a workflow log entry is written when
                    // the function's workflow is active, and then the hook runs.
                    processEndTimeNowRestFunction(StartRequest,ActiveFnr); // Set End Time For Log
                    
                    ChannelContext.showLogTokenData();
                    if (ActiveFnr.ISWorkFlowActive() )
                    {
                        // The workflow log receives the function id, raw body, user id, parameter
                        // values and the filtered session text from getSessionListToken, which may
                        // be null.
                        ApplicationLog.SaveLogOnlyService(ActiveFnr.Sys_REST_Function_ID,JsonPassData,UserID,Paramlist,getSessionListToken(ChannelContext.m_HttpServletRequest));
                    }
                    
                    doneExecuteService(false, ActiveFnr,JsonPassData);
                    return;
                }


                // One executor is created per request, bound to the function's system id and the
                // request context. Its ClassExption field is what the branches below test to tell
                // a failed statement from an empty result.
                Manipulation   Excuter=new Manipulation();
                Excuter.SystemID=Systemid;
                Excuter.WebPage=ChannelContext;
                
                // An empty query means the function only answers. It returns default_output if
                // set, otherwise the configured success text, with no database call.
                if (ActiveFnr.Function_Query==null || ActiveFnr.Function_Query.trim().length()==0) // business logic Is Empty
                {
                   String H="";
                   if (ActiveFnr.default_output!=null && ActiveFnr.default_output.trim().length()!=0)
                   {
                        H=ActiveFnr.default_output;
                   }
                   else
                   {
                       H= ApplicationInformation.REST_EXECUTE_SUCCESS_OUTPUT;
                   }
                   ActiveFnr.statistics_countdefaultoutput++;
                   response.getWriter().write(H);
                   response.getWriter().flush();
                   
                   processEndTimeNowRestFunction(StartRequest,ActiveFnr); // Set End Time For Log
                   ChannelContext.showLogTokenData();
                    if (ActiveFnr.ISWorkFlowActive() )
                    {
                        ApplicationLog.SaveLogOnlyService(ActiveFnr.Sys_REST_Function_ID,JsonPassData,UserID,Paramlist,getSessionListToken(ChannelContext.m_HttpServletRequest));
                    }
                   
                   doneExecuteService(false, ActiveFnr,JsonPassData);
                   return;  
                }

                // Without an execute model, the route is chosen from the query text: a plsql or
                // ppsql prefix, an insert or update statement, or any other query that returns
                // rows. These routes do not apply the function's configured status codes.
                if (ActiveFnr.Sys_Execute_Model_ID==null || ActiveFnr.Sys_Execute_Model_ID==0) // Select Model From SQL Query Propertis
                {
                     // The first five characters, lower-cased, select the procedure routes, and
                     // the text after them is what is executed. plsql uses the plain procedure
                     // call, and ppsql uses the in/out parameter call.
                     if (ActiveFnr.Function_Query.toLowerCase().trim().substring(0, 5).equals("plsql") || ActiveFnr.Function_Query.toLowerCase().trim().substring(0, 5).equals("ppsql"))
                     {
                          DataTable  ResultTable=null;
                          
                          if (ActiveFnr.Function_Query.toLowerCase().trim().substring(0, 5).equals("plsql"))
                          {
                              // substring(5) passes the text after the prefix and keeps any space
                              // that followed it, e.g. "plsql proc_a" sends " proc_a".
                              ResultTable=Excuter.executePLSQLDataTableByDictionery(ActiveFnr.Function_Query.trim().substring(5), Paramlist );
                              // A null table alone is not a failure; only a recorded executor
                              // exception is. A null table without one falls through to the
                              // default output below.
                              if (ResultTable==null && Excuter.ClassExption!=null)  // Error Exception PLSQL
                              {
                                  // Without error_output, the caller gets a plain 500 with no
                                  // exception detail in this route. With error_output, the text is
                                  // written as a normal body and the status is not changed.
                                  if (ActiveFnr.error_output==null || ActiveFnr.error_output.trim().length()==0)
                                  {
                                       response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR," Execute Rest Api Error  ");
                                       
                                       ActiveFnr.statistics_errorcount++;
                                       
                                       processEndTimeNowRestFunction(StartRequest,ActiveFnr); // Set End Time For Log
                                       
                                       ChannelContext.showLogTokenData();
                                       doneExecuteService(true, ActiveFnr,JsonPassData);
                                       return; 
                                  }
                                  else
                                  {
                                      String H=ActiveFnr.error_output.trim();
                                      response.getWriter().write(H);
                                      response.getWriter().flush();
                                      ActiveFnr.statistics_errorcount++;
                                      
                                      processEndTimeNowRestFunction(StartRequest,ActiveFnr); // Set End Time For Log
                                      
                                      ChannelContext.showLogTokenData();
                                      doneExecuteService(true, ActiveFnr,JsonPassData);
                                      return; 
                                  }
                              }
                          }
                          else // plsql InOut Parammeter
                          {
                              ResultTable=Excuter.executePLSQLDataTableByDictioneryInOutParam(ActiveFnr.Function_Query.trim().substring(5), Paramlist );// Call InOut Parameter Service
                              if (ResultTable==null && Excuter.ClassExption!=null)  // Error Exception PLSQL
                              {
                                  if (ActiveFnr.error_output==null || ActiveFnr.error_output.trim().length()==0)
                                  {
                                       // When ActiveDiagnostic is "1", the executor's exception
                                       // message, obtained through getError, is added to the 500
                                       // text. Any other value keeps the text generic.
                                       if (ApplicationInformation.ActiveDiagnostic.equals("1"))  // For Get Erorr Application Manager
                                           response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR," Execute Rest Api Error  "+ getError(Excuter));
                                       else
                                           response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR," Execute Rest Api Error  ");
                                       
                                       ActiveFnr.statistics_errorcount++;
                                       
                                       processEndTimeNowRestFunction(StartRequest,ActiveFnr); // Set End Time For Log
                                       
                                       ChannelContext.showLogTokenData();
                                       doneExecuteService(true, ActiveFnr,JsonPassData);
                                       return; 
                                  }
                                  else
                                  {
                                      String H=ActiveFnr.error_output.trim();
                                      response.getWriter().write(H);
                                      response.getWriter().flush();
                                      ActiveFnr.statistics_errorcount++;
                                      
                                      processEndTimeNowRestFunction(StartRequest,ActiveFnr); // Set End Time For Log
                                      
                                      ChannelContext.showLogTokenData();
                                      doneExecuteService(true, ActiveFnr,JsonPassData);
                                      return; 
                                  }
                              }
                          }

                          // Rows are converted into the body with JsonHandler. The status is
                          // whatever the response already had.
                          if (ResultTable!=null && ResultTable.getRowCount()>0)
                          {
                              JsonHandler   CJson=new JsonHandler();
                              String   Result=CJson.convertDataTableToJson(ResultTable);

                              response.getWriter().write(Result);
                              response.getWriter().flush();
                               
                              processEndTimeNowRestFunction(StartRequest,ActiveFnr); // Set End Time For Log
                                      
                              ChannelContext.showLogTokenData();
                               if (ActiveFnr.ISWorkFlowActive() )
                                {
                                    ApplicationLog.SaveLogOnlyService(ActiveFnr.Sys_REST_Function_ID,JsonPassData,UserID,Paramlist,getSessionListToken(ChannelContext.m_HttpServletRequest));
                                }
                              doneExecuteService(false, ActiveFnr,JsonPassData);
                              return;   
                          }

                          // Empty Result Returns Default Output
                          String H = "";

                          if (ActiveFnr.default_output!=null && ActiveFnr.default_output.trim().length()!=0)
                               H=ActiveFnr.default_output;
                          else
                               H= ApplicationInformation.REST_EXECUTE_SUCCESS_OUTPUT;

                          ActiveFnr.statistics_countdefaultoutput++;
                          response.getWriter().write(H);
                          response.getWriter().flush();

                          processEndTimeNowRestFunction(StartRequest,ActiveFnr); // Set End Time For Log

                          ChannelContext.showLogTokenData();
                          if (ActiveFnr.ISWorkFlowActive() )
                          {
                              ApplicationLog.SaveLogOnlyService(ActiveFnr.Sys_REST_Function_ID,JsonPassData,UserID,Paramlist,getSessionListToken(ChannelContext.m_HttpServletRequest));
                          }
                          doneExecuteService(false, ActiveFnr,JsonPassData);
                          return;
                     }
                     else // Is not PLSQL
                     {
                             // The test looks for "update " or "insert ", each with its trailing
                             // space, anywhere in the lower-cased text, not only at the start.
                             // "UPDATE t SET a=1" takes this route. Delete statements are not
                             // matched and go to the row-returning route below.
                             if (ActiveFnr.Function_Query.toLowerCase().contains("update ") || ActiveFnr.Function_Query.toLowerCase().contains("insert "))
                             {
                                 boolean Exc=Excuter.executeByDictionery(ActiveFnr.Function_Query, Paramlist);
                                 // On success the body is default_output or the insert/update
                                 // success text. On failure, error_output, if set, is written as a
                                 // normal body rather than sent as an error status.
                                 if (Exc)
                                 {
                                            String H="";

                                            if (ActiveFnr.default_output!=null && ActiveFnr.default_output.trim().length()!=0)
                                                 H=ActiveFnr.default_output;
                                            else
                                                 H= ApplicationInformation.REST_EXECUTE_SUCCESS_OUTPUT_INSERT_UPDATE;

                                            response.getWriter().write(H);
                                            response.getWriter().flush();
                                            
                                            processEndTimeNowRestFunction(StartRequest,ActiveFnr); // Set End Time For Log
                                      
                                            ChannelContext.showLogTokenData();
                                             if (ActiveFnr.ISWorkFlowActive() )
                                                {
                                              ApplicationLog.SaveLogOnlyService(ActiveFnr.Sys_REST_Function_ID,JsonPassData,UserID,Paramlist,getSessionListToken(ChannelContext.m_HttpServletRequest));
                                                }
                                            doneExecuteService(false, ActiveFnr,JsonPassData);
                                            return; 
                                 }
                                 else // Error In Insert
                                 {
                                     if (ActiveFnr.error_output==null || ActiveFnr.error_output.trim().length()==0)
                                     {
                                          if (ApplicationInformation.ActiveDiagnostic.equals("1"))  // For Get Erorr Application Manager
                                              response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR," Execute Rest Api Error  "+ getError(Excuter));
                                          else
                                              response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR," Execute Rest Api Error  ");

                                          ActiveFnr.statistics_errorcount++;
                                          
                                          processEndTimeNowRestFunction(StartRequest,ActiveFnr); // Set End Time For Log
                                      
                                          ChannelContext.showLogTokenData();
                                          doneExecuteService(true, ActiveFnr,JsonPassData);
                                          return; 
                                     }
                                     else
                                     {
                                         String H = ActiveFnr.error_output.trim();
                                         response.getWriter().write(H);
                                         response.getWriter().flush();
                                         ActiveFnr.statistics_errorcount++;
                                         
                                         processEndTimeNowRestFunction(StartRequest,ActiveFnr); // Set End Time For Log
                                      
                                         ChannelContext.showLogTokenData();
                                         doneExecuteService(true, ActiveFnr,JsonPassData);
                                         return; 
                                     }
                                 }
                             }

                             // Is Not Updato and Insert...........................................................................................
                            DataTable  ResultTable=Excuter.executeDataTableByDictionery(ActiveFnr.Function_Query, Paramlist);
                            if (ResultTable!=null)
                            {
                                if (ResultTable.getRowCount()>0)
                                {
                                     JsonHandler   CJson=new JsonHandler();
                                     String   Result=CJson.convertDataTableToJson(ResultTable);
                                     
                                     response.getWriter().write(Result);
                                     response.getWriter().flush();
                                     
                                     processEndTimeNowRestFunction(StartRequest,ActiveFnr); // Set End Time For Log
                                      
                                     ChannelContext.showLogTokenData();
                                     if (ActiveFnr.ISWorkFlowActive() )
                                     {
                                          ApplicationLog.SaveLogOnlyService(ActiveFnr.Sys_REST_Function_ID,JsonPassData,UserID,Paramlist,getSessionListToken(ChannelContext.m_HttpServletRequest));
                                     }
                                     doneExecuteService(false, ActiveFnr,JsonPassData);
                                     return;  
                                }
                            }
                            else if (Excuter.ClassExption!=null) // Error Exception Query
                            {
                                if (ActiveFnr.error_output==null || ActiveFnr.error_output.trim().length()==0)
                                {
                                     if (ApplicationInformation.ActiveDiagnostic.equals("1"))  // For Get Erorr Application Manager
                                         response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR," Execute Rest Api Error  "+ getError(Excuter));
                                     else
                                         response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR," Execute Rest Api Error  ");

                                     ActiveFnr.statistics_errorcount++;

                                     processEndTimeNowRestFunction(StartRequest,ActiveFnr); // Set End Time For Log

                                     ChannelContext.showLogTokenData();
                                     doneExecuteService(true, ActiveFnr,JsonPassData);
                                     return; 
                                }
                                else
                                {
                                    String H = ActiveFnr.error_output.trim();
                                    response.getWriter().write(H);
                                    response.getWriter().flush();
                                    ActiveFnr.statistics_errorcount++;

                                    processEndTimeNowRestFunction(StartRequest,ActiveFnr); // Set End Time For Log

                                    ChannelContext.showLogTokenData();
                                    doneExecuteService(true, ActiveFnr,JsonPassData);
                                    return; 
                                }
                            }

                            // Unlike the procedure routes, this default output is not counted in
                            // statistics_countdefaultoutput.
                            String H = "";

                            if (ActiveFnr.default_output!=null && ActiveFnr.default_output.trim().length()!=0)
                                 H=ActiveFnr.default_output;
                            else
                                 H= ApplicationInformation.REST_EXECUTE_SUCCESS_OUTPUT;

                            response.getWriter().write(H);
                            response.getWriter().flush();

                            processEndTimeNowRestFunction(StartRequest,ActiveFnr); // Set End Time For Log

                            ChannelContext.showLogTokenData();
                            if (ActiveFnr.ISWorkFlowActive() )
                            {
                                ApplicationLog.SaveLogOnlyService(ActiveFnr.Sys_REST_Function_ID,JsonPassData,UserID,Paramlist,getSessionListToken( ChannelContext.m_HttpServletRequest));
                            }
                            doneExecuteService(false, ActiveFnr,JsonPassData);
                            return; 
                     }
                    
                }
                else // Select Model--------------------------------------------------------------------------------------*****************************
                {
                    // Model 1 runs the query for rows and applies the function's success status;
                    // an empty table returns default_output or an empty body, not the general
                    // success text. Model ids other than 1 to 6 match no branch, and the method
                    // ends without writing a body.
                    if (ActiveFnr.Sys_Execute_Model_ID==1) // DataTable
                    {
                       LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default," Execute Service Model DataTable 1 ",100,"  zfapi  "); 
                       DataTable  ResultTable=Excuter.executeDataTableByDictionery(ActiveFnr.Function_Query, Paramlist);
                       if (ResultTable!=null)
                       {
                           if (ResultTable.getRowCount()>0)
                           {
                                JsonHandler   CJson=new JsonHandler();
                                String   Result=CJson.convertDataTableToJson(ResultTable);
                                
                                 // Only the execute-model routes call setStatus with the
                                 // function's configured success code.
                                 response.setStatus(Http_Success_Message);
                                 
                                 response.getWriter().write(Result);
                                 response.getWriter().flush();
                                 
                                 processEndTimeNowRestFunction(StartRequest,ActiveFnr); // Set End Time For Log
                                      
                                 ChannelContext.showLogTokenData();
                                 if (ActiveFnr.ISWorkFlowActive() )
                                 {
                                     ApplicationLog.SaveLogOnlyService(ActiveFnr.Sys_REST_Function_ID,JsonPassData,UserID,Paramlist,getSessionListToken(ChannelContext.m_HttpServletRequest));
                                 }
                                doneExecuteService(false, ActiveFnr,JsonPassData);
                                return;  
                           }
                           else
                           {
                                String H = "";

                                if (ActiveFnr.default_output!=null && ActiveFnr.default_output.trim().length()!=0)
                                     H=ActiveFnr.default_output;
                                else
                                     H="";

                                response.setStatus(Http_Success_Message);
                                response.getWriter().write(H);
                                response.getWriter().flush();
                                
                                processEndTimeNowRestFunction(StartRequest,ActiveFnr); // Set End Time For Log
                                      
                                ChannelContext.showLogTokenData();
                                if (ActiveFnr.ISWorkFlowActive() )
                                 {
                                    ApplicationLog.SaveLogOnlyService(ActiveFnr.Sys_REST_Function_ID,JsonPassData,UserID,Paramlist,getSessionListToken(ChannelContext.m_HttpServletRequest));
                                 }                             
                                doneExecuteService(false, ActiveFnr,JsonPassData);
                                return; 
                           }
                       }
                       else
                       {
                           // The query failed: answered as a failed procedure is, below.
                           response.sendError(Http_Internal_error, (ActiveFnr.error_output==null || ActiveFnr.error_output.trim().length()==0) ? " Execute Rest Api Error  " : ActiveFnr.error_output.trim());
                           // This failure answer never includes the executor's exception text,
                           // unlike the diagnostic branches of models 2, 3, 5 and 6.
                           ActiveFnr.statistics_errorcount++;
                           processEndTimeNowRestFunction(StartRequest,ActiveFnr); // Set End Time For Log
                           ChannelContext.showLogTokenData();
                           doneExecuteService(true, ActiveFnr,JsonPassData);
                           return;
                       }
                       
                    }
                    else if (ActiveFnr.Sys_Execute_Model_ID==2) // Procedure
                    {
                        // Models 2 and 3 take the same steps through executeByDictionery and
                        // differ only in the log label. A failure sends the function's error
                        // status through sendError, with error_output as the message when it is
                        // set, so that text goes through the container's error handling instead of
                        // being written as the body.
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default," Execute Service Model Procedure 2 ",100,"  zfapi  "); 
                        boolean Exc=Excuter.executeByDictionery(ActiveFnr.Function_Query, Paramlist);
                        if (Exc)
                        {
                            String H = "";

                            if (ActiveFnr.default_output!=null && ActiveFnr.default_output.trim().length()!=0)
                                H=ActiveFnr.default_output;
                            else
                                H= ApplicationInformation.REST_EXECUTE_SUCCESS_OUTPUT_INSERT_UPDATE;

                            response.setStatus(Http_Success_Message);
                            response.getWriter().write(H);
                            response.getWriter().flush();

                            processEndTimeNowRestFunction(StartRequest,ActiveFnr); // Set End Time For Log
                                      
                            ChannelContext.showLogTokenData();
                            if (ActiveFnr.ISWorkFlowActive() )
                             {
                                ApplicationLog.SaveLogOnlyService(ActiveFnr.Sys_REST_Function_ID,JsonPassData,UserID,Paramlist,getSessionListToken(ChannelContext.m_HttpServletRequest));
                             }  
                            doneExecuteService(false, ActiveFnr,JsonPassData);
                            return; 
                        }
                        else
                        {
                            if (ActiveFnr.error_output==null || ActiveFnr.error_output.trim().length()==0)
                            {
                                if (ApplicationInformation.ActiveDiagnostic.equals("1"))  // For Get Erorr Application Manager
                                    response.sendError(Http_Internal_error," Execute Rest Api Error  "+ getError(Excuter));
                                else
                                    response.sendError(Http_Internal_error," Execute Rest Api Error  ");
                                
                                ActiveFnr.statistics_errorcount++;
                                
                                processEndTimeNowRestFunction(StartRequest,ActiveFnr); // Set End Time For Log
                                      
                                ChannelContext.showLogTokenData();
                                doneExecuteService(true, ActiveFnr,JsonPassData);
                                return; 
                            }
                            else   
                            {
                                String H = ActiveFnr.error_output.trim();
                                response.sendError(Http_Internal_error,H);
                                ActiveFnr.statistics_errorcount++;
                                
                                processEndTimeNowRestFunction(StartRequest,ActiveFnr); // Set End Time For Log
                                      
                                ChannelContext.showLogTokenData();
                                doneExecuteService(true, ActiveFnr,JsonPassData);
                                return; 
                            }
                            
                        }
                        
                    }
                    else if (ActiveFnr.Sys_Execute_Model_ID==3) // ExecuteOnly
                    {
                        // Same handling as model 2 above, including the insert/update success text
                        // as the fallback body.
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default," Execute Service Model ExecuteOnly 3 ",100,"  zfapi  "); 
                        boolean Exc=Excuter.executeByDictionery(ActiveFnr.Function_Query, Paramlist);
                        if (Exc)
                        {
                            String H = "";

                            if (ActiveFnr.default_output!=null && ActiveFnr.default_output.trim().length()!=0)
                                H=ActiveFnr.default_output;
                            else
                                H= ApplicationInformation.REST_EXECUTE_SUCCESS_OUTPUT_INSERT_UPDATE;

                            response.setStatus(Http_Success_Message);
                            response.getWriter().write(H);
                            response.getWriter().flush();
                            
                            processEndTimeNowRestFunction(StartRequest,ActiveFnr); // Set End Time For Log
                                      
                            ChannelContext.showLogTokenData();
                            if (ActiveFnr.ISWorkFlowActive() )
                             {
                                ApplicationLog.SaveLogOnlyService(ActiveFnr.Sys_REST_Function_ID,JsonPassData,UserID,Paramlist,getSessionListToken(ChannelContext.m_HttpServletRequest));
                             }  
                            doneExecuteService(false, ActiveFnr,JsonPassData);
                            return; 
                        }
                        else
                        {
                            if (ActiveFnr.error_output==null || ActiveFnr.error_output.trim().length()==0)
                            {
                                if (ApplicationInformation.ActiveDiagnostic.equals("1"))  // For Get Erorr Application Manager
                                    response.sendError(Http_Internal_error," Execute Rest Api Error  "+ getError(Excuter));
                                else
                                    response.sendError(Http_Internal_error," Execute Rest Api Error  ");
                                
                                ActiveFnr.statistics_errorcount++;
                                
                                processEndTimeNowRestFunction(StartRequest,ActiveFnr); // Set End Time For Log
                                ChannelContext.showLogTokenData();
                                doneExecuteService(true, ActiveFnr,JsonPassData);
                                return; 
                            }
                            else   
                            {
                                String H = ActiveFnr.error_output.trim();
                                response.sendError(Http_Internal_error,H);
                                ActiveFnr.statistics_errorcount++;
                                
                                processEndTimeNowRestFunction(StartRequest,ActiveFnr); // Set End Time For Log
                                ChannelContext.showLogTokenData();
                                doneExecuteService(true, ActiveFnr,JsonPassData);
                                return; 
                            }
                            
                        }
                    }
                    else if (ActiveFnr.Sys_Execute_Model_ID==4) // Redirect Other Service
                    {
                        // Model 4 runs the query for rows and returns them as JSON. An empty or
                        // failed result writes nothing, records no timing and skips the
                        // after-action hook; the response is left as it stands when the async task
                        // completes.
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default," Execute Service Model  REST Proxy 4 ",100,"  zfapi  "); 
                        
                        DataTable  ResultTable=Excuter.executeDataTableByDictionery(ActiveFnr.Function_Query, Paramlist);
                        if (ResultTable!=null && ResultTable.getRowCount()>0)
                            {
                                JsonHandler   CJson=new JsonHandler();
                                String   Result=CJson.convertDataTableToJson(ResultTable);
                                
                                 response.setStatus(Http_Success_Message);
                                 
                                 response.getWriter().write(Result);
                                 response.getWriter().flush();
                                 
                                 processEndTimeNowRestFunction(StartRequest,ActiveFnr); // Set End Time For Log
                                 ChannelContext.showLogTokenData();
                                 if (ActiveFnr.ISWorkFlowActive() )
                                 {
                                    ApplicationLog.SaveLogOnlyService(ActiveFnr.Sys_REST_Function_ID,JsonPassData,UserID,Paramlist,getSessionListToken(ChannelContext.m_HttpServletRequest));
                                 }
                                 doneExecuteService(false, ActiveFnr,JsonPassData);
                                 return; 
                            }
                        

                    }
                    else if (ActiveFnr.Sys_Execute_Model_ID==5) // PLSQL
                    {
                        // Models 5 and 6 always strip the first five characters of the trimmed
                        // query, so the stored text must begin with a five-character prefix such
                        // as plsql or ppsql; for example, "plsqlget_orders" executes "get_orders".
                        // Errors go through sendError with the function's error status. An empty
                        // result without an exception writes nothing, as in model 4.
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default," Execute Service Model  PLSQL 5 ",100,"  zfapi  "); 
                        
                        DataTable  ResultTable=Excuter.executePLSQLDataTableByDictionery(ActiveFnr.Function_Query.trim().substring(5),Paramlist);
                        if (ResultTable==null && Excuter.ClassExption!=null)// Error Exception PLSQL
                        {
                                  if (ActiveFnr.error_output==null || ActiveFnr.error_output.trim().length()==0)
                                  {
                                      if (ApplicationInformation.ActiveDiagnostic.equals("1"))  // For Get Erorr Application Manager
                                         response.sendError(Http_Internal_error," Execute Rest Api Error  "+ getError(Excuter));
                                      else
                                         response.sendError(Http_Internal_error," Execute Rest Api Error  ");

                                      ActiveFnr.statistics_errorcount++;
                                      
                                      processEndTimeNowRestFunction(StartRequest,ActiveFnr); // Set End Time For Log
                                      
                                      ChannelContext.showLogTokenData();
                                      doneExecuteService(true, ActiveFnr,JsonPassData);
                                      return; 
                                  }
                                  else
                                  {
                                      String H=ActiveFnr.error_output.trim();
                                      response.sendError(Http_Internal_error,H);
                                      ActiveFnr.statistics_errorcount++;
                                      
                                      processEndTimeNowRestFunction(StartRequest,ActiveFnr); // Set End Time For Log
                                      
                                      ChannelContext.showLogTokenData();
                                      doneExecuteService(true, ActiveFnr,JsonPassData);
                                      return; 
                                  }
                        }
                        
                        if (ResultTable!=null && ResultTable.getRowCount()>0)
                        {
                                JsonHandler   CJson=new JsonHandler();
                                String   Result=CJson.convertDataTableToJson(ResultTable);
                                
                                 response.setStatus(Http_Success_Message);
                                 
                                 response.getWriter().write(Result);
                                 response.getWriter().flush();
                                 
                                 processEndTimeNowRestFunction(StartRequest,ActiveFnr); // Set End Time For Log
                                      
                                 ChannelContext.showLogTokenData();
                                 if (ActiveFnr.ISWorkFlowActive() )
                                 {
                                      ApplicationLog.SaveLogOnlyService(ActiveFnr.Sys_REST_Function_ID,JsonPassData,UserID,Paramlist,getSessionListToken(ChannelContext.m_HttpServletRequest));
                                 }
                                 doneExecuteService(false, ActiveFnr,JsonPassData);
                                 return;  
                        }
                    }
                    else if (ActiveFnr.Sys_Execute_Model_ID==6) // Procedure In/Out Parameter
                    {
                        // Same flow as model 5, using the in/out parameter procedure call for the
                        // text after the prefix.
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default," Execute Service Model  Procedure In/Out Parameter  6 ",100,"  zfapi  "); 
                        
                        DataTable  ResultTable=Excuter.executePLSQLDataTableByDictioneryInOutParam(ActiveFnr.Function_Query.trim().substring(5), Paramlist );
                        if (ResultTable==null && Excuter.ClassExption!=null)  // Error Exception PLSQL
                        {
                                  if (ActiveFnr.error_output==null || ActiveFnr.error_output.trim().length()==0)
                                  {
                                      if (ApplicationInformation.ActiveDiagnostic.equals("1"))  // For Get Erorr Application Manager
                                         response.sendError(Http_Internal_error," Execute Rest Api Error  "+ getError(Excuter));
                                      else
                                         response.sendError(Http_Internal_error," Execute Rest Api Error  ");

                                      ActiveFnr. statistics_errorcount++;
                                      
                                      processEndTimeNowRestFunction(StartRequest,ActiveFnr); // Set End Time For Log
                                      
                                      ChannelContext.showLogTokenData();
                                      doneExecuteService(true, ActiveFnr,JsonPassData);
                                      return; 
                                  }
                                  else
                                  {
                                      String H=ActiveFnr.error_output.trim();
                                      response.sendError(Http_Internal_error,H);
                                      ActiveFnr. statistics_errorcount++;
                                      
                                      processEndTimeNowRestFunction(StartRequest,ActiveFnr); // Set End Time For Log
                                      
                                      ChannelContext.showLogTokenData();
                                      doneExecuteService(true, ActiveFnr,JsonPassData);
                                      return; 
                                  }
                        }
                        if (ResultTable!=null && ResultTable.getRowCount()>0)
                        {
                                JsonHandler   CJson=new JsonHandler();
                                String   Result=CJson.convertDataTableToJson(ResultTable);
                                
                                 response.setStatus(Http_Success_Message);
                                 
                                 response.getWriter().write(Result);
                                 response.getWriter().flush();
                                 
                                 processEndTimeNowRestFunction(StartRequest,ActiveFnr); // Set End Time For Log
                                      
                                 ChannelContext.showLogTokenData();
                                 if (ActiveFnr.ISWorkFlowActive() )
                                 {
                                      ApplicationLog.SaveLogOnlyService(ActiveFnr.Sys_REST_Function_ID,JsonPassData,UserID,Paramlist,getSessionListToken(ChannelContext.m_HttpServletRequest));
                                 }
                                 doneExecuteService(false, ActiveFnr,JsonPassData);
                                 return; 
                            
                        }
                    }
                    
                    
                } 
                
                
            }
            else
            {
                // The resolved path matched no registered function, or the stored key differs in
                // case or path from the built key.
                response.sendError(HttpServletResponse.SC_NOT_FOUND," HTTP 404, 404 Not Found ");
            }
            
            
        }  
        else // Not Find List
        {
            response.sendError(HttpServletResponse.SC_NOT_FOUND," HTTP 404, 404 Not Found ");
            return;  
        }
       
    }
    
    // Moves GET handling off the container thread. startAsync takes over the request, the timeout
    // comes from ServiceTimeOut, and asyncContext.start runs processRequest with code 1 on a
    // container-managed thread. The listener only logs lifecycle events; it does not complete or
    // answer a timed-out request.
    @Override
    protected void doGet(final HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
    {
        
         final AsyncContext asyncContext = request.startAsync();
          // AsyncContext.setTimeout reads ServiceTimeOut as milliseconds. When that time elapses,
          // the listener below only logs the event.
          asyncContext.setTimeout(ApplicationInformation.ServiceTimeOut);
          asyncContext.addListener(new AsyncListener() 
          {
            @Override
            public void onTimeout(AsyncEvent arg0) throws IOException 
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default,"  onTimeout... Get ",100," AsyncListener *zjs "); // For Debug
            }

            @Override
            public void onStartAsync(AsyncEvent arg0) throws IOException 
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default,"onStartAsync... Get ",100," AsyncListener *zjs  "); // For Debug
            }

            @Override
            public void onError(AsyncEvent arg0) throws IOException 
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"onError... Get ",100," AsyncListener *zjs "); // For Debug
            }

            @Override
            public void onComplete(AsyncEvent arg0) throws IOException 
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default,"onComplete... Get ",100," AsyncListener  *zjs ");
            }
        });
        asyncContext.start(new Runnable() 
        {
            
            @Override
            public void run() {
                
                // Names the worker thread with a random id and the session's USER_ID, so log lines
                // from one request can be told apart. getUserID falls back to "0".
                Thread.currentThread().setName("ZF_THREAD_CHAIN_" + UUID.randomUUID().toString() + "_U_" + getUserID(request));
                String  T1 = "", T2 = "";
                // Timing for the debug table is taken only when CacheManagement.CacheUsing is
                // false. T1 stays empty otherwise, and the later block is skipped under the same
                // condition.
                if (!CacheManagement.CacheUsing)
                    T1 = getCurrentTimeStamp();
                try {

                    // The request and response are taken back from the async context rather than
                    // from the handler's parameters, and these are the objects processRequest
                    // writes to.
                    HttpServletRequest Arequest = (HttpServletRequest) asyncContext.getRequest();
                    HttpServletResponse Aresponse = (HttpServletResponse) asyncContext.getResponse();
                    
                    String PageAddress = Arequest.getRequestURI();
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default,"Start Request  :" +PageAddress ,100," AsyncSupported Request Get  ");

                    Aresponse.setContentType("application/json;charset=UTF-8");
                    // The request encoding affects only parameters and bodies read after it is
                    // set, so it must be set before processRequest reads them.
                    Arequest.setCharacterEncoding("UTF-8");
                    Aresponse.setCharacterEncoding("UTF-8");
                    
                    // These CORS headers are set before processRequest, which sets the content
                    // type again and adds its own headers. They allow any origin and let browsers
                    // cache the preflight answer for 1728000 seconds, which is 20 days.
                    Aresponse.setHeader("Access-Control-Allow-Origin", "*");
                    
                    Aresponse.setHeader("Access-Control-Allow-Methods", "POST, GET, OPTIONS, PUT, DELETE, HEAD");
                    Aresponse.setHeader("Access-Control-Allow-Headers", "x-requested-with,X-PINGOTHER ,Content-Type, origin, authorization, accept, client-security-token");
                    Aresponse.setHeader("Access-Control-Max-Age", "1728000");
                    
                    // Any Exception escaping processRequest is logged below, and complete is still
                    // reached afterwards.
                    processRequest(Arequest, Aresponse,1);
                    
                    if (!CacheManagement.CacheUsing) {
                        T2 = getCurrentTimeStamp();
                        long Def = differenceTime(T1, T2);
                        String Code = UUID.randomUUID().toString();
                        // Each timing becomes an HTML table row in Debuging.DebugList under a
                        // fresh UUID key, coloured by getHtmlColorFromMilisecond; for example, 250
                        // ms gets #F55.
                        Debuging.DebugList.put(Code, "<tr> <td style=\"background-color:#ff0;width:300px\"> <span class=\"Title\"  >" + T2 + "</span></td><td style=\"background-color:" + getHtmlColorFromMilisecond(Def) + ";width:90%;\" > <span class=\"Title\"  > Page Load Get [" + String.valueOf(Def) + "]:milliseconds Execute " + PageAddress + "</span></td></tr>");

                    }

                } catch (Exception e) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,  "Error :" + e.getMessage() + " :" + request.getRequestURI().toLowerCase(),100," AsyncSupported Request Get *ZJS ", e);    
                }
                // complete must run after processRequest; without it the async request stays open
                // until the timeout.
                asyncContext.complete();
            }
        }
       );
    }
    // getSession() creates a session when none exists. A missing USER_ID attribute makes toString
    // throw, and the catch answers "0".
    public String  getUserID(HttpServletRequest request)
    {
        try 
           {
              return request.getSession().getAttribute("USER_ID").toString();  
           }
           catch(Exception e)
           {
               return "0";
           }
    }

    // Same asynchronous wrapper as doGet, passing method code 2, so only functions with
    // Call_Method 2 match. Parameters come from the JSON body.
    @Override
    protected void doPost(final HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
    {
       
         final AsyncContext asyncContext = request.startAsync();
          asyncContext.setTimeout(ApplicationInformation.ServiceTimeOut);
          asyncContext.addListener(new AsyncListener() 
          {
            @Override
            public void onTimeout(AsyncEvent arg0) throws IOException 
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default,"  onTimeout... Post ",100," AsyncListener *zjs "); // For Debug
            }

            @Override
            public void onStartAsync(AsyncEvent arg0) throws IOException 
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default,"onStartAsync... Post ",100," AsyncListener *zjs  "); // For Debug
            }

            @Override
            public void onError(AsyncEvent arg0) throws IOException 
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"onError... Post ",100," AsyncListener *zjs "); // For Debug
            }

            @Override
            public void onComplete(AsyncEvent arg0) throws IOException 
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default,"onComplete... Post ",100," AsyncListener  *zjs ");
            }
        });
        asyncContext.start(new Runnable() 
        {
            
            @Override
            public void run() {
                
                
                Thread.currentThread().setName("ZF_THREAD_CHAIN_" + UUID.randomUUID().toString() + "_U_" + getUserID(request));
                String  T1 = "", T2 = "";
                if (!CacheManagement.CacheUsing)
                    T1 = getCurrentTimeStamp();
                try {

                    HttpServletRequest Arequest = (HttpServletRequest) asyncContext.getRequest();
                    HttpServletResponse Aresponse = (HttpServletResponse) asyncContext.getResponse();
                    
                    String PageAddress = Arequest.getRequestURI();
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default,"Start Request  :" +PageAddress ,100," AsyncSupported Request Post  ");

                    Aresponse.setContentType("application/json;charset=UTF-8");
                    Arequest.setCharacterEncoding("UTF-8");
                    Aresponse.setCharacterEncoding("UTF-8");
                    
                    Aresponse.setHeader("Access-Control-Allow-Origin", "*");
                    
                    Aresponse.setHeader("Access-Control-Allow-Methods", "POST, GET, OPTIONS, PUT, DELETE, HEAD");
                    Aresponse.setHeader("Access-Control-Allow-Headers", "x-requested-with,X-PINGOTHER ,Content-Type, origin, authorization, accept, client-security-token");
                    Aresponse.setHeader("Access-Control-Max-Age", "1728000");
                    
                    
                    processRequest(Arequest, Aresponse,2);
                    
                    if (!CacheManagement.CacheUsing) {
                        T2 = getCurrentTimeStamp();
                        long Def = differenceTime(T1, T2);
                        String Code = UUID.randomUUID().toString();
                        Debuging.DebugList.put(Code, "<tr> <td style=\"background-color:#ff0;width:300px\"> <span class=\"Title\"  >" + T2 + "</span></td><td style=\"background-color:" + getHtmlColorFromMilisecond(Def) + ";width:90%;\" > <span class=\"Title\"  > Page Load Get [" + String.valueOf(Def) + "]:milliseconds Execute " + PageAddress + "</span></td></tr>");

                    }

                } catch (Exception e) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,  "Error :" + e.getMessage() + " :" + request.getRequestURI().toLowerCase(),100," AsyncSupported Request POST *ZJS ", e);    
                }
                asyncContext.complete();
            }
        }
       );
        
        
        
        
    }

   // Same wrapper with method code 3. Parameters come from the JSON body, as for POST.
   @Override
    protected void doPut(final HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
    {
        
         final AsyncContext asyncContext = request.startAsync();
          asyncContext.setTimeout(ApplicationInformation.ServiceTimeOut);
          asyncContext.addListener(new AsyncListener() 
          {
            @Override
            public void onTimeout(AsyncEvent arg0) throws IOException 
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default,"  onTimeout... Put ",100," AsyncListener *zjs "); // For Debug
            }

            @Override
            public void onStartAsync(AsyncEvent arg0) throws IOException 
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default,"onStartAsync... Put ",100," AsyncListener *zjs  "); // For Debug
            }

            @Override
            public void onError(AsyncEvent arg0) throws IOException 
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"onError... Put ",100," AsyncListener *zjs "); // For Debug
            }

            @Override
            public void onComplete(AsyncEvent arg0) throws IOException 
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default,"onComplete... Put ",100," AsyncListener  *zjs ");
            }
        });
        asyncContext.start(new Runnable() 
        {
            
            @Override
            public void run() {
                
                Thread.currentThread().setName("ZF_THREAD_CHAIN_" + UUID.randomUUID().toString() + "_U_" + getUserID(request));
                String  T1 = "", T2 = "";
                if (!CacheManagement.CacheUsing)
                    T1 = getCurrentTimeStamp();
                try {

                    HttpServletRequest Arequest = (HttpServletRequest) asyncContext.getRequest();
                    HttpServletResponse Aresponse = (HttpServletResponse) asyncContext.getResponse();
                    
                    String PageAddress = Arequest.getRequestURI();
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default,"Start Request  :" +PageAddress ,100," AsyncSupported Request PUT  ");

                    Aresponse.setContentType("application/json;charset=UTF-8");
                    Arequest.setCharacterEncoding("UTF-8");
                    Aresponse.setCharacterEncoding("UTF-8");
                    
                    Aresponse.setHeader("Access-Control-Allow-Origin", "*");
                    
                    Aresponse.setHeader("Access-Control-Allow-Methods", "POST, GET, OPTIONS, PUT, DELETE, HEAD");
                    Aresponse.setHeader("Access-Control-Allow-Headers", "x-requested-with,X-PINGOTHER ,Content-Type, origin, authorization, accept, client-security-token");
                    Aresponse.setHeader("Access-Control-Max-Age", "1728000");
                    
                    processRequest(Arequest, Aresponse,3);
                    
                    if (!CacheManagement.CacheUsing) {
                        T2 = getCurrentTimeStamp();
                        long Def = differenceTime(T1, T2);
                        String Code = UUID.randomUUID().toString();
                        Debuging.DebugList.put(Code, "<tr> <td style=\"background-color:#ff0;width:300px\"> <span class=\"Title\"  >" + T2 + "</span></td><td style=\"background-color:" + getHtmlColorFromMilisecond(Def) + ";width:90%;\" > <span class=\"Title\"  > Page Load Get [" + String.valueOf(Def) + "]:milliseconds Execute " + PageAddress + "</span></td></tr>");

                    }

                } catch (Exception e) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,  "Error :" + e.getMessage() + " :" + request.getRequestURI().toLowerCase(),100," AsyncSupported Request PUT *ZJS ", e);    
                }
                asyncContext.complete();
            }
        }
       );
    }

    // Same wrapper with method code 5, the value getCallMethodName labels DELETE. Code 4 is not
    // produced by any handler here.
    @Override
    protected void doDelete(final HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
    {
    
         final AsyncContext asyncContext = request.startAsync();
          asyncContext.setTimeout(ApplicationInformation.ServiceTimeOut);
          asyncContext.addListener(new AsyncListener() 
          {
            @Override
            public void onTimeout(AsyncEvent arg0) throws IOException 
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default,"  onTimeout... Delete ",100," AsyncListener *zjs "); // For Debug
            }

            @Override
            public void onStartAsync(AsyncEvent arg0) throws IOException 
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default,"onStartAsync... Delete ",100," AsyncListener *zjs  "); // For Debug
            }

            @Override
            public void onError(AsyncEvent arg0) throws IOException 
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,"onError... Delete ",100," AsyncListener *zjs "); // For Debug
            }

            @Override
            public void onComplete(AsyncEvent arg0) throws IOException 
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default,"onComplete... Delete ",100," AsyncListener  *zjs ");
            }
        });
        asyncContext.start(new Runnable() 
        {
            
            @Override
            public void run() {
                Thread.currentThread().setName("ZF_THREAD_CHAIN_" + UUID.randomUUID().toString() + "_U_" + getUserID(request));
                
                String  T1 = "", T2 = "";
                if (!CacheManagement.CacheUsing)
                    T1 = getCurrentTimeStamp();
                try {

                    HttpServletRequest Arequest = (HttpServletRequest) asyncContext.getRequest();
                    HttpServletResponse Aresponse = (HttpServletResponse) asyncContext.getResponse();
                    
                    String PageAddress = Arequest.getRequestURI();
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default,"Start Request  :" +PageAddress ,100," AsyncSupported Request Delete  ");

                    Aresponse.setContentType("application/json;charset=UTF-8");
                    Arequest.setCharacterEncoding("UTF-8");
                    Aresponse.setCharacterEncoding("UTF-8");
                    
                    Aresponse.setHeader("Access-Control-Allow-Origin", "*");
                    
                    Aresponse.setHeader("Access-Control-Allow-Methods", "POST, GET, OPTIONS, PUT, DELETE, HEAD");
                    Aresponse.setHeader("Access-Control-Allow-Headers", "x-requested-with,X-PINGOTHER ,Content-Type, origin, authorization, accept, client-security-token");
                    Aresponse.setHeader("Access-Control-Max-Age", "1728000");
                    
                    processRequest(Arequest, Aresponse,5);
                    
                    if (!CacheManagement.CacheUsing) {
                        T2 = getCurrentTimeStamp();
                        long Def = differenceTime(T1, T2);
                        String Code = UUID.randomUUID().toString();
                        Debuging.DebugList.put(Code, "<tr> <td style=\"background-color:#ff0;width:300px\"> <span class=\"Title\"  >" + T2 + "</span></td><td style=\"background-color:" + getHtmlColorFromMilisecond(Def) + ";width:90%;\" > <span class=\"Title\"  > Page Load Get [" + String.valueOf(Def) + "]:milliseconds Execute " + PageAddress + "</span></td></tr>");

                    }

                } catch (Exception e) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,  "Error :" + e.getMessage() + " :" + request.getRequestURI().toLowerCase(),100," AsyncSupported Request DELETE *ZJS ", e);    
                }
                asyncContext.complete();
            }
        }
       );
    }

    @Override
    public String getServletInfo() { return "ZFrame Application Manager"; }
    
    // Builds a new SimpleDateFormat on each call, so no formatter instance is shared between
    // request threads. The text uses the default time zone with milliseconds, the same pattern
    // differenceTime parses.
    public static String getCurrentTimeStamp() 
     {
	SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	Date now = new Date();
	String strDate = sdfDate.format(now);
	return strDate;
     }
    
    // Returns DateTime2 minus DateTime1 in milliseconds. If either text fails to parse, the result
    // is 0. Example: 10:00:00.250 and 10:00:01.100 on the same day give 850.
    public static  long differenceTime(String DateTime1,String DateTime2)
    {
        SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS" );
        
        long difference=0;
        try 
        {
             Date date1 = format.parse( DateTime1 );
             Date date2 = format.parse( DateTime2 );
             difference = date2.getTime() - date1.getTime();
             
        } catch ( java.text.ParseException e ) 
        {
             
        }
        return difference;
    }
    // Gives the executor's exception message for the diagnostic 500 texts, or "-" when there is no
    // executor or no exception. The message itself may be null.
    public String  getError(Manipulation cls )
    {
        try 
        {
            if (cls==null || cls.ClassExption==null)
            {
                return "-";
            }
            else
            {
                return cls.ClassExption.getMessage();
            }
           
        }
        catch(Exception e)
        {
            return "-";
        }
    }
    
    // Maps an elapsed time to a background colour for the debug table: under 10 ms gives #FFF,
    // under 100 gives #F99, under 1000 gives #F55, under 10000 gives #F33, and anything else gives
    // #F00. Negative values fall in the first band.
    public static  String   getHtmlColorFromMilisecond(long  value)
       {
           if ( value < 10)
                return "#FFF";
           else if ( value < 100)
                 return "#F99";
           else if ( value < 1000)
                 return "#F55";
           else if ( value < 10000)
                 return "#F33";
           else 
                return  "#F00"; 
       }

   // Adds one run's elapsed time to the function's statistics. A minimum of 0 is read as not yet
   // set, so a run measured at 0 ms is replaced by the next run: times 0 then 30 leave min 30,
   // while 20 then 30 leave min 20. The sum covers all timed runs.
   private void processEndTimeNowRestFunction(String StartTime,Sys_REST_Function NowFunction) 
    {
    
       String EndTime=getCurrentTimeStamp();
       long Def = differenceTime(StartTime, EndTime);
       
       if (NowFunction.statistics_minexcutetime==0 || NowFunction.statistics_minexcutetime>Def)
           NowFunction.statistics_minexcutetime=Def;
       
       if (NowFunction.statistics_maxexcutetime<Def)
            NowFunction.statistics_maxexcutetime=Def;
       
       NowFunction.statistics_sumallexcution+=Def ;
    }

    // Serialises session attributes into JSON-like text for the workflow log. Values of 100
    // characters or more are left out, as are names containing m_c (in any case), names containing
    // datagrid, and the name counter. Quotes are doubled, not backslash-escaped, and a closing
    // zftag entry follows. Returns null when no attribute value could be turned into text, which
    // includes an empty session.
    private String getSessionListToken(HttpServletRequest request) 
    {
        boolean Add=false;
          StringBuilder  Sb=new StringBuilder ();
           try 
           {
               Enumeration<String> attributes =  request.getSession().getAttributeNames();
               
               Sb.append(  "\t{ \n");
               while (attributes.hasMoreElements()) 
               {
                   String attribute = attributes.nextElement();
               try 
               {
                   String SessionValue=request.getSession().getAttribute(attribute).toString();
                   if (SessionValue==null || SessionValue.length()>=100 || attribute.toLowerCase().contains("m_c")|| attribute.contains("datagrid") || attribute.equals("counter"))
                   { 
                      
                   }
                   else
                   {
                       // Example: attribute USER_ID with value 5 adds "USER_ID": "5" followed by a
                       // comma, and a value such as a"b is written as a""b.
                       Sb.append( "\t\t \"").append(attribute).append("\"").append(": \"").append( SessionValue.replace("\"", "\"\"") +"\" ,\n");
                   }
                   Add=true;
               }
               catch (Exception e)
               {
                     
               }
               
               }
               // The closing zftag entry carries no trailing comma, so it ends the list after the
               // comma-terminated entries above.
               Sb.append(  "\t\t \"").append("zftag").append("\"").append(": \"").append( "ok\" \n");
               Sb.append(  "\t }") ;
           } 
           catch (Exception ex)
           {
               
           }
          if (Add)
            return Sb.toString();
          else
             return null;  
    }
   
    
  
}
