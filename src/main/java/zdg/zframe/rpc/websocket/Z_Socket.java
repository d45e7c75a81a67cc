/*
 * Runs a WebSocket endpoint that treats each text message as a call to a configured function. The
 * message header is the function key and the remainder is a JSON body. On first use the
 * SYS_REST_FUNCTION rows are loaded into static structures that every endpoint instance shares.
 * Each message is then matched against them, checked for user access and required or numeric
 * parameters, and dispatched to a rule handler, a stored procedure, an insert/update statement or
 * a select. The outcome goes back on the same session as a text frame. Sessions are registered in
 * SessionManagement on open and removed on close, and most successful paths record elapsed time on
 * the shared function object.
 */
package zdg.zframe.rpc.websocket;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.websocket.OnClose;
import javax.websocket.OnError;
import javax.websocket.OnMessage;
import javax.websocket.OnOpen;
import javax.websocket.Session;
import javax.websocket.server.ServerEndpoint;

import org.json.simple.parser.ParseException;

import zdg.zframe.Dictionary;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.dal.structure.table.Sys_REST_Function;
import zdg.zframe.dal.structure.table.Sys_REST_Function_Param;
import zdg.zframe.diagnostic.CacheManagement;
import zdg.zframe.diagnostic.DiagnosticViewer;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.JsonHandler;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.presentation_layer.interface_rule.RestRuleManagement;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.relational_database.Manipulation;
import zdg.zframe.rpc.websocket.session_management.SessionManagement;
import zdg.zframe.rpc.websocket.session_management.Z_Socket_Session;

@ServerEndpoint(value = "/zfservice")
public class Z_Socket {

