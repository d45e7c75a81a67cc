/*
 * Static registry of custom controls, shared process-wide and keyed by Control_Type_ID: addControl
 * keeps the first control for each type id and ignores later ones, and clearRule empties the list.
 */
package zdg.zframe.presentation_layer.interface_rule;

import java.util.ArrayList;

import zdg.zframe.presentation_layer.web.web_control.CustomControl;

public abstract class CustomControlList
{
    
    static public ArrayList<CustomControl> Control_List = new ArrayList<CustomControl>();
    
    
    static public void addControl(CustomControl Control)
    {
        if (Control_List != null)
        {
            for (int i = 0; i < Control_List.size(); i++)
            {
                // Type ids are compared as numbers, so a second control with the same id is never
                // stored.
                if (Control_List.get(i).Control_Type_ID == Control.Control_Type_ID)
                {
                    return;
                }
            }
        }
        Control_List.add(Control);
    }
    public static boolean RuleExist = false;

            
    static public void clearRule()
    {
        Control_List.clear();
    }
}
