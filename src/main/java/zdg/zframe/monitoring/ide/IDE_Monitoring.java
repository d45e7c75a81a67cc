/*
 * Serves a WebSocket endpoint at /IDEMONITORING that tracks monitoring clients in the shared
 * SessionManagement.Monitoring_Session_List, keyed by session id. onOpen adds an unauthenticated
 * record for each connection. While the "authentication" user property is absent, onMessage checks
 * the message against the single RUNTIMEACCESS row of SYS_SERVER_CONFIG. On a match it marks the
 * record and increments a static count, which onClose decrements again for authenticated sessions
 * only. Static helpers format timestamps, subtract two of them in milliseconds, and map a
 * millisecond value to a color.
 */
package zdg.zframe.monitoring.ide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.Date;

import javax.websocket.OnClose;
import javax.websocket.OnError;
import javax.websocket.OnMessage;
import javax.websocket.OnOpen;
import javax.websocket.Session;
import javax.websocket.server.ServerEndpoint;

import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.dal.structure.table.Sys_Server_Config;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.rpc.websocket.session_management.SessionManagement;
import zdg.zframe.rpc.websocket.session_management.Z_Socket_Session;

@ServerEndpoint("/IDEMONITORING")
public class IDE_Monitoring {

	/**
	 * Set in onOpen and read only by onError, so error log lines carry the id of the session this
	 * endpoint instance served.
	 */
	public String SessionID = "";
	
	/**
	 * Shared by all connections: onMessage adds one when a key matches, and onClose subtracts one
	 * only for records flagged Authentication, so unauthenticated sessions never change it.
	 */
	public static int CounterActiveMonitoringCount = 0; 
	
	
	@OnOpen
    public void onOpen(Session session) {
		LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.View, "IDE Monitoring Session:" + session.getId(), 100, "[WS_IDEMONITORING]");
		SessionID = session.getId(); 
		
		// Every connection starts with Authentication false and no Socket; only a matching key in
		// onMessage flips the flag.
		Z_Socket_Session CSession = new Z_Socket_Session();
		CSession.Session = session; 
		CSession.StartRequestTime =  LocalDateTime.now(); 
		CSession.EndRequestTime =  LocalDateTime.now(); 
		CSession.Socket = null; 
		CSession.TimeOuted = false; 
		CSession.Authentication = false; 
		SessionManagement.Monitoring_Session_List.put(session.getId(), CSession);
	}
	
    @OnClose 
    public void onClose(Session session) {
    	try {
    		// If the id has no record, get returns null and the resulting exception is swallowed,
    		// so both the decrement and the remove are skipped while the close is still logged.
    		if(SessionManagement.Monitoring_Session_List.get(session.getId()).Authentication) {
    			CounterActiveMonitoringCount--; 
    		}
    		
    		
    		SessionManagement.Monitoring_Session_List.remove(session.getId()); 
    	}catch(Exception xe) {
    		
    	}
    	
    	
    	LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.View, "IDE Monitoring Close Session:" + session.getId(), 100, "[WS_IDEMONITORING]");
	}
 
    /**
     * Text frames up to 5*1024*1024 = 5,242,880 bytes are accepted.
     */
    @OnMessage(maxMessageSize = 5*1024*1024 )
    public void onMessage(String message, Session session) { 		
    	String Authentication = null; 
    	try {
    		// When the property was never set, get returns null and toString throws; the catch
    		// leaves Authentication null, which means "not yet authenticated".
    		Authentication = session.getUserProperties().get("authentication").toString();
    	}catch(Exception xe) {
    		
    	}
    	// until authenticated, an incoming message is checked as the runtime access key
    	if(Authentication == null) {
	    	String PKV = message; 
	    	String QueryGet = ""; 
	    	// Database type 1 gets bracketed identifiers and an N'' literal; every other type gets
	    	// plain SQL.
	    	if(  ApplicationInformation.ProjectDataBaseType == 1) {
	    		QueryGet = " SELECT * FROM SYS_SERVER_CONFIG  WHERE [KEY_NAME] = N'RUNTIMEACCESS'"; 
	    	}else {
	    		QueryGet = " SELECT * FROM SYS_SERVER_CONFIG  WHERE KEY_NAME = 'RUNTIMEACCESS'";
	    	}    	
	    	
	    	Metadata_DataBase_Handler CDBH = new Metadata_DataBase_Handler(); 
	    	DataTable CTableKey = CDBH.executeDataTable(QueryGet); 	        		
	    	
	    	// The key is accepted only when exactly one RUNTIMEACCESS row exists, so zero or
	    	// duplicate rows leave the session unauthenticated.
	    	if(CTableKey != null && CTableKey.getRowCount()==1) {
	    		Sys_Server_Config CConfig = new Sys_Server_Config();
	    		CConfig.fill(CTableKey);
	    		
	    		// The whole message is compared exactly, with no trimming. A wrong key is ignored
	    		// without a reply, and after a match later messages skip this block entirely.
	    		if(CConfig.Key_Value.equals(PKV)) { 
	    			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.View, " ZFrameDiagnostic : Access By Key " , LIB_ASPECT.ShowMessagePriority);
	    			session.getUserProperties().put("authentication", PKV);
	    			SessionManagement.Monitoring_Session_List.get(session.getId()).Authentication = true; 
	    			CounterActiveMonitoringCount++; 
	    		}
	    	}
    	} 
	}
     
    @OnError
    public void onError(Throwable t) {
    	LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, SessionID + ": " + t.getMessage(), 100, "[WS_IDEMONITORING]", (Exception)t); 
     
    }
    
    //----------------------------------------------------------------------------------------------------
    //------------------------------------ Utiliyties Method's --------------------------------------------------
	//----------------------------------------------------------------------------------------------------
	public static String getCurrentTimeStamp() {
		// Same pattern that differenceTime parses, so its output can be passed straight back in.
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		Date now = new Date();
		String strDate = sdfDate.format(now);
		return strDate;
	}
	
 
	/**
	 * Returns DateTime2 minus DateTime1 in milliseconds, e.g. 12:00:00.000 then 12:00:00.250 on
	 * the same day gives 250. If either string fails to parse, it returns 0.
	 */
	public static long differenceTime(String DateTime1, String DateTime2)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		long difference  =0 ;
		try {
			java.util.Date date1 = format.parse(DateTime1);
			java.util.Date date2 = format.parse(DateTime2);		  
		    difference = date2.getTime() - date1.getTime() ;		  
		} catch (ParseException e) {
			 
		}
		return difference; 
	}
  
	/**
	 * Maps elapsed milliseconds onto redder shades: below 10 is #FFF, 10–99 #F99, 100–999 #F55,
	 * 1000–9999 #F33, and 10000 or more #F00. For example, 250 gives #F55, and negative values
	 * give #FFF.
	 */
	public static String getHtmlColorFromMilisecond(long value) {
		if(value < 10) {
			return "#FFF";
		}
		
		if(value < 100) {
			return "#F99";
		}
		
		if(value < 1000) {
			return "#F55";
		}
		
		if(value < 10000) {
			return "#F33";
		}
	 
		
		return "#F00";

	}
	

	
}
