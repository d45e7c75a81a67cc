/*
 * Serves a diagnostics page and the shared session-tracking state behind it. The constructor reads
 * the KeyID request parameter and picks one action: write JSON monitoring data straight to the
 * response, build an HTML report, or change a runtime switch such as tracing, the SQL profiler,
 * developer mode, the trace level, the user reject list or the IP blacklist. Code elsewhere feeds
 * the static session list through addSessionInformation, updateSessionInformation, checkreject and
 * removeSession, which synchronize on the class; the constructor takes the same class lock when it
 * reads or prunes that list. Each HTML report ends up as the text of one LiteralControl that is
 * added to the page's container panel.
 */
package zdg.zframe.diagnostic;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import zdg.zframe.application_utilities.StringUtils;
import zdg.zframe.cache.MetadataCacheManagement;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_REST_Function;
import zdg.zframe.filter.BrowserCashing;
import zdg.zframe.gatway.web.servlet.ZJS;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataManagement;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.licence.LicenceManagement;
import zdg.zframe.multilingual.LanguageDictionary;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.relational_database.ParameterStructure;
import zdg.zframe.relational_database.QueryCashStructure;
import zdg.zframe.relational_database.QueryParser;
import zdg.zframe.statistics.QueryStatisticsStruct;
import zdg.zframe.webtoken.TokenManager;

public class DiagnosticViewer {

    /**
     * Gate for activity recording: while false, both updateSessionInformation variants return at
     * once. The "trace" action sets it from the Active parameter, and switching it off also prunes
     * the session list.
     */
    public static boolean ActiveTracing = false;
    /**
     * Set to true when the KeyID selects a JSON action; in that case the JSON has already been
     * written to the response before the constructor returns.
     */
    public boolean IsJsonOutPut = false;
    /**
     * Page passed to the constructor; it supplies the request, the response, the servlet context
     * and the container panel that receives the output control.
     */
    private ZWebPage CWebPage = null;
    /**
     * Replaced by a new handler each time SYS_OBJECT is read, both in the lazy load and in
     * loadCashData.
     */
    private static Metadata_DataBase_Handler CDataProvider = null;
    /**
     * Rows of SYS_OBJECT used to turn a numeric object id into a name and caption. It stays null
     * until the first traced form request or the first cache page, and loadCashData reloads it on
     * every call.
     */
    private static ArrayList<Sys_Object> ObjectList = null;
    /**
     * One entry per session registered through addSessionInformation. Entries leave the list only
     * through removeSession or clearUserActivity.
     */
    private static ArrayList<UserSessionInformation> UserList = new ArrayList<>();
    /**
     * Cleared to the empty string by the "remove" action with CashName=All and by turning
     * developer mode on.
     */
    public static String MainJavaScriptFile = "";
    /**
     * Lower-cased, trimmed user names whose sessions are flagged for rejection. checkreject only
     * scans sessions while this list is non-empty.
     */
    public static ArrayList<String> RejectList = new ArrayList<String>();
    /**
     * Zero means the value has not been read yet. The first constructor call fills it from
     * TokenManager, and clearUserActivity compares it directly with the minute count returned by
     * differenceTime.
     */
    public static int SessionTimeOutValue = 0;

    /**
     * New entries start with Reject cleared, so a session opened after its user was rejected is
     * not blocked until the user is rejected again. No check is made for an existing entry with
     * the same SessionID; removeSession removes every match.
     */
    public static synchronized void addSessionInformation(UserSessionInformation SessionData) {
        SessionData.Reject = false;
        UserList.add(SessionData);
    }

    /**
     * Lets checkreject skip the scan of sessions when no user is on the reject list.
     */
    public static boolean doRejectAction() {
        return (RejectList.size() != 0);
    }

    /**
     * The argument is lower-cased and trimmed to match the form stored by addUserIntoRejectList,
     * so " Admin " finds "admin".
     */
    public static synchronized boolean isExistUserInRejectList(String UserName) {
        return RejectList.contains(UserName.toLowerCase().trim());
    }

    /**
     * The address is stored exactly as given. The constructor lower-cases and trims it before
     * calling this method.
     */
    public static void addIpIntoBackList(String IPAddress) {
        BrowserCashing.Ip_List.add(IPAddress);
    }

    /**
     * ArrayList-style remove drops one matching address; an address that is not present leaves the
     * list unchanged.
     */
    public static void removeIpFromBackList(String IPAddress) {
        BrowserCashing.Ip_List.remove(IPAddress);
    }

    /**
     * Flags every session whose user name matches, ignoring case and surrounding spaces. The name
     * is added to RejectList only when at least one session matched, so rejecting a user with no
     * registered session has no effect. A second call for the same user adds the name a second
     * time.
     */
    public static synchronized void addUserIntoRejectList(String Username) {
        boolean exist = false;
        for (int i = 0; i < UserList.size(); i++) {
            if (UserList.get(i).UserName.toLowerCase().trim().equals(Username.trim().toLowerCase())) {
                UserList.get(i).Reject = true;
                exist = true;
            }
        }
        if (exist) {
            RejectList.add(Username.toLowerCase().trim());
        }
    }