    /**
     * Runs once per endpoint instance; with the container's default configurator a new instance is
     * created for each connection, so this line is printed for every new client.
     */
    public Z_Socket() {
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, "Init ZFrame Web Socket Service", 100, "[WS_ZFS]");
    }

    /**
     * For Socket Info
     */
    public static TreeMap<String, Sys_REST_Function> SOCK_TreeFunctionList = new TreeMap<>();
    /**
     * Parameter tables keyed by "ZFrameRestFunctionParam" plus the function ID, filled on first
     * use in onMessage and guarded by synchronizing on the map itself; nothing in this class
     * removes entries.
     */
    public static TreeMap<String, DataTable> SOCK_FunctionParam = new TreeMap<>();
    /**
     * Raw result of the SYS_REST_FUNCTION query; while this or SOCK_FunctionList is null, the next
     * message triggers a reload.
     */
    public static DataTable SOCK_RestFunctionlistTable = null;
    /**
     * Converted function rows; stays null when the function table comes back null or with zero
     * rows, so every later message re-queries the table and then answers with the 404 text.
     */
    public static ArrayList<Sys_REST_Function> SOCK_FunctionList = null;
    /**
     * Per-instance copy of the session ID taken in onOpen, because onError receives no Session
     * argument.
     */
    public String SessionID = "";

    @OnOpen
    public void onOpen(Session session) {
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, "Add New Session:" + session.getId(), 100, "[WS_ZFS]");
        SessionID = session.getId();
        // Registry entry for the new connection: both request times start at now, the entry points
        // back to this endpoint instance, and the session starts as not timed out.
        Z_Socket_Session CSession = new Z_Socket_Session();
        CSession.Session = session;
        CSession.StartRequestTime = java.time.LocalDateTime.now();
        CSession.EndRequestTime = java.time.LocalDateTime.now();
        CSession.Socket = this;
        CSession.TimeOuted = false;
        // Keyed by the container's session ID, the same key onClose uses to remove the entry.
        SessionManagement.Session_List.put(session.getId(), CSession);

    }

    @OnClose
    public void onClose(Session session) {
        // Any failure during removal is swallowed so that the close is still logged.
        try {
            SessionManagement.Session_List.remove(session.getId());
        } catch (Exception ss) {
        }
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, "Close Session:" + session.getId(), 100, "[WS_ZFS]");

    }

    /**
     * Maps the stored Call_Method code to a verb label used only in the diagnostic string below;
     * for example 5 gives "DELETE", while 4 or any other unlisted code gives "UN".
     */
    private String getCallMethodName(int value) {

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

    @OnMessage
    public void onMessage(String message, Session session) {

        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, "New Message:" + session.getId() + "Message=" + message, 100, " [WS_ZFS]");

        org.json.simple.JSONObject jo = null;
        // The header ends at the first newline. For "api/getUser\n{\"id\":\"7\"}" the index is 11,
        // so the key is "api/getUser" and the body starts at that newline.
        int EndOffHeaderText = message.indexOf("\n");
        if (EndOffHeaderText == -1) {
            // With no newline, the header runs through ".zjs". For "svc/list.zjs{...}" the index
            // is 8, plus 4 for the suffix gives 12, so the key is "svc/list.zjs".
            EndOffHeaderText = message.indexOf(".zjs");
            if (EndOffHeaderText != -1) {
                EndOffHeaderText += 4;
            }
        }
        // Without a newline or ".zjs" the message skips all processing and gets the 404 text at
        // the end.
        if (EndOffHeaderText != -1) {
            String FunctionName = message.substring(0, EndOffHeaderText);
            // One metadata handler serves the function-list, access-list and parameter queries for
            // this message.
            Metadata_DataBase_Handler CDataProvider = new Metadata_DataBase_Handler();
            CacheManagement ChCache = new CacheManagement();
            // Kept as a formatted string so processEndTimeNowRestFunction can parse it back with
            // differenceTime.
            String StartRequest = getCurrentTimeStamp();
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, session.toString() + " Web Socket zfservice [WS_ZFS]:", 10, " ZJS " + FunctionName);
            // Holding this lock means only one thread reloads and rebuilds the map; threads that
            // wait see the fields already set and skip the reload.
            synchronized (Z_Socket.SOCK_TreeFunctionList) {
            // Both fields are set together below, so either being null means the list has not been
            // loaded yet.
            if ((Z_Socket.SOCK_RestFunctionlistTable== null) || (Z_Socket.SOCK_FunctionList==null) ) {
                //Reload Again
                Z_Socket.SOCK_RestFunctionlistTable = CDataProvider.executeDataTable(" SELECT * FROM SYS_REST_FUNCTION ");
                if (Z_Socket.SOCK_RestFunctionlistTable != null) {
                    if (Z_Socket.SOCK_RestFunctionlistTable.getRowCount() > 0) {
                        zdg.zframe.infrastructure.DataConvertor<Sys_REST_Function> CRestFunctionConvertorTable = new zdg.zframe.infrastructure.DataConvertor<Sys_REST_Function>();
                        Z_Socket.SOCK_FunctionList = CRestFunctionConvertorTable.convert(Z_Socket.SOCK_RestFunctionlistTable, Sys_REST_Function.class);
                        /**
                         * This Map Is For All RestSerivces
                         */
                        Z_Socket.SOCK_TreeFunctionList.clear();
                        for (int p = 0; p < Z_Socket.SOCK_FunctionList.size(); p++) {
                            // The key is BaseUrl and FunctionName joined with no separator, and
                            // the message header must equal it exactly; BaseUrl "api/" and
                            // FunctionName "getUser" give "api/getUser". When two rows produce the
                            // same key, the later row replaces the earlier one.
                            String MapKey = Z_Socket.SOCK_FunctionList.get(p).BaseUrl + Z_Socket.SOCK_FunctionList.get(p).FunctionName;
                            Z_Socket.SOCK_TreeFunctionList.put(MapKey, Z_Socket.SOCK_FunctionList.get(p));
                        }
                    }
                }
            }
            }
            // A null list here means loading failed or found no rows, and the request falls
            // through to the 404 reply.
            if (Z_Socket.SOCK_FunctionList != null) {
                String FullAddressInMap = FunctionName;
                Sys_REST_Function ActiveFnr;
                synchronized (Z_Socket.SOCK_TreeFunctionList) {
                    // Read under the same lock that guards the rebuild, so a lookup never sees a
                    // half-filled map.
                    ActiveFnr = Z_Socket.SOCK_TreeFunctionList.get(FullAddressInMap);
                }
                if (ActiveFnr != null) {
                    Integer Systemid = ActiveFnr.Sys_System_ID;
                    Integer Function_ID = ActiveFnr.Sys_REST_Function_ID;
                    String Query = ActiveFnr.Function_Query;

                    if (ActiveFnr.Authentication == true) {
                        /**
                         * This Part is for checking user authentication
                         */
                        long UserID = 0;
                        try {
                            // USER_ID comes from the session's user properties; if it is missing
                            // or not numeric, the exception is ignored and UserID stays 0.
                            UserID = Long.valueOf(session.getUserProperties().get("USER_ID").toString());
                        } catch (Exception ExMy) {
                        }
                        // Zero counts as not logged in: the client gets the forbidden text and
                        // nothing else runs.
                        if (UserID == 0) {
                            try {
                                session.getBasicRemote().sendText("S 403 Forbidden vs 401 Unauthorized HTTP responses");
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                            return;
                        }
                        //========================================================= To Know User Access To Rest Services
                        String RestFunctionActionList = "";
                        try {
                            // The access list is cached per session under ZF_RESTFUNCTIONACC. On
                            // the first request the property is absent, toString throws, and the
                            // catch builds the list from the database.
                            RestFunctionActionList = session.getUserProperties().get("ZF_RESTFUNCTIONACC").toString();
                        } catch (Exception exxxx) {
                            DataTable Table_List_Function_Access = CDataProvider.executeDataTable("SELECT distinct RA.SYS_REST_FUNCTION_ID , UGL.SYS_USER_ID FROM SYS_REST_ACCESS RA INNER JOIN SYS_USERGROUPLIST UGL "
                                    + " ON  RA.SYS_USERGROUP_ID = UGL.SYS_USERGROUP_ID "
                                    + " WHERE  UGL.SYS_USER_ID = " + String.valueOf(UserID) + " order by RA.SYS_REST_FUNCTION_ID");
                            // If the access query returns null, nothing is cached and the list
                            // stays empty, so this request is refused and the next one queries
                            // again.
                            if (Table_List_Function_Access != null) {
                                StringBuilder Sb = new StringBuilder();
                                // The list looks like ".0." followed by ".id." for each permitted
                                // function, so IDs 3 and 12 give ".0..3..12.". The dots on both
                                // sides stop partial matches: ".2." is not found in that string.
                                Sb.append(".0.");
                                for (int qq = 0; qq < Table_List_Function_Access.getRowCount(); qq++) {
                                    Sb.append("." + Table_List_Function_Access.getDataRow(qq).getColumnData(0).toString().trim() + ".");
                                }
                                String VV = Sb.toString();
                                session.getUserProperties().put("ZF_RESTFUNCTIONACC", VV);
                                RestFunctionActionList = VV;
                            }
                        }
                        // A function with ID 12 is tested as ".12."; if the tag is absent, the
                        // client gets the forbidden text and the call stops.
                        String FunctionTag = "." + String.valueOf(Function_ID).trim() + ".";
                        if (!RestFunctionActionList.contains(FunctionTag)) {
                            //Function Does Not Enable For This User
                            try {
                                session.getBasicRemote().sendText("S 403 Forbidden vs 401 Unauthorized HTTP responses");
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                            return;
                        }
                    }

                    DataTable ParameterTable = null;
                    // Parameter definitions are cached per function ID across all sessions, not
                    // per session like the access list.
                    String FunctionParamCacheName = "ZFrameRestFunctionParam" + String.valueOf(Function_ID);
                    try {
                        synchronized (Z_Socket.SOCK_FunctionParam) {
                            ParameterTable = Z_Socket.SOCK_FunctionParam.get(FunctionParamCacheName);
                        }
                    } catch (Exception ExMy) {
                    }
                    // On a cache miss the definitions are read from the database. A non-null
                    // result is cached even when it has zero rows; a null result is not cached, so
                    // it is retried next time.
                    if (ParameterTable == null) {
                        ParameterTable = CDataProvider.executeDataTable(" SELECT * FROM SYS_REST_FUNCTION_PARAM WHERE SYS_REST_FUNCTION_ID = " + String.valueOf(Function_ID));
                        if (ParameterTable != null) {
                            synchronized (Z_Socket.SOCK_FunctionParam) {
                                Z_Socket.SOCK_FunctionParam.put(FunctionParamCacheName, ParameterTable);
                            }
                        }
                    }

                    ArrayList<Sys_REST_Function_Param> ParameterList = null;
                    // With no parameter rows, ParameterList stays null and both the validation and
                    // Paramlist steps below are skipped.
                    if (ParameterTable != null) {
                        if (ParameterTable.getRowCount() > 0) {
                            zdg.zframe.infrastructure.DataConvertor<Sys_REST_Function_Param> CRestFunctionParameterConvertorTable = new zdg.zframe.infrastructure.DataConvertor<Sys_REST_Function_Param>();
                            ParameterList = CRestFunctionParameterConvertorTable.convert(ParameterTable, Sys_REST_Function_Param.class);

                            try {
                                String Data = "";
                                try {
                                    // The body is everything after the header; when the header
                                    // ended at a newline, the body still starts with that newline.
                                    Data = message.substring(EndOffHeaderText);
                                } catch (Exception EEE) {
                                }
                                // An empty body leaves every ObjectValue unset, so any required
                                // parameter fails the check below.
                                if (Data.length() > 0) {
                                    Object obj = new org.json.simple.parser.JSONParser().parse(Data);
                                    jo = (org.json.simple.JSONObject) obj;
                                    for (int c = 0; c < ParameterList.size(); c++) {
                                        try {
                                            // JSON keys must be the lower-cased, trimmed parameter
                                            // names, and values must be JSON strings. For example
                                            // {"id":7} fails the String cast, is logged, and
                                            // leaves the value unset, while {"id":"7"} sets it to
                                            // "7".
                                            ParameterList.get(c).ObjectValue = (String) jo.get(ParameterList.get(c).ParamName.toLowerCase().trim());
                                        } catch (Exception ex) {
                                            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "[" + session.getId() + " ] Error In Parse Json Data [WS_ZFS] ParamName :" + ParameterList.get(c).ParamName.toLowerCase().trim() + "   " + ex.getMessage(), 100, ex);
                                        }
                                    }
                                }

                            } catch (ParseException ex) {
                                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error In Parse Json Data [WS_ZFS] " + ex.getMessage(), 100, ex);
                            }
                        }
                    }
                    //=================================Check Function Parameters Is Ok==============================================
                    if (ParameterList != null) {
                        for (int p = 0; p < ParameterList.size(); p++) {
                            // A NotNull value above 0 marks the parameter as required.
                            if ((ParameterList.get(p).NotNull) > 0) {
                                // A missing or blank required value gets a 400 reply, counts
                                // toward statistics_countdefaultoutput, and ends the call.
                                if (ParameterList.get(p).ObjectValue == null || ParameterList.get(p).ObjectValue.trim().length() == 0) {
                                    try {
                                        session.getBasicRemote().sendText("S 400 Error In Input Parameter Validation Data Is Null");
                                        ActiveFnr.statistics_countdefaultoutput += 1;
                                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "[" + session.toString() + "] Parameter Validation Error (Null Parameter)  Function " + ActiveFnr.FunctionName + " => ParamName:" + ParameterList.get(p).ParamName + ", Type:" + ParameterList.get(p).DataType, 100);
                                    } catch (IOException ex) {
                                        Logger.getLogger(Z_Socket.class
                                                .getName()).log(Level.SEVERE, null, ex);
                                    }
                                    return;
                                }
                            }
                            if (ParameterList.get(p).ObjectValue != null && ParameterList.get(p).ObjectValue.trim().length() > 0) {
                                String ShortTypeValue = ParameterList.get(p).DataType.toLowerCase().trim();
                                // Any DataType whose lower-cased text contains str, bln, tis, tim
                                // or dat is left as text; every other type must parse as a Double.
                                // For example "INT" with value "42" sets DoubleObjectValue to
                                // 42.0, while "abc" gets a 400 reply.
                                if ((!ShortTypeValue.contains("str")) && (!ShortTypeValue.contains("bln")) && (!ShortTypeValue.contains("tis")) && (!ShortTypeValue.contains("tim")) && (!ShortTypeValue.contains("dat"))) {
                                    try {
                                        ParameterList.get(p).DoubleObjectValue = Double.valueOf(ParameterList.get(p).ObjectValue.trim());
                                    } catch (Exception ex) {
                                        try {
                                            session.getBasicRemote().sendText("S 400 Error In Input Parameter Validation Data Type ");
                                            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "[" + session.toString() + "] Parameter Validation Error (Type Parameter Numeric)  Function " + ActiveFnr.FunctionName + " => ParamName:" + ParameterList.get(p).ParamName + ", Type:" + ParameterList.get(p).DataType + " Value:" + ParameterList.get(p).ObjectValue, 100);
                                            ActiveFnr.statistics_countdefaultoutput += 1;
                                        } catch (IOException ex1) {
                                            Logger.getLogger(Z_Socket.class
                                                    .getName()).log(Level.SEVERE, null, ex1);
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    // Name/value pairs in the same order as the parameter rows; this list is what
                    // the rule handler and query executors receive.
                    ArrayList<Dictionary> Paramlist = new ArrayList<>();
                    if (ParameterList != null) {
                        for (int c = 0; c < ParameterList.size(); c++) {
                            Dictionary mnDic = new Dictionary();
                            mnDic.Name = ParameterList.get(c).ParamName;
                            mnDic.Value = ParameterList.get(c).ObjectValue;
                            Paramlist.add(mnDic);
                        }
                    }
                    try {
                        String SessionId = session.getId();
                        // Failures while updating the diagnostic view are ignored so that they
                        // never block execution.
                        DiagnosticViewer.updateSessionInformatiOnRestfunction(SessionId, ActiveFnr.BaseUrl, ActiveFnr.FunctionName, getCallMethodName(ActiveFnr.Call_Method) + " JSON  [WS_ZFS] ", String.valueOf(ActiveFnr.Sys_REST_Function_ID), String.valueOf(ActiveFnr.Function_RuleID));
                    } catch (Exception reqP) {

                    }
                    // Counted before dispatch, so rule-handled calls and calls that later fail
                    // with a 500 are included.
                    ActiveFnr.statistics_excutioncount += 1;
                    // A nonzero rule ID hands the whole call to the rule manager, which receives
                    // the raw message and the parsed JSON; this method sends no reply of its own
                    // on that path.
                    if (ActiveFnr.Function_RuleID != 0) {
                        RestRuleManagement CRuleManagement = new RestRuleManagement();
                        CRuleManagement.doActionOnFormEventWithSocket(ActiveFnr.Function_RuleID, ActiveFnr, Paramlist, false, session, message, jo);
                        processEndTimeNowRestFunction(StartRequest, ActiveFnr);
                        return;
                    }
                    Manipulation Excuter = new Manipulation();
                    Excuter.SystemID = Systemid;
                    // Gives the executor a page object built from the live session.
                    Excuter.WebPage = new ZWebPage(session);
                    // A function with no query only returns its configured default output, or the
                    // generic success text when none is set.
                    if (ActiveFnr.Function_Query == null || ActiveFnr.Function_Query.trim().length() == 0) {
                        String H = "";
                        if ((ActiveFnr.default_output != null) && (ActiveFnr.default_output.trim().length() != 0)) {
                            H = ActiveFnr.default_output;
                        } else {
                            H = ApplicationInformation.REST_EXECUTE_SUCCESS_OUTPUT;
                        }
                        ActiveFnr.statistics_countdefaultoutput += 1;
                        try {
                            session.getBasicRemote().sendText(H);
                        } catch (IOException ex) {
                            Logger.getLogger(Z_Socket.class
                                    .getName()).log(Level.SEVERE, null, ex);
                        }
                        processEndTimeNowRestFunction(StartRequest, ActiveFnr);
                        return;
                    }

                    // The first five characters of the lower-cased, trimmed query choose the
                    // procedure path: "plsql" uses the plain procedure call and "ppsql" the in/out
                    // variant, and in both the text after those five characters is passed on.
                    if ((ActiveFnr.Function_Query.toLowerCase().trim().substring(0, 5).equals("plsql"))
                            || (ActiveFnr.Function_Query.toLowerCase().trim().substring(0, 5).equals("ppsql"))) {
                        // Stored procedure call: the query text after the 5-character prefix is the procedure
                        DataTable ResultTable;
                        if (ActiveFnr.Function_Query.toLowerCase().trim().substring(0, 5).equals("plsql")) {
                            ResultTable = Excuter.executePLSQLDataTableByDictionery(ActiveFnr.Function_Query.trim().substring(5), Paramlist);
                        } else {
                            ResultTable = Excuter.executePLSQLDataTableByDictioneryInOutParam(ActiveFnr.Function_Query.trim().substring(5), Paramlist);
                        }
                        // Only a result with rows is sent as JSON; an empty table falls through to
                        // the default output below.
                        if (ResultTable != null) {
                            if (ResultTable.getRowCount() > 0) {
                                JsonHandler CJson = new JsonHandler();
                                String Result = CJson.convertDataTableToJson(ResultTable);
                                try {
                                    session.getBasicRemote().sendText(Result);
                                } catch (IOException ex) {
                                    Logger.getLogger(Z_Socket.class
                                            .getName()).log(Level.SEVERE, null, ex);
                                }
                                processEndTimeNowRestFunction(StartRequest, ActiveFnr);
                                return;
                            }
                        } else {
                            // A null result with a recorded exception gets a 500 reply and returns
                            // without recording elapsed time; a null result without an exception
                            // falls through to the default output.
                            if (Excuter.ClassExption != null) {
                                try {
                                    session.getBasicRemote().sendText("S 500  Execute Api Error ");
                                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "[" + session.toString() + "] Excute Error ", 100);
                                    ActiveFnr.statistics_countdefaultoutput += 1;
                                } catch (IOException ex) {
                                    Logger.getLogger(Z_Socket.class
                                            .getName()).log(Level.SEVERE, null, ex);
                                }
                                return;
                            }
                        }

                        // Reached after a procedure that returned no rows or returned null without
                        // an exception.
                        String H = "";
                        if ((ActiveFnr.default_output != null) && (ActiveFnr.default_output.trim().length() != 0)) {
                            H = ActiveFnr.default_output;
                        } else {
                            H = ApplicationInformation.REST_EXECUTE_SUCCESS_OUTPUT;
                        }
                        ActiveFnr.statistics_countdefaultoutput += 1;
                        try {
                            session.getBasicRemote().sendText(H);
                        } catch (IOException ex) {
                            Logger.getLogger(Z_Socket.class
                                    .getName()).log(Level.SEVERE, null, ex);
                        }
                        processEndTimeNowRestFunction(StartRequest, ActiveFnr);
                        return;

                    }
                    // Any query containing "update " or "insert ", in any case and anywhere in the
                    // text, runs through the boolean executor; for example "DELETE FROM t" does
                    // not match and goes to the data-table branch.
                    if ((ActiveFnr.Function_Query.toLowerCase().contains("update ")) || (ActiveFnr.Function_Query.toLowerCase().contains("insert "))) {
                        boolean Exc = Excuter.executeByDictionery(ActiveFnr.Function_Query, Paramlist);
                        if (Exc) {
                            String H = "";
                            if ((ActiveFnr.default_output != null) && (ActiveFnr.default_output.trim().length() != 0)) {
                                H = ActiveFnr.default_output;
                            } else {
                                // Insert/update success uses its own constant when no default
                                // output is configured.
                                H = ApplicationInformation.REST_EXECUTE_SUCCESS_OUTPUT_INSERT_UPDATE;
                            }
                            try {
                                session.getBasicRemote().sendText(H);
                            } catch (IOException ex) {
                                Logger.getLogger(Z_Socket.class
                                        .getName()).log(Level.SEVERE, null, ex);
                            }
                            processEndTimeNowRestFunction(StartRequest, ActiveFnr);
                            return;
                        } else {
                            // A false result without a recorded exception skips the 500 reply and
                            // reaches the generic default output at the end.
                            if (Excuter.ClassExption != null) {
                                try {
                                    session.getBasicRemote().sendText("S 500  Execute Api Error ");
                                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "[" + session.toString() + "] Excute Error ", 100);
                                    ActiveFnr.statistics_countdefaultoutput += 1;
                                } catch (IOException ex) {
                                    Logger.getLogger(Z_Socket.class
                                            .getName()).log(Level.SEVERE, null, ex);
                                }
                                return;
                            }
                        }
                    } else {
                        // Every other query is run as a select-style call and, if it returns rows,
                        // is answered with them as JSON.
                        DataTable ResultTable = Excuter.executeDataTableByDictionery(ActiveFnr.Function_Query, Paramlist);
                        if (ResultTable != null) {
                            if (ResultTable.getRowCount() > 0) {
                                JsonHandler CJson = new JsonHandler();
                                String Result = CJson.convertDataTableToJson(ResultTable);
                                try {
                                    session.getBasicRemote().sendText(Result);
                                } catch (IOException ex) {
                                    Logger.getLogger(Z_Socket.class
                                            .getName()).log(Level.SEVERE, null, ex);
                                }
                                processEndTimeNowRestFunction(StartRequest, ActiveFnr);
                                return;
                            }
                        } else {
                            if (Excuter.ClassExption != null) {
                                try {
                                    session.getBasicRemote().sendText("S 500  Execute Api Error ");
                                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "[" + session.toString() + "] Excute Error ", 100);
                                    ActiveFnr.statistics_countdefaultoutput += 1;
                                } catch (IOException ex) {
                                    Logger.getLogger(Z_Socket.class
                                            .getName()).log(Level.SEVERE, null, ex);
                                }
                                return;
                            }
                        }
                    }
                    // Reached by an empty select result or a failed update without an exception;
                    // unlike the other default-output paths, this one does not add to
                    // statistics_countdefaultoutput.
                    String H = "";
                    if ((ActiveFnr.default_output != null) && (ActiveFnr.default_output.trim().length() != 0)) {
                        H = ActiveFnr.default_output;
                    } else {
                        H = ApplicationInformation.REST_EXECUTE_SUCCESS_OUTPUT;
                    }
                    try {
                        session.getBasicRemote().sendText(H);
                    } catch (IOException ex) {
                        Logger.getLogger(Z_Socket.class
                                .getName()).log(Level.SEVERE, null, ex);
                    }
                    processEndTimeNowRestFunction(StartRequest, ActiveFnr);
                    return;

                }
            }
        }
        //404 Error
        try {
            // Sent when the header could not be found, no functions are loaded, or the header
            // matches no key.
            session.getBasicRemote().sendText("Server Erorr 404.0 – Not found ");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @OnError
    public void onError(Throwable t
    ) {
        // The session ID comes from the field set in onOpen, since the container passes only the
        // Throwable.
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, SessionID + ": " + t.getMessage(), 100, "[WS_ZFS]",(Exception) t);
    }

    /**
     * Creates a new formatter on each call because SimpleDateFormat instances are not thread-safe;
     * the pattern must match the one in differenceTime.
     */
    public static String getCurrentTimeStamp() {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date now = new Date();
        String strDate = sdfDate.format(now);
        return strDate;
    }

    /**
     * Returns DateTime2 minus DateTime1 in milliseconds; "…00.100" to "…00.350" gives 250. If
     * either string fails to parse, the result is 0.
     */
    public static long differenceTime(String DateTime1, String DateTime2) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        java.util.Date date1;
        java.util.Date date2;

        long difference = 0;
        try {
            date1 = format.parse(DateTime1);
            date2 = format.parse(DateTime2);
            difference = date2.getTime() - date1.getTime();
        } catch (java.text.ParseException e) {
        }
        return difference;

    }

    /**
     * Buckets a duration in milliseconds into a color, with each threshold ten times the previous;
     * for example 250 is not below 100 but is below 1000, so it gives "#F55".
     */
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

    /**
     * Updates min, max and sum timings on the shared function object. A min of 0 is treated as
     * unset, so with min 0 and a 12 ms run the min becomes 12; a true 0 ms run leaves min
     * replaceable by the next run.
     */
    private void processEndTimeNowRestFunction(String StartTime, Sys_REST_Function NowFunction) {
        String EndTime = getCurrentTimeStamp();
        long Def = differenceTime(StartTime, EndTime);
        if ((NowFunction.statistics_minexcutetime == 0) || (NowFunction.statistics_minexcutetime > Def)) {
            NowFunction.statistics_minexcutetime = Def;
        }
        if (NowFunction.statistics_maxexcutetime < Def) {
            NowFunction.statistics_maxexcutetime = Def;
        }
        NowFunction.statistics_sumallexcution += Def;

    }

}
