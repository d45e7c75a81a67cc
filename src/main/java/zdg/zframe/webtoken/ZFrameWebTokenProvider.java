/*
 * Contract for a pluggable session store; TokenManager forwards value access, ID, idle timeout and
 * invalidation to its ExternalTokenManager when JWT mode is on.
 */
package zdg.zframe.webtoken;

import zdg.zframe.context.ZContext;

public interface ZFrameWebTokenProvider {

	
	public boolean isValidate(ZContext ContextClass);
	public Object getTokenValue(ZContext ContextClass,String TokenName);
	public boolean setTokenValue(ZContext ContextClass,String TokenName,Object value);
	public String getTokenID(ZContext ContextClass);
	public int getMaxInactiveInterval();	
	public boolean invalidate(ZContext ContextClass);
	
}
