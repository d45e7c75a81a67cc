/*
 * Serves a stored script as text/javascript for the Sys_Object whose numeric ID arrives in the ID
 * parameter. GET and POST both hand the request to a container thread through AsyncContext, run
 * processRequest there and then complete the async cycle. processRequest looks up the
 * SYS_OBJECT_SCRIPT rows first in CacheManagement and then in the database, caches a fresh result,
 * decodes Base64 content and writes the first row's code. When CacheManagement.CacheUsing is
 * false, each request's duration is also recorded as an HTML table row in Debuging.DebugList. A
 * separate public method builds a JavaScript CRUD wrapper function from form and control metadata.
 */
package zdg.zframe.gatway.web.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import javax.servlet.AsyncContext;
import javax.servlet.AsyncEvent;
import javax.servlet.AsyncListener;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.binary.Base64;

import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.dal.structure.table.Sys_Object_Script;
import zdg.zframe.diagnostic.CacheManagement;
import zdg.zframe.diagnostic.Debuging;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.presentation_layer.web.ZWebPage;

@WebServlet(asyncSupported = true, urlPatterns = {"/ZJavaScript.js" })
public class ZJavaScript extends HttpServlet {

  

    @SuppressWarnings("UseSpecificCatch")
    protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        
          // The block applies only when both settings are nonzero; then every request gets a 404
          // before any page object, header or database work is set up.
          if (ApplicationInformation.ZFrameOTP != 0 && ApplicationInformation.ZFrameOTPCheck != 0)
        {
            response.sendError(HttpServletResponse.SC_NOT_FOUND, " HTTP 404, 404 Not Found HTTP ");
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error," Block Server Response Config ZFrameOTPCheck ",100, "ZJavaScript.js");
            return;
        }
        
        ZWebPage Cpage = new ZWebPage(request, response);
        CacheManagement CCacheManagement = new CacheManagement();
        response.setContentType("text/javascript;charset=UTF-8");
        request.setCharacterEncoding("UTF-8");
        response.setCharacterEncoding("UTF-8");
        response.setHeader("XFunction", "ZFrame JavaScript Function ");

        // With caching enabled the browser may keep the script until one calendar month from now;
        // otherwise no Expires header is set.
        if (ApplicationInformation.ZFrame_Form_JavaScript_Cashing != 0) {
            Calendar inTwoMonths = Calendar.getInstance();
            inTwoMonths.add(Calendar.MONTH, 1);
            response.setDateHeader("Expires", inTwoMonths.getTimeInMillis());
        }

        String sys_object_Id = request.getParameter("ID");

        // Without an ID the response keeps its headers and has an empty body.
        if (sys_object_Id != null) {
            try {
                // A non-numeric ID throws here and the outer catch swallows it, leaving an empty
                // body. Because the value is parsed to an int, only digits and a sign reach the
                // SQL text built below.
                int Sys_Object_ID = Integer.valueOf(sys_object_Id);
                Metadata_DataBase_Handler CDataProvider = new Metadata_DataBase_Handler();
                String CashScriptName = "ZFrameFormJavaScript" + String.valueOf(Sys_Object_ID);
                String restfunctionCashName = "ZFInAjaxRest" + String.valueOf(Sys_Object_ID);

                DataTable _tableScript = null;

                // A failing cache read is ignored and treated like a miss, so the database is
                // queried and the result stored under the same key, for example
                // ZFrameFormJavaScript42 for ID 42.
                try {
                    _tableScript = (DataTable) CCacheManagement.getCacheData(Cpage, CashScriptName);
                } catch (Exception ex) {
                }
                if (_tableScript == null) {
                    _tableScript = CDataProvider.executeDataTable(" SELECT * FROM SYS_OBJECT_SCRIPT  WHERE SYS_OBJECT_ID = " + String.valueOf(Sys_Object_ID));
                    CCacheManagement.setCacheValue(Cpage, CashScriptName, _tableScript);
                }

                if (_tableScript != null && _tableScript.getRowCount() > 0) {
                    Sys_Object_Script CSysScript = new Sys_Object_Script();
                    // Only the first row is used, even if several rows share the same
                    // SYS_OBJECT_ID.
                    CSysScript.fill(_tableScript.getDataRow(0));

                    // getBytes uses the platform default charset. Commons Codec's isBase64 only
                    // checks that every byte is in the Base64 alphabet or is whitespace, so code
                    // such as alert(1) is sent as stored because of its parentheses, while text
                    // made only of letters and digits would be decoded. If the decode throws, the
                    // stored text is used as is.
                    byte[] b64dt = CSysScript.DataCode.getBytes();
                    String Code = "";
                    try {
                        if (Base64.isBase64(b64dt)) {
                            Code = new String(Base64.decodeBase64(b64dt), "utf-8");
                        } else {
                            Code = CSysScript.DataCode;
                        }
                    } catch (Exception Err) {
                        Code = CSysScript.DataCode;
                    }

                    // try-with-resources closes the writer after flushing, which commits the
                    // response; the leading comment line names the rule ID so the served script
                    // can be traced to its row.
                    try (PrintWriter out = response.getWriter()) {
                        out.println("// ZFrame Java Script Engine For Script RuleID = " + String.valueOf(Sys_Object_ID));
                        out.println(Code);
                        out.flush();
                    }

                }

            } catch (Exception ME) {
            }

        }

    }

    

    // Returns the source of an async JavaScript function Crud_ followed by the Sys_Object_Name of
    // this form, or an empty string when no Sys_Object table is obtained. Form and control tables
    // are read with the same cache-then-database pattern as processRequest, under keys ZFrameForm
    // and ZFrameFormControl plus the ID; the control query orders by Sequence_Number, so
    // parameters follow that order.
    public String getAjaxCodeInsertUpdateDeleteSelect(int Sys_Object_ID, ZWebPage Page, CacheManagement CCacheManagement) {
        String CashFormName = "ZFrameForm" + String.valueOf(Sys_Object_ID);
        DataTable _tableObject = null;

        Metadata_DataBase_Handler CDataProvider = new Metadata_DataBase_Handler();

        try {
            // A failing cache read is logged and then treated as a miss.
            _tableObject = (DataTable) CCacheManagement.getCacheData(Page, CashFormName);

        } catch (Exception Ex) {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error :" + Ex.getMessage() , 10, "ZJavaScript : Cache Loading", Ex);
        }

        if (_tableObject == null) {
            _tableObject = CDataProvider.executeDataTable("Select * from Sys_Object Where Sys_Object_ID = " + String.valueOf(Sys_Object_ID));
            CCacheManagement.setCacheValue(Page, CashFormName, _tableObject);
        }
        
        if (_tableObject != null) {
            Sys_Object CSysObject = new Sys_Object();
            // Only the first row is used; its Sys_Object_Name becomes part of the generated
            // function name.
            CSysObject.fill(_tableObject.getDataRow(0));
            String CashControlsName = "ZFrameFormControl" + String.valueOf(Sys_Object_ID);
            DataTable _tableObjectControl = null;
            try {
                _tableObjectControl = (DataTable) CCacheManagement.getCacheData(Page, CashControlsName);

            } catch (Exception Ex) 
            {
                 
            }
            if (_tableObjectControl == null) {
                _tableObjectControl = CDataProvider.executeDataTable(" Select * from Sys_Object_Control Where Sys_Object_ID =" + Sys_Object_ID + "  Order By Sequence_Number ");
                CCacheManagement.setCacheValue(Page, CashControlsName, _tableObjectControl);
            }          
                DataConvertor<Sys_Object_Control> CObjectConvertor = new DataConvertor<Sys_Object_Control>();
                // Both loops below apply the same type filter to this list, so the parameter list
                // and the pushed params always name the same controls.
                ArrayList<Sys_Object_Control> ControlList = CObjectConvertor.convert(_tableObjectControl, Sys_Object_Control.class);
                StringBuilder Sb = new StringBuilder();
                Sb.append("// Crud Function form " + CSysObject.Sys_Object_Name + "\n");                
                Sb.append("async function Crud_" + CSysObject.Sys_Object_Name);
                Sb.append(" (");
                String ParamList = "";
                int TypeID = 0;
                // controls of these types are left out of the generated parameter list
                for (int i = 0; i < ControlList.size(); i++) {
                    TypeID = ControlList.get(i).Sys_Control_Type_ID;
                    if (TypeID != 25 && TypeID != 24 && TypeID != 18 && TypeID != 17 && TypeID != 15 && TypeID != 14 && TypeID != 11) {
                        ParamList = ParamList + ControlList.get(i).Control_Name + " , ";
                    }
                }
                // Each kept name is followed by ' , ', so cutting three characters removes the
                // last separator. For controls A and B the text goes from 'A , B , ' to 'A , B',
                // and the header becomes 'async function Crud_X (A , B, command_type_zframe )'.
                if (ParamList.trim().length() > 0) {
                    ParamList = ParamList.substring(0, ParamList.length() - 3);
                }
                Sb.append(ParamList);
                // The comma is added only when at least one control was kept, so a form with none
                // gets command_type_zframe as its sole parameter.
                if (ParamList.trim().length() > 0) {
                    Sb.append(",");
                }
                Sb.append(" command_type_zframe ");
                Sb.append(") \n");
                Sb.append("     {\n");
                Sb.append("         var param = [];  \n\n");
                for (int i = 0; i < ControlList.size(); i++) {
                    TypeID = ControlList.get(i).Sys_Control_Type_ID;
                    if (TypeID != 25 && TypeID != 24 && TypeID != 18 && TypeID != 17 && TypeID != 15 && TypeID != 14 && TypeID != 11) {
                        // Each entry pairs the control name with the .value of a script identifier
                        // of that same name, so the page running this function needs such
                        // identifiers in scope.
                        Sb.append("           param.push({name:'" + ControlList.get(i).Control_Name + "', value:" + ControlList.get(i).Control_Name + ".value}); \n");
                    }
                }

                // Command codes 1 to 4 map to insert, update, delete and select; any other code
                // leaves functionaction empty.
                Sb.append("\n\n    var functionaction='';     \n");

                Sb.append("     if (command_type_zframe == 1)");
                Sb.append("     {functionaction='insert';} \n");

                Sb.append("     if (command_type_zframe == 2)");
                Sb.append("     {functionaction='update';} \n");

                Sb.append("     if (command_type_zframe == 3)");
                Sb.append("     {functionaction='delete';} \n");

                Sb.append("     if (command_type_zframe == 4)");
                Sb.append("     {functionaction='select';} \n\n");

                // Passes the form ID, the raw command code and the param array to ZfAction and
                // awaits it; since the generated function is async, callers receive a promise of
                // that result.
                Sb.append("          let resutaction  =  await ZfAction(" + Sys_Object_ID + ",command_type_zframe,param);\n");
                Sb.append("      return resutaction; \n");

                Sb.append("  }\n");
                return Sb.toString();            
        }
        return "";
    }
  
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // Switches the request into asynchronous mode with the timeout from
        // ApplicationInformation.PageLoadTimeOut; the listener only logs lifecycle events.
        final AsyncContext asyncContext = request.startAsync();
        asyncContext.setTimeout(ApplicationInformation.PageLoadTimeOut);
        asyncContext.addListener(new AsyncListener() {

            @Override
            public void onTimeout(AsyncEvent event) throws IOException {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onTimeout... Get ", 100, " AsyncListener ZJavaScript.js");
            }

            @Override
            public void onStartAsync(AsyncEvent event) throws IOException {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onStartAsync... Get ", 100, " AsyncListener ZJavaScript.js");
            }

            @Override
            public void onError(AsyncEvent event) throws IOException {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "onError... Get ", 100,  " AsyncListener ZJavaScript.js");
            }

            @Override
            public void onComplete(AsyncEvent event) throws IOException {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onComplete... Get ", 100,  " AsyncListener ZJavaScript.js");
            }
        });
        asyncContext.start(new Runnable() {
            public void run() {
                // The worker thread is renamed with a random UUID and the session's user ID, or 0,
                // so log lines from this request can be told apart.
                Thread.currentThread().setName("ZF_THREAD_CHAIN_" + UUID.randomUUID().toString() + "_U_" + GetUserID(request));
                String T1="";
                String T2="";
                long Def = 0;
                // Timing is taken only when CacheManagement.CacheUsing is false; T1 and T2 use the
                // text format that differenceTime parses.
                if (CacheManagement.CacheUsing==false){T1 = getCurrentTimeStamp();}
                try {
                    HttpServletRequest Arequest = (HttpServletRequest) asyncContext.getRequest();
                    HttpServletResponse Aresponse = (HttpServletResponse) asyncContext.getResponse(); 
                    String PageAddress = Arequest.getRequestURI();   
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "Start Request  :" +PageAddress, 100, " AsyncSupported Request Get ZJavaScript.js");                             
                    processRequest(Arequest, Aresponse);
                    if (CacheManagement.CacheUsing==false){
                       T2= getCurrentTimeStamp();
                       Def = differenceTime(T1,T2);
                       String Code = UUID.randomUUID().toString();
                       // Each entry gets a random UUID key, so entries do not overwrite one
                       // another; the URI is HTML-escaped because it is written into markup, and
                       // the cell colour comes from getHtmlColorFromMilisecond, so a 250 ms
                       // request yields a #F55 cell.
                       Debuging.DebugList.put(Code,"<tr> <td style=\"background-color:#ff0;width:300px\"> <span class=\"Title\"  >"+T2+"</span></td><td style=\"background-color:"+getHtmlColorFromMilisecond(Def)+";width:90%;\" > <span class=\"Title\"  > Page Load Get ["+String.valueOf(Def)+"]:milliseconds Execute "+escapeHtml(PageAddress)+"</span></td></tr>");
                   }  
                } catch (Exception ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error :" + ex.getMessage()+" :"+request.getRequestURI().toLowerCase(), 100, " AsyncSupported Request Get ZJavaScript.js" , ex);
                }
                // Placed after the try/catch so the async cycle is completed even when
                // processRequest throws.
                asyncContext.complete();
                
            }
        });
    }
   // Reads USER_ID from the session; getSession() creates a session when none exists. A missing
   // attribute makes toString throw, and that or any other exception yields 0.
   public String GetUserID(HttpServletRequest request) {
      try
      {
        return  request.getSession().getAttribute("USER_ID").toString();
      }catch(Exception e)
      {
      return "0";
      }
   }

    @Override
    protected void doPost(HttpServletRequest request,final HttpServletResponse response) throws ServletException, IOException {
        final AsyncContext asyncContext = request.startAsync();
        asyncContext.setTimeout(ApplicationInformation.PageLoadTimeOut);
        asyncContext.addListener(new AsyncListener() {

            @Override
            public void onTimeout(AsyncEvent event) throws IOException {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onTimeout... Post ", 100, " AsyncListener  ZJavaScript.js");
            }

            @Override
            public void onStartAsync(AsyncEvent event) throws IOException {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onStartAsync... Post ", 100, " AsyncListener ZJavaScript.js ");
            }

            @Override
            public void onError(AsyncEvent event) throws IOException {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "onError... Post ", 100,  " AsyncListener ZJavaScript.js ");
            }

            @Override
            public void onComplete(AsyncEvent event) throws IOException {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onComplete... Post ", 100,  " AsyncListener ZJavaScript.js ");
            }
        });
        // Same flow as doGet, except that thread naming and the start timestamp also sit inside
        // the try, so their failures are logged too.
        asyncContext.start(new Runnable() {
            public void run() {
                try  {
                     String T1="";
                     String T2="";
                     long Def = 0;
                     Thread.currentThread().setName("ZF_THREAD_CHAIN_" + UUID.randomUUID().toString() + "_U_" + GetUserID(request));
                     if (CacheManagement.CacheUsing==false){T1 = getCurrentTimeStamp();} 
                     HttpServletRequest Arequest = (HttpServletRequest) asyncContext.getRequest();
                     HttpServletResponse Aresponse = (HttpServletResponse) asyncContext.getResponse();
                     String PageAddress = Arequest.getRequestURI();
                     LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "Start Request  :" +PageAddress, 100, " AsyncSupported Request Get ZJavaScript.js");  
                     processRequest(Arequest, Aresponse);
                    if (CacheManagement.CacheUsing==false){
                       T2= getCurrentTimeStamp();
                       Def = differenceTime(T1,T2);
                       String Code = UUID.randomUUID().toString();
                       Debuging.DebugList.put(Code,"<tr> <td style=\"background-color:#ff0;width:300px\"> <span class=\"Title\"  >"+T2+"</span></td><td style=\"background-color:"+getHtmlColorFromMilisecond(Def)+";width:90%;\" > <span class=\"Title\"  > Page Load Post ["+String.valueOf(Def)+"]:milliseconds Execute "+escapeHtml(PageAddress)+"</span></td></tr>");
                   }  
                } catch (Exception ex) {
                    LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error :" + ex.getMessage()+" :"+request.getRequestURI().toLowerCase(), 100, " AsyncSupported Request Post  ZJavaScript.js" , ex);
                }
                asyncContext.complete();

            }
        });
    }

    @Override
    public String getServletInfo() {
        return " ";
    }

    // Replaces the five HTML-special characters with entities and copies everything else; null
    // stays null. For example a<b&"c becomes a&lt;b&amp;&quot;c.
    private static String escapeHtml(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
     // A new SimpleDateFormat per call keeps concurrent request threads from sharing one, as that
     // class is not thread-safe; the millisecond field lets differenceTime resolve durations below
     // a second.
     public static String getCurrentTimeStamp() {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date now = new Date();
        String strDate = sdfDate.format(now);
        return strDate;
    }
     
     // Parses both stamps in the format getCurrentTimeStamp writes and returns the second minus
     // the first in milliseconds; text that does not parse gives 0. Two stamps on the same day at
     // 12:00:00.250 and 12:00:01.100 give 850.
     public static long differenceTime(String DateTime1, String DateTime2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        long difference = 0;
        try {
            Date date1 = format.parse(DateTime1);
            Date date2 = format.parse(DateTime2);
             difference = date2.getTime() - date1.getTime();           
        }
        catch (ParseException e)
        {
            difference = 0;
        }    
         return difference;
    } 
     // Maps a duration in milliseconds to a background colour that turns redder as it grows: below
     // 10 gives #FFF, below 100 #F99, below 1000 #F55, below 10000 #F33, anything longer #F00.
     // Negative values fall into the first band.
     public static String getHtmlColorFromMilisecond(long value) 
      {
          if (value < 10)
          {
              return "#FFF";
          }
          if (value < 100)
          {
              return "#F99";
          }
          if (value < 1000)
          {
              return "#F55";
          }

          if (value < 10000)
          {
            return "#F33";
          }  
          return "#F00";
      }
     
}
