/*
 * Provides the base web control. Public fields describe an HTML element, and three lists hold
 * attribute, style and event-function pairs, which renderControl turns into markup. Subclasses set
 * OpenTag, CloseTag and NeedCloseTag and override renderControl with much the same attribute
 * order. A control whose positive ZFControlTypeID is registered in RegisterControlList is rendered
 * by a fresh instance of the registered class, which reaches the original through
 * Internal_Control. Change listeners are added without duplicates and are called by doChange.
 */
package zdg.zframe.presentation_layer.web;

import java.util.ArrayList;

import zdg.zframe.application_utilities.StringUtils;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.presentation_layer.UIFromFactory;

public class ZWebControl 
{
	/**
	 * Set on the delegate instance during rendering, pointing at the control that delegated to it.
	 */
	public ZWebControl Internal_Control = null;
	public String ControlTypeID = "0";

	/**
	 * Kept free of duplicates by addChageEventListenet using equals; doChange calls the listeners
	 * in the order they were added.
	 */
	private ArrayList<Z_EventListener> OnChageEventListenet
			= new ArrayList<Z_EventListener>();

	private static class OnChangeEventListener implements Z_EventListener {
		@Override
		public void onChanging(Z_OnChangeEvent e) {
		}
	}


	public void addChageEventListenet (Z_EventListener listener)
	{
		if(!this.OnChageEventListenet.contains(listener)){
			this.OnChageEventListenet.add(listener);
		}
	}

	public void doChange (){

		for(Z_EventListener listener : OnChageEventListenet) {
			// Each listener gets its own event object, built from this control.
			Z_OnChangeEvent Cevent = new Z_OnChangeEvent(this);
			listener.onChanging(Cevent);
		}
	}

	public void checkEventAction() {
	}

	private Z_EventListener listener;


	
	public UIFromFactory FormFactory = null; 
	/**
	 * When this is null, ZID, ZCP, CSS_Elements, HTML_Elements and title are all left out.
	 */
	public Sys_Object_Control SysControl = null;
	public String ButtonCaptionList ="" ;
	
	public String ID = "";
	public String Name = "";
	public String InnerText = "";
	public String Value = "";
	public String CSSClass = "";

	/**
	 * Both tags are empty here, so the rendered output has no element name or closing tag unless
	 * they are set.
	 */
	protected String OpenTag =  "";
	protected String CloseTag = "";
	/**
	 * Chooses whether the base renderer writes InnerText and CloseTag after the opening tag.
	 */
	protected boolean NeedCloseTag = true;
	
	public boolean Disable = false;
	public boolean Visible = true;

	// 为true时输出readonly属性，禁止编辑
	public boolean ReadOnly = false;
	
	/**
	 * A positive value is looked up in RegisterControlList as a decimal string, so 5 becomes key
	 * "5"; zero or below skips the lookup.
	 */
	public int ZFControlTypeID = 0;
	/**
	 * Appended as is into the opening tag, so it must already be attribute text.
	 */
	public String ZFrameData = "";

	// 控件的开发人员标签
	public String DeveloperTag ="";

	//设置控件是否触发页面选择事件
	public boolean ActivePageSelection = false;
	
	protected ZWebPage ParentWebPage;

	// 控件属性表
	public ArrayList<ZAttribute> ControlAttribute = new ArrayList<ZAttribute>();
	//CSS属性表
	public ArrayList<ZAttribute> CSSAttribute = new ArrayList<ZAttribute>();
	//控件事件需要执行的函数列表
	public ArrayList<ZAttribute> JavaCallFunction = new ArrayList<ZAttribute>();
	
	public ZWebControl(ZWebPage ParentPage)
	{
		ParentWebPage = ParentPage;
	}
	
	/**
	 * RegisterControlList.get creates instances through the no-argument constructor; ParentWebPage
	 * then stays null.
	 */
	public ZWebControl()
	{
		
	}
	
	public ZWebPage getParent()
	{
		return ParentWebPage;
	}
	
	public void setZFrameData(String value)
	{
		ZFrameData = value;
	}
	
