/*
 * Handles POSTs to the grid controller URL asynchronously and answers with a rendered grid. doPost
 * starts an async context, attaches a listener that only logs lifecycle events, and hands the work
 * to a container thread. That thread sets JSON response headers and calls manageGridAction.
 * manageGridAction parses the JSON body into a Dictionary parameter list and paging, sorting and
 * id values, then renders through GridControl, either from form and control metadata or from a
 * Sys_Grid id. When CacheManagement.CacheUsing is false, the request is timed and an HTML row
 * describing it is stored in Debuging.DebugList under a random UUID.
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
import zdg.zframe.presentation_layer.grid_controller.GridControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

/**
 * asyncSupported must stay true because doPost calls request.startAsync(), which the servlet
 * container rejects with IllegalStateException on a servlet that does not declare async support.
 */
@WebServlet(asyncSupported = true, urlPatterns = {"/gcontroller.gcl",})
public class GridController extends HttpServlet {

    // The body is empty, so a GET gets an empty response with no content.
    @Override
    public void doGet(final HttpServletRequest request, final HttpServletResponse response) throws ServletException,
                                                                                                   IOException {
    }

    @Override
    public void doPost(final HttpServletRequest request, final HttpServletResponse response) throws ServletException,
                                                                                                    IOException {
        // After startAsync the response stays open when doPost returns; it is finished only by
        // asyncContext.complete() at the end of the worker's run method.
        final AsyncContext asyncContext = request.startAsync();
        asyncContext.setTimeout(ApplicationInformation.PageLoadTimeOut);
        // None of these callbacks writes to the response or completes the context; they only log
        // which lifecycle event occurred.
        asyncContext.addListener(new AsyncListener() {

            @Override
            public void onTimeout(final AsyncEvent arg0) throws IOException {
                LIB_ASPECT.zPrintD(
                                   LIB_ASPECT.ViewMode.Default,
                                   "onTimeout...onPost",
                                   100,
                                   " AsyncListener  gcontroller.gcl lookup table text ");
            }

            @Override
            public void onStartAsync(final AsyncEvent arg0) throws IOException {
                LIB_ASPECT.zPrintD(
                                   LIB_ASPECT.ViewMode.Default,
                                   "onStartAsync...onPost",
                                   100,
                                   " AsyncListener gcontroller.gcl lookup table text  ");
            }

            @Override
            public void onError(final AsyncEvent arg0) throws IOException {
                LIB_ASPECT.zPrintD(
                                   LIB_ASPECT.ViewMode.Error,
                                   "onError...onPost",
                                   100,
                                   " AsyncListener gcontroller.gcl lookup table text  ");
            }

            @Override
            public void onComplete(final AsyncEvent arg0) throws IOException {
                LIB_ASPECT.zPrintD(
                                   LIB_ASPECT.ViewMode.Default,
                                   "onComplete...onPost",
                                   100,
                                   " AsyncListener gcontroller.gcl lookup table text  ");
            }
        });
        // The Runnable runs on a container-managed thread and uses the request captured from
        // doPost as well as the async request and response.
        asyncContext.start(new Runnable() {

            @Override
            public void run() {

                try {
                    // The name combines a fresh UUID with the session user id, for example
                    // "ZF_THREAD_CHAIN_<uuid>_U_0" when no user is logged in, so log output can be
                    // tied to one request.
                    Thread.currentThread().setName(
                                                   "ZF_THREAD_CHAIN_" + UUID.randomUUID().toString() + "_U_"
                                                           + GetUserID(request));
                    String T1 = "";
                    String T2 = "";
                    // T1 and T2 are set only while caching is off, so the elapsed-time row below
                    // is built only in that mode.
                    if (CacheManagement.CacheUsing == false) {
                        T1 = ApplicationInformation.getCurrentTimeStamp();
                    }
                    HttpServletRequest Arequest = (HttpServletRequest) asyncContext.getRequest();
                    HttpServletResponse Aresponse = (HttpServletResponse) asyncContext.getResponse();
                    // getQueryString returns null when the URL has no query, so the address then
                    // ends in "?null".
                    String PageAddress = Arequest.getRequestURI() + "?" + Arequest.getQueryString();
                    LIB_ASPECT.zPrintD(
                                       LIB_ASPECT.ViewMode.Default,
                                       "Start Request  :",
                                       100,
                                       " AsyncSupported Request Post gcontroller.gcl lookup table text ");
                    // Content type, encoding and the custom header are set before manageGridAction
                    // writes, because headers cannot change once the response is committed.
                    Aresponse.setContentType("application/json;charset=UTF-8");
                    Aresponse.setCharacterEncoding("UTF-8");
                    Aresponse.setHeader("XFunction", "ZFrame");
                    manageGridAction(Arequest, Aresponse);
                    if (CacheManagement.CacheUsing == false) {
                        T2 = ApplicationInformation.getCurrentTimeStamp();
                        long Def = ApplicationInformation.differenceTime(T1, T2);
                        String Code = UUID.randomUUID().toString();
                        // Builds one table row: the end timestamp, a cell coloured from the
                        // elapsed milliseconds, and the escaped address. For Def = 250 the text
                        // reads "Page Load Post [250]:milliseconds Execute
                        // /…/gcontroller.gcl?null".
                        Debuging.DebugList.put(Code, "<tr> <td style=\"background-color:#ff0;width:300px\"> "
                                                             + "<span class=\"Title\"  >"
                                                             + T2
                                                             + "</span></td><td style=\"background-color:"
                                                             + Metadata_DataBase_Handler
                                                                     .getHtmlColorFromMilisecond(Def)
                                                             + ";width:90%;\" > <span class=\"Title\"  > Page Load Post ["
                                                             + Def + "]:milliseconds Execute " + escapeHtml(PageAddress)
                                                             + "</span></td></tr>");
                    }

                } catch (Exception e) {
                    // Any Exception from parsing, casting, number conversion or rendering ends up
                    // here and is only logged; the client receives whatever was written before the
                    // failure.
                    LIB_ASPECT.zPrintD(
                                       LIB_ASPECT.ViewMode.Error,
                                       "error :" + e.getMessage() + " :"
                                               + request.getRequestURI().toLowerCase(),
                                       100,
                                       " AsyncSupported Request Post  gcontroller.gcl lookup table text ",
                                       e);
                }
                // Placed after the try/catch so the async response is completed both after a
                // normal return and after a caught Exception.
                asyncContext.complete();
            }

        });

    }

