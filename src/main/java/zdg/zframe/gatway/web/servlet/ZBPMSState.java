/*
 * Maps every *.state path to RequestManagerState. GET shows a state page through requestHandel,
 * and POST processes its submission through responseHandel.
 */
package zdg.zframe.gatway.web.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.annotation.MultipartConfig;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import zdg.zframe.request.RequestManagerState;

/**
 * Workflow state pages: zbpms.state.
 */
@WebServlet(urlPatterns = { "*.state" })
@MultipartConfig
public class ZBPMSState extends HttpServlet {

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // The request encoding has to be set before any parameter is read, so it comes first.
        request.setCharacterEncoding("UTF-8");
        response.setContentType("text/html;charset=UTF-8");
        new RequestManagerState(request, response).requestHandel();
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        request.setCharacterEncoding("UTF-8");
        response.setContentType("text/html;charset=UTF-8");
        // A POST, possibly multipart, is handled by responseHandel.
        new RequestManagerState(request, response).responseHandel();
    }
}
