/*
 * Renders a hierarchical tree as HTML: a hidden input holding the posted selection, then a div
 * containing each top-level TreeNodeBootStrap's own rendering. Nodes come either from addChildNode
 * or, when a DataTable with rows is set as the data source, are rebuilt from rows whose columns
 * are id, parent id, text and an optional navigation address. renderControl first hands off to any
 * renderer registered under this control's type id; only without one does it bind data, write the
 * markup and pass the tree's Name and selection state down to the top-level nodes.
 */
package zdg.zframe.presentation_layer.web.web_control;

import java.util.ArrayList;

import zdg.zframe.application_utilities.StringUtils;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.presentation_layer.web.RegisterControlList;
import zdg.zframe.presentation_layer.web.ZWebBindingControl;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class TreeViewBootStrap extends ZWebBindingControl{

	/**
	 * Only the value 1 makes the tree div render left-to-right; every other value gives "rtl".
	 */
	public int LTR;
 
	public int getLTR() {
        return LTR;
    }

    public void setLTR(int value) {
    	LTR = value;
    }
    
    

	public TreeViewBootStrap(ZWebPage ParentPage) {
		super(ParentPage);
		// This type id is the key renderControl uses to look up a registered replacement renderer.
		ZFControlTypeID = 86;
	}
	
	/**
	 * Top-level nodes; rendering with a non-empty data source replaces this whole list, so nodes
	 * added through addChildNode are dropped in that case.
	 */
	public ArrayList<TreeNodeBootStrap> ChildNode = new ArrayList<TreeNodeBootStrap>();
	
	
	
	public void addChildNode(TreeNodeBootStrap value) {
		ChildNode.add(value);
	}	
	
	public boolean removeChildNode(TreeNodeBootStrap value) {
        return ChildNode.remove(value);
    }
	

	private DataTable m_Table = null;
	public void setDataSource(DataTable Tablevalue) {
		m_Table = Tablevalue;
	}

	public DataTable getDataSource() {
		return m_Table;
	}
	
	
	public String renderControl() {
		
		// Hidden controls emit nothing and skip data binding.
		if (Visible == false) {
			return "";
		}
		
		ZWebControl CControl = RegisterControlList.get(String.valueOf(ZFControlTypeID));
		if ( CControl != null){
			// The registered renderer gets this control through Internal_Control, and its output
			// is returned unchanged, bypassing all markup below.
			CControl.Internal_Control = this;
			return CControl.renderControl();
		}
		
		if (m_Table != null) {
			if (m_Table.getRowCount() > 0) {
				// Runs on every render with a non-empty table, so ChildNode is rebuilt from
				// scratch each time.
				generateTreeViewDataByDayaSource();
			}
		}
		
		
		String ZFID = "";
		String ZCP = "";
		if (SysControl != null){
			if (SysControl.Control_Name.trim().length() > 0){
				ZFID = " ZID=\"" + SysControl.Control_Name.trim() + "\" ";
			}
			if (SysControl.Control_Caption.trim().length() > 0){
				// Double quotes in the caption become spaces so they cannot close the attribute.
				ZCP = " ZCP = \"" + SysControl.Control_Caption.trim().replace('"', ' ') + "\"" ;
			}			
		}		
		
		
		StringBuilder Sb = new StringBuilder();
		
		//---------Input Hidden
		String ValueSelectIDinRequest = ParentWebPage.getHttpServletRequest().getParameter(ID.trim());
		String ValueID = "";
		if ( ValueSelectIDinRequest != null) {
			ValueID = ValueSelectIDinRequest;
		}
				
		Sb.append("<input  type=\"hidden\" ID=\"" + ID.trim() + "\" Name=\"" + Name.trim() + "\"  " + ZFID + "  " + ZCP + " value=\"" + StringUtils.encodeHtml(ValueID) + "\" > \n" );
		
		
		//----------div
		String Dir = "rtl";
		try {
			if ( LTR == 1) {
				Dir = "ltr";
			}
		}catch (Exception e) {			
		}
		
		Sb.append("<div  dir=\"" + Dir + "\" ID=\"__tree" + ID + "\" Name=\"__tree" + Name + "\" > \n");
				
		
		for (int a = 0; a<ChildNode.size() ; a++) {
			ChildNode.get(a).ParentTreeView = Name;
			ChildNode.get(a).ActivePageSelection = ActivePageSelection ;
			// Only the first top-level node is forced open.
			if ( a == 0) {
				ChildNode.get(a).Expnad = true;
			}
			
			Sb.append(ChildNode.get(a).renderControl());
		}
		
		
		
		Sb.append("</div> \n") ;
		
		return Sb.toString();
	}
	
	/**
	 * Both are set by generateTreeViewDataByDayaSource and read by insertChildNode, so
	 * insertChildNode must only run after them.
	 */
	private int RowCount = 0;
	private boolean HaveNavigationAddress = false;
	
	private void generateTreeViewDataByDayaSource() {
		//_ID Parent_ID Text Address
		// probe whether the optional address column exists
		try{
			// Reading column 3 of the first row throws when the table has no such column, leaving
			// addresses off; success turns them on for every row.
			m_Table.getDataRow(0).getColumnData(3).toString();
			HaveNavigationAddress = true;
		}catch(Exception ex) {
		}
		
		RowCount = m_Table.getRowCount();
		long minvalue = 0;
		// The root level is the smallest parent id in the table: with parent ids 0, 1, 1, 2 only
		// rows whose parent is 0 become top-level nodes. Id columns must parse as long, or the
		// NumberFormatException leaves renderControl.
		minvalue = Long.valueOf(m_Table.getDataRow(0).getColumnData(1).toString());
		
		//find lower Level parent node
		for (int a=0 ; a < RowCount ; a++) {
			long NowRecordParentIDValue  = Long.valueOf(m_Table.getDataRow(a).getColumnData(1).toString());
			if (minvalue > NowRecordParentIDValue) {
				minvalue = NowRecordParentIDValue;
			}
		}
		
		//lower Level parent node
		ArrayList<TreeNodeBootStrap> ChildLevel1 = new ArrayList<TreeNodeBootStrap>();
		
		
		for (int a=0 ; a < RowCount ; a++) {
			long NowRecordParentIDValue  = Long.valueOf(m_Table.getDataRow(a).getColumnData(1).toString());
			
			if ( NowRecordParentIDValue == minvalue) {
				long NowID = Long.valueOf(m_Table.getDataRow(a).getColumnData(0).toString());
				TreeNodeBootStrap CnowTree = new TreeNodeBootStrap(ParentWebPage);
				CnowTree.ActivePageSelection = ActivePageSelection ;
				CnowTree.Text = m_Table.getDataRow(a).getColumnData(2).toString(); 
				// Node ids are prefixed text plus the row id, e.g. id 42 gives "NID0000042".
				CnowTree.ID = "NID00000" + String.valueOf(NowID) ;
				CnowTree.Name = "NID00000" + String.valueOf(NowID) ;
				CnowTree.Value = String.valueOf(NowID) ;
				if ( HaveNavigationAddress == true ) {
					CnowTree.NavigateAddress =  m_Table.getDataRow(a).getColumnData(3).toString();
				}
				//Find Children if this Node Have
				insertChildNode(CnowTree,NowID);
				
				ChildLevel1.add(CnowTree);
			}
		}
		
		
		ChildNode =ChildLevel1;
		
		
	}
	
	/**
	 * Depth-first: for each node it scans every row for rows naming this id as parent, adds them
	 * in table order and recurses into each, so building costs one full table scan per node.
	 */
	private void insertChildNode(TreeNodeBootStrap ParentNode , long ParentID) {
		for (int a=0 ; a < RowCount ; a++) {
			long NowRecordParentIDValue  = Long.valueOf(m_Table.getDataRow(a).getColumnData(1).toString());
			if ( NowRecordParentIDValue == ParentID) {
				long NowID = Long.valueOf(m_Table.getDataRow(a).getColumnData(0).toString());
				
				TreeNodeBootStrap CnowTree = new TreeNodeBootStrap(ParentWebPage);
				CnowTree.ActivePageSelection = ActivePageSelection ;
				CnowTree.Text = m_Table.getDataRow(a).getColumnData(2).toString(); 
				CnowTree.ID = "NID00000" + String.valueOf(NowID) ;
				CnowTree.Name = "NID00000" + String.valueOf(NowID) ;
				CnowTree.Value = String.valueOf(NowID) ;
				if ( HaveNavigationAddress == true ) {
					CnowTree.NavigateAddress =  m_Table.getDataRow(a).getColumnData(3).toString();
				}
				
				ParentNode.addChildNode(CnowTree);
				
				insertChildNode(CnowTree,NowID);
				
			}
		}		
		
	}
	
}
