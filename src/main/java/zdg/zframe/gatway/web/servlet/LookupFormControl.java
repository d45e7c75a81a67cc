/*
 * Handles lookup-grid POSTs asynchronously: doPost starts an AsyncContext with the configured
 * timeout, attaches a listener that only logs lifecycle events, and runs the work on a container
 * thread that ends by completing the context. The worker sets JSON response headers and calls
 * manageGridAction, which parses the JSON body from ZWebPage.getRequestData into a list of
 * Dictionary parameters plus paging, sort, search and action values, then has
 * GridControlLookUpForm render the control named by zfmgridp_sysgridid and writes that output.
 * When CacheManagement.CacheUsing is false the request is timed and an HTML table row with the
 * duration is added to Debuging.DebugList.
 */
package zdg.zframe.gatway.web.servlet;

import com.microsoft.sqlserver.jdbc.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

import javax.servlet.AsyncContext;
import javax.servlet.AsyncEvent;
import javax.servlet.AsyncListener;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import zdg.zframe.Dictionary;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.cache.CoreStruct;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.dal.structure.table.Sys_Grid;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.diagnostic.CacheManagement;
import zdg.zframe.diagnostic.Debuging;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.presentation_layer.grid_controller.GridControlLookUpForm;
import zdg.zframe.presentation_layer.web.ZWebPage;

/**
 * Control Lookup Table On Injection Page.
 *
 */
@WebServlet(asyncSupported = true, urlPatterns = {"/Search.TENPZF_GRID"})
public class LookupFormControl extends HttpServlet {

    // GET requests are accepted but nothing is written; all work happens in doPost.
    @Override
    public void doGet(final HttpServletRequest request, final HttpServletResponse response)
            throws ServletException, IOException {

    }

    @Override
    public void doPost(final HttpServletRequest request, final HttpServletResponse response)
            throws ServletException, IOException {

        // Detaches the request from the container thread, so the response stays open until
        // asyncContext.complete() is called in the worker below.
        final AsyncContext asyncContext = request.startAsync();
        // Setting timeout of AsyncContext

        asyncContext.setTimeout(ApplicationInformation.PageLoadTimeOut);

        // Each callback only writes a log line; none of them writes to the response or completes
        // the context.
        asyncContext.addListener(new AsyncListener() {
            @Override
            public void onTimeout(final AsyncEvent event) throws IOException {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onTimeout...onPost", 100, " AsyncListener  Search.ZF_GRID lookup table text ");

            }

            @Override
            public void onStartAsync(final AsyncEvent event) throws IOException {

                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onStartAsync...onPost", 100, " AsyncListener Search.ZF_GRID lookup table text  ");
            }

            @Override
            public void onError(final AsyncEvent event) throws IOException {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "onError...onPost", 100, " AsyncListener Search.ZF_GRID lookup table text  ");
            }

            @Override
            public void onComplete(final AsyncEvent event) throws IOException {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onComplete...onPost", 100, " AsyncListener Search.ZF_GRID lookup table text  ");
            }
        });
        asyncContext.start(new Runnable() {
            @Override
            public void run() {
                try {
                    // The thread name joins a fresh UUID and the session user id (or "0"), so log
                    // lines from one request can be told apart and tied to a user.
                    Thread.currentThread().setName("ZF_THREAD_CHAIN_" + UUID.randomUUID().toString() + "_U_" + getUserID(request));
                    String T1 = "";
                    String T2 = "";
                    // Timestamps are taken only when caching is off; otherwise T1 and T2 stay
                    // empty and no debug row is made.
                    if (!CacheManagement.CacheUsing) {
                        T1 = ApplicationInformation.getCurrentTimeStamp();
                    }
                    HttpServletRequest Arequest = (HttpServletRequest) asyncContext.getRequest();
                    HttpServletResponse Aresponse = (HttpServletResponse) asyncContext.getResponse();

                    // getQueryString returns null when the URL has no query, which makes the
                    // address end in "?null"; this text is used only in the debug row.
                    final String PageAddress = Arequest.getRequestURI() + "?" + Arequest.getQueryString();

                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "Start Request  :", 100, " AsyncSupported Request Post Search.ZF_GRID lookup table text ");

                    Aresponse.setContentType("application/json;charset=UTF-8");
                    Aresponse.setCharacterEncoding("UTF-8");
                    Aresponse.setHeader("XFunction", "ZFrame");
                    // Any exception from parsing or rendering, including ParseException,
                    // propagates to the catch below, so the body may then be empty or partial.
                    manageGridAction(Arequest, Aresponse);

                    if (!CacheManagement.CacheUsing) {
                        T2 = ApplicationInformation.getCurrentTimeStamp();
                        // The elapsed milliseconds decide both the number shown and the cell
                        // colour chosen by getHtmlColorFromMilisecond.
                        final long Def = ApplicationInformation.differenceTime(T1, T2);
                        final String Code = UUID.randomUUID().toString();
                        // Keyed by a random UUID, so every timed request adds its own entry
                        // instead of replacing an earlier one.
                        Debuging.DebugList.put(Code, "<tr> <td style=\"background-color:#ff0;width:300px\"> <span class=\"Title\"  >"
                                + T2 + "</span></td><td style=\"background-color:" + Metadata_DataBase_Handler.getHtmlColorFromMilisecond(Def) + ";width:90%;\" > <span class=\"Title\"  > Page Load Post [" + Def
                                + "]:milliseconds Execute " + PageAddress + "</span></td></tr>");

                    }
                } catch (final Exception e) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "error :" + e.getMessage() + " :" + request.getRequestURI().toLowerCase(), 100, " AsyncSupported Request Post  gcontroller.gcl lookup table text ", e);
                }
                // Sits after the try/catch so the context is completed whether manageGridAction
                // returned normally or threw an Exception.
                asyncContext.complete();
            }

        });
    }

