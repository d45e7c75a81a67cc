/*
 * Declares a no-argument start hook that subclasses implement.
 */
package zdg.zframe.engine_interface_rule;

public abstract class Engine_Init_Rule {

	public abstract void start();
	
	
}
