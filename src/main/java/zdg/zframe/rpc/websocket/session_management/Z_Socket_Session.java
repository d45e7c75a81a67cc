package zdg.zframe.rpc.websocket.session_management;

import java.time.LocalDateTime;

import javax.websocket.Session;

import zdg.zframe.rpc.websocket.Z_Socket;

/**
 * One mutable holder per websocket session. Every field starts empty, false or zero, so a new
 * instance counts as disconnected and unauthenticated until set. The long arrays stay null until
 * assigned.
 */
public class Z_Socket_Session 
{
    
     //زمان شروع تعامل نشست با سرور
    public LocalDateTime StartRequestTime=null;
    //زمان پایان تبادل اطلاعات نشست با سرور
    public LocalDateTime EndRequestTime=null;
    //متغییر اتصال سوکت
    public Session Session=null;
    //متغییر مربوط به شناسه نشست
    public String Session_ID="";
    //نگهداری کلاس سوکت مرتبط با این نشست
    public Z_Socket Socket=null;
    //متغییر چک کننده برای سنجیدن وضعیت نشست
    public boolean IsConnected=false;
    //متغییر چک کننده برای سنجیدن وضعیت نشست از منظر زمانبندی
    public boolean TimeOuted=false;
    //نگهداری شناسه کاربر نشست
    public long Sys_User_ID=0;
    //نگهداری لیست گروه های مربوط به کاربر
    public long[] Sys_User_Groups=null;
    //نگهداری لیست دید های کل برنامه به کاربر
    public long[] FormAccessList=null;
    //نگهداری لیست دسترسی های توابع برای کاربر
    public long[] FunctionAccessList=null;
    //متغییر تشخیص صحت احراز هویت کاربر
    public boolean Authentication=false;
    //به منظور نگهداری یک مقدار دلخواه
    public Object Tag=null;
    
}
