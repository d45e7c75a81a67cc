/*
 * Renders a data-bound list control: an opening tag with attributes, then one option element per
 * DataTable row, then the closing tag. A renderer registered under ZFControlTypeID can take over
 * the whole output. The value and display columns are matched by label, ignoring case, and fall
 * back to columns 0 and 1. The selected option is chosen by Value. When Value is blank, the
 * request parameter named by the control's ID is used instead and is stored back into Value.
 */
package zdg.zframe.presentation_layer.web;

import zdg.zframe.application_utilities.StringUtils;
import zdg.zframe.infrastructure.DataTable;

public class ZWebBindingControl extends ZWebControl
{
	public DataTable DataSource = null;
	public Object RefObject = null;
	public String DisplayMember = "";
	public String ValueMember = "";
	/**
	 * Only the accessors touch this; renderControl chooses the selected option by Value instead.
	 */
	public int SelectedIndex = 0;
  	
	public ZWebBindingControl(ZWebPage ParentPage){
		super(ParentPage);
		ParentWebPage = ParentPage;
		NeedCloseTag = true;
		InnerText = "";
	}
  	
	public int getSelectedIndex(){
		return SelectedIndex;
	}
	
	public void setSelectedIndex(int value){
		SelectedIndex = value;
	}
  	
	public String getDisplayMember(){
		return DisplayMember;
	}

	public void setDisplayMember(String value){
		DisplayMember = value;
	}
  	
	public String getValueMember(){
		return ValueMember;
	}
	
	public void setValueMember(String Value){
		ValueMember = Value;
	}
  	
	public DataTable getDataSource(){
		return DataSource;
	}
	
	public void setDataSource(DataTable value){
		DataSource = value;
	}
  	
