package zdg.zframe.gatway.web.servlet;

import java.io.IOException;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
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
import zdg.zframe.aspect.log.LIB_ASPECT.ViewMode;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.context.ZContext;
import zdg.zframe.dal.structure.table.Sys_REST_Function;
import zdg.zframe.dal.structure.table.Sys_REST_Function_Param;
import zdg.zframe.diagnostic.CacheManagement;
import zdg.zframe.diagnostic.Debuging;
import zdg.zframe.diagnostic.DiagnosticViewer;
import zdg.zframe.engine.RestExcuter;
import zdg.zframe.engine_interface_rule.Request_Preparation;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.presentation_layer.interface_rule.RestRuleManagement;
import zdg.zframe.relational_database.Manipulation;
import zdg.zframe.relational_database.Transaction_Management;
import zdg.zframe.webtoken.TokenManager;

@WebServlet(asyncSupported = true, urlPatterns = {"/api/*"})
@MultipartConfig
public class API extends HttpServlet {

    private static final long serialVersionUID = -8258424630879697555L;
    private static final String AUTH_HEADER_KEY = "Authorization";
    private static final String AUTH_HEADER_VALUE_PREFIX = "ZFTOKEN";

    // Maps the numeric method codes used by the verb handlers and stored in Call_Method to a verb
    // name for the diagnostic record: 1 is GET, 2 POST, 3 PUT and 5 DELETE, as passed by doGet,
    // doPost, doPut and doDelete; any other code yields "UN".
    private String GetCallMethod_Name(int value) {
        switch (value) {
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

    // Runs the whole pipeline for one request on the async thread. page_call_method is the code of
    // the verb that arrived and must equal the matched function's Call_Method. Each rejection
    // writes an error status and returns at once, so later steps never run. Order matters: the
    // one-time token is rotated before the method and authorisation checks, and parameters are
    // read before the token comparison because the client value may come from the JSON body.
    protected void processRequest(HttpServletRequest request, HttpServletResponse response, int page_call_method) throws ServletException, IOException {
        ZContext ChannelContext = new ZContext(request, response);
        Metadata_DataBase_Handler CDataProvider = new Metadata_DataBase_Handler();
        DataTable RestFunctionlistTable = null;
        ArrayList<Sys_REST_Function> FunctionList = null;
        CacheManagement CCacheManagement = new CacheManagement();
        // Taken first so the per-function timing recorded by ProcessEndTimeNowRestFunction covers
        // cache loading, authorisation and execution.
        final String StartRequest = getCurrentTimeStamp();
        // OldValidOTP is the token stored for this client before this request, NewValidOTP the one
        // issued in its place, and ClientOtpSendValue what the client presented from a header,
        // query parameter or JSON field.
        String OldValidOTP = "", NewValidOTP = "", ClientOtpSendValue = "";
        // Set to false only for functions marked OTTAction while the one-time token feature is on;
        // only then must the client prove the token it was given.
        boolean OTPValidation = true;
        // Holds the parsed JSON body; it stays null for GET and for functions with no parameter
        // rows, and is passed to the rule action as it is.
        JSONObject jo = null;
        response.setContentType("application/json;charset=UTF-8");
        response.setCharacterEncoding("UTF-8");
        response.setHeader("XFunction", "ZFrame");
        // RestHeader holds extra response headers as entries separated by ";;", each a name and
        // value separated by "::"; for example "X-A::1;;X-B::2" adds X-A: 1 and X-B: 2. Every
        // entry must contain "::".
        if (ApplicationInformation.Have_RestHeader) {
            String P[] = ApplicationInformation.RestHeader.split(";;");
            for (int a = 0; a < P.length; a++) {
                String H[] = P[a].split("::");
                response.addHeader(H[0], H[1]);
            }
        }
        // When a preparation hook is registered, a fresh instance of its class is made for each
        // request through its no-argument constructor, so each request gets its own hook object; a
        // false result from processOnInitRequest ends the request here without this method writing
        // a status.
        if (Request_Preparation.Request_Preparation_Main_Instance != null) {
            try {
                Request_Preparation CC = (Request_Preparation) Request_Preparation.Request_Preparation_Main_Instance.getClass().newInstance();
                if (!CC.processOnInitRequest(ChannelContext)) {
                    LIB_ASPECT.zPrintD(ViewMode.Information, " Stop Rest Request With Requet Preparation ", 200);
                    return;
                }
            } catch (InstantiationException ex) {
                // A hook that cannot be instantiated is only logged, and the request carries on as
                // if the hook had allowed it.
                Logger.getLogger(API.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(API.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        LIB_ASPECT.zPrintD(ViewMode.Default, ChannelContext.IPAddress + " Call Rest Service [Api Service ] :", 10, " Api Service  " + request.getRequestURL().toString());
        try {
            // Two cache entries are kept: the raw SYS_REST_FUNCTION rows and the same rows
            // converted to Sys_REST_Function objects; a cache failure is logged and leaves both
            // null, which forces the reload below.
            RestFunctionlistTable = (DataTable) CCacheManagement.getCacheData(ChannelContext, "ZFrameAllRestFunctionList");
            FunctionList = (ArrayList<Sys_REST_Function>) CCacheManagement.getCacheData(ChannelContext, "ZFrameAllRestFunctionListConvert");
        } catch (Exception ex) {
            LIB_ASPECT.zPrintD(ViewMode.Error, "Error :" + ex.getMessage(), 10, "Api Service  : Cache Loading", ex);
        }
        // The shared map is both the route table and the lock, so only one thread rebuilds it at a
        // time, and readers that also lock it, like the lookup below, never see it half filled.
        synchronized (ZJS.TreeFunctionList) {
        // Reloads when either cache entry is missing or the map is empty. If the query returns no
        // rows, the table entry is overwritten with that result but FunctionList and the map keep
        // what they held, so with nothing cached the request ends in a 404.
        if ((RestFunctionlistTable == null || FunctionList == null) || (ZJS.TreeFunctionList.size() == 0)) {
            RestFunctionlistTable = CDataProvider.executeDataTable(" SELECT * FROM SYS_REST_FUNCTION ");
            CCacheManagement.setCacheValue(ChannelContext, "ZFrameAllRestFunctionList", RestFunctionlistTable);
            if ((RestFunctionlistTable != null) && (RestFunctionlistTable.getRowCount() > 0)) {
                DataConvertor<Sys_REST_Function> CRestFunctionConvertorTable = new DataConvertor<>();
                FunctionList = (ArrayList<Sys_REST_Function>) CRestFunctionConvertorTable.convert(RestFunctionlistTable, Sys_REST_Function.class);
                CCacheManagement.setCacheValue(ChannelContext, "ZFrameAllRestFunctionListConvert", FunctionList);
                // The map is emptied only after fresh rows have been converted, then refilled
                // entry by entry while the lock is held.
                ZJS.TreeFunctionList.clear();
                for (int p = 0; p < FunctionList.size(); p++) {
                    // The route key is BaseUrl followed by FunctionName; the lookup below builds a
                    // lowercased path ending in ".zjs", so only keys of that exact form can be
                    // reached.
                    String MapKey = FunctionList.get(p).BaseUrl + FunctionList.get(p).FunctionName;
                    Sys_REST_Function NowFunction = FunctionList.get(p);
                    // One extra query per function fetches the user groups allowed to call it;
                    // these feed the group check used when JWT is enabled.
                    DataTable RestFunctionUserGroupListAccess = CDataProvider.executeDataTable(" SELECT SYS_USERGROUP_ID FROM SYS_REST_ACCESS WHERE SYS_REST_FUNCTION_ID =" + String.valueOf(NowFunction.Sys_REST_Function_ID));
                    if ((RestFunctionUserGroupListAccess != null) && (RestFunctionUserGroupListAccess.getRowCount() > 0)) {
                        int QC = RestFunctionUserGroupListAccess.getRowCount();
                        String CodeAcceess = "";
                        for (int RFS = 0; RFS < QC; RFS++) {
                            // Each group id is prefixed with a dot, so groups 3 and 7 give ".3.7",
                            // which splits into "", "3" and "7"; the leading empty entry is why
                            // the group check skips blank values.
                            CodeAcceess += "." + RestFunctionUserGroupListAccess.getDataRow(RFS).getColumnData(0).toString();
                        }
                        NowFunction.UserGroupAccess = CodeAcceess;
                        NowFunction.UserGroupAccessList = CodeAcceess.split("\\.");
                    } else {
                        // With no group rows the access text is ".0" and UserGroupAccessList is
                        // left as the converter produced it.
                        NowFunction.UserGroupAccess = ".0";
                    }
                    ZJS.TreeFunctionList.put(MapKey, NowFunction);
                }
            }
        }
        }
        // A null FunctionList, from an empty or failed catalogue load, answers the request with
        // 404.
        if (FunctionList != null) {
            String RequestUrl = request.getRequestURL().toString();
            // The context path with slashes turned into spaces and trimmed, so "/app" becomes
            // "app"; an application at the root gives an empty string.
            String DomainName = request.getContextPath().replace('/', ' ').trim().toLowerCase();
            String[] FullAddressSplit = RequestUrl.split("/");
            // The last URL segment, lowercased, is the function part of the route; getRequestURL
            // carries no query string, so parameters never leak into it.
            String PageAddress = FullAddressSplit[FullAddressSplit.length - 1].toLowerCase().trim();
            boolean AppednData = false;
            String PathAddressInDomain = "/";
            for (int a = 0; a < FullAddressSplit.length - 1; a++) {
                if (AppednData) {
                    PathAddressInDomain += FullAddressSplit[a].trim().toLowerCase() + "/";
                }
                // The flag is set after the append step, so the matching segment itself is never
                // added. With an empty context path, index 2, the host and port, serves as the
                // marker.
                if ((DomainName.length() == 0) ? (a == 2) : FullAddressSplit[a].toLowerCase().equals(DomainName)) {
                    AppednData = true;
                }
            }
            String FullAddressInMap = PathAddressInDomain + PageAddress + ".zjs";
            // Continuing the example, "/api/orders/list.zjs" loses its first "/api" and becomes
            // "/orders/list.zjs", the key looked up in the map.
            FullAddressInMap = FullAddressInMap.replaceFirst("/api", "");
            Sys_REST_Function ActiveFnr;
            // Takes the same lock as the rebuild above so the read cannot overlap the map being
            // cleared and refilled.
            synchronized (ZJS.TreeFunctionList) {
                ActiveFnr = ZJS.TreeFunctionList.get(FullAddressInMap);
            }
            if (ActiveFnr != null) {
                // For OTTAction functions with the feature on, the token is rotated on every call:
                // the stored value is read, a new random UUID replaces it in the token store and
                // goes back in the server header, and the client value is read from its header.
                // Rotation happens even if the request is later rejected, so the client must use
                // the newest header value next time.
                if ((ApplicationInformation.ZFrameOTP != 0) && (ActiveFnr.OTTAction)) {
                    OTPValidation = false;
                    try {
                        // A missing token value throws on toString and is ignored, leaving the old
                        // value empty.
                        OldValidOTP = TokenManager.getTokenValue(ChannelContext, "ZFONETIMEPASSWORD").toString();
                    } catch (Exception ex) {
                    }
                    // With no earlier token the expected value is "0000", the same value a client
                    // that sends nothing is given below, so a first call can match.
                    if ((OldValidOTP == null) || (OldValidOTP.equals(""))) {
                        OldValidOTP = "0000";
                    }
                    NewValidOTP = UUID.randomUUID().toString();
                    TokenManager.setTokenValue(ChannelContext, "ZFONETIMEPASSWORD", NewValidOTP);
                    response.setHeader(ApplicationInformation.CSRF_TOKEN_NAME_SERVER, NewValidOTP);
                    try {
                        ClientOtpSendValue = request.getHeader(ApplicationInformation.CSRF_TOKEN_NAME_CLENT);
                    } catch (Exception ex) {
                    }
                }
                Integer Systemid = ActiveFnr.Sys_System_ID;
                Integer Function_ID = ActiveFnr.Sys_REST_Function_ID;
                String Query = ActiveFnr.Function_Query;
                // The route must be called with the verb stored for it; a function stored as POST
                // (2) but reached through doGet (1) gets a 404, not a method error.
                if (ActiveFnr.Call_Method != page_call_method) {
                    response.sendError(404, " HTTP 404, 404 Not Found HTTP Methods");
                    LIB_ASPECT.zPrintD(ViewMode.Error, "[" + ChannelContext.IPAddress + " ]REST SERVICE  HTTP 404, 404 Not Found HTTP Methods ", 100, " AsyncListener *Api Service  ");
                    return;
                }
                // Authenticated functions need a non-zero USER_ID in the token store; a missing or
                // non-numeric value is swallowed and leaves 0, which gives 403.
                if (ActiveFnr.Authentication) {
                    long UserID = 0;
                    try {
                        UserID = Long.valueOf(TokenManager.getTokenValue(ChannelContext, "USER_ID").toString());
                    } catch (Exception ex) {
                    }

                    if (UserID == 0) {
                        response.sendError(403, " 403 Forbidden vs 401 Unauthorized HTTP responses ");
                        return;
                    }

                    // Two authorisation modes: with JWT enabled the user's groups from the token
                    // are compared with the function's allowed groups; otherwise a per-user list
                    // of allowed function ids is used.
                    if (ApplicationInformation.Enable_JWT != 0) {
                        try {
                            // UGL holds the user's group ids separated by dots; if it is missing,
                            // toString throws and the catch below answers 403.
                            String UserGroupListID = TokenManager.getTokenValue(ChannelContext, "UGL").toString();
                            String[] User_Group_List = UserGroupListID.split("\\.");
                            boolean Access = false;
                            // Access is granted on the first group present in both lists; for
                            // example UGL "2.7" against allowed "", "3" and "7" matches on "7". An
                            // empty or null list on either side gives no access.
                            if ((User_Group_List != null) && (ActiveFnr.UserGroupAccessList != null) && (ActiveFnr.UserGroupAccessList.length > 0) && (User_Group_List.length > 0)) {
                                for (int Q = 0; Q < User_Group_List.length; Q++) {
                                    for (int VQ = 0; VQ < ActiveFnr.UserGroupAccessList.length; VQ++) {
                                        // Blank entries on either side are skipped so the empty
                                        // string left by a leading dot never counts as a match.
                                        if ((ActiveFnr.UserGroupAccessList[VQ].trim().length() > 0) && (ActiveFnr.UserGroupAccessList[VQ].equals(User_Group_List[Q])) && (User_Group_List[Q].trim().length() > 0)) {
                                            Access = true;
                                            break;
                                        }
                                    }
                                    if (Access) {
                                        break;
                                    }
                                }
                            }
                            if (!Access) {
                                response.sendError(403, " 403 Forbidden vs 401 Unauthorized HTTP responses ");
                                LIB_ASPECT.zPrintD(ViewMode.Error, "[" + ChannelContext.IPAddress + "]ZFrame Prevent Access To Rest Function (ZCOM) " + ActiveFnr.FunctionName, 100);
                                return;
                            }
                        } catch (Exception exx) {
                            response.sendError(403, " 403 Forbidden vs 401 Unauthorized HTTP responses ");
                            LIB_ASPECT.zPrintD(ViewMode.Error, "[" + ChannelContext.IPAddress + "]ZFrame Prevent Access To Rest Function (ZCOM) " + ActiveFnr.FunctionName, 100);
                            return;
                        }

                    } else {
                        //  JWT DisAble
                        String RestFunctionActionList = "";
                        try {
                            // The allowed function ids are kept in the token store under
                            // ZF_RESTFUNCTIONACC after the first lookup; a missing value throws on
                            // toString and triggers the rebuild in the catch.
                            RestFunctionActionList = TokenManager.getTokenValue(ChannelContext, "ZF_RESTFUNCTIONACC").toString();
                        } catch (Exception exxxx) {
                            // Builds the list from the user's groups: each function id reachable
                            // through any group the user belongs to, once each because of
                            // distinct.
                            DataTable Table_List_Function_Access = CDataProvider.executeDataTable("SELECT distinct RA.SYS_REST_FUNCTION_ID , UGL.SYS_USER_ID FROM SYS_REST_ACCESS RA INNER JOIN SYS_USERGROUPLIST UGL  ON  RA.SYS_USERGROUP_ID = UGL.SYS_USERGROUP_ID  WHERE  UGL.SYS_USER_ID = " + String.valueOf(UserID) + " order by RA.SYS_REST_FUNCTION_ID");
                            if (Table_List_Function_Access != null) {
                                StringBuilder Sb = new StringBuilder();
                                // Each id is wrapped in dots after a leading ".0.", so ids 4 and 9
                                // give ".0..4..9.". If the query returns null nothing is stored
                                // and the list stays empty, which denies access.
                                Sb.append(".0.");
                                for (int qq = 0; qq < Table_List_Function_Access.getRowCount(); qq++) {
                                    Sb.append("." + Table_List_Function_Access.getDataRow(qq).getColumnData(0).toString().trim() + ".");
                                }
                                String VV = Sb.toString();
                                TokenManager.setTokenValue(ChannelContext, "ZF_RESTFUNCTIONACC", VV);
                                RestFunctionActionList = VV;
                            }
                        }
                        // Matching on ".id." keeps ids from matching inside longer ones: function
                        // 9 looks for ".9.", which ".0..19." does not contain.
                        String FunctionTag = "." + String.valueOf(Function_ID).trim() + ".";
                        if (!RestFunctionActionList.contains(FunctionTag)) {
                            response.sendError(403, " 403 Forbidden vs 401 Unauthorized HTTP responses ");
                            LIB_ASPECT.zPrintD(ViewMode.Error, "[" + ChannelContext.IPAddress + "]ZFrame Prevent Access To Rest Function (ZCOM) " + ActiveFnr.FunctionName, 100);
                            return;
                        }
                    }
                }
                DataTable ParameterTable = null;
                // Parameter definitions are cached per function under a key ending in its id, for
                // example "ZFrameRestFunctionParam42" for function 42.
                String FunctionParamCacheName = "ZFrameRestFunctionParam" + String.valueOf(Function_ID);
                try {
                    ParameterTable = (DataTable) CCacheManagement.getCacheData(ChannelContext, FunctionParamCacheName);
                } catch (Exception ex) {
                }
                // A cache miss or cache error queries the table and caches any non-null result, an
                // empty one included, so functions without parameters are not queried again while
                // the entry lives.
                if (ParameterTable == null) {
                    ParameterTable = CDataProvider.executeDataTable(" SELECT * FROM SYS_REST_FUNCTION_PARAM WHERE SYS_REST_FUNCTION_ID = " + String.valueOf(Function_ID));
                    if (ParameterTable != null) {
                        CCacheManagement.setCacheValue(ChannelContext, FunctionParamCacheName, ParameterTable);
                    }
                }
                // For GET functions with the feature on, a client that sent no header may pass the
                // token as a query parameter; when neither is present the value becomes "0000".
                if ((ApplicationInformation.ZFrameOTP != 0) && (ActiveFnr.Call_Method == 1)) {
                    if (ClientOtpSendValue == null || ClientOtpSendValue.equals("")) {
                        try {
                            ClientOtpSendValue = request.getParameter(ApplicationInformation.CSRF_TOKEN_NAME_CLENT);
                        } catch (Exception ex) {
                        }
                        if ((ClientOtpSendValue == null || ClientOtpSendValue.equals(""))) {
                            ClientOtpSendValue = "0000";
                        }
                    }
                }
                ArrayList<Sys_REST_Function_Param> ParameterList = null;
                // Parameters exist only when definition rows exist; with none, ParameterList stays
                // null and every later step that uses it is skipped.
                if (ParameterTable != null && ParameterTable.getRowCount() > 0) {
                    DataConvertor<Sys_REST_Function_Param> CRestFunctionParameterConvertorTable = new DataConvertor<>();
                    ParameterList = (ArrayList<Sys_REST_Function_Param>) CRestFunctionParameterConvertorTable.convert(ParameterTable, Sys_REST_Function_Param.class);
                    if (ActiveFnr.Call_Method == 1) {
                        //get
                        if (ParameterList != null) {
                            for (int c = 0; c < ParameterList.size(); c++) {
                                try {
                                    // GET values come from the request parameters, looked up by
                                    // the lowercased, trimmed parameter name; absent ones stay
                                    // null.
                                    ParameterList.get(c).ObjectValue = request.getParameter(ParameterList.get(c).ParamName.toLowerCase().trim());
                                } catch (Exception ex) {
                                    LIB_ASPECT.zPrintD(ViewMode.Warning, "[" + ChannelContext.IPAddress + " ] Parameter Value In Get Mode Is Not Exist ZCOM ParamName :" + ParameterList.get(c).ParamName.toLowerCase().trim(), 100, ex);
                                }
                            }
                        }
                    } else {
                        //post, put, delete: JSON body
                        try {
                            // Every other verb reads the request body as one JSON object; an empty
                            // body leaves all values null, which the NotNull check below rejects
                            // where a value is required.
                            String Data = ChannelContext.getRequestData();
                            if (Data == null) {
                                Data = "";
                            }
                            if (Data.length() > 0) {
                                LIB_ASPECT.zPrintD(ViewMode.Information, Data, 50, "REST_API body ");
                                JSONParser parser = new JSONParser();
                                // The parsed value is cast to JSONObject, so the body must be an
                                // object, and its keys are matched against the lowercased, trimmed
                                // parameter names.
                                Object obj = parser.parse(Data);
                                jo = (JSONObject) obj;
                                for (int c = 0; c < ParameterList.size(); c++) {
                                    try {
                                        // A number or boolean in the body is taken as its text,
                                        // for example 5 as "5".
                                        ParameterList.get(c).ObjectValue = Objects.toString(jo.get(ParameterList.get(c).ParamName.toLowerCase().trim()), null);
                                    } catch (Exception ex) {
                                        LIB_ASPECT.zPrintD(ViewMode.Error, "[" + ChannelContext.IPAddress + " ] Error In Parse Json Data ZCOM ParamName :" + ParameterList.get(c).ParamName.toLowerCase().trim() + "   " + ex.getMessage(), 100, ex);
                                    }
                                }
                                // Body methods may carry the client's token as a JSON field when
                                // no header supplied it; this is only read for functions that have
                                // parameter rows, since it sits inside that branch.
                                if ((ApplicationInformation.ZFrameOTP != 0) && (ActiveFnr.OTTAction) && (ClientOtpSendValue == null || ClientOtpSendValue.equals(""))) {
                                    try {
                                        ClientOtpSendValue = (String) jo.get(ApplicationInformation.CSRF_TOKEN_NAME_CLENT);
                                    } catch (Exception exx) {
                                        LIB_ASPECT.zPrintD(ViewMode.Error, " Get OTT Action Erorr In Parse Data " + exx.getMessage(), 100, exx);
                                    }
                                }
                            }
                        } catch (ParseException ex) {
                            // A malformed body is logged and leaves the values unset, so the
                            // request goes on to the validation below.
                            LIB_ASPECT.zPrintD(ViewMode.Error, "Error In Parse Json Data ZCOM 2" + ex.getMessage(), 100, ex);
                        }
                    }
                }
                // Validation runs in definition order and stops at the first failing parameter
                // with a 400, adding one to the function's statistics_countdefaultoutput.
                if (ParameterList != null) {
                    for (int p = 0; p < ParameterList.size(); p++) {
                        // NotNull above zero makes a parameter required; null, empty and all-blank
                        // values fail.
                        if (ParameterList.get(p).NotNull > 0 && ((ParameterList.get(p).ObjectValue == null || ParameterList.get(p).ObjectValue.trim().length() == 0))) {
                            response.sendError(400, " Error In Input Parameter Validation Data Is Null  ");
                            ActiveFnr.statistics_countdefaultoutput++;
                            LIB_ASPECT.zPrintD(ViewMode.Error, "[" + ChannelContext.IPAddress + "] Parameter Validation Error (Null Parameter)  Function " + ActiveFnr.FunctionName + " => ParamName:" + ParameterList.get(p).ParamName + ", Type:" + ParameterList.get(p).DataType, 100);
                            return;
                        }
                        // Optional blank values skip the type check, so they pass even for numeric
                        // types.
                        if (ParameterList.get(p).ObjectValue != null && ParameterList.get(p).ObjectValue.trim().length() > 0) {
                            String ShortTypeValue = ParameterList.get(p).DataType.toLowerCase().trim();
                            // A DataType whose lowercased text contains none of "str", "bln",
                            // "tis", "tim" or "dat" is treated as numeric and must parse as a
                            // double: "INT" with "12" stores 12.0 in DoubleObjectValue, while
                            // "INT" with "12a" gets a 400.
                            if (!ShortTypeValue.contains("str") && !ShortTypeValue.contains("bln") && !ShortTypeValue.contains("tis") && !ShortTypeValue.contains("tim") && !ShortTypeValue.contains("dat")) {
                                try {
                                    ParameterList.get(p).DoubleObjectValue = Double.valueOf(ParameterList.get(p).ObjectValue.trim());
                                } catch (Exception ex) {
                                    response.sendError(400, " Error In Input Parameter Validation Data Type  ");
                                    LIB_ASPECT.zPrintD(ViewMode.Error, "[" + ChannelContext.IPAddress + "] Parameter Validation Error (Type Parameter Numeric)  Function " + ActiveFnr.FunctionName + " => ParamName:" + ParameterList.get(p).ParamName + ", Type:" + ParameterList.get(p).DataType + " Value:" + ParameterList.get(p).ObjectValue, 100);
                                    ActiveFnr.statistics_countdefaultoutput++;
                                    return;
                                }
                            }
                        }
                    }
                }
                // Name and value pairs in definition order are what the rule action and the
                // executor receive; values may still be null for optional parameters.
                ArrayList<Dictionary> Paramlist = new ArrayList<>();
                if (ParameterList != null) {
                    for (int c = 0; c < ParameterList.size(); c++) {
                        Dictionary mnDic = new Dictionary();
                        mnDic.Name = ParameterList.get(c).ParamName;
                        mnDic.Value = ParameterList.get(c).ObjectValue;
                        Paramlist.add(mnDic);
                    }
                }
                // A missing client value becomes "0000", so when nothing was stored and nothing
                // was sent, the two values match.
                if (ApplicationInformation.ZFrameOTP != 0) {
                    if (ClientOtpSendValue == null || ClientOtpSendValue.equals("")) {
                        ClientOtpSendValue = "0000";
                    }
                    // A match restores validity, except that an authenticated function never
                    // accepts "0000": a signed-in client must present a token issued by an earlier
                    // call.
                    if (OldValidOTP.equals(ClientOtpSendValue)) {
                        OTPValidation = true;
                        if ((ActiveFnr.Authentication == true) && (ClientOtpSendValue.equals("0000"))) {
                            OTPValidation = false;
                        }
                    }
                    // Only OTTAction functions are rejected here with 403; the outcome is also
                    // handed to the rule action as OTPValidation.
                    if (OTPValidation == false) {
                        if (ActiveFnr.OTTAction) {
                            response.sendError(403, " 403 Forbidden vs 401 Unauthorized HTTP responses OTT Validation ");
                            LIB_ASPECT.zPrintD(ViewMode.Error, "[" + ChannelContext.IPAddress + " ]ZFrame Prevent Access To Rest Function OTT Validation (ZCOM) " + ActiveFnr.FunctionName, 100);
                            return;
                        } else {
                            LIB_ASPECT.zPrintD(ViewMode.Warning, "[" + ChannelContext.IPAddress + " ]!ZFrame Don't Prevent Access To Rest Function OTT Validation (ZCOM) " + ActiveFnr.FunctionName, 100);
                        }
                    }
                }
                // Records which function this session called for the diagnostic view; any failure
                // is ignored so it never blocks execution.
                try {
                    String SessionId = TokenManager.getTokenID(ChannelContext);
                    DiagnosticViewer.updateSessionInformatiOnRestfunction(SessionId, ActiveFnr.BaseUrl, ActiveFnr.FunctionName, this.GetCallMethod_Name(ActiveFnr.Call_Method) + " JSON ", String.valueOf(ActiveFnr.Sys_REST_Function_ID), String.valueOf(ActiveFnr.Function_RuleID));
                } catch (Exception ex) {
                }
                // The execution count is raised before running, so it includes calls that later
                // fail.
                ActiveFnr.statistics_excutioncount++;
                // A non-zero Function_RuleID routes the call to the rule engine, which produces
                // the response; otherwise the stored query is run directly through RestExcuter.
                if (ActiveFnr.Function_RuleID != 0) {
                    //  Rule Action Process
                    RestRuleManagement CRuleManagement = new RestRuleManagement();
                    // jo is null here for GET calls and for functions without parameter rows;
                    // failures inside the rule action are not added to statistics_errorcount by
                    // this method.
                    CRuleManagement.doActionOnFormEvent(ActiveFnr.Function_RuleID, ActiveFnr, ChannelContext, Paramlist, OTPValidation, jo);
                    this.ProcessEndTimeNowRestFunction(StartRequest, ActiveFnr);
                    ChannelContext.showLogTokenData();
                } else {
                    // Direct Query DataProvider Excute 
                    RestExcuter RestExcuterClass = new RestExcuter();
                    // The connection is picked by the function's system id; a null connection goes
                    // straight to the failure path.
                    Connection Cnn = Manipulation.getDBConnection(ActiveFnr.Sys_System_ID);
                    // A true result means the response was produced. The connection is committed
                    // and released on the success path, and released with a 500 answer on the failure path.
                    if (Cnn != null && RestExcuterClass.execute(ChannelContext, ActiveFnr, ParameterList, Paramlist, Systemid, CDataProvider, Cnn)) {
                        this.ProcessEndTimeNowRestFunction(StartRequest, ActiveFnr);
                        ChannelContext.showLogTokenData();
                        new Transaction_Management().commitConnection(Cnn);
                        return;
                    }
                    // Error count and timing are updated before the 500 is sent.
                    ActiveFnr.statistics_errorcount++;
                    this.ProcessEndTimeNowRestFunction(StartRequest, ActiveFnr);
                    ChannelContext.showLogTokenData();
                    Manipulation.removeConnectionFormInUseList(Cnn);
                    response.sendError(500, " Execute Rest Api Error  ");
                }
            } else {
                // The path resolved to no registered function.
                response.sendError(404, " HTTP 404, 404 Not Found ");
            }
        } else {
            response.sendError(404, " HTTP 404, 404 Not Found ");
        }
    }

    // Returns the session's USER_ID as text, or "0" when the attribute is absent or anything
    // fails; getSession() with no argument creates a session if the request has none. Here it only
    // labels worker threads.
    public String GetUserID(HttpServletRequest request) {
        try {
            return request.getSession().getAttribute("USER_ID").toString();
        } catch (Exception ex) {
            return "0";
        }
    }

    //<editor-fold defaultstate="collapsed" desc="HttpMethods">
    @Override
    protected void doGet(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
        // Puts the request into async mode so the container thread returns while a separate thread
        // does the work; the timeout comes from ServiceTimeOut. doPost, doPut and doDelete repeat
        // this body with method codes 2, 3 and 5.
        final AsyncContext asyncContext = request.startAsync();
        asyncContext.setTimeout(ApplicationInformation.ServiceTimeOut);
        // The listener only logs lifecycle events; a timeout or error does not change the response
        // here.
        asyncContext.addListener(new AsyncListener() {
            @Override
            public void onTimeout(AsyncEvent arg0) throws IOException {
                LIB_ASPECT.zPrintD(ViewMode.Default, "  onTimeout... Get ", 100, " AsyncListener *ZCOM ");
            }

            @Override
            public void onStartAsync(AsyncEvent arg0) throws IOException {
                LIB_ASPECT.zPrintD(ViewMode.Default, "onStartAsync... Get ", 100, " AsyncListener *ZCOM  ");
            }

            @Override
            public void onError(AsyncEvent arg0) throws IOException {
                LIB_ASPECT.zPrintD(ViewMode.Error, "onError... Get ", 100, " AsyncListener *ZCOM ");
            }

            @Override
            public void onComplete(AsyncEvent arg0) throws IOException {
                LIB_ASPECT.zPrintD(ViewMode.Default, "onComplete... Get ", 100, " AsyncListener  *ZCOM ");
            }
        });

        // asyncContext.start hands the work to a thread managed by the container.
        asyncContext.start(new Runnable() {
            @Override
            public void run() {
                // Renames the worker thread with a random UUID and the session user id, for
                // example ending in "_U_0" for a caller without USER_ID, which makes each
                // request's thread name distinct.
                Thread.currentThread().setName("ZF_THREAD_CHAIN_" + UUID.randomUUID().toString() + "_U_" + GetUserID(request));
                String T1 = "", T2 = "";
                // Whole-request timing is taken only when CacheUsing is false; T1 and T2 stay
                // empty otherwise.
                if (!CacheManagement.CacheUsing) {
                    T1 = getCurrentTimeStamp();
                }
                try {
                    HttpServletRequest Arequest = (HttpServletRequest) asyncContext.getRequest();
                    HttpServletResponse Aresponse = (HttpServletResponse) asyncContext.getResponse();
                    String PageAddress = Arequest.getRequestURI();
                    LIB_ASPECT.zPrintD(ViewMode.Default, "Start Request  :" + PageAddress, 100, " AsyncSupported Request Get  ");
                    Aresponse.setContentType("application/json;charset=UTF-8");
                    // The request encoding is set before processRequest reads any parameter or
                    // body, since the servlet API applies it only to reading done after this call.
                    Arequest.setCharacterEncoding("UTF-8");
                    Aresponse.setCharacterEncoding("UTF-8");
                    // CORS headers allow any origin and the listed methods and headers, and let
                    // browsers reuse the preflight answer for 1728000 seconds, which is 20 days.
                    Aresponse.setHeader("Access-Control-Allow-Origin", "*");
                    Aresponse.setHeader("Access-Control-Allow-Methods", "POST, GET, OPTIONS, PUT, DELETE, HEAD");
                    Aresponse.setHeader("Access-Control-Allow-Headers", "x-requested-with,X-PINGOTHER ,Content-Type, origin, authorization, accept, client-security-token");
                    Aresponse.setHeader("Access-Control-Max-Age", "1728000");
                    // Method code 1 must match Call_Method of the stored function, so only
                    // functions stored as GET are reachable here.
                    processRequest(Arequest, Aresponse, 1);
                    // Adds one HTML table row per request to Debuging.DebugList under a random
                    // key, colored by getHtmlColorFromMilisecond from the elapsed milliseconds.
                    if (!CacheManagement.CacheUsing) {
                        T2 = getCurrentTimeStamp();
                        long Def = differenceTime(T1, T2);
                        String Code = UUID.randomUUID().toString();
                        // The request path is escaped before it goes into the row, so characters
                        // such as "<" in the URI show as text.
                        Debuging.DebugList.put(Code, "<tr> <td style=\"background-color:#ff0;width:300px\"> <span class=\"Title\"  >" + T2 + "</span></td><td style=\"background-color:" + getHtmlColorFromMilisecond(Def) + ";width:90%;\" > <span class=\"Title\"  > Page Load Get [" + String.valueOf(Def) + "]:milliseconds Execute " + escapeHtml(PageAddress) + "</span></td></tr>");
                    }
                } catch (Exception e) {
                    // Exceptions escaping processRequest, such as a failed database call, are only
                    // logged; no status is set here.
                    LIB_ASPECT.zPrintD(ViewMode.Error, "Error :" + e.getMessage() + " :" + request.getRequestURI().toLowerCase(), 100, " AsyncSupported Request Get *ZCOM ", e);
                }
                // complete() runs after the try block on every path, ending the async cycle
                // whether or not processing succeeded.
                asyncContext.complete();
            }
        });
    }

    // Same flow as doGet, but with method code 2, so only functions stored with Call_Method 2 run
    // and their parameters come from the JSON body.
    @Override
    protected void doPost(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
        final AsyncContext asyncContext = request.startAsync();
        asyncContext.setTimeout(ApplicationInformation.ServiceTimeOut);
        asyncContext.addListener(new AsyncListener() {
            @Override
            public void onTimeout(AsyncEvent arg0) throws IOException {
                LIB_ASPECT.zPrintD(ViewMode.Default, "  onTimeout... Post ", 100, " AsyncListener *ZCOM ");
            }

            @Override
            public void onStartAsync(AsyncEvent arg0) throws IOException {
                LIB_ASPECT.zPrintD(ViewMode.Default, "onStartAsync... Post ", 100, " AsyncListener *ZCOM  ");
            }

            @Override
            public void onError(AsyncEvent arg0) throws IOException {
                LIB_ASPECT.zPrintD(ViewMode.Error, "onError... Post ", 100, " AsyncListener *ZCOM ");
            }

            @Override
            public void onComplete(AsyncEvent arg0) throws IOException {
                LIB_ASPECT.zPrintD(ViewMode.Default, "onComplete... Post ", 100, " AsyncListener  *ZCOM ");
            }
        });

        asyncContext.start(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("ZF_THREAD_CHAIN_" + UUID.randomUUID().toString() + "_U_" + GetUserID(request));
                String T1 = "", T2 = "";
                if (!CacheManagement.CacheUsing) {
                    T1 = getCurrentTimeStamp();
                }
                try {
                    HttpServletRequest Arequest = (HttpServletRequest) asyncContext.getRequest();
                    HttpServletResponse Aresponse = (HttpServletResponse) asyncContext.getResponse();
                    String PageAddress = Arequest.getRequestURI();
                    LIB_ASPECT.zPrintD(ViewMode.Default, "Start Request  :" + PageAddress, 100, " AsyncSupported Request Get  ");
                    Aresponse.setContentType("application/json;charset=UTF-8");
                    Arequest.setCharacterEncoding("UTF-8");
                    Aresponse.setCharacterEncoding("UTF-8");
                    Aresponse.setHeader("Access-Control-Allow-Origin", "*");
                    Aresponse.setHeader("Access-Control-Allow-Methods", "POST, GET, OPTIONS, PUT, DELETE, HEAD");
                    Aresponse.setHeader("Access-Control-Allow-Headers", "x-requested-with,X-PINGOTHER ,Content-Type, origin, authorization, accept, client-security-token");
                    Aresponse.setHeader("Access-Control-Max-Age", "1728000");
                    processRequest(Arequest, Aresponse, 2);
                    if (!CacheManagement.CacheUsing) {
                        T2 = getCurrentTimeStamp();
                        long Def = differenceTime(T1, T2);
                        String Code = UUID.randomUUID().toString();
                        Debuging.DebugList.put(Code, "<tr> <td style=\"background-color:#ff0;width:300px\"> <span class=\"Title\"  >" + T2 + "</span></td><td style=\"background-color:" + getHtmlColorFromMilisecond(Def) + ";width:90%;\" > <span class=\"Title\"  > Page Load Get [" + String.valueOf(Def) + "]:milliseconds Execute " + escapeHtml(PageAddress) + "</span></td></tr>");
                    }
                } catch (Exception e) {
                    LIB_ASPECT.zPrintD(ViewMode.Error, "Error :" + e.getMessage() + " :" + request.getRequestURI().toLowerCase(), 100, " AsyncSupported Request POST *ZCOM ", e);
                }
                asyncContext.complete();
            }
        });
    }

    // Same flow as doGet with method code 3; parameters are read from the JSON body.
    @Override
    protected void doPut(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
        final AsyncContext asyncContext = request.startAsync();
        asyncContext.setTimeout(ApplicationInformation.ServiceTimeOut);
        asyncContext.addListener(new AsyncListener() {
            @Override
            public void onTimeout(AsyncEvent arg0) throws IOException {
                LIB_ASPECT.zPrintD(ViewMode.Default, "  onTimeout... Put ", 100, " AsyncListener *ZCOM ");
            }

            @Override
            public void onStartAsync(AsyncEvent arg0) throws IOException {
                LIB_ASPECT.zPrintD(ViewMode.Default, "onStartAsync... Put ", 100, " AsyncListener *ZCOM  ");
            }

            @Override
            public void onError(AsyncEvent arg0) throws IOException {
                LIB_ASPECT.zPrintD(ViewMode.Error, "onError... Put ", 100, " AsyncListener *ZCOM ");
            }

            @Override
            public void onComplete(AsyncEvent arg0) throws IOException {
                LIB_ASPECT.zPrintD(ViewMode.Default, "onComplete... Put ", 100, " AsyncListener  *ZCOM ");
            }
        });

        asyncContext.start(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("ZF_THREAD_CHAIN_" + UUID.randomUUID().toString() + "_U_" + GetUserID(request));
                String T1 = "", T2 = "";
                if (!CacheManagement.CacheUsing) {
                    T1 = getCurrentTimeStamp();
                }
                try {
                    HttpServletRequest Arequest = (HttpServletRequest) asyncContext.getRequest();
                    HttpServletResponse Aresponse = (HttpServletResponse) asyncContext.getResponse();
                    String PageAddress = Arequest.getRequestURI();
                    LIB_ASPECT.zPrintD(ViewMode.Default, "Start Request  :" + PageAddress, 100, " AsyncSupported Request Get  ");
                    Aresponse.setContentType("application/json;charset=UTF-8");
                    Arequest.setCharacterEncoding("UTF-8");
                    Aresponse.setCharacterEncoding("UTF-8");
                    Aresponse.setHeader("Access-Control-Allow-Origin", "*");
                    Aresponse.setHeader("Access-Control-Allow-Methods", "POST, GET, OPTIONS, PUT, DELETE, HEAD");
                    Aresponse.setHeader("Access-Control-Allow-Headers", "x-requested-with,X-PINGOTHER ,Content-Type, origin, authorization, accept, client-security-token");
                    Aresponse.setHeader("Access-Control-Max-Age", "1728000");
                    processRequest(Arequest, Aresponse, 3);
                    if (!CacheManagement.CacheUsing) {
                        T2 = getCurrentTimeStamp();
                        long Def = differenceTime(T1, T2);
                        String Code = UUID.randomUUID().toString();
                        Debuging.DebugList.put(Code, "<tr> <td style=\"background-color:#ff0;width:300px\"> <span class=\"Title\"  >" + T2 + "</span></td><td style=\"background-color:" + getHtmlColorFromMilisecond(Def) + ";width:90%;\" > <span class=\"Title\"  > Page Load Get [" + String.valueOf(Def) + "]:milliseconds Execute " + escapeHtml(PageAddress) + "</span></td></tr>");
                    }
                } catch (Exception e) {
                    LIB_ASPECT.zPrintD(ViewMode.Error, "Error :" + e.getMessage() + " :" + request.getRequestURI().toLowerCase(), 100, " AsyncSupported Request PUT *ZCOM ", e);
                }
                asyncContext.complete();
            }
        });
    }

    // Same flow as doGet with method code 5, matching the DELETE name in GetCallMethod_Name;
    // parameters are read from the JSON body as for POST and PUT.
    @Override
    protected void doDelete(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
        final AsyncContext asyncContext = request.startAsync();
        asyncContext.setTimeout(ApplicationInformation.ServiceTimeOut);
        asyncContext.addListener(new AsyncListener() {
            @Override
            public void onTimeout(AsyncEvent arg0) throws IOException {
                LIB_ASPECT.zPrintD(ViewMode.Default, "  onTimeout... Delete ", 100, " AsyncListener *ZCOM ");
            }

            @Override
            public void onStartAsync(AsyncEvent arg0) throws IOException {
                LIB_ASPECT.zPrintD(ViewMode.Default, "onStartAsync... Delete ", 100, " AsyncListener *ZCOM  ");
            }

            @Override
            public void onError(AsyncEvent arg0) throws IOException {
                LIB_ASPECT.zPrintD(ViewMode.Error, "onError... Delete ", 100, " AsyncListener *ZCOM ");
            }

            @Override
            public void onComplete(AsyncEvent arg0) throws IOException {
                LIB_ASPECT.zPrintD(ViewMode.Default, "onComplete... Delete ", 100, " AsyncListener  *ZCOM ");
            }
        });

        asyncContext.start(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("ZF_THREAD_CHAIN_" + UUID.randomUUID().toString() + "_U_" + GetUserID(request));
                String T1 = "", T2 = "";
                if (!CacheManagement.CacheUsing) {
                    T1 = getCurrentTimeStamp();
                }
                try {
                    HttpServletRequest Arequest = (HttpServletRequest) asyncContext.getRequest();
                    HttpServletResponse Aresponse = (HttpServletResponse) asyncContext.getResponse();
                    String PageAddress = Arequest.getRequestURI();
                    LIB_ASPECT.zPrintD(ViewMode.Default, "Start Request  :" + PageAddress, 100, " AsyncSupported Request Get  ");
                    Aresponse.setContentType("application/json;charset=UTF-8");
                    Arequest.setCharacterEncoding("UTF-8");
                    Aresponse.setCharacterEncoding("UTF-8");
                    Aresponse.setHeader("Access-Control-Allow-Origin", "*");
                    Aresponse.setHeader("Access-Control-Allow-Methods", "POST, GET, OPTIONS, PUT, DELETE, HEAD");
                    Aresponse.setHeader("Access-Control-Allow-Headers", "x-requested-with,X-PINGOTHER ,Content-Type, origin, authorization, accept, client-security-token");
                    Aresponse.setHeader("Access-Control-Max-Age", "1728000");
                    processRequest(Arequest, Aresponse, 5);
                    if (!CacheManagement.CacheUsing) {
                        T2 = getCurrentTimeStamp();
                        long Def = differenceTime(T1, T2);
                        String Code = UUID.randomUUID().toString();
                        Debuging.DebugList.put(Code, "<tr> <td style=\"background-color:#ff0;width:300px\"> <span class=\"Title\"  >" + T2 + "</span></td><td style=\"background-color:" + getHtmlColorFromMilisecond(Def) + ";width:90%;\" > <span class=\"Title\"  > Page Load Get [" + String.valueOf(Def) + "]:milliseconds Execute " + escapeHtml(PageAddress) + "</span></td></tr>");
                    }
                } catch (Exception e) {
                    LIB_ASPECT.zPrintD(ViewMode.Error, "Error :" + e.getMessage() + " :" + request.getRequestURI().toLowerCase(), 100, " AsyncSupported Request DELETE *ZCOM ", e);
                }
                asyncContext.complete();
            }
        });
    }
    //</editor-fold>

