/*
 * Produces an HTML table of logged request records for callers whose token marks them as admin or
 * monitor, or who send a PKV parameter equal to the stored RUNTIMEACCESS value. doGet switches the
 * request to asynchronous mode, and the worker it starts sets UTF-8 and the response headers, then
 * calls processRequest. When CacheManagement.CacheUsing is false, the worker also times that call
 * with two formatted timestamps and stores a colored timing row in the shared Debuging.DebugList.
 * Records are taken from the shared BrowserCashing.Push_List by pop, so each is shown to at most
 * one caller and is then gone. getCurrentTimeStamp, differenceTime and getHtmlColorFromMilisecond
 * build that timing row.
 */
package zdg.zframe.gatway.web.servlet;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import javax.servlet.AsyncContext;
import javax.servlet.AsyncEvent;
import javax.servlet.AsyncListener;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.dal.structure.table.Sys_Server_Config;
import zdg.zframe.diagnostic.CacheManagement;
import zdg.zframe.diagnostic.Debuging;
import zdg.zframe.filter.BrowserCashing;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.webtoken.TokenManager;

/**
 * asyncSupported must stay true, because doGet calls request.startAsync(), and the container
 * rejects that with IllegalStateException on a servlet not marked async.
 */
@WebServlet(asyncSupported = true, urlPatterns = {"/zftrace.prf"})
public class zfprofiler extends HttpServlet {

