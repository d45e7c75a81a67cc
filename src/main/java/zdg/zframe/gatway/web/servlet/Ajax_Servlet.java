/*
 * Serves the AutoSearch.ajx endpoint. GET and POST both switch to asynchronous processing, set
 * UTF-8, and pass the request to processData on a container-managed thread. processData reads the
 * first five request parameters by position and treats any further ones as extra named parameters.
 * It then dispatches on the first value, either to searchRuleOutPut, which writes an HTML
 * suggestion list, or to getJsonForLookuptable, which writes a single JSON record. Both paths read
 * control and form metadata from Sys_Object and Sys_Object_Control (the search path tries the
 * cache first) and run the control's SQL or REST source through Manipulation. While
 * CacheManagement.CacheUsing is off, each request's elapsed time is added as a colored HTML row to
 * the shared Debuging.DebugList.
 */
package zdg.zframe.gatway.web.servlet;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import javax.servlet.AsyncContext;
import javax.servlet.AsyncEvent;
import javax.servlet.AsyncListener;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import zdg.zframe.Dictionary;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.diagnostic.CacheManagement;
import zdg.zframe.diagnostic.Debuging;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.JsonHandler;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.presentation_layer.web.ZAttribute;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.relational_database.Manipulation;
import zdg.zframe.relational_database.QueryParser;

/**
 * asyncSupported must be true because doGet and doPost call startAsync, which the container
 * refuses with an IllegalStateException on a servlet that does not support async.
 */
@WebServlet(asyncSupported = true, urlPatterns = {
    "/AutoSearch.ajx"})
public class Ajax_Servlet extends HttpServlet {

