/*
 * Servlet session listener that tracks live session ids in a static synchronized list and cleans
 * up after the logged-in user when a session ends. On destroy it lazily builds the shared database
 * and concurrency helpers, runs the registered dispose trigger, deletes the user's concurrency
 * data and stamps the exit date and time on the connection log row. It then drops the session from
 * the diagnostic viewer and the id list. Each stage sits in its own try block so a failure in one
 * does not stop the next.
 */
package zdg.zframe.diagnostic;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import zdg.zframe.application_utilities.PersianCalendar;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.concurrency.ConcurrencyManagement;
import zdg.zframe.engine_interface_rule.Base_Dispose_Trigger_Action;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;

public class SessionCounter implements HttpSessionListener
{

    /**
     * Holds session ids, not sessions; its size is the count getActiveSessionNumber reports.
     */
    public static List sessions = Collections.synchronizedList(new ArrayList());
    private static Metadata_DataBase_Handler CDP = null;
    private static ConcurrencyManagement CConcurrency = null;

    @Override
    public void sessionCreated(HttpSessionEvent event)
    {
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "START CREATE_SESSION ****** ", 1001, "Session Management");

        try
        {

            HttpSession session = event.getSession();

            sessions.add(session.getId());

            session.setAttribute("counter", this);

        }
        catch (Exception ex)
        {
            String Msg = "    ";

            if (ex.getMessage() != null)
            {
                Msg = ex.getMessage();
            }

            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error CREATE_SESSION :" + Msg, 1, "Session Management", ex);

        }
    }

    @Override
    public void sessionDestroyed(HttpSessionEvent event)
    {

        try
        {

            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "START DESTROYED_SESSION ********* ", 1001, "Session Management");

            // Created on the first destroy only and kept in static fields for later calls.
            if (CDP == null)
            {
                CDP = new Metadata_DataBase_Handler();
                CConcurrency = new ConcurrencyManagement();
            }

        }
        catch (Exception ex)
        {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "DESTROYED_SESSION : Remove ConcurrencyManagement   ", 1001, "Session Management", ex);

        }

        try
        {
            HttpSession session = event.getSession();

            Object User_IDAttribute = session.getAttribute("USER_ID");

            String User_IDSessionValue = User_IDAttribute != null ? User_IDAttribute.toString() : null;

            // Sessions with no USER_ID attribute skip all user cleanup and are only removed from
            // tracking.
            if (User_IDSessionValue != null)
            {

                String SessionidValue = session.getId();

                if (Base_Dispose_Trigger_Action.Assign_Class && Base_Dispose_Trigger_Action.Base_Dispose_Trigger_Action_Main_Instance != null)
                {

                    Base_Dispose_Trigger_Action.Base_Dispose_Trigger_Action_Main_Instance.closeSession(SessionidValue, User_IDSessionValue, session);

                }

                // USER_ID must hold an integer string; otherwise parseInt throws, the empty catch
                // swallows it, and the concurrency and connection-log steps are skipped.
                int Sys_User_ID = Integer.parseInt(User_IDSessionValue);

                CConcurrency.deleteConcurrencyDataWithUseronly(Sys_User_ID);

                String ConnectionLog = session.getAttribute("Connection_Log_ID").toString();

                // Only a positive numeric log id is updated; a blank or zero value leaves the row
                // alone.
                if (ConnectionLog != null && ConnectionLog.trim().length() > 0 && Double.parseDouble(ConnectionLog) > 0)
                {

                    // Exit date comes from the Shamsi calendar helper and exit time from the
                    // server clock as HH:mm:ss, e.g. 14:05:09.
                    String NowDate = PersianCalendar.getCurrentShamsidate();

                    DateTimeFormatter dtf = DateTimeFormatter.ofPattern("HH:mm:ss");
                    LocalDateTime now = LocalDateTime.now();

                    String TimeV = dtf.format(now);

                    String Query = " UPDATE SYS_CONNECTION_LOG  SET EXITDATE =  '" + NowDate + "' , EXITTIME = '" + TimeV + "' WHERE SYS_CONNECTION_LOG_ID = " + ConnectionLog;

                    CDP.executeNoneQuery(Query);

                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "DESTROYED_SESSION : Remove User Session With Login ", 1001, " Session Management");

                }

            }
            else
            {

                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "DESTROYED_SESSION : Remove Session Without Login  ", 1001, "Session Management");

            }

        }
        catch (Exception ex)
        {

        }

        try
        {
            HttpSession session = event.getSession();

            // Runs whether or not the user cleanup above failed; if removeSession throws, the id
            // stays in the list.
            DiagnosticViewer.removeSession(session.getId());

            sessions.remove(session.getId());

            session.setAttribute("counter", this);

        }
        catch (Exception ex)
        {
        }

    }

    public int getActiveSessionNumber()
    {
        return sessions.size();
    }
}
