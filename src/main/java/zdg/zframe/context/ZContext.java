/*
 * Holds per-request state for one caller, either an HTTP servlet request or a WebSocket session.
 * The constructor used sets WebSocketType, and the token methods branch on it to go through
 * TokenManager or through the socket session's user properties. It also carries page state filled
 * during request handling: controls, header tags, errors and assigned rules. JWTRequestSessionBag,
 * when non-null, holds name/value pairs that getAllTokenValue lists instead of the HTTP session
 * attributes. The request body is read once by getRequestData and cached for later calls.
 */
package zdg.zframe.context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.websocket.Session;

import zdg.zframe.Dictionary;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.presentation_layer.interface_rule.BaseCommandRule;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.webtoken.TokenManager;

public class ZContext {

    /**
     * Set only by the WebSocket constructor. The token methods use it only when WebSocketType is
     * true, and it stays null for HTTP contexts.
     */
    public Session SocketSession = null;
    public boolean WebSocketType = false;
    /**
     * Filled only by the HTTP constructor, in the form "[ addr ] " with a trailing space.
     */
    public String IPAddress = "";
    public HttpServletRequest m_HttpServletRequest;

    public HttpServletRequest getHttpServletRequest() {
        return m_HttpServletRequest;
    }

    public void setHttpServletRequest(HttpServletRequest value) {
        m_HttpServletRequest = value;
    }
    public HttpServletResponse m_HttpServletResponse;

    public HttpServletResponse getHttpServletResponse() {
        return m_HttpServletResponse;
    }

    public void setHttpServletResponse(HttpServletResponse value) {
        m_HttpServletResponse = value;
    }
    public PrintWriter Output = null;
    /**
     * The HTTP constructor sets this to whether the method is POST, ignoring case; the copy
     * constructor copies it.
     */
    public boolean Ispostback = false;
    public boolean ShowControlPanel = true;
    public ArrayList<String> HeaderTag = new ArrayList<String>();
    public ArrayList<String> ErrorList = new ArrayList<String>();
    public ArrayList<BaseCommandRule> RuleAssigneList = new ArrayList<BaseCommandRule>();
    public ArrayList<ZWebControl> Controls = new ArrayList<ZWebControl>();

    public void setControls(ArrayList<ZWebControl> value) {
        Controls = value;
    }

    public void addControl(ZWebControl Control) {
        Controls.add(Control);
    }

    public void removeControl(ZWebControl Control) {
        Controls.remove(Control);
    }

    /**
     * HTTP mode hands this context to TokenManager. Socket mode reads the session's
     * user-properties map directly, which returns null for an unknown token.
     */
    public Object getTokenValue(String Token) {
        if (!WebSocketType) {
            return TokenManager.getTokenValue(this, Token);
        } else {
            return SocketSession.getUserProperties().get(Token);
        }
    }

    public void setTokenValue(String Token, Object value) {
        if (!WebSocketType) {
            TokenManager.setTokenValue(this, Token, value);
        } else {
            SocketSession.getUserProperties().put(Token, value);
        }
    }

    public String getTokenId() {
        if (!WebSocketType) {
            return TokenManager.getTokenID(this);
        } else {
            return SocketSession.getId();
        }
    }