// Get User ID During running Process.
    public String getUserID(final HttpServletRequest request) {
        // getSession() creates a session when none exists; a missing USER_ID attribute makes
        // toString throw, and the catch turns that into "0".
        try {
            return request.getSession().getAttribute("USER_ID").toString();
        } catch (final Exception e) {
            return "0";
        }
    }

    // Collects request values from the JSON body, then renders only when a non-zero
    // zfmgridp_sysgridid was given; with none, or one that fails to parse, nothing is written and
    // the body stays empty.
    private void manageGridAction(final HttpServletRequest pRequest, final HttpServletResponse pResponse)
            throws ServletException, IOException, ParseException {
        int FormID = 0;
        int GridControlID = 0;
        int PageSize = 0;
        int PageNumber = 0;
        int targetPageSize = 0;
        int targetPageNumber = 0;
        int actionid = 0;
        int sysgridid = 0;
        String SortItem = "";
        String SortMode = "";
        String CheckItem = "";
        String ISortItem = "";
        String ISortMode = "";
        String ShowSearch = "";
        String ErrorMgridID = "";
        String SearchContenet = "";
        final ZWebPage CPage = new ZWebPage(pRequest, pResponse);
        final String jsonData = CPage.getRequestData();
        final ArrayList<Dictionary> parameter = new ArrayList<>();

        if (jsonData != null && jsonData.trim().length() > 0) {
            // A body that is not valid JSON throws ParseException here, and a body that is not a
            // JSON object fails the cast on the next line.
            final Object obj = new JSONParser().parse(jsonData);
            final JSONObject jo = (JSONObject) obj;
            final Set keySet = jo.keySet();
            Sys_Object nowform = null;
            Sys_Object_Control nowControl = null;
            Sys_Grid nowGrid = null;
            long mode = 0;

            for (final Object key : keySet) {
                // Every value must be a JSON string; a number or boolean value makes this cast
                // throw ClassCastException.
                final String Value = (String) jo.get(key);
                // Keys containing "zfmgridp" are control fields and are never passed on; every
                // other key, including searchitem_ keys, becomes a parameter.
                if (!key.toString().contains("zfmgridp") && !key.toString().contains("searchitem_")) {
                    parameter.add(new Dictionary(key.toString(), Value));
                }
                if (key.toString().equals("zfmgridp_zid")) {
                    if (StringUtils.isNumeric(Value)) {
                        if (Long.valueOf(Value) != 0) {
                        }
                    }
                }

                if (key.toString().contains("searchitem_")) {

                    parameter.add(new Dictionary(key.toString(), Value));
                }
                if (key.toString().equals("zfmgridp_Isortitem")) {
                    ISortItem = Value;
                }
                if (key.toString().equals("zfmgridp_Isortmode")) {
                    ISortMode = Value;
                }
                if (key.toString().equals("zfmgridp_search")) {
                    ShowSearch = Value;
                }

                if (key.toString().equals("content")) {
                    SearchContenet = Value;
                }
                // An unparsable grid id is recorded as 0, which later skips rendering instead of
                // failing the request.
                if (key.toString().equals("zfmgridp_sysgridid")) {
                    try {
                        sysgridid = Integer.valueOf(Value);
                    } catch (final Exception ex) {
                        sysgridid = 0;
                        ErrorMgridID = ex.getMessage();
                    }
                }
                // The paging and id keys below use Integer.valueOf, so a non-numeric value throws
                // and ends the request through the worker's catch; continue skips the remaining
                // checks for that key.
                if (key.toString().equals("zfmgridp_pageNumber")) {
                    PageNumber = Integer.valueOf(Value);
                    continue;
                }
                if (key.toString().equals("zfmgridp_pageSize")) {
                    PageSize = Integer.valueOf(Value);
                    continue;
                }
                if (key.toString().equals("zfmgridp_targetPageNumber")) {
                    targetPageNumber = Integer.valueOf(Value);
                    // The target page overrides PageNumber here and again after the loop, so the
                    // outcome does not depend on key order.
                    PageNumber = targetPageNumber;
                    continue;
                }
                if (key.toString().equals("zfmgridp_targetpageSize")) {
                    targetPageSize = Integer.valueOf(Value);
                    PageSize = targetPageSize;
                    continue;
                }
                if (key.toString().equals("zfmgridp_sortitem")) {
                    SortItem = Value;
                    continue;
                }
                if (key.toString().equals("zfmgridp_sortmode")) {
                    SortMode = Value;
                    continue;
                }
                if (key.toString().equals("zfmgridp_fgridid")) {
                    FormID = Integer.valueOf(Value);
                    continue;
                }
                if (key.toString().equals("zfmgridp_gridid")) {
                    GridControlID = Integer.valueOf(Value);
                    continue;
                }

                if (key.toString().equals("zfmgridp_actionid")) {
                    actionid = Integer.valueOf(Value);
                    continue;
                }

                if (key.toString().equals("zfmgridp_check")) {
                    CheckItem = Value;
                }
            }
        }
        // Example: keys seen as targetPageNumber=3 then pageNumber=1 leave PageNumber at 1 after
        // the loop, and this step resets it to 3; a target of 0 or a missing target leaves the
        // plain value.
        if (targetPageNumber != 0) {
            PageNumber = targetPageNumber;
        }
        if (targetPageSize != 0) {
            PageSize = targetPageSize;
        }
        final GridControlLookUpForm cRenderGrid = new GridControlLookUpForm(new ZWebPage(pRequest, pResponse));
        Sys_Object msys_Object = CoreStruct.getSysObjectWithID(FormID);
        Sys_Object_Control msys_Control = null;
        if (GridControlID != 0) {
            msys_Control = CoreStruct.getControlWithID(GridControlID);
        }
        // An empty or absent sort mode or sort item falls back to the zfmgridp_Isort values, which
        // are themselves empty when not sent.
        if (SortMode.equals("")) {
            SortMode = ISortMode;
        }
        if (SortItem.equals("")) {
            SortItem = ISortItem;
        }

        // These fixed-name entries follow the loop's entries, so the list holds the body's free
        // keys first and then the normalized paging, sort, check, action and search values.
        parameter.add(new Dictionary("sortMode", SortMode));
        parameter.add(new Dictionary("sortColumn", SortItem));
        parameter.add(new Dictionary("pageNumber", Integer.valueOf(PageNumber)));
        parameter.add(new Dictionary("pageSize", Integer.valueOf(PageSize)));
        parameter.add(new Dictionary("check", CheckItem));
        parameter.add(new Dictionary("actionid", Integer.valueOf(actionid)));
        parameter.add(new Dictionary("search", ShowSearch));
        // The search text is passed as "code" only when it is non-blank.
        if (SearchContenet != null) {
            if (SearchContenet.trim().length() > 0) {
                parameter.add(new Dictionary("code", SearchContenet));
            }
        }
        if (sysgridid != 0) {
            // The control comes from sysgridid and replaces any control chosen by zfmgridp_gridid;
            // its Sys_Object_ID then sets msys_Object.
            msys_Control = CoreStruct.getControlWithID(sysgridid);
            msys_Object = CoreStruct.getSysObjectWithID(msys_Control.Sys_Object_ID);
            // The render receives the control, null as its second argument, the page wrapper and
            // the collected parameters, and its text is written as the whole body.
            final String outPut = cRenderGrid.doRender(msys_Control, null, CPage, parameter);
            pResponse.getWriter().write(outPut);
        }
    }

}
