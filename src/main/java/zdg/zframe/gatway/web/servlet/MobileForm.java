/*
 * Serves every *.zfm path for GET and POST. It copies the form id, the key and the three ZPPA
 * values from the request into a form parameter object, lets ViewController build the form into a
 * MobileWebPage, and then renders that page.
 */
package zdg.zframe.gatway.web.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import zdg.zframe.device.mobile.component.MobileWebPage;
import zdg.zframe.device.mobile.component.ZFrame_Standard_Form_Parameter;
import zdg.zframe.device.mobile.form_controller.ViewController;

@WebServlet(urlPatterns = { "*.zfm" })
public class MobileForm extends HttpServlet {

    // Builds the mobile form named by ID (KeyID, ZPPA1 to ZPPA3 passed on) and writes the page.
    protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // The encoding must be set before the first getParameter call, or the parameters are
        // decoded with the container's default.
        request.setCharacterEncoding("UTF-8");
        response.setContentType("text/html;charset=UTF-8");
        ZFrame_Standard_Form_Parameter Parameter = new ZFrame_Standard_Form_Parameter();
        // A missing or non-numeric ID throws NumberFormatException here, and nothing in this
        // method catches it.
        Parameter.Form_ID = Integer.valueOf(request.getParameter("ID"));
        Parameter.Key_ID = request.getParameter("KeyID");
        Parameter.ZPPA1 = request.getParameter("ZPPA1");
        Parameter.ZPPA2 = request.getParameter("ZPPA2");
        Parameter.ZPPA3 = request.getParameter("ZPPA3");
        // The raw request and response travel with the parameter for the form code that needs them
        // directly.
        Parameter.request = request;
        Parameter.response = response;
        MobileWebPage Page = new MobileWebPage(request, response, 0);
        // generateForm only fills the page, and the output is written by the renderControl call
        // that follows.
        new ViewController().generateForm(Page, 0, Parameter);
        Page.renderControl();
    }

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }
}
