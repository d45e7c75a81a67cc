/*
 * Serves /zffile.zff for GET and POST through one processRequest. ServerFileManagement does the
 * whole job in its constructor, reading the command from the page and writing the reply.
 */
package zdg.zframe.gatway.web.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.annotation.MultipartConfig;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import zdg.zframe.diagnostic.ServerFileManagement;
import zdg.zframe.presentation_layer.web.ZWebPage;

/**
 * Multipart parsing is enabled so that an upload's file parts can be read from the request.
 */
@MultipartConfig
@WebServlet(urlPatterns = { "/zffile.zff" })
public class FileManager extends HttpServlet {

    // The server file manager: command = dir, download, delete, rename or upload, with p1 and p2; it writes the answer itself.
    protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // No render call follows, because the answer is already written when the constructor
        // returns.
        new ServerFileManagement(new ZWebPage(request, response));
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
