/*
 * Empties the shared Log_Queue in an endless polling loop and sends each entry to several sinks.
 * On each pass every queued entry goes to standard output when ShowLog_Output is set and to the
 * registered Log_Tracer if there is one. It is also appended to ZFrame.Log when its view mode is
 * Log_File, and sent to authenticated monitoring WebSocket sessions while monitoring is active.
 * The loop then sleeps one second. The static flags and the tracer are read again for each entry,
 * so a change takes effect from the next entry.
 */
package zdg.zframe.queue.log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.engine_interface_rule.Log_Tracer;
import zdg.zframe.monitoring.ide.IDE_Monitoring;
import zdg.zframe.rpc.websocket.session_management.SessionManagement;
import zdg.zframe.rpc.websocket.session_management.Z_Socket_Session;

public class Z_Main_Log_Thread implements   Runnable{

    static public  boolean ShowLog_Output  = true;
    /**
     * When false, messages are printed with no line break, so each message must carry its own
     * newline to appear on a separate line.
     */
    static public  boolean     Add_Line=false;
    /**
     * Gets every dequeued entry whatever ShowLog_Output is set to; null turns tracing off.
     */
    static  public    Log_Tracer  RegisterLogTracer=null;
    
    /**
     * Incremented once per one-second sleep after the queue is emptied, so it counts polling
     * cycles, not log entries.
     */
    public static  double  LogCounter=0;
    
    /**
     * Only prints a startup line; polling starts when run is called.
     */
    public Z_Main_Log_Thread(){
    System.out.println(" Init ZFrame Log Management Thread ");
    }
    
    
        @Override
        public void run() {
            // Because this outer loop restarts polling after an InterruptedException, an interrupt
            // is logged but does not end the loop.
            while(true){
            try {
                while(true){
                    // A failure while handling one entry is logged and stops the current pass; the
                    // remaining entries are handled after the next sleep.
                    try {
                        while(!Log_Queue.Log_Queue.isEmpty()){
                            Z_Log_Structure     NowData=Log_Queue.Log_Queue.poll();
                            if(ShowLog_Output){
                                if(Add_Line){
                                System.out.println(NowData.Message );
                                }else{
                                    System.out.print(NowData.Message );
                                }
                            }
                            //  Invoke Log Trace Engine 
                            if(RegisterLogTracer!=null){
                                RegisterLogTracer.onGetLog(NowData);
                            }
                            if(NowData.View_Mode==LIB_ASPECT.ViewMode.Log_File){
                             // The message is trimmed and given a CRLF ending, so file lines look
                             // the same whatever Add_Line is set to.
                             printToFile(NowData.Message.trim()+"\r\n");
                            }
                              //  Send to authenticated monitoring sessions
                            try{
                                // Checked once per entry; while the counter is zero no session is
                                // contacted.
                                if ( IDE_Monitoring.CounterActiveMonitoringCount >0)
                                {
                                Set set = SessionManagement.Monitoring_Session_List.entrySet();
      		Iterator it = set.iterator();
 
      		while(it.hasNext()){
        		Map.Entry me = (Map.Entry)it.next();
      			Z_Socket_Session        NowSocket=(Z_Socket_Session)    me.getValue();  
                                // Sessions in the monitoring list that are not authenticated
                                // receive nothing.
                                if(NowSocket.Authentication){
                                    // Frame layout: newline, tab, space, "@LOG@", view mode, "@ ",
                                    // the LIB_ASPECT timestamp, two spaces, the trimmed message,
                                    // newline. Mode Error with message "x" gives "\n\t @LOG@Error@
                                    // <timestamp>  x\n".
                                    String  H="\n"+
        "\t @LOG@"+NowData.View_Mode+"@ "+LIB_ASPECT.getCurrentTimeStampandapplication()+"  "+NowData.Message.trim()+"\n";

                                    try {
                                        // Sent as UTF-8 binary. An IOException on one session is
                                        // logged and the loop moves on to the next session.
                                        NowSocket.Session.getBasicRemote().sendBinary(java.nio.ByteBuffer.wrap(H.getBytes(StandardCharsets.UTF_8)));
                                    } catch (IOException ex) {
                                        Logger.getLogger("ZFrame Log Management Error"+Z_Main_Log_Thread.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }

                                }
                                }
                            }catch(Exception exv){
                                // Any other failure here, such as a map value that is not a
                                // Z_Socket_Session, skips the remaining sessions for this entry
                                // only. The console, tracer and file steps have already run by
                                // then.
                                Logger.getLogger("ZFrame Log Management Error "+Z_Main_Log_Thread.class.getName()).log(Level.SEVERE, null, exv);
                            }
                            
                        }
                    }catch(Exception    exxx){
                        Logger.getLogger("ZFrame Log Management Error "+Z_Main_Log_Thread.class.getName()).log(Level.SEVERE, null, exxx);
                    }
                    
                    // Polling interval: a new entry can wait up to about one second before it is
                    // handled.
                    Thread.sleep(1000);
                    LogCounter=LogCounter+1;
                }    
            } catch (InterruptedException ex) {
                Logger.getLogger("ZFrame Log Management Error "+Z_Main_Log_Thread.class.getName()).log(Level.SEVERE, null, ex);
            }
            }  
        }
        
        
        
            /**
             * Appends to ZFrame.Log under the application base directory, creating the file if it
             * is missing. A write failure is dropped silently.
             */
            private static void    printToFile(String Data){
        try {
     
            Path path = Paths.get(ApplicationInformation.ApplicationBaseAddressOnServer+"/ZFrame.Log");    
            // Data.getBytes() uses the platform default charset, while monitoring frames use
            // UTF-8.
            Files.write(path, Data.getBytes(), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }catch(Exception   ex){
            
        }
    }
    
}