	public String getZFrameData()
	{
		return ZFrameData;
	}
	
	public void setID(String value)
	{
		ID = value;
	}
	
	public String getID()
	{
		return ID;
	}
	
	public void setName(String value)
	{
		Name = value;
	}
	
	public String getName()
	{
		return Name;
	}
	
	public void setCSSClass(String value)
	{
		CSSClass = value;
	}
	
	public String getCSSClass()
	{
		return CSSClass;
	}
	
	public void setInnerText(String value)
	{
		InnerText = value;
	}
	
	public String getInnerText()
	{
		return InnerText;
	}
	
	public void setValue(String value)
	{
		Value = value;
	}
	
	public String getValue()
	{
		return Value;
	}
	
	public void setDisable(boolean value)
	{
		Disable = value;
	}
	
	public Boolean getDisable()
	{
		return Disable;
	}
	
	public void setVisible(boolean value)
	{
		Visible = value;
	}
	
	public Boolean getvisible()
	{
		return Visible;
	}


	// 增加控件属性
	public void addControlAttribute(String Name, String Value)
	{
		// Pairs are not merged, so adding the same name twice writes the attribute twice, in the
		// order added.
		ZAttribute NowV = new ZAttribute();
		NowV.setAttributeName(Name);
		NowV.setAttributeValue(Value);
		ControlAttribute.add(NowV);
	}

	public void addControlAttribute(ZAttribute Value)
	{
		ControlAttribute.add(Value);
	}

	public void removeControlAttribute(ZAttribute Value)
	{
		ControlAttribute.remove(Value);
	}

	public void clearControlAttribute()
	{
		ControlAttribute.clear();
	}

	// 控件CSS属性
	public void addCSSAttribute(String Name,String Value){
		ZAttribute NowV = new ZAttribute();
		NowV.setAttributeName(Name);
		NowV.setAttributeValue(Value);
		CSSAttribute.add(NowV);
	}

	public void addCSSAttribute(ZAttribute Value){
		CSSAttribute.add(Value);
	}

	public void removeCSSAttribute(ZAttribute Value){
		CSSAttribute.remove(Value);
	}

	public void clearCSSAttribute(){
		CSSAttribute.clear();
	}

	// 执行的事件
	public void addJavaCallFunction(String Name,String Value){
		ZAttribute NowV = new ZAttribute();
		NowV.setAttributeName(Name);
		NowV.setAttributeValue(Value);
		JavaCallFunction.add(NowV);
	}

	public void addJavaCallFunction(ZAttribute Value){
		JavaCallFunction.add(Value);
	}

	public void removeJavaCallFunction(ZAttribute Value){
		JavaCallFunction.remove(Value);
	}

	public void clearJavaCallFunction(){
		JavaCallFunction.clear();
	}

	// 控件是否含有页面事件
	public boolean getActivePageSelection(){
		return ActivePageSelection;
	}

	public void setActivePageSelection(boolean value){
		ActivePageSelection = value;
	}
	
