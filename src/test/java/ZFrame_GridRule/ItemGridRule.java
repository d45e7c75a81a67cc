package ZFrame_GridRule;

import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.presentation_layer.interface_rule.GridRule;

/** The rule of grid 301 (40-grids.sql): the items whose name starts with L. */
public class ItemGridRule extends GridRule {

    public ItemGridRule() {
        // Binds this rule to grid 301.
        RuleID = 301;
    }

    @Override
    public DataTable manageGridAction() {
        // Ordered by id so the grid's row order is the same on every run.
        return new Metadata_DataBase_Handler().executeDataTable("select id, name from g_item where name like 'L%' order by id");
    }
}
