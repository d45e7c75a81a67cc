/*
 * Sends a form or service event to a remote process engine through a synchronous client, packing
 * the IDs and a Base64 copy of the JSON into one semicolon-separated text message. Both methods
 * build the same message, send it to the same queue and share two static fields: a count of
 * exceptions and a latch that stops every later send once that count passes 20. Nothing is sent
 * unless ApplicationInformation.EnableBPMS is above zero. The first method only logs the outcome;
 * the second also returns it as a boolean.
 */
package zdg.zframe.bpms;

import java.util.Base64;
import java.util.UUID;

import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zmq.client.ZMQ_Client_Sync;

public class BPMS_Queue 
{    
    /**
     * Every message from both methods goes to this one queue.
     */
    private static String Queue_Name="Q_BPMS_MESSAGE";
    /**
     * Form is written into the message as type 1 and Service as type 2.
     */
    public enum MessageType {Form,Service}
    /**
     * Latch shared by both methods: once true, each call only logs and sends nothing, and nothing
     * in this class sets it back to false.
     */
    public static boolean Error_In_Send_TO_BPMS=false;
    
    /**
     * Counts exceptions from either method since the last send that returned. The latch trips only
     * when it goes above 20, so the 21st exception in a row stops sending.
     */
    public static int Error_Count=0;
    
    /**
     * The result is only logged and never reported to the caller. A null Json_Contenet throws
     * inside the try, so it is logged and counted like any other exception.
     */
    public static  void addToBPMS_Queue(MessageType type,long ID, String Json_Contenet,int EventID,long UserID,long Record_ID )
    {
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Sending Data To ZBPMS Engine for Service : " + String.valueOf(ID), 100);
        
        // With BPMS disabled, at zero or below, the call does nothing beyond the log line above.
        if (ApplicationInformation.EnableBPMS>0)
        {
            if (!Error_In_Send_TO_BPMS)
            {
               try
               {
                 // A new client is created for each message, so no client is carried from one call
                 // to the next.
                 ZMQ_Client_Sync Client=new ZMQ_Client_Sync(ApplicationInformation.BPMS_Server_IP,ApplicationInformation.BPMS_Server_Port);
                 
                 
               
                 // Base64 keeps the JSON free of the ';' and ':' characters that separate the
                 // message fields. Its output is plain ASCII, so the String conversion below
                 // leaves it unchanged.
                 byte[] Contenet=Base64.getEncoder().encode(Json_Contenet.getBytes("UTF-8"));
                 String Type="1";
                 if (type==MessageType.Service)
                     Type="2";
                 
                 // Example: Service, ID 5, Record_ID 7, EventID 3, UserID 9 and JSON {} give
                 // type:2;id:5;rec_id:7;event:3;userid:9;msg:STARTe30=, with the Base64 text
                 // following START and no separator.
                 String ContenetForSend="type:"+Type+";id:"+String.valueOf(ID)+";rec_id:"+String.valueOf(Record_ID)+";event:"+String.valueOf(EventID)+";userid:"+String.valueOf(UserID)+";msg:START"+ new String(Contenet);

                
                 // Each message is given a new random UUID, and the engine credentials come from
                 // ApplicationInformation.
                 if (Client.SendMessageonly(Queue_Name, UUID.randomUUID().toString(),  ApplicationInformation.BPMS_Engine_UserName, ApplicationInformation.BPMS_Engine_Password, 1,ContenetForSend.getBytes()))
                 {
                      // Resetting only once the send returns means that only more than 20
                      // exceptions in a row, with no send returning in between, trip the latch.
                      Error_Count=0;
                      LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Send Data To ZBPMS Engine for Service : " + String.valueOf(ID), 100);
                      LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " ============================================================================================== : " + String.valueOf(ID), 100);
                      LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " ============================================================================================== : " + String.valueOf(ID), 100);
                 }
                 else
                 {
                      // A send that returns false still clears the count, because only exceptions
                      // feed the latch.
                      Error_Count=0;
                      LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, "Can t Send Data To ZBPMS Engine for Service : " + String.valueOf(ID), 100);
                      LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " ============================================================================================== : " + String.valueOf(ID), 100);
                      LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " ============================================================================================== : " + String.valueOf(ID), 100);
                 }
               
               }
                catch(Exception ex)
               {
                   LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " BPMS Queue Error " + ex.getMessage(), 100,ex);   
                   Error_Count++;
                   // The test is strictly greater than 20, so the count must reach 21 before sends
                   // stop.
                   if (Error_Count>20)
                       Error_In_Send_TO_BPMS=true;
               }
            }
            else
            {
              // Once the latch is set, each call ends here without creating a client or building a
              // message.
              LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Error_In_Send_TO_BPMS = True   : " + String.valueOf(ID), 10);   
            }
           
        }
    }
    
 /**
  * Follows the same steps as addToBPMS_Queue but returns the outcome. It is true only when the
  * client's send returns true. It is false when BPMS is disabled, the latch is set, the send
  * returns false or any exception is thrown.
  */
 public static  boolean addToBPMS_Queue_With_Check_Error(MessageType type,long ID, String Json_Contenet,int EventID,long UserID,long Record_ID )
    {
        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Sending Data To ZBPMS Engine for Service : " + String.valueOf(ID), 100);
        
        if (ApplicationInformation.EnableBPMS>0)
        {
            if (!Error_In_Send_TO_BPMS)
            {
               try
               {
                 ZMQ_Client_Sync Client=new ZMQ_Client_Sync(ApplicationInformation.BPMS_Server_IP,ApplicationInformation.BPMS_Server_Port);
                 
                 
               
                 byte[] Contenet=Base64.getEncoder().encode(Json_Contenet.getBytes("UTF-8"));
                 String Type="1";
                 if (type==MessageType.Service)
                     Type="2";
                 
                 String ContenetForSend="type:"+Type+";id:"+String.valueOf(ID)+";rec_id:"+String.valueOf(Record_ID)+";event:"+String.valueOf(EventID)+";userid:"+String.valueOf(UserID)+";msg:START"+ new String(Contenet);

                
                 if (Client.SendMessageonly(Queue_Name, UUID.randomUUID().toString(),  ApplicationInformation.BPMS_Engine_UserName, ApplicationInformation.BPMS_Engine_Password, 1,ContenetForSend.getBytes()))
                 {
                      LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Send Data To ZBPMS Engine for Service : " + String.valueOf(ID), 100);
                      LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " ============================================================================================== : " + String.valueOf(ID), 100);
                      LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " ============================================================================================== : " + String.valueOf(ID), 100);
                      Error_Count=0;
                      return true;
                 }
                 else
                 {
                      LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, "Can t Send Data To ZBPMS Engine for Service : " + String.valueOf(ID), 100);
                      LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " ============================================================================================== : " + String.valueOf(ID), 100);
                      LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " ============================================================================================== : " + String.valueOf(ID), 100);
                      Error_Count=0;
                      return false;
                 }
               
               }
                catch(Exception ex)
               {
                   LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " BPMS Queue Error " + ex.getMessage(), 100,ex);   
                   Error_Count++;
                   if (Error_Count>20)
                       Error_In_Send_TO_BPMS=true;
                   // Exceptions here feed the same counter as the first method, so failures from
                   // both methods add to one total.
                   return false;
               }
            }
            else
            {
              LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Error_In_Send_TO_BPMS = True   : " + String.valueOf(ID), 10);   
            }
           
        }
        // Reached only when BPMS is disabled or the latch is set.
        return false;
    }
}
