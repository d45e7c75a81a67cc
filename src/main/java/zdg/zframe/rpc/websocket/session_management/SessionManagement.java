package zdg.zframe.rpc.websocket.session_management;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Static, process-wide session maps. TreeMap keeps keys sorted, so Session_Pointer is walked from
 * its smallest key upward.
 */
public class SessionManagement
{
   //متغییر مدیریتی برای ذخیره سازی اطلاعات مربوط به مدیریت زمانی بین نشست های ارتباطی
    public static TreeMap<Long,ArrayList<String>> Session_Pointer=new TreeMap<Long,ArrayList<String>>();  
    //متغییر اصلی
    public static  TreeMap<String,Z_Socket_Session> Session_List=new TreeMap<String,Z_Socket_Session>();

    public static  TreeMap<String,Z_Socket_Session> Monitoring_Session_List=new TreeMap<String,Z_Socket_Session>();
    
}
