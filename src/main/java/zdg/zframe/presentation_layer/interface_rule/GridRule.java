/*
 * Abstract grid rule whose subclass builds and returns a DataTable from its parameter list.
 */
package zdg.zframe.presentation_layer.interface_rule;

import java.util.ArrayList;

import zdg.zframe.Dictionary;
import zdg.zframe.infrastructure.DataTable;

public abstract class GridRule
{
    public Integer RuleID = 0;
    public ArrayList<Dictionary> parameter = null;

    public abstract DataTable manageGridAction();
}