    // getSession() creates a session if none exists; a missing USER_ID attribute makes toString()
    // throw, and the catch turns that into "0".
    public String GetUserID(HttpServletRequest request) {
        try {
            return request.getSession().getAttribute("USER_ID").toString();
        } catch (Exception e) {
            return "0";
        }
    }

    // Returns "" for null and escapes the five HTML-special characters. For example, a<b&"c"
    // becomes a&lt;b&amp;&quot;c&quot;.
    private static String escapeHtml(String text) {
        if (text == null) {
            return "";
        }
        // The initial capacity equals the input length; each escaped character grows the builder
        // past it.
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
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

    // Reads grid settings from the JSON request body, adds them to the parameter list under fixed
    // names, and writes the rendered grid to the response. It throws ParseException for malformed
    // JSON and NumberFormatException for non-numeric id or paging values.
    private void manageGridAction(HttpServletRequest pRequest, HttpServletResponse pResponse) throws ServletException,
                                                                                             IOException,
                                                                                             ParseException {
        // Every numeric setting starts at 0, which later code treats as absent: sysgridid 0
        // selects form rendering and a target page value of 0 is not applied.
        int FormID = 0, GridControlID = 0, PageSize = 0, PageNumber = 0, targetPageSize = 0, targetPageNumber = 0, actionid = 0, sysgridid = 0;
        String SortItem = "", SortMode = "";
        String CheckItem = "";
        String ISortItem = "";
        String ISortMode = "";
        String ShowSearch = "";

        String ErrorMgridID = "";
        ZWebPage CPage = new ZWebPage(pRequest, pResponse);
        String jsonData = CPage.getRequestData();
        ArrayList<Dictionary> parameter = new ArrayList<Dictionary>();
        // A null or blank body skips parsing, so rendering runs with all defaults, including a
        // lookup of form id 0.
        if ((jsonData != null) && (jsonData.trim().length() > 0)) {
            Object obj = new JSONParser().parse(jsonData);
            // The body must be a JSON object; an array or a bare value makes this cast throw
            // ClassCastException.
            JSONObject jo = (JSONObject) obj;
            Set keySet = jo.keySet();
            Sys_Object nowform = null;
            Sys_Object_Control nowControl = null;
            Sys_Grid nowGrid = null;
            long mode = 0;
            for (Object key : keySet) {
                // Each value must be a JSON string or null; json-simple parses numbers as Long and
                // booleans as Boolean, so the String cast throws for them.
                String Value = (String) jo.get(key);
                // Keys containing neither marker go to the renderer under their own names.
                // zfmgridp keys are consumed as settings, and searchitem_ keys are added by the
                // next check.
                if ((key.toString().contains("zfmgridp") == false) && (key.toString().contains("searchitem_") == false)) {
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
                // Only this field tolerates bad input: a non-numeric value leaves sysgridid at 0,
                // which selects form and control rendering. The exception message is kept in
                // ErrorMgridID.
                if (key.toString().equals("zfmgridp_sysgridid")) {
                    try {
                        sysgridid = Integer.valueOf(Value);
                    } catch (Exception ex) {
                        sysgridid = 0;
                        ErrorMgridID = ex.getMessage();
                    }
                    continue;
                }
                // Unlike sysgridid, this and the later integer fields use Integer.valueOf with no
                // catch, so "abc" aborts the whole request.
                if (key.toString().equals("zfmgridp_pageNumber")) {
                    PageNumber = Integer.valueOf(Value);
                    continue;
                }
                if (key.toString().equals("zfmgridp_pageSize")) {
                    PageSize = Integer.valueOf(Value);
                    continue;
                }
                // JSONObject is a HashMap, so key order is not defined; pageNumber may be read
                // after this key and overwrite it. The check after the loop reapplies the target.
                if (key.toString().equals("zfmgridp_targetPageNumber")) {
                    targetPageNumber = Integer.valueOf(Value);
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
                    continue;
                }

            }
        }
        // Reapplies a non-zero target after the loop. For example, pageNumber "3" with
        // targetPageNumber "5" gives 5 in either key order.
        if (targetPageNumber != 0) {
            PageNumber = targetPageNumber;
        }
        if (targetPageSize != 0) {
            PageSize = targetPageSize;
        }
        // GridControl gets its own ZWebPage wrapper, separate from the CPage instance passed to
        // doRender.
        GridControl cRenderGrid = new GridControl(new ZWebPage(pRequest, pResponse));
        // The form is looked up even when FormID stayed 0.
        Sys_Object msys_Object = CoreStruct.getSysObjectWithID(FormID);
        Sys_Object_Control msys_Control = null;
        // The control stays null when no gridid was sent, and null is what doRender receives.
        if (GridControlID != 0) {
            msys_Control = CoreStruct.getControlWithID(GridControlID);
        }

        // An explicit sort wins, and the I-prefixed values are only a fallback. For example,
        // sortmode "" with Isortmode "desc" yields "desc".
        if (SortMode.equals("")) {
            SortMode = ISortMode;
        }
        if (SortItem.equals("")) {
            SortItem = ISortItem;
        }

        // The fixed names are appended after the client's plain keys, so a client key such as
        // "pageNumber" appears twice in the list.
        parameter.add(new Dictionary("sortMode", SortMode));
        parameter.add(new Dictionary("sortColumn", SortItem));
        parameter.add(new Dictionary("pageNumber", PageNumber));
        parameter.add(new Dictionary("pageSize", PageSize));
        parameter.add(new Dictionary("check", CheckItem));
        parameter.add(new Dictionary("actionid", actionid));
        parameter.add(new Dictionary("search", ShowSearch));

        // A sysgridid of 0 renders from form and control metadata; any other value renders the
        // Sys_Grid with that id.
        if (sysgridid == 0) {
            String outPut = cRenderGrid.doRender(msys_Control, msys_Object, CPage, parameter);
            pResponse.getWriter().write(outPut);
        } else {
            Sys_Grid NowGridForRender = CoreStruct.getSysGrid(sysgridid);
            String outPut = cRenderGrid.doRender(NowGridForRender, CPage, parameter);
            pResponse.getWriter().write(outPut);
        }

    }
}