	@Override
	public String renderControl() {

		/// 控件不可见就不用渲染，直接返回空字符串
		if(!Visible) return "";

		// An Attributes1 of exactly "true" on the bound Sys_Object_Control turns off the leading
		// empty "-" option.
		boolean Show_Null_Select = true;
		if(this.SysControl != null){
			String h = this.SysControl.Control_Name;
			if(this.SysControl.Attributes1.equals("true")){
				Show_Null_Select = false;
			}
		}

		// If a renderer is registered under this type ID, a fresh copy of it gets this control as
		// Internal_Control, and its output replaces everything below.
		if(ZFControlTypeID >0)
		{
			ZWebControl CControl = zdg.zframe.presentation_layer.web.RegisterControlList.get(String.valueOf(ZFControlTypeID));
			if(CControl != null){
				CControl.Internal_Control = this;
				return CControl.renderControl();
			}
		}

		String ZFID = "";
		String ZCP = "";
		if(SysControl != null){
			if(SysControl.Control_Name.trim().length() > 0){
				ZFID  = " ZID=\"" + SysControl.Control_Name.trim() + "\" " ;
			}

			if(SysControl.Control_Caption.trim().length() > 0){
				// Double quotes in the caption become spaces, so they cannot end the ZCP attribute
				// early.
				ZCP  = " ZCP = \"" + SysControl.Control_Caption.trim().replace('\"',' ') + "\"";
			}
		}

		StringBuilder Sb = new StringBuilder();
		Sb.append(OpenTag);
		Sb.append(" ID = \"" + ID.trim() + "\"");
		Sb.append(" Name = \"" +Name.trim() + "\"");
		Sb.append(ZFID);
		Sb.append(ZCP);

		// 输出CSSType
		if(CSSClass.trim().length() > 0){
			Sb.append(" Class = \"" + CSSClass.trim() + "\"");
		}

		// Only one Style attribute is written. CSS_Elements joins the Style attribute built from
		// CSSAttribute when that list is non-empty; otherwise it gets a Style attribute of its own
		// below.
		boolean AddCssElement = false;
		if(SysControl != null && SysControl.CSS_Elements.trim().length() > 0){
			AddCssElement = true;
		}

		// 输出CSS属性
		if(CSSAttribute.size() > 0){
			Sb.append(" Style = \" ");
			int SizeCssAttribute = CSSAttribute.size();
			for(int a=0;a<=SizeCssAttribute -1; a++){
				Sb.append(CSSAttribute.get(a).AttributeName + ":" + CSSAttribute.get(a).AttributeValue +"; ");
			}

			if(AddCssElement){
				Sb.append(SysControl.CSS_Elements);
				AddCssElement = false;
			}

			Sb.append("\" ");
		}

		if(AddCssElement){
			Sb.append(" Style = \" ");
			Sb.append(" " + SysControl.CSS_Elements + " ");
			AddCssElement = false;
			Sb.append("\" ");
		}
		if(SysControl != null && SysControl.HTML_Elements.trim().length() > 0){
			Sb.append(" " + SysControl.HTML_Elements.trim() + "  ");
		}
		if(ControlAttribute.size() > 0){
			int SizeControlAttribute = ControlAttribute.size();
			for(int a=0;a<=SizeControlAttribute -1; a++){
				Sb.append(ControlAttribute.get(a).AttributeName + " = \"" + ControlAttribute.get(a).AttributeValue + "\" ");
			}
		}

		// 输出事件需要执行的函数列表
		if(JavaCallFunction.size()>0){
			int SizeJavaCallFunction = JavaCallFunction.size();
			for(int a=0;a<=SizeJavaCallFunction -1; a++){
				Sb.append(JavaCallFunction.get(a).AttributeName + " = \"" + JavaCallFunction.get(a).AttributeValue+ "\" ");
			}
		}

		/// 输出框架层必须的数据
		if(ZFrameData !=null && ZFrameData.trim().length() >0){
			Sb.append(ZFrameData);
		}
		if(Disable){
			Sb.append(" disabled ");
		}
		if(SysControl != null && SysControl.Tooltip != null ){
			Sb.append(" title=\"" + SysControl.Tooltip  + "\" ");
		}
  	
		Sb.append(" > ");
  	
		// Without a DataSource no options are written, only the open and close tags.
		if(DataSource != null ){
			int RowCount = DataSource.getRowCount();
			// Default columns are value 0 and text 1, kept when a member name is blank or no label
			// matches. For example, ValueMember "code" with labels ID, CODE, NAME gives ValueIndex
			// 1. Metadata exceptions are swallowed and also keep the defaults.
			int ValueIndex = 0;
			int DisplayIndex = 1;
			if(ValueMember.trim().length() > 0){
				try{
					for(int a=0;a<DataSource.getMetaData().getColumnCount();a++){
						if(DataSource.getMetaData().getColumnLabel(a).toLowerCase().trim().equals(ValueMember.toLowerCase().trim())){
							ValueIndex = a;
							break;
						}
					}
				}catch(Exception e){
				}
			}
  	
			if(DisplayMember.trim().length() > 0){
				try{
					for(int a=0;a<DataSource.getMetaData().getColumnCount();a++){
						if(DataSource.getMetaData().getColumnLabel(a).toLowerCase().trim().equals(DisplayMember.toLowerCase().trim())){
							DisplayIndex = a;
							break;
						}
					}
				}catch(Exception e){
				}
			}
  	
			// 输出数据
			for(int a=0;a<=RowCount-1;a++){
				// AssigneValue keeps the raw column text for matching, while the value and text
				// written out are HTML-encoded.
				String AssigneValue = DataSource.getDataRow(a).getColumnData(ValueIndex).toString();
				String ValueInRow = "value =\"" + StringUtils.encodeHtml(DataSource.getDataRow(a).getColumnData(ValueIndex).toString()) + "\"";
				String TextInRow = StringUtils.encodeHtml(DataSource.getDataRow(a).getColumnData(DisplayIndex).toString());
				String Selected = "" ;
  	
				// A blank Value is filled from the request; a missing parameter becomes "". While
				// the parameter stays blank, each row checks again and nothing is selected.
				if(Value.trim().length() == 0){
					String SelectedValue = ParentWebPage.getHttpServletRequest().getParameter(ID.trim());
					Value = SelectedValue;
					if(Value == null){
						Value = "";
					}
				}
  	
				// The match is exact and case-sensitive, against the raw text before encoding; an
				// empty Value selects no row.
				if(Value.trim().length() > 0 && Value.equals(AssigneValue)){
					Selected = "selected=\"selected\" ";
				}
				try{
					// The empty "-" option is written once, just before the first row, unless the
					// control type is 22 or Show_Null_Select is off. It is never written without a
					// SysControl or with zero rows, and any exception here is ignored.
					if(SysControl != null && SysControl.Sys_Control_Type_ID != 22 && a == 0 && Show_Null_Select){
						Sb.append("\n <option value=\"\" >-</option>");
					}
				}catch (Exception e){}
  	
  	
				Sb.append("\n <option " + Selected + ValueInRow + " >" + TextInRow +"</option>");
  	
			}
		}
  	
		Sb.append(CloseTag);
  	
		return Sb.toString();
	}


}
