/*
 * Keeps log entries in one process-wide, lock-free FIFO queue. add wraps a message, view mode and
 * priority into a Z_Log_Structure and enqueues it. get removes the oldest entry and returns null
 * when the queue is empty.
 */
package zdg.zframe.queue.log;

import java.util.concurrent.ConcurrentLinkedQueue;

import zdg.zframe.aspect.log.LIB_ASPECT;

public class Log_Queue {

    static public  ConcurrentLinkedQueue<Z_Log_Structure> Log_Queue = new ConcurrentLinkedQueue<Z_Log_Structure>();
    
    
    public  static  void    add(
            String Message,LIB_ASPECT.ViewMode     view_mode,int   Priority
    ){
        // Any exception while enqueueing is swallowed, so logging never throws to the caller.
        try{
               Log_Queue.add(new    Z_Log_Structure(Message,view_mode,Priority));
        }catch(Exception  x){
            
        }
    }
    
    public  static     Z_Log_Structure     get(){
        return  Log_Queue.poll();
    }
    
}
