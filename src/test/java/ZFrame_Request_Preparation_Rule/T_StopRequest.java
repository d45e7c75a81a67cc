package ZFrame_Request_Preparation_Rule;

import zdg.zframe.context.ZContext;
import zdg.zframe.engine_interface_rule.Request_Preparation;

// Stops a REST request that carries the header T-Stop.
public class T_StopRequest extends Request_Preparation {

    @Override
    public boolean processOnInitRequest(ZContext Context) {
        // Any T-Stop value, even an empty one, returns false and stops the request.
        return Context.m_HttpServletRequest.getHeader("T-Stop") == null;
    }
}