    /**
     * Returns true only when some user is on the reject list and the session with this id carries
     * the Reject flag. For example, if "bob" was rejected while his session "S1" was registered,
     * checkreject("S1") is true, while a session "S2" registered afterwards is not flagged and
     * returns false.
     */
    public static synchronized boolean checkreject(String sessionid) {
        if (doRejectAction()) {
            for (int i = 0; i < UserList.size(); i++) {
                if (UserList.get(i).SessionID.equals(sessionid) && UserList.get(i).Reject) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Drops the user from RejectList once no registered session with that name remains. Names here
     * are compared after lower-casing, without trimming.
     */
    public static synchronized void refreshList(String UserName) {
        boolean Exist = false;
        for (int i = 0; i < UserList.size(); i++) {
            if (UserList.get(i).UserName.toLowerCase().equals(UserName.toLowerCase())) {
                Exist = true;
            }
        }
        if (!Exist) {
            RejectList.remove(UserName.toLowerCase().trim());
        }
    }

    /**
     * Records one form request for the session while tracing is on. FormID is parsed as an integer
     * and matched against SYS_OBJECT ids. The session's last-request time is updated and a request
     * entry holding the object's caption, name and id is appended. If the session is found but no
     * object has that id, nothing is recorded and the scan stops.
     */
    public static synchronized void updateSessionInformation(String SessionID, String FormID, String RecordID) {
        if (!ActiveTracing) {
            return;
        }
        // The first traced request loads the whole SYS_OBJECT table. The load runs inside the
        // synchronized method, so only one thread builds the list.
        if (ObjectList == null) {
            CDataProvider = new Metadata_DataBase_Handler();
            DataTable ObjectTable = CDataProvider.executeDataTable(" SELECT * FROM SYS_OBJECT ");
            DataConvertor<Sys_Object> ObjectConvert = new DataConvertor<Sys_Object>();
            ObjectList = ObjectConvert.convert(ObjectTable, Sys_Object.class);
        }
        try {
            // A null or non-numeric FormID throws here; the empty catch below swallows it, so such
            // a request is simply not recorded.
            int Sys_Object_ID = Integer.valueOf(FormID);
            for (int i = 0; i < UserList.size(); i++) {
                if (UserList.get(i).SessionID.equals(SessionID)) {
                    for (int j = 0; j < ObjectList.size(); j++) {
                        if (ObjectList.get(j).Sys_Object_ID == Sys_Object_ID) {
                            // The full timestamp pattern written here is the one differenceTime
                            // parses later, when clearUserActivity measures how long the session
                            // has been idle.
                            UserList.get(i).EndFormView = getCurrentTimeStamp();
                            ZFrameRequestFormStructure CRequest = new ZFrameRequestFormStructure();
                            CRequest.FormCaption = ObjectList.get(j).Sys_Object_Caption;
                            CRequest.FormName = ObjectList.get(j).Sys_Object_Name;
                            CRequest.FormID = String.valueOf(ObjectList.get(j).Sys_Object_ID);
                            CRequest.RequestTime = getCurrentTimeStamp();
                            CRequest.RecordID = RecordID;
                            UserList.get(i).FormRequest.add(CRequest);
                            return;
                        }
                    }
                    // The session was found but no object matched the form id, so there is no
                    // point scanning the other sessions.
                    return;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Records a REST call in the same per-session request list that form requests use. The service
     * name fills the caption column, the path the name column, the id the form-id column, and the
     * service type goes into RecordID. Description is not stored. Only the first session with a
     * matching id gets the entry.
     */
    public static synchronized void updateSessionInformatiOnRestfunction(String SessionID, String ServiceName, String ServicePath, String ServiceType, String ServiceID, String Description) {
        if (!ActiveTracing) {
            return;
        }
        try {
            for (int i = 0; i < UserList.size(); i++) {
                if (UserList.get(i).SessionID.equals(SessionID)) {
                    // Unlike updateSessionInformation, the time is stored as time of day only. A
                    // value such as 14:05:09 does not parse with differenceTime's pattern, so
                    // clearUserActivity gets 0 minutes for that session and keeps it.
                    DateTimeFormatter dtf = DateTimeFormatter.ofPattern("HH:mm:ss");
                    LocalDateTime now = LocalDateTime.now();
                    String TimeV = dtf.format(now);
                    UserList.get(i).EndFormView = TimeV;
                    ZFrameRequestFormStructure CRequest = new ZFrameRequestFormStructure();
                    CRequest.FormCaption = ServiceName;
                    CRequest.FormName = ServicePath;
                    CRequest.FormID = ServiceID;
                    CRequest.RequestTime = TimeV;
                    CRequest.RecordID = ServiceType;
                    UserList.get(i).FormRequest.add(CRequest);
                    return;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Removes every entry with the given session id. The loop bound is fixed before any removal,
     * so the inner i < size check stops reads past the shrinking list. Stepping i back after a
     * removal re-examines the slot that the next entry shifted into.
     */
    public static synchronized void removeSession(String SessionID) {
        try {
            int count = UserList.size();
            for (int i = 0; i < count; i++) {
                try {
                    if (i < UserList.size()) {
                        if (UserList.get(i).SessionID.equals(SessionID)) {
                            // The session's request list is detached before the entry is removed
                            // from UserList.
                            UserList.get(i).FormRequest = null;
                            UserList.remove(i);
                            i--;
                        }
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The action is chosen from the lower-cased KeyID parameter. The two JSON actions match on a
     * substring and return once their output is flushed. All other actions are exact matches that
     * fill MControl and attach it to the page's container panel. A missing KeyID parameter makes
     * trim() throw a NullPointerException, which this constructor does not catch.
     */
    public DiagnosticViewer(ZWebPage Page) {
        CWebPage = Page;
        // The value is read once for all instances. If the read fails, the value stays 0 and the
        // next constructor call tries again.
        if (SessionTimeOutValue == 0) {
            try {
                SessionTimeOutValue = TokenManager.getMaxInactiveInterval(CWebPage);
            } catch (Exception e) {
            }
        }
        zdg.zframe.presentation_layer.web.web_control.LiteralControl MControl = new zdg.zframe.presentation_layer.web.web_control.LiteralControl(CWebPage);
        // Lower-casing lets the checks below use lowercase literals, so the "?KeyID=Remove"
        // request sent by the page script built in loadCashData reaches the "remove" branch.
        String KeyID = CWebPage.getHttpServletRequest().getParameter("KeyID").trim();
        KeyID = KeyID.toLowerCase();
        // This is a substring test: any KeyID containing "zjapi" gets the form and API statistics
        // as JSON, and this branch is checked before "zjquery".
        if (KeyID.contains("zjapi")) {
            try {
                IsJsonOutPut = true;
                Page.getHttpServletResponse().setContentType("application/json;charset=UTF-8");
                Page.getHttpServletResponse().setCharacterEncoding("UTF-8");
                Page.getHttpServletResponse().getWriter().write(getFormAndApiStatisticInJson());
                Page.getHttpServletResponse().getWriter().flush();
                return;
            } catch (IOException ex) {
                Logger.getLogger(DiagnosticViewer.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else  if (KeyID.contains("zjquery")) {
            try {
                IsJsonOutPut = true;
                Page.getHttpServletResponse().setContentType("application/json;charset=UTF-8");
                Page.getHttpServletResponse().setCharacterEncoding("UTF-8");
                Page.getHttpServletResponse().getWriter().write(zframeQueryStatitic());
                Page.getHttpServletResponse().getWriter().flush();
                return;
            } catch (IOException ex) {
                Logger.getLogger(DiagnosticViewer.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            // Every non-JSON action renders HTML, even an action that changes a switch and leaves
            // MControl empty.
            IsJsonOutPut = false;
            Page.getHttpServletResponse().setContentType("text/html;charset=UTF-8");
        }

        if (KeyID.equals("session")) {
            // Reading UserList under the class lock keeps the report consistent with the
            // synchronized static methods that add and remove sessions.
            synchronized (DiagnosticViewer.class) {
                MControl.InnerText = sessionInformation();
            }
        } else if (KeyID.equals("cash")) {
            MControl.InnerText = loadCashData();
        } else if (KeyID.equals("debug")) {
            MControl.InnerText = debugViewer();
        } else if (KeyID.equals("query")) {
            MControl.InnerText = showQueryList();
        } else if (KeyID.equals("trace")) {
            // Active must be present. "1" turns tracing on; any other value turns it off and
            // prunes the recorded activity.
            String Active = (CWebPage.getHttpServletRequest().getParameter("Active")).trim();
            if (Active.equals("1")) {
                ActiveTracing = true;
            } else {
                ActiveTracing = false;
                synchronized (DiagnosticViewer.class) {
                    clearUserActivity();
                }
            }
        } else if (KeyID.equals("restapi")) {
            MControl.InnerText = getRestServiceStatistic();
            zdg.zframe.aspect.log.LIB_ASPECT.zPrintD(zdg.zframe.aspect.log.LIB_ASPECT.ViewMode.View, " View Rest Service Api   ", zdg.zframe.aspect.log.LIB_ASPECT.ShowMessagePriority);
        } else if (KeyID.equals("formlist")) {
            MControl.InnerText = getFormStatistic();
            zdg.zframe.aspect.log.LIB_ASPECT.zPrintD(zdg.zframe.aspect.log.LIB_ASPECT.ViewMode.View, " View Form Excute Statistic   ", zdg.zframe.aspect.log.LIB_ASPECT.ShowMessagePriority);
        } else if (KeyID.equals("restapiexcel")) {
            MControl.InnerText = getRestServiceStatistic();
            ArrayList<DataTable> TableList = new ArrayList<>();
            TableList.add(getRestServiceStatisticInRest());
            TableList.add(getFormStatisticTable());
            CWebPage.setTokenValue("ZFrameXLSGRIDDATACAPTION", "");
            CWebPage.setTokenValue("ZFrameXLSGRIDDATA", TableList);
            zdg.zframe.aspect.log.LIB_ASPECT.zPrintD(zdg.zframe.aspect.log.LIB_ASPECT.ViewMode.View, " View Rest Service Api Excel", zdg.zframe.aspect.log.LIB_ASPECT.ShowMessagePriority);

        } else if (KeyID.equals("sqlprofiler")) {
            // Stays -1 when mode is missing or not numeric, so no profiler branch runs and the
            // page shows an empty control.
            int mode = -1;
            try {
                mode = Integer.valueOf(CWebPage.getHttpServletRequest().getParameter("mode"));
            } catch (Exception e) {
            }
            // Mode 1 starts profiling from an empty list, 0 stops it and clears the list, 3 shows
            // the recorded queries, and 4 clears the list without changing whether profiling is
            // on.
            if (mode == 1) {
                QueryStatisticsStruct.clear();
                QueryStatisticsStruct.Query_Profiler = true;
                MControl.InnerText = OSResourceUsageWithInfo(" ZFrame Engine  Profiler Status  ", "Start");
                zdg.zframe.aspect.log.LIB_ASPECT.zPrintD(zdg.zframe.aspect.log.LIB_ASPECT.ViewMode.View, "Start Zframe Sql Query Profiler  ", zdg.zframe.aspect.log.LIB_ASPECT.ShowMessagePriority);
            } else if (mode == 0) {
                QueryStatisticsStruct.clear();
                QueryStatisticsStruct.Query_Profiler = false;
                MControl.InnerText = OSResourceUsageWithInfo(" ZFrame Engine  Sql Profiler Status  ", "Stop");
                zdg.zframe.aspect.log.LIB_ASPECT.zPrintD(zdg.zframe.aspect.log.LIB_ASPECT.ViewMode.View, "Stop Zframe Sql Query Profiler  ", zdg.zframe.aspect.log.LIB_ASPECT.ShowMessagePriority);
            } else if (mode == 3) {
                MControl.InnerText = getQueryProfiler();
                zdg.zframe.aspect.log.LIB_ASPECT.zPrintD(zdg.zframe.aspect.log.LIB_ASPECT.ViewMode.View, " View Zframe Sql Query Profiler  ", zdg.zframe.aspect.log.LIB_ASPECT.ShowMessagePriority);
            } else if (mode == 4) {
                QueryStatisticsStruct.clear();
                MControl.InnerText = OSResourceUsageWithInfo(" ZFrame Engine  Sql Profiler Status  ", "Clear");
                zdg.zframe.aspect.log.LIB_ASPECT.zPrintD(zdg.zframe.aspect.log.LIB_ASPECT.ViewMode.View, "Clear Zframe Sql Query Profiler  ", zdg.zframe.aspect.log.LIB_ASPECT.ShowMessagePriority);
            } else if (mode == 5) {
                // Mode 5 restarts profiling with an execution-time filter taken from the limit
                // parameter. A missing or non-numeric limit throws before anything is cleared,
                // leaving the profiler state unchanged. MaxTimeFilter is assigned after the status
                // table showing the limit has been built.
                try {
                    int limit = Integer.valueOf(CWebPage.getHttpServletRequest().getParameter("limit"));
                    QueryStatisticsStruct.clear();
                    QueryStatisticsStruct.Query_Profiler = true;
                    MControl.InnerText = OSResourceUsageWithInfo(" ZFrame Engine  Sql Profiler Filter Excute Time ", String.valueOf(limit));
                    QueryStatisticsStruct.MaxTimeFilter = limit;
                    zdg.zframe.aspect.log.LIB_ASPECT.zPrintD(zdg.zframe.aspect.log.LIB_ASPECT.ViewMode.View, " Zframe Sql Query Profiler Limit Excute Time " + String.valueOf(limit), zdg.zframe.aspect.log.LIB_ASPECT.ShowMessagePriority);
                } catch (Exception e) {
                }
            }
        } else if (KeyID.equals("remove")) {
            // The language dictionaries are cleared and then set to null for every "remove"
            // request, before CashName is even read.
            try {
                if (LanguageDictionary.LanguageTextData != null) {
                    LanguageDictionary.LanguageTextData.clear();
                }
            } catch (Exception e) {
            }
            try {
                if (LanguageDictionary.FULLCONTROLDIC != null) {
                    LanguageDictionary.FULLCONTROLDIC.clear();
                }
            } catch (Exception e) {
            }
            LanguageDictionary.AllWordDataTable = null;
            LanguageDictionary.LanguageTextData = null;
            LanguageDictionary.FULLCONTROLDIC = null;
            Enumeration<String> ValueList = CWebPage.getHttpServletRequest().getSession().getServletContext().getAttributeNames();
            // Unlike KeyID, CashName is not lower-cased, so only the exact value "All" triggers
            // the full reset. A missing CashName makes equals throw.
            String CashNamePass = CWebPage.getHttpServletRequest().getParameter("CashName");
            String CashName;
            if (CashNamePass.equals("All")) {
                // A full reset: it clears the send-error flag, zeroes the REST counters, forgets
                // the main script file, empties the metadata cache, reloads the proxy server list
                // and empties the query cache. It then marks application data as not loaded and
                // removes every context attribute whose name contains the cache marker text.
                zdg.zframe.bpms.BPMS_Queue.Error_In_Send_TO_BPMS = false;
                resetServerRestFunctionStattistic();
                DiagnosticViewer.MainJavaScriptFile = "";
                try {
                    MetadataCacheManagement.MetadataCacheList.clear();
                } catch (Exception e) {
                }
                if (ProxyServer.CServerList != null) {
                    ProxyServer.CServerList.clear();
                }
                ProxyServer.loadServerList();
                zdg.zframe.relational_database.QueryParser.QueryCashList.clear();
                ApplicationInformation.DataIsLoaded = false;
                while (ValueList.hasMoreElements()) {
                    CashName = ValueList.nextElement();
                    if (CashName.contains("ZFrame")) {
                        CWebPage.getHttpServletRequest().getSession().getServletContext().removeAttribute(CashName);
                    }
                }
                // The query cache is cleared a second time, after the context attributes have been
                // removed.
                zdg.zframe.relational_database.QueryParser.QueryCashList.clear();

                // The cache page is rebuilt after the removals, so it lists only the attributes
                // that remain.
                MControl.InnerText = loadCashData();
                CWebPage.ShowControlPanel = false;
                ((ZWebPage) CWebPage).ContainerPanel.Controls.add(MControl);
                // The socket function collections are emptied first, so any code still holding a
                // reference sees an empty collection. After that the fields are set to null.
                try {
                    zdg.zframe.rpc.websocket.Z_Socket.SOCK_TreeFunctionList.clear();
                    zdg.zframe.rpc.websocket.Z_Socket.SOCK_FunctionParam.clear();
                    zdg.zframe.rpc.websocket.Z_Socket.SOCK_RestFunctionlistTable = null;
                    zdg.zframe.rpc.websocket.Z_Socket.SOCK_FunctionList.clear();
                    zdg.zframe.presentation_layer.UIFromFactory.TreeFormList.clear();
                } catch (Exception e) {
                }
                zdg.zframe.rpc.websocket.Z_Socket.SOCK_TreeFunctionList = null;
                zdg.zframe.rpc.websocket.Z_Socket.SOCK_FunctionParam = null;
                zdg.zframe.rpc.websocket.Z_Socket.SOCK_RestFunctionlistTable = null;
                zdg.zframe.rpc.websocket.Z_Socket.SOCK_FunctionList = null;
                // This return skips the common ending at the bottom, because the control has
                // already been added to the container.
                return;
            }
            // A single cache: the first marker attribute whose name contains CashName causes
            // removal of the attribute named exactly CashName. The page buttons send the full
            // attribute name, so the containing name and the removed name are the same.
            while (ValueList.hasMoreElements()) {
                CashName = ValueList.nextElement();
                if (CashName.contains("ZFrame")) {
                    if (CashName.contains(CashNamePass)) {
                        CWebPage.getHttpServletRequest().getSession().getServletContext().removeAttribute(CashNamePass);
                        break;
                    }
                }
            }
            
            // The output control is left empty, since the page script that sent this request
            // ignores the response and only hides its button.
            CWebPage.ShowControlPanel = false;
            ((ZWebPage) CWebPage).ContainerPanel.Controls.add(MControl);
            return;
        } else if (KeyID.equals("developer")) {
            // Active=1 turns developer mode on: caching is disabled, debug messages are cleared,
            // the stored script address is reset and every marker attribute is removed from the
            // servlet context. Any other value turns caching back on and clears only the debug
            // messages.
            String Active = (CWebPage.getHttpServletRequest().getParameter("Active")).trim();
            if (Active.equals("1")) {
                CacheManagement.CacheUsing = false;
                Debuging.DebugList.clear();
                DiagnosticViewer.MainJavaScriptFile = "";
                CWebPage.setTokenValue("JavascriptFileAddress", null);
                Enumeration<String> ValueList = CWebPage.getHttpServletRequest().getSession().getServletContext().getAttributeNames();
                while (ValueList.hasMoreElements()) {
                    String CashName = ValueList.nextElement();
                    if (CashName.contains("ZFrame")) {
                        CWebPage.getHttpServletRequest().getSession().getServletContext().removeAttribute(CashName);
                    }
                }
            } else {
                CacheManagement.CacheUsing = true;
                Debuging.DebugList.clear();
            }
        } else if (KeyID.equals("terminaltrace")) {
            try {
                String tracelevelinterminal = (CWebPage.getHttpServletRequest().getParameter("value"));
                int ValueforSet = Integer.valueOf(tracelevelinterminal);
                zdg.zframe.aspect.log.LIB_ASPECT.ShowMessagePriority = ValueforSet;
                zdg.zframe.aspect.log.LIB_ASPECT.zPrintD(zdg.zframe.aspect.log.LIB_ASPECT.ViewMode.View, "Terminal Trace Level Change To " + tracelevelinterminal, ValueforSet + 1);
            } catch (Exception e) {
            }
        } else if (KeyID.equals("addremovesession")) {
            // The name is lower-cased and trimmed before use. Per addUserIntoRejectList, it
            // reaches the reject list only if the user has a registered session.
            String username = (CWebPage.getHttpServletRequest().getParameter("value")).toLowerCase().trim();
            if (username != null) {
                addUserIntoRejectList(username);
                MControl.InnerText = OSResourceUsageWithInfo("Add User In Remove Active Session : ", username);
                zdg.zframe.aspect.log.LIB_ASPECT.zPrintD(zdg.zframe.aspect.log.LIB_ASPECT.ViewMode.View, "Add User In Remove Active Session :  " + username, zdg.zframe.aspect.log.LIB_ASPECT.ShowMessagePriority);
            }
        } else if (KeyID.equals("deleteremovesession")) {
            String username = (CWebPage.getHttpServletRequest().getParameter("value")).toLowerCase().trim();
            if (username != null) {
                // Only the name is removed, under the class lock. Sessions already flagged keep
                // their Reject flag, and checkreject still honours it while any other user remains
                // on the list.
                synchronized (DiagnosticViewer.class) { RejectList.remove(username); }
                MControl.InnerText = OSResourceUsageWithInfo("Delete User From Remove Active Session List : ", username);
                zdg.zframe.aspect.log.LIB_ASPECT.zPrintD(zdg.zframe.aspect.log.LIB_ASPECT.ViewMode.View, "Delete User From Remove Active Session List :  " + username, zdg.zframe.aspect.log.LIB_ASPECT.ShowMessagePriority);
            }
        } else if (KeyID.equals("addblacklistip")) {
            // Blacklisted addresses are stored lower-cased and trimmed; removeblacklistip applies
            // the same normalisation so the two values match.
            String ipvalue = (CWebPage.getHttpServletRequest().getParameter("value")).toLowerCase().trim();
            if (ipvalue != null) {
                addIpIntoBackList(ipvalue);
                MControl.InnerText = OSResourceUsageWithInfo("Add IP Into BlackList : ", ipvalue);
                zdg.zframe.aspect.log.LIB_ASPECT.zPrintD(zdg.zframe.aspect.log.LIB_ASPECT.ViewMode.View, "Add ip Into BlackList  : " + ipvalue, zdg.zframe.aspect.log.LIB_ASPECT.ShowMessagePriority);
            }
        } else if (KeyID.equals("removeblacklistip")) {
            String ipvalue = (CWebPage.getHttpServletRequest().getParameter("value")).toLowerCase().trim();
            if (ipvalue != null) {
                removeIpFromBackList(ipvalue);
                MControl.InnerText = OSResourceUsageWithInfo("Remove IP From BlackList  :  ", ipvalue);
                zdg.zframe.aspect.log.LIB_ASPECT.zPrintD(zdg.zframe.aspect.log.LIB_ASPECT.ViewMode.View, "Remove IP From Backlist : " + ipvalue, zdg.zframe.aspect.log.LIB_ASPECT.ShowMessagePriority);
            }
        }
        // Common ending for the HTML actions: the control panel is hidden and the single output
        // control becomes the page content.
        CWebPage.ShowControlPanel = false;
        ((ZWebPage) CWebPage).ContainerPanel.Controls.add(MControl);
    }

    /**
     * Builds the REST function statistics table, one row per entry of ZJS.TreeFunctionList in the
     * map's iteration order. It holds the map's monitor during iteration, so code that also
     * synchronizes on that map cannot change it mid-report. Counters go through
     * showNumberValueWithSeprator; names and paths are inserted without HTML encoding.
     */
    private String getRestServiceStatistic() {
        StringBuilder Sb = new StringBuilder();
        Sb.append("<Table style=\"width:100%\" class=\"DiagnosticTable\" > \n");
        Sb.append("<Tr>");
        Sb.append("<Td Class=\"HeaderFromDiagnostic\"  >");
        Sb.append("<span class=\"Title\">" + "Number" + "</span>");
        Sb.append("</td>");
        Sb.append("<Td Class=\"HeaderFromDiagnostic\"  >");
        Sb.append("<span class=\"Title\">" + "Function Path" + "</span>");
        Sb.append("</td>");
        Sb.append("<Td Class=\"HeaderFromDiagnostic\"  >");
        Sb.append("<span class=\"Title\">" + "Function Name" + "</span>");
        Sb.append("</td>");
        Sb.append("<Td Class=\"HeaderFromDiagnostic\" >");
        Sb.append("<span class=\"Title\">" + "Min Execute Time" + "</span>");
        Sb.append("</td>");
        Sb.append("<Td Class=\"HeaderFromDiagnostic\"  >");
        Sb.append("<span class=\"Title\">" + "Max Execute Time" + "</span>");
        Sb.append("</td>");
        Sb.append("<Td Class=\"HeaderFromDiagnostic\"  >");
        Sb.append("<span class=\"Title\">" + "Avg Execute Time" + "</span>");
        Sb.append("</td>");
        Sb.append("<Td Class=\"HeaderFromDiagnostic\" >");
        Sb.append("<span class=\"Title\">" + "Count of Execute" + "</span>");
        Sb.append("</td>");
        Sb.append("<Td Class=\"HeaderFromDiagnostic\" >");
        Sb.append("<span class=\"Title\">" + "Error Count" + "</span>");
        Sb.append("</td>");
        Sb.append("<Td Class=\"HeaderFromDiagnostic\" >");
        Sb.append("<span class=\"Title\">" + "Default Output Count" + "</span>");
        Sb.append("</td>");
        Sb.append("</Tr>");
        // The row number starts at 1; even rows get the tinted background, so rows 2, 4, 6
        // alternate with white rows 1, 3, 5.
        int cc = 0;
        synchronized (ZJS.TreeFunctionList) {
        for (Map.Entry<String, Sys_REST_Function> entry : ZJS.TreeFunctionList.entrySet()) {
            Sys_REST_Function function = entry.getValue();
            cc++;
            if (cc % 2 == 0) {
                Sb.append("<Tr style=\"background-color:#F0FFF0;\">");
            } else {
                Sb.append("<Tr style=\"background-color:#FFF;\">");
            }

            Sb.append("<Td>");
            Sb.append("<span class=\"Title\"> " + cc + "</span>");
            Sb.append("</td>");

            Sb.append("<Td>");
            Sb.append("<span class=\"Title\" style=\"color:#F0F;\" > " + function.BaseUrl + "</span>");
            Sb.append("</td>");

            Sb.append("<Td>");
            Sb.append("<span class=\"Title\"> " + function.FunctionName + "</span>");
            Sb.append("</td>");
            Sb.append("<Td>");
            Sb.append("<span class=\"Title\" style=\"color:#00F;\" > " + showNumberValueWithSeprator(String.valueOf(function.statistics_minexcutetime)) + "</span>");
            Sb.append("</td>");

            Sb.append("<Td>");
            Sb.append("<span class=\"Title\" style=\"color:#F00;\"> " + showNumberValueWithSeprator(String.valueOf(function.statistics_maxexcutetime)) + "</span>");
            Sb.append("</td>");

            Sb.append("<Td>");
            Sb.append("<span class=\"Title\"> " + showNumberValueWithSeprator(String.valueOf(function.getavrage_sumallexcution())) + "</span>");
            Sb.append("</td>");

            Sb.append("<Td>");
            Sb.append("<span class=\"Title\"> " + showNumberValueWithSeprator(String.valueOf(function.statistics_excutioncount)) + "</span>");
            Sb.append("</td>");

            Sb.append("<Td>");
            Sb.append("<span class=\"Title\"> " + showNumberValueWithSeprator(String.valueOf(function.statistics_errorcount)) + "</span>");
            Sb.append("</td>");

            Sb.append("<Td>");
            Sb.append("<span class=\"Title\" style=\"color:#F00;\"> " + showNumberValueWithSeprator(String.valueOf(function.statistics_countdefaultoutput)) + "</span>");
            Sb.append("</td>");

            Sb.append("</Tr>");
        }
        }

        Sb.append("</Table>");

        return Sb.toString();
    }

    /**
     * Same layout as the REST table, filled from UIFromFactory.TreeFormList, which is iterated
     * here without taking a lock. The name column joins id and name with a dot, so object 12 named
     * Orders shows as "12.Orders".
     */
    private String getFormStatistic() {
        StringBuilder Sb = new StringBuilder();
        Sb.append("<Table style=\"width:100%\" class=\"DiagnosticTable\" > \n");
        Sb.append("<Tr>");
        Sb.append("<Td Class=\"HeaderFromDiagnostic\"  >");
        Sb.append("<span class=\"Title\">" + "Number" + "</span>");
        Sb.append("</td>");
        Sb.append("<Td Class=\"HeaderFromDiagnostic\"  >");
        Sb.append("<span class=\"Title\">" + "Name" + "</span>");
        Sb.append("</td>");
        Sb.append("<Td Class=\"HeaderFromDiagnostic\"  >");
        Sb.append("<span class=\"Title\">" + "Caption" + "</span>");
        Sb.append("</td>");
        Sb.append("<Td Class=\"HeaderFromDiagnostic\" >");
        Sb.append("<span class=\"Title\">" + "Min Execute Time" + "</span>");
        Sb.append("</td>");
        Sb.append("<Td Class=\"HeaderFromDiagnostic\"  >");
        Sb.append("<span class=\"Title\">" + "Max Execute Time" + "</span>");
        Sb.append("</td>");
        Sb.append("<Td Class=\"HeaderFromDiagnostic\"  >");
        Sb.append("<span class=\"Title\">" + "Avg Execute Time" + "</span>");
        Sb.append("</td>");
        Sb.append("<Td Class=\"HeaderFromDiagnostic\" >");
        Sb.append("<span class=\"Title\">" + "Count of Execute" + "</span>");
        Sb.append("</td>");
        Sb.append("<Td Class=\"HeaderFromDiagnostic\" >");
        Sb.append("<span class=\"Title\">" + "Illigal Access Count" + "</span>");
        Sb.append("</td>");
        Sb.append("<Td Class=\"HeaderFromDiagnostic\" >");
        Sb.append("<span class=\"Title\">" + "Default Output Count" + "</span>");
        Sb.append("</td>");
        Sb.append("</Tr>");
        int cc = 0;
        for (Map.Entry<Integer, Sys_Object> entry : zdg.zframe.presentation_layer.UIFromFactory.TreeFormList.entrySet()) {
            Sys_Object form = entry.getValue();
            cc++;
            if (cc % 2 == 0) {
                Sb.append("<Tr style=\"background-color:#F0FFF0;\">");
            } else {
                Sb.append("<Tr style=\"background-color:#FFF;\">");
            }

            Sb.append("<Td>");
            Sb.append("<span class=\"Title\"> " + cc + "</span>");
            Sb.append("</td>");

            Sb.append("<Td>");
            Sb.append("<span class=\"Title\" style=\"color:#F0F;\" > " + String.valueOf(form.Sys_Object_ID) + "." + form.Sys_Object_Name + "</span>");
            Sb.append("</td>");

            Sb.append("<Td>");
            Sb.append("<span class=\"Title\"> " + form.Sys_Object_Caption + "</span>");
            Sb.append("</td>");

            Sb.append("<Td>");
            Sb.append("<span class=\"Title\" style=\"color:#00F;\" > " + showNumberValueWithSeprator(String.valueOf(form.statistics_minexcutetime)) + "</span>");
            Sb.append("</td>");

            Sb.append("<Td>");
            Sb.append("<span class=\"Title\" style=\"color:#F00;\"> " + showNumberValueWithSeprator(String.valueOf(form.statistics_maxexcutetime)) + "</span>");
            Sb.append("</td>");

            Sb.append("<Td>");
            Sb.append("<span class=\"Title\"> " + showNumberValueWithSeprator(String.valueOf(form.getavrage_sumallexcution())) + "</span>");
            Sb.append("</td>");

            Sb.append("<Td>");
            Sb.append("<span class=\"Title\"> " + showNumberValueWithSeprator(String.valueOf(form.statistics_excutioncount)) + "</span>");
            Sb.append("</td>");

            Sb.append("<Td>");
            Sb.append("<span class=\"Title\"> " + showNumberValueWithSeprator(String.valueOf(form.statistics_callilligal)) + "</span>");
            Sb.append("</td>");

            Sb.append("<Td>");
            Sb.append("<span class=\"Title\" style=\"color:#F00;\"> " + showNumberValueWithSeprator(String.valueOf(form.statistics_countdefaultoutput)) + "</span>");
            Sb.append("</td>");

            Sb.append("</Tr>");
        }

        Sb.append("</Table>");

        return Sb.toString();
    }

    /**
     * Same REST data as the HTML table, built as a header row plus one string row per function and
     * turned into a DataTable. ID and Number both carry the same 1-based counter. The counters are
     * already formatted with grouping separators, so 12345 arrives as the text "12,345".
     */
    private static DataTable getRestServiceStatisticInRest() {
        DataManagement ManagerV = new DataManagement();
        ArrayList<ArrayList<String>> InputArray = new ArrayList<>();

        ArrayList<String> Header = new ArrayList<>();
        Header.add("ID");
        Header.add("Number");
        Header.add("Function_Path");
        Header.add("Function_Name");
        Header.add("Min_Execute_Time");
        Header.add("Max_Execute_Time");
        Header.add("Avg_Execute_Time");
        Header.add("Count_of_Execute");
        Header.add("Error_Count");
        Header.add("Default_Output_Count");
        InputArray.add(Header);
        int cc = 0;
        synchronized (zdg.zframe.gatway.web.servlet.ZJS.TreeFunctionList) {
        for (Map.Entry<String, Sys_REST_Function> entry : zdg.zframe.gatway.web.servlet.ZJS.TreeFunctionList.entrySet()) {
            cc++;
            ArrayList<String> RowData = new ArrayList<>();
            Sys_REST_Function function = entry.getValue();
            RowData.add(String.valueOf(cc));
            RowData.add(String.valueOf(cc));
            RowData.add(function.BaseUrl);
            RowData.add(function.FunctionName);
            RowData.add(showNumberValueWithSeprator(String.valueOf(function.statistics_minexcutetime)));
            RowData.add(showNumberValueWithSeprator(String.valueOf(function.statistics_maxexcutetime)));
            RowData.add(showNumberValueWithSeprator(String.valueOf(function.getavrage_sumallexcution())));
            RowData.add(showNumberValueWithSeprator(String.valueOf(function.statistics_excutioncount)));
            RowData.add(showNumberValueWithSeprator(String.valueOf(function.statistics_errorcount)));
            RowData.add(showNumberValueWithSeprator(String.valueOf(function.statistics_countdefaultoutput)));
            InputArray.add(RowData);
        }
        }

        return new DataManagement().getDataTableFromArrayCollection(InputArray);
    }

    /**
     * Form statistics as a DataTable for the spreadsheet export and the JSON output. Besides the
     * HTML columns it includes an error count, but not the default-output count. As with the REST
     * table, numbers are stored as separator-formatted text.
     */
    private static DataTable getFormStatisticTable() {
        DataManagement ManagerV = new DataManagement();
        ArrayList<ArrayList<String>> InputArray = new ArrayList<>();

        ArrayList<String> Header = new ArrayList<>();
        Header.add("ID");
        Header.add("FormID");
        Header.add("FormName");
        Header.add("Form_Caption");
        Header.add("Min_Execute_Time");
        Header.add("Max_Execute_Time");
        Header.add("Avg_Execute_Time");
        Header.add("Count_of_Execute");
        Header.add("Error_Count");
        Header.add("Illigal_Access_Count");
        InputArray.add(Header);

        int cc = 0;
        for (Map.Entry<Integer, Sys_Object> entry : zdg.zframe.presentation_layer.UIFromFactory.TreeFormList.entrySet()) {
            cc++;
            ArrayList<String> RowData = new ArrayList<>();
            Sys_Object form = entry.getValue();
            RowData.add(String.valueOf(cc));
            RowData.add(String.valueOf(form.Sys_Object_ID));
            RowData.add(form.Sys_Object_Name);
            RowData.add(form.Sys_Object_Caption);
            RowData.add(showNumberValueWithSeprator(String.valueOf(form.statistics_minexcutetime)));
            RowData.add(showNumberValueWithSeprator(String.valueOf(form.statistics_maxexcutetime)));
            RowData.add(showNumberValueWithSeprator(String.valueOf(form.getavrage_sumallexcution())));
            RowData.add(showNumberValueWithSeprator(String.valueOf(form.statistics_excutioncount)));
            RowData.add(showNumberValueWithSeprator(String.valueOf(form.statistics_errorcount)));
            RowData.add(showNumberValueWithSeprator(String.valueOf(form.statistics_callilligal)));
            InputArray.add(RowData);
        }
        return new DataManagement().getDataTableFromArrayCollection(InputArray);

    }

    /**
     * Zeroes every counter of every REST function under the map's monitor, and also resets each
     * function's group access to ".0" with no access list. It is reached only through the "remove"
     * action with CashName=All.
     */
    private void resetServerRestFunctionStattistic() {
        synchronized (zdg.zframe.gatway.web.servlet.ZJS.TreeFunctionList) {
        for (Map.Entry<String, Sys_REST_Function> entry : zdg.zframe.gatway.web.servlet.ZJS.TreeFunctionList.entrySet()) {
            Sys_REST_Function function = entry.getValue();
            function.statistics_minexcutetime = 0L;
            function.statistics_maxexcutetime = 0L;
            function.statistics_excutioncount = 0L;
            function.statistics_errorcount = 0L;
            function.statistics_sumallexcution = 0L;
            function.statistics_countdefaultoutput = 0L;
            function.UserGroupAccess = ".0";
            function.UserGroupAccessList = null;
        }
        }
    }

    /**
     * Rebuilds the cache page. It reloads SYS_OBJECT, prepends the resource table, then adds one
     * row per servlet context attribute whose name contains the marker text, and appends the REST
     * statistics. The embedded RemoveCash script sends a synchronous GET with KeyID=Remove and the
     * attribute name, then hides the button that was clicked.
     */
    private String loadCashData() {
        CDataProvider = new Metadata_DataBase_Handler();
        DataTable ObjectTable = CDataProvider.executeDataTable(" SELECT * FROM SYS_OBJECT ");
        DataConvertor<Sys_Object> ObjectConvert = new DataConvertor<Sys_Object>();
        ObjectList = ObjectConvert.convert(ObjectTable, Sys_Object.class);
        StringBuilder Sb = new StringBuilder();
        Sb.append(OSResourceUsage());
        Sb.append("<Script>");
        Sb.append("function RemoveCash(cashname,objsender){var urlv =  '?KeyID=Remove&CashName='+cashname.toString();xmlHttp = new XMLHttpRequest();xmlHttp.open(\"GET\", urlv, false);xmlHttp.send(null);var rt = xmlHttp.responseText;objsender.style.visibility= 'hidden';}");
        Sb.append("</Script>");
        Sb.append("<Table    style=\"width:100%\" class=\"DiagnosticTable\" > \n");
        Sb.append("<Tr>");
        Sb.append("<Td Colspan=\"6\" Align=\"Center\" Class=\"HeaderFromDiagnostic\" >");
        Sb.append("<span class=\"Title\" > " + ApplicationInformation.ApplicationVersionAndInformation);
        Sb.append("</Span>");
        Sb.append("</Td>");
        Sb.append("</Tr>");

        Sb.append("<tr style=\"background-color:#CCC;\">");
        Sb.append("<td style=\"text-align:center;width:50px;\" >");
        Sb.append("<span class=\"Title\" > Number </span> ");
        Sb.append("</td>");
        Sb.append("<td style=\"text-align:center;width:100px;\">");
        Sb.append("<span class=\"Title\" > Record Size </span> ");
        Sb.append("</td>");
        Sb.append("<td style=\"text-align:center;\">");
        Sb.append("<span class=\"Title\" > Cache Type </span> ");
        Sb.append("</td>");
        Sb.append("<td style=\"text-align:center;width:50px;\">");
        Sb.append("<span class=\"Title\" > Clear</span> ");
        Sb.append("</td>");
        Sb.append("<td style=\"text-align:center;\">");
        Sb.append("<span class=\"Title\" > Form Name   </span> ");
        Sb.append("</td>");
        Sb.append("<td style=\"text-align:center;\">");
        Sb.append("<span class=\"Title\" > Form  Caption  </span> ");
        Sb.append("</td>");
        Sb.append("</tr>");
        Enumeration<String> ValueList = CWebPage.getHttpServletRequest().getSession().getServletContext().getAttributeNames();
        int Counter = 0;
        while (ValueList.hasMoreElements()) {
            String CashName = ValueList.nextElement();
            if (CashName.contains("ZFrame")) {
                Counter++;
                Sb.append("<tr style=\"background-color:#FFF;\">");
                Sb.append("<td style=\"text-align:center;\">");
                Sb.append("<span class=\"Title\" style=\"Color:#000;font-size: small;Text-Align:Center;\" > " + String.valueOf(Counter) + " </span> ");
                Sb.append("</td>");
                Sb.append("<td style=\"text-align:center;\">");
                // Attributes that are not DataTables fail the cast inside the try; they and null
                // attributes show a record size of 0.
                DataTable cache = null;
                try {
                    cache = (DataTable) CWebPage.getHttpServletRequest().getSession().getServletContext().getAttribute(CashName);
                } catch (Exception e) {
                }
                long SizeV = 0;
                if (cache != null) {
                    try {
                        SizeV = cache.getRowCount();
                    } catch (Exception e) {
                    }
                }
                Sb.append("<span class=\"Title\" style=\"Color:#000;font-size: small;text-align:center;\" > " + String.valueOf(SizeV) + " </span> ");
                Sb.append("</td>");
                Sb.append("<td>");
                String TypeName = "";
                String ObjectID = "0";
                // The checks run from the most specific name to the most general, because
                // "ZFrameForm" is contained in every form key and would otherwise swallow them.
                // For example, "ZFrameFormControl42" fails the first six tests, matches
                // "ZFrameFormControl", shows "Control List" and yields id "42". substring(Len)
                // strips the first Len characters, so the id is right when the name begins with
                // the matched text.
                if (CashName.contains("ZFrameFormTemplate")) {
                    TypeName = "Form Template";
                    int Len = "ZFrameFormTemplate".length();
                    ObjectID = CashName.substring(Len);
                } else if (CashName.contains("ZFrameFormChildObjectWithChild")) {
                    TypeName = "Child Object Rule (ChildID) ";
                    int Len = "ZFrameFormChildObjectWithChild".length();
                    ObjectID = CashName.substring(Len);
                } else if (CashName.contains("ZFrameFormRuleControl")) {
                    TypeName = "Form Rule Control";
                    int Len = "ZFrameFormRuleControl".length();
                    ObjectID = CashName.substring(Len);
                } else if (CashName.contains("ZFrameFormChildObjectWithParent")) {
                    TypeName = "Child Object Rule (ParentID) ";
                    int Len = "ZFrameFormChildObjectWithParent".length();
                    ObjectID = CashName.substring(Len);
                } else if (CashName.contains("ZFrameControlLookUp")) {
                    TypeName = "Control Lookup ";
                    int Len = "ZFrameControlLookUp".length();
                    ObjectID = CashName.substring(Len);
                } else if (CashName.contains("ZFrameFormJavaScrip")) {
                    TypeName = " Java Scrip ";
                    int Len = "ZFrameFormJavaScrip".length();
                    ObjectID = CashName.substring(Len);
                } else if (CashName.contains("ZFrameFormObjectQuery")) {
                    TypeName = "SQL Query ";
                    int Len = "ZFrameFormObjectQuery".length();
                    ObjectID = CashName.substring(Len);
                } else if (CashName.contains("ZFrameFormControl")) {
                    TypeName = "Control List";
                    int Len = "ZFrameFormControl".length();
                    ObjectID = CashName.substring(Len);
                } else if (CashName.contains("ZFrameForm")) {
                    TypeName = "Form Object";
                    int Len = "ZFrameForm".length();
                    ObjectID = CashName.substring(Len);
                } else {
                    TypeName = CashName;
                    int Len = CashName.length();
                    ObjectID = CashName;
                }
                Sb.append("<span class=\"Title\"> " + TypeName + " </span> ");
                Sb.append("</td>");
                Sb.append("<td>");
                Sb.append("<Input type=\"Button\" ID=\"RemoveCash" + CashName + "\" onclick=\"RemoveCash('" + CashName + "',this);\" Value=\"Remove\" >");
                Sb.append("</td>");
                // Stays 0 when the suffix is not a number; with id 0 the name and caption keep the
                // ControlObject label.
                int ObjectIDValue = 0;
                try {
                    ObjectIDValue = Integer.valueOf(ObjectID.trim());
                } catch (Exception e) {
                }
                String FormName = "ControlObject";
                String FormCaption = "ControlObject";
                if (ObjectIDValue != 0) {
                    // ObjectList was reloaded at the top of this method, so the lookup sees the
                    // current SYS_OBJECT rows. The first object with a matching id wins.
                    for (int i = 0; i < ObjectList.size(); i++) {
                        if (ObjectList.get(i).Sys_Object_ID == ObjectIDValue) {
                            FormName = ObjectList.get(i).Sys_Object_Name;
                            FormCaption = ObjectList.get(i).Sys_Object_Caption;
                            break;
                        }
                    }
                }
                Sb.append("<td>");
                Sb.append("<span class=\"Title\" style=\"Color:#F00\" > " + FormName + "  </span> ");
                Sb.append("</td>");
                Sb.append("<td>");
                Sb.append("<span class=\"Title\" style=\"Color:#00F\" > " + FormCaption + "  </span> ");
                Sb.append("</td>");
                Sb.append("</tr>");
            }
        }
        Sb.append("</Table>");
        Sb.append(getRestServiceStatistic());
        return Sb.toString();
    }

    /**
     * Renders every registered session, each followed by a nested table of its recorded requests.
     * The constructor calls it under the class lock. A missing "counter" session attribute throws
     * on the next line, and the catch then returns an empty string, leaving the page blank. Only
     * the browser string and the record id go through encodeHtml; the other values are appended as
     * stored.
     */
    private String sessionInformation() {
        try {
            SessionCounter counter = (SessionCounter) CWebPage.getHttpServletRequest().getSession().getAttribute("counter");
            int sessionCount = counter.getActiveSessionNumber();

            StringBuilder Sb = new StringBuilder();
            Sb.append("<Table    style=\"width:100%\" class=\"DiagnosticTable\" > \n");
            Sb.append("<Tr>");
            Sb.append("<Td Colspan=\"7\" Align=\"Center\" Class=\"HeaderFromDiagnostic\" >");
            Sb.append("<span class=\"Title\" > ZFrame Application Session Information ");
            Sb.append("</Span>");
            Sb.append("</Td>");
            Sb.append("</Tr>");

            Sb.append("<tr style=\"background-color:#FFF;\">");
            Sb.append("<Td  Align=\"Center\"  >");
            Sb.append("<span class=\"Title\" > ");
            Sb.append("Number");
            Sb.append("</Span>");
            Sb.append("</Td>");

            Sb.append("<Td  Align=\"Center\"  >");
            Sb.append("<span class=\"Title\" > ");
            Sb.append("UserName");
            Sb.append("</Span>");
            Sb.append("</Td>");

            Sb.append("<Td  Align=\"Center\"  >");
            Sb.append("<span class=\"Title\" > ");
            Sb.append("UserID");
            Sb.append("</Span>");
            Sb.append("</Td>");

            Sb.append("<Td  Align=\"Center\"  >");
            Sb.append("<span class=\"Title\" > ");
            Sb.append("Ip Address");
            Sb.append("</Span>");
            Sb.append("</Td>");

            Sb.append("<Td  Align=\"Center\"  >");
            Sb.append("<span class=\"Title\" > ");
            Sb.append("Login Time");
            Sb.append("</Span>");
            Sb.append("</Td>");

            Sb.append("<Td  Align=\"Center\"  >");
            Sb.append("<span class=\"Title\" > ");
            Sb.append("Web Browser");
            Sb.append("</Span>");
            Sb.append("</Td>");

            Sb.append("<Td  Align=\"Center\"  >");
            Sb.append("<span class=\"Title\" > ");
            Sb.append("Last Request");
            Sb.append("</Span>");
            Sb.append("</Td>");
            Sb.append("</Tr>");

            for (int i = 0; i < UserList.size(); i++) {
                Sb.append("<tr>");
                Sb.append("<Td  Align=\"Center\"  >");
                Sb.append("<span class=\"Title\" > ");
                Sb.append(String.valueOf(i + 1));
                Sb.append("</Span>");
                Sb.append("</Td>");

                Sb.append("<Td  Align=\"Center\"  >");
                Sb.append("<span class=\"Title\" > ");
                Sb.append(UserList.get(i).UserName);
                Sb.append("</Span>");
                Sb.append("</Td>");

                Sb.append("<Td  Align=\"Center\"  >");
                Sb.append("<span class=\"Title\" > ");
                Sb.append(UserList.get(i).UserID);
                Sb.append("</Span>");
                Sb.append("</Td>");

                Sb.append("<Td  Align=\"Center\"  >");
                Sb.append("<span class=\"Title\" > ");
                Sb.append(UserList.get(i).IpAddress);
                Sb.append("</Span>");
                Sb.append("</Td>");

                Sb.append("<Td  Align=\"Center\"  >");
                Sb.append("<span class=\"Title\" > ");
                Sb.append(UserList.get(i).LoginTime);
                Sb.append("</Span>");
                Sb.append("</Td>");

                Sb.append("<Td  Align=\"Center\"  >");
                Sb.append("<span class=\"Title\" > ");
                Sb.append(StringUtils.encodeHtml(String.valueOf(UserList.get(i).WebBrowser)));
                Sb.append("</Span>");
                Sb.append("</Td>");

                Sb.append("<Td  Align=\"Center\"  >");
                Sb.append("<span class=\"Title\" > ");
                Sb.append(UserList.get(i).EndFormView);
                Sb.append("</Span>");
                Sb.append("</Td>");
                Sb.append("</Tr>");

                // Entries whose request list was set to null get no nested table.
                if (UserList.get(i).FormRequest != null) {
                    Sb.append("<Tr>");
                    Sb.append("<Td  Align=\"Center\" Colspan=\"7\" >");

                    Sb.append("<Table  style=\"width:100%\" class=\"DiagnosticTable\" >");
                    Sb.append("<tr style=\"background-color:#0F0;\">");
                    Sb.append("<Td  Align=\"Center\"  >");
                    Sb.append("<span class=\"Title\" > ");
                    Sb.append(" Request Number   ");
                    Sb.append("</Span>");
                    Sb.append("</Td>");

                    Sb.append("<Td  Align=\"Center\"  >");
                    Sb.append("<span class=\"Title\" > ");
                    Sb.append(" Request Time  ");
                    Sb.append("</Span>");
                    Sb.append("</Td>");

                    Sb.append("<Td  Align=\"Center\"  >");
                    Sb.append("<span class=\"Title\" > ");
                    Sb.append(" Form Name  ");
                    Sb.append("</Span>");
                    Sb.append("</Td>");

                    Sb.append("<Td  Align=\"Center\"  >");
                    Sb.append("<span class=\"Title\" > ");
                    Sb.append(" Form Caption  ");
                    Sb.append("</Span>");
                    Sb.append("</Td>");

                    Sb.append("<Td  Align=\"Center\"  >");
                    Sb.append("<span class=\"Title\" > ");
                    Sb.append(" RecordID  ");
                    Sb.append("</Span>");
                    Sb.append("</Td>");
                    Sb.append("</Tr>");

                    for (int j = 0; j < UserList.get(i).FormRequest.size(); j++) {
                        Sb.append("<Tr>");
                        Sb.append("<Td  Align=\"Center\"  >");
                        Sb.append("<span class=\"Title\" > ");
                        Sb.append(String.valueOf(j + 1));
                        Sb.append("</Span>");
                        Sb.append("</Td>");

                        Sb.append("<Td  Align=\"Center\"  >");
                        Sb.append("<span class=\"Title\" > ");
                        Sb.append(UserList.get(i).FormRequest.get(j).RequestTime);
                        Sb.append("</Span>");
                        Sb.append("</Td>");

                        Sb.append("<Td  Align=\"Center\"  >");
                        Sb.append("<span class=\"Title\" > ");
                        Sb.append(UserList.get(i).FormRequest.get(j).FormName);
                        Sb.append("</Span>");
                        Sb.append("</Td>");

                        Sb.append("<Td  Align=\"Center\"  >");
                        Sb.append("<span class=\"Title\" > ");
                        Sb.append(UserList.get(i).FormRequest.get(j).FormCaption);
                        Sb.append("</Span>");
                        Sb.append("</Td>");

                        Sb.append("<Td  Align=\"Center\"  >");
                        Sb.append("<span class=\"Title\" > ");
                        Sb.append(StringUtils.encodeHtml(String.valueOf(UserList.get(i).FormRequest.get(j).RecordID)));
                        Sb.append("</Span>");
                        Sb.append("</Td>");
                        Sb.append("</Tr>");
                    }

                    Sb.append("</Table>");

                    Sb.append("</Td>");
                    Sb.append("</Tr>");
                }
            }
            Sb.append("</Table>");
             
            return Sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds the resource table used at the top of the cache page. The reflection loop shows one
     * row for each public getter whose declaring type is an OperatingSystemMXBean. For example,
     * getAvailableProcessors becomes the row "AvailableProcessors". This check drops
     * Object.getClass, which getMethods also returns. Rows follow for the request time, minutes
     * since launch, developer mode, log counters, hours derived from the log counter, and licence
     * data.
     */
    private String OSResourceUsage() {
        Runtime instance = Runtime.getRuntime();
        instance.availableProcessors();
        instance.freeMemory();
        instance.maxMemory();
        instance.totalMemory();
        OperatingSystemMXBean operatingSystemMXBean = ManagementFactory.getOperatingSystemMXBean();
        StringBuilder Sb = new StringBuilder();
        Sb.append("<Table    style=\"width:100%\" class=\"DiagnosticTable\" > \n");

        for (Method method : operatingSystemMXBean.getClass().getMethods()) {
            // setAccessible can throw a RuntimeException on newer Java runtimes when the bean
            // class sits in a module that is not opened. The failure is ignored and the public
            // method is still tried.
            try {
                method.setAccessible(true);
            } catch (RuntimeException e) {
            }
            String methodName = method.getName();
            if (methodName.startsWith("get") && Modifier.isPublic(method.getModifiers()) && OperatingSystemMXBean.class
                    .isAssignableFrom(method.getDeclaringClass())) {
                try {
                    String NameV = methodName.substring(3);
                    String ValueV = method.invoke(operatingSystemMXBean).toString();
                    Sb.append("<Tr>");
                    Sb.append("<Td  Align=\"Center\" Class=\"HeaderFromDiagnostic\" >");
                    Sb.append("<span class=\"Title\" >" + NameV);
                    Sb.append("</Span>");
                    Sb.append("</Td>");

                    Sb.append("<Td  Align=\"Center\" Class=\"HeaderFromDiagnostic\" >");
                    Sb.append("<span class=\"Title\" >" + showNumberValueWithSeprator(ValueV));
                    Sb.append("</Span>");
                    Sb.append("</Td>");
                    Sb.append("</Tr>");
                } catch (Throwable e) {
                }
            }
        }

        Sb.append("<Tr>");

        String NowTime = getCurrentTimeStamp();

        Sb.append("<Td  Align=\"Center\" Class=\"HeaderFromDiagnostic\" >");
        Sb.append("<span class=\"Title\" >  Request Time ");
        Sb.append("</Span>");
        Sb.append("</Td>");
        Sb.append("<Td  Align=\"Center\" Class=\"HeaderFromDiagnostic\" >");
        Sb.append("<span class=\"Title\" >" + NowTime);
        Sb.append("</Span>");
        Sb.append("</Td>");
        Sb.append("</Tr>");

        Sb.append("<Tr>");
        // Minutes between the stored launch time and now. A launch time not in the yyyy-MM-dd
        // HH:mm:ss.SSS pattern gives 0.
        long DefTime = differenceTime(ApplicationInformation.ApplicationLunchTime, NowTime);
        Sb.append("<Td  Align=\"Center\" Class=\"HeaderFromDiagnostic\" >");
        Sb.append("<span class=\"Title\" > Lunch application To Min ");
        Sb.append("</Span>");
        Sb.append("</Td>");
        Sb.append("<Td  Align=\"Center\" Class=\"HeaderFromDiagnostic\" >");
        Sb.append("<span class=\"Title\" >" + showNumberValueWithSeprator(String.valueOf(DefTime)));
        Sb.append("</Span>");
        Sb.append("</Td>");
        Sb.append("</Tr>");

        Sb.append("<Tr>");
        Sb.append("<Td  Align=\"Center\" Class=\"HeaderFromDiagnostic\" >");
        Sb.append("<span class=\"Title\" > Developer Mode ");
        Sb.append("</Span>");
        Sb.append("</Td>");

        // Developer mode is the opposite of cache use: CacheUsing true shows "Off" on green, false
        // shows "On" on yellow.
        if (CacheManagement.CacheUsing) {
            Sb.append("<Td  Align=\"Center\" Class=\"HeaderFromDiagnostic\" style=\"background-color:#00FF00\" >");
            Sb.append("<span class=\"Title\" > Off");
        } else {
            Sb.append("<Td  Align=\"Center\" Class=\"HeaderFromDiagnostic\"  style=\"background-color:#FFFF00\" >");
            Sb.append("<span class=\"Title\" > On");
        }

        Sb.append("</Span>");
        Sb.append("</Td>");
        Sb.append("</Tr>");

        Sb.append("<Tr>");
        Sb.append("<Td  Align=\"Center\" Class=\"HeaderFromDiagnostic\" >");
        Sb.append("<span class=\"Title\" > Log Counter (Per Second) / Log Size In Memory ");
        Sb.append("</Span>");
        Sb.append("</Td>");
        int hours = 0;
        int logQueueCount = 0;
        try {
            // If the log queue cannot be read, its size is shown as 0.
            logQueueCount = zdg.zframe.queue.log.Log_Queue.Log_Queue.size();
        } catch (Exception e) {
        }
        Sb.append("<Td  Align=\"Center\" Class=\"HeaderFromDiagnostic\" >");
        Sb.append("<span class=\"Title\" > C:" + showNumberValueWithSeprator(String.valueOf(zdg.zframe.queue.log.Z_Main_Log_Thread.LogCounter)) + "/ S:" + String.valueOf(logQueueCount));
        Sb.append("</Span>");
        Sb.append("</Td>");
        Sb.append("</Tr>");

         Sb.append("<Tr>");
        Sb.append("<Td  Align=\"Center\" Class=\"HeaderFromDiagnostic\" >");
        Sb.append("<span class=\"Title\" > Application Launch Time Hourly  ");
        Sb.append("</Span>");
        Sb.append("</Td>"); 
        try {
             // The counter is divided by 3600 and truncated, so a LogCounter of 7,200 shows 2 and
             // 3,599 shows 0.
             hours = (int)((zdg.zframe.queue.log.Z_Main_Log_Thread.LogCounter/60.0)/60.0);
        } catch (Exception e) {
            
        }
        Sb.append("<Td  Align=\"Center\" Class=\"HeaderFromDiagnostic\" >");
        Sb.append("<span class=\"Title\" > " + String.valueOf(hours));
        Sb.append("</Span>");
        Sb.append("</Td>");
        Sb.append("</Tr>"); 
        
        Sb.append("<Tr>");
        Sb.append("<Td  Align=\"Center\" Class=\"HeaderFromDiagnostic\" >");
        Sb.append("<span class=\"Title\" > ZFrame License  ");
        Sb.append("</Span>");
        Sb.append("</Td>");
        String LICData = "";
        // The demo flag takes precedence; an active licence shows its company and application
        // names; otherwise the cell is empty.
        if (LicenceManagement.getDemoVersion()) {
            LICData = "ZFrame Demo Version ";

        } else if (LicenceManagement.getActive()) {
            LICData = "Company:(" + LicenceManagement.getCompanyName() + ")  Application:(" + LicenceManagement.getApplicationName() + ")";
        }
        Sb.append("<Td  Align=\"Center\" Class=\"HeaderFromDiagnostic\" >");
        Sb.append("<span class=\"Title\" > " + LICData);
        Sb.append("</Span>");
        Sb.append("</Td>");
        Sb.append("</Tr>");

        Sb.append("</Table>");
        return Sb.toString();
    }

    /**
     * Same bean, time and developer-mode rows as OSResourceUsage, without the log and licence
     * rows, plus one final row pairing the given title with the given value. The value is
     * separator-formatted and HTML-encoded; the title is inserted as given. The constructor uses
     * it as the confirmation page for profiler and reject-list actions.
     */
    private String OSResourceUsageWithInfo(String Title, String Value) {
        Runtime instance = Runtime.getRuntime();
        instance.availableProcessors();
        instance.freeMemory();
        instance.maxMemory();
        instance.totalMemory();
        OperatingSystemMXBean operatingSystemMXBean = ManagementFactory.getOperatingSystemMXBean();
        StringBuilder Sb = new StringBuilder();
        Sb.append("<Table    style=\"width:100%\" class=\"DiagnosticTable\" > \n");

        for (Method method : operatingSystemMXBean.getClass().getMethods()) {
            try {
                method.setAccessible(true);
            } catch (RuntimeException e) {
            }
            String methodName = method.getName();
            if (methodName.startsWith("get") && Modifier.isPublic(method.getModifiers()) && OperatingSystemMXBean.class
                    .isAssignableFrom(method.getDeclaringClass())) {
                try {
                    String NameV = methodName.substring(3);
                    String ValueV = method.invoke(operatingSystemMXBean).toString();
                    Sb.append("<Tr>");
                    Sb.append("<Td  Align=\"Center\" Class=\"HeaderFromDiagnostic\" >");
                    Sb.append("<span class=\"Title\" >" + NameV);
                    Sb.append("</Span>");
                    Sb.append("</Td>");

                    Sb.append("<Td  Align=\"Center\" Class=\"HeaderFromDiagnostic\" >");
                    Sb.append("<span class=\"Title\" >" + showNumberValueWithSeprator(ValueV));
                    Sb.append("</Span>");
                    Sb.append("</Td>");
                    Sb.append("</Tr>");
                } catch (Throwable e) {
                }
            }
        }

        Sb.append("<Tr>");

        String NowTime = getCurrentTimeStamp();

        Sb.append("<Td  Align=\"Center\" Class=\"HeaderFromDiagnostic\" >");
        Sb.append("<span class=\"Title\" >  Request Time ");
        Sb.append("</Span>");
        Sb.append("</Td>");
        Sb.append("<Td  Align=\"Center\" Class=\"HeaderFromDiagnostic\" >");
        Sb.append("<span class=\"Title\" >" + NowTime);
        Sb.append("</Span>");
        Sb.append("</Td>");
        Sb.append("</Tr>");

        Sb.append("<Tr>");
        long DefTime = differenceTime(ApplicationInformation.ApplicationLunchTime, NowTime);
        Sb.append("<Td  Align=\"Center\" Class=\"HeaderFromDiagnostic\" >");
        Sb.append("<span class=\"Title\" > Lunch application To Min ");
        Sb.append("</Span>");
        Sb.append("</Td>");
        Sb.append("<Td  Align=\"Center\" Class=\"HeaderFromDiagnostic\" >");
        Sb.append("<span class=\"Title\" >" + showNumberValueWithSeprator(String.valueOf(DefTime)));
        Sb.append("</Span>");
        Sb.append("</Td>");
        Sb.append("</Tr>");

        Sb.append("<Tr>");
        Sb.append("<Td  Align=\"Center\" Class=\"HeaderFromDiagnostic\" >");
        Sb.append("<span class=\"Title\" > Developer Mode ");
        Sb.append("</Span>");
        Sb.append("</Td>");

        if (CacheManagement.CacheUsing) {
            Sb.append("<Td  Align=\"Center\" Class=\"HeaderFromDiagnostic\" style=\"background-color:#00FF00\" >");
            Sb.append("<span class=\"Title\" > Off");
        } else {
            Sb.append("<Td  Align=\"Center\" Class=\"HeaderFromDiagnostic\"  style=\"background-color:#FFFF00\" >");
            Sb.append("<span class=\"Title\" > On");
        }

        Sb.append("</Span>");
        Sb.append("</Td>");
        Sb.append("</Tr>");

        Sb.append("<Tr>");
        Sb.append("<Td  Align=\"Center\" Class=\"HeaderFromDiagnostic\" >");
        Sb.append("<span class=\"Title\" >  " + Title);
        Sb.append("</Span>");
        Sb.append("</Td>");
        Sb.append("<Td  Align=\"Center\" Class=\"HeaderFromDiagnostic\" >");
        Sb.append("<span class=\"Title\" >  " + StringUtils.encodeHtml(showNumberValueWithSeprator(Value)));
        Sb.append("</Span>");
        Sb.append("</Td>");
        Sb.append("</Tr>");

        Sb.append("</Table>");
        return Sb.toString();
    }

    /**
     * Concatenates the values of Debuging.DebugList after a heading row; keys are ignored. Each
     * value is cast to String and appended without encoding, so the entries supply their own table
     * markup. A value of another type throws ClassCastException, which this method does not catch.
     */
    private String debugViewer() {
        StringBuilder Sb = new StringBuilder();
        Sb.append("<Table    style=\"width:100%\" Border=\"1\" class=\"FormGridDiv\"  > \n");

        Sb.append("<Tr>");
        Sb.append("<Td Colspan=\"2\" Align=\"Center\" Class=\"HeaderFromDiagnostic\" >");
        Sb.append("<span class=\"Title\" > ZFrame Application  Debug <Br> " + getCurrentTimeStamp());
        Sb.append("</Span>");
        Sb.append("</Td>");
        Sb.append("</Tr>");
        Iterator entries = Debuging.DebugList.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry thisEntry = (Map.Entry) entries.next();
            thisEntry.getKey();
            String MessageValue = (String) thisEntry.getValue();
            Sb.append(MessageValue);
        }

        Sb.append("</Table>");

        return Sb.toString();
    }

    /**
     * Lists each cached query with its use count, replacing line breaks with spaces so each query
     * fits on one line. The same report is printed to standard output. Any exception during the
     * build returns the fixed fallback text instead of a partial table.
     */
    public String showQueryList() {
        try {
            StringBuilder Sb = new StringBuilder();
            Sb.append("<Table    style=\"width:100%\" Border=\"1\" class=\"FormGridDiv\"  > \n");

            Sb.append("<Tr>");
            Sb.append("<Td Colspan=\"2\" Align=\"Center\" Class=\"HeaderFromDiagnostic\" >");
            Sb.append("<span class=\"Title\" > ZFrame Application  Debug <Br> " + getCurrentTimeStamp());
            Sb.append("</Span>");
            Sb.append("</Td>");
            Sb.append("</Tr>");

            System.out.println("Query Report Information ");
            System.out.println("===================================================================================================================");

            for (Map.Entry<String, QueryCashStructure> entry : QueryParser.QueryCashList.entrySet()) {
                QueryCashStructure NowV = entry.getValue();
                Sb.append("<tr>");
                Sb.append("<td>");
                Sb.append("Execute Count   [" + showNumberValueWithSeprator(String.valueOf(NowV.UsingCount)) + "] ");
                Sb.append("</td>");
                Sb.append("<td>");
                Sb.append(NowV.RawQuery.replace("\n", " "));
                Sb.append("</td>");
                Sb.append("</tr>");
                System.out.println("Execute Count In Systsem ; [" + showNumberValueWithSeprator(String.valueOf(NowV.UsingCount)) + "] ;" + NowV.RawQuery.replace("\n", " "));
            }

            Sb.append("</Table>");

            System.out.println("===================================================================================================================");

            System.out.println("End Report Information ");
            return Sb.toString();
        } catch (Exception e) {
            return " No Data For Show Query Count Information ";
        }
    }

    /**
     * A new SimpleDateFormat is created on each call because SimpleDateFormat is not thread-safe.
     * The pattern matches the one differenceTime parses.
     */
    public static String getCurrentTimeStamp() {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date now = new Date();
        String strDate = sdfDate.format(now);
        return strDate;
    }

    /**
     * Whole minutes from the first timestamp to the second, truncated toward zero: 90,500 ms apart
     * gives 1, and a second time earlier than the first gives a negative count. If either string
     * fails to parse, 0 is returned.
     */
    public static long differenceTime(String DateTime1, String DateTime2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        long difference = 0;
        try {
            Date date1 = format.parse(DateTime1);
            Date date2 = format.parse(DateTime2);
            difference = date2.getTime() - date1.getTime();
            long diffMinutes = difference / (60 * 1000);
            return diffMinutes;
        } catch (ParseException e) {
        }
        return difference;
    }

    /**
     * Empties every session's request list, then removes sessions idle longer than
     * SessionTimeOutValue minutes, judged by the last request time. Stepping i back after a
     * removal re-examines the shifted slot. An exception inside one entry's time check skips only
     * that entry; an exception from clear() reaches the outer catch and ends the pass.
     */
    private void clearUserActivity() {
        zdg.zframe.aspect.log.LIB_ASPECT.zPrintD(zdg.zframe.aspect.log.LIB_ASPECT.ViewMode.View, "  Start Clear Session Data For Online User ", 100);
        String NowTime = getCurrentTimeStamp();
        try {
            for (int i = 0; i < UserList.size(); i++) {
                UserList.get(i).FormRequest.clear();
                try {
                    long Def = differenceTime(UserList.get(i).EndFormView, NowTime);
                    // Def is narrowed to int before the comparison. For example, with a timeout of
                    // 30 a session last seen 31 minutes ago is removed, and one seen 30 minutes
                    // ago stays.
                    if ((int) Def > SessionTimeOutValue) {
                        zdg.zframe.aspect.log.LIB_ASPECT.zPrintD(zdg.zframe.aspect.log.LIB_ASPECT.ViewMode.View, "  Remove User  With UserName :" + UserList.get(i).UserName + " , Ip Address :" + UserList.get(i).IpAddress + " , End Request Time:" + UserList.get(i).EndFormView, 100);
                        UserList.remove(i);
                        i--;
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Renders the profiled queries newest first by walking the list from its end, under the same
     * class lock that zframeQueryStatitic uses. Row numbers are index + 1, so the highest number
     * is at the top. Query text, names and exception text are inserted without HTML encoding.
     */
    private String getQueryProfiler() {
        StringBuilder Sb = new StringBuilder();
        synchronized (QueryStatisticsStruct.class) {
        int len = QueryStatisticsStruct.QueryListStatistic.size() - 1;
        Sb.append("<Table>");
        Sb.append("<Tr>");
        Sb.append("<Td style=\"background-color:#FF0;\" align=\"center\">");
        Sb.append("<span class=\"Title\">RowID</span>");
        Sb.append("</Td>");

        Sb.append("<Td style=\"background-color:#FF0;\"  align=\"center\">");
        Sb.append("<span class=\"Title\">Start</span>");
        Sb.append("</Td>");

        Sb.append("<Td style=\"background-color:#FF0;\"  align=\"center\">");
        Sb.append("<span class=\"Title\">End</span>");
        Sb.append("</Td>");

        Sb.append("<Td style=\"background-color:#FF0;\" align=\"center\">");
        Sb.append("<span class=\"Title\">Duration Time</span>");
        Sb.append("</Td>");

        Sb.append("<Td style=\"background-color:#EFF;\" align=\"center\">");
        Sb.append("<span class=\"Title\">Row Effect</span>");
        Sb.append("</Td>");

        Sb.append("<Td style=\"background-color:#FF0;\" align=\"center\">");
        Sb.append("<span class=\"Title\"> Error In Excute  </span>");
        Sb.append("</Td>");

        Sb.append("<Td style=\"background-color:#FF0;\" align=\"center\">");
        Sb.append("<span class=\"Title\">Query</span>");
        Sb.append("</Td>");

        Sb.append("<Td style=\"background-color:#FF0;\" align=\"center\">");
        Sb.append("<span class=\"Title\">Function Name</span>");
        Sb.append("</Td>");

        Sb.append("<Td style=\"background-color:#FF0;\" align=\"center\">");
        Sb.append("<span class=\"Title\">Class Name</span>");
        Sb.append("</Td>");

        Sb.append("<Td style=\"background-color:#FF0;\" align=\"center\">");
        Sb.append("<span class=\"Title\">Exption</span>");
        Sb.append("</Td>");
        Sb.append("</Tr>");

        if (QueryStatisticsStruct.QueryListStatistic != null && QueryStatisticsStruct.QueryListStatistic.size() > 0) {
            for (int i = len; i >= 0; i--) {
                Sb.append("<Tr>");
                Sb.append("<Td  style=\"background-color:#55F;\" >");
                Sb.append("<span class=\"Title\">" + String.valueOf(i + 1) + "</span>");
                Sb.append("</Td>");

                Sb.append("<Td  style=\"background-color:#0F0;\" >");
                Sb.append("<span class=\"Title\">" + QueryStatisticsStruct.QueryListStatistic.get(i).InitTime + "</span>");
                Sb.append("</Td>");

                Sb.append("<Td>");
                Sb.append("<span class=\"Title\">" + QueryStatisticsStruct.QueryListStatistic.get(i).EndTime + "</span>");
                Sb.append("</Td>");

                Sb.append("<Td style=\"background-color:#FF0;\"  align=\"center\">");
                Sb.append("<span class=\"Title\">" + showNumberValueWithSeprator(String.valueOf(QueryStatisticsStruct.QueryListStatistic.get(i).differenceTime())) + "</span>");
                Sb.append("</Td>");

                Sb.append("<Td style=\"background-color:#EFF;\"  align=\"center\">");
                Sb.append("<span class=\"Title\">" + showNumberValueWithSeprator(String.valueOf(QueryStatisticsStruct.QueryListStatistic.get(i).RowEffect)) + "</span>");
                Sb.append("</Td>");

                if (QueryStatisticsStruct.QueryListStatistic.get(i).Error) {
                    Sb.append("<Td style=\"background-color:#F00;\" align=\"center\">");
                    Sb.append("<span class=\"Title\">" + QueryStatisticsStruct.QueryListStatistic.get(i).getIsError() + "</span>");
                    Sb.append("</Td>");
                } else {
                    Sb.append("<Td  align=\"center\">");
                    Sb.append("<span class=\"Title\">" + QueryStatisticsStruct.QueryListStatistic.get(i).getIsError() + "</span>");
                    Sb.append("</Td>");

                }

                Sb.append("<Td  style=\"background-color:#EEE;\" >");
                Sb.append("<span class=\"Title\">" + QueryStatisticsStruct.QueryListStatistic.get(i).Query + "</span>");
                Sb.append("</Td>");

                Sb.append("<Td  style=\"background-color:#AAA;\" >");
                Sb.append("<span class=\"Title\">" + QueryStatisticsStruct.QueryListStatistic.get(i).FunctionName + "</span>");
                Sb.append("</Td>");

                Sb.append("<Td  style=\"background-color:#DDD;\" >");
                Sb.append("<span class=\"Title\">" + QueryStatisticsStruct.QueryListStatistic.get(i).ClassName + "</span>");
                Sb.append("</Td>");

                Sb.append("<Td>");
                Sb.append("<span class=\"Title\">" + QueryStatisticsStruct.QueryListStatistic.get(i).ExptionError + "</span>");
                Sb.append("</Td>");

                Sb.append("</Tr>");
            }
        }

        Sb.append("</Table>");
        }
        return Sb.toString();
    }

    /**
     * Validates Value by parsing it as a double, then applies grouping separators using the
     * default locale's symbols. The pattern starts with a literal space and has no fraction
     * digits, hence the trims. Any fraction is kept verbatim, so no digits are rounded away. For
     * example, "1234567.891" gives "1,234,567.891" and "1234567" gives "1,234,567". Text that does
     * not parse, such as "n/a", is returned unchanged.
     */
    public static String showNumberValueWithSeprator(String Value) {
        try {
            Double number = Double.valueOf(Value);
            DecimalFormat myFormatter = new DecimalFormat(" ###,###,###,###,###,###,###,###,###,###");
             // Splitting at the dot formats only the integer part. Without the split, the pattern
             // would round "12.75" to "13".
             if (Value.contains(".")) {
                String[] PartValue = Value.split("\\.");
                if (PartValue.length == 2) {
                    String Value1 = myFormatter.format(Double.valueOf(PartValue[0]));
                    String Value2 = PartValue[1];
                    return Value1.trim() + "." + Value2.trim();
                }
            }
            String output = myFormatter.format(number);
            return output.trim();
        } catch (Exception ex) {
            String message = ex.getMessage();
           String text=message;
           
            return Value;

        }

    }

    /**
     * Wraps the REST and form tables in one JSON object. Each table is included only when its JSON
     * text is longer than 10 characters, and a comma separates them only when both are present.
     * With neither, the result is {"zfMonitoring":{}}.
     */
    public static String getFormAndApiStatisticInJson() {
        StringBuilder Sb = new StringBuilder();
        Sb.append("{\"zfMonitoring\":{");
        String RestData = getRestServiceStatisticInRest().toJson();
        if( RestData.length()>10 ){
            Sb.append("\"Rest_Monitoring\":");
            Sb.append(RestData);            
        }
         String FormData = getFormStatisticTable().toJson();
         if( RestData.length()>10 &&   FormData.length()>10 ){
             Sb.append(",");
         }
         if( FormData.length()>10  ){
            Sb.append("\"Form_Monitoring\":");
            Sb.append(FormData);            
        } 
        Sb.append("}}");
        return Sb.toString();
    }
    
        /**
         * Streams profiled queries as JSON, newest first, for at most 1001 entries (counter 0 to
         * 1000). Query text, exception text and parameter values are Base64-encoded so quotes and
         * line breaks cannot break the JSON; times and names are written as they are. An empty
         * list or any exception returns "-" instead of JSON.
         */
        public static String zframeQueryStatitic(){
        try {
            StringBuilder Sb = new StringBuilder();
            Sb.append("{\"zfqueryMonitoring\":{ \"data\":["); 
            synchronized (QueryStatisticsStruct.class) {
            int sizeoflist = QueryStatisticsStruct.QueryListStatistic.size() - 1;
            if( sizeoflist==-1 ){
                return  "-";                
            }

            int i=sizeoflist;
            int counter=0;
            while( i>=0 && counter<=1000 ){
                QueryStatisticsStruct nowData=QueryStatisticsStruct.QueryListStatistic.get(i);
                Sb.append("{");               
                Sb.append("\"Number\":\"" + String.valueOf(counter ) + "\",");
                Sb.append("\"prepareQuery\":\"" + getBase64Data(nowData.prepareQuery) + "\",");
                Sb.append("\"InitTime\":\"" + nowData.InitTime + "\",");
                Sb.append("\"EndTime\":\"" + nowData.EndTime+ "\",");
                Sb.append("\"DifferenceTime\":\"" + nowData.differenceTime()+ "\",");
                Sb.append("\"RowEffect\":\"" + String.valueOf(nowData.RowEffect)+ "\",");
                Sb.append("\"Error\":\"" + String.valueOf(nowData.Error)+ "\","); 
                Sb.append("\"ExptionError\":\"" + getBase64Data(nowData.ExptionError)+ "\",");
                Sb.append("\"ParamList\":["); 
                ParameterStructure[]  params = nowData.getParameter();
                if( params != null ){
                    for( int j=0;j<params.length;j++ ){
                        Sb.append("{");               
                        Sb.append("\"index\":\"" + params[j].ParameterIndex + "\",");
                        Sb.append("\"value\":\"" + getBase64Data(params[j].ParameterValue )+ "\",");
                        Sb.append("\"name\":\"" + params[j].ParameterFullName + "\",");
                        Sb.append("\"issession\":\"" + String.valueOf(params[j].IS_SessionValue + "\""));
                        Sb.append("}");
                        if( j<(params.length -1))
                        {
                            Sb.append(",");
                        }
                    }
                }
                Sb.append("]"); 
                Sb.append("}");
                // Adds a comma after every entry except the last one written: either the oldest
                // entry (i = 0) or the 1001st (counter = 1000).
                if( i>0 && counter<1000){
                    Sb.append(","); 
                }
                i--;
                counter++;
            }
            // Once the list has 1002 or more entries, it is cleared entirely after this snapshot,
            // so later calls start from the newest queries.
            if( sizeoflist>1000 ){
                QueryStatisticsStruct.clear();
            }
            Sb.append("]}}"); 
            return Sb.toString();
            }
        } catch (Exception e) {
             return  "-";
        }
    }    
    
    /**
     * Blank text becomes "-"; anything else is UTF-8 encoded and returned as standard Base64, so
     * "ab" becomes "YWI=". A null argument makes trim() throw a NullPointerException; inside
     * zframeQueryStatitic, that turns the whole result into "-".
     */
    public static String getBase64Data(String Data){
        if( Data.trim().length()==0 ){
            return "-";
        }    
        try {
            byte[] bytes = Data.getBytes("UTF-8");
            return org.apache.commons.codec.binary.Base64.encodeBase64String(bytes);
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(DiagnosticViewer.class.getName()).log(Level.SEVERE, null, ex);
            return "-";
        }
        
    }
}
