/*
 * Routes session reads, writes, ID, idle timeout and invalidation to one of three stores. When
 * ApplicationInformation.Enable_JWT is 0 the servlet HttpSession is used; any other value selects
 * the static ExternalTokenManager if one is set, and otherwise the ZContext's JWT session bag,
 * which only value reads and writes use. With JWT on and no provider, getTokenID gives null,
 * getMaxInactiveInterval 0 and invalidate false.
 */
package zdg.zframe.webtoken;

import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.context.ZContext;

public class TokenManager {

	
	public static ZFrameWebTokenProvider ExternalTokenManager = null;
	public static Object getTokenValue(ZContext ContextClass,String TokenName) {		
		if(ApplicationInformation.Enable_JWT==0) {
			// getSession() creates a session when the request has none, so even a read can start
			// one.
			return ContextClass.getHttpServletRequest().getSession().getAttribute(TokenName);
		}else {
			if(ExternalTokenManager!=null) {
				return ExternalTokenManager.getTokenValue(ContextClass, TokenName);
			}else {
				return ContextClass.getJWTSessionBagData(TokenName);
			}		
		}
	}
		
	public static boolean setTokenValue(ZContext ContextClass,String TokenName,Object value) {		
		if(ApplicationInformation.Enable_JWT==0) {
		        try {
					ContextClass.getHttpServletRequest().getSession().setAttribute(TokenName,value);
					return true;
				} catch (Exception e) {
					return false;
					}
		}else {
			if(ExternalTokenManager!=null) {
				ExternalTokenManager.setTokenValue(ContextClass, TokenName, value);
				return true;
			}else {
				// Stores the value as text via toString(); a null value stores null, as setAttribute does.
				ContextClass.setJWTSessionBagData(TokenName, value == null ? null : value.toString());
				return true;
			}
		}
	}
	
	public static String getTokenID(ZContext ContextClass) {		
		if(ApplicationInformation.Enable_JWT==0) {
			return ContextClass.getHttpServletRequest().getSession().getId();
		}else {
			if(ExternalTokenManager!=null) {
				return ExternalTokenManager.getTokenID(ContextClass);			
			}
		}
		return null;
	}
	
	public static int getMaxInactiveInterval(ZContext ContextClass) {		
		if(ApplicationInformation.Enable_JWT==0) {
			return ContextClass.getHttpServletRequest().getSession().getMaxInactiveInterval();
		}else {
			if(ExternalTokenManager!=null) {
				return ExternalTokenManager.getMaxInactiveInterval();			
			}
		}
		return 0;
	}
	
	public static boolean invalidate(ZContext ContextClass) {		
		if(ApplicationInformation.Enable_JWT==0) {
		        try {
					ContextClass.getHttpServletRequest().getSession().invalidate();
					LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information,  "Invalidate Token ZContext Token Manager", 0);
					return true;
				} catch (Exception e) {
					return false;
					}
		}else {
			if(ExternalTokenManager!=null) {
				ExternalTokenManager.invalidate(ContextClass);	
				LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information,  "ExternalTokenManager Invalidate Token ZContext", 0);
				return true;
			}
		}
		return false;
	}

	

}
