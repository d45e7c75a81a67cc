/*
 * Static registry of grid rule prototypes, one per RuleID, with getRuleClass creating a new
 * instance of the matching prototype's class on each call.
 */
package zdg.zframe.presentation_layer.interface_rule;

import java.util.ArrayList;
import java.util.Objects;

public class GridRuleManagment
{

    static public ArrayList<GridRule> GridRuleList = new ArrayList<GridRule>();
    
    static public void addRule(GridRule Rule)
    {
        if (GridRuleList != null)
        {
            for (int i = 0; i < GridRuleList.size(); i++)
            {
                // RuleID is an Integer, so Objects.equals compares values rather than object
                // identity.
                if (Objects.equals(GridRuleList.get(i).RuleID, Rule.RuleID))
                {
                    return;
                }
            }
        }
        GridRuleList.add(Rule);
    }
    public static boolean RuleExist = false;

    
    static public void clearRule()
    {
        GridRuleList.clear();
    }
    
    // Returns a fresh instance of the registered grid rule with the given id, or null.
    static public GridRule getRuleClass(int RuleID){
        for(int i =0 ; i < GridRuleList.size() ; i++){
            // The stored Integer is unboxed here and compared by value with the int argument.
            if(GridRuleList.get(i).RuleID == RuleID){
                
        try
        {
            // A new object each time, so callers never share the registered prototype's RuleID or
            // parameter fields.
            GridRule myInstance = (GridRule) GridRuleList.get(i).getClass().newInstance();
            return myInstance;
        }
                 catch (Exception e)
        {
        }               
                
            }
        }
        return null;
    }
}
