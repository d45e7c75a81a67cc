/*
 * Serves the main client script for GET and POST alike, by reading the classpath resource
 * /MainJavaScript.js, replacing its @...@ placeholders with the application address, localized
 * texts for the caller's language, the child window width and the script version, and writing the
 * result as UTF-8 JavaScript. The built text is stored under the token key JavascriptFileAddress
 * through TokenManager, and a later request that finds it there writes it straight back without
 * rebuilding. When both OTP settings are non-zero, the script is withheld and a 404 is returned
 * instead.
 */
package zdg.zframe.gatway.web.servlet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.globalization.Language;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.webtoken.TokenManager;

/**
 * JS.
 *
 */
@WebServlet(urlPatterns = { "/ZJBPMS/zbpms.js" })
public class JavaScript extends HttpServlet {
    /**
     * Serves the main client script with the localized texts and the application address filled in.
     *
     * @param request
     * @param response
     * @throws ServletException
     * @throws IOException
     */
    protected void processRequest(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
        // Both ZFrameOTP and ZFrameOTPCheck must be non-zero to block; if either is 0 the script
        // is served, and the early return keeps any script text out of the 404 body.
        if (ApplicationInformation.ZFrameOTP != 0 && ApplicationInformation.ZFrameOTPCheck != 0) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND, " HTTP 404, 404 Not Found HTTP ");
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Block Server Response Config ZFrameOTPCheck ", 100, "zbpms.js");
            return;
        }

        response.setContentType("text/javascript");

        request.setCharacterEncoding("UTF-8");
        response.setCharacterEncoding("UTF-8");
        response.setHeader("XFunction", "ZFrame Main Script Lib ");
        final long currentTime = System.currentTimeMillis();
        // The expiry is 240 hours ahead, since 240 * 60 * 60 * 1000 = 864,000,000 ms; the cast to
        // long makes the product long arithmetic.
        final long tenMinutes = (long) 240 * 60 * 60 * 1000;
        response.setDateHeader("Expires", currentTime + tenMinutes);

        final ZWebPage Page = new ZWebPage(request, response);
        int User_Language_ID = 0;
        // Language 1 is the fallback used for the texts when the token gives no usable value.
        User_Language_ID = 1;
        try {
            // A missing token or a value that is not an integer throws here and is swallowed, so
            // User_Language_ID stays 1.
            User_Language_ID = Integer.valueOf(TokenManager.getTokenValue(Page, "Language_ID").toString());
        } catch (final Exception e) {
        }
        // Starts empty so that a missing token, or any failure reading it, leads to the script
        // being rebuilt below.
        String mainJavaAccess = "";
        try {
            mainJavaAccess = TokenManager.getTokenValue(Page, "JavascriptFileAddress").toString();
        } catch (final Exception e) {
        }
        // Only an empty stored value triggers a rebuild; any non-empty stored text is written as
        // it is, with the placeholder values it was built with.
        if (mainJavaAccess.equals("")) {
            final InputStream in = this.getClass().getResourceAsStream("/MainJavaScript.js");
            final BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            final StringBuilder builder = new StringBuilder();
            String aux = "";
            while ((aux = reader.readLine()) != null) {
                // Each line gets " \n" appended, so the resource's original line endings are
                // replaced by a space and a newline.
                builder.append(aux + " \n");
            }
            String file = "";
            final URL reconstructedURL = new URL(request.getScheme(), request.getServerName(), request.getServerPort(), file);

            String H = "";
            // A blank configured WebApplicationAddressOnWeb makes the address the request's base
            // URL plus DomainAddressOnWebServer; otherwise the trimmed configured value is used
            // unchanged.
            if (ApplicationInformation.WebApplicationAddressOnWeb.trim().length() == 0) {
                H = reconstructedURL.toString() + ApplicationInformation.DomainAddressOnWebServer;
            } else {
                H = ApplicationInformation.WebApplicationAddressOnWeb.trim();
            }
            String javaText = builder.toString();
            // String.replace swaps every occurrence of each placeholder, so a marker may appear
            // several times in the resource.
            javaText = javaText.replace("@APPADDRESS@", H)
                    .replace("@ACCEPT@", Language.accept(User_Language_ID))
                    .replace("@FILLFORMDATA@", Language.fillFormData(User_Language_ID))
                    .replace("@SearchFillData@", Language.searchFillData(User_Language_ID))
                    .replace("@ReadyForExit@", Language.readyForExit(User_Language_ID))
                    .replace("@EnableMessage@", Language.enableMessage(User_Language_ID))
                    .replace("@DisableMessage@", Language.disableMessage(User_Language_ID))
                    .replace("@ShowTreeData@", Language.showTreeData(User_Language_ID))
                    .replace("@Detail@", Language.detail(User_Language_ID))
                    .replace("@CHILDWINODWWIDTH@", String.valueOf(ApplicationInformation.ChildWindowWidth))
                    .replace("@SearchForm@", Language.searchForm(User_Language_ID))
                    .replace("@JSVERSION@", ApplicationInformation.JAVASCRIPTVERSION);
            mainJavaAccess = javaText;

            // Storing the finished text lets the next request for the same token skip reading and
            // substituting the resource.
            TokenManager.setTokenValue(Page, "JavascriptFileAddress", javaText);
        }
        // Try-with-resources closes the writer, which ends the response body after the two lines
        // below.
        try (PrintWriter out = response.getWriter()) {
            out.println("//ZFrame Java Script Engine ");
            out.println(mainJavaAccess);
        }
    }

    /**
     * Handles the HTTP <code>GET</code> method.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    @Override
    protected void doGet(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
        // GET and POST are handled identically by processRequest.
        processRequest(request, response);
    }

    /**
     * Handles the HTTP <code>POST</code> method.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    @Override
    protected void doPost(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    /**
     * Returns a short description of the servlet.
     *
     * @return a String containing servlet description
     */
    @Override
    public String getServletInfo() {
        return "ZFrame Application Manager";
    }
}