    @Override
    public String getServletInfo() {
        return "ZFrame Application Manager";
    }

    // Formats the current time as year-month-day hours:minutes:seconds.milliseconds. A new
    // formatter is built on each call because SimpleDateFormat instances are not thread-safe and
    // this runs on many request threads.
    public static String getCurrentTimeStamp() {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date now = new Date();
        String strDate = sdfDate.format(now);
        return strDate;
    }

    // Parses both stamps with the same pattern and returns the second minus the first in
    // milliseconds: a stamp ending ":00.250" followed by one ending ":01.100" in the same minute
    // gives 850. A stamp that fails to parse, such as an empty string, gives 0, and a second stamp
    // earlier than the first gives a negative value.
    public static long differenceTime(String DateTime1, String DateTime2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        long difference = 0;
        try {
            Date date1 = format.parse(DateTime1);
            Date date2 = format.parse(DateTime2);
            difference = date2.getTime() - date1.getTime();
        } catch (java.text.ParseException e) {
        }
        return difference;
    }

    // Heat color for an elapsed time: under 10 ms white, under 100 ms "#F99", under 1000 ms
    // "#F55", under 10000 ms "#F33", otherwise "#F00"; for example 250 gives "#F55".
    public static String getHtmlColorFromMilisecond(long value) {
        if (value < 10) {
            return "#FFF";
        }
        if (value < 100) {
            return "#F99";
        }
        if (value < 1000) {
            return "#F55";
        }
        if (value < 10000) {
            return "#F33";
        }
        return "#F00";
    }

    // Escapes the five HTML-special characters so text can sit inside the debug markup; "a<b &
    // 'c'" becomes "a&lt;b &amp; &#39;c&#39;". Null gives an empty string.
    private static String escapeHtml(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '&':
                    sb.append("&amp;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&#39;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    // Folds one run's elapsed time into the function's shared statistics: minimum, maximum and a
    // running sum that, with statistics_excutioncount, gives an average elsewhere.
    private void ProcessEndTimeNowRestFunction(String StartTime, Sys_REST_Function NowFunction) {
        String EndTime = getCurrentTimeStamp();
        long Def = differenceTime(StartTime, EndTime);
        // A minimum of 0 means no run recorded yet, so the first run always sets it: runs of 120
        // ms then 80 ms leave minimum 80, maximum 120 and sum 200.
        if ((NowFunction.statistics_minexcutetime == 0) || (NowFunction.statistics_minexcutetime > Def)) {
            NowFunction.statistics_minexcutetime = Def;
        }
        if (NowFunction.statistics_maxexcutetime < Def) {
            NowFunction.statistics_maxexcutetime = Def;
        }
        NowFunction.statistics_sumallexcution += Def;
    }
}
