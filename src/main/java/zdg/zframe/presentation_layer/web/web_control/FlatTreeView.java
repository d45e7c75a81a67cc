/*
 * Renders a tree shown inline, together with a hidden input that holds the selected key. When the
 * DataTable source has rows, renderControl rebuilds ChildNode from it through
 * generateTreeViewDataByDayaSource and the recursive insertChildNode, which share RowCount and
 * HaveNavigationAddress. The selected key comes only from the posted parameter named after ID, and
 * Value is not consulted. A renderer registered for type 26 takes over rendering.
 */
package zdg.zframe.presentation_layer.web.web_control;

import java.util.ArrayList;

import zdg.zframe.application_utilities.StringUtils;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.presentation_layer.web.RegisterControlList;
import zdg.zframe.presentation_layer.web.ZWebBindingControl;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class FlatTreeView extends ZWebBindingControl {

	public FlatTreeView(ZWebPage ParentPage) {
		super(ParentPage);
		ZFControlTypeID = 26;
	}
		
	/**
	 * Replaced wholesale by the nodes built from the data source whenever the table has rows.
	 */
	public ArrayList<TreeNode> ChildNode = new ArrayList<TreeNode>();	
	public void AddChildNode(TreeNode value) {
		this.ChildNode.add(value);
	}
	public boolean RemoveChildNode(TreeNode value) {
		return this.ChildNode.remove(value);
	}
	
	
	 
	
	private DataTable m_Table = null;
	@Override
	public void setDataSource(DataTable Tablevalue){ m_Table = Tablevalue;}
	@Override
	public DataTable getDataSource() { return m_Table;}
		
	@Override
	public String renderControl() {
		if(!Visible) {
			return "";
		}
		
			//Check For Register Control
			ZWebControl CControl =  RegisterControlList.get(String.valueOf(ZFControlTypeID));
			if(CControl != null) {
				CControl.Internal_Control = this;
				return CControl.renderControl();
			}
		
		if(m_Table != null && m_Table.getRowCount() > 0) {
			generateTreeViewDataByDayaSource();
		}
		
		
		StringBuilder  Sb= new StringBuilder();		
		 
		 
		// Both request lookups run on every render, and a missing parameter leaves the key empty.
		String ValueSelectTextinRequest = this.ParentWebPage.getHttpServletRequest().getParameter("treeViewSearchInput"+ID.trim());
		String ValueSelectIDinRequest = this.ParentWebPage.getHttpServletRequest().getParameter(ID.trim());
		
		String ValueText="";
		String ValueID="";
		
		if(ValueSelectTextinRequest != null) {
			ValueText = ValueSelectTextinRequest;
		}
		
		if(ValueSelectIDinRequest !=  null) {
			ValueID = ValueSelectIDinRequest;	
		}
		
		String ZFID ="";
		String ZCP ="";
		if(this.SysControl != null ){
			if(SysControl.Control_Name.trim().length()>0){
				ZFID = " ZID=\""+SysControl.Control_Name.trim()+"\" ";
			}
			if(SysControl.Control_Caption.trim().length()>0){
				ZCP = " ZCP = \""+SysControl.Control_Caption.trim().replace('"',' ')+"\"";
			}	
		}
		
		Sb.append("<input  type=\"hidden\"  "+ZFID+" "+ZCP+"   ID=\""+ID.trim()+"\" Name=\""+Name.trim()+"\"   value=\""+StringUtils.encodeHtml(ValueID)+"\" > \n");
		// This panel uses the same __treed+ID naming as DropDownTree's, but carries no
		// display:none, so the tree is visible as soon as the page renders.
		Sb.append("<div    class=\"dropdowntree\"ID=\"__treed"+ID.trim()+"\" Name=\"__treed"+Name.trim()+"\" > \n");

		// The first top-level node is forced expanded, and each top-level node's ParentTreeView
		// becomes Name, replacing the ID assigned while building.
		for (int a=0;a<ChildNode.size();a++) {
			ChildNode.get(a).ParentTreeView = Name; 
			if(a==0) {
				ChildNode.get(a).Expnad = true;
			}
			Sb.append(ChildNode.get(a).renderControl());
			ChildNode.get(a).ActivePageSelection = ActivePageSelection;
		}
		
		Sb.append(" </div> \n");

		return Sb.toString();
	}

	private int RowCount = 0;
	private boolean HaveNavigationAddress =false;
	private void generateTreeViewDataByDayaSource() {
		// Node columns = Value, ParentID, Text, NavigateAddress(Optional)
		
		try {
			m_Table.getDataRow(0).getColumnData(3).toString();		
			HaveNavigationAddress=true;
		}catch (Exception e) {
			
		}
		
		RowCount = m_Table.getRowCount();
		
		long minvalue=0;
		// Unlike the column 3 probe above, every ParentID and ID from here on is parsed without a
		// guard, so an empty or non-numeric value in column 0 or 1 throws out of renderControl.
		minvalue = Long.valueOf( m_Table.getDataRow(0).getColumnData(1).toString());
		
		// Roots are the rows sharing the smallest ParentID. For example, ParentIDs 1, 1, 4, 9 make
		// the first two rows roots, and the others are reached through insertChildNode.
		for (int a =0 ;a<RowCount;a++) {
			long NowRecordParentIDValue = Long.valueOf( m_Table.getDataRow(a).getColumnData(1).toString());
			if(minvalue > NowRecordParentIDValue) {
				minvalue = NowRecordParentIDValue;
			}
		}
		
		
		ArrayList<TreeNode> ChildLevel1 = new ArrayList<TreeNode>();
		for(int a=0;a<RowCount;a++) {
			
			long NowRecordParentIDValue = Long.valueOf( m_Table.getDataRow(a).getColumnData(1).toString());
			if( NowRecordParentIDValue == minvalue) {
				long NowID = Long.valueOf(m_Table.getDataRow(a).getColumnData(0).toString());
				TreeNode CnowTree = new TreeNode(ParentWebPage);
				
				//Text , ID, Name, ActivePageSelection
				CnowTree.Text = m_Table.getDataRow(a).getColumnData(2).toString();
				// Row ID 42 gives the node id and name NID0000042.
				CnowTree.ID = "NID00000"+String.valueOf(NowID);
				CnowTree.Name = "NID00000"+String.valueOf(NowID);
				CnowTree.ActivePageSelection = ActivePageSelection;
				CnowTree.Value = String.valueOf(NowID);
				CnowTree.ParentTreeView  = ID;
				if(HaveNavigationAddress) {
					CnowTree.NavigateAddress = m_Table.getDataRow(a).getColumnData(3).toString();
				}
				insertChildNode(CnowTree,NowID);
				ChildLevel1.add(CnowTree);
			}
			
			
		}
		
		
		ChildNode = ChildLevel1; 
		
	}

	/**
	 * Scans all rows for children of ParentID and recurses on each in table order; the hierarchy
	 * must be acyclic, or the recursion never ends.
	 */
	private void insertChildNode(TreeNode ParentNode, long ParentID) {
		for(int a=0;a<RowCount;a++) {
			long NowRecordParentIDValue = Long.valueOf( m_Table.getDataRow(a).getColumnData(1).toString());
			if( NowRecordParentIDValue == ParentID) {
				long NowID = Long.valueOf(m_Table.getDataRow(a).getColumnData(0).toString());
				TreeNode CnowTree = new TreeNode(ParentWebPage);
				
				
				CnowTree.Text = m_Table.getDataRow(a).getColumnData(2).toString();
				CnowTree.ID = "NID00000"+String.valueOf(NowID);
				CnowTree.Name = "NID00000"+String.valueOf(NowID);
				CnowTree.ActivePageSelection = ActivePageSelection;
				CnowTree.Value = String.valueOf(NowID);
				CnowTree.ParentTreeView  = ID;
				if(HaveNavigationAddress) {
					CnowTree.NavigateAddress = m_Table.getDataRow(a).getColumnData(3).toString();
				}
				ParentNode.addChildNode(CnowTree);
				insertChildNode(CnowTree,NowID);
			}
		}
		
	}

	
}
