/*
 * Serves /home.jsp for GET and POST. It reads the user id and the LTR flag from the session
 * tokens, builds the workflow menu tree for them, places it as literal HTML in the page's
 * container panel, and renders the page.
 */
package zdg.zframe.gatway.web.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import zdg.zframe.facade.TreeViewManagement;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.presentation_layer.web.web_control.LiteralControl;
import zdg.zframe.webtoken.TokenManager;

@WebServlet(urlPatterns = { "/home.jsp" })
public class Home extends HttpServlet {

    // The home page: the menu tree of the session user's workflows and forms.
    protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // The content type is set before the page is created and anything is written.
        response.setContentType("text/html;charset=UTF-8");
        ZWebPage CPage = new ZWebPage(request, response);
        int UserID = 0;
        int LTR = 0;
        // Both values stay 0 when a token is missing or not numeric. Because USER_ID is read
        // first, a missing USER_ID also leaves LTR at 0, even when the LTR token is present.
        try {
            UserID = Integer.valueOf(TokenManager.getTokenValue(CPage, "USER_ID").toString());
            LTR = Integer.valueOf(TokenManager.getTokenValue(CPage, "LTR").toString());
        } catch (Exception ex) {
        }
        // The menu HTML goes in unchanged as the literal's inner text, with id and name C1, and it
        // must be added to the container panel before renderControl to appear.
        LiteralControl CMenu = new LiteralControl(CPage);
        CMenu.InnerText = new TreeViewManagement(request, response).loadWorkFlowListInTreeView(UserID, LTR);
        CMenu.ID = "C1";
        CMenu.Name = "C1";
        CMenu.Visible = true;
        CPage.ContainerPanel.Controls.add(CMenu);
        CPage.renderControl();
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
