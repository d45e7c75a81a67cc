/*
 * Serves /notification.jsp asynchronously: doGet and doPost hand the request to a container thread
 * that calls processRequest, then record its duration when caching is off, and finally complete
 * the async context. processRequest reads the user's ID from the token store when the OTP settings
 * allow it. It loads that user's notifications, caching them in the token under
 * ZFrameNotificationUser, and runs each notification's own query. Each notification whose query
 * returns rows becomes one HTML list item, and the list is written only if at least one item came
 * out, with a close row first. Static helpers format timestamps, measure elapsed milliseconds and
 * map a duration to a colour for the debug list.
 */
package zdg.zframe.gatway.web.servlet;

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
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import zdg.zframe.application_utilities.StringUtils;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.dal.structure.table.Sys_Notification;
import zdg.zframe.diagnostic.CacheManagement;
import zdg.zframe.diagnostic.Debuging;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.relational_database.Manipulation;
import zdg.zframe.webtoken.TokenManager;

/**
 * asyncSupported must be true here, because doGet and doPost call request.startAsync(), which the
 * container rejects on a servlet not marked async.
 */
@WebServlet(asyncSupported = true, urlPatterns = { "/notification.jsp" })
public class Notification extends HttpServlet
{

    // Writes either nothing or one complete <ul class="Notify"> fragment. Any exception inside the
    // main branch is caught and leaves the response body empty, so a missing or non-numeric user
    // token simply yields no output.
    protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        // The body is served only when either OTP setting is 0; with both non-zero the request
        // gets a 404 and an error log entry instead.
        if (ApplicationInformation.ZFrameOTP == 0 || ApplicationInformation.ZFrameOTPCheck == 0)
        {
            response.setContentType("text/html;charset=UTF-8");

            ZWebPage CPage = new ZWebPage(request, response);

            try
            {
                // If the token has no User_ID, toString() throws and control drops to the empty
                // catch below, writing nothing.
                String UserID = TokenManager.getTokenValue(CPage, "User_ID").toString();
                // Integer.valueOf throws on non-numeric text, and an ID of 0 or less skips all
                // work, so anonymous users get an empty response.
                int SysUserID = Integer.valueOf(UserID);
                if (SysUserID > 0)
                {
                    // Check User Notification Info
                    Metadata_DataBase_Handler CDataProvider = new Metadata_DataBase_Handler();
                    DataTable CTable = null;
                    try
                    {
                        // A failed read or cast leaves CTable null, which makes the next step
                        // query the database instead of reusing the token copy.
                        CTable = (DataTable) TokenManager.getTokenValue(CPage, "ZFrameNotificationUser");
                    }
                    catch (Exception e)
                    {

                    }
                    // The joined query returns the active notifications linked to any user group
                    // the user belongs to. A user in two groups that share a notification gets
                    // that row twice.
                    if (CTable == null)
                    {
                        CTable = CDataProvider.executeDataTable(" select NF.* from Sys_Notification NF Inner Join Sys_Notification_Group NG On NF.Sys_Notification_ID = NG.Sys_Notification_ID  Inner join Sys_UserGroupList UGL on UGL.Sys_UserGroup_ID = NG.Sys_UserGroup_ID  where NF.Active = 1 AND  UGL.Sys_User_ID = "
                                + UserID);
                        // Storing the table in the token means later requests in the same token
                        // skip this query until the token value is replaced.
                        TokenManager.setTokenValue(CPage, "ZFrameNotificationUser", CTable);
                    }
                    if (CTable != null)
                    {
                        DataConvertor<Sys_Notification> CDataConvert = new DataConvertor<Sys_Notification>();
                        ArrayList<Sys_Notification> NotificationList = CDataConvert.convert(CTable, Sys_Notification.class);
                        StringBuilder SB = new StringBuilder();
                        // Check Active Notification
                        for (int i = 0; i < NotificationList.size(); i++)
                        {
                            SB.append(executeNotificationResult(NotificationList.get(i), CPage));
                        }
                        String Result = SB.toString();
                        // The trim check means that when every notification returned "" (inactive,
                        // null result or zero rows), no list is written at all, not even the close
                        // row.
                        if (Result.trim().length() > 0)
                        {
                            StringBuilder Sb = new StringBuilder();
                            Sb.append("<ul class=\"Notify\">");
                            // The close row always comes first in the list, above the notification
                            // items.
                            Sb.append(notificationClose());
                            Sb.append(Result);

                            Sb.append("</ul>");
                            response.getWriter().write(Sb.toString());
                        }
                    }
                }
            }
            catch (Exception e)
            {

            }
        }
        else
        {
            // Reached when both ZFrameOTP and ZFrameOTPCheck are non-zero.
            response.sendError(404, " HTTP 404, 404 Not Found HTTP ");
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Block Server Response Config ZFrameOTPCheck ", 100, "notification.jsp");
        }

    }

    // Returns one <li> holding a four-cell table for a notification, or "" when it is inactive,
    // its LoadQuery yields a null table, or that table has zero rows. The displayed count is the
    // row count of the notification's own query, so a query returning 7 rows shows 7.
    private String executeNotificationResult(Sys_Notification Notify, ZWebPage PageValue)
    {
        // Rechecks Active even though the SQL already filters Active = 1, because the list may
        // come from the token cache.
        if (Notify.Active > 0)
        {
            StringBuilder Sb = new StringBuilder();
            String Query = Notify.LoadQuery;

            Manipulation CManipulation = new Manipulation();
            CManipulation.WebPage = PageValue;
            CManipulation.SystemID = Notify.Sys_System_ID;
            // WebPage and SystemID are set on the Manipulation before this call, so the query runs
            // with the current page and the notification's system ID.
            DataTable TableExecute = CManipulation.executeDataTable(Query);
            if (TableExecute != null)
            {
                int Count = TableExecute.getRowCount();
                if (Count > 0)
                {
                    Sb.append("<li>");
                    Sb.append("<Table style=\"width:480px;\">");
                    Sb.append("<tr>");
                    Sb.append("<td style=\"width:30px;\">");
                    String Address = ApplicationInformation.DomainAddressOnWebServer + "Images/Notification/Message.png";
                    // A blank ImageAddress falls back to Images/Notification/Message.png;
                    // otherwise the file name is appended to the same folder under
                    // DomainAddressOnWebServer.
                    if (Notify.ImageAddress.trim().length() > 0)
                    {
                        Address = ApplicationInformation.DomainAddressOnWebServer + "Images/Notification/" + Notify.ImageAddress;
                    }
                    Sb.append("<img src=\"" + Address + "\" class=\"imgNotify\">");
                    Sb.append("</td>");
                    Sb.append("<td style=\"width:300px;\">");
                    Sb.append("<span class=\"msgNotify\">" + StringUtils.encodeHtml(Notify.Caption) + "</span>");
                    Sb.append("</td>");
                    Sb.append("<td style=\"width:50px;\">");
                    Sb.append("<span class=\"msgcount\">" + String.valueOf(Count) + "</span>");
                    Sb.append("</td>");
                    Sb.append("<td style=\"width:100px;\">");
                    // With a URL the item is a plain link. Without one, it is a clickable label
                    // that calls the client-side openWindowsInNewTabNavigation.
                    if (Notify.UrlAddress.trim().length() > 0)
                    {
                        Sb.append("<a href=\"" + Notify.UrlAddress + "\" ><span >نمایش </span></a>");
                    }
                    else
                    {
                        // The tab id is "tabidfrom" plus the object ID, so object 42 opens tab
                        // "tabidfrom42". The caption is JavaScript-encoded because it sits inside
                        // a single-quoted argument.
                        Sb.append("<span class=\"ButtonLable\" onclick=\"openWindowsInNewTabNavigation(" + String.valueOf(Notify.Sys_Object_ID) + ",'tabidfrom" + String.valueOf(Notify.Sys_Object_ID) + "','" + StringUtils.encodeJsArgument(String.valueOf(Notify.Caption))
                                + "',this);\">نمایش</span>");
                    }
                    Sb.append("</td>");
                    Sb.append("</tr>");
                    Sb.append("</Table>");
                    Sb.append("</li>");
                    return Sb.toString();
                }
            }
        }
        // An empty string lets the caller's StringBuilder append unconditionally and its trim test
        // decide whether anything was produced.
        return "";
    }

    // Builds the fixed first row of the list, with the same four-column widths as the notification
    // rows so the columns line up.
    private String notificationClose()
    {
        StringBuilder Sb = new StringBuilder();
        Sb.append("<li>");
        Sb.append("<Table style=\"width:480px;\">");
        Sb.append("<tr>");
        Sb.append("<td style=\"width:30px;\">");
        String Address = ApplicationInformation.DomainAddressOnWebServer + "Images/Control/CloseForm.png";
        // Clicking this image calls the client-side ShowNotify() function.
        Sb.append("<img src=\"" + Address + "\" class=\"imgNotify\" onclick=\"ShowNotify();\" style=\"cursor: pointer;\" >");

        Sb.append("</td>");
        Sb.append("<td style=\"width:300px;\">");
        Sb.append("<span class=\"msgNotify\">بستن پیام ها </span>");
        Sb.append("</td>");
        Sb.append("<td style=\"width:50px;\">");
        Sb.append("</td>");
        Sb.append("<td style=\"width:100px;\">");

        Sb.append("</td>");
        Sb.append("</tr>");
        Sb.append("</Table>");
        Sb.append("</li>");
        return Sb.toString();
    }

    // Returns right after starting async work; the response is produced later on a container
    // thread and closed by asyncContext.complete().
    @Override
    protected void doGet(final HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {

        // startAsync keeps the response open after doGet returns, so the runnable below can still
        // write to it.
        final AsyncContext asyncContext = request.startAsync();
        // timeout in milliseconds
        asyncContext.setTimeout(ApplicationInformation.PageLoadTimeOut);

        // The listener only logs each lifecycle event and changes no state.
        asyncContext.addListener(new AsyncListener()
        {

            @Override
            public void onTimeout(AsyncEvent event) throws IOException
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onTimeout... Get ", 100, " AsyncListener notification.jsp");
            }

            @Override
            public void onStartAsync(AsyncEvent event) throws IOException
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onStartAsync... Get ", 100, " AsyncListener notification.jsp");
            }

            @Override
            public void onError(AsyncEvent event) throws IOException
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "onError... Get ", 100, " AsyncListener notification.jsp");
            }

            @Override
            public void onComplete(AsyncEvent event) throws IOException
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onComplete... Get ", 100, " AsyncListener notification.jsp");
            }
        });
        // spawn a new task thread, do any long time processing here.
        asyncContext.start(new Runnable()
        {
            @Override
            public void run()
            {
                // The thread name combines a random UUID with the session's USER_ID, or "0" when
                // there is none, so log lines from one request can be told apart.
                Thread.currentThread().setName("ZF_THREAD_CHAIN_" + UUID.randomUUID().toString() + "_U_" + getUserID(request));
                String T1 = "";
                String T2 = "";
                // Timing is measured only when CacheManagement.CacheUsing is false; otherwise T1
                // and T2 stay empty and nothing is added to the debug list.
                if (!CacheManagement.CacheUsing)
                {
                    T1 = getCurrentTimeStamp();

                }
                try
                {

                    HttpServletRequest Arequest = (HttpServletRequest) asyncContext.getRequest();
                    HttpServletResponse Aresponse = (HttpServletResponse) asyncContext.getResponse();
                    String PageAddress = Arequest.getRequestURI();

                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "Start Request  :" + PageAddress, 100, " AsyncSupported Request Get notification.jsp");
                    // Called with the async context's request and response, not with the ones
                    // passed to doGet.
                    processRequest(Arequest, Aresponse);

                    if (!CacheManagement.CacheUsing)
                    {
                        T2 = getCurrentTimeStamp();
                        long Def = differenceTime(T1, T2);
                        String Code = UUID.randomUUID().toString();
                        // Each entry is an HTML table row keyed by a fresh UUID, so entries never
                        // overwrite each other. The second cell's colour comes from
                        // getHtmlColorFromMilisecond: an 850 ms load is shaded #F55.
                        Debuging.DebugList.put(Code, "<tr> <td style=\"background-color:#ff0;width:300px\"> " + "<span class=\"Title\"  >" + T2 + "</span>" + "</td>" + "<td style=\"background-color:" + getHtmlColorFromMilisecond(Def)
                                + ";width:90%;\" > " + "<span class=\"Title\"  >" + " Page Load Get [" + String.valueOf(Def) + "]:milliseconds Execute " + PageAddress + "</span></td></tr>");
                    }

                }
                catch (Exception e)
                {
                    // complete() runs after this catch whether or not processRequest threw, so the
                    // async request is always ended here rather than waiting for the timeout.
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error :" + e.getMessage() + " :" + request.getRequestURI().toLowerCase(), 100, " AsyncSupported Request Get notification.jsp", e);
                }

                // complete the processing
                asyncContext.complete();
            }
        });
    }

    // Reads USER_ID from the HTTP session, not from the token store that processRequest uses.
    public String getUserID(HttpServletRequest request)
    {
        try
        {
            // A missing attribute makes toString() throw a NullPointerException, which the catch
            // turns into "0".
            return request.getSession().getAttribute("USER_ID").toString();
        }
        catch (Exception e)
        {
            return "0";
        }
    }

    // Mirrors doGet, except that the thread naming and T1 capture sit inside the try, so failures
    // there are logged and complete() still runs.
    @Override
    protected void doPost(final HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        final AsyncContext asyncContext = request.startAsync();
        // timeout in milliseconds
        asyncContext.setTimeout(ApplicationInformation.PageLoadTimeOut);

        asyncContext.addListener(new AsyncListener()
        {

            @Override
            public void onTimeout(AsyncEvent event) throws IOException
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onTimeout... Post ", 100, " AsyncListener  notification.jsp");
            }

            @Override
            public void onStartAsync(AsyncEvent event) throws IOException
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onStartAsync... Post ", 100, " AsyncListener notification.jsp ");
            }

            @Override
            public void onError(AsyncEvent event) throws IOException
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "onError... Post ", 100, " AsyncListener notification.jsp ");
            }

            @Override
            public void onComplete(AsyncEvent event) throws IOException
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onComplete... Post ", 100, " AsyncListener notification.jsp ");
            }
        });
        // spawn a new task thread, do any long time processing here.
        asyncContext.start(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // The thread name uses the same pattern as in doGet.
                    Thread.currentThread().setName("ZF_THREAD_CHAIN_" + UUID.randomUUID().toString() + "_U_" + getUserID(request));
                    String T1 = "";
                    String T2 = "";
                    if (!CacheManagement.CacheUsing)
                    {
                        T1 = getCurrentTimeStamp();

                    }

                    HttpServletRequest Arequest = (HttpServletRequest) asyncContext.getRequest();
                    HttpServletResponse Aresponse = (HttpServletResponse) asyncContext.getResponse();
                    String PageAddress = Arequest.getRequestURI();

                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "Start Request  :" + PageAddress, 100, " AsyncSupported Request Get notification.jsp");

                    processRequest(Arequest, Aresponse);

                    if (!CacheManagement.CacheUsing)
                    {
                        T2 = getCurrentTimeStamp();
                        long Def = differenceTime(T1, T2);
                        String Code = UUID.randomUUID().toString();

                        Debuging.DebugList.put(Code, "<tr> <td style=\"background-color:#ff0;width:300px\"> " + "<span class=\"Title\"  >" + T2 + "</span>" + "</td>" + "<td style=\"background-color:" + getHtmlColorFromMilisecond(Def) + ";width:90%;\" > "
                                + "<span class=\"Title\"  >" + " Page Load Post [" + String.valueOf(Def) + "]:milliseconds Execute " + PageAddress + "</span></td></tr>");
                    }

                }
                catch (Exception e)
                {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error :" + e.getMessage() + " :" + request.getRequestURI().toLowerCase(), 100, " AsyncSupported Request Post  notification.jsp", e);
                }
                // complete the processing
                asyncContext.complete();
            }
        });
    }

    @Override
    public String getServletInfo()
    {
        return "ZFrame Application Manager";
    }

    // Creates a new SimpleDateFormat on every call, so the async threads never share one formatter
    // instance. The millisecond pattern matches the one differenceTime parses.
    public static String getCurrentTimeStamp()
    {

        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date now = new Date();
        String strDate = sdfDate.format(now);
        return strDate;
    }

    // Returns DateTime2 minus DateTime1 in milliseconds. Times of 10:00:00.250 and 10:00:01.100 on
    // the same day give 850. If either string fails to parse, including an empty one, the result
    // stays 0.
    public static long differenceTime(String DateTime1, String DateTime2)
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

        long difference = 0;
        try
        {
            Date date1 = format.parse(DateTime1);
            Date date2 = format.parse(DateTime2);
            // The result is negative if DateTime2 is earlier than DateTime1.
            difference = date2.getTime() - date1.getTime();
        }
        catch (ParseException e)
        {

        }
        return difference;
    }

    // Maps a duration in milliseconds to a shade that gets redder as it grows: 5 gives #FFF, 50
    // #F99, 850 #F55, 5000 #F33, and 10000 or more #F00.
    public static String getHtmlColorFromMilisecond(long value)
    {

        // The tests run from the smallest bound upward, so the first one that passes wins, and
        // negative values also fall into #FFF.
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
        return "#F00";

    }

}