    // The response stays empty in three cases: fewer than five parameters arrive, the first value
    // is neither 0 nor 1, or an id fails to parse. In the last case only a log line records the
    // failure. Only the first value of each parameter is read.
    public void processData(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // When both OTP settings are nonzero the endpoint answers every call with a 404 instead of
        // doing any work.
        if (ApplicationInformation.ZFrameOTP != 0 && ApplicationInformation.ZFrameOTPCheck != 0) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND, " HTTP 404, 404 Not Found HTTP ");
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Block Server Response Config ZFrameOTPCheck ", 100, " AutoSearch.ajx  ");

        } else {
            Map<String, String[]> parameters = request.getParameterMap();
            ArrayList<ZAttribute> Extentions = new ArrayList<ZAttribute>();
            if (parameters.size() >= 5) {
                // Counter starts at -1 so the first increment yields index 0. For example, seven
                // parameters fill Query[0..6], and indexes 5 and 6 become two extension
                // attributes.
                int Counter = -1;
                String[] Query = new String[parameters.size()];
                // the first five parameters are positional, any further ones are passed on as extensions
                for (String parameter : parameters.keySet()) {
                    Counter += 1;
                    String[] DataList = parameters.get(parameter);
                    Query[Counter] = DataList[0];
                    if (Counter > 4) {
                        ZAttribute NOWREC = new ZAttribute();
                        NOWREC.AttributeName = parameter;
                        NOWREC.AttributeValue = DataList[0];
                        Extentions.add(NOWREC);
                    }
                }

                try {
                    // Rule 0 reads the form id, the control id, the name of the field to fill and
                    // the search text, in that order. A non-numeric id throws
                    // NumberFormatException, which the catch below logs.
                    int RuleID = Integer.parseInt(Query[0]);
                    if (RuleID == 0) {
                        int SysObjectID = Integer.parseInt(Query[1]);
                        int SysObjectControlID = Integer.parseInt(Query[2]);
                        String SetObjectResut = Query[3].trim();
                        String Contenet = Query[4].trim();
                        ZWebPage Page = new ZWebPage(request, response);
                        String ResponseData = searchRuleOutPut(SysObjectID, SysObjectControlID, Contenet, SetObjectResut, Extentions, Page);
                        response.getWriter().write(ResponseData);
                        response.getWriter().flush();
                    } else if (RuleID == 1) {
                        // Rule 1 reads the index of the select-list column to match, then the
                        // control id, then the raw search text.
                        int indexObject = Integer.parseInt(Query[1]);
                        int SysControlID = Integer.parseInt(Query[2]);
                        String SearchText = Query[3];
                        ZWebPage Page = new ZWebPage(request, response);
                        String ResponseData = getJsonForLookuptable(SysControlID, indexObject, SearchText, Extentions, Page);
                        response.getWriter().write(ResponseData);
                        response.getWriter().flush();
                    }

                } catch (IOException | NumberFormatException | ServletException ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error ProcessData :" + ex.getMessage() + " :" + request.getRequestURI().toLowerCase(), 100, " AsyncSupported Request Get *AJAX Query ", ex);
                }

            }
        }
    }

    public void init() {
    }

    @Override
    public void doGet(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
        // startAsync frees the container thread, and the actual work runs in asyncContext.start
        // below. The context has to be completed there, or the request stays open until
        // PageLoadTimeOut expires.
        final AsyncContext asyncContext = request.startAsync();
        asyncContext.setTimeout(ApplicationInformation.PageLoadTimeOut);

        // The listener only logs lifecycle events. It writes nothing to the client on timeout or
        // error.
        asyncContext.addListener(new AsyncListener() {
            @Override
            public void onTimeout(AsyncEvent event) throws IOException {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "  onTimeout... Get ", 100, " AsyncListener *Ajax Query ");
            }

            @Override
            public void onStartAsync(AsyncEvent event) throws IOException {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onStartAsync... Get ", 100, " AsyncListener *Ajax Query  ");
            }

            @Override
            public void onError(AsyncEvent event) throws IOException {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "onError... Get ", 100, " AsyncListener *Ajax Query ");
            }

            @Override
            public void onComplete(AsyncEvent event) throws IOException {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onComplete... Get ", 100, " AsyncListener *Ajax Query ");
            }
        });

        asyncContext.start(new Runnable() {
            @Override
            public void run() {
                // The name combines a random UUID with the session user id, so each request's
                // thread is identifiable in logs. A session without USER_ID yields the suffix
                // _U_0.
                Thread.currentThread().setName("ZF_THREAD_CHAIN_" + UUID.randomUUID().toString() + "_U_" + getUserID(request));
                String T1 = "";
                String T2 = "";
                // Timing is taken only while the cache is off. Because T2 is computed under the
                // same condition, differenceTime is never given the empty T1.
                if (!CacheManagement.CacheUsing) {
                    T1 = getCurrentTimeStamp();
                }
                try {
                    Thread.currentThread().setName("ZF_THREAD_CHAIN_" + UUID.randomUUID().toString() + "_U_" + getUserID(request));

                    // From here on, work goes through the request and response held by the async
                    // context.
                    HttpServletRequest Arequest = (HttpServletRequest) asyncContext.getRequest();
                    HttpServletResponse Aresponse = (HttpServletResponse) asyncContext.getResponse();

                    String PageAddress = Arequest.getRequestURI();
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "Start Request  :" + PageAddress, 100, " AsyncSupported Request Get  ");

                    Aresponse.setContentType("text/html;charset=UTF-8");
                    // The request encoding must be set before processData calls getParameterMap.
                    // Setting it after the parameters have been parsed has no effect on how they
                    // are decoded.
                    Arequest.setCharacterEncoding("UTF-8");
                    Aresponse.setCharacterEncoding("UTF-8");

                    processData(Arequest, Aresponse);

                    if (!CacheManagement.CacheUsing) {
                        T2 = getCurrentTimeStamp();
                        long Def = differenceTime(T1, T2);
                        String Code = UUID.randomUUID().toString();
                        // Each row gets a fresh random key, so rows from concurrent requests do
                        // not overwrite one another. A request taking 900 ms produces a row whose
                        // cell background is #F55.
                        Debuging.DebugList.put(Code, "<tr> <td style=\"background-color:#ff0;width:300px\"> <span class=\"Title\"  >" + T2 + "</span></td>"
                                + "<td style=\"background-color:" + getHtmlColorFromMilisecond(Def) + ";width:90%;\" > <span class=\"Title\"  > Page Load Get [" + String.valueOf(Def) + "]:milliseconds Execute " + PageAddress + "</span>"
                                + "</td></tr>");
                    }

                } catch (IOException | ServletException e) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error :" + e.getMessage() + " :" + request.getRequestURI().toLowerCase(), 100, " AsyncSupported Request Get *AJAX Query ", e);
                } finally {
                    // Calling complete in finally ends the async cycle even if processData throws,
                    // including runtime exceptions the catch above does not name.
                    asyncContext.complete();
                }
            }
        });
    }

    // Any failure, such as a missing USER_ID attribute making toString throw, falls back to "0".
    // getSession creates a session when the request has none.
    public String getUserID(HttpServletRequest request) {
        try {

            return request.getSession().getAttribute("USER_ID").toString();
        } catch (Exception e) {
            return "0";
        }
    }

    @Override
    public void doPost(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
        // Same flow as doGet, except the thread is named only once, before timing starts.
        final AsyncContext asyncContext = request.startAsync();
        asyncContext.setTimeout(ApplicationInformation.PageLoadTimeOut);

        asyncContext.addListener(new AsyncListener() {
            @Override
            public void onTimeout(AsyncEvent event) throws IOException {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "  onTimeout... Post ", 100, " AsyncListener *Ajax Query ");
            }

            @Override
            public void onStartAsync(AsyncEvent event) throws IOException {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onStartAsync... Post ", 100, " AsyncListener *Ajax Query  ");
            }

            @Override
            public void onError(AsyncEvent event) throws IOException {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "onError... Post ", 100, " AsyncListener *Ajax Query ");
            }

            @Override
            public void onComplete(AsyncEvent event) throws IOException {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onComplete... Post ", 100, " AsyncListener *Ajax Query ");
            }
        });

        asyncContext.start(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("ZF_THREAD_CHAIN_" + UUID.randomUUID().toString() + "_U_" + getUserID(request));
                String T1 = "";
                String T2 = "";
                if (!CacheManagement.CacheUsing) {
                    T1 = getCurrentTimeStamp();
                }

                try {
                    HttpServletRequest Arequest = (HttpServletRequest) asyncContext.getRequest();
                    HttpServletResponse Aresponse = (HttpServletResponse) asyncContext.getResponse();

                    String PageAddress = Arequest.getRequestURI();
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "Start Request  :" + PageAddress, 100, " AsyncSupported Request Get  ");

                    Aresponse.setContentType("text/html;charset=UTF-8");
                    Arequest.setCharacterEncoding("UTF-8");
                    Aresponse.setCharacterEncoding("UTF-8");
                    // As in doGet, the encodings are set before processData reads the parameters.
                    processData(Arequest, Aresponse);

                    if (!CacheManagement.CacheUsing) {
                        T2 = getCurrentTimeStamp();
                        long Def = differenceTime(T1, T2);
                        String Code = UUID.randomUUID().toString();
                        Debuging.DebugList.put(Code, "<tr> <td style=\"background-color:#ff0;width:300px\"> <span class=\"Title\"  >" + T2 + "</span></td>"
                                + "<td style=\"background-color:" + getHtmlColorFromMilisecond(Def) + ";width:90%;\" > <span class=\"Title\"  > Page Load Get [" + String.valueOf(Def) + "]:milliseconds Execute " + PageAddress + "</span>"
                                + "</td></tr>");
                    }

                } catch (IOException | ServletException e) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error :" + e.getMessage() + " :" + request.getRequestURI().toLowerCase(), 100, " AsyncSupported Request Get *AJAX Query ", e);
                } finally {
                    // Completing in finally guarantees the async cycle ends on every path out of
                    // the try.
                    asyncContext.complete();
                }
            }
        });
    }

    // Resolves the form and control metadata, cache first and database second. It then queries the
    // control's data source, either a REST source or SQL, and renders the matching rows as a
    // suggestion list. Every path that finds nothing, or that fails while querying, returns an
    // empty string.
    public String searchRuleOutPut(int SysObjectID, int SysControlID, String TextSearch, String FillObjectResult, ArrayList<ZAttribute> ParamList, ZWebPage Page) {
        Metadata_DataBase_Handler CDataProvider = new Metadata_DataBase_Handler();
        // Cache keys are derived from the form id. For form 42 the keys are "ZFrameForm42" and
        // "ZFrameFormControl42".
        String CashControlsName = "ZFrameFormControl" + String.valueOf(SysObjectID);
        String CashFormName = "ZFrameForm" + String.valueOf(SysObjectID);
        DataTable CTableSysObject = null;
        DataTable CTableSysObjectControl = null;
        CacheManagement CCacheManagement = new CacheManagement();
        try {
            CTableSysObject = (DataTable) CCacheManagement.getCacheData(Page, CashFormName);
        } catch (Exception e) {
            // not cached, read from the database below
        }
        // A cache miss, and a cache lookup that throws, both end here and trigger a database read
        // of the single row.
        if (CTableSysObject == null) {
            CTableSysObject = CDataProvider.executeDataTable("Select * from Sys_Object Where Sys_Object_ID = " + String.valueOf(SysObjectID));
        }
        try {
            CTableSysObjectControl = (DataTable) CCacheManagement.getCacheData(Page, CashControlsName);
        } catch (Exception e) {
            // not cached, read from the database below
        }
        if (CTableSysObjectControl == null) {
            CTableSysObjectControl = CDataProvider.executeDataTable("Select * from Sys_Object_Control Where Sys_Object_Control_ID = " + String.valueOf(SysControlID));
        }

        if (CTableSysObjectControl != null && CTableSysObject != null) {
            Sys_Object_Control ControlData = new Sys_Object_Control();
            Sys_Object CSysObjectData = new Sys_Object();
            CSysObjectData.fill(CTableSysObject.getDataRow(0));
            // A cached control table holds every control of the form, whereas the database read
            // returns exactly one row. Any row count other than one therefore means the list must
            // be searched by id.
            if(CTableSysObjectControl.getRowCount() != 1)
            {
                // the cached table holds all controls of the form, pick the requested one
                DataConvertor<Sys_Object_Control> CObjectConvertor = new DataConvertor<>();
                ArrayList<Sys_Object_Control> m_ControlList = CObjectConvertor.convert(CTableSysObjectControl, Sys_Object_Control.class);
                for (int a = 0; a < m_ControlList.size(); a++) {
                    if (m_ControlList.get(a).Sys_Object_Control_ID == SysControlID) {
                        ControlData = m_ControlList.get(a);
                        break;
                    }
                }
            }
            else
            {
                ControlData.fill(CTableSysObjectControl.getDataRow(0));
            }
            // If no control in the list matched, ControlData is still the empty object created
            // above.
            if (ControlData != null) {
                Manipulation CBussinssDataBase = new Manipulation();
                CBussinssDataBase.WebPage = Page;
                CBussinssDataBase.SystemID = CSysObjectData.Sys_System_ID;
                String s = ControlData.Control_DataSource;

                // A trimmed data source longer than six characters that starts with "REST" is
                // handed whole to the REST executor. Everything else is treated as a SQL select.
                if (s != null && s.trim().length() > 6 && s.trim().subSequence(0, 4).equals("REST")) {
                    ZAttribute Search = new ZAttribute();
                    Search.AttributeName = "search";
                    Search.AttributeValue = TextSearch.replace("'", "");
                    // The search text is appended to the caller's ParamList, so the list passed in
                    // gains a "search" entry as a side effect.
                    ParamList.add(Search);
                    DataTable CTable = CBussinssDataBase.executeRestServiceBeforParsingArrayDictionary(s, CBussinssDataBase.convertAttributeToDictionary(ParamList));
                    return getStringStructForSearchText(CTable, SysObjectID, SysControlID, FillObjectResult);
                } else if (s != null && s.trim().length() > 0) {
                    // Percent signs, semicolons and single quotes are removed, and double quotes
                    // become spaces. For example, " a'b%; " becomes "ab".
                    String SearchContenet = TextSearch.replace("%", "").replace(";", "").replace("'", "").replace('"', ' ').trim();
                    // Text of one character or less produces no query at all, so a single typed
                    // letter returns an empty string.
                    if (SearchContenet.trim().length() > 1) {
                        try {
                            DataTable _table = null;
                            if (ParamList.isEmpty()) {

                                QueryParser CQueryParser = new QueryParser();
                                // With no extra parameters, the control's own data source is cut
                                // back before its first WHERE. The text is then matched with LIKE
                                // against the second selected column, which gives a contains
                                // search.
                                String BaseQuery = processBaseQuery(ControlData.Control_DataSource);
                                String[] QueryColumns = CQueryParser.getSelectColumns(BaseQuery);
                                // For example, "SELECT Id, Name FROM T WHERE x=1" becomes "select
                                // id, name from t " followed by Where, the second parsed column,
                                // and LIKE @strcode, with the value "%text%".
                                String QueryData = BaseQuery.replace(";", "") + " Where " + QueryColumns[1] + " LIKE  @strcode ";
                                ArrayList<Dictionary> QPRLIST = new ArrayList<Dictionary>();
                                Dictionary NowData = new Dictionary();
                                NowData.Name = "code";
                                NowData.Value = "%" + SearchContenet + "%";
                                QPRLIST.add(NowData);
                                _table = CBussinssDataBase.executeDataTableByDictionery(QueryData, QPRLIST);
                            } else {
                                // With extra parameters, FillQuery is used unchanged. The
                                // extension attributes are bound by their own names next to
                                // "code", so FillQuery is expected to reference them.
                                String BaseQuery = ControlData.FillQuery;
                                String QueryData = BaseQuery;
                                ArrayList<Dictionary> QPRLIST = new ArrayList<Dictionary>();
                                Dictionary NowData = new Dictionary();
                                NowData.Name = "code";
                                NowData.Value = "%" + SearchContenet + "%";
                                QPRLIST.add(NowData);
                                for (int a = 0; a < ParamList.size(); a++) {
                                    Dictionary Param = new Dictionary();
                                    Param.Name = ParamList.get(a).AttributeName;
                                    Param.Value = ParamList.get(a).AttributeValue;
                                    QPRLIST.add(Param);
                                }
                                _table = CBussinssDataBase.executeDataTableByDictionery(QueryData, QPRLIST);
                            }
                            return getStringStructForSearchText(_table, SysObjectID, SysControlID, FillObjectResult);
                        } catch (Exception e) {
                            // Any query or rendering failure is reported to the client as an empty
                            // response.
                            return "";
                        }
                    }
                }
            }
        }
        return "";
    }

    // Renders the rows of a result table as a list of items. Each item's click handler passes the
    // row id, the row text, the target field name and the container id to SearchSearchItem. A null
    // or empty table gives an empty string.
    public String getStringStructForSearchText(DataTable _table, int SysObjectID, int SysControlID, String FillObjectResult) {
        String rt = "";
        if (_table == null) {
            return rt;
        } else if (_table.getRowCount() == 0) {
            return rt;
        }
        // The field name appears both as plain attribute text and inside a quoted script argument.
        // The script form is JS-escaped first and then HTML-escaped, because the onclick attribute
        // is decoded as HTML before the script runs.
        String AttributeFill = encodeHtmlAttribute(FillObjectResult);
        String ScriptFill = encodeHtmlAttribute(encodeJsString(FillObjectResult));
        rt = "<div class=\"divsearch\"  id=\"searchlistb" + AttributeFill + String.valueOf(SysControlID) + "\" ><ul id=\"searchlistbul" + String.valueOf(SysControlID) + "\" class=\"searchitem\" >";
        // The break after an item is appended at a = 11 limits the list to at most twelve items. A
        // 20-row table therefore shows rows 0 to 11.
        for (int a = 0; a <= _table.getRowCount() - 1; a++) {
            // Column 0 supplies the value and column 1 the visible text. Any further columns are
            // ignored.
            String Id = _table.getDataRow(a).getColumnData(0).toString();
            String Text = _table.getDataRow(a).getColumnData(1).toString();
            rt += "<li class=\"searchitemlist\" value=\"" + encodeHtmlAttribute(Id) + "\" id=\"searchitem" + String.valueOf(a) + "\" onclick=\"SearchSearchItem('" + encodeHtmlAttribute(encodeJsString(Id)) + "','" + encodeHtmlAttribute(encodeJsString(Text)) + "','" + ScriptFill + "','searchlistb" + ScriptFill + String.valueOf(SysControlID) + "');\"  data-option-array-index=\"" + String.valueOf(a) + "\" >&nbsp" + encodeHtmlAttribute(Text) + "</li><br>";
            if (a > 10) {
                break;
            }
        }
        rt += "</ul></div>";
        return rt;
    }

    // Looks up the control and its form directly in the database, without the cache. It matches
    // the search text against the select-list column chosen by Index and returns the result as
    // JSON via convertDataTableToJsonObjectOneRecord. Every path that finds nothing or fails
    // returns the literal string "null".
    public String getJsonForLookuptable(int SysControlID, int Index, String SearchText, ArrayList<ZAttribute> ParamList, ZWebPage Page) {
        Metadata_DataBase_Handler CDataProvider = new Metadata_DataBase_Handler();
        QueryParser CQueryParser = new QueryParser();
        // With no extra parameters, the query is the control's data source with a new where clause
        // appended. With extra parameters, FillQuery is used and the condition is joined with And.
        if (ParamList.isEmpty()) {

            Manipulation CBussinssDataBase = new Manipulation();
            CBussinssDataBase.WebPage = Page;
            DataTable CTableControl = CDataProvider.executeDataTable("Select * from Sys_Object_Control Where Sys_Object_Control_ID = " + String.valueOf(SysControlID));
            Sys_Object_Control ControlData = new Sys_Object_Control();
            ControlData.fill(CTableControl.getDataRow(0));
            if (ControlData != null) {
                Sys_Object CSysObjectData = new Sys_Object();
                DataTable CTableSysObject = CDataProvider.executeDataTable("Select * from Sys_Object Where Sys_Object_ID = " + String.valueOf(ControlData.Sys_Object_ID));
                CSysObjectData.fill(CTableSysObject.getDataRow(0));
                CBussinssDataBase.SystemID = CSysObjectData.Sys_System_ID;
                String BaseQuery = ControlData.Control_DataSource;
                String[] QueryColumns = CQueryParser.getSelectColumns(BaseQuery);
                // Index selects the parsed column. For example, with Index 0 and "select code,
                // title from t", the query ends in "where code LIKE @strcode".
                String MQuery = BaseQuery + " where " + QueryColumns[Index] + "  LIKE  @strcode ";
                ArrayList<Dictionary> QPRLIST = new ArrayList<Dictionary>();
                Dictionary NowData = new Dictionary();
                NowData.Name = "code";
                // Unlike the search rule, the pattern only has a trailing %, so it matches values
                // that begin with the text. Typing "ab" matches "abc" but not "cab".
                NowData.Value = SearchText.replace("'", "") + "%";
                QPRLIST.add(NowData);

                try {
                    DataTable _table = CBussinssDataBase.executeDataTableByDictionery(MQuery, QPRLIST);
                    if (_table == null) {
                        return "null";
                    } else if (_table.getRowCount() <= 0) {
                        return "null";
                    }

                    JsonHandler CJson = new JsonHandler();
                    String Data = CJson.convertDataTableToJsonObjectOneRecord(_table);
                    return Data;

                } catch (Exception e) {
                    return "null";
                }
            }
        } else {
            DataTable CTableControl = CDataProvider.executeDataTable("Select * from Sys_Object_Control Where Sys_Object_Control_ID = " + String.valueOf(SysControlID));
            Sys_Object_Control ControlData = new Sys_Object_Control();
            ControlData.fill(CTableControl.getDataRow(0));
            if (ControlData != null) {
                Sys_Object CSysObjectData = new Sys_Object();
                Manipulation CBussinssDataBase = new Manipulation();
                CBussinssDataBase.WebPage = Page;
                DataTable CTableSysObject = CDataProvider.executeDataTable("Select * from Sys_Object Where Sys_Object_ID = " + String.valueOf(ControlData.Sys_Object_ID));
                CSysObjectData.fill(CTableSysObject.getDataRow(0));
                CBussinssDataBase.SystemID = CSysObjectData.Sys_System_ID;
                DataTable _table = null;
                String BaseQuery = ControlData.FillQuery;
                String[] QueryColumns = CQueryParser.getSelectColumns(BaseQuery);
                // Since the condition starts with And, FillQuery must already end inside a WHERE
                // clause for the statement to be valid.
                String MQuery = BaseQuery + " And " + QueryColumns[Index] + "  LIKE  @strcode ";
                ArrayList<Dictionary> QPRLIST = new ArrayList<Dictionary>();
                Dictionary NowData = new Dictionary();
                NowData.Name = "code";
                NowData.Value = SearchText.replace("'", "") + "%";
                QPRLIST.add(NowData);
                // Every extension attribute is bound by its own name next to "code", so FillQuery
                // can reference them as named parameters.
                if (ParamList != null) {
                    for (int a = 0; a < ParamList.size(); a++) {
                        Dictionary Param = new Dictionary();
                        Param.Name = ParamList.get(a).AttributeName;
                        Param.Value = ParamList.get(a).AttributeValue;
                        QPRLIST.add(Param);
                    }
                }
                try {
                    _table = CBussinssDataBase.executeDataTableByDictionery(MQuery, QPRLIST);

                    if (_table == null) {
                        return "null";
                    } else if (_table.getRowCount() <= 0) {
                        return "null";
                    }

                    JsonHandler CJson = new JsonHandler();
                    String Data = CJson.convertDataTableToJsonObjectOneRecord(_table);
                    return Data;

                } catch (Exception e) {
                    return "null";
                }
            }
        }

        return "null";
    }

    // Escapes the five characters that are significant in HTML text and attribute values. The
    // ampersand is replaced first, so the entities added afterwards are not escaped a second time.
    // A null value becomes an empty string.
    private static String encodeHtmlAttribute(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static String encodeJsString(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (Character.isLetterOrDigit(c) || c == '_' || c == '-') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    // Lowercases the whole query and drops everything from the first occurrence of "where" onward.
    // The returned text is therefore lowercase even when no where is present.
    private String processBaseQuery(String Query) {
        Query = Query.toLowerCase();
        CharSequence Where = "where";
        if (Query.contains(Where)) {
            int startindexwhere = Query.indexOf("where");
            Query = Query.substring(0, startindexwhere);
        }
        return Query;
    }

    public void destroy() {
    }

    // A new formatter is built on each call because SimpleDateFormat cannot be shared across
    // threads, and several async requests may call this concurrently.
    public static String getCurrentTimeStamp() {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date now = new Date();
        String strDate = sdfDate.format(now);
        return strDate;
    }

    // Parses both stamps at millisecond precision and returns the second minus the first. For
    // example, stamps ending ":05.120" and ":06.020" give 900. If either stamp fails to parse, the
    // result is 0.
    public static long differenceTime(String DateTime1, String DateTime2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        long difference = 0;

        try {
            Date date1 = format.parse(DateTime1);
            Date date2 = format.parse(DateTime2);
            difference = date2.getTime() - date1.getTime();

        } catch (ParseException e) {
            // unparsable timestamps count as no difference
        }
        return difference;
    }

    // Maps elapsed milliseconds to a background color that runs from white toward full red as time
    // grows. Under 10 ms gives #FFF, 900 ms gives #F55, and 10000 ms or more gives #F00.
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
