/*
 * Carries the parameters of a standard form as public fields: form and key IDs, three ZPPA values,
 * the servlet request and response, and a call method. page() builds a ZWebPage from the stored
 * request and response only, so both must be set before calling it.
 */
package zdg.zframe.device.mobile.component;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import zdg.zframe.presentation_layer.web.ZWebPage;

public class ZFrame_Standard_Form_Parameter {

     public int Form_ID=0;
     public String Key_ID="";
     public String ZPPA1="";
     public String ZPPA2="";
     public String ZPPA3="";     
     public HttpServletRequest request;
     public HttpServletResponse  response;
     public int Call_Method=0;
        
     
    
    
     
      /**
       * Returns a new ZWebPage for the stored request and response. If its constructor throws
       * ServletException or IOException, the exception is logged at SEVERE and null is returned,
       * so callers must check for null.
       */
      public   ZWebPage  page()
    {
        ZWebPage Standardwebpage = null;
        
        try {
                    Standardwebpage =new ZWebPage(request, response);
            } catch (ServletException ex) {
                Logger.getLogger(ZFrame_Standard_Form_Parameter.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(ZFrame_Standard_Form_Parameter.class.getName()).log(Level.SEVERE, null, ex);
        }

        return Standardwebpage;


    }
     
}
