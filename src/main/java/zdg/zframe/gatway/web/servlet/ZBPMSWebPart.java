/*
 * Maps every *.webpart path to RequestManagerWebPart. GET renders the embedded form through
 * requestHandel, and POST handles its submission through responseHandel.
 */
package zdg.zframe.gatway.web.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.annotation.MultipartConfig;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import zdg.zframe.request.RequestManagerWebPart;

/**
 * Forms embedded as web parts: zfarme.webpart.
 */
@WebServlet(urlPatterns = { "*.webpart" })
@MultipartConfig
public class ZBPMSWebPart extends HttpServlet {

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // Setting UTF-8 before the manager reads parameters keeps non-ASCII input intact.
        request.setCharacterEncoding("UTF-8");
        response.setContentType("text/html;charset=UTF-8");
        new RequestManagerWebPart(request, response).requestHandel();
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        request.setCharacterEncoding("UTF-8");
        response.setContentType("text/html;charset=UTF-8");
        // POST goes to responseHandel, and multipart bodies are parsed because of
        // @MultipartConfig.
        new RequestManagerWebPart(request, response).responseHandel();
    }
}
