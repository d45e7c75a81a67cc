/*
 * Serves `*.zor` URLs as an asynchronous JSON endpoint that selects, inserts, updates or deletes
 * rows of a metadata-described object. `doGet` and `doPost` both hand the request to a container
 * thread. That thread sets UTF-8 encoding and calls `processRequest`, and when caching is off it
 * logs the elapsed time as an HTML row. `processRequest` takes the object id and action from the
 * last two URL segments and loads the object and its controls through the cache or the metadata
 * database. It checks the user's access through `getAccessLevelToForm`, fills the controls from
 * the JSON request body and passes them to `Manipulation`.
 */
package zdg.zframe.gatway.web.servlet;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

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

import zdg.zframe.Dictionary;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.dal.structure.table.Sys_Accessibility_Level1;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.diagnostic.CacheManagement;
import zdg.zframe.diagnostic.Debuging;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.JsonHandler;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.relational_database.Manipulation;
import zdg.zframe.relational_database.OutputResult;
import zdg.zframe.relational_database.ParameterStructure;
import zdg.zframe.relational_database.QueryParser;
import zdg.zframe.webtoken.TokenManager;

/**
 * Async support must be enabled here, otherwise the `startAsync` calls in `doGet` and `doPost`
 * throw `IllegalStateException`.
 */
@WebServlet(asyncSupported = true, urlPatterns = "*.zor")
@MultipartConfig
public class Object_Rest_Action extends HttpServlet {

