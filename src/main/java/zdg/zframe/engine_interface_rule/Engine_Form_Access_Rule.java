/*
 * Declares a rule that takes a form factory and a read-only flag and returns a security policy
 * made of one level-one access record and an array of level-two records.
 */
package zdg.zframe.engine_interface_rule;

import zdg.zframe.dal.structure.table.Sys_Accessibility_Level1;
import zdg.zframe.dal.structure.table.Sys_Accessibility_Level2;
import zdg.zframe.presentation_layer.UIFromFactory;

public abstract class Engine_Form_Access_Rule {

	public abstract Form_Security_Policy_Struct manageSecurityPolicy(UIFromFactory UIFactory, boolean FormReadOnly);
	/**
	 * As a non-static inner class, each struct needs an enclosing rule instance to be created.
	 */
	public class  Form_Security_Policy_Struct     {
	public Sys_Accessibility_Level1 Level1 =null ;
	public Sys_Accessibility_Level2[] Level2 =null ;
		}
	
	
}
