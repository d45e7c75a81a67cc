/*
 * Abstract base for REST actions reached over HTTP or a web socket. RestRuleManagement creates a
 * new instance per call, sets the channel fields, runs checkVulnerability, and calls manageAction
 * only while Securitycheck is still true. A subclass reads inputs with getParamValue or
 * getRequestData, buffers its reply with write, and sends it with sendDataToClient. WebSocketCall
 * decides whether that reply goes to SocketSession or to the HTTP response of ChannelContext.
 */
package zdg.zframe.presentation_layer.interface_rule;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.websocket.Session;

import org.json.simple.JSONObject;

import zdg.zframe.Dictionary;
import zdg.zframe.application_utilities.SQLInjectionSafeConstraintValidator;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.context.ZContext;
import zdg.zframe.dal.structure.table.Sys_REST_Function;
import zdg.zframe.infrastructure.JsonHandler;
import zdg.zframe.presentation_layer.web.ZWebPage;

public abstract class BaseRestServiceAction
{
    /**
     * True routes sendDataToClient through SocketSession; false routes it through the HTTP
     * response of ChannelContext.
     */
    public boolean WebSocketCall = false;
    public Session SocketSession = null;
    public ZContext ChannelContext = null;
    public ArrayList<Dictionary> Paramlist = null;
    public int RuleID = 0;
    public boolean OTPValidation = false;
    public JsonHandler CJson = new JsonHandler();
    /**
     * Starts true; checkVulnerability can only lower it, and the dispatcher skips manageAction
     * once it is false.
     */
    public boolean Securitycheck = true;

    /**
     * Holds only the latest reply: each write replaces it instead of appending.
     */
    public byte[] ResponseData = null;
    public String RawMessage = "";
    public JSONObject JsonObject = null;
    public Sys_REST_Function Sys_REST_Function = null;
    
    @Deprecated
    public ZWebPage WebPage = null;

    public void write(String Data)
    {
        // Encodes with the platform default charset, the same one sendDataToClient uses to decode
        // on the HTTP path.
        ResponseData = Data.getBytes();
    }

    public void write(byte[] Data)
    {
        ResponseData = Data;
    }

    /**
     * Returns null on socket calls, because the dispatcher leaves ChannelContext null there.
     */
    public String getRequestData()
    {
        if (ChannelContext != null)
            return ChannelContext.getRequestData();
        else
        {
            return null;
        }
    }

    public abstract void manageAction();

    // Sends the buffered response either over the web socket or through the HTTP response.
    public boolean sendDataToClient()
    {
        if (this.WebSocketCall)
        {
            // With no session or nothing written, no message is sent and the method falls through
            // to return false.
            if((SocketSession != null) && (ResponseData != null)){
            try
            {
                ByteBuffer bufferdata = ByteBuffer.wrap(this.ResponseData);
                // The whole buffer goes out as one binary message through the session's blocking
                // remote endpoint.
                this.SocketSession.getBasicRemote().sendBinary(bufferdata);
                return true;
            }
            catch (IOException ex)
            {
                Logger.getLogger(BaseRestServiceAction.class.getName()).log(Level.SEVERE, null, ex);
                return false;
            }
            }
        }
        else
        {
            if ((ResponseData != null))
            {
                try
                {
                    // Bytes are decoded back to text with the default charset and written to the
                    // servlet response; a null ChannelContext is not checked here.
                    this.ChannelContext.getHttpServletResponse().getWriter().write(new String(this.ResponseData));
                    this.ChannelContext.getHttpServletResponse().getWriter().flush();
                    return true;
                }
                catch (IOException ex)
                {
                    Logger.getLogger(BaseRestServiceAction.class.getName()).log(Level.SEVERE, null, ex);
                    return false;
                }
            }
        }
        // Reached when nothing was sent, either because nothing was buffered or because the socket
        // path has no session.
        return false;
    }
    /**
     * Compares names case-insensitively after trimming, first match wins: a stored " UserID "
     * matches a request for "userid". Returns null when the list is null or no name matches.
     */
    public String getParamValue(String ParamName)
    {
        if (this.Paramlist != null)
        {
            for (int i = 0; i < this.Paramlist.size(); i++)
            {
                if (this.Paramlist.get(i).Name.toLowerCase().trim().equals(ParamName.toLowerCase().trim()))
                {
                    return this.Paramlist.get(i).Value;
                }
            }
        }
        return null;
    }
    
    // Marks the call as unsafe when a parameter containing a quote fails the SQL injection check.
    public void checkVulnerability(){
        // Only values containing a single quote go to the validator; the scan stops at the first
        // value it rejects.
        if(this.Paramlist != null){
            for(int i =0 ; i < this.Paramlist.size() ; i++){
                if((this.Paramlist.get(i).Value != null) && (this.Paramlist.get(i).Value.contains("'"))){
                    
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default," Check  Rest Service Vulnerability : "+this.Paramlist.get(i).Value ,100);
                    if(SQLInjectionSafeConstraintValidator.isSqlInjectionSafe(this.Paramlist.get(i).Value) == false){
                        this.Securitycheck = false;
                         LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error," Rest Service Vulnerability : "+this.Paramlist.get(i).Value ,100);
                        return ;
                    }
                }
            }
        }
    }
}
