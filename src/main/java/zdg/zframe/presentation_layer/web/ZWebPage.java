/*
 * Renders a complete HTML form page for one request and carries page state across postbacks
 * through hidden inputs. The constructors name three panels and read or create a unique page key.
 * renderControl writes the head, with scripts, a stylesheet chosen from the language settings and
 * extra header tags. It then writes a multipart form whose action re-posts the request's
 * identifying parameters, followed by the panels and hidden fields that echo scroll, tab, drag
 * position and postback state. Control names registered with addToControlBag are Base64-encoded
 * into the __zfstatebag field, and on the next request isExistInControlBag decodes that field once
 * and answers membership by searching for the name followed by a comma.
 */
package zdg.zframe.presentation_layer.web;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.websocket.Session;

import org.apache.commons.codec.binary.Base64;

import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.context.ZContext;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.diagnostic.CacheManagement;
import zdg.zframe.presentation_layer.web.web_control.Panel;

/**
 * Page context built on ZContext; the request, response, Output, Controls, HeaderTag, ErrorList,
 * Ispostback and ShowControlPanel members used below are inherited, not declared here.
 */
public class ZWebPage extends ZContext {

    public Panel ControlPanel = new Panel(this);//< برای ریخته شدن کنترل های جانبی
    public Panel ContainerPanel = new Panel(this);//<  برای ریختن کنترل های اصلی جهت نمایش

    public Panel GridPanel = new Panel(this);//< برای ریختن گرید ها
    public Sys_Object Sys_Object = null;//<  می تواند یک ارجاع به کلاس یک فرم باشد

    /**
     * Empties only the inherited Controls list; the three panels, the control bag and the unique
     * key keep their contents.
     */
    @Override
    public void Clear() {

        Controls.clear();
    }

    /**
     * Either the key the browser posted back in ___zf_uniquekey or a new random UUID, so one page
     * keeps the same key across its postbacks; it stays empty for pages built from a Session.
     */
    private String uniquekey = "";

    /**
     * Runs once per page from the request-based constructors, after super has bound the request.
     */
    private void generateUniquekey() {

        try {
            // getParameter returns null when the field is absent, as on a first GET; if this call
            // throws instead, the field keeps its empty initial value, because only null leads to
            // a new UUID.
            uniquekey = m_HttpServletRequest.getParameter("___zf_uniquekey");
        } catch (Exception ex) {
        }

        if (uniquekey == null) {

            // A fresh random UUID in its 36-character string form, written into the form by
            // renderControl so the next post returns it.
            uniquekey = java.util.UUID.randomUUID().toString();

        }
    }

    /**
     * super must run first because generateUniquekey reads m_HttpServletRequest, which the base
     * constructor sets from the request.
     */
    public ZWebPage(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        super(request, response);

        generateUniquekey();
        
        // The main panel is given the identifier FormPanel; its onscroll attribute calls the
        // client function managescrollform().
        ContainerPanel.ID = "FormPanel";
        ContainerPanel.Name = "FormPanel";
        
        // A name and value pair that the panel emits as an element attribute.
        ZAttribute CScrool = new zdg.zframe.presentation_layer.web.ZAttribute();

        CScrool.AttributeName = "onscroll";
        CScrool.AttributeValue = "managescrollform();";
        ContainerPanel.addJavaCallFunction(CScrool);
        // The side panel and the grid panel get fixed identifiers as well, so each rendered page
        // uses the same three names.
        ControlPanel.ID = "ControlPanel";
        ControlPanel.Name = "ControlPanel";
        GridPanel.ID = "GridPanel";
        GridPanel.Name = "GridPanel";
    }

    /**
     * Same setup as the request constructor, but the request, and so the posted unique key, comes
     * from an existing context.
     */
    public ZWebPage(ZContext Context) throws ServletException, IOException {
        super(Context);

        generateUniquekey();

        ContainerPanel.ID = "FormPanel";
        ContainerPanel.Name = "FormPanel";
        
        ZAttribute CScrool = new zdg.zframe.presentation_layer.web.ZAttribute();

        CScrool.AttributeName = "onscroll";
        CScrool.AttributeValue = "managescrollform();";

        ContainerPanel.addJavaCallFunction(CScrool);

        ControlPanel.ID = "ControlPanel";
        ControlPanel.Name = "ControlPanel";
        GridPanel.ID = "GridPanel";
        GridPanel.Name = "GridPanel";

    }

