/*
 * Answers asynchronous JSON search requests for any URL ending in .ZF_COMPLEX. GET and POST each
 * open an async context with the configured timeout, run the work on a container thread, set UTF-8
 * JSON and cross-origin headers, call ProcessData, and then complete the context. ProcessData
 * parses the JSON body and picks one of four lookups by its rule_id. Each lookup loads the control
 * and form metadata rows, binds the search text as a parameter named code, runs the query through
 * Manipulation, and writes the result as JSON. When CacheManagement.CacheUsing is false, each
 * request's elapsed time is stored in Debuging.DebugList as a colored HTML table row.
 */
package zdg.zframe.device.mobile.mobile_servlet;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
 * Maps every URL ending in .ZF_COMPLEX to this servlet. asyncSupported must stay true because
 * doGet and doPost call startAsync, which the container refuses on servlets that do not declare
 * async support.
 */
@WebServlet(asyncSupported = true, urlPatterns =
{
    "*.ZF_COMPLEX"
})
@MultipartConfig
public class Mobile_Search_Text extends HttpServlet
{

    @Override
    public void init()
    {
    }

    /**
     * Handles the HTTP <code>GET</code> method.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    @Override
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        // startAsync keeps the response open after doGet returns; it only closes when complete()
        // is called at the end of the Runnable or when the timeout expires.
        final AsyncContext asyncContext = request.startAsync();
        // If ProcessData runs longer than ApplicationInformation.PageLoadTimeOut, the container
        // fires onTimeout on the listener below.
        asyncContext.setTimeout(ApplicationInformation.PageLoadTimeOut);

        // Each listener callback only logs the event. None of them writes a response or calls
        // complete(), so a timeout or error leaves ending the request to the container.
        asyncContext.addListener(new AsyncListener()
        {
            @Override
            public void onTimeout(AsyncEvent arg0) throws IOException
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "  onTimeout... Get ", 100, " AsyncListener ZF_COMPLEX ");
            }

            @Override
            public void onStartAsync(AsyncEvent arg0) throws IOException
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onStartAsync... Get ", 100, " AsyncListener ZF_COMPLEX  ");
            }

            @Override
            public void onError(AsyncEvent arg0) throws IOException
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "onError... Get ", 100, " AsyncListener ZF_COMPLEX ");
            }

            @Override
            public void onComplete(AsyncEvent arg0) throws IOException
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onComplete... Get ", 100, " AsyncListener ZF_COMPLEX ");
            }
        });

        // start hands the Runnable to a container-managed thread, so doGet returns at once and all
        // request work happens off the request thread.
        asyncContext.start(new Runnable()
        {
            @Override
            public void run()
            {
                // The thread name takes the form ZF_THREAD_CHAIN_<random uuid>_U_<user id>. The
                // user id is "0" when the session has no USER_ID.
                Thread.currentThread().setName("ZF_THREAD_CHAIN_" + UUID.randomUUID().toString() + "_U_" + getUserID(request));

                // T1 is only filled when caching is off, and it is only read under the same check
                // below, so timing runs only in that mode.
                String T1 = "";
                String T2;
                if (!CacheManagement.CacheUsing)
                {
                    T1 = getCurrentTimeStamp();
                }
                try
                {
                    // The request and response are taken from the async context, so the objects
                    // used by the worker thread are the ones bound to this async cycle.
                    final HttpServletRequest Arequest = (HttpServletRequest) asyncContext.getRequest();
                    final HttpServletResponse Aresponse = (HttpServletResponse) asyncContext.getResponse();

                    java.lang.String PageAddress = Arequest.getRequestURI();
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "Start Request  :" + PageAddress, 100, " AsyncSupported Request Get  ");

                    // The content type and encodings are set before ProcessData obtains the
                    // writer, because the response encoding cannot change once getWriter has been
                    // called.
                    Aresponse.setContentType("application/json;charset=UTF-8");
                    Arequest.setCharacterEncoding("UTF-8");
                    Aresponse.setCharacterEncoding("UTF-8");

                    // These cross-origin headers allow any origin and the listed methods and
                    // headers. Max-Age 1728000 seconds lets a browser cache the preflight result
                    // for 20 days (1728000 / 86400).
                    Aresponse.setHeader("Access-Control-Allow-Origin", "*");
                    Aresponse.setHeader("Access-Control-Allow-Methods", "POST, GET, OPTIONS, PUT, DELETE, HEAD");
                    Aresponse.setHeader("Access-Control-Allow-Headers", "x-requested-with,X-PINGOTHER ,Content-Type, origin, authorization, accept, client-security-token");
                    Aresponse.setHeader("Access-Control-Max-Age", "1728000");

                    // ProcessData writes the response body itself. Only exceptions it does not
                    // catch reach the catch block below.
                    ProcessData(Arequest, Aresponse);

                    if (!CacheManagement.CacheUsing)
                    {
                        T2 = getCurrentTimeStamp();
                        // Def is the number of milliseconds between the two timestamps. For
                        // example, T1 "...12:00:00.100" and T2 "...12:00:00.350" give 250, which
                        // getHtmlColorFromMilisecond maps to #F55.
                        long Def = differenceTime(T1, T2);
                        String Code = UUID.randomUUID().toString();
                        // Each entry is keyed by a fresh UUID, so every timed request adds its own
                        // row instead of replacing an earlier one.
                        Debuging.DebugList.put(Code, "<tr> <td style=\"background-color:#ff0;width:300px\"> <span class=\"Title\"  >" + T2 + "</span></td><td style=\"background-color:" + getHtmlColorFromMilisecond(Def) + ";width:90%;\" > <span class=\"Title\"  > Page Load Get [" + String.valueOf(Def) + "]:milliseconds Execute " + PageAddress + "</span></td></tr>");
                    }
                }
                catch (Exception e)
                {
                    // The log uses the original request's URI, lowercased, so the failing address
                    // appears with the exception.
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error :" + e.getMessage() + " :" + request.getRequestURI().toLowerCase(), 100, " AsyncSupported Request Get Mobile_Search_Text ", e);
                }
                // complete() runs after both success and failure because the catch block does not
                // rethrow. Without it the request would stay open until the async timeout.
                asyncContext.complete();
            }
        });
    }

    // Reads USER_ID from the session. getSession() creates a session when none exists. Any
    // exception, such as the NullPointerException from calling toString on a missing attribute,
    // yields "0".
    public String getUserID(HttpServletRequest request)
    {
        try
        {
            return request.getSession().getAttribute("USER_ID").toString();
        }
        catch (Exception e)
        {
            return "0";
        }
    }

    /**
     * Handles the HTTP <code>POST</code> method.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    @Override
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        // Follows the same flow as doGet: same timeout, listener, thread naming, timing and
        // ProcessData call. Only the cross-origin header handling and the log labels differ.
        final AsyncContext asyncContext = request.startAsync();
        asyncContext.setTimeout(ApplicationInformation.PageLoadTimeOut);

        asyncContext.addListener(new AsyncListener()
        {
            @Override
            public void onTimeout(AsyncEvent arg0) throws IOException
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "  onTimeout... Post ", 100, " AsyncListener ZF_COMPLEX ");
            }

            @Override
            public void onStartAsync(AsyncEvent arg0) throws IOException
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onStartAsync... Post ", 100, " AsyncListener ZF_COMPLEX  ");
            }

            @Override
            public void onError(AsyncEvent arg0) throws IOException
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "onError... Post ", 100, " AsyncListener ZF_COMPLEX ");
            }

            @Override
            public void onComplete(AsyncEvent arg0) throws IOException
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onComplete... Post ", 100, " AsyncListener ZF_COMPLEX ");
            }
        });

        asyncContext.start(new Runnable()
        {
            @Override
            public void run()
            {
                // The thread name has the same format as in doGet, using the session user id or
                // "0".
                Thread.currentThread().setName("ZF_THREAD_CHAIN_" + UUID.randomUUID().toString() + "_U_" + getUserID(request));

                // As in doGet, the start time is only taken when caching is off.
                String T1 = "";
                String T2;
                if (!CacheManagement.CacheUsing)
                {
                    T1 = getCurrentTimeStamp();
                }
                try
                {
                    HttpServletRequest Arequest = (HttpServletRequest) asyncContext.getRequest();
                    HttpServletResponse Aresponse = (HttpServletResponse) asyncContext.getResponse();

                    java.lang.String PageAddress = Arequest.getRequestURI();

                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "Start Request  :" + PageAddress, 100, " AsyncSupported Request Get  ");
                    Aresponse.setContentType("application/json;charset=UTF-8");
                    Arequest.setCharacterEncoding("UTF-8");
                    Aresponse.setCharacterEncoding("UTF-8");
                    // Reads the caller's Origin header. The value is null when the request does
                    // not send one.
                    String clientOrigin = request.getHeader("origin");
                    response.setHeader("Access-Control-Allow-Origin", clientOrigin);
                    // After this call the async response carries the same cross-origin header set
                    // that doGet uses.
                    Aresponse.setHeader("Access-Control-Allow-Origin", "*");
                    Aresponse.setHeader("Access-Control-Allow-Methods", "POST, GET, OPTIONS, PUT, DELETE, HEAD");
                    Aresponse.setHeader("Access-Control-Allow-Headers", "x-requested-with,X-PINGOTHER ,Content-Type, origin, authorization, accept, client-security-token");
                    Aresponse.setHeader("Access-Control-Max-Age", "1728000");

                    // The response body is written by ProcessData. Its uncaught exceptions fall
                    // through to the catch block below, which logs them.
                    ProcessData(Arequest, Aresponse);

                    if (!CacheManagement.CacheUsing)
                    {
                        T2 = getCurrentTimeStamp();
                        // The elapsed time is computed as in doGet, from the two
                        // millisecond-precision timestamp strings.
                        long Def = differenceTime(T1, T2);
                        String Code = UUID.randomUUID().toString();
                        Debuging.DebugList.put(Code, "<tr> <td style=\"background-color:#ff0;width:300px\"> <span class=\"Title\"  >" + T2 + "</span></td><td style=\"background-color:" + getHtmlColorFromMilisecond(Def) + ";width:90%;\" > <span class=\"Title\"  > Page Load Get [" + String.valueOf(Def) + "]:milliseconds Execute " + PageAddress + "</span></td></tr>");
                    }
                }
                catch (Exception e)
                {
                    // Failures are logged under the POST label with the lowercased request URI,
                    // and then the context is completed below.
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error :" + e.getMessage() + " :" + request.getRequestURI().toLowerCase(), 100, " AsyncSupported Request POST Mobile_Search_Text ", e);
                }
                // As in doGet, completing here releases the response whether ProcessData succeeded
                // or threw.
                asyncContext.complete();
            }
        });
    }

    // Reads the whole body, parses it as a JSON object, and copies every top-level key into
    // InputData. It then dispatches on rule_id: 0 runs SearchRuleOutPut, 1 runs
    // GetJsonForLookuptable, 2 runs GetDataTableWithID, and 3 runs GetDataTableWithParentFormID.
    // Any other rule_id writes nothing. A body that is not valid JSON is logged through the
    // ParseException catch. Valid JSON that is not an object fails the cast and escapes to the
    // caller's catch.
    public void ProcessData(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        try
        {
            // The request encoding is set again here so the reader below decodes the body as UTF-8
            // even when ProcessData is called directly.
            request.setCharacterEncoding("UTF-8");
            response.setContentType("application/json;charset=UTF-8");
            response.setCharacterEncoding("UTF-8");

            // Extentions collects body keys that are not reserved request fields and passes them
            // to the lookup as extra query parameters. Rules 2 and 3 pass it on empty.
            ArrayList<ZAttribute> Extentions = new ArrayList<>();

            StringBuffer jb = new StringBuffer();
            String line = null;
            // Read errors are swallowed. jb then keeps whatever lines were read before the
            // failure, and the parse below decides the outcome.
            try
            {
                BufferedReader reader = request.getReader();
                // readLine drops line terminators, so a body split over several lines is joined
                // into one string. That is harmless for JSON unless a line break sits inside a
                // string value.
                while ((line = reader.readLine()) != null)
                {
                    jb.append(line);
                }
            }
            catch (Exception e)
            {
            }

            String Data = "";
            try
            {
                Data = jb.toString().trim();
            }
            catch (Exception e)
            {
            }
            // Only non-empty bodies are logged, trimmed and limited by the given length argument.
            if (Data.length() > 0)
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, Data, 50, " Rest Body ZF_COMPLEX  ");
            }

            Object obj = new JSONParser().parse(jb.toString());
            JSONObject jo = (JSONObject) obj;
            ArrayList<Dictionary> InputData = new ArrayList<>();

            String key;
            String value;
            for (Object entry : jo.keySet())
            {
                key = entry.toString();
                // A JSON null becomes "". Numbers and booleans use toString, so 5 becomes "5" and
                // true becomes "true".
                value = jo.get(entry) == null ? "" : jo.get(entry).toString();
                InputData.add(new Dictionary(key, value));
            }
            try
            {
                // rule_id may arrive as a number or a string: 0 and "0" both parse to 0. A missing
                // key throws NullPointerException and a value like 1.0 throws
                // NumberFormatException. Both are logged by the catch below and nothing is
                // written.
                int RuleID = Integer.parseInt(jo.get("rule_id").toString());
                if (RuleID == 0)//find in parent form return its text for view
                {
                    // form_id, control_id and content are required for rule 0. A missing one
                    // throws before any lookup runs.
                    int SysObjectID = Integer.parseInt(jo.get("form_id").toString());
                    int SysObjectControlID = Integer.parseInt(jo.get("control_id").toString());
                    String SetObjectResut = " ";
                    String Contenet = jo.get("content").toString();

                    ZWebPage Page = new ZWebPage(request, response);

                    // Extra parameters are only gathered when the body has more than five keys.
                    if (InputData.size() > 5)
                    {
                        for (int c = 0; c < InputData.size(); c++)
                        {
                            // The reserved-name test checks whether the lowercased key is a
                            // substring of the comma list, not whether it equals an entry. So
                            // "rule_id" is excluded, but so is "id" or "form", while "user" is
                            // kept as an extra parameter.
                            if (!"rule_id,te,form_id,content,control_id".contains(InputData.get(c).Name.toLowerCase().trim()))
                            {
                                ZAttribute CC = new ZAttribute();
                                CC.AttributeName = InputData.get(c).Name;
                                CC.AttributeValue = InputData.get(c).Value;
                                Extentions.add(CC);
                            }
                        }
                    }
                    // A non-empty Extentions list makes SearchRuleOutPut use the control's
                    // FillQuery instead of its Control_DataSource.
                    String ResponseData = SearchRuleOutPut(SysObjectID, SysObjectControlID, Contenet, SetObjectResut, Extentions, Page);
                    // The result is written even when it is "", so a failed rule 0 lookup still
                    // ends with an empty body rather than an error status.
                    response.getWriter().write(ResponseData);
                    response.getWriter().flush();
                }
                else if (RuleID == 1) //find in lookup table and return fild data as json format
                {
                    // index_id selects which select-list column GetJsonForLookuptable matches
                    // against.
                    int indexObject = Integer.parseInt(jo.get("index_id").toString());
                    int SysControlID = Integer.parseInt(jo.get("control_id").toString());
                    String SearchText = jo.get("content").toString();
                    ZWebPage Page = new ZWebPage(request, response);
                    // For rule 1 the threshold is more than four keys before extras are collected.
                    if (InputData.size() > 4)
                    {
                        for (int c = 0; c < InputData.size(); c++)
                        {
                            // The same substring test as rule 0 applies, with index_id in place of
                            // form_id.
                            if (!"rule_id,te,index_id,content,control_id".contains(InputData.get(c).Name.toLowerCase().trim()))
                            {
                                ZAttribute CC = new ZAttribute();
                                CC.AttributeName = InputData.get(c).Name;
                                CC.AttributeValue = InputData.get(c).Value;
                                Extentions.add(CC);
                            }
                        }
                    }
                    // Rule 1 answers with one record as JSON, or the literal text null when
                    // nothing is found.
                    String ResponseData = GetJsonForLookuptable(SysControlID, indexObject, SearchText, Extentions, Page);
                    response.getWriter().write(ResponseData);
                    response.getWriter().flush();
                }
                else if (RuleID == 2) //find in form objectbox value to worknumber and return row data as json format
                {
                    int SysControlID = Integer.parseInt(jo.get("control_id").toString());
                    String SearchText = jo.get("content").toString();
                    ZWebPage Page = new ZWebPage(request, response);
                    // Rule 2 matches the control query's first column exactly against content.
                    // Extentions is still empty here.
                    String ResponseData = GetDataTableWithID(SysControlID, SearchText, Extentions, Page);
                    response.getWriter().write(ResponseData);
                    response.getWriter().flush();
                }
                else if (RuleID == 3) // find parent object from content
                {
                    int SysControlID = Integer.parseInt(jo.get("control_id").toString());
                    String SearchText = jo.get("content").toString();
                    ZWebPage Page = new ZWebPage(request, response);
                    // Rule 3 matches the control query's second column exactly against content.
                    String ResponseData = GetDataTableWithParentFormID(SysControlID, SearchText, Extentions, Page);
                    response.getWriter().write(ResponseData);
                    response.getWriter().flush();
                }
            }
            catch (Exception e)
            {
                // Failures inside rule handling are logged here. The response keeps whatever had
                // already been written, which is usually nothing.
                Logger.getLogger(Mobile_Search_Text.class.getName()).log(Level.SEVERE, null, e);
            }
        }
        catch (ParseException ex)
        {
            Logger.getLogger(Mobile_Search_Text.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    // Loads the form row and the control row, first from the cache and then from the metadata
    // database. It then searches either a REST source or a SQL source defined on the control and
    // returns up to ten rows as JSON. It returns "" when metadata is missing, the search text is
    // too short, or the SQL query fails.
    public String SearchRuleOutPut(int SysObjectID, int SysControlID, String TextSearch, String FillObjectResult, ArrayList<ZAttribute> ParamList, ZWebPage Page)
    {
        Metadata_DataBase_Handler CDataProvider = new Metadata_DataBase_Handler();
        if (CDataProvider != null)
        {
            // The cache keys are built from the ids, so control 42 uses "ZFrameFormControl42" and
            // form 7 uses "ZFrameForm7".
            java.lang.String CashControlsName = "ZFrameFormControl" + String.valueOf(SysControlID);
            java.lang.String CashFormName = "ZFrameForm" + String.valueOf(SysObjectID);

            DataTable CTableSysObject = null;
            DataTable CTableSysObjectControl = null;
            int a;
            CacheManagement CCacheManagement = new CacheManagement();
            try
            {
                // Any cache error is ignored and leaves the table null, which sends the lookup to
                // the database below.
                CTableSysObject = (DataTable) CCacheManagement.getCacheData(Page, CashFormName);
            }
            catch (Exception E)
            {
            }
            if (CTableSysObject == null)
            {
                CTableSysObject = CDataProvider.executeDataTable("Select * from Sys_Object Where Sys_Object_ID = " + String.valueOf(SysObjectID));
            }

            try
            {
                CTableSysObjectControl = (DataTable) CCacheManagement.getCacheData(Page, CashControlsName);
            }
            catch (Exception E)
            {
            }
            if (CTableSysObjectControl == null)
            {
                CTableSysObjectControl = CDataProvider.executeDataTable("Select * from Sys_Object_Control Where Sys_Object_Control_ID = " + String.valueOf(SysControlID));
            }

            // A missing form or control table ends the search with "" before any row is read.
            if (CTableSysObjectControl == null || CTableSysObject == null)
            {
                return "";
            }
            Sys_Object_Control ControlData = null;
            Sys_Object CSysObjectData = new Sys_Object();
            CSysObjectData.fill(CTableSysObject.getDataRow(0));

            DataConvertor<Sys_Object_Control> CObjectConvertor = new DataConvertor<>();
            // The control table is converted to typed rows. The loop keeps the first row whose
            // Sys_Object_Control_ID equals the requested id.
            ArrayList<Sys_Object_Control> m_ControlList = CObjectConvertor.convert(CTableSysObjectControl, Sys_Object_Control.class);

            for (a = 0; a < m_ControlList.size(); a++)
            {
                if (m_ControlList.get(a).Sys_Object_Control_ID == SysControlID)
                {
                    ControlData = m_ControlList.get(a);
                    // When the loaded form has Sys_System_ID 0, the form is reloaded from the
                    // control's own Sys_Object_ID. The system id used below then comes from the
                    // form that owns the control.
                    if (CSysObjectData.Sys_System_ID == 0)
                    {
                        CTableSysObject = CDataProvider.executeDataTable("Select * from Sys_Object Where Sys_Object_ID = " + String.valueOf(ControlData.Sys_Object_ID));
                        CSysObjectData.fill(CTableSysObject.getDataRow(0));
                    }
                    break;
                }
            }
            if (ControlData != null)
            {
                Manipulation CBussinssDataBase = new Manipulation();
                CBussinssDataBase.WebPage = Page;
                // The form's system id is passed to Manipulation before any query it runs.
                CBussinssDataBase.SystemID = CSysObjectData.Sys_System_ID;
                String s = ControlData.Control_DataSource;

                // REST SEARCH IN OUTSITE
                if (s != null)
                {
                    // A source counts as REST only when its trimmed text is longer than six
                    // characters and starts with "REST".
                    if (s.trim().length() > 6)
                    {
                        if (s.trim().subSequence(0, 4).equals("REST"))// REST SERVER ADDRESS
                        {
                            ZAttribute Search = new ZAttribute();
                            Search.AttributeName = "search";
                            Search.AttributeValue = TextSearch;
                            // The search text is appended to the caller's ParamList as a "search"
                            // attribute, then the whole list goes to the REST call as
                            // dictionaries.
                            ParamList.add(Search);

                            DataTable CTable = CBussinssDataBase.executeRestServiceBeforParsingArrayDictionary(s, CBussinssDataBase.convertAttributeToDictionary(ParamList));
                            // REST results use the same top-ten JSON format as SQL results. A null
                            // table throws here, outside any local catch.
                            return GetStringStructForSearchText(CTable, SysObjectID, SysControlID, FillObjectResult);
                        }
                    }
                }
                // SQL DATA SOURCE
                if (s.trim().length() > 0)
                {
                    // Strips %, ; and ' and then trims. For example " ab%c; " becomes "abc".
                    String SearchContenet = TextSearch.replace("%", "").replace(";", "").replace("'", "").trim();
                    // At least two characters must remain. A one-character search such as "a"
                    // returns "" without querying.
                    if (SearchContenet.trim().length() > 1)
                    {
                        try
                        {
                            DataTable _table = null;
                            // With no extra parameters the query is built from Control_DataSource.
                            // With extras, FillQuery is run as stored.
                            if (ParamList.size() == 0)
                            {
                                QueryParser CQueryParser = new QueryParser();
                                // ProcessBaseQuery lowercases the source and cuts it at its first
                                // "where", so the LIKE clause below becomes the only filter.
                                String BaseQuery = ProcessBaseQuery(ControlData.Control_DataSource);
                                String[] QueryColumns = CQueryParser.getSelectColumns(BaseQuery);
                                // The LIKE filter is applied to the second entry returned by
                                // getSelectColumns. The value is supplied as a Dictionary named
                                // code, not spliced into the text.
                                String QueryData = BaseQuery.replace(";", "") + " Where " + QueryColumns[1] + " LIKE  @strcode ";
                                ArrayList<Dictionary> QPRLIST = new ArrayList<Dictionary>();
                                Dictionary NowData = new Dictionary();
                                NowData.Name = "code";
                                // Wrapping the value in % makes a contains match, so "abc" is sent
                                // as "%abc%".
                                NowData.Value = "%" + SearchContenet.replace("'", "") + "%";
                                QPRLIST.add(NowData);
                                _table = CBussinssDataBase.executeDataTableByDictionery(QueryData, QPRLIST);
                            }
                            else
                            {
                                // FillQuery is used unchanged, so it must reference @strcode and
                                // the extra parameter names itself.
                                String BaseQuery = ControlData.FillQuery;
                                String QueryData = BaseQuery;
                                ArrayList<Dictionary> QPRLIST = new ArrayList<Dictionary>();
                                Dictionary NowData = new Dictionary();
                                NowData.Name = "code";
                                NowData.Value = "%" + SearchContenet + "%";
                                QPRLIST.add(NowData);
                                Dictionary Param;
                                // Each extra attribute becomes a named parameter after code, in
                                // the order it came from the body.
                                for (int a1 = 0; a1 < ParamList.size(); a1++)
                                {
                                    Param = new Dictionary();
                                    Param.Name = ParamList.get(a1).AttributeName;
                                    Param.Value = ParamList.get(a1).AttributeValue;
                                    QPRLIST.add(Param);
                                }
                                _table = CBussinssDataBase.executeDataTableByDictionery(QueryData, QPRLIST);
                            }
                            // A null table, a query error or any other exception in this block
                            // returns "".
                            return GetStringStructForSearchText(_table, SysObjectID, SysControlID, FillObjectResult);
                        }
                        catch (Exception ee)
                        {
                            return "";
                        }
                    }
                    else
                    {
                        return "";
                    }
                }
            }

        }

        return "";
    }

    // Returns the table's first ten rows as JSON through topTenRowToJson. A null table throws
    // here.
    public String GetStringStructForSearchText(DataTable _table, int SysObjectID, int SysControlID, String FillObjectResult)
    {
        return _table.topTenRowToJson();
    }

    // Loads the control row and its form's system id, then runs a prefix LIKE on the select column
    // chosen by Index. Without extras it appends " where …" to Control_DataSource. With extras it
    // appends " And …" to FillQuery, so FillQuery must already contain a WHERE. It returns one
    // record as JSON or the text null.
    public String GetJsonForLookuptable(int SysControlID, int Index, String SearchText, ArrayList<ZAttribute> ParamList, ZWebPage Page)
    {
        Metadata_DataBase_Handler CDataProvider = new Metadata_DataBase_Handler();
        QueryParser CQueryParser = new QueryParser();
        if (CDataProvider != null)
        {
            if (ParamList.size() == 0)
            {
                Manipulation CBussinssDataBase = new Manipulation();
                CBussinssDataBase.WebPage = Page;
                DataTable CTableControl = CDataProvider.executeDataTable("Select * from Sys_Object_Control Where Sys_Object_Control_ID = " + String.valueOf(SysControlID));
                Sys_Object_Control ControlData = new Sys_Object_Control();
                ControlData.fill(CTableControl.getDataRow(0));
                if (ControlData != null)
                {
                    Sys_Object CSysObjectData = new Sys_Object();
                    DataTable CTableSysObject = CDataProvider.executeDataTable("Select * from Sys_Object Where Sys_Object_ID = " + String.valueOf(ControlData.Sys_Object_ID));
                    CSysObjectData.fill(CTableSysObject.getDataRow(0));
                    CBussinssDataBase.SystemID = CSysObjectData.Sys_System_ID;
                    String BaseQuery = ControlData.Control_DataSource;
                    // An Index outside the select list throws before the try block. The exception
                    // reaches ProcessData's catch and nothing is written.
                    String[] QueryColumns = CQueryParser.getSelectColumns(BaseQuery);
                    String MQuery = BaseQuery + " where " + QueryColumns[Index] + "  LIKE  @strcode ";
                    ArrayList<Dictionary> QPRLIST = new ArrayList<Dictionary>();
                    Dictionary NowData = new Dictionary();
                    NowData.Name = "code";
                    // Single quotes are removed and only a trailing % is added, so "ab" matches
                    // values starting with "ab".
                    NowData.Value = SearchText.replace("'", "") + "%";
                    QPRLIST.add(NowData);
                    try
                    {
                        DataTable _table = CBussinssDataBase.executeDataTableByDictionery(MQuery, QPRLIST);
                        if (_table != null)
                        {
                            if (_table.getRowCount() > 0)
                            {
                                JsonHandler CJson = new JsonHandler();
                                // Only one record is returned even when several rows match.
                                String Data = CJson.convertDataTableToJsonObjectOneRecord(_table);
                                return Data;
                            }
                        }
                    }
                    catch (Exception ee)
                    {
                        // The text null is what the caller writes as the body when the query fails
                        // or finds no rows.
                        return "null";
                    }
                    return "null";
                }
                return "null";
            }
            else
            {
                // The extras branch loads the same metadata as the no-extras branch, but its query
                // comes from FillQuery.
                DataTable CTableControl = CDataProvider.executeDataTable("Select * from Sys_Object_Control Where Sys_Object_Control_ID = " + String.valueOf(SysControlID));
                Sys_Object_Control ControlData = new Sys_Object_Control();
                ControlData.fill(CTableControl.getDataRow(0));
                if (ControlData != null)
                {
                    Sys_Object CSysObjectData = new Sys_Object();
                    Manipulation CBussinssDataBase = new Manipulation();
                    CBussinssDataBase.WebPage = Page;
                    DataTable CTableSysObject = CDataProvider.executeDataTable("Select * from Sys_Object Where Sys_Object_ID = " + String.valueOf(ControlData.Sys_Object_ID));
                    CSysObjectData.fill(CTableSysObject.getDataRow(0));
                    CBussinssDataBase.SystemID = CSysObjectData.Sys_System_ID;
                    String BaseQuery = ControlData.FillQuery;
                    String[] QueryColumns = CQueryParser.getSelectColumns(BaseQuery);
                    // " And " extends FillQuery's existing condition with the prefix match on the
                    // chosen column.
                    String MQuery = BaseQuery + " And " + QueryColumns[Index] + "  LIKE  @strcode ";
                    ArrayList<Dictionary> QPRLIST = new ArrayList<Dictionary>();
                    Dictionary NowData = new Dictionary();
                    NowData.Name = "code";
                    NowData.Value = SearchText.replace("'", "") + "%";
                    QPRLIST.add(NowData);
                    Dictionary Param;
                    // The extras are bound after code under their own attribute names, as in
                    // SearchRuleOutPut.
                    if (ParamList != null)
                    {
                        for (int a = 0; a < ParamList.size(); a++)
                        {
                            Param = new Dictionary();
                            Param.Name = ParamList.get(a).AttributeName;
                            Param.Value = ParamList.get(a).AttributeValue;
                            QPRLIST.add(Param);
                        }
                    }
                    try
                    {
                        DataTable _table = CBussinssDataBase.executeDataTableByDictionery(MQuery, QPRLIST);
                        if (_table != null)
                        {
                            if (_table.getRowCount() > 0)
                            {
                                JsonHandler CJson = new JsonHandler();
                                String Data = CJson.convertDataTableToJsonObjectOneRecord(_table);
                                return Data;
                            }
                        }
                    }
                    catch (Exception ee)
                    {
                        return "null";
                    }
                    return "null";
                }
            }
        }
        return "null";
    }

    // Finds a single row whose first select column equals the search text exactly. The text is
    // bound without wildcards or character stripping. It returns that row as JSON or the text
    // null.
    public String GetDataTableWithID(int SysControlID, String SearchText, ArrayList<ZAttribute> ParamList, ZWebPage Page)
    {
        Metadata_DataBase_Handler CDataProvider = new Metadata_DataBase_Handler();
        QueryParser CQueryParser = new QueryParser();
        if (CDataProvider != null)
        {
            {
                Manipulation CBussinssDataBase = new Manipulation();
                CBussinssDataBase.WebPage = Page;
                DataTable CTableControl = CDataProvider.executeDataTable("Select * from Sys_Object_Control Where Sys_Object_Control_ID = " + String.valueOf(SysControlID));
                Sys_Object_Control ControlData = new Sys_Object_Control();
                ControlData.fill(CTableControl.getDataRow(0));
                if (ControlData != null)
                {
                    Sys_Object CSysObjectData = new Sys_Object();
                    DataTable CTableSysObject = CDataProvider.executeDataTable("Select * from Sys_Object Where Sys_Object_ID = " + String.valueOf(ControlData.Sys_Object_ID));
                    CSysObjectData.fill(CTableSysObject.getDataRow(0));
                    CBussinssDataBase.SystemID = CSysObjectData.Sys_System_ID;
                    String BaseQuery = ControlData.Control_DataSource;
                    // The result ends in "Where <first column> = ", and any existing where clause
                    // is dropped first, so appending @strcode completes the comparison.
                    String MQuery = ProcessRawQueryForFindObjectBoxAndSearchText(BaseQuery);
                    // search value is passed as a parameter
                    MQuery = MQuery + " @strcode ";
                    ArrayList<Dictionary> QPRLIST = new ArrayList<Dictionary>();
                    Dictionary NowData = new Dictionary();
                    NowData.Name = "code";
                    // The value is passed unchanged, so a lookup by id such as "125" must match
                    // the column value exactly.
                    NowData.Value = SearchText;
                    QPRLIST.add(NowData);
                    try
                    {
                        DataTable _table = CBussinssDataBase.executeDataTableByDictionery(MQuery, QPRLIST);
                        if (_table != null)
                        {
                            if (_table.getRowCount() > 0)
                            {
                                JsonHandler CJson = new JsonHandler();
                                String Data = CJson.convertDataTableToJsonObjectOneRecord(_table);
                                return Data;
                            }
                        }
                    }
                    catch (Exception ee)
                    {
                        return "null";
                    }
                    // No rows, a null table or a query exception all give the text null.
                    return "null";
                }
                return "null";
            }
        }
        return "null";
    }

    // Works like GetDataTableWithID but compares the second select column, so it finds the row
    // whose second column equals the content exactly.
    public String GetDataTableWithParentFormID(int SysControlID, String SearchText, ArrayList<ZAttribute> ParamList, ZWebPage Page)
    {
        Metadata_DataBase_Handler CDataProvider = new Metadata_DataBase_Handler();
        QueryParser CQueryParser = new QueryParser();
        if (CDataProvider != null)
        {
            {
                Manipulation CBussinssDataBase = new Manipulation();
                CBussinssDataBase.WebPage = Page;
                DataTable CTableControl = CDataProvider.executeDataTable("Select * from Sys_Object_Control Where Sys_Object_Control_ID = " + String.valueOf(SysControlID));
                Sys_Object_Control ControlData = new Sys_Object_Control();
                ControlData.fill(CTableControl.getDataRow(0));
                if (ControlData != null)
                {
                    Sys_Object CSysObjectData = new Sys_Object();
                    DataTable CTableSysObject = CDataProvider.executeDataTable("Select * from Sys_Object Where Sys_Object_ID = " + String.valueOf(ControlData.Sys_Object_ID));
                    CSysObjectData.fill(CTableSysObject.getDataRow(0));
                    CBussinssDataBase.SystemID = CSysObjectData.Sys_System_ID;
                    String BaseQuery = ControlData.Control_DataSource;
                    // The result ends in "Where <second column> = ", ready for the @strcode
                    // placeholder appended below.
                    String MQuery = ProcessRawQueryForGetParentFromContenet(BaseQuery);
                    // search value is passed as a parameter
                    MQuery = MQuery + " @strcode ";
                    ArrayList<Dictionary> QPRLIST = new ArrayList<Dictionary>();
                    Dictionary NowData = new Dictionary();
                    NowData.Name = "code";
                    NowData.Value = SearchText;
                    QPRLIST.add(NowData);
                    try
                    {
                        DataTable _table = CBussinssDataBase.executeDataTableByDictionery(MQuery, QPRLIST);
                        if (_table != null)
                        {
                            if (_table.getRowCount() > 0)
                            {
                                JsonHandler CJson = new JsonHandler();
                                String Data = CJson.convertDataTableToJsonObjectOneRecord(_table);
                                return Data;
                            }
                        }
                    }
                    catch (Exception ee)
                    {
                        return "null";
                    }
                    return "null";
                }
                return "null";
            }
        }
        return "null";
    }

    // Lowercases the whole query and keeps only the text before the first "where". For example
    // "SELECT Id, Name FROM T WHERE X=1" becomes "select id, name from t ". A query without
    // "where" is returned only lowercased.
    private String ProcessBaseQuery(String Query)
    {
        int startindexwhere = 0;
        Query = Query.toLowerCase();
        CharSequence Where = "where";
        if (Query.contains(Where))
        {
            startindexwhere = Query.indexOf("where");
            Query = Query.substring(0, startindexwhere);
        }
        return Query;
    }

    /**
     * get Query and append first column to where clause
     *
     * @param Query
     * @return
     */
    public String ProcessRawQueryForFindObjectBoxAndSearchText(String Query)
    {
        String ReturnValue = "";
        QueryParser CQueryParser = new QueryParser();
        String[] Columns = CQueryParser.getSelectColumns(Query);
        // When the query has no where clause, the filter is appended directly. Otherwise
        // rawQueryWithOutWhere removes the existing clause before the new one is added.
        if (!CQueryParser.queryContainWhere(Query))
        {
            ReturnValue = Query + " Where " + Columns[0] + " = ";
        }
        else
        {
            ReturnValue = CQueryParser.rawQueryWithOutWhere(Query) + " Where " + Columns[0] + " = ";
        }
        return ReturnValue;
    }

