/*
 * Serves /zfdiagnostic.zfd, sending GET and POST to the same processRequest. The DiagnosticViewer
 * constructor does the work on the page, and only a non-JSON result is rendered afterwards.
 */
package zdg.zframe.gatway.web.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import zdg.zframe.diagnostic.DiagnosticViewer;
import zdg.zframe.presentation_layer.web.ZWebPage;

@WebServlet(urlPatterns = { "/zfdiagnostic.zfd" })
public class Diagnostic extends HttpServlet {

    // The diagnostics page named by KeyID; the JSON keys (zjapi, zjquery) are written by the viewer itself.
    protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        ZWebPage CPage = new ZWebPage(request, response);
        // The viewer builds its output during construction, and IsJsonOutPut says which kind of
        // output it produced.
        DiagnosticViewer CViewer = new DiagnosticViewer(CPage);
        // A JSON answer is already written by the viewer, so rendering the HTML page too would
        // append markup to it.
        if (!CViewer.IsJsonOutPut) {
            CPage.renderControl();
        }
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
