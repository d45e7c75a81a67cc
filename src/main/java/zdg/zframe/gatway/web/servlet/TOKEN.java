/*
 * Issues a pair of random UUID tokens to a client and records them through TokenManager under
 * ZFONETIMEPASSWORD and ZFKEY for the page context built from the request; GET and POST both go
 * through processRequest. A request that finds a one-time password already stored gets a 404 and a
 * log line instead, so a new pair is only handed out while no value is stored under that name.
 */
package zdg.zframe.gatway.web.servlet;

import java.io.IOException;
import java.util.UUID;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.webtoken.TokenManager;

@WebServlet(urlPatterns = {  "/ZFTOKEN.OTT" })
public class TOKEN extends HttpServlet {


    protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        ZWebPage Cpage = new ZWebPage(request, response);
        response.setContentType("application/json;charset=UTF-8");
        response.setCharacterEncoding("UTF-8");
        response.setHeader("XFunction", "ZFrame");
        String OldValidOTP = null;
        try
        {
            // If the lookup or its toString throws, the empty catch below swallows it and
            // OldValidOTP stays null, which lets the request go on to issue a new pair. Once a
            // value is read, the first operand of the test is true, so any stored value, blank or
            // not, is rejected here.
            OldValidOTP = TokenManager.getTokenValue(Cpage, "ZFONETIMEPASSWORD").toString();
            if ((OldValidOTP != null || OldValidOTP.trim().length() != 0))
            {
                response.sendError(HttpServletResponse.SC_NOT_FOUND, " HTTP 404, 404 Not Found HTTP Methods");
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "OTT Request Reject [" + Cpage.IPAddress + "]", 100, "Request OTT / ");
                return;
            }
        }
        catch (Exception ex)
        {
        }
        // Fires only when a value was read but the branch above did not return, for example
        // because sendError or the log call threw inside the try.
        if (OldValidOTP != null)
        {
            response.sendError(HttpServletResponse.SC_NOT_FOUND, " HTTP 404, 404 Not Found HTTP Methods");
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "OTT Request Reject [" + Cpage.IPAddress + "]", 100, "Request OTT / ");
            return;
        }

        String NewValidOTP = UUID.randomUUID().toString();
        String Key2 = UUID.randomUUID().toString();
        response.setHeader("ZFrameOTT", NewValidOTP);
        response.setHeader("ZFrameKEY", Key2);
        response.setHeader("ZFrame_Request", "ZFrameClientOTT");
        // The values sent in the headers are the ones stored, so a later request that reads
        // ZFONETIMEPASSWORD back finds it set and is refused.
        TokenManager.setTokenValue(Cpage, "ZFONETIMEPASSWORD", NewValidOTP);
        TokenManager.setTokenValue(Cpage, "ZFKEY", Key2);
        // Built by concatenation without escaping; UUID text holds only hex digits and hyphens, so
        // the JSON stays well formed.
        String json = "[{\"KEY1\":\"" + NewValidOTP + "\" , \"KEY2\":\"" + Key2 + "\" }]";
        response.getWriter().write(json);
        response.getWriter().flush();

    }

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    @Override
    public String getServletInfo() {
        return "Zframe Token Provider";
    }
}
