/*
 * Keeps shared objects as servlet-context attributes reached through the request's session, so a
 * value stored for one request is visible across the whole application; a static switch turns both
 * storing and reading off.
 */
package zdg.zframe.diagnostic;

import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.context.ZContext;

public class CacheManagement
{

    /**
     * Checked on every call; when false, setCacheValue stores nothing and getCacheData returns
     * null.
     */
    public static boolean CacheUsing = true;

    public void setCacheValue(ZContext context, String CacheName, Object CacheData)
    {
        if (CacheUsing)
        {
            try
            {
                context.getHttpServletRequest().getSession().getServletContext().setAttribute(CacheName, CacheData);

            }
            catch (Exception ex)
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Cache Management Error " + ex.getMessage(), 0, ex);
            }
        }
    }

    public Object getCacheData(ZContext context, String CacheName)
    {
        if (CacheUsing)
        {
            try
            {
                return context.getHttpServletRequest().getSession().getServletContext().getAttribute(CacheName);
            }
            catch (Exception ex)
            {
                // A failure while reaching the context reads as a cache miss, the same as an
                // absent key.
                return null;
            }
        }
        else
        {
            return null;
        }
    }
}