    /**
     * ZWebPage
     *
     * @param Session
     */
    public ZWebPage(Session Session) {
        // Only hands the session to the base; no unique key is generated and the panels keep no
        // IDs, names or scroll attribute.
        super(Session);

    }

    /**
     * @return the uniquekey
     */
    public String getUniquekey() {
        // The key that renderControl writes into the ___zf_uniquekey hidden field.
        return uniquekey;
    }

    /**
     * Builds the whole page in one StringBuilder and writes it once at the end. A value rejected
     * by vulnerabilitycheckPage sends a 403, logs the address and returns before anything is
     * written, which also skips showLogTokenData. An IOException is logged and showLogTokenData
     * still runs.
     */
    @Override
    public void renderControl() {
        try {

            Output = m_HttpServletResponse.getWriter();
            StringBuilder Sb = new StringBuilder();

            Sb.append("<!DOCTYPE html>");

            Sb.append("<html xmlns=\"http://www.w3.org/1999/xhtml\"> \n");
            Sb.append("<head id=\"Head1\"> \n");
            Sb.append("<title>ZFrame-Form</title> \n");

            Sb.append("<script src=\"ZJBPMS/calendar.all.js\" type=\"text/javascript\"></script> \n");
            Sb.append("<script src=\"ZJBPMS/calendar.js\" type=\"text/javascript\"></script> \n");
            Sb.append("<script src=\"ZJBPMS/zfjquery.js\" type=\"text/javascript\"></script> \n");
            Sb.append("<script src=\"ZJBPMS/zfjquery.ui.core.js\" type=\"text/javascript\"></script> \n");
            Sb.append("<script src=\"ZJBPMS/jquery.ui.datepicker-cc-ar.js\" type=\"text/javascript\"></script> \n");
            Sb.append("<script src=\"ZJBPMS/jquery.ui.datepicker-cc-fa.js\" type=\"text/javascript\"></script> \n");
            Sb.append("<script src=\"ZJBPMS/jquery.ui.datepicker-cc.js\" type=\"text/javascript\"></script> \n");
            Sb.append("<script src=\"ZJBPMS/jquery-confirm.min.js\" type=\"text/javascript\"></script> \n");
            Sb.append("<script src=\"ZJBPMS/colResizable-1.6.min.js\" type=\"text/javascript\"></script> \n");
            Sb.append("<script src=\"ZJBPMS/zbpms.js\" type=\"text/javascript\"></script> \n");
            Sb.append("<script src=\"ZJBPMS/Application.js\" type=\"text/javascript\"></script> \n");

            Sb.append("<link type=\"text/css\" href=\"Style/jquery-confirm.min.css\" rel=\"stylesheet\" />\n");
            Sb.append("<link type=\"text/css\" href=\"Style/jquery-ui-1.8.14.css\" rel=\"stylesheet\" />\n");

            // Makes sure exactly one main stylesheet is linked: multi-language with LTR "1" gives
            // MainLTR.css; multi-language with any other LTR value or a missing attribute falls
            // through to Main.css below; single-language links Main.css directly.
            boolean AddCss = false;
            if (ApplicationInformation.IS_Multi_Language > 0) {
                try {

                    // fails when the session has no language set, which falls back to Main.css
                    String Language_ID = m_HttpServletRequest.getSession().getAttribute("Language_ID").toString();
                    // The LTR session attribute decides the layout direction; only the string "1"
                    // selects the left-to-right stylesheet.
                    String LTR = m_HttpServletRequest.getSession().getAttribute("LTR").toString();

                    if (null != LTR) {
                        if (LTR.equals("1")) {
                            Sb.append("<link href=\"Style/MainLTR.css\" rel=\"stylesheet\" type=\"text/css\"/> \n");
                            AddCss = true;
                        }
                    }
                } catch (Exception ex) {
                }
            } else {
                Sb.append("<link href=\"Style/Main.css\" rel=\"stylesheet\" type=\"text/css\"/> \n");
                AddCss = true;
            }
            // Fallback for the multi-language case when no LTR stylesheet was added.
            if (!AddCss) {

                Sb.append("<link href=\"Style/Main.css\" rel=\"stylesheet\" type=\"text/css\"/> \n");

            }

            // Page-specific head markup, appended in list order.
            if (HeaderTag != null) {
                for (int i = 0; i < HeaderTag.size(); i++) {
                    Sb.append(HeaderTag.get(i));

                }
            }

            // Application-wide head markup; a whitespace-only value is skipped, otherwise the
            // untrimmed value is appended.
            if (ApplicationInformation.customformHeaderTag.trim().length() > 0) {

                Sb.append(ApplicationInformation.customformHeaderTag);

            }

            // Makes every .Grid table column-resizable and drives the parent frame's waiting
            // indicator from document.readyState; the try/catch keeps loading when the parent
            // defines no such functions.
            Sb.append(" <script type=\"text/javascript\"> \n"
                    + "    $(function(){\n"
                    + "        $(\".Grid\").rtlColResizable();\n"
                    + "    })\n"
                    + "    \n"
                    + "\n"
                    + "  document.addEventListener('readystatechange', event => {\n"
                    + " try { switch (document.readyState) {\n"
                    + "    case \"uninitialized\":\n"
                    + "      parent.showWaiting(); \n"
                    + "       break;\n"
                    + "    case \"complete\":\n"
                    + "      parent.endWaiting(); \n"
                    + "       break;\n"
                    + "  } } catch(e) {} \n"
                    + "});"
                    + "</script>");

            Sb.append("</head> \n");

            // CheckPriceText runs when the body finishes loading.
            Sb.append("<body    style=\"background-image: url('Images/BGG12.jpg');\"  onload=\"CheckPriceText()\"  > \n");

            // Adds a marker div only while caching is switched off.
            if (!CacheManagement.CacheUsing) {
                Sb.append("<div Class=\"DeveloperMode\"></div> \n");
            }

            // Query string appended to the form action so the post comes back with the same
            // identifiers; e.g. a request with ID=12 and KeyID=5 gives
            // "ID=12&KeyID=5&ZPPA1=0&...&ZPPA9=0&ZFSHOWMODE=0&ZFGRIDMODE=0".
            String Code = "";

            try {

                // ID starts the string without a leading '&'; every later part is appended with
                // one.
                String IDValue = m_HttpServletRequest.getParameter("ID");
                if (IDValue == null) {

                    IDValue = "0";

                } else {

                    // A value flagged by vulnerabilitycheck is replaced with "0" rather than
                    // failing the request, unlike the vulnerabilitycheckPage checks further down,
                    // which abort with a 403.
                    if (vulnerabilitycheck(IDValue)) {

                        IDValue = "0";

                    }
                }
                Code = "ID=" + IDValue;

            } catch (Exception ex) {

            }

            try {
                // KeyID follows the same pattern: missing or flagged values become "0".
                String KeyIDValue = m_HttpServletRequest.getParameter("KeyID");
                if (KeyIDValue == null) {

                    KeyIDValue = "0";

                } else {

                    if (vulnerabilitycheck(KeyIDValue)) {

                        KeyIDValue = "0";

                    }
                }
                Code += "&KeyID=" + KeyIDValue;

            } catch (Exception ex) {
            }

            try {
                // ZPPA1 through ZPPA9 each follow the ID pattern, so the action always carries all
                // nine keys, with "0" for any that are missing or flagged.
                String KeyIDValue = m_HttpServletRequest.getParameter("ZPPA1");
                if (KeyIDValue == null) {

                    KeyIDValue = "0";

                } else {

                    if (vulnerabilitycheck(KeyIDValue)) {

                        KeyIDValue = "0";

                    }
                }
                Code += "&ZPPA1=" + KeyIDValue;

            } catch (Exception ex) {
            }

            try {
                String KeyIDValue = m_HttpServletRequest.getParameter("ZPPA2");
                if (KeyIDValue == null) {

                    KeyIDValue = "0";

                } else {

                    if (vulnerabilitycheck(KeyIDValue)) {

                        KeyIDValue = "0";

                    }
                }
                Code += "&ZPPA2=" + KeyIDValue;

            } catch (Exception ex) {
            }

            try {
                String KeyIDValue = m_HttpServletRequest.getParameter("ZPPA3");
                if (KeyIDValue == null) {

                    KeyIDValue = "0";

                } else {

                    if (vulnerabilitycheck(KeyIDValue)) {

                        KeyIDValue = "0";

                    }
                }
                Code += "&ZPPA3=" + KeyIDValue;

            } catch (Exception ex) {
            }

            try {
                String KeyIDValue = m_HttpServletRequest.getParameter("ZPPA4");
                if (KeyIDValue == null) {

                    KeyIDValue = "0";

                } else {

                    if (vulnerabilitycheck(KeyIDValue)) {

                        KeyIDValue = "0";

                    }
                }
                Code += "&ZPPA4=" + KeyIDValue;

            } catch (Exception ex) {
            }

            try {
                String KeyIDValue = m_HttpServletRequest.getParameter("ZPPA5");
                if (KeyIDValue == null) {

                    KeyIDValue = "0";

                } else {

                    if (vulnerabilitycheck(KeyIDValue)) {

                        KeyIDValue = "0";

                    }
                }
                Code += "&ZPPA5=" + KeyIDValue;

            } catch (Exception ex) {
            }

            try {
                String KeyIDValue = m_HttpServletRequest.getParameter("ZPPA6");
                if (KeyIDValue == null) {

                    KeyIDValue = "0";

                } else {

                    if (vulnerabilitycheck(KeyIDValue)) {

                        KeyIDValue = "0";

                    }
                }
                Code += "&ZPPA6=" + KeyIDValue;

            } catch (Exception ex) {
            }

            try {
                String KeyIDValue = m_HttpServletRequest.getParameter("ZPPA7");
                if (KeyIDValue == null) {

                    KeyIDValue = "0";

                } else {

                    if (vulnerabilitycheck(KeyIDValue)) {

                        KeyIDValue = "0";

                    }
                }
                Code += "&ZPPA7=" + KeyIDValue;

            } catch (Exception ex) {
            }

            try {
                String KeyIDValue = m_HttpServletRequest.getParameter("ZPPA8");
                if (KeyIDValue == null) {

                    KeyIDValue = "0";

                } else {

                    if (vulnerabilitycheck(KeyIDValue)) {

                        KeyIDValue = "0";

                    }
                }
                Code += "&ZPPA8=" + KeyIDValue;

            } catch (Exception ex) {
            }

            try {
                String KeyIDValue = m_HttpServletRequest.getParameter("ZPPA9");
                if (KeyIDValue == null) {

                    KeyIDValue = "0";

                } else {

                    if (vulnerabilitycheck(KeyIDValue)) {

                        KeyIDValue = "0";

                    }
                }
                Code += "&ZPPA9=" + KeyIDValue;

            } catch (Exception ex) {
            }

            try {
                String KeyIDValue = m_HttpServletRequest.getParameter("ZFSHOWMODE");
                if (KeyIDValue == null) {

                    KeyIDValue = "0";

                } else {

                    if (vulnerabilitycheck(KeyIDValue)) {

                        KeyIDValue = "0";

                    }
                }
                Code += "&ZFSHOWMODE=0";

            } catch (Exception ex) {
            }

            try {
                // The grid mode is echoed back like the other parameters, with "0" when absent or
                // flagged.
                String KeyIDValue = m_HttpServletRequest.getParameter("ZFGRIDMODE");
                if (KeyIDValue == null) {

                    KeyIDValue = "0";

                } else {

                    if (vulnerabilitycheck(KeyIDValue)) {

                        KeyIDValue = "0";

                    }
                }
                Code += "&ZFGRIDMODE=" + KeyIDValue;

            } catch (Exception ex) {
            }

            // getRequestURI gives the path without the query string, so the form posts to the same
            // path with Code as its only query.
            String Address = m_HttpServletRequest.getRequestURI();

            // A rejected address ends rendering with a 403 and an error log line, and no page body
            // is written.
            if (vulnerabilitycheckPage(Address)) {

                m_HttpServletResponse.sendError(403, " 403 Forbidden vs 401 Unauthorized HTTP responses ");
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "ZFrame Prevent Access To ZForm ) " + Address, 100);
                return;
            }
            // Code is normally non-empty because the ID block sets it; the plain action is used
            // only if that block threw before assigning it.
            if (Code.trim().length() > 0) {

                Sb.append("\n <form method=\"post\" action=\"" + Address + "?" + Code + "\" enctype=\"multipart/form-data\" id=\"bpmform\"  > \n");
            } else {

                Sb.append("\n <form method=\"post\" action=\"" + Address + "\" enctype=\"multipart/form-data\" id=\"bpmform\"  > \n");

            }

            // Each error message becomes a hidden input named ___error_0, ___error_1 and so on,
            // marked with zerror; double quotes are replaced with spaces so they cannot end the
            // value attribute, e.g. Say "no" becomes Say  no .
            if (ErrorList != null) {

                for (int i = 0; i < ErrorList.size(); i++) {
                    String H = ErrorList.get(i);
                    H = H.replace('"', ' ');
                    Sb.append("\n <input type=\"hidden\" zerror=\"Error\" id=\"___error_" + String.valueOf(i) + "\"  value=\"" + H + "\" > \n ");
                }

            }

            // Application-wide markup placed inside the form, before the state fields.
            if (ApplicationInformation.External_Form_Content != null) {
                Sb.append(ApplicationInformation.External_Form_Content);
            }
            // The key is escaped for the attribute and posted back as ___zf_uniquekey, where
            // generateUniquekey picks it up on the next request.
            Sb.append("\n <input type=\"hidden\" id=\"___zf_uniquekey\" name=\"___zf_uniquekey\" value=\"" + escapeAttribute(uniquekey) + "\" > \n");
            String scrolvalue = "0";
            // Carries the page scroll position from the previous post; getParameter replaces the
            // "0" default with null when the field is absent.
            try {
                scrolvalue = m_HttpServletRequest.getParameter("___pagescrolvalue");
            } catch (Exception ex) {

            }

            // This and the following checks use the same reject path: 403, log line, return
            // without output.
            if (vulnerabilitycheckPage(scrolvalue)) {

                m_HttpServletResponse.sendError(403, " 403 Forbidden vs 401 Unauthorized HTTP responses ");
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "ZFrame Prevent Access To ZForm ) " + Address, 100);
                return;

            }
            Sb.append("<input type=\"hidden\" id=\"___pagescrolvalue\" name=\"___pagescrolvalue\"  value=\"" + scrolvalue + "\" > \n ");

