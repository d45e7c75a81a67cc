/*
 * Builds and writes a complete mobile HTML page for a form. The constructor records whether the
 * request is a POST, keeps the request and response, and gives the three panels fixed IDs, adding
 * a scroll handler to the container panel. renderControl then assembles the page in one
 * StringBuilder: the header scripts and styles, then a multipart form whose action repeats ID,
 * KeyID and ZPPA1 to ZPPA3 (each defaulting to "0"). The form also carries hidden fields for
 * errors, scroll position, postback state and drag position, plus the rendered panels. The page is
 * written to the response in one call.
 */
package zdg.zframe.device.mobile.component;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import zdg.zframe.diagnostic.CacheManagement;
import zdg.zframe.presentation_layer.web.ZAttribute;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class MobileWebPage extends ZWebPage {

    /**
     * Stores the Method argument; nothing in this class reads it.
     */
    public int Call_Method=0;
    public  MobileWebPage(HttpServletRequest request, HttpServletResponse response,int Method) throws ServletException, IOException {
        
        super(request, response);
        Call_Method=Method;
        // Together with the next check, this sets Ispostback to true exactly when the HTTP method
        // is POST, in any letter case, and to false for GET or any other method.
        if("POST".equalsIgnoreCase(request.getMethod()))
        {
            this.Ispostback=true;
        }

        if(!"POST".equalsIgnoreCase(request.getMethod()))
        {
            this.Ispostback=false;
        }

        // renderControl reads parameters from this request and gets its writer from this response.
        m_HttpServletRequest=request;
        m_HttpServletResponse=response;
                
        // Each panel gets a fixed ID and Name, so every page built here uses the same values.
        this.ContainerPanel.ID="FormPanel";
        this.ContainerPanel.Name="FormPanel";
        
        
        // The container panel gets an onscroll attribute that calls the client function
        // managescrollform() whenever the panel scrolls.
        ZAttribute CScrool = new ZAttribute();
        CScrool.AttributeName = "onscroll";
        CScrool.AttributeValue = "managescrollform();";
        this.ContainerPanel.addJavaCallFunction(CScrool);

   
        this.ControlPanel.ID="ControlPanel";
        this.ControlPanel.Name="ControlPanel";
        this.GridPanel.ID="GridPanel";
        this.GridPanel.Name="GridPanel";

    }

    // escapes request-supplied text before it is written into an HTML attribute
    private static String escapeAttribute(String value) {
        // Turns null into the text "null" through String.valueOf. The ampersand is replaced first
        // so the entities added afterwards are not escaped again. For example, a"<b becomes
        // a&quot;&lt;b.
        return String.valueOf(value).replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
    
    @Override
    public void renderControl()
    {
        try {
            
        // getWriter can throw IOException. That exception is caught at the end of the method, so
        // nothing is written in that case.
        Output = m_HttpServletResponse.getWriter();        
            
            // The whole page is collected here and written at the end, so the response gets no
            // markup until every part has been built.
            StringBuilder  Sb=new StringBuilder();
            Sb.append("<html xmlns=\"http://www.w3.org/1999/xhtml\"> \n");
            Sb.append("<head id=\"Head1\"> \n");
            Sb.append("<title>ZFrame Mobile Form</title> \n");
            

            // The ../ZJBPMS scripts resolve against the parent of the page's directory. The lib/
            // and css/ paths resolve against the page's own directory.
            String Default_Header_Data = "<meta content=\"width=device-width, initial-scale=1.0\" name=\"viewport\">\n" +
                                            "  <meta content=\"\" name=\"keywords\">\n" +
                                            "  <meta content=\"\" name=\"description\">\n" +
                                            "<script src=\"../ZJBPMS/jquery-1.7.2.min.js\" type=\"text/javascript\"></script>              " +
                                     "<script src=\"../ZJBPMS/jquery.ui.core.js\" type=\"text/javascript\"></script>                " +
                                     "<script src=\"../ZJBPMS/jquery.ui.datepicker-cc-ar.js\" type=\"text/javascript\"></script>    " +
                                     "<script src=\"../ZJBPMS/jquery.ui.datepicker-cc-fa.js\" type=\"text/javascript\"></script>    " +
                                     "<script src=\"../ZJBPMS/jquery.ui.datepicker-cc.js\" type=\"text/javascript\"></script>       " +
                                     "<script src=\"../ZJBPMS/Application.js\" type=\"text/javascript\"></script>                   " +
                                     "<script src=\"../ZJBPMS/jquery-confirm.min.js\" type=\"text/javascript\"></script>            " +
                                     "<script src=\"../ZJBPMS/colResizable-1.6.min.js\" type=\"text/javascript\"></script>            " +
                                    
                                     "<link href=\"lib/bootstrap/css/bootstrap.min.css\" rel=\"stylesheet\">  \n" +
                                     "  <link href=\"lib/animate/animate.min.css\" rel=\"stylesheet\">\n" +
                                     "  <link href=\"lib/font-awesome/css/font-awesome.min.css\" rel=\"stylesheet\">\n" +
                                     "  <link href=\"lib/ionicons/css/ionicons.min.css\" rel=\"stylesheet\">\n" +
                                     "  <link href=\"lib/magnific-popup/magnific-popup.css\" rel=\"stylesheet\"> \n" +
                                     "  <link href=\"css/bootstrap.min.css\" rel=\"stylesheet\">\n" +
                                     "  <link href=\"css/mdb.min.css\" rel=\"stylesheet\">\n" +
                                     "  <link href=\"css/style.css\" rel=\"stylesheet\">\n"  +
                                    "<script src=\"lib/ZFMobile.js\" type=\"text/javascript\"></script>          " ;

                // The Tabulator stylesheet and script are added after the default header entries.
                Default_Header_Data+= "<link href=\"tabulator/css/tabulator.css\" rel=\"stylesheet\">\n" +
                        "<script type=\"text/javascript\" src=\"tabulator/js/tabulator.js\"></script>";

                 Sb.append(Default_Header_Data);

                // Extra header entries follow the defaults in list order. A null list adds
                // nothing.
                if (this.HeaderTag != null) {
                    for (int i = 0; i < this.HeaderTag.size(); i++) {
                        Sb.append(this.HeaderTag.get(i));
                    }
                }

                // When the DOM is ready, this calls rtlColResizable on every element with class
                // Grid.
                Sb.append(" <script type=\"text/javascript\"> \n" +
                            "    $(function($){\n" +
                            "        $(\".Grid\").rtlColResizable();\n" +
                            "    })\n" +
                            "    \n" +
                            "\n" +
                            "</script>");

                Sb.append("</head> \n");
            
                
                Sb.append("<body    style=\"background-image: url('Images/BGG12.jpg');\"   > \n" );
                
                
                // The DeveloperMode marker div appears only when CacheManagement.CacheUsing is
                // false.
                if(CacheManagement.CacheUsing==false)
                {
                    Sb.append("<div Class=\"DeveloperMode\"></div> \n");
                }
                
                
                // Builds the form's query string, giving any missing parameter the value "0". For
                // a request carrying only ID=5, the result is
                // ID=5&KeyID=0&ZPPA1=0&ZPPA2=0&ZPPA3=0. Each block swallows its own exception, so
                // a failed block simply leaves its part out.
                String Code="";
                

                try {
                String IDValue = this.m_HttpServletRequest.getParameter("ID");
                if (IDValue == null) {
                    IDValue = "0";
                }
                Code = "ID=" + IDValue;
                } catch (Exception ex) {

                }

                try {
                String KeyIDValue = this.m_HttpServletRequest.getParameter("KeyID");
                if (KeyIDValue == null) {
                    KeyIDValue = "0";
                }
                Code = Code + "&KeyID=" + KeyIDValue;
                } catch (Exception ex) {

                }

                try {
                String KeyIDValue = this.m_HttpServletRequest.getParameter("ZPPA1");
                if (KeyIDValue == null) {
                    KeyIDValue = "0";
                }
                Code = Code + "&ZPPA1=" + KeyIDValue;
                } catch (Exception ex) {

                }

                try {
                String KeyIDValue = this.m_HttpServletRequest.getParameter("ZPPA2");
                if (KeyIDValue == null) {
                    KeyIDValue = "0";
                }
                Code = Code + "&ZPPA2=" + KeyIDValue;
                } catch (Exception ex) {

                }

                try {
                String KeyIDValue = this.m_HttpServletRequest.getParameter("ZPPA3");
                if (KeyIDValue == null) {
                    KeyIDValue = "0";
                }
                Code = Code + "&ZPPA3=" + KeyIDValue;
                } catch (Exception ex) {

                }

                // getRequestURI returns the path without the query string. The parameters are
                // added back from Code.
                String Address = m_HttpServletRequest.getRequestURI();
                
                // Each successful block appends text, so the plain action is used only if all five
                // blocks failed.
                if (Code.trim().length() > 0) {
                    // The whole action is escaped, so each & is written as &amp; inside the
                    // attribute and the browser decodes it back when posting.
                    Sb.append("\n <form method=\"post\" action=\"" + escapeAttribute(Address + "?" + Code) + "\" enctype=\"multipart/form-data\" id=\"bpmform\"  > \n");
                } else {
                    Sb.append("\n <form method=\"post\" action=\"" + escapeAttribute(Address) + "\" enctype=\"multipart/form-data\" id=\"bpmform\"  > \n");
                }

                // Each error becomes a hidden input with zerror="Error" and the id ___error_ plus
                // its index (___error_0, ___error_1 and so on). Double quotes in the text become
                // spaces so they cannot end the value attribute.
                String H = "";

                if (ErrorList != null) {
                
                    for (int i = 0; i < ErrorList.size(); i++) {
                        
                       H = ErrorList.get(i).replace('"', ' ');
                        Sb.append("\n <input type=\"hidden\" zerror=\"Error\" id=\"___error_" + String.valueOf(i)  + "\"  value=\"" + H + "\" > ");
                    }
                }
                
                String scrolvalue="0";
                
                try {
                    // Echoes the posted ___pagescrolvalue into a hidden field of the same name, so
                    // each post carries it forward to the next render.
                    scrolvalue = m_HttpServletRequest.getParameter("___pagescrolvalue");
                } catch (Exception ex) {

                }

                Sb.append("<input type=\"hidden\" id=\"___pagescrolvalue\" name=\"___pagescrolvalue\"  value=\"" + escapeAttribute(scrolvalue) + "\" > ");

                // The hidden ___zframepostmethod field carries 1 when the constructor saw a POST
                // and 0 otherwise.
                String PostbackMethod = "0";

                if (this.Ispostback == true) {
                    PostbackMethod = "1";
                }

                Sb.append("<input type=\"hidden\" id=\"___zframepostmethod\" name=\"___zframepostmethod\"  value=\"" + PostbackMethod + "\" > ");
                
                
                // The CSS class is set before the ShowControlPanel check, so it is applied even
                // when the panel is not rendered.
                this.ControlPanel.CSSClass = "ToolBox";
                if (ShowControlPanel == true) {
                    Sb.append(this.ControlPanel.renderControl());
                }

                // Panels render in a fixed order: the control panel if shown, then the grid panel,
                // then the container panel.
                Sb.append(this.GridPanel.renderControl());
                Sb.append(ContainerPanel.renderControl());
                Sb.append("<div id=\"findobjectinOtherform\"> </div>");
                
                
                // Missing position parameters become empty strings. The drag script below writes
                // the element's top offset into zxposvalueform and its left offset into
                // zyposvalueform, so the last drag position is posted with the form.
                String Xvalue,Yvalue;
                Xvalue=m_HttpServletRequest.getParameter("zxposvalueform");
                Yvalue=m_HttpServletRequest.getParameter("zyposvalueform");
                if(Xvalue==null)
                {
                    Xvalue="";
                }
                if(Yvalue==null)
                {
                    Yvalue="";
                }
                Sb.append("\n <input type=\"hidden\" id=\"zxposvalueform\" name=\"zxposvalueform\" value=\"" +escapeAttribute(Xvalue)+"\" > ");
                Sb.append("\n <input type=\"hidden\" id=\"zyposvalueform\" name=\"zyposvalueform\" value=\"" +escapeAttribute(Yvalue)+"\" > ");
                    
                
                
                // The form closes after the hidden inputs, so they are submitted with it.
                Sb.append("\n </form> ");
                

                Sb.append("<script src=\"ZJBPMS/jquery.mask.js\" type=\"text/javascript\"></script> \n");

                // The drag script runs only if an element with id moveTbl exists. Dragging starts
                // from moveTblheader when present, otherwise from anywhere in the element. Each
                // move shifts it by the mouse delta: moving from clientX 100 to 90 makes pos1 10,
                // so left drops by 10px.
                Sb.append("<script>\n" +
                        "//Make the DIV element draggagle:\n" +
                        " if ( document.getElementById((\"moveTbl\")) ) {dragElement(document.getElementById((\"moveTbl\")));\n" +
                        "}\n" +
                        "function dragElement(elmnt) {\n" +
                        "  var pos1 = 0, pos2 = 0, pos3 = 0, pos4 = 0;\n" +
                        "  if (document.getElementById(elmnt.id + \"header\")) {\n" +
                        "    /* if present, the header is where you move the DIV from:*/\n" +
                        "    document.getElementById(elmnt.id + \"header\").onmousedown = dragMouseDown;\n" +
                        "  } else {\n" +
                        "    /* otherwise, move the DIV from anywhere inside the DIV:*/\n" +
                        "    elmnt.onmousedown = dragMouseDown;\n" +
                        "  }\n" +
                        "\n" +
                        "  function dragMouseDown(e) {\n" +
                        "    e = e || window.event;\n" +
                        "    // get the mouse cursor position at startup:\n" +
                        "    pos3 = e.clientX;\n" +
                        "    pos4 = e.clientY;\n" +
                        "    document.onmouseup = closeDragElement;\n" +
                        "    // call a function whenever the cursor moves:\n" +
                        "    document.onmousemove = elementDrag;\n" +
                        "  }\n" +
                        "\n" +
                        "  function elementDrag(e) {\n" +
                        "    e = e || window.event;\n" +
                        "    // calculate the new cursor position:\n" +
                        "    pos1 = pos3 - e.clientX;\n" +
                        "    pos2 = pos4 - e.clientY;\n" +
                        "    pos3 = e.clientX;\n" +
                        "    pos4 = e.clientY;\n" +
                        "    // set the element's new position:\n" +
                        "    elmnt.style.top = (elmnt.offsetTop - pos2) + \"px\";\n" +
                        "    elmnt.style.left = (elmnt.offsetLeft - pos1) + \"px\";\n" +
                        "    zxposvalueform.value = (elmnt.offsetTop - pos2) + \"px\";\n" +
                        "    zyposvalueform.value = (elmnt.offsetLeft - pos1) + \"px\";\n" +
                        "  }\n" +
                        "\n" +
                        "  function closeDragElement() {\n" +
                        "    /* stop moving when mouse button is released:*/\n" +
                        "    document.onmouseup = null;\n" +
                        "    document.onmousemove = null;\n" +
                        "  }\n" +
                        "}\n" +
                        "</script>");
                
                
                // This jQuery, Popper, Bootstrap and MDB group loads at the end of the body, after
                // the form and panels.
                Sb.append("  <script type=\"text/javascript\" src=\"js/jquery-3.4.1.min.js\"></script>\n" +
                        "  <!-- Bootstrap tooltips -->\n" +
                        "  <script type=\"text/javascript\" src=\"js/popper.min.js\"></script>\n" +
                        "  <!-- Bootstrap core JavaScript -->\n" +
                        "  <script type=\"text/javascript\" src=\"js/bootstrap.min.js\"></script>\n" +
                        "  <!-- MDB core JavaScript -->\n" +
                        "  <script type=\"text/javascript\" src=\"js/mdb.min.js\"></script>");
                
                
                Sb.append("\n </body> ");

                Sb.append("\n </html> ");
                
                // The page is written in one call; the writer is neither flushed nor closed here.
                Output.write(Sb.toString());
                
                
        } catch (IOException ex) {
            // Logs an IOException from getWriter or write at SEVERE with no message; the response
            // may then hold no page.
            Logger.getLogger(MobileWebPage.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
