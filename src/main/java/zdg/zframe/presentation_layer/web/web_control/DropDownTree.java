/*
 * Renders a hierarchical picker: a text box and a button image that toggle a hidden panel of
 * TreeNode elements, plus a hidden input that carries the selected key. When a DataTable source
 * has rows, renderControl first rebuilds ChildNode from it. generateTreeViewDataByDayaSource picks
 * the root rows and insertChildNode recursively attaches their descendants, with RowCount and
 * HaveNavigationAddress as fields shared by the two. The selected key and its text come from Value
 * looked up in the table, or else from the posted request, and IsNewRecord overrides both. A
 * control registered for type 23 takes over rendering entirely.
 */
package zdg.zframe.presentation_layer.web.web_control;

import java.util.ArrayList;

import zdg.zframe.application_utilities.StringUtils;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.presentation_layer.web.RegisterControlList;
import zdg.zframe.presentation_layer.web.ZWebBindingControl;
import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class DropDownTree extends ZWebBindingControl{

	public DropDownTree(ZWebPage ParentPage) {
		super(ParentPage);
		// Type 23 is the key renderControl looks up in RegisterControlList, as the string "23".
		ZFControlTypeID = 23;
	}
	
	/**
	 * Top-level nodes of the tree. Nodes added here by hand are discarded when the data source has
	 * rows, because rendering replaces this list with the nodes built from the table.
	 */
	public ArrayList<TreeNode> ChildNode = new ArrayList<TreeNode>();	
	public void addChildNode(TreeNode value) {
		this.ChildNode.add(value);
	}
	public boolean removeChildNode(TreeNode value) {
		return this.ChildNode.remove(value);
	}
	
	
	private DataTable m_Table = null;
	@Override
	public void setDataSource(DataTable Tablevalue){ m_Table = Tablevalue;}
	@Override
	public DataTable getDataSource() { return m_Table;}
		
	/**
	 * When true, rendering ignores Value and the request and emits key "0" with empty text.
	 */
	public boolean IsNewRecord=false;
	public void setIsNewRecord(boolean valuenewrecord) { IsNewRecord = valuenewrecord; }
	public boolean getIsNewRecord() { return IsNewRecord;}
	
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
		
		// Rebuilding on every render keeps ChildNode in step with the current table; an absent or
		// empty table leaves any manually added nodes.
		if(m_Table != null && m_Table.getRowCount() > 0) {
			generateTreeViewDataByDayaSource();
		}
		
		String ZFID ="";
		String ZCP ="";
		if(this.SysControl != null ){
			if(SysControl.Control_Name.trim().length()>0){
				ZFID = "ZID=\""+SysControl.Control_Name.trim()+"\"";
			}
			if(SysControl.Control_Caption.trim().length()>0){
				ZCP = " ZCP = \""+SysControl.Control_Caption.trim().replace('"',' ')+"\"";
			}	
		}
		
		StringBuilder  Sb= new StringBuilder();		
		Sb.append("<div  ID=\"container"+ID.trim()+"\" Name=\"container"+Name.trim()+"\"  \n");
		Sb.append(" Style = \" ");
		
		// The outer container's Style attribute collects each CSSAttribute as name:value; then
		// SysControl.CSS_Elements, then display:none when Disable is set, which hides the whole
		// picker rather than disabling the input.
		boolean AddCssElement = false;
		if(this.SysControl != null ){
			if(SysControl.CSS_Elements.trim().length()>0){
				AddCssElement = true;
			}
		}
		
		if(CSSAttribute.size()>0) {
			int SizeCssAttribute = CSSAttribute.size();
			for(int a=0;a<=SizeCssAttribute-1;a++){
				Sb.append(CSSAttribute.get(a).AttributeName + ":" + CSSAttribute.get(a).AttributeValue +"; ");
			}
		}
		if(AddCssElement) {
			Sb.append(SysControl.CSS_Elements);
		} 
		
		if(this.Disable){
			Sb.append(" display:none;");
		}
	    
	    
		Sb.append("\" ");
		if(this.SysControl != null ){
			if(SysControl.HTML_Elements.trim().length()>0){
				Sb.append(" "+SysControl.HTML_Elements.trim()+"  ");
			}	
		}
		Sb.append("  > ");
		Sb.append("<div  ID=\"containercontrol"+ID.trim()+"\" Name=\"containercontrol"+Name.trim()+"\" > \n");
		 
		String ValueText="";
		String ValueID="";
		 
		// The display text comes from matching the trimmed Value against column 0 of each row and
		// taking column 2 of the first match; with no match the text stays empty while the key is
		// still emitted.
		ValueID = Value;
		if(m_Table != null) {				
			for(int a = 0 ;a<m_Table.getRowCount();a++) {
				if( m_Table.getDataRow(a).getColumnData(0).toString().equals(Value.trim()) == true) {
					ValueText = m_Table.getDataRow(a).getColumnData(2).toString();
					break;
				}
			}
		}
		// An empty key falls back to the posted form. The parameter treeViewSearchInput+ID is the
		// text box and the parameter named ID is the hidden input emitted below, so a submitted
		// selection survives a re-render.
		if(ValueID.trim().length()==0){
			String ValueSelectTextinRequest = this.ParentWebPage.getHttpServletRequest().getParameter("treeViewSearchInput"+ID.trim());
			String ValueSelectIDinRequest = this.ParentWebPage.getHttpServletRequest().getParameter(ID.trim());
			
			if(ValueSelectTextinRequest != null) {
				ValueText = ValueSelectTextinRequest;
			}
			
			if(ValueSelectIDinRequest !=  null) {
				ValueID = ValueSelectIDinRequest;	
			}
		}
		
		if(IsNewRecord) {
			ValueID="0";
			ValueText="";
		}
		
		Sb.append("<input  type=\"hidden\" "+ZFID+" "+ZCP+"  ID=\""+ID.trim()+"\" Name=\""+Name.trim()+"\"   value=\""+StringUtils.encodeHtml(ValueID)+"\" > \n");
		StringBuilder JavaScript = new StringBuilder();
	    if(this.JavaCallFunction.size()>0) { 
	    	int SizeJavaCallFunction = JavaCallFunction.size();
	    	for(int a=0;a<=SizeJavaCallFunction-1;a++){
	    		JavaScript.append(   JavaCallFunction.get(a).AttributeName + " = \"" + JavaCallFunction.get(a).AttributeValue +"\" ");
			}
	    }
	    
	    StringBuilder ControlAtrib = new StringBuilder();
	    if(this.ControlAttribute.size()>0) {
	    	int SizeControlAttribute = ControlAttribute.size();
	    	for(int a=0;a<=SizeControlAttribute-1;a++){
	    		ControlAtrib.append(   ControlAttribute.get(a).AttributeName + "=\"" + ControlAttribute.get(a).AttributeValue +"\" ");
	    	}
	    }
		
		String ToolTipText=""; 
		 if(this.SysControl != null ){
			if(this.SysControl.Tooltip != null ){
				 ToolTipText = " title=\""+this.SysControl.Tooltip+"\" ";
			}
		} 
        
		// The image's click passes __treed+ID, the id of the hidden panel emitted next, so the two
		// ids must stay in step; the image URL is DomainAddressOnWebServer followed by
		// Images/DropDown.png.
		Sb.append( "<Table cellspacing=\"0\" style=\"background-color:#FFF;\"><tr><td>"
				+ "                 <input  type=\"text\"  "+ZCP+" style=\"width:250px;\"  name=\"treeViewSearchInput"+ID.trim()+"\"  id=\"treeViewSearchInput"+ID.trim()+"\"  "+JavaScript.toString()+" "+ControlAtrib.toString()+" value=\""+StringUtils.encodeHtml(ValueText.replace("\"", ""))+"\" "+ToolTipText+" /></td><td>"
				+ "                 <img  id=\"treeviewDropdownBtn"+ID.trim()+"\" OnClick=\"ShowDropDownTreeView('__treed"+ID.trim()+"');\"  src=\""+ApplicationInformation.DomainAddressOnWebServer+"Images/DropDown.png\""
				+ " /></td>"
				
				
				
				
				+ "          </tr></table>");
		
		
		Sb.append("<div  style=\"display:none;\"  class=\"dropdowntree\"ID=\"__treed"+ID.trim()+"\" Name=\"__treed"+Name.trim()+"\" > \n");
		
		// Top-level nodes get ParentTreeView set to Name here, replacing the ID assigned while
		// building from the table, while deeper nodes keep ID. Only the first top-level node is
		// marked expanded.
		for (int a=0;a<ChildNode.size();a++) {
			ChildNode.get(a).ParentTreeView = Name;
			if(a==0) {
				ChildNode.get(a).Expnad = true;
			}
			Sb.append(ChildNode.get(a).renderControl());
		}
		
		Sb.append(" </div> \n");
		
		Sb.append("</div> \n");
		
		return Sb.toString();
	}

	/**
	 * Captured by generateTreeViewDataByDayaSource and reused by every recursive insertChildNode
	 * call.
	 */
	private int RowCount = 0;
	/**
	 * Set only when column 3 of row 0 can be read and never cleared, so it stays true for later
	 * renders of this instance.
	 */
	private boolean HaveNavigationAddress =false;
	private void generateTreeViewDataByDayaSource() {
		// Node columns = Value, ParentID, Text, NavigateAddress(Optional)
		
		try {
			// Probes column 3 of row 0; any exception, such as an absent column, leaves navigation
			// addresses off for every row.
			m_Table.getDataRow(0).getColumnData(3).toString();		
			HaveNavigationAddress=true;
		}catch (Exception e) {
			
		}
		
		RowCount = m_Table.getRowCount();
		
		long minvalue=-1;
		// Row 0's ParentID starts the minimum; like later rows, it counts as -1 if it fails to
		// parse.
		try {
			minvalue = Long.valueOf( m_Table.getDataRow(0).getColumnData(1).toString());
		}catch (Exception e) {
			
		}
		 
		
		// Roots are the rows whose ParentID equals the smallest ParentID in the table. Example:
		// ParentIDs 0, 0, 3, 7 give a minimum of 0, so the first two rows become roots.
		for (int a =0 ;a<RowCount;a++) {
			// A ParentID that does not parse counts as -1, so such rows fall below any
			// non-negative ParentID and become the roots; for example, ParentIDs "", 5, 5 give a
			// minimum of -1.
			long NowRecordParentIDValue = -1;
			try {
				NowRecordParentIDValue =  Long.valueOf( m_Table.getDataRow(a).getColumnData(1).toString());
			}catch (Exception e) {
				 
			}
			
			if(minvalue > NowRecordParentIDValue) {
				minvalue = NowRecordParentIDValue;
			}
		}
		
		
		ArrayList<TreeNode> ChildLevel1 = new ArrayList<TreeNode>();
		for(int a=0;a<RowCount;a++) {
			
			long NowRecordParentIDValue = -1;
			try {
				NowRecordParentIDValue =  Long.valueOf( m_Table.getDataRow(a).getColumnData(1).toString());
			}catch (Exception e) {
				 
			}
			
			if( NowRecordParentIDValue == minvalue) {
				// Column 0 is parsed without a guard, so a root row whose ID is not a number
				// throws out of renderControl.
				long NowID = Long.valueOf(m_Table.getDataRow(a).getColumnData(0).toString());
				TreeNode CnowTree = new TreeNode(ParentWebPage);
				
				//Text , ID, Name, ActivePageSelection
				CnowTree.Text = m_Table.getDataRow(a).getColumnData(2).toString();
				// Node ID and Name are the prefix NID00000 followed by the row ID; for example, 42
				// gives NID0000042.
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
	 * Attaches, in table order, every row whose ParentID equals ParentID as a child of ParentNode,
	 * then recurses with that row's ID. Each call scans all RowCount rows, so the rows must form
	 * an acyclic hierarchy, because a row that is its own ancestor recurses without end.
	 */
	private void insertChildNode(TreeNode ParentNode, long ParentID) {
		for(int a=0;a<RowCount;a++) {
			long NowRecordParentIDValue = -1;
			try {
				NowRecordParentIDValue =  Long.valueOf( m_Table.getDataRow(a).getColumnData(1).toString());
			}catch (Exception e) {
				 
			}
				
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
