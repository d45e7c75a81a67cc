/*
 * Keeps a static registry from string keys to prototype controls and hands out a new instance of
 * the registered control's class on each lookup.
 */
package zdg.zframe.presentation_layer.web;

import java.util.TreeMap;

public class RegisterControlList
{
	public static TreeMap<String, ZWebControl> Control_List = new TreeMap<String, ZWebControl>();
  	
	public static void addControl(String ID,ZWebControl Control)
	{
		Control_List.put(ID, Control);
	}
	
	public static ZWebControl get(String ID)
	{
		try{
			ZWebControl CC = Control_List.get(ID);
			if(CC == null)
				return null;
			// The new object is built by reflection, so the class needs an accessible no-argument
			// constructor; any failure is caught and null is returned.
			ZWebControl Control = (ZWebControl)Control_List.get(ID).getClass().newInstance();
			return Control;
		}catch(Exception e){
			return null;
		}
	}
  	
}
