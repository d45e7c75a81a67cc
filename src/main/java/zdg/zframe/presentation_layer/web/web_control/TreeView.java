/*
 * Renders a tree as a hidden input holding the selected node value, plus a direction-aware div
 * containing each root node's output. Roots come either from addChildNode or, when a data source
 * with rows is set, from a tree rebuilt on each render out of table rows of id, parent id, text
 * and optional address. A rebuilt tree replaces any roots added by hand. Before each root renders
 * it receives the tree's Name and selection mode, which it passes down to its own children, and
 * the first root is forced open.
 */
package zdg.zframe.presentation_layer.web.web_control;

import java.util.ArrayList;

import zdg.zframe.application_utilities.StringUtils;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.presentation_layer.web.RegisterControlList;
import zdg.zframe.presentation_layer.web.ZWebBindingControl;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class TreeView extends ZWebBindingControl {

    public TreeView(ZWebPage ParentPage) {
        super(ParentPage);
        this.ZFControlTypeID = 13;
    }

    /**
     * Only the value 1 switches the container to left-to-right; any other value, including the
     * default 0, gives rtl.
     */
    public int LTR;

    public int getLTR() {
        return LTR;
    }

    public void setLTR(int value) {
        this.LTR = value;
    }

    public ArrayList<TreeNode> ChildNode = new ArrayList<TreeNode>();

    public void addChildNode(TreeNode value) {
        ChildNode.add(value);
    }

    public boolean removeChildNode(TreeNode value) {
        return ChildNode.remove(value);
    }

    private DataTable m_Table = null;

    @Override
    public void setDataSource(DataTable Tablevalue) {
        this.m_Table = Tablevalue;
    }

    @Override
    public DataTable getDataSource() {
        return m_Table;
    }

    @Override
    public String renderControl() {
        if (!Visible) {
            return "";
        }
        //============Render Technic is Defined
        ZWebControl CControl = RegisterControlList.get(String.valueOf(this.ZFControlTypeID));
        if (CControl != null) {
            CControl.Internal_Control = this;
            return CControl.renderControl();
        }
        //============End

        if (m_Table != null) {
            // A missing or empty table leaves ChildNode as it was filled through addChildNode.
            if (m_Table.getRowCount() > 0) {
                generateTreeViewDataByDayaSource();
            }
        }

        String ZFID = "";
        String ZCP = "";
        // ZID and ZCP carry the system control's name and caption, with double quotes in the
        // caption turned into spaces.
        if (this.SysControl != null) {
            if (this.SysControl.Control_Name.trim().length() > 0) {
                ZFID = " ZID=\"" + this.SysControl.Control_Name.trim() + "\" ";
            }
            if (this.SysControl.Control_Caption.trim().length() > 0) {
                ZCP = " ZCP = \"" + this.SysControl.Control_Caption.trim().replace('\"', ' ') + "\"";
            }

        }
        final StringBuilder Sb = new StringBuilder();
        // The hidden input is refilled from the posted parameter named after this control's ID, so
        // a posted selection is written back, HTML-encoded.
        String ValueSelectIDinRequest = this.ParentWebPage.getHttpServletRequest().getParameter(this.ID.trim());
        String ValueID = "";
        if (ValueSelectIDinRequest == null) {

        } else {
            ValueID = ValueSelectIDinRequest;
        }
        Sb.append("<input  type=\"hidden\" ID=\"" + this.ID.trim() + "\" Name=\"" + this.Name.trim() + "\"  " + ZFID + "  " + ZCP + " value=\"" + StringUtils.encodeHtml(ValueID) + "\" > \n");

        String Dir = "rtl";
        try {
              if(this.LTR==1){
                  Dir="ltr";
              }
        } catch (Exception e) {
        }
        
        Sb.append("<div  dir=\""+Dir+"\" ID=\"__tree" + this.ID + "\" Name=\"__tree" + this.Name + "\" > \n");
        for (int a = 0; a < this.ChildNode.size(); a++) {
            this.ChildNode.get(a).ParentTreeView = this.Name;
            this.ChildNode.get(a).ActivePageSelection = this.ActivePageSelection;
            // The first root always renders expanded, whatever its Expnad was.
            if (a == 0) {
                this.ChildNode.get(a).Expnad = true;
            }
            Sb.append(this.ChildNode.get(a).renderControl());
        }

        Sb.append("</div> \n");
        return Sb.toString();
    }

    /**
     * RowCount and HaveNavigationAddress are shared by generateTreeViewDataByDayaSource and the
     * recursive insertChildNode during a build.
     */
    private int RowCount = 0;
    private boolean HaveNavigationAddress = false;

    private void generateTreeViewDataByDayaSource() {

        // A fourth column, when present, holds the navigation address
        try {
            // Reading column 3 of the first row is the probe; any exception, such as a missing
            // column, leaves the flag as it was.
            this.m_Table.getDataRow(0).getColumnData(3).toString();
            HaveNavigationAddress = true;
        } catch (Exception e) {
        }
        RowCount = this.m_Table.getRowCount();
        long minvalue = 0;
        // Roots are rows whose parent id equals the smallest parent id, e.g. parent ids 3, 0, 3
        // make 0 the root parent; every id column must parse as a long, or Long.valueOf throws
        // NumberFormatException.
        minvalue = Long.valueOf(this.m_Table.getDataRow(0).getColumnData(1).toString());
        //Specify Min Number
        for (int a = 0; a < RowCount; a++) {
            long NowRecordParentIDValue = Long.valueOf(this.m_Table.getDataRow(a).getColumnData(1).toString());
            if (minvalue > NowRecordParentIDValue) {
                minvalue = NowRecordParentIDValue;
            }
        }

        //#ForGenerateTree
        ArrayList<TreeNode> ChildLevel1 = new ArrayList<TreeNode>();
        for (int a = 0; a < RowCount; a++) {
            long NowRecordParentIDValue = Long.valueOf(this.m_Table.getDataRow(a).getColumnData(1).toString());
            if (NowRecordParentIDValue == minvalue) {
                long NowID = Long.valueOf(this.m_Table.getDataRow(a).getColumnData(0).toString());
                TreeNode CnowTree = new TreeNode(this.ParentWebPage);
                CnowTree.ActivePageSelection = this.ActivePageSelection;
                CnowTree.Text = this.m_Table.getDataRow(a).getColumnData(2).toString();

                // A node's ID and Name are the row id after a fixed prefix, e.g. id 42 gives
                // "NID0000042", while Value is the bare id.
                CnowTree.ID = "NID00000" + String.valueOf(NowID);
                CnowTree.Name = "NID00000" + String.valueOf(NowID);
                CnowTree.Value = String.valueOf(NowID);
                if (HaveNavigationAddress) {
                    CnowTree.NavigateAddress = this.m_Table.getDataRow(a).getColumnData(3).toString();
                }
                // The subtree is filled depth first before the root is added to the list.
                insertChildNode(CnowTree, NowID);
                ChildLevel1.add(CnowTree);

            }

        }

        this.ChildNode = ChildLevel1;
    }

    /**
     * Scans every row for those whose parent id is ParentID, adding each as a child in table order
     * and then recursing on it, so each call costs one full pass over the table.
     */
    private void insertChildNode(TreeNode ParentNode, long ParentID) {

        for (int a = 0; a < RowCount; a++) {
            long NowRecordParentIDValue = Long.valueOf(this.m_Table.getDataRow(a).getColumnData(1).toString());
            if (NowRecordParentIDValue == ParentID) {
                long NowID = Long.valueOf(this.m_Table.getDataRow(a).getColumnData(0).toString());
                TreeNode CnowTree = new TreeNode(this.ParentWebPage);
                CnowTree.ActivePageSelection = this.ActivePageSelection;
                CnowTree.Text = this.m_Table.getDataRow(a).getColumnData(2).toString();

                CnowTree.ID = "NID00000" + String.valueOf(NowID);
                CnowTree.Name = "NID00000" + String.valueOf(NowID);
                CnowTree.Value = String.valueOf(NowID);

                if (HaveNavigationAddress) {
                    CnowTree.NavigateAddress = this.m_Table.getDataRow(a).getColumnData(3).toString();
                }
                ParentNode.addChildNode(CnowTree);
                insertChildNode(CnowTree, NowID);

            }
        }
    }

}
