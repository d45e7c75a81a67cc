/*
 * Declares a callback that receives a Z_Log_Structure log record.
 */
package zdg.zframe.engine_interface_rule;

import zdg.zframe.queue.log.Z_Log_Structure;

public abstract class Log_Tracer {

	public abstract void onGetLog(Z_Log_Structure Log_Structure);
	
	
}