    /**
     * Socket mode closes the whole WebSocket session. False is returned only when that close
     * throws IOException.
     */
    public boolean invalidateToken() {
        if (!WebSocketType) {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, "Invalidate Token ZContext", 0);
            return TokenManager.invalidate(this);
        } else {
            try {
                SocketSession.close();
                return true;
            } catch (IOException ex) {
                Logger.getLogger(ZWebPage.class.getName()).log(Level.SEVERE, null, ex);
                return false;
            }
        }
    }

    /**
     * Only Controls is emptied; header tags, errors and rules stay.
     */
    public void Clear() {
        Controls.clear();
    }

    public ZContext(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        WebSocketType = false;
        // Together the two checks leave Ispostback true for POST in any letter case and false for
        // any other method.
        if ("POST".equalsIgnoreCase(request.getMethod())) {
            Ispostback = true;
        }
        if (!"POST".equalsIgnoreCase(request.getMethod())) {
            Ispostback = false;
        }
        m_HttpServletRequest = request;
        m_HttpServletResponse = response;
        String remoteAddr = "";
        try {
            if (request != null) {
                // A non-empty X-Forwarded-For header wins over the peer address and is kept whole,
                // so "a, b" becomes "[ a, b ] ".
                remoteAddr = request.getHeader("X-Forwarded-For");
                if (remoteAddr == null || "".equals(remoteAddr)) {
                    remoteAddr = request.getRemoteAddr();
                }
            }
            IPAddress = "[ " + remoteAddr + " ] ";
        } catch (Exception ex) {
        }
    }

    /**
     * Request and response stay null and IPAddress stays empty. Methods that read the request,
     * such as getRequestData, or getAllTokenValue with no bag, rely on the HTTP constructor.
     */
    public ZContext(Session Session) {
        WebSocketType = true;
        SocketSession = Session;
    }

    /**
     * Copies HTTP state only. The bag and the rule list are shared by reference, so changes
     * through either context show in both. WebSocketType stays false and SocketSession null, and
     * Controls, HeaderTag and ErrorList start as new empty lists.
     */
    public ZContext(ZContext Context) {
        JWTRequestSessionBag = Context.JWTRequestSessionBag;
        m_HttpServletRequest = Context.getHttpServletRequest();
        m_HttpServletResponse = Context.getHttpServletResponse();
        IPAddress = Context.IPAddress;
        Ispostback = Context.Ispostback;
        RuleAssigneList = Context.RuleAssigneList;
    }

    /**
     * True when the text holds any of > < = " : or '. Null gives false.
     */
    protected boolean vulnerabilitycheck(String Code) {
        if (Code != null) {
            if (Code.contains(">") || Code.contains("<") || Code.contains("=") || Code.contains("\"") || Code.contains(":") || Code.contains("'")) {
                return true;
            }
        }
        return false;
    }

    /**
     * A looser page check in which only angle brackets count.
     */
    protected boolean vulnerabilitycheckPage(String Code) {
        if (Code != null) {
            if (Code.contains(">") || Code.contains("<")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a one-line dump of token names and values for logging. It reads the HTTP session when
     * no bag is set, and the bag otherwise.
     */
    public String getAllTokenValue() {
        StringBuilder Sb = new StringBuilder();
        Sb.append(" Token List ( ");
        if (JWTRequestSessionBag == null) {
            Enumeration<String> attributes = m_HttpServletRequest.getSession().getAttributeNames();
            while (attributes.hasMoreElements()) {
                String attribute = attributes.nextElement();
                try {
                    // Names starting with zf or m_ in any case are skipped. A name under two
                    // characters makes substring throw and is skipped by the outer catch. For
                    // example, "zfUser" and "x" are left out, while "cart" is listed.
                    if (!(attribute.toLowerCase().substring(0, 2).equals("zf") || attribute.toLowerCase().substring(0, 2).equals("m_"))) {
                        String Data = "-";
                        try {
                            // A null attribute value throws inside toString and keeps the "-"
                            // placeholder. A value over 100 characters is replaced, so a
                            // 150-character cart value prints as [cart]:[ Large Data Size ].
                            Data = m_HttpServletRequest.getSession().getAttribute(attribute).toString();
                        } catch (Exception ex) {
                        }
                        if (Data != null) {
                            if (Data.length() > 100) {
                                Data = " Large Data Size ";
                            }
                        }
                        Sb.append("[" + attribute).append("]:[").append(Data).append("] ");
                    }
                } catch (Exception ex) {
                }
            }
            Sb.append(")");
        } else {
            for (int a = 0; a < JWTRequestSessionBag.size(); a++) {
                Sb.append("[" + JWTRequestSessionBag.get(a).Name).append("]:[").append(JWTRequestSessionBag.get(a).Value).append("] ");
            }
        }
        return Sb.toString();
    }

    public void showLogTokenData() {
        // Dumps the tokens only at the most verbose priorities, -2 and below, and ignores any
        // failure while doing it.
        if (LIB_ASPECT.ShowMessagePriority <= -2) {
            try {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, getAllTokenValue(), 1);
            } catch (Exception ex) {
            }
        }
    }
    /**
     * Caches the request body because the servlet reader can be consumed only once. Null means the
     * body has not been read yet.
     */
    private String RequestDataCash = null;

    public String getRequestData() {
        if (RequestDataCash == null) {
            // Lines are joined without their line breaks and the result is trimmed. If reading
            // fails part-way, whatever was read so far is cached. An empty body caches "", which
            // is non-null, so it is not read again.
            StringBuffer jb = new StringBuffer();
            String line = null;
            try {
                BufferedReader reader = getHttpServletRequest().getReader();
                while ((line = reader.readLine()) != null) {
                    jb.append(line);
                }
            } catch (Exception e) {
            }
            String Data = "";
            try {
                Data = jb.toString().trim();
            } catch (Exception ex) {
            }
            RequestDataCash = Data;
            return Data;
        } else {
            return RequestDataCash;
        }
    }
    /**
     * Null until filled, for example by setJWTSessionBagData or by sharing another context's bag
     * through the copy constructor. While null, getAllTokenValue reads the HTTP session instead.
     */
    public ArrayList<Dictionary> JWTRequestSessionBag = null;

    /**
     * Matches names ignoring case and surrounding spaces, and returns the first hit. Returns null
     * when the bag is null or nothing matches.
     */
    public String getJWTSessionBagData(String Key) {
        if (JWTRequestSessionBag != null) {
            for (int a = 0; a < JWTRequestSessionBag.size(); a++) {
                if (JWTRequestSessionBag.get(a).Name.toLowerCase().trim().equals(Key.toLowerCase().trim())) {
                    return JWTRequestSessionBag.get(a).Value;
                }

            }
        }
        return null;
    }

    /**
     * Updates the first pair whose name matches in the same way as getJWTSessionBagData; otherwise
     * appends a new pair, creating the list on first use. The key is stored as given, so after
     * setting "User " to "1", a lookup of "user" returns "1".
     */
    public void setJWTSessionBagData(String Key, String Value) {
        if (JWTRequestSessionBag != null) {
            for (int a = 0; a < JWTRequestSessionBag.size(); a++) {
                if (JWTRequestSessionBag.get(a).Name.toLowerCase().trim().equals(Key.toLowerCase().trim())) {
                    JWTRequestSessionBag.get(a).Value = Value;
                    return;
                }

            }
        }
        if (JWTRequestSessionBag == null) {
            JWTRequestSessionBag = new ArrayList<Dictionary>();
        }
        JWTRequestSessionBag.add(new Dictionary(Key, Value));
    }

    public void renderControl() {
    }

    /**
     * Clears and drops the lists when the object is collected. Controls and HeaderTag are cleared,
     * not just dropped, so a list handed in through setControls is emptied for any other holder
     * too. RuleAssigneList and the bag are only dropped, which leaves other contexts sharing them
     * through the copy constructor intact.
     */
    @Override
    protected void finalize() {
        try {
            if (JWTRequestSessionBag != null) {
                JWTRequestSessionBag = null;
            }
            if (HeaderTag != null) {
                HeaderTag.clear();
                HeaderTag = null;
            }
            if (Controls != null) {
                Controls.clear();
                Controls = null;
            }
            if (RuleAssigneList != null) {
                RuleAssigneList = null;
            }
            super.finalize();
        } catch (Throwable ex) {
            Logger.getLogger(ZContext.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
