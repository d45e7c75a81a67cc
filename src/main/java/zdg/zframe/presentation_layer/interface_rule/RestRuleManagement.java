/*
 * Registry and dispatcher for REST actions, keeping one prototype per RuleID in a static list.
 * Each dispatch creates a fresh instance by reflection, so nothing carries over between requests,
 * and fills either the HTTP or the web socket fields. It then runs checkVulnerability and either
 * calls manageAction or rejects the call: a 403 error on HTTP, a text message on the socket.
 * Errors while creating or running the action are logged, and the caller receives nothing.
 */
package zdg.zframe.presentation_layer.interface_rule;

import java.io.IOException;
import java.util.ArrayList;

import javax.websocket.Session;

import org.json.simple.JSONObject;

import zdg.zframe.Dictionary;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.context.ZContext;
import zdg.zframe.dal.structure.table.Sys_REST_Function;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class RestRuleManagement
{

    static public ArrayList<BaseRestServiceAction> RuleList = new ArrayList<BaseRestServiceAction>();

    /**
     * Later rules with an already registered RuleID are ignored; the first one wins.
     */
    static public void addRule(BaseRestServiceAction Rule)
    {
        if (RuleList != null)
        {
            for (int i = 0; i < RuleList.size(); i++)
            {
                if (RuleList.get(i).RuleID == Rule.RuleID)
                {
                    return;
                }
            }
        }
        RuleList.add(Rule);
    }
    public static boolean RuleExist = false;

    static public void clearRule()
    {
        RuleList.clear();
    }

    /**
     * HTTP entry point: runs the first registered action whose RuleID matches, and does nothing
     * when none does.
     */
    public void doActionOnFormEvent(int RuleID, Sys_REST_Function Rest_Function, ZContext Context, ArrayList<Dictionary> ParamlistValue, boolean OTPValidation, JSONObject jo)
    {
        for (int i = 0; i < RuleList.size(); i++)
        {
            if (RuleList.get(i).RuleID == RuleID)
            {
                try
                {
                    BaseRestServiceAction myInstance = (BaseRestServiceAction) RuleList.get(i).getClass().newInstance();
                    myInstance.ChannelContext = Context;
                    // The deprecated WebPage field is still filled from the context for subclasses
                    // that use it.
                    myInstance.WebPage = new ZWebPage(myInstance.ChannelContext);
                    myInstance.RuleID = RuleID;
                    myInstance.Paramlist = ParamlistValue;
                    myInstance.OTPValidation = OTPValidation;
                    // Socket fields are set explicitly so sendDataToClient takes the HTTP path.
                    myInstance.WebSocketCall = false;
                    myInstance.RawMessage = "";
                    myInstance.SocketSession = null;
                    myInstance.JsonObject = jo;
                    myInstance.Sys_REST_Function = Rest_Function;
                    // Must follow the Paramlist assignment, because the check scans that list.
                    myInstance.checkVulnerability();
                    if (myInstance.Securitycheck)
                    {
                        myInstance.manageAction();
                    }
                    else
                    {
                        // Reject the request when a parameter looks like SQL injection
                        try
                        {
                            // Sends HTTP status 403 with this message; manageAction is not run.
                            Context.getHttpServletResponse().sendError(403, " 403 Forbidden vs 401 Unauthorized HTTP responses ZFrame SQL Injection Attack Rule Statement   ");
                        }
                        catch (IOException ex)
                        {
                            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "on Manage Action  ", 100, " AsyncListener  ", ex);
                        }
                    }
                    // Returns after the first matching rule whether it ran or was rejected.
                    return;
                }
                catch (Exception ex)
                {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "on Manage Action  ", 100, " AsyncListener ", ex);
                }
            }
        }
    }

    /**
     * Web socket entry point: ChannelContext stays null, so getRequestData returns null and no
     * WebPage is built.
     */
    public void doActionOnFormEventWithSocket(int RuleID, Sys_REST_Function rest_function, ArrayList<Dictionary> ParamlistValue, boolean OTPValidation, Session SocketSession, String RawMessage, JSONObject jo)
    {
        for (int i = 0; i < RuleList.size(); i++)
        {
            if (RuleList.get(i).RuleID == RuleID)
            {
                try
                {
                    BaseRestServiceAction myInstance = (BaseRestServiceAction) RuleList.get(i).getClass().newInstance();
                    myInstance.ChannelContext = null;
                    myInstance.RuleID = RuleID;
                    myInstance.Paramlist = ParamlistValue;
                    myInstance.OTPValidation = OTPValidation;
                    myInstance.WebSocketCall = true;
                    myInstance.SocketSession = SocketSession;
                    myInstance.RawMessage = RawMessage;
                    myInstance.JsonObject = jo;
                    // The check reads only Paramlist, so running it before Sys_REST_Function is
                    // assigned does not change its result.
                    myInstance.checkVulnerability();
                    myInstance.Sys_REST_Function = rest_function;

                    if (myInstance.Securitycheck)
                    {
                        
                        myInstance.manageAction();
                    }   
                    else
                    {
                        // Reject the message when a parameter looks like SQL injection
                        try
                        {
                            // The rejection is sent as a text message on the session, not as the
                            // binary frame sendDataToClient uses.
                            myInstance.SocketSession.getBasicRemote().sendText("403 Forbidden vs 401 Unauthorized HTTP responses ZFrame SQL Injection Attack Rule Statement ");
                        }
                        catch (IOException ex)
                        {
                            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "on Manage Action Socket ", 100, " AsyncListener *zjs ", ex);
                        }
                    }
                    return;
                }
                catch (Exception ex)
                {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "on Manage Action   Socket", 100, " AsyncListener *zjs ", ex);
                }
            }
        }
    }
}