            //ACTIVETAB
            String activetab = "";

            try {

                // The active tab id from the previous post, echoed so the same tab can be shown
                // again.
                activetab = m_HttpServletRequest.getParameter("__ZFRAMEACTIVETAB");

            } catch (Exception ex) {

            }

            if (vulnerabilitycheckPage(activetab)) {

                m_HttpServletResponse.sendError(403, " 403 Forbidden vs 401 Unauthorized HTTP responses ");
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "ZFrame Prevent Access To ZForm ) " + Address, 100);
                return;

            }
            Sb.append("<input type=\"hidden\" id=\"__ZFRAMEACTIVETAB\" name=\"__ZFRAMEACTIVETAB\"  zid=\"__ZFRAMEACTIVETAB\" value=\"" + activetab + "\" >\n ");

            // "1" on a postback and "0" on a first load, sent to the client as
            // ___zframepostmethod.
            String PostbackMethod = "0";

            if (Ispostback) {
                PostbackMethod = "1";
            }

            if (vulnerabilitycheckPage(PostbackMethod)) {

                m_HttpServletResponse.sendError(403, " 403 Forbidden vs 401 Unauthorized HTTP responses ");
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "ZFrame Prevent Access To ZForm ) " + Address, 100);
                return;

            }
            Sb.append("<input type=\"hidden\" id=\"___zframepostmethod\" name=\"___zframepostmethod\"  value=\"" + PostbackMethod + "\" >\n ");

            String allscroll = "";
            try {

                // Combined scroll values from the previous post, echoed back unchanged when they
                // pass the check.
                allscroll = m_HttpServletRequest.getParameter("__ZFRAMEALLSCROLLVALUE");

            } catch (Exception ex) {

            }

            if (vulnerabilitycheckPage(allscroll)) {

                m_HttpServletResponse.sendError(403, " 403 Forbidden vs 401 Unauthorized HTTP responses ");
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "ZFrame Prevent Access To ZForm ) " + Address, 100);
                return;

            }
            Sb.append("<input type=\"hidden\" id=\"__ZFRAMEALLSCROLLVALUE\" name=\"__ZFRAMEALLSCROLLVALUE\"  value=\"" + allscroll + "\" >\n ");

            // The class is set on every render, before the panel renders; the control panel
            // appears only when ShowControlPanel is set, and the grid panel is always written
            // before the form panel.
            ControlPanel.CSSClass = "ToolBox";

            if (ShowControlPanel) {

                Sb.append(ControlPanel.renderControl());
            }
            Sb.append(GridPanel.renderControl());
            Sb.append(ContainerPanel.renderControl());

            // Empty container placed after the panels.
            Sb.append("<div id=\"findobjectinOtherform\"> </div>");

            // Last dragged position of the movable element; a missing field becomes "" so the
            // check and the output see a string.
            String Xvalue = m_HttpServletRequest.getParameter("zxposvalueform");
            String Yvalue = m_HttpServletRequest.getParameter("zyposvalueform");

            if (Xvalue == null) {
                Xvalue = "";
            }
            if (Yvalue == null) {
                Yvalue = "";
            }

            if (vulnerabilitycheckPage(Xvalue) || vulnerabilitycheckPage(Yvalue)) {

                m_HttpServletResponse.sendError(403, " 403 Forbidden vs 401 Unauthorized HTTP responses ");
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "ZFrame Prevent Access To ZForm ) " + Address, 100);
                return;

            }

            // The drag script below stores the element's top offset in zxposvalueform and its left
            // offset in zyposvalueform, each with a px suffix.
            Sb.append("\n <input type=\"hidden\" id=\"zxposvalueform\" name=\"zxposvalueform\" value=\"" + Xvalue + "\" > \n ");
            Sb.append("\n <input type=\"hidden\" id=\"zyposvalueform\" name=\"zyposvalueform\" value=\"" + Yvalue + "\" > \n ");

            // Base64 list of the bag's control names, or "0" when the bag is empty, read back by
            // isExistInControlBag on the next post.
            Sb.append("\n <input type=\"hidden\" id=\"__zfstatebag\" name=\"__zfstatebag\" value=\"" + getControlBagDataForRenderPage() + "\" > \n ");

            Sb.append("\n </form> ");

            // Loaded after the form, so its inputs exist by the time the script runs.
            Sb.append("<script src=\"ZJBPMS/jquery.mask.js\" type=\"text/javascript\"></script> \n");

            // Makes the element with id moveTbl draggable, from its moveTblheader child if one
            // exists; each move updates the two hidden position fields. pEndWait then clears the
            // parent's waiting indicator and ignores errors when no parent function exists.
            Sb.append("<script>\n"
                    + "//Make the DIV element draggagle:\n"
                    + " if ( document.getElementById((\"moveTbl\")) ) {"
                    + "dragElement(document.getElementById((\"moveTbl\")));\n"
                    + "}\n"
                    + "function dragElement(elmnt) {\n"
                    + "  var pos1 = 0, pos2 = 0, pos3 = 0, pos4 = 0;\n"
                    + "  if (document.getElementById(elmnt.id + \"header\")) {\n"
                    + "    /* if present, the header is where you move the DIV from:*/\n"
                    + "    document.getElementById(elmnt.id + \"header\").onmousedown = dragMouseDown;\n"
                    + "  } else {\n"
                    + "    /* otherwise, move the DIV from anywhere inside the DIV:*/\n"
                    + "    elmnt.onmousedown = dragMouseDown;\n"
                    + "  }\n"
                    + "\n"
                    + "  function dragMouseDown(e) {\n"
                    + "    e = e || window.event;\n"
                    + "    // get the mouse cursor position at startup:\n"
                    + "    pos3 = e.clientX;\n"
                    + "    pos4 = e.clientY;\n"
                    + "    document.onmouseup = closeDragElement;\n"
                    + "    // call a function whenever the cursor moves:\n"
                    + "    document.onmousemove = elementDrag;\n"
                    + "  }\n"
                    + "\n"
                    + "  function elementDrag(e) {\n"
                    + "    e = e || window.event;\n"
                    + "    // calculate the new cursor position:\n"
                    + "    pos1 = pos3 - e.clientX;\n"
                    + "    pos2 = pos4 - e.clientY;\n"
                    + "    pos3 = e.clientX;\n"
                    + "    pos4 = e.clientY;\n"
                    + "    // set the element's new position:\n"
                    + "    elmnt.style.top = (elmnt.offsetTop - pos2) + \"px\";\n"
                    + "    elmnt.style.left = (elmnt.offsetLeft - pos1) + \"px\";\n"
                    + "    zxposvalueform.value = (elmnt.offsetTop - pos2) + \"px\";\n"
                    + "    zyposvalueform.value = (elmnt.offsetLeft - pos1) + \"px\";\n"
                    + "  }\n"
                    + "\n"
                    + "  function closeDragElement() {\n"
                    + "    /* stop moving when mouse button is released:*/\n"
                    + "    document.onmouseup = null;\n"
                    + "    document.onmousemove = null;\n"
                    + "  }\n"
                    + "}\n"
                    + "  function pEndWait()\n"
                    + "{\n"
                    + "   try \n"
                    + "    {\n"
                    + "         parent.endWaiting();\n"
                    + "    } \n"
                    + "    catch (e)\n"
                    + "    {\n"
                    + "    }\n"
                    + "\t\t\n"
                    + "}\n"
                    + "pEndWait();"
                    + "  </script>");

            Sb.append("\n </body> ");
            Sb.append("\n </html> ");

            // The page goes out in a single write followed by a flush.
            Output.write(Sb.toString());
            Output.flush();
        } catch (IOException ex) {
            // Logged without rethrowing, so showLogTokenData below still runs after a failed
            // write.
            Logger.getLogger(ZWebPage.class.getName()).log(Level.SEVERE, null, ex);
        }
        // TokenLog
        showLogTokenData();

    }

    /**
     * Escapes a value for a double- or single-quoted HTML attribute; null becomes "". Each
     * character is handled once, so ampersands are never escaped twice: a"b<c&d becomes
     * a&quot;b&lt;c&amp;d.
     */
    private static String escapeAttribute(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder escaped = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&':
                    escaped.append("&amp;");
                    break;
                case '<':
                    escaped.append("&lt;");
                    break;
                case '>':
                    escaped.append("&gt;");
                    break;
                case '"':
                    escaped.append("&quot;");
                    break;
                case '\'':
                    escaped.append("&#39;");
                    break;
                default:
                    escaped.append(c);
            }
        }
        return escaped.toString();
    }

    /**
     * Control names for this page in insertion order, kept free of duplicates by addToControlBag.
     */
    private ArrayList<String> _Control_Bag = new ArrayList<>();

    /**
     * A linear contains check drops duplicates; adding "txtName" twice leaves one entry.
     */
    public void addToControlBag(String ControlNameforbag) {
        if (!_Control_Bag.contains(ControlNameforbag)) {
            _Control_Bag.add(ControlNameforbag);
        }
    }

    /**
     * Joins the bag's control names with trailing commas and Base64-encodes them; "0" when the bag is empty.
     */
    private String getControlBagDataForRenderPage() {
        try {

            // "0" marks an empty bag; isExistInControlBag treats it as containing no names.
            if (_Control_Bag.size() <= 0) {
                return "0";
            }
            StringBuilder Bagbilder = new StringBuilder();
            for (int i = 0; i < _Control_Bag.size(); i++) {
                // Every name is followed by a comma, so ["a","b"] becomes "a,b,"; this lets
                // isExistInControlBag search for the name plus a comma.
                String NowControlName = _Control_Bag.get(i).toString() + ",";
                Bagbilder.append(NowControlName);
            }
            // Bytes use the platform default charset, the same one the decode side uses; "a,b,"
            // encodes to "YSxiLA==".
            return Base64.encodeBase64String(Bagbilder.toString().getBytes());
        } catch (Exception exx) {

            // Any failure is logged and reported as an empty bag.
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Create ControlBag Error " + exx.getMessage(), 100, " WebPage ", exx);
            return "0";
        }

    }

    /**
     * Cache of the decoded bag from the request: "" means not read yet, "0" means the posted bag
     * was empty, and anything else is the comma-terminated name list.
     */
    private String ControlBagDecodedString = "";

    public boolean isExistInControlBag(String ControlName) {
        // The request field is decoded at most once per page object, unless reading it fails.
        if (ControlBagDecodedString.isEmpty()) {
            try {

                // A missing __zfstatebag makes toString throw; the error is logged and the cache
                // stays "", so the next call tries again and this one returns false.
                String EncryptDataBag = getHttpServletRequest().getParameter("__zfstatebag").toString();
                if (EncryptDataBag.isEmpty() || EncryptDataBag.equals("0")) {
                    ControlBagDecodedString = "0";
                } else {
                    // Decodes with the platform default charset, matching
                    // getControlBagDataForRenderPage.
                    String DataV = new String(Base64.decodeBase64(EncryptDataBag));
                    ControlBagDecodedString = DataV;
                }
            } catch (Exception exxx) {

                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Create ControlBag Error " + exxx.getMessage(), 100, " WebPage ", exxx);
            }
        }

        // For the bag "a,b," a lookup of "b" searches "b," and returns true, while "c" returns
        // false; a "0" or "" cache holds no comma, so every lookup returns false.
        if (ControlBagDecodedString.contains(ControlName + ",")) {
            return true;
        }
        return false;
    }

}