    /**
     * Processes requests for the HTTP
     * <code>GET</code> method.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    protected void processRequest(HttpServletRequest request, HttpServletResponse response, int page_call_method)
            throws ServletException, IOException {

        ZWebPage Cpage = new ZWebPage(request, response);
        // These defaults stay in place when the token lookup throws, so a missing or unreadable
        // token grants neither role.
        String Value_is_Admin = "0";
        String Value_is_Monitoring = "0";
        try {
            // Both lookups share one try block, so if the ISADMIN lookup or its toString throws,
            // the ISMONITOR lookup is skipped too and both flags remain "0".
            Value_is_Admin = TokenManager.getTokenValue(Cpage, "ISADMIN").toString();
            Value_is_Monitoring = TokenManager.getTokenValue(Cpage, "ISMONITOR").toString();
        } catch (Exception ex) {
        }
        // Key access is granted only when the trimmed, lowercased PKV parameter equals the
        // Key_Value of the single RUNTIMEACCESS row; every failure along the way leaves it false.
        boolean Access = false;
        try {
            // With no PKV parameter, getParameter returns null and trim throws, and the empty
            // catch below turns that into access denied rather than an error page.
            String PKV = request.getParameter("PKV").trim().toLowerCase();
            if (PKV != null) {
                PKV.replace("'", "");
                Metadata_DataBase_Handler CDBH = new Metadata_DataBase_Handler();
                // The query text is constant; PKV never enters the SQL and is only compared in
                // Java afterwards.
                DataTable CTableKey = CDBH.executeDataTable(" SELECT * FROM SYS_SERVER_CONFIG  WHERE KEY_NAME = 'RUNTIMEACCESS'");

                // Exactly one matching row is required, so zero or duplicate RUNTIMEACCESS rows
                // deny key access.
                if (CTableKey != null && CTableKey.getRowCount() == 1) {
                    Sys_Server_Config CConfig = new Sys_Server_Config();
                    CConfig.fill(CTableKey);
                    // equals is case-sensitive and PKV was lowercased, so ABC123 sent by the
                    // caller matches a stored abc123, and only a stored value with no uppercase
                    // letters can match at all.
                    if (CConfig.Key_Value.equals(PKV)) {
                        Access = true;
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.View, " ZFrameDiagnostic : Access By Key ", LIB_ASPECT.ShowMessagePriority);
                    }
                }
            }
        } catch (Exception ex) {
        }

        // Without any of the three grants the method writes nothing, so the caller gets an empty
        // body rather than an error.
        if (Value_is_Admin.equals("1") || Value_is_Monitoring.equals("1") || Access) {
            StringBuilder Sb = new StringBuilder();

            // The eight header cells must stay in the same order as fields[0] to fields[7], which
            // are written for each record below.
            Sb.append("<Html><head></head><body><Table class=\"tblprofiler\" style=\"width:100%\">");
            Sb.append("<tr>");

            Sb.append("<td>");
            Sb.append("<span class=\"Title\"> DateTime </span>");
            Sb.append("</td>");

            Sb.append("<td>");
            Sb.append("<span class=\"Title\"> RemoteAddr </span>");
            Sb.append("</td>");

            Sb.append("<td>");
            Sb.append("<span class=\"Title\"> RemoteHost </span>");
            Sb.append("</td>");

            Sb.append("<td>");
            Sb.append("<span class=\"Title\"> RemotePort </span>");
            Sb.append("</td>");

            Sb.append("<td>");
            Sb.append("<span class=\"Title\"> local Adrress </span>");
            Sb.append("</td>");

            Sb.append("<td>");
            Sb.append("<span class=\"Title\"> Local Port </span>");
            Sb.append("</td>");

            Sb.append("<td>");
            Sb.append("<span class=\"Title\"> User ID  </span>");
            Sb.append("</td>");


            Sb.append("<td>");
            Sb.append("<span class=\"Title\"> Request Url </span>");
            Sb.append("</td>");

            Sb.append("</tr>");
            // The loop drains the shared list: each pop removes a record, so a later request sees
            // only records pushed after this one finished reading.
            while (!BrowserCashing.Push_List.empty()) {
                try {

                    String[] fields = BrowserCashing.Push_List.pop().split(",");

                    if (fields.length > 7) {
                        Sb.append("<tr>");
                        Sb.append("<td>");
                        // Each field passes through escapeHtml because it comes from logged
                        // request data and is inserted into markup.
                        Sb.append("<span class=\"Title\"> " + escapeHtml(fields[0]) + " </span>");
                        Sb.append("</td>");

                        Sb.append("<td>");
                        Sb.append("<span class=\"Title\"> " + escapeHtml(fields[1]) + " </span>");
                        Sb.append("</td>");

                        Sb.append("<td>");
                        Sb.append("<span class=\"Title\"> " + escapeHtml(fields[2]) + " </span>");
                        Sb.append("</td>");

                        Sb.append("<td>");
                        Sb.append("<span class=\"Title\"> " + escapeHtml(fields[3]) + " </span>");
                        Sb.append("</td>");

                        Sb.append("<td>");
                        Sb.append("<span class=\"Title\"> " + escapeHtml(fields[4]) + " </span>");
                        Sb.append("</td>");

                        Sb.append("<td>");
                        Sb.append("<span class=\"Title\"> " + escapeHtml(fields[5]) + " </span>");
                        Sb.append("</td>");

                        Sb.append("<td>");
                        Sb.append("<span class=\"Title\"> " + escapeHtml(fields[6]) + " </span>");
                        Sb.append("</td>");

                        Sb.append("<td>");
                        Sb.append("<span class=\"Title\"> " + escapeHtml(fields[7]) + " </span>");
                        Sb.append("</td>");

                        Sb.append("</tr>");
                    }
                } catch (Exception ex) {
                }
            }

            Sb.append("</Table></body></html>");
            // The writer encodes in UTF-8 because doGet sets the character encoding before calling
            // this method, and the whole table goes out in one write after all rows are built.
            response.getWriter().write(Sb.toString());
        }
    }

    // Escapes logged request data before it is written into the HTML table
    private static String escapeHtml(String text) {
        // The ampersand is replaced first so the entities added by later replacements are not
        // escaped again: "<" becomes "&lt;", not "&amp;lt;".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    // <editor-fold defaultstate="collapsed" desc="HttpServlet methods. Click on the + sign on the left to edit the code.">
    /**
     * Handles the HTTP
     * <code>GET</code> method.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {

        // startAsync frees the container thread, and the response stays open until
        // asyncContext.complete() runs at the end of the worker, after normal completion or a
        // caught Exception.
        final AsyncContext asyncContext = request.startAsync();
        // The timeout is in milliseconds; if the worker has not called complete by then, the
        // listener's onTimeout fires.
        asyncContext.setTimeout(ApplicationInformation.ServiceTimeOut);
        // The listener only logs lifecycle events and writes nothing to the response, not even on
        // timeout or error.
        asyncContext.addListener(new AsyncListener() {
            @Override
            public void onTimeout(AsyncEvent event) throws IOException {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "  onTimeout... Get ", 100, " AsyncListener trace service  ");
            }

            @Override
            public void onStartAsync(AsyncEvent event) throws IOException {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onStartAsync... Get ", 100, " AsyncListener trace service   ");
            }

            @Override
            public void onError(AsyncEvent event) throws IOException {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "onError... Get ", 100, " AsyncListener trace service  ");
            }

            @Override
            public void onComplete(AsyncEvent event) throws IOException {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onComplete... Get ", 100, " AsyncListener  trace service   ");
            }
        });

        asyncContext.start(new Runnable() {
            @Override
            public void run() {
                // Each worker thread gets a name built from a random UUID and the session's
                // USER_ID, or "0" when there is none, so concurrent requests can be told apart by
                // thread name.
                Thread.currentThread().setName("ZF_THREAD_CHAIN_" + UUID.randomUUID().toString() + "_U_" + getUserID(request));
                String T1 = "";
                String T2 = "";
                // T1 and T2 are taken under the same condition, so differenceTime runs only when
                // both hold real timestamps.
                if (!CacheManagement.CacheUsing) {
                    T1 = getCurrentTimeStamp();
                }
                try {
                    HttpServletRequest Arequest = (HttpServletRequest) asyncContext.getRequest();
                    HttpServletResponse Aresponse = (HttpServletResponse) asyncContext.getResponse();
                    String PageAddress = Arequest.getRequestURI();
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "Start Request  :" + PageAddress, 100, " AsyncSupported Request Get  ");

                    Aresponse.setContentType("text/html;charset=UTF-8");
                    // The request encoding is set before processRequest reads PKV; set after the
                    // parameters have been read, it would have no effect.
                    Arequest.setCharacterEncoding("UTF-8");
                    Aresponse.setCharacterEncoding("UTF-8");
                    Aresponse.setHeader("XForm", "ZFrame");
                    Aresponse.setHeader("X-XSS-Protection", "1; mode=block");
                    Aresponse.setHeader("Access-Control-Allow-Origin", "*");
                    Aresponse.setHeader("Access-Control-Allow-Methods", "GET, POST, PUT , DELETE");
                    Aresponse.setHeader("Access-Control-Allow-Headers", "application/json");
                    processRequest(Arequest, Aresponse, 1);
                    if (!CacheManagement.CacheUsing) {
                        T2 = getCurrentTimeStamp();

                        // With T1 at 10:00:00.100 and T2 at 10:00:01.350 on the same day, Def is
                        // 1250, which getHtmlColorFromMilisecond maps to #F33.
                        long Def = differenceTime(T1, T2);

                        String Code = UUID.randomUUID().toString();
                        // A fresh UUID key means each timed call adds its own entry instead of
                        // replacing an earlier one; T2 goes in the yellow first cell, and the
                        // duration picks the second cell's color.
                        Debuging.DebugList.put(Code, "<tr> <td style=\"background-color:#ff0;width:300px\"> <span class=\"Title\"  >" + T2 + "</span></td><td style=\"background-color:" + getHtmlColorFromMilisecond(Def) + ";width:90%;\" > <span class=\"Title\"  > Page Load Get ["+String.valueOf(Def)+"]:milliseconds Execute "+ PageAddress+"</span></td></tr>");
                    }

                } catch (Exception ex) {

                    // Failures are logged with the request URI, and the response then holds
                    // whatever had been written before the exception.
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error :" + ex.getMessage() + " :" + request.getRequestURI().toLowerCase(), 100, " AsyncSupported Request Get trace  ", ex);
                }
                asyncContext.complete();
            }
        });

    }

    // Returns "0" when the session has no USER_ID, because toString on the null attribute throws
    // and the catch supplies the default; getSession() also creates a session if none exists.
    public String getUserID(HttpServletRequest request) {
        try {
            return request.getSession().getAttribute("USER_ID").toString();
        } catch (Exception ex) {
            return "0";
        }
    }

    /**
     * Returns a short description of the servlet.
     *
     * @return a String containing servlet description
     */
    @Override
    public String getServletInfo() {
        return "ZFrame Application Manager";
    }
    // </editor-fold>

    public static String getCurrentTimeStamp() {
        // A new SimpleDateFormat is built on each call, so the async worker threads never share
        // one, since that class is not thread-safe; the pattern must match the one differenceTime
        // parses.
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date now = new Date();
        String strDate = sdfDate.format(now);
        return strDate;
    }

    // Returns DateTime2 minus DateTime1 in milliseconds: negative when DateTime2 is earlier, and 0
    // when either string does not parse with the yyyy-MM-dd HH:mm:ss.SSS pattern.
    public static long differenceTime(String DateTime1, String DateTime2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

        Date d1 = null;
        Date d2 = null;
        long difference = 0;
        try {
            d1 = format.parse(DateTime1);
            d2 = format.parse(DateTime2);

            //in milliseconds
            difference = d2.getTime() - d1.getTime();

        } catch (ParseException e) {
        }
        return difference;
    }

    // The bands are half-open: below 10 ms gives #FFF, 10 to 99 gives #F99, 100 to 999 gives #F55,
    // 1000 to 9999 gives #F33, and 10000 or more gives #F00. A negative value falls into the first
    // band, and for example 99 gives #F99 while 100 gives #F55.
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