	/**
	 * Attribute order is ID, Name, ZFT, ZID, ZCP, Value, Class, Style, HTML_Elements, control
	 * attributes, event functions, ZFrameData, title, disabled, readonly.
	 */
	public String renderControl()
	{
		/// 控件不可见就不用渲染，直接返回空字符串
		if(!Visible) return "";
		
		// The registered instance is new on each call, so its only link back to this control is
		// Internal_Control.
		if(ZFControlTypeID >0)
		{
			ZWebControl CControl = zdg.zframe.presentation_layer.web.RegisterControlList.get(String.valueOf(ZFControlTypeID)); 
			if(CControl != null)
			{
				CControl.Internal_Control = this;
				return CControl.renderControl(); 
			}
		}
		
		StringBuilder Sb = new StringBuilder();  
		Sb.append(OpenTag);
		Sb.append(" ID = \"" + ID.trim() + "\"");
		Sb.append(" Name = \"" + Name.trim() + "\"");
		Sb.append(" ZFT = \"" +  String.valueOf(ZFControlTypeID) + "\"");
		
		// 记录控件名称与标题
		if(SysControl != null)
		{
			if(SysControl.Control_Name.trim().length() > 0)
			{
				Sb.append(" ZID = \"" + SysControl.Control_Name.trim() + "\"" );
			}

			if(SysControl.Control_Caption.trim().length() > 0)
			{
				Sb.append(" ZCP = \"" + SysControl.Control_Caption.trim().replace('\"',' ') + "\"");
			}
		}
		
		// 输出控件值
		if(Value != null && Value.trim().length() > 0 )
		{
			// Only Value and nothing else here is HTML-encoded; attribute lists, ZFrameData,
			// HTML_Elements and Tooltip are written as given.
			Sb.append(" Value = \"" + StringUtils.encodeHtml(Value.trim()) + "\"");
		}

		// 输出CSSType 
		if(CSSClass.trim().length() > 0)
		{
			Sb.append(" Class = \"" + CSSClass.trim()  + "\"");
		}
		
		// Example: CSSAttribute color=red and CSS_Elements "width:10px" give Style = " color:red;
		// width:10px".
		boolean AddCssElement = false;
		if(SysControl != null && SysControl.CSS_Elements.trim().length() > 0)
		{
			AddCssElement = true;
		}
		
		// 输出CSS属性
		if (CSSAttribute.size() > 0)
		{
			Sb.append(" Style = \" "); 
			int SizeCssAttribute = CSSAttribute.size(); 
			for(int a=0;a<=SizeCssAttribute -1; a++)
			{
				Sb.append(CSSAttribute.get(a).AttributeName + ":" + CSSAttribute.get(a).AttributeValue + "; ");
			}
			
			if(AddCssElement)
			{
				Sb.append(SysControl.CSS_Elements);
				AddCssElement = false;
			}
			
			Sb.append("\" ");
		}
		
		if(AddCssElement)
		{
			Sb.append(" Style=\"");
			Sb.append(" " + SysControl.CSS_Elements + " ");
			AddCssElement = false;
			Sb.append("\" ");
		}

		if(SysControl != null && SysControl.HTML_Elements.trim().length() > 0)
		{
			Sb.append(" " + SysControl.HTML_Elements.trim()  + "  ");
		}

		// 输出控件属性列表
		if(ControlAttribute.size() > 0){
			int SizeControlAttribute = ControlAttribute.size(); 
			for(int a=0;a<=SizeControlAttribute -1; a++)
			{
				Sb.append(ControlAttribute.get(a).AttributeName + "=\"" + ControlAttribute.get(a).AttributeValue + "\" ");
			}
		}

		// 输出事件需要执行的函数列表
		if(JavaCallFunction.size()>0)
		{
			int SizeJavaCallFunction = JavaCallFunction.size(); 
			for(int a=0;a<=SizeJavaCallFunction -1; a++)
			{
				Sb.append(JavaCallFunction.get(a).AttributeName + "=\"" + JavaCallFunction.get(a).AttributeValue + "\" ");
			}
		}
		
		/// 输出框架层必须的数据
		if(ZFrameData != null && ZFrameData.trim().length()>0){
			Sb.append(ZFrameData);
		}
		
		if(SysControl != null && SysControl.Tooltip !=null)
		{
			Sb.append(" title=\"" + SysControl.Tooltip + "\" ");
		}
		
		if(Disable)
		{
			Sb.append(" disabled ");
		}

		if(ReadOnly)
		{
			Sb.append(" readonly ");
		}

		// 判断是否需要结束标签
		if(NeedCloseTag)
		{
			// InnerText is written raw between the tags when it is not blank. Without
			// NeedCloseTag, the else branch ends the tag with ">" and InnerText and CloseTag are
			// both dropped.
			Sb.append(" > \n ");
			if (InnerText.trim().length()>0)
			{
				Sb.append(InnerText);
			}
			
			Sb.append(CloseTag);
		} else {
			Sb.append(" > ");
		}
		return Sb.toString();
	}
}
