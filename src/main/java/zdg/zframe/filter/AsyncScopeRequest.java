package zdg.zframe.filter;

import javax.servlet.AsyncContext;
import javax.servlet.ServletContext;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpSession;

/**
 * The request that BrowserCashing hands down the chain. The engine's servlets do their work in
 * AsyncContext.start threads, after the first dispatch has returned, and Jetty 9.4 clears a
 * request's context path, servlet path, servlet context and session at that return. So this
 * request keeps those of the moment async processing starts, and hands itself to the AsyncContext.
 */
public class AsyncScopeRequest extends HttpServletRequestWrapper {

    private final ServletResponse response;
    private boolean async = false;
    private String contextPath, servletPath, pathInfo;
    private ServletContext servletContext;
    private HttpSession session;

    public AsyncScopeRequest(HttpServletRequest request, ServletResponse response) {
        super(request);
        this.response = response;
    }

    @Override
    public AsyncContext startAsync() {
        // These are captured here, while the first dispatch is still running and the values are
        // still set.
        contextPath = super.getContextPath();
        servletPath = super.getServletPath();
        pathInfo = super.getPathInfo();
        servletContext = super.getServletContext();
        // Creates a session if none exists, so every later getSession call has one.
        session = super.getSession(true);
        async = true;
        // Passing this wrapper makes AsyncContext.getRequest return it, so worker threads read the
        // captured values.
        return super.startAsync(this, response);
    }

    @Override
    public String getContextPath() {
        return async ? contextPath : super.getContextPath();
    }

    @Override
    public String getServletPath() {
        return async ? servletPath : super.getServletPath();
    }

    @Override
    public String getPathInfo() {
        return async ? pathInfo : super.getPathInfo();
    }

    @Override
    public ServletContext getServletContext() {
        return async ? servletContext : super.getServletContext();
    }

    @Override
    public HttpSession getSession(boolean create) {
        // After startAsync the create flag is ignored, and the captured session is returned even
        // for getSession(false).
        return async ? session : super.getSession(create);
    }

    @Override
    public HttpSession getSession() {
        // Goes through the override above rather than the wrapped request.
        return getSession(true);
    }
}