    /**
     * get Query and append 2nd column to where clause
     *
     * @param Query
     * @return
     */
    public String ProcessRawQueryForGetParentFromContenet(String Query)
    {
        String ReturnValue = "";
        QueryParser CQueryParser = new QueryParser();
        String[] Columns = CQueryParser.getSelectColumns(Query);
        // The same branching as the first-column version, but here the comparison is built on
        // Columns[1].
        if (!CQueryParser.queryContainWhere(Query))
        {
            ReturnValue = Query + " Where " + Columns[1] + " = ";
        }
        else
        {
            ReturnValue = CQueryParser.rawQueryWithOutWhere(Query) + " Where " + Columns[1] + " = ";
        }
        return ReturnValue;
    }

    @Override
    public void destroy()
    {
    }

    // Formats the current time to milliseconds in the pattern that differenceTime parses. A new
    // SimpleDateFormat is created per call because the class is not thread-safe.
    public static java.lang.String getCurrentTimeStamp()
    {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date now = new Date();
        String strDate = sdfDate.format(now);
        return strDate;
    }

    // Returns DateTime2 minus DateTime1 in milliseconds. If either string does not parse, it
    // returns 0 instead of throwing.
    public static long differenceTime(String DateTime1, String DateTime2)
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        long difference = 0;
        try
        {
            Date date1 = format.parse(DateTime1);
            Date date2 = format.parse(DateTime2);
            difference = date2.getTime() - date1.getTime();
            return difference;
        }
        catch (java.text.ParseException ex)
        {
            return difference;
        }
    }

    // Maps elapsed milliseconds to a row color: under 10 is #FFF, under 100 #F99, under 1000 #F55,
    // under 10000 #F33, and anything larger #F00. For example, 250 gives #F55 and a negative value
    // gives #FFF.
    public static String getHtmlColorFromMilisecond(long value)
    {
        if (value < 10)
        {
            return "#FFF";
        }
        if (value < 100)
        {
            return "#F99";
        }
        if (value < 1000)
        {
            return "#F55";
        }
        if (value < 10000)
        {
            return "#F33";
        }
        else
        {
            return "#F00";
        }
    }

}