    @Override
    protected void doGet(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
        // Switches the request to async mode so the container thread is released and the work runs
        // on the thread given to `asyncContext.start`. The response stays open until `complete()`
        // is called at the end of the runnable.
        final AsyncContext asyncContext = request.startAsync();
        // `AsyncContext.setTimeout` takes milliseconds; when it expires only `onTimeout` below
        // runs, and it just logs.
        asyncContext.setTimeout(ApplicationInformation.PageLoadTimeOut);
        // The listener callbacks only write log lines and do not change the request or response.
        asyncContext.addListener(new AsyncListener() {

            @Override
            public void onComplete(AsyncEvent arg0)
                    throws IOException {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onComplete... Get ", 100, " AsyncListener *zor Zfreame Object REST ");
            }

            @Override
            public void onError(AsyncEvent arg0)
                    throws IOException {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "onError... Get ", 100, " AsyncListener *zor Zfreame Object REST ");
            }

            @Override
            public void onStartAsync(AsyncEvent arg0)
                    throws IOException {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onStartAsync... Get ", 100, " AsyncListener *zor Zfreame Object REST  ");
            }

            @Override
            public void onTimeout(AsyncEvent arg0)
                    throws IOException {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "  onTimeout... Get ", 100, " AsyncListener *zor Zfreame Object REST ");
            }
        });
        asyncContext.start(new Runnable() {
            @Override
            public void run() {
                // Gives the worker thread a unique name carrying the session user id, so log lines
                // from one request can be grouped together.
                Thread.currentThread().setName("ZF_THREAD_CHAIN_" + UUID.randomUUID().toString() + "_U_" + getUserID(request));
                String T1 = "";
                String T2 = "";
                // Start and end times are only taken when caching is off, and the timing row below
                // is only recorded in that case too.
                if (CacheManagement.CacheUsing == false) {
                    T1 = getCurrentTimeStamp();
                }
                try {
                    HttpServletRequest Arequest = (HttpServletRequest) asyncContext.getRequest();
                    HttpServletResponse Aresponse = (HttpServletResponse) asyncContext.getResponse();

                    String PageAddress = Arequest.getRequestURI();
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "Start Request  :" + PageAddress, 100, " AsyncSupported Request Get  ");

                    // The encodings must be set before `processRequest` calls `getReader`, because
                    // a request's character encoding has no effect once the body reader has been
                    // obtained.
                    Aresponse.setContentType("application/json;charset=UTF-8");
                    Arequest.setCharacterEncoding("UTF-8");
                    Aresponse.setCharacterEncoding("UTF-8");

                    processRequest(Arequest, Aresponse);

                    // Stores one HTML table row per request under a random UUID key in
                    // `Debuging.DebugList`, coloured by `getHtmlColorFromMilisecond`. For example,
                    // 1250 ms gives `#F33`.
                    if (CacheManagement.CacheUsing == false) {
                        T2 = getCurrentTimeStamp();
                        long Def = differenceTime(T1, T2);
                        String Code = UUID.randomUUID().toString();
                        Debuging.DebugList.put(Code, "<tr> <td style=\"background-color:#ff0;width:300px\"> <span class=\"Title\"  >"
                                + T2
                                + "</span></td><td style=\"background-color:" + getHtmlColorFromMilisecond(Def) + ";width:90%;\" > <span class=\"Title\"  > Page Load Get ["
                                + String.valueOf(Def) + "]:milliseconds Execute " + PageAddress + "</span></td></tr>");
                    }
                } catch (Exception e) {
                    // Any failure is logged and swallowed, so `complete()` below still runs and
                    // the async request is always closed.
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error :" + e.getMessage() + " :" + request.getRequestURI().toLowerCase(), 100, " AsyncSupported Request Get *zor Zfreame Object Rest ", e);
                }
                // Complete the async request
                asyncContext.complete();
            }
        });
    }

    /**
     * Returns the session's `USER_ID` attribute as text, or `"0"` when it is missing (null
     * `toString` throws) or anything else fails. `getSession()` creates a session if none exists.
     */
    public String getUserID(HttpServletRequest request) {
        try {
            return request.getSession().getAttribute("USER_ID").toString();
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Follows the same async flow as `doGet`. Both methods read the JSON body in `processRequest`,
     * so the HTTP method does not change the result.
     */
    @Override
    protected void doPost(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
        final AsyncContext asyncContext = request.startAsync();
        asyncContext.setTimeout(ApplicationInformation.PageLoadTimeOut);
        asyncContext.addListener(new AsyncListener() {

            @Override
            public void onComplete(AsyncEvent arg0)
                    throws IOException {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onComplete... Post ", 100, " AsyncListener *zor Zfreame Object REST ");
            }

            @Override
            public void onError(AsyncEvent arg0)
                    throws IOException {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "onError... Post ", 100, " AsyncListener *zor Zfreame Object REST ");
            }

            @Override
            public void onStartAsync(AsyncEvent arg0)
                    throws IOException {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onStartAsync... Post ", 100, " AsyncListener *zor Zfreame Object REST  ");
            }

            @Override
            public void onTimeout(AsyncEvent arg0)
                    throws IOException {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "  onTimeout... Post ", 100, " AsyncListener *zor Zfreame Object REST ");
            }
        });
        asyncContext.start(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("ZF_THREAD_CHAIN_" + UUID.randomUUID().toString() + "_U_" + getUserID(request));
                String T1 = "";
                String T2 = "";
                if (CacheManagement.CacheUsing == false) {
                    T1 = getCurrentTimeStamp();
                }
                try {
                    HttpServletRequest Arequest = (HttpServletRequest) asyncContext.getRequest();
                    HttpServletResponse Aresponse = (HttpServletResponse) asyncContext.getResponse();

                    String PageAddress = Arequest.getRequestURI();
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "Start Request  :" + PageAddress, 100, " AsyncSupported Request Get  ");

                    Aresponse.setContentType("application/json;charset=UTF-8");
                    Arequest.setCharacterEncoding("UTF-8");
                    Aresponse.setCharacterEncoding("UTF-8");

                    processRequest(Arequest, Aresponse);

                    if (CacheManagement.CacheUsing == false) {
                        T2 = getCurrentTimeStamp();
                        long Def = differenceTime(T1, T2);
                        String Code = UUID.randomUUID().toString();
                        Debuging.DebugList.put(Code, "<tr> <td style=\"background-color:#ff0;width:300px\"> <span class=\"Title\"  >"
                                + T2
                                + "</span></td><td style=\"background-color:" + getHtmlColorFromMilisecond(Def) + ";width:90%;\" > <span class=\"Title\"  > Page Load Get ["
                                + String.valueOf(Def) + "]:milliseconds Execute " + PageAddress + "</span></td></tr>");
                    }
                } catch (Exception e) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error :" + e.getMessage() + " :" + request.getRequestURI().toLowerCase(), 100, " AsyncSupported Request Get *zor Zfreame Object Rest ", e);
                }
                // Complete the async request
                asyncContext.complete();
            }
        });
    }

    /**
     * Writes at most one response: a `sendError`, the select result as JSON, or the `OutputResult`
     * handled at the end. If an exception is swallowed by the outer catch, or no branch sets a
     * result, nothing is written at all.
     */
    protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        // When both OTP settings are non-zero, every `*.zor` call is answered with 404 before any
        // other work.
        if (ApplicationInformation.ZFrameOTP != 0 && ApplicationInformation.ZFrameOTPCheck != 0) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND, " HTTP 404, 404 Not Found HTTP ");
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Block Server Response Config ZFrameOTPCheck ", 100, "*.zor");
            return;
        }
        CacheManagement CCacheManagement = new CacheManagement();
        ZWebPage Page = new ZWebPage(request, response);

        response.setContentType("application/json;charset=UTF-8");
        response.setCharacterEncoding("UTF-8");
        response.setHeader("XFunction", "ZFrame");

        Metadata_DataBase_Handler CDataProvider = new Metadata_DataBase_Handler();

        OutputResult Result = null;
        try {
            String RequestUrl = request.getRequestURL().toString();
            // The context path becomes a bare lowercase segment name, e.g. `/app` becomes `app`.
            String DomainName = request.getContextPath().toString().replace('/', ' ').trim().toLowerCase();
            String[] FullAddressSplit = RequestUrl.split("/");
            String functionName = FullAddressSplit[FullAddressSplit.length - 1];
            String Sys_Object_ID = FullAddressSplit[FullAddressSplit.length - 2];
            boolean AppednData = false;
            String PathAddressInDomain = "/";
            // Collects the segments after the context-path segment, excluding the last one. With
            // the example above this yields `/forms/15/`.
            for (int i = 0; i < FullAddressSplit.length - 1; i++) {
                if (AppednData) {
                    PathAddressInDomain += FullAddressSplit[i].trim().toLowerCase() + "/";
                }
                if (FullAddressSplit[i].toLowerCase().equals(DomainName)) {
                    AppednData = true;
                }
            }
            // Action codes are 1 insert, 2 update, 3 delete and 4 select. Any other function name
            // keeps 0, which passes every access check but matches no branch below, so no body is
            // written.
            int ActionMode = 0;
            // Rejects a non-numeric object id before it reaches the queries
            Integer.valueOf(Sys_Object_ID);

            if (functionName.toLowerCase().equals("select.zor")) {
                ActionMode = 4;
            } else if (functionName.toLowerCase().trim().equals("insert.zor")) {
                ActionMode = 1;
            } else if (functionName.toLowerCase().trim().equals("update.zor")) {
                ActionMode = 2;
            } else if (functionName.toLowerCase().trim().equals("delete.zor")) {
                ActionMode = 3;
            }

            // The cache key is per object, e.g. `ZFrameForm15`. A cache lookup failure is logged
            // and treated as a miss.
            String CashFormName = "ZFrameForm" + String.valueOf(Sys_Object_ID);
            DataTable _tableObject = null;
            try {
                _tableObject = (DataTable) CCacheManagement.getCacheData(Page, CashFormName);
            } catch (Exception ex) {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error :" + ex.getMessage(), 10, "  : REST CRUD ", ex);
            }
            // On a miss the object row is read from `Sys_Object` and cached. The id is already
            // known to be an integer at this point, which is what makes the concatenation
            // possible.
            if (_tableObject == null) {
                _tableObject = CDataProvider.executeDataTable("Select * from Sys_Object Where Sys_Object_ID = " + String.valueOf(Sys_Object_ID));
                CCacheManagement.setCacheValue(Page, CashFormName, _tableObject);
            }
            if (_tableObject != null) {
                Sys_Object CSysObject = new Sys_Object();
                // Only the first row is used. An object id with no row fails here, and the outer
                // catch ends the request silently.
                CSysObject.fill(_tableObject.getDataRow(0));

                Manipulation CDataManipulation = new Manipulation();
                CDataManipulation.WebPage = Page;
                CDataManipulation.SystemID = CSysObject.Sys_System_ID;

                // Objects flagged with `Authentication` need a token `User_ID` and the matching
                // permission for the action. Unflagged objects skip straight to the controls.
                if (CSysObject.Authentication) {
                    int Active_User_ID = 0;
                    try {
                        // A missing or non-integer token value throws and is answered with 403.
                        Active_User_ID = Integer.valueOf(TokenManager.getTokenValue(Page, "User_ID").toString());
                    } catch (Exception ex) {
                        response.sendError(HttpServletResponse.SC_FORBIDDEN, " 403 Forbidden vs 401 Unauthorized HTTP responses ");
                        return;
                    }

                    Sys_Accessibility_Level1 AccessModel = getAccessLevelToForm(Active_User_ID, CSysObject.Sys_Object_ID, Page);

                    if (AccessModel == null) {
                        response.sendError(HttpServletResponse.SC_FORBIDDEN, " 403 Forbidden vs 401 Unauthorized HTTP responses ");
                        return;
                    }

                    if (ActionMode == 1 && AccessModel.CanInsert == false) {
                        response.sendError(HttpServletResponse.SC_FORBIDDEN, " 403 Forbidden vs 401 Unauthorized HTTP responses ");
                        return;
                    }

                    if (ActionMode == 2 && AccessModel.CanEdit == false) {
                        response.sendError(HttpServletResponse.SC_FORBIDDEN, " 403 Forbidden vs 401 Unauthorized HTTP responses ");
                        return;
                    }

                    if (ActionMode == 3 && AccessModel.CanDelete == false) {
                        response.sendError(HttpServletResponse.SC_FORBIDDEN, " 403 Forbidden vs 401 Unauthorized HTTP responses ");
                        return;
                    }
                    if (ActionMode == 4 && AccessModel.CanView == false) {
                        response.sendError(HttpServletResponse.SC_FORBIDDEN, " 403 Forbidden vs 401 Unauthorized HTTP responses ");
                        return;
                    }
                }

                // Controls are cached per object like the object row. They are ordered by
                // `Sequence_Number`, so index 0 is the first control in sequence, which the select
                // branch uses as the key.
                String CashControlsName = "ZFrameFormControl" + String.valueOf(Sys_Object_ID);
                DataTable _tableObjectControl = null;
                try {
                    _tableObjectControl = (DataTable) CCacheManagement.getCacheData(Page, CashControlsName);
                } catch (Exception ex) {

                }
                if (_tableObjectControl == null) {
                    _tableObjectControl = CDataProvider.executeDataTable(" Select * from Sys_Object_Control Where Sys_Object_ID =" + Sys_Object_ID + "  Order By Sequence_Number ");
                    CCacheManagement.setCacheValue(Page, CashControlsName, _tableObjectControl);
                }
                DataConvertor<Sys_Object_Control> CObjectConvertor = new DataConvertor<Sys_Object_Control>();
                java.util.ArrayList<Sys_Object_Control> ControlList = CObjectConvertor.convert(_tableObjectControl, Sys_Object_Control.class);
                StringBuffer jb = new StringBuffer();
                String line = null;

                // Lines are joined without their line breaks, which does not change the meaning of
                // JSON. A read failure leaves whatever was read so far.
                try {
                    BufferedReader reader = request.getReader();
                    while ((line = reader.readLine()) != null) {
                        jb.append(line);
                    }
                } catch (Exception e) {
                }
                // A body that is not a JSON object fails to parse or cast here and ends in the
                // outer catch with no response body.
                Object obj = new JSONParser().parse(jb.toString());
                JSONObject jo = (JSONObject) obj;
                // Each control's value is taken from the JSON key equal to its trimmed
                // `Control_Name`. A missing key gives null. A non-string value throws
                // `ClassCastException`, and that control gets `""` instead.
                for (int i = 0; i < ControlList.size(); i++) {
                    try {
                        ControlList.get(i).ManualAction = true;
                        ControlList.get(i).InputValue = (String) jo.get(ControlList.get(i).Control_Name.trim());
                    } catch (Exception ex) {
                        ControlList.get(i).InputValue = "";
                    }
                }
                // Insert and update share one path. `UpdateMode` 0 calls `update`, and any other
                // value calls `updateWithManual`, which also receives the action code so it can
                // tell insert from update.
                if (ActionMode == 1 || ActionMode == 2) {
                    if (CSysObject.UpdateMode == 0) {
                        Result = CDataManipulation.update(CSysObject, getControls(ControlList));
                    } else {
                        Result = CDataManipulation.updateWithManual(CSysObject, getControls(ControlList), ActionMode);
                    }

                } else if (ActionMode == 3) {
                    Result = CDataManipulation.delete(CSysObject, getControls(ControlList));
                } else if (ActionMode == 4) {

                    // Semicolons are removed so that a trailing `;` cannot end the statement
                    // before the `Where` clause that may be appended below.
                    String Query = CSysObject.Record_Source.replace(";", "");
                    // The record id comes from the first control in sequence. If the object has no
                    // controls, `get(0)` throws and the outer catch ends the request.
                    String P_RecordID = ControlList.get(0).InputValue;
                    if (Query.trim().length() > 0) {
                        String KeyID = ControlList.get(0).getControl_Name();
                        QueryParser CQuery = new QueryParser();
                        ParameterStructure[] Param = CQuery.getParameterList(Query);

                        // Only a query without its own parameters gets a key filter. Example:
                        // `Select * from Customer` with first control `Customer_ID` and value `42`
                        // becomes `Select * from Customer Where  Customer_ID = @LNGID `. A
                        // non-numeric value uses `@STRID` instead.
                        if (Param == null || Param.length == 0) {
                            if (isNumeric(P_RecordID) == true) {
                                Query = Query + " Where  " + KeyID + " = @LNGID ";
                            } else {
                                Query = Query + " Where  " + KeyID + " = @STRID";
                            }
                        }
                        ArrayList<Dictionary> ParamList = new ArrayList<Dictionary>();
                        // The record id is passed only under the dictionary key `ID`, whichever
                        // placeholder the query uses.
                        ParamList.add(new Dictionary("ID", P_RecordID));

                        DataTable _TableFillData = CDataManipulation.executeDataTableByDictionery(Query, ParamList);
                        // A null table or an empty `Record_Source` leaves `Result` null, so the
                        // select writes nothing.
                        if (_TableFillData != null) {
                            JsonHandler CJson = new JsonHandler();
                            String ResultStringJason = CJson.convertDataTableToJson(_TableFillData);
                            response.getWriter().write(ResultStringJason);
                            response.getWriter().flush();
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // Reached after insert, update or delete. A result table takes priority; otherwise a
        // one-element JSON array with a `MSG` text is written.
        if (Result != null) {
            String H = "";
            if (Result.OutputTable != null) {
                response.getWriter().write(Result.OutputTable.toJson());
                response.getWriter().flush();
                return;
            } else if (Result.Error == false) {
                // The JSON is built by concatenation, so double quotes in the message are replaced
                // with spaces to keep the string literal closed.
                H = "[{\"MSG\":\" " + Result.Message.replace('"', ' ') + "  \"}]";
                response.getWriter().write(H);
                response.getWriter().flush();
                return;
            } else {
                String HEx = "";
                if (Result.Exception != null) {
                    HEx = Result.Exception.getMessage();
                }
                // For errors, the exception message, when present, is appended to the result
                // message after the same quote replacement.
                H = "[{\"MSG\":\"   " + Result.Message.replace('"', ' ') + " " + HEx.replace('"', ' ') + " \"}]";
                response.getWriter().write(H);
                response.getWriter().flush();
                return;
            }

        }

    }

    /**
     * Copies the list into an array of the same size and order, which is the form `Manipulation`
     * takes.
     */
    public Sys_Object_Control[] getControls(java.util.ArrayList<Sys_Object_Control> ControlList) {
        Sys_Object_Control[] m_Controls = new Sys_Object_Control[ControlList.size()];

        for (int i = 0; i < ControlList.size(); i++) {
            m_Controls[i] = ControlList.get(i);
        }
        return m_Controls;
    }

    @Override
    public String getServletInfo() {
        return "ZFrame Application Manager Rest Object";
    }

    /**
     * Accepts only text that `Long.valueOf` parses. For example `"42"` is true, while `"4.2"`,
     * `"abc"` and null are false, because null also throws `NumberFormatException`.
     */
    private boolean isNumeric(String value) {
        try {
            Long.valueOf(value);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Returns the user's combined permissions on one object, cached in the token under `M_CCF`
     * plus the object id. Because of that cache, permission changes are not seen while the cached
     * value remains in the token.
     */
    private Sys_Accessibility_Level1 getAccessLevelToForm(int UserID, int Sys_Object_ID, ZWebPage WebPage) {
        Object CashData = TokenManager.getTokenValue(WebPage, "M_CCF" + Sys_Object_ID);
        if (CashData != null) {
            Sys_Accessibility_Level1 Rt = (Sys_Accessibility_Level1) CashData;
            return Rt;
        }
        // Starts with every permission false, so a user with no matching group rows gets an
        // all-false model rather than null.
        Sys_Accessibility_Level1 Rt = new Sys_Accessibility_Level1();
        Rt.Sys_Accessibility_Level1_ID = 0;
        Rt.Sys_Object_ID = Sys_Object_ID;
        Rt.Sys_UserGroup_ID = 0;
        Rt.CanDelete = false;
        Rt.CanEdit = false;
        Rt.CanExport = false;
        Rt.CanInsert = false;
        Rt.CanReport = false;
        Rt.CanView = false;

        Metadata_DataBase_Handler CDataProvider = new Metadata_DataBase_Handler();
        // Fetches one row for each of the user's groups that has an access entry for this object.
        DataTable TableAccessLevel1 = CDataProvider.executeDataTable("Select A1.* from Sys_Accessibility_Level1  A1 Inner Join Sys_UserGroupList  UGL on UGL.Sys_UserGroup_ID = A1.Sys_UserGroup_ID Where UGL.SYS_User_ID = " + String.valueOf(UserID) + " And A1.Sys_Object_ID = " + String.valueOf(Sys_Object_ID));

        DataConvertor<Sys_Accessibility_Level1> ZDataConvertorSys_Accessibility_Level1 = new DataConvertor<Sys_Accessibility_Level1>();
        java.util.ArrayList<Sys_Accessibility_Level1> LevelList = ZDataConvertorSys_Accessibility_Level1.convert(TableAccessLevel1, Sys_Accessibility_Level1.class);

        // Permissions are OR-ed across groups. For example, one group with `CanView` and another
        // with `CanEdit` gives a model with both set.
        for (int i = 0; i < LevelList.size(); i++) {
            if (LevelList.get(i).CanDelete == true) {
                Rt.CanDelete = true;
            }
            if (LevelList.get(i).CanEdit == true) {
                Rt.CanEdit = true;
            }
            if (LevelList.get(i).CanExport == true) {
                Rt.CanExport = true;
            }
            if (LevelList.get(i).CanInsert == true) {
                Rt.CanInsert = true;
            }
            if (LevelList.get(i).CanReport == true) {
                Rt.CanReport = true;
            }
            if (LevelList.get(i).CanView == true) {
                Rt.CanView = true;
            }
        }
        TokenManager.setTokenValue(WebPage, "M_CCF" + Sys_Object_ID, Rt);
        return Rt;
    }

    /**
     * Uses millisecond precision in the same pattern `differenceTime` parses. A new
     * `SimpleDateFormat` is made on each call because the class is not thread-safe.
     */
    public static String getCurrentTimeStamp() {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date now = new Date();
        String strDate = sdfDate.format(now);
        return strDate;
    }

    /**
     * Returns the second time minus the first, in milliseconds. For example, `12:00:00.100` to
     * `12:00:01.350` gives 1250. If either string does not parse, such as an empty `T1`, the
     * result is 0.
     */
    public static long differenceTime(String DateTime1, String DateTime2)

    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        long difference = 0;

        try {
            Date date1 = format.parse(DateTime1);
            Date date2 = format.parse(DateTime2);
            difference = date2.getTime() - date1.getTime();
        } catch (ParseException e) {
        }
        return difference;
    }

    /**
     * Maps a duration in milliseconds to a background colour through upper bounds of 10, 100, 1000
     * and 10000. The colours run from white to ever stronger red as the time grows.
     */
    public static String getHtmlColorFromMilisecond(long value) {
        if (value < 10) {
            return "#FFF";
        } else if (value < 100) {
            return "#F99";
        } else if (value < 1000) {
            return "#F55";
        } else if (value < 10000) {
            return "#F33";
        } else {
            return "#F00";
        }
    }
}
