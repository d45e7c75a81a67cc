/*
 * Carries one log entry: message text, view mode and priority, all public and mutable. The
 * no-argument form leaves an empty message, a null mode and priority zero.
 */
package zdg.zframe.queue.log;

import zdg.zframe.aspect.log.LIB_ASPECT;

public class Z_Log_Structure {
    public  String  Message="";
    public  LIB_ASPECT.ViewMode     View_Mode;
    public  int     Priority=0;
    
    public  Z_Log_Structure(){
        
    }
    
    public  Z_Log_Structure(String msg,LIB_ASPECT.ViewMode     view_mode,int   Priorityvalue){
        this.Message=msg;
        this.View_Mode=view_mode;
        this.Priority=Priorityvalue;
    }
}
