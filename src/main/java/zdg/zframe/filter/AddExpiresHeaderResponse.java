package zdg.zframe.filter;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * The response that BrowserCashing hands down the chain: static content (style sheets, scripts,
 * images) gets an Expires header a month ahead, so that browsers cache it, unless the servlet set
 * its own.
 */
public class AddExpiresHeaderResponse extends HttpServletResponseWrapper {

    /**
     * Thirty days is 2,592,000,000 ms, which is above Integer.MAX_VALUE, hence the long literal.
     */
    private static final long ONE_MONTH = 30L * 24 * 60 * 60 * 1000;

    public AddExpiresHeaderResponse(HttpServletResponse response) {
        super(response);
    }

    @Override
    public void setContentType(String type) {
        super.setContentType(type);
        // A null type adds no header. The header is decided only at the moment the content type is
        // set.
        String t = type == null ? "" : type.toLowerCase();
        if ((t.startsWith("text/css") || t.contains("javascript") || t.startsWith("image/")) && !containsHeader("Expires")) {
            setDateHeader("Expires", System.currentTimeMillis() + ONE_MONTH);
        }
    }
}
